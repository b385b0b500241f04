// Part of the stand-in for the app's REST server: the manager's and executive's dashboards, the team lists behind the filters, the team's uploads, the CSV report and the executive's managers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Who is under whom comes from the stored users: a captain's managerId is its manager, a manager's executiveId its
 * executive, a member's doctorId its captain. Scores come from the members' stored reports (Data.reports): a
 * member's score is the mean score of its reports in the period and category, a team's the mean over all its
 * members (a member who reported nothing counts 0).
 */
class ManagerRoutes {
    private final AppServer server;

    ManagerRoutes(final AppServer server) {
        this.server = server;
        server.post("/manager/getDashboardDetails", request -> dashboard(request, false));
        server.post("/executive/getDashboardDetails", request -> dashboard(request, true));
        server.post("/manager/getPercentageOfCategories", this::percentages);
        server.post("/executive/getPercentageOfCategories", this::percentages);
        server.post("/manager/getAverageParameters", this::averages);
        server.post("/executive/getAverageParameters", this::averages);
        server.post("/getUserUploadsFilterData", this::teamLists);
        server.post("/getUserUploads", this::uploads);
        server.post("/manager/getManagerReport", this::report);
        server.post("/executive/getManagers", this::managers);
    }

    // ---- who is under whom

    private JsonObject knownUser(String userId) {
        JsonObject user = server.data.user(userId);
        if (user == null)
            throw new IllegalArgumentException("No such user: " + userId);
        return user;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private List<JsonObject> usersWhere(String field, String id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : server.data.users)
            if (id != null && id.equalsIgnoreCase(text(user, field)))
                found.add(user);
        return found;
    }

    /** The rows a dashboard lists: an executive's managers, a manager's captains. */
    private List<JsonObject> rowsOf(String userId, boolean executive) {
        return usersWhere(executive ? "executiveId" : "managerId", userId);
    }

    /** Every member under the user: its own members, and those of the captains and managers under it. */
    private List<JsonObject> membersUnder(String userId) {
        List<JsonObject> members = new ArrayList<>(usersWhere("doctorId", userId));
        for (JsonObject captain : usersWhere("managerId", userId))
            members.addAll(membersUnder(text(captain, "userId")));
        for (JsonObject manager : usersWhere("executiveId", userId))
            members.addAll(membersUnder(text(manager, "userId")));
        return members;
    }

    /** The captains under the user: its own captains, or its managers' captains. */
    private List<JsonObject> captainsUnder(String userId) {
        List<JsonObject> captains = new ArrayList<>(usersWhere("managerId", userId));
        for (JsonObject manager : usersWhere("executiveId", userId))
            captains.addAll(usersWhere("managerId", text(manager, "userId")));
        return captains;
    }

    private static String name(JsonObject user) {
        String first = text(user, "firstName"), last = text(user, "lastName");
        String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
        return name.isEmpty() && text(user, "name") != null ? text(user, "name") : name;
    }

