// Part of the stand-in for the app's REST server: the member's trends, charts, overall summary, health score and timeline.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything here is computed from the member's stored reports (Data.reports). A report's value is
 * the chart's reading ("a,b" for a dual reading), its score (0-100) gives the colour (80 and up
 * Green, 50 and up Yellow, else Red). A health score over a period: percentage = the mean score of
 * the reports, score = the points earned (each report earns score/100 of a point, rounded). The
 * timeline places a report at the hour of its optional "time" field (HH:mm); one without it stays
 * off the timeline. Dates go out as zero-padded yyyy-MM-dd; dates coming in may lack the padding.
 */
class TrendsRoutes {
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private final AppServer server;

    TrendsRoutes(final AppServer server) {
        this.server = server;
        server.post("/v4/getUserParameterListTrends", this::parameterList);
        server.post("/patientTrends", this::summary);
        server.post("/v4/patientGraph", this::graph);
        server.post("/v4/getUserScoreDynamic", this::score);
        server.post("/getScoreGraph", this::scoreGraph);
        server.post("/v4/getTimelineViewWithAdditionalCate", this::timeline);
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** yyyy-M-d or yyyy/M/d, padded or not; null when absent or unreadable. */
    private static LocalDate date(String text) {
        try {
            String[] parts = text.trim().split("[-/]");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (Exception e) {
            return null;
        }
    }

    /** The days a searchBy names (today, week from Monday, month, year; lifetime or anything else: all). */
    private static LocalDate[] period(String searchBy) {
        LocalDate today = LocalDate.now();
        switch (searchBy == null ? "" : searchBy.toLowerCase()) {
            case "today":
                return new LocalDate[]{today, today};
            case "week":
                return new LocalDate[]{today.with(DayOfWeek.MONDAY), today};
            case "month":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "year":
                return new LocalDate[]{today.withDayOfYear(1), today};
            default:
                return new LocalDate[]{null, null};
        }
    }

    /** The user's reports within the days (null bounds are open), in date order; parameterId and category null for all. */
    private List<JsonObject> reports(String userId, LocalDate[] days, String parameterId, String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : server.data.reports) {
            LocalDate day = date(text(report, "date"));
            if (userId == null || !userId.equalsIgnoreCase(text(report, "userId")) || day == null
                    || (days[0] != null && day.isBefore(days[0])) || (days[1] != null && day.isAfter(days[1])))
                continue;
            if (parameterId != null && !parameterId.equals(text(report, "parameterId")))
                continue;
            if (category != null && !"Total".equalsIgnoreCase(category) && !category.equalsIgnoreCase(text(report, "category")))
                continue;
            found.add(report);
        }
        found.sort(Comparator.comparing((JsonObject report) -> date(text(report, "date"))));
        return found;
    }

    private static String color(double score) {
        return score >= 80 ? "Green" : score >= 50 ? "Yellow" : "Red";
    }

    private static boolean dual(String value) {
        return value != null && value.contains(",");
    }

    private static String dataType(JsonObject report) {
        String stored = text(report, "dataType");
        if (stored != null)
            return stored;
        String value = text(report, "value");
        if ("Yes".equalsIgnoreCase(value) || "No".equalsIgnoreCase(value))
            return "BOOLEAN";
        try {
            Double.parseDouble(dual(value) ? value.split(",")[0].trim() : value);
            return "NUMBER";
        } catch (Exception e) {
            return "TEXT";
        }
    }

    /** One reported value as the charts and the summary read it. */
    private static JsonObject point(JsonObject report) {
        String value = text(report, "value");
        JsonObject point = new JsonObject();
        point.addProperty("parameter_id", text(report, "parameterId"));
        point.addProperty("parameter_name", text(report, "parameterName"));
        point.addProperty("reported_on", date(text(report, "date")).toString());
        point.addProperty("configured_reporting_time", text(report, "time"));
        point.addProperty("color_code", color(report.get("score").getAsDouble()));
        point.addProperty("is_dual_type", dual(value));
        point.addProperty("reported_data1", dual(value) ? value.split(",")[0].trim() : value);
        point.addProperty("reported_data2", dual(value) ? value.split(",")[1].trim() : null);
        point.addProperty("data_type", dataType(report));
        point.addProperty("parameter_type", text(report, "category"));
        point.addProperty("value_label1", text(report, "parameterName"));
        for (String carried : new String[]{"attachment", "subCategory", "reportedSetDetails"})
            if (report.has(carried))
                point.add(carried, report.get(carried));
        return point;
    }

    private static JsonObject answer(String listName, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add(listName, list);
        return answer;
    }

    /**
     * The parameters the member reported, after the overall summary ("-1") and category analysis ("0") entries; the
     * summary comes first, where the floating search button (which goes by list position) looks for it.
     */
    private Object parameterList(AppServer.Request request) {
        JsonArray list = new JsonArray();
        JsonObject summary = new JsonObject();
        summary.addProperty("parameter_id", "-1");
        summary.addProperty("parameter_name", "Overall Summary");
        list.add(summary);
        JsonObject analysis = new JsonObject();
        analysis.addProperty("parameter_id", "0");
        analysis.addProperty("parameter_name", "Category Analysis");
        list.add(analysis);
        Map<String, JsonObject> parameters = new LinkedHashMap<>();
        for (JsonObject report : reports(request.string("userId"), new LocalDate[]{null, null}, null, null)) {
            if (parameters.containsKey(text(report, "parameterId")))
                continue;
            JsonObject parameter = new JsonObject();
            parameter.addProperty("parameter_id", text(report, "parameterId"));
            parameter.addProperty("parameter_name", text(report, "parameterName"));
            parameter.addProperty("data_type", dataType(report));
            parameter.addProperty("category", text(report, "category"));
            parameter.addProperty("system_variable", report.has("subCategory"));
            parameter.addProperty("is_dual_type", dual(text(report, "value")));
            parameters.put(text(report, "parameterId"), parameter);
        }
        for (JsonObject parameter : parameters.values())
            list.add(parameter);
        return answer("userParameters", list);
    }

    private LocalDate[] range(AppServer.Request request, String from, String to) {
        return new LocalDate[]{date(request.string(from)), date(request.string(to))};
    }

    /** Every report in the range ("-1": of all parameters), for the overall summary and the follow-ups/tests charts. */
    private Object summary(AppServer.Request request) {
        String parameterId = request.string("parameterId");
        JsonArray data = new JsonArray();
        for (JsonObject report : reports(request.string("userId"), range(request, "startDate", "endDate"),
                "-1".equals(parameterId) ? null : parameterId, null))
            data.add(point(report));
        return answer("data", data);
    }

    /** One parameter's reports in the range. */
    private Object graph(AppServer.Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject report : reports(request.string("userId"), range(request, "startDate", "endDate"),
                request.string("parameterId"), null))
            data.add(point(report));
        return answer("data", data);
    }

