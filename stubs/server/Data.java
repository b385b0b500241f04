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
     * Campaigns as created (CampaignDetails field names plus id, createdBy, generatedOn and captains, the teams'
     * captain ids), each with the members' answers under "responses": [{userId, userName, response, seen}]. A member
     * sees the campaigns whose captains include the member's doctorId.
     */
    public final List<JsonObject> campaigns = new CopyOnWriteArrayList<>();
    /** Uploaded files by the name they are served under. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * What members reported, one entry a reported value: userId, parameterId, parameterName, category, value,
     * score (0-100) and date (yyyy-MM-dd). The dashboards, scores and reports of every role are computed from it.
     */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /**
     * Members' uploads, under the app's ViewUploadData field names (uploadId, description, uploadDate dd/MM/yyyy,
     * createdAt yyyy-MM-dd HH:mm:ss, uploadedBy, parameterId, medias[{fileName, thumbnailName, fileType}]) plus
     * the userId of the member they belong to.
     */
    public final List<JsonObject> uploads = new CopyOnWriteArrayList<>();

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
