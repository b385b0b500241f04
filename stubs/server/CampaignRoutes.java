// Part of the stand-in for the app's REST server: campaigns (create, monitor, details) and external feedback summaries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class CampaignRoutes {
    private final AppServer server;

    CampaignRoutes(final AppServer server) {
        this.server = server;
        // CommonDao{success}: the campaign is kept with the image name the upload answered.
        server.post("/campaign/create", request -> {
            JsonObject body = request.body();
            JsonObject campaign = new JsonObject();
            campaign.addProperty("id", server.data.nextId());
            campaign.addProperty("createdBy", request.string("userId"));
            campaign.addProperty("generatedOn", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            for (String field : new String[]{"name", "description", "option1", "option2", "option3", "option4", "validFrom", "url"})
                campaign.addProperty(field, request.string(field));
            campaign.addProperty("image", request.string("imageName"));
            campaign.addProperty("validTill", request.string("validTo"));
            campaign.addProperty("urlLabel", request.string("label"));
            campaign.add("captains", body.has("captains") && body.get("captains").isJsonArray() ? body.get("captains") : new JsonArray());
            campaign.add("responses", new JsonArray());
            server.data.campaigns.add(campaign);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
        // CampaignDao{campaigns[]}: the user's campaigns that pass the filters, with their seen and response shares.
        server.post("/campaign/monitorCampaigns", request -> {
            JsonArray rows = new JsonArray();
            List<String> teams = strings(request.body().get("otherUsers"));
            String name = request.string("name");
            for (JsonObject campaign : server.data.campaigns) {
                if (!visibleTo(campaign, request.string("userId"), teams))
                    continue;
                if (name != null && !name.isEmpty() && !campaign.get("name").getAsString().toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)))
                    continue;
                int seen = percent(campaign, "seen");
                int responded = percent(campaign, "response");
                if (!within(responded, request.string("responseFrom"), request.string("responseTo"))
                        || !within(seen, request.string("seenFrom"), request.string("seenTo"))
                        || !datesOverlap(campaign, request.string("validFrom"), request.string("validTo")))
                    continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "description", "generatedOn", "validFrom", "validTill"})
                    row.add(field, campaign.get(field));
                row.addProperty("seenPercent", String.valueOf(seen));
                row.addProperty("responsePercent", String.valueOf(responded));
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("campaigns", rows);
            return answer;
        });
        // CampaignDetailsDao{campaignDetails, responses[]{userName, response, seen}}.
        server.post("/campaign/getDetails", request -> {
            JsonObject answer = new JsonObject();
            JsonObject campaign = campaign(request.string("campaignId"));
            answer.addProperty("success", campaign != null);
            if (campaign != null) {
                JsonObject details = campaign.deepCopy();
                details.remove("responses");
                answer.add("campaignDetails", details);
                JsonArray responses = new JsonArray();
                for (JsonElement element : campaign.getAsJsonArray("responses")) {
                    JsonObject given = element.getAsJsonObject();
                    JsonObject response = new JsonObject();
                    response.add("userName", given.get("userName"));
                    response.add("response", given.get("response"));
                    response.addProperty("seen", given.has("seen") && given.get("seen").getAsBoolean() ? "Yes" : "No");
                    responses.add(response);
                }
                answer.add("responses", responses);
            } else {
                answer.addProperty("message", "No such campaign");
            }
            return answer;
        });
    }

    JsonObject campaign(String id) {
        for (JsonObject campaign : server.data.campaigns)
            if (campaign.get("id").getAsString().equals(id))
                return campaign;
        return null;
    }

    /** The members a campaign goes to: those whose captain is one of its teams. */
    int audience(JsonObject campaign) {
        List<String> captains = strings(campaign.get("captains"));
        int count = 0;
        for (JsonObject user : server.data.users)
            if (user.has("doctorId") && captains.contains(user.get("doctorId").getAsString()) && "1".equals(string(user, "partyRoleId")))
                count++;
        return count;
    }

    /** Share (0-100) of the audience that saw the campaign ("seen") or answered it ("response"). */
    private int percent(JsonObject campaign, String what) {
        int audience = audience(campaign);
        if (audience == 0)
            return 0;
        int count = 0;
        for (JsonElement element : campaign.getAsJsonArray("responses")) {
            JsonObject response = element.getAsJsonObject();
            if ("seen".equals(what) ? response.has("seen") && response.get("seen").getAsBoolean()
                    : response.has("response") && !response.get("response").isJsonNull())
                count++;
        }
        return Math.min(100, count * 100 / audience);
    }

    private boolean visibleTo(JsonObject campaign, String userId, List<String> teams) {
        if (!teams.isEmpty()) {
            for (String captain : strings(campaign.get("captains")))
                if (teams.contains(captain))
                    return true;
            return false;
        }
        return userId != null && (userId.equals(string(campaign, "createdBy")) || strings(campaign.get("captains")).contains(userId));
    }

    private static boolean within(int value, String from, String to) {
        return (empty(from) || value >= Double.parseDouble(from)) && (empty(to) || value <= Double.parseDouble(to));
    }

    /** Dates are yyyy-MM-dd, so they compare as text. */
    private static boolean datesOverlap(JsonObject campaign, String from, String to) {
        String validFrom = string(campaign, "validFrom");
        String validTill = string(campaign, "validTill");
        return (empty(from) || empty(validTill) || validTill.compareTo(from) >= 0)
                && (empty(to) || empty(validFrom) || validFrom.compareTo(to) <= 0);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static List<String> strings(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element != null && element.isJsonArray())
            for (JsonElement value : element.getAsJsonArray())
                values.add(value.getAsString());
        return values;
    }
}
