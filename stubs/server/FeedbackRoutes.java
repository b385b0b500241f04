// Part of the stand-in for the app's REST server: feedback that people outside the app give about a member, and its
// summaries by relation (people) or by area.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class FeedbackRoutes {
    /** Scores run from 1 to this. */
    private static final double MAX_SCORE = 5;
    /** {userId (the member it is about), sender, senderEmail, relation, area, attribute, score, date yyyy-MM-dd, filePath}. */
    private final List<JsonObject> feedback = new CopyOnWriteArrayList<>();

    FeedbackRoutes(final AppServer server) {
        // How feedback gets in: the external raters' form posts it here (no screen of the app sends it).
        server.post("/feedback/saveExternalFeedback", request -> {
            JsonObject given = request.body().deepCopy();
            if (!given.has("date"))
                given.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
            feedback.add(given);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
        // FeedBackDao: the overall summary, one dial per group of the next level down, and the matching rows.
        // People: relation, then attribute. Area: area, then relation, then attribute.
        server.post("/feedback/getExternalFeedbackSummary", request -> {
            String type = request.string("type");
            String area = request.string("area");
            String relation = request.string("relation");
            List<String> emails = CampaignRoutes.strings(request.body().get("emails"));
            String[] range = range(request.string("searchBy"), request.string("startDate"), request.string("endDate"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject given : feedback) {
                String date = given.get("date").getAsString();
                if (!given.get("userId").getAsString().equals(request.string("userId"))
                        || (area != null && !area.equals(text(given, "area")))
                        || (relation != null && !relation.equals(text(given, "relation")))
                        || (!emails.isEmpty() && !emails.contains(text(given, "senderEmail")))
                        || (range[0] != null && date.compareTo(range[0]) < 0) || (range[1] != null && date.compareTo(range[1]) > 0))
                    continue;
                rows.add(given);
            }
            String groupBy = relation != null ? "attribute" : "area".equals(type) && area == null ? "area" : "relation";
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject row : rows)
                groups.computeIfAbsent(text(row, groupBy), key -> new ArrayList<>()).add(row);
            JsonArray summary = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> group : groups.entrySet())
                summary.add(summary(group.getKey(), group.getValue()));
            JsonArray details = new JsonArray();
            int page = Math.max(1, request.body().get("page").getAsInt());
            int size = request.body().get("size").getAsInt();
            int from = size > 0 ? (page - 1) * size : 0;
            int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
            for (JsonObject row : rows.subList(Math.min(from, rows.size()), to)) {
                JsonObject detail = new JsonObject();
                for (String field : new String[]{"attribute", "date", "sender", "score", "filePath"})
                    if (row.has(field))
                        detail.addProperty(field, row.get(field).getAsString());
                details.add(detail);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("overallSummary", summary(null, rows));
            answer.add("summary", summary);
            answer.add("externalFeedback", details);
            return answer;
        });
    }

    private static JsonObject summary(String label, List<JsonObject> rows) {
        double total = 0;
        for (JsonObject row : rows)
            total += row.get("score").getAsDouble();
        double average = rows.isEmpty() ? 0 : total / rows.size();
        JsonObject summary = new JsonObject();
        if (label != null)
            summary.addProperty("label", label);
        summary.addProperty("average", String.format(Locale.US, "%.1f", average));
        summary.addProperty("count", String.valueOf(rows.size()));
        summary.addProperty("percentage", String.valueOf(Math.round(average * 100 / MAX_SCORE)));
        return summary;
    }

    /** From and to dates (yyyy-MM-dd, null = open) of the chosen dates or of the period that ends today. */
    private static String[] range(String period, String start, String end) {
        if (start != null && !start.isEmpty())
            return new String[]{start, end};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar from = Calendar.getInstance();
        if ("Today".equalsIgnoreCase(period)) {
            // from today
        } else if ("Week".equalsIgnoreCase(period)) {
            from.add(Calendar.DAY_OF_YEAR, -6);
        } else if ("Month".equalsIgnoreCase(period)) {
            from.add(Calendar.MONTH, -1);
        } else if ("Year".equalsIgnoreCase(period)) {
            from.add(Calendar.YEAR, -1);
        } else {
            return new String[]{null, null};
        }
        return new String[]{format.format(from.getTime()), null};
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }
}
