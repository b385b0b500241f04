// Part of the stand-in for the app's REST server: campaign cards (answers, seen), reminders, the health library,
// smart prescriptions with the member search they start from, and video view counts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationRoutes {

    /** What this area keeps, one store for each Data, so that a server reset forgets it too. */
    private static class Store {
        /** Reminders per user, under NotificationData's field names. Nothing here raises them: see the report. */
        final Map<String, List<JsonObject>> reminders = new HashMap<>();
        /** Smart prescriptions, each with userId, id, filename, patientCondition, dateOfGeneration. */
        final List<JsonObject> prescriptions = new CopyOnWriteArrayList<>();
        /** Each view of a video or web link: userId, parameterId, url, type. */
        final List<JsonObject> views = new CopyOnWriteArrayList<>();
    }

    private static final Map<Data, Store> STORES = Collections.synchronizedMap(new WeakHashMap<Data, Store>());

    /**
     * The health library the server starts with: categories, each with its entries' names and texts. Entries are
     * served as pages at /library/{category index}-{entry index}.
     */
    private static final String[][][] LIBRARY = {
            {{"Diet"},
                    {"Salt and blood pressure", "Most adults should keep salt under five grams a day; processed food carries most of it."},
                    {"Water", "Drink through the day; thirst, dark urine and headaches are signs of too little."}},
            {{"Exercise"},
                    {"Walking", "Thirty minutes of brisk walking on most days lowers the risk of heart disease."}},
            {{"Sleep"},
                    {"Sleep hygiene", "Keep regular hours, a dark room, and screens away for the last hour before bed."}},
    };

    private final AppServer server;

    NotificationRoutes(final AppServer server) {
        this.server = server;

        server.post("/getCampaign", request -> {
            JsonObject answer = success();
            answer.add("list", campaignCards(request.string("userId")));
            return answer;
        });
        // The answer replaces an earlier one; the reply carries the refreshed cards.
        server.post("/saveCampaignResponse", request -> {
            String userId = request.string("userId");
            String id = request.string("id");
            JsonObject answer;
            if (campaign(id) == null) {
                answer = failure("No such campaign");
            } else {
                synchronized (server.data.campaigns) {
                    responseOf(campaign(id), userId, true).addProperty("response", request.string("response"));
                }
                answer = success();
                answer.addProperty("message", "Your response is saved");
            }
            answer.add("list", campaignCards(userId));
            return answer;
        });
        // The reply, like the answer's, carries the refreshed cards.
        server.post("/saveSeenCampaign", request -> {
            String userId = request.string("userId");
            JsonElement ids = request.body().get("listOfseenUser");
            synchronized (server.data.campaigns) {
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray())
                        if (campaign(id.getAsString()) != null)
                            responseOf(campaign(id.getAsString()), userId, true).addProperty("seen", true);
                }
            }
            JsonObject answer = success();
            answer.add("list", campaignCards(userId));
            return answer;
        });
        server.get("/listReminder/{userId}", request -> {
            JsonObject answer = success();
            JsonArray data = new JsonArray();
            synchronized (store()) {
                List<JsonObject> reminders = store().reminders.get(request.params.get("userId"));
                if (reminders != null) {
                    for (JsonObject reminder : reminders)
                        data.add(reminder);
                }
            }
            answer.add("data", data);
            return answer;
        });

        server.post("/getPatientLiberary", request -> {
            JsonObject answer = success();
            JsonArray data = new JsonArray();
            for (int c = 0; c < LIBRARY.length; c++) {
                JsonObject category = new JsonObject();
                category.addProperty("category", LIBRARY[c][0][0]);
                JsonArray library = new JsonArray();
                for (int e = 1; e < LIBRARY[c].length; e++) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", LIBRARY[c][e][0]);
                    entry.addProperty("url", server.baseUrl() + "/library/" + c + "-" + e);
                    library.add(entry);
                }
                category.add("library", library);
                data.add(category);
            }
            answer.add("data", data);
            return answer;
        });
        server.get("/library/{entry}", request -> {
            String[] at = request.params.get("entry").split("-");
            String[] entry = LIBRARY[Integer.parseInt(at[0])][Integer.parseInt(at[1])];
            return "<html><body><h1>" + entry[0] + "</h1><p>" + entry[1] + "</p></body></html>";
        });

        // A captain's search: the members of the given captains' teams (managers: of their captains' teams) and the
        // members named, narrowed to those whose name or tags hold the typed text.
        server.post("/member/search", request -> {
            Set<String> captains = new HashSet<>(strings(request.body().get("teamLeads")));
            Set<String> managers = new HashSet<>(strings(request.body().get("managerIds")));
            Set<String> named = new HashSet<>(strings(request.body().get("teamMembers")));
            String filter = request.string("filterBy");
            for (JsonObject user : server.data.users) {
                if (managers.contains(string(user, "managerId")))
                    captains.add(string(user, "userId"));
            }
            JsonArray members = new JsonArray();
            for (JsonObject user : server.data.users) {
                if (!"1".equals(string(user, "partyRoleId")))
                    continue;
                if (!captains.contains(string(user, "doctorId")) && !named.contains(string(user, "userId")))
                    continue;
                String name = (nonNull(string(user, "firstName")) + " " + nonNull(string(user, "lastName"))).trim();
                if (filter != null && !filter.trim().isEmpty() && !name.toLowerCase(Locale.ROOT).contains(filter.trim().toLowerCase(Locale.ROOT))
                        && !strings(user.get("tags")).contains(filter.trim()))
                    continue;
                JsonObject member = new JsonObject();
                member.addProperty("id", string(user, "userId"));
                member.addProperty("userId", string(user, "userId"));
                member.addProperty("name", name);
                member.addProperty("email", string(user, "email"));
                members.add(member);
            }
            JsonObject answer = success();
            answer.add("members", members);
            return answer;
        });
        server.post("/smartPrescription/create", request -> {
            String fileName = request.string("filename");
            if (fileName == null || !server.data.files.containsKey(fileName))
                return failure("No such file: " + fileName);
            JsonObject prescription = new JsonObject();
            prescription.addProperty("id", server.data.nextId());
            prescription.addProperty("userId", request.string("userId"));
            prescription.addProperty("filename", fileName);
            prescription.addProperty("patientCondition", request.string("patientCondition"));
            prescription.addProperty("dateOfGeneration", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            store().prescriptions.add(prescription);
            JsonObject answer = success();
            answer.addProperty("id", prescription.get("id").getAsString());
            return answer;
        });
        server.post("/smartPrescription/searchByUser", request -> {
            String userId = request.string("userId");
            JsonArray list = new JsonArray();
            for (JsonObject prescription : store().prescriptions) {
                if (prescription.get("userId").getAsString().equals(userId))
                    list.add(prescription);
            }
            JsonObject answer = success();
            answer.add("smartPrescriptions", list);
            return answer;
        });

        server.post("/v4/saveVideoViewFrequency", request -> {
            JsonObject view = new JsonObject();
            view.addProperty("userId", request.string("userId"));
            view.addProperty("parameterId", request.string("parameterId"));
            view.addProperty("url", request.string("url"));
            view.addProperty("type", request.string("type"));
            store().views.add(view);
            JsonObject answer = success();
            answer.addProperty("count", viewCount(server.data, request.string("userId"), request.string("parameterId")));
            return answer;
        });
    }

    /** How often the user has opened the parameter's video or link, as counted from the views sent. */
    public static int viewCount(Data data, String userId, String parameterId) {
        int count = 0;
        for (JsonObject view : store(data).views) {
            if (String.valueOf(userId).equals(string(view, "userId")) && String.valueOf(parameterId).equals(string(view, "parameterId")))
                count++;
        }
        return count;
    }

    private Store store() {
        return store(server.data);
    }

    private static Store store(Data data) {
        synchronized (STORES) {
            Store store = STORES.get(data);
            if (store == null) {
                store = new Store();
                STORES.put(data, store);
            }
            return store;
        }
    }

    /** The member's entry in the campaign's responses ({userId, userName, response, seen}), made when asked to. */
    private JsonObject responseOf(JsonObject campaign, String userId, boolean make) {
        if (!campaign.has("responses"))
            campaign.add("responses", new JsonArray());
        for (JsonElement element : campaign.getAsJsonArray("responses"))
            if (userId.equals(string(element.getAsJsonObject(), "userId")))
                return element.getAsJsonObject();
        if (!make)
            return null;
        JsonObject entry = new JsonObject();
        JsonObject user = server.data.user(userId);
        entry.addProperty("userId", userId);
        entry.addProperty("userName", user == null ? userId : (string(user, "firstName") + " " + string(user, "lastName")).trim());
        entry.addProperty("seen", false);
        campaign.getAsJsonArray("responses").add(entry);
        return entry;
    }

    private JsonObject campaign(String id) {
        for (JsonObject campaign : server.data.campaigns) {
            if (campaign.has("id") && campaign.get("id").getAsString().equals(id))
                return campaign;
        }
        return null;
    }

    /** The cards of the campaigns for the member's team, with the member's answer and seen mark. */
    private JsonArray campaignCards(String userId) {
        JsonArray list = new JsonArray();
        JsonObject user = server.data.user(userId);
        String captain = user == null ? null : string(user, "doctorId");
        synchronized (server.data.campaigns) {
            for (JsonObject campaign : server.data.campaigns) {
                if (captain == null || !strings(campaign.get("captains")).contains(captain))
                    continue;
                String id = string(campaign, "id");
                JsonObject mine = responseOf(campaign, userId, false);
                String answered = mine == null ? null : string(mine, "response");
                JsonObject card = new JsonObject();
                card.addProperty("id", id);
                card.addProperty("name", string(campaign, "name"));
                card.addProperty("description", string(campaign, "description"));
                card.addProperty("label", string(campaign, "urlLabel"));
                card.addProperty("url", string(campaign, "url"));
                card.addProperty("imageUrl", string(campaign, "image"));
                card.addProperty("seen", mine != null && mine.get("seen").getAsBoolean());
                card.addProperty("answer", answered);
                JsonArray options = new JsonArray();
                for (int i = 1; i <= 4; i++) {
                    String option = string(campaign, "option" + i);
                    if (option == null || option.trim().isEmpty())
                        continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("option", option);
                    item.addProperty("isSubmitted", option.equals(answered));
                    options.add(item);
                }
                card.add("options", options);
                list.add(card);
            }
        }
        return list;
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The strings of a JSON array (or of one value); empty for none. */
    private static List<String> strings(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element == null || element.isJsonNull())
            return values;
        if (element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                if (!value.isJsonNull())
                    values.add(value.getAsString());
            }
        } else {
            values.add(element.getAsString());
        }
        return values;
    }
}
