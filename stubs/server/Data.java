// Part of the stand-in for the app's REST server: the data it keeps in memory, shared by its routes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Data {
    private final AtomicLong lastId = new AtomicLong(1000);
    /** The version code of the newest build of the app that the server knows. */
    public int appVersion = 1;
    /**
     * Every signed-up user, kept under the app's UserData field names (userId, firstName, lastName, email, mobile,
     * password, partyRoleId, teamCode, teamName, userImage, ...). Who belongs to whom: a member's doctorId is its
     * captain's (doctor's) userId, a captain's managerId its manager's, a manager's executiveId its executive's.
     */
    public final List<JsonObject> users = new CopyOnWriteArrayList<>();
    /**
     * What members reported, one entry a reported value: userId (the member), parameterId, parameterName, category
     * (a task tab such as "Vitals"), value (as reported, numeric text for numbers), score (0-100, how far the value
     * met its target) and date (yyyy-MM-dd, optionally followed by a time). Members' scores and averages, as their
     * doctors and managers see them, are computed from these.
     */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** Uploaded files by the name they are served under. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public String nextId() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** The user whose field has this value (case-insensitive), or null. */
    public JsonObject userBy(String field, String value) {
        if (value == null)
            return null;
        for (JsonObject user : users) {
            JsonElement stored = user.get(field);
            if (stored != null && !stored.isJsonNull() && value.equalsIgnoreCase(stored.getAsString()))
                return user;
        }
        return null;
    }

    public JsonObject user(String userId) {
        return userBy("userId", userId);
    }
}
