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
     * Campaigns, each kept as the campaign-creation request stored it (name, description, imageName, option1..option4,
     * validFrom, validTo, url, label, captains = the captains' userIds whose teams see it, userId = its creator) plus
     * its id. The notification list shows a member the campaigns whose captains include the member's doctorId.
     */
    public final List<JsonObject> campaigns = new CopyOnWriteArrayList<>();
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