    private static JsonObject score(List<JsonObject> reports) {
        double sum = 0;
        for (JsonObject report : reports)
            sum += report.get("score").getAsDouble();
        JsonObject score = new JsonObject();
        score.addProperty("score", Math.round(sum / 100));
        score.addProperty("percentage", reports.isEmpty() ? 0 : Math.round(sum / reports.size()));
        return score;
    }

    /** The health score of the period (searchBy, or fromDate-tillDate when searchBy is empty), total and by category. */
    private Object score(AppServer.Request request) {
        String searchBy = request.string("searchBy");
        LocalDate[] days = searchBy == null || searchBy.isEmpty() ? range(request, "fromDate", "tillDate") : period(searchBy);
        List<JsonObject> reports = reports(request.string("userId"), days, null, null);
        Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
        for (JsonObject report : reports)
            byCategory.computeIfAbsent(text(report, "category"), category -> new ArrayList<>()).add(report);
        JsonArray tabs = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> category : byCategory.entrySet()) {
            JsonObject tab = score(category.getValue());
            tab.addProperty("total", category.getValue().size());
            tab.addProperty("type", category.getKey());
            tab.addProperty("categoryDisplayName", category.getKey());
            tabs.add(tab);
        }
        JsonObject answer = answer("dynamicTabs", tabs);
        answer.add("total", score(reports));
        return answer;
    }

    /** The day-by-day score (mean of the day's reports) of the period, of all categories ("Total") or one. */
    private Object scoreGraph(AppServer.Request request) {
        String type = request.string("type");
        Map<LocalDate, List<JsonObject>> byDay = new TreeMap<>();
        for (JsonObject report : reports(request.string("userId"), period(request.string("searchBy")), null, type))
            byDay.computeIfAbsent(date(text(report, "date")), day -> new ArrayList<>()).add(report);
        JsonArray data = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject>> day : byDay.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("reported_on", day.getKey().toString());
            point.addProperty("reported_data1", String.valueOf(score(day.getValue()).get("percentage").getAsLong()));
            point.addProperty("parameter_name", type + " Score");
            point.addProperty("value_label1", "Score");
            point.addProperty("data_type", "NUMBER");
            point.addProperty("is_dual_type", false);
            data.add(point);
        }
        return answer("data", data);
    }

    /** Today hour by hour (05:00-22:00, wider when a report lies outside): each category reported in the hour with its mean score. */
    private Object timeline(AppServer.Request request) {
        LocalDate today = LocalDate.now();
        TreeMap<Integer, Map<String, List<JsonObject>>> byHour = new TreeMap<>();
        for (JsonObject report : reports(request.string("userId"), new LocalDate[]{today, today}, null, null)) {
            String time = text(report, "time");
            if (time == null)
                continue;
            byHour.computeIfAbsent(LocalTime.parse(time.length() == 4 ? "0" + time : time).getHour(), hour -> new LinkedHashMap<>())
                    .computeIfAbsent(text(report, "category"), category -> new ArrayList<>()).add(report);
        }
        int first = byHour.isEmpty() ? 5 : Math.min(5, byHour.firstKey());
        int last = byHour.isEmpty() ? 22 : Math.max(22, byHour.lastKey());
        JsonArray rows = new JsonArray();
        for (int hour = first; hour <= last; hour++) {
            JsonObject row = new JsonObject();
            row.addProperty("index", hour);
            row.addProperty("time", LocalTime.of(hour, 0).format(HOUR));
            row.addProperty("type", "timeline");
            JsonArray chips = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> category : byHour.getOrDefault(hour, new LinkedHashMap<>()).entrySet()) {
                long percentage = score(category.getValue()).get("percentage").getAsLong();
                JsonObject chip = new JsonObject();
                chip.addProperty("type", category.getKey());
                chip.addProperty("colorCode", color(percentage));
                chip.addProperty("score", percentage + "%");
                chips.add(chip);
            }
            row.add("data", chips);
            rows.add(row);
            String marker = hour == 5 ? "morning" : hour == 12 ? "afternoon" : hour == 15 ? "evening" : null;
            if (marker != null) {
                JsonObject group = new JsonObject();
                group.addProperty("type", marker);
                rows.add(group);
            }
        }
        return answer("timelineDetails", rows);
    }
}