    /** A user as the filter lists carry it: {id, userId, name, email}. */
    private static JsonObject entry(JsonObject user) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", text(user, "userId"));
        entry.addProperty("userId", text(user, "userId"));
        entry.addProperty("name", name(user));
        entry.addProperty("email", text(user, "email"));
        return entry;
    }

    private static JsonArray entries(List<JsonObject> users) {
        JsonArray array = new JsonArray();
        for (JsonObject user : users)
            array.add(entry(user));
        return array;
    }

    private static List<String> strings(JsonObject body, String field) {
        List<String> list = new ArrayList<>();
        JsonElement value = body.get(field);
        if (value != null && value.isJsonArray())
            for (JsonElement element : value.getAsJsonArray())
                list.add(element.getAsString());
        return list;
    }

    // ---- periods and scores

    /** yyyy-M-d or yyyy-MM-dd (the app sends both), or null. */
    private static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty())
            return null;
        String[] parts = text.trim().split("[-/ ]");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** The first and last day asked for: a named period (searchBy) when filterByDropdown, else the dates. */
    private static LocalDate[] period(AppServer.Request request, String fromKey, String toKey) {
        LocalDate today = LocalDate.now();
        String searchBy = request.string("searchBy");
        if ("true".equals(request.string("filterByDropdown")) && searchBy != null && !searchBy.isEmpty()) {
            switch (searchBy.toLowerCase()) {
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
        return new LocalDate[]{date(request.string(fromKey)), date(request.string(toKey))};
    }

    private static boolean within(LocalDate day, LocalDate[] period) {
        return day != null && (period[0] == null || !day.isBefore(period[0])) && (period[1] == null || !day.isAfter(period[1]));
    }

    private static boolean inCategory(JsonObject report, String category) {
        return category == null || category.isEmpty() || "Total".equalsIgnoreCase(category)
                || category.equalsIgnoreCase(text(report, "category"));
    }

    /** The member's reports in the period and category. */
    private List<JsonObject> reportsOf(JsonObject member, LocalDate[] period, String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : server.data.reports)
            if (text(member, "userId").equalsIgnoreCase(text(report, "userId")) && within(date(text(report, "date")), period)
                    && inCategory(report, category))
                found.add(report);
        return found;
    }

    /** The mean score of the member's reports, or null when it reported nothing. */
    private Double memberScore(JsonObject member, LocalDate[] period, String category) {
        List<JsonObject> reports = reportsOf(member, period, category);
        if (reports.isEmpty())
            return null;
        double sum = 0;
        for (JsonObject report : reports)
            sum += report.get("score").getAsDouble();
        return sum / reports.size();
    }

    private int teamScore(List<JsonObject> members, LocalDate[] period, String category) {
        if (members.isEmpty())
            return 0;
        double sum = 0;
        for (JsonObject member : members) {
            Double score = memberScore(member, period, category);
            sum += score == null ? 0 : score;
        }
        return (int) Math.round(sum / members.size());
    }

    /** The categories the members reported in, "Total" first. */
    private List<String> categories(List<JsonObject> members) {
        Set<String> categories = new LinkedHashSet<>();
        categories.add("Total");
        for (JsonObject member : members)
            for (JsonObject report : reportsOf(member, new LocalDate[]{null, null}, null))
                if (text(report, "category") != null)
                    categories.add(text(report, "category"));
        return new ArrayList<>(categories);
    }

    private static String colorCode(int percentage) {
        return percentage >= 67 ? "Green" : percentage >= 34 ? "Amber" : "Red";
    }

    // ---- the calls

    /** A page of the manager's captains, or the executive's managers, with their teams' scores. */
    private Object dashboard(AppServer.Request request, boolean executive) {
        String userId = request.string("userId");
        JsonObject user = knownUser(userId);
        LocalDate[] period = period(request, "startDate", "endDate");
        String category = request.string("category");
        String filter = request.string("name");
        List<JsonObject> rows = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject head : rowsOf(userId, executive)) {
            List<JsonObject> members = membersUnder(text(head, "userId"));
            JsonElement headTags = head.get("tags");
            if (headTags != null && headTags.isJsonArray())
                for (JsonElement tag : headTags.getAsJsonArray())
                    tags.add(tag.getAsString());
            if (filter != null && !filter.isEmpty() && !name(head).toLowerCase().contains(filter.toLowerCase())
                    && (headTags == null || !headTags.toString().toLowerCase().contains("\"" + filter.toLowerCase() + "\"")))
                continue;
            int active = 0;
            for (JsonObject member : members)
                if (memberScore(member, period, category) != null)
                    active++;
            int score = teamScore(members, period, category);
            JsonObject row = new JsonObject();
            row.addProperty("userId", text(head, "userId"));
            row.addProperty("name", name(head));
            row.addProperty("userImage", text(head, "userImage"));
            row.addProperty("teamMembers", String.valueOf(members.size()));
            row.addProperty("activeAverage", (members.isEmpty() ? 0 : Math.round(active * 100f / members.size())) + "%");
            row.addProperty("selectedScore", score);
            row.addProperty("selectedScoreLabel", score + "%");
            rows.add(row);
        }
        Comparator<JsonObject> byScore = Comparator.comparingInt(row -> row.get("selectedScore").getAsInt());
        rows.sort("ASC".equalsIgnoreCase(request.string("order")) ? byScore : byScore.reversed());
        int page = request.string("page") == null ? 1 : Integer.parseInt(request.string("page"));
        int size = request.string("size") == null ? 20 : Integer.parseInt(request.string("size"));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
            pageRows.add(rows.get(i));

        List<JsonObject> members = membersUnder(userId);
        List<String> categories = categories(members);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("userId", userId);
        answer.addProperty("userNumber", userId);
        answer.addProperty("totalMember", members.size());
        answer.add(executive ? "managers" : "captains", pageRows);
        answer.add("tags", server.gson.toJsonTree(tags));
        answer.add("validCategories", server.gson.toJsonTree(categories));
        answer.add("categoryDisplayNames", server.gson.toJsonTree(categories));
        answer.add("settings", server.preLogin.loginAnswer(user).get("settings"));
        answer.add("starredUser", answer.getAsJsonObject("settings").get("starredUser"));
        if (text(user, "defaultScore") != null)
            answer.addProperty("defaultScore", text(user, "defaultScore"));
        return answer;
    }

    /** The team's score over every category ("Total" first) and in each category. */
    private Object percentages(AppServer.Request request) {
        String userId = request.string("userId");
        knownUser(userId);
        LocalDate[] period = period(request, "startDate", "endDate");
        List<JsonObject> members = membersUnder(userId);
        JsonArray list = new JsonArray();
        for (String category : categories(members)) {
            int score = teamScore(members, period, category);
            JsonObject entry = new JsonObject();
            entry.addProperty("type", category);
            entry.addProperty("categoryDisplayName", category);
            entry.addProperty("percentage", score);
            entry.addProperty("colorCode", colorCode(score));
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("totalMembers", String.valueOf(members.size()));
        answer.add("percentageOfCategories", list);
        return answer;
    }

    /** Each parameter the team reported in the period and category, with its mean score. */
    private Object averages(AppServer.Request request) {
        String userId = request.string("userId");
        knownUser(userId);
        LocalDate[] period = period(request, "startDate", "endDate");
        String category = request.string("category");
        Map<String, List<JsonObject>> byParameter = new LinkedHashMap<>();
        for (JsonObject member : membersUnder(userId))
            for (JsonObject report : reportsOf(member, period, category))
                byParameter.computeIfAbsent(text(report, "parameterName"), k -> new ArrayList<>()).add(report);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> parameter : byParameter.entrySet()) {
            double sum = 0;
            for (JsonObject report : parameter.getValue())
                sum += report.get("score").getAsDouble();
            JsonObject entry = new JsonObject();
            entry.addProperty("parameterName", parameter.getKey());
            entry.addProperty("parameterId", text(parameter.getValue().get(0), "parameterId"));
            entry.addProperty("average", (float) (sum / parameter.getValue().size()));
            entry.addProperty("label", "%");
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("averageParameter", list);
        return answer;
    }

    /** The managers, team leads (captains), members and parameters under the user, for the filters. */
    private Object teamLists(AppServer.Request request) {
        String userId = request.string("userId");
        knownUser(userId);
        List<JsonObject> leads = captainsUnder(userId);
        if (leads.isEmpty() && !usersWhere("doctorId", userId).isEmpty())
            leads.add(server.data.user(userId));
        JsonObject leadAndMembers = new JsonObject();
        for (JsonObject lead : leads)
            leadAndMembers.add(text(lead, "userId"), entries(usersWhere("doctorId", text(lead, "userId"))));
        JsonObject managerLeadMembers = new JsonObject();
        List<JsonObject> managers = usersWhere("executiveId", userId);
        for (JsonObject manager : managers) {
            JsonObject teams = new JsonObject();
            teams.add("teamLeads", entries(usersWhere("managerId", text(manager, "userId"))));
            teams.add("teamMembers", entries(membersUnder(text(manager, "userId"))));
            managerLeadMembers.add(text(manager, "userId"), teams);
        }
        List<JsonObject> members = membersUnder(userId);
        Map<String, JsonObject> parameters = new LinkedHashMap<>();
        for (JsonObject member : members)
            for (JsonObject report : reportsOf(member, new LocalDate[]{null, null}, null)) {
                JsonObject parameter = new JsonObject();
                parameter.addProperty("id", text(report, "parameterId"));
                parameter.addProperty("name", text(report, "parameterName"));
                parameters.putIfAbsent(text(report, "parameterId"), parameter);
            }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("statusCode", 200);
        answer.addProperty("accessId", userId);
        answer.add("managers", entries(managers));
        answer.add("teamLeads", entries(leads));
        answer.add("teamMembers", entries(members));
        answer.add("leadAndMembers", leadAndMembers);
        answer.add("managerLeadMembers", managerLeadMembers);
        answer.add("parameters", server.gson.toJsonTree(parameters.values()));
        return answer;
    }

    /**
     * The uploads of the members picked; with none picked, of the picked leads' or managers' members, else of
     * every member under the user. Parameters, the members' tag and the dates narrow them further.
     */
    private Object uploads(AppServer.Request request) {
        String userId = request.string("userId");
        knownUser(userId);
        JsonObject body = request.body();
        List<JsonObject> scope = new ArrayList<>();
        if (!strings(body, "teamMembers").isEmpty()) {
            for (String id : strings(body, "teamMembers"))
                if (server.data.user(id) != null)
                    scope.add(server.data.user(id));
        } else if (!strings(body, "teamLeads").isEmpty()) {
            for (String id : strings(body, "teamLeads"))
                scope.addAll(usersWhere("doctorId", id));
        } else if (!strings(body, "managerIds").isEmpty()) {
            for (String id : strings(body, "managerIds"))
                scope.addAll(membersUnder(id));
        } else {
            scope.addAll(membersUnder(userId));
        }
        String tag = request.string("tag");
        List<String> parameterIds = strings(body, "parameterIds");
        LocalDate[] period = {date(request.string("fromDate")), date(request.string("toDate"))};
        JsonArray list = new JsonArray();
        for (JsonObject upload : server.data.uploads) {
            JsonObject member = null;
            for (JsonObject candidate : scope)
                if (text(candidate, "userId").equalsIgnoreCase(text(upload, "userId")))
                    member = candidate;
            if (member == null)
                continue;
            if (tag != null && !tag.isEmpty() && (member.get("tags") == null
                    || !member.get("tags").toString().toLowerCase().contains("\"" + tag.toLowerCase() + "\"")))
                continue;
            if (!parameterIds.isEmpty() && !parameterIds.contains(text(upload, "parameterId")))
                continue;
            if ((period[0] != null || period[1] != null) && !within(date(text(upload, "createdAt")), period))
                continue;
            JsonObject item = upload.deepCopy();
            if (text(item, "uploadedBy") == null)
                item.addProperty("uploadedBy", name(member));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("uploadList", list);
        return answer;
    }

    private static String csv(String value) {
        return value.contains(",") || value.contains("\"") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    /**
     * The CSV lines: a header "Team,Member,<category>...", then one line a member of the chosen teams with its score
     * in each category between the dates (empty where it reported nothing).
     */
    private Object report(AppServer.Request request) {
        knownUser(request.string("userId"));
        JsonObject body = request.body();
        LocalDate[] period = {date(request.string("fromDate")), date(request.string("toDate"))};
        List<JsonObject> teams = new ArrayList<>();
        for (String id : strings(body, "teamIds"))
            if (server.data.user(id) != null)
                teams.add(server.data.user(id));
        List<String> categories = strings(body, "validCategories");
        if (categories.isEmpty()) {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject team : teams)
                members.addAll(usersWhere("doctorId", text(team, "userId")));
            categories = categories(members);
        }
        List<String> lines = new ArrayList<>();
        for (JsonObject team : teams) {
            for (JsonObject member : usersWhere("doctorId", text(team, "userId"))) {
                StringBuilder line = new StringBuilder(csv(name(team))).append(',').append(csv(name(member)));
                for (String category : categories) {
                    Double score = memberScore(member, period, category);
                    line.append(',').append(score == null ? "" : String.valueOf(Math.round(score)));
                }
                lines.add(line.toString());
            }
        }
        if (!lines.isEmpty()) {
            StringBuilder header = new StringBuilder("Team,Member");
            for (String category : categories)
                header.append(',').append(csv(category));
            lines.add(0, header.toString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("report", server.gson.toJsonTree(lines));
        return answer;
    }

    /** The executive's managers. */
    private Object managers(AppServer.Request request) {
        String userId = request.string("userId");
        knownUser(userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("accessId", userId);
        answer.add("managers", entries(usersWhere("executiveId", userId)));
        return answer;
    }
}
