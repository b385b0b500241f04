// Part of the stand-in for the app's REST server: the profile hub: profile update, password change, logout, step sources and their data, family contacts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class ProfileRoutes {
    /** Profile fields that PUT /v4/user may change; a key the app leaves out stays as it was. */
    private static final String[] PROFILE_FIELDS = {"firstName", "lastName", "mobile", "email", "ISDCode", "userImage",
            "preferredLanguageCode", "availableForUpdates", "isWhatsAppAllowed"};

    private final AppServer server;
    /** The step source each user chose, by userId. */
    private final Map<String, String> wearables = new ConcurrentHashMap<>();
    /** Each user's wearable data as sent, newest last, by userId; every entry carries when it was stored. */
    private final Map<String, List<JsonObject>> wearableData = new ConcurrentHashMap<>();
    /** Each user's family contacts, by userId. */
    private final Map<String, List<JsonObject>> families = new ConcurrentHashMap<>();

    ProfileRoutes(final AppServer server) {
        this.server = server;
        server.on("PUT", "/v4/user", request -> {
            JsonObject user = server.data.user(request.string("userNumber"));
            if (user == null)
                return failure("No such user");
            JsonObject body = request.body();
            for (String field : PROFILE_FIELDS) {
                JsonElement value = body.get(field);
                if (value != null && !value.isJsonNull())
                    user.add(field, value);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", "Profile updated");
            return answer;
        });
        // The old password must match, except on the forced change of a password chosen for the user (a member a
        // captain added), where the app asks only for the new one. A change ends the first-login state, so the next
        // login goes home.
        server.post("/resetPassword", request -> {
            JsonObject user = server.data.user(request.string("userId"));
            if (user == null)
                return failure("No such user");
            String oldPassword = request.string("oldPassword");
            boolean forced = "true".equals(request.string("firstLogin")) && flag(user, "isInitialPasswordChange")
                    && (oldPassword == null || oldPassword.isEmpty());
            if (!forced && (oldPassword == null || !oldPassword.equals(string(user, "password"))))
                return failure("The old password is not correct");
            String password = request.string("password");
            if (password == null || password.isEmpty())
                return failure("Please enter a new password");
            user.addProperty("password", password);
            user.addProperty("isFirstLogin", false);
            user.addProperty("isInitialPasswordChange", false);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("userId", string(user, "userId"));
            answer.addProperty("message", "Password changed");
            return answer;
        });
        server.post("/unRegistorUser", request -> {
            if (server.data.user(request.string("userId")) == null)
                return failure("No such user");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });

        server.get("/v4/getWearableSettings/{userId}", request -> {
            String userId = request.params.get("userId");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", server.data.user(userId) != null);
            answer.addProperty("wearable", wearables.get(userId));
            List<JsonObject> stored = wearableData.get(userId);
            if (stored != null && !stored.isEmpty()) {
                JsonObject last = stored.get(stored.size() - 1);
                answer.add("reportedOnDate", last.get("reportedOnDate"));
                answer.add("reportedOnTime", last.get("reportedOnTime"));
            }
            return answer;
        });
        server.post("/v4/setWearableSettings", request -> {
            String userId = request.string("userId");
            if (server.data.user(userId) == null)
                return failure("No such user");
            wearables.put(userId, request.string("wearable"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("wearable", request.string("wearable"));
            return answer;
        });
        server.post("/v4/persistWearableData", request -> {
            String userId = request.string("userId");
            if (server.data.user(userId) == null)
                return failure("No such user");
            Date now = new Date();
            JsonObject entry = new JsonObject();
            entry.addProperty("syncDate", request.string("syncDate"));
            JsonElement parameters = request.body().get("parameters");
            entry.add("parameters", parameters == null ? new JsonArray() : parameters);
            entry.addProperty("reportedOnDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now));
            entry.addProperty("reportedOnTime", new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now));
            wearableData.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>()).add(entry);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("reportedOnDate", entry.get("reportedOnDate"));
            answer.add("reportedOnTime", entry.get("reportedOnTime"));
            return answer;
        });

        server.post("/v4/getfamilyList", request -> familyAnswer(request.string("userId")));
        server.post("/userFamilyDetail", request -> {
            String userId = request.string("userId");
            if (server.data.user(userId) == null)
                return failure("No such user");
            JsonObject contact = new JsonObject();
            contact.addProperty("id", server.data.nextId());
            contact.addProperty("firstName", request.string("firstName"));
            contact.addProperty("lastName", request.string("lastName"));
            contact.addProperty("email", request.string("email"));
            contact.addProperty("mobileNumber", request.string("phone"));
            family(userId).add(contact);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", "Invitation sent to " + request.string("email"));
            return answer;
        });
        // Answers with the list that remains, which the screen shows as is.
        server.post("/deleteFamailyUser", request -> {
            String userId = request.string("userId");
            JsonElement ids = request.body().get("familyProfileId");
            List<JsonObject> contacts = family(userId);
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray())
                    contacts.removeIf(contact -> id.getAsString().equals(string(contact, "id")));
            }
            JsonObject answer = familyAnswer(userId);
            answer.addProperty("message", "Contact deleted");
            return answer;
        });
    }

    private List<JsonObject> family(String userId) {
        return families.computeIfAbsent(userId == null ? "" : userId, id -> new CopyOnWriteArrayList<>());
    }

    private JsonObject familyAnswer(String userId) {
        JsonObject answer = new JsonObject();
        if (server.data.user(userId) == null)
            return failure("No such user");
        JsonArray list = new JsonArray();
        for (JsonObject contact : family(userId))
            list.add(contact);
        answer.addProperty("success", true);
        answer.add("familyList", list);
        return answer;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error", error);
        answer.addProperty("message", error);
        return answer;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean flag(JsonObject object, String field) {
        return "true".equals(string(object, field));
    }
}
