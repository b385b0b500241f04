// Part of the stand-in for the app's REST server: a member's configured parameters (today's tasks), the values reported for them, self-assigned parameters, the offline sync and the ranks built from the reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parameters the server knows come from a catalogue file (parameters.json beside this class: the categories
 * with their colours and the parameter definitions). A member gets a parameter through /parameter/assign: with a
 * catalogue "parameterId" (how a captain, or a test, configures a member's plan), or with a displayName, category and
 * dataType, which creates a new parameter (self-assignment from the app); /v2/parameter/assign does the same for a
 * list (the offline sync). Each reported value is kept as a {@link Report}, listed per member, parameter and date by
 * {@link #reports(String, String, String)}; the task list, the tab scores and the ranks are computed from them.
 */
public class MemberTaskRoutes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** One reported value of a configured parameter, for one member, day and reporting time. */
    public static class Report {
        public String reportedDataId;
        public String userId;
        public String parameterId;
        public String configurationId;
        public String displayName;
        public String category;
        public String dataType;
        /** yyyy-MM-dd */
        public String date;
        /** HH:mm:ss, the configured reporting time the value answers */
        public String configuredReportingTime;
        public String reportedData1;
        public String reportedData2;
        public String attachment;
        /** Green, Red or Yellow, as the server judges the value against the parameter's target or limits */
        public String colorCode;
        /** epoch millis of the last change */
        public long reportedAt;
        /** "online", "sync" (offline data sent later) or "feed" (reported with a post) */
        public String source;
        /** A SETS parameter's sets as reported (index, repetition, weight, isReported), or null */
        public JsonElement setDetails;
    }

    /** A parameter configured for one member. */
    static class Assignment {
        String configurationId;
        String userId;
        JsonObject parameter;
        String dueTime;
        String configuredDate;
        String validTill;
        String frequencyUnit;
        List<String> weekDays = new ArrayList<>();
        boolean selfAssigned;
    }

    /** What the routes keep for one Data (AppServer.reset() starts a new Data, and with it a new State). */
    private static class State {
        final List<Assignment> assignments = new CopyOnWriteArrayList<>();
        final List<Report> reports = new CopyOnWriteArrayList<>();
        final List<JsonObject> feeds = new CopyOnWriteArrayList<>();
    }

    private final AppServer server;
    private final JsonObject catalogue;
    private Data stateOf;
    private State state;

    MemberTaskRoutes(final AppServer server) {
        this.server = server;
        this.catalogue = loadCatalogue();
        server.post("/user/getUserDetailsAndSettings", request -> userDetailsAndSettings(request.string("userId")));
        server.post("/member/getValidParameters", request -> validParameters(request.string("userId"), LocalDate.now()));
        server.post("/member/onlineReportParameter", request -> {
            JsonArray ids = new JsonArray();
            for (JsonElement element : array(request.body(), "parameterList"))
                ids.add(reportOnline(request.string("userId"), element.getAsJsonObject(), "online").reportedDataId);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("reportedDataIds", ids);
            return answer;
        });
        server.post("/parameter/assign", request -> {
            JsonObject answer = new JsonObject();
            Assignment assignment = assign(request.string("userId"), request.body());
            answer.addProperty("success", assignment != null);
            JsonArray rows = new JsonArray();
            if (assignment != null)
                rows.add(row(assignment, LocalDate.now()));
            else
                answer.addProperty("error", "No such parameter");
            answer.add("parameterList", rows);
            return answer;
        });
        server.post("/v2/parameter/assign", request -> {
            int assigned = 0;
            for (JsonElement element : array(request.body(), "parameters"))
                if (assign(request.string("userId"), element.getAsJsonObject()) != null)
                    assigned++;
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", assigned + " parameters assigned");
            return answer;
        });
        server.post("/member/reportParameter", request -> {
            String userId = request.string("userId");
            int stored = 0;
            for (JsonElement element : array(request.body(), "nonTaskListReportedData"))
                stored += reportSynced(userId, element.getAsJsonObject()) ? 1 : 0;
            JsonElement taskList = request.body().get("taskListReportedData");
            if (taskList != null && taskList.isJsonObject())
                for (Map.Entry<String, JsonElement> entry : taskList.getAsJsonObject().entrySet())
                    for (JsonElement element : entry.getValue().getAsJsonArray())
                        stored += reportSynced(userId, element.getAsJsonObject()) ? 1 : 0;
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", stored + " values stored");
            return answer;
        });
        // /newsFeed/v2/postFeed and /v4/getUsersRank are answered by FeedRoutes, which hands on to postFeeds and ranks.
    }

    /** The routes registered on this server, for other routes classes that read the reported values. */
    public static MemberTaskRoutes of(AppServer server) {
        return server.memberTasks;
    }

    /**
     * The values reported by a member, oldest first; a null argument matches any member, parameter or date
     * (yyyy-MM-dd).
     */
    public List<Report> reports(String userId, String parameterId, String date) {
        List<Report> found = new ArrayList<>();
        for (Report report : state().reports)
            if ((userId == null || userId.equals(report.userId)) && (parameterId == null || parameterId.equals(report.parameterId))
                    && (date == null || date.equals(report.date)))
                found.add(report);
        found.sort(Comparator.comparingLong(report -> report.reportedAt));
        return found;
    }

    /** Every parameter configured for a member, as the rows the app gets (with today's value, if any). */
    public List<JsonObject> assignedParameters(String userId) {
        return assignedParameters(userId, LocalDate.now(), false);
    }

    /** The same rows, with the value reported on that day; with dueOnly, only those due that day. */
    List<JsonObject> assignedParameters(String userId, LocalDate day, boolean dueOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (Assignment assignment : state().assignments)
            if (assignment.userId.equals(userId) && (!dueOnly || dueOn(assignment, day)))
                rows.add(row(assignment, day));
        return rows;
    }

    /** The feeds posted through /newsFeed/v2/postFeed, as sent with their feedId, ownerId and postedOn. */
    public List<JsonObject> feeds() {
        return new ArrayList<>(state().feeds);
    }

    private synchronized State state() {
        if (stateOf != server.data) {
            stateOf = server.data;
            state = new State();
        }
        return state;
    }

    private static JsonObject loadCatalogue() {
        try {
            return new JsonParser().parse(new String(catalogueFile("parameters.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("The parameter catalogue stubs/server/parameters.json can't be read", e);
        }
    }

    /** A file of the catalogue (the catalogue itself, or an icon its media name), from beside this class; null if none. */
    static byte[] catalogueFile(String name) throws Exception {
        File file = new File("stubs/server", name);
        if (!file.exists()) {
            File classes = new File(MemberTaskRoutes.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            file = new File(classes.getParentFile().getParentFile(), "stubs/server/" + name);
        }
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ----- user details -----

    private JsonObject userDetailsAndSettings(String userId) {
        JsonObject answer = new JsonObject();
        JsonObject user = server.data.user(userId);
        answer.addProperty("success", user != null);
        if (user == null)
            return answer;
        // As the login answers it: the plan's settings with the user's own over them, the ids and the file address.
        JsonObject details = server.preLogin.loginAnswer(user);
        JsonObject settings = details.getAsJsonObject("settings");
        // Boxed in the app's SettingsData and unboxed by the home screen: always sent.
        if (!settings.has("isStarNotificationAllowed"))
            settings.addProperty("isStarNotificationAllowed", false);
        answer.add("userDetails", details);
        return answer;
    }

    // ----- assignments and today's rows -----

    /** Configures a parameter for a member from an assign request; null when it names no known parameter. */
    Assignment assign(String userId, JsonObject request) {
        if (userId == null || server.data.user(userId) == null)
            return null;
        Assignment assignment = new Assignment();
        String parameterId = text(request, "parameterId");
        if (parameterId != null) {
            assignment.parameter = catalogueParameter(parameterId);
            if (assignment.parameter == null)
                return null;
        } else {
            String displayName = text(request, "displayName");
            if (displayName == null || displayName.trim().isEmpty() || text(request, "category") == null)
                return null;
            JsonObject parameter = new JsonObject();
            parameter.addProperty("parameterId", server.data.nextId());
            parameter.addProperty("displayName", displayName.trim());
            parameter.addProperty("parameterName", "Self " + userId + " " + displayName.trim());
            parameter.addProperty("valueLabel1", displayName.trim());
            parameter.addProperty("category", categoryName(text(request, "category")));
            String dataType = text(request, "dataType") == null ? "BOOLEAN" : text(request, "dataType").toUpperCase();
            parameter.addProperty("dataType", dataType);
            // The same defaults the app gives a parameter it creates offline.
            if ("BOOLEAN".equals(dataType)) {
                parameter.addProperty("target", "Yes");
            } else if ("VAS".equals(dataType)) {
                parameter.addProperty("target", "1");
                JsonArray labels = new JsonArray();
                for (String[] label : new String[][]{{"0", "0%"}, {"5", "50%"}, {"10", "100%"}}) {
                    JsonObject vas = new JsonObject();
                    vas.addProperty("number", label[0]);
                    vas.addProperty("label", label[1]);
                    labels.add(vas);
                }
                parameter.add("vasLabels", labels);
            }
            parameter.addProperty("isSelfAssigned", true);
            assignment.parameter = parameter;
            assignment.selfAssigned = true;
        }
        assignment.configurationId = server.data.nextId();
        assignment.userId = userId;
        assignment.dueTime = time(text(request, "dueTime"), "09:00:00");
        assignment.configuredDate = text(request, "configuredDate");
        assignment.validTill = text(request, "validTill");
        assignment.frequencyUnit = text(request, "frequencyUnit");
        JsonElement weekDays = request.get("weekDays");
        if (weekDays != null && weekDays.isJsonArray()) {
            for (JsonElement day : weekDays.getAsJsonArray())
                assignment.weekDays.add(day.getAsString().trim());
        } else if (weekDays != null && weekDays.isJsonPrimitive()) {
            for (String day : weekDays.getAsString().split(","))
                if (!day.trim().isEmpty())
                    assignment.weekDays.add(day.trim());
        }
        state().assignments.add(assignment);
        return assignment;
    }

    /** Ends a member's self-assigned parameter of this name (a package parameter the member unticked). */
    void unassign(String userId, String displayName) {
        state().assignments.removeIf(assignment -> assignment.userId.equals(userId) && assignment.selfAssigned
                && displayName.equals(text(assignment.parameter, "displayName")));
    }

    private JsonObject catalogueParameter(String parameterId) {
        for (JsonElement element : catalogue.getAsJsonArray("parameters"))
            if (parameterId.equals(element.getAsJsonObject().get("parameterId").getAsString()))
                return element.getAsJsonObject().deepCopy();
        return null;
    }

    /** Whether the assignment asks for a report on that day: within its dates, and on one of its weekdays if weekly. */
    private static boolean dueOn(Assignment assignment, LocalDate day) {
        LocalDate from = date(assignment.configuredDate);
        LocalDate till = date(assignment.validTill);
        if ((from != null && day.isBefore(from)) || (till != null && day.isAfter(till)))
            return false;
        // Weekdays are the app's indexes: 1 Monday ... 7 Sunday.
        if ("week".equalsIgnoreCase(assignment.frequencyUnit) && !assignment.weekDays.isEmpty())
            return assignment.weekDays.contains(String.valueOf(day.getDayOfWeek().getValue()));
        return true;
    }

    /** The row the app shows for an assignment on a day, with the value reported for it that day. */
    private JsonObject row(Assignment assignment, LocalDate day) {
        JsonObject row = assignment.parameter.deepCopy();
        row.addProperty("configurationId", assignment.configurationId);
        row.addProperty("configuredReportingTime", assignment.dueTime);
        row.addProperty("configuredDate", assignment.configuredDate);
        row.addProperty("validTill", assignment.validTill);
        row.addProperty("frequencyUnit", assignment.frequencyUnit);
        JsonArray weekDays = new JsonArray();
        for (String weekDay : assignment.weekDays)
            weekDays.add(weekDay);
        row.add("weekDays", weekDays);
        row.addProperty("isSelfAssigned", assignment.selfAssigned);
        if (!row.has("parameterName"))
            row.addProperty("parameterName", text(row, "displayName"));
        row.addProperty("categoryColor", categoryColor(text(row, "category")));
        Report report = reportFor(assignment, day.format(DAY), assignment.dueTime);
        if (report != null) {
            row.addProperty("reportedDataId", report.reportedDataId);
            row.addProperty("reportedData1", report.reportedData1);
            row.addProperty("reportedData2", report.reportedData2);
            row.addProperty("attachment", report.attachment);
            row.addProperty("colorCode", report.colorCode);
            row.addProperty("reportedAt", report.reportedAt);
            if (report.setDetails != null)
                row.add("set_details", report.setDetails);
        }
        return row;
    }

    private JsonObject validParameters(String userId, LocalDate day) {
        List<JsonObject> rows = assignedParameters(userId, day, true);
        rows.sort(Comparator.comparing(row -> text(row, "configuredReportingTime")));
        // One tab per category, in the catalogue's order, after the total.
        Map<String, int[]> scores = new LinkedHashMap<>();
        scores.put("Total Score", new int[2]);
        for (JsonElement category : catalogue.getAsJsonArray("categories"))
            scores.put(category.getAsJsonObject().get("name").getAsString(), null);
        for (JsonObject row : rows) {
            String category = text(row, "category");
            if (scores.get(category) == null)
                scores.put(category, new int[2]);
            int green = "Green".equalsIgnoreCase(text(row, "colorCode")) ? 1 : 0;
            for (int[] score : new int[][]{scores.get(category), scores.get("Total Score")}) {
                score[0] += green;
                score[1]++;
            }
        }
        JsonArray categoriesScores = new JsonArray();
        for (Map.Entry<String, int[]> entry : scores.entrySet()) {
            if (entry.getValue() == null)
                continue;
            JsonObject score = new JsonObject();
            score.addProperty("categoryType", entry.getKey());
            score.addProperty("score", entry.getValue()[0]);
            score.addProperty("total", entry.getValue()[1]);
            score.addProperty("percentage", entry.getValue()[1] == 0 ? 0 : entry.getValue()[0] * 100 / entry.getValue()[1]);
            categoriesScores.add(score);
        }
        JsonArray parameterList = new JsonArray();
        for (JsonObject row : rows)
            parameterList.add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("categoriesScores", categoriesScores);
        answer.add("parameterList", parameterList);
        return answer;
    }

    // ----- reports -----

    private Report reportFor(Assignment assignment, String date, String time) {
        for (Report report : state().reports)
            if (report.configurationId.equals(assignment.configurationId) && report.date.equals(date)
                    && report.configuredReportingTime.equals(time))
                return report;
        return null;
    }

    /** Stores (or replaces) the value of one configured parameter at one reporting time today. */
    private Report store(Assignment assignment, String date, String time, String data1, String data2, String attachment,
                         String reportedDataId, String source) {
        Report report = null;
        if (reportedDataId != null)
            for (Report stored : state().reports)
                if (reportedDataId.equals(stored.reportedDataId) && stored.configurationId.equals(assignment.configurationId))
                    report = stored;
        if (report == null)
            report = reportFor(assignment, date, time);
        if (report == null) {
            report = new Report();
            report.reportedDataId = server.data.nextId();
            report.userId = assignment.userId;
            report.parameterId = text(assignment.parameter, "parameterId");
            report.configurationId = assignment.configurationId;
            report.displayName = text(assignment.parameter, "displayName");
            report.category = text(assignment.parameter, "category");
            report.dataType = text(assignment.parameter, "dataType");
            report.date = date;
            report.configuredReportingTime = time;
            state().reports.add(report);
        }
        report.reportedData1 = data1;
        report.reportedData2 = data2;
        report.attachment = attachment;
        report.colorCode = colour(assignment.parameter, data1, data2);
        report.reportedAt = System.currentTimeMillis();
        report.source = source;
        share(report);
        return report;
    }

    /** The dashboards, scores and trends of every role read reported values from Data.reports. */
    void share(Report report) {
        JsonObject shared = null;
        for (JsonObject entry : server.data.reports)
            if (report.reportedDataId.equals(text(entry, "reportedDataId")))
                shared = entry;
        if (shared == null) {
            shared = new JsonObject();
            shared.addProperty("reportedDataId", report.reportedDataId);
            server.data.reports.add(shared);
        }
        shared.addProperty("userId", report.userId);
        shared.addProperty("parameterId", report.parameterId);
        shared.addProperty("parameterName", report.displayName);
        shared.addProperty("category", report.category);
        shared.addProperty("dataType", report.dataType);
        shared.addProperty("value", report.reportedData2 == null || report.reportedData2.isEmpty()
                ? report.reportedData1 : report.reportedData1 + "," + report.reportedData2);
        shared.addProperty("score", "Green".equalsIgnoreCase(report.colorCode) ? 100 : "Yellow".equalsIgnoreCase(report.colorCode) ? 50 : 0);
        shared.addProperty("date", report.date);
        shared.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
    }

    private Report reportOnline(String userId, JsonObject entry, String source) {
        String configurationId = text(entry, "configurationId");
        for (Assignment assignment : state().assignments)
            if (assignment.configurationId.equals(configurationId) && (userId == null || assignment.userId.equals(userId))) {
                Report report = store(assignment, LocalDate.now().format(DAY), time(text(entry, "configuredReportingTimeStr"), assignment.dueTime),
                        text(entry, "reportedData1"), text(entry, "reportedData2"), text(entry, "attachment"),
                        text(entry, "reportedDataId"), source);
                report.setDetails = entry.get("setDetails");
                return report;
            }
        throw new IllegalArgumentException("No parameter configured as " + configurationId);
    }

    /** A value kept offline and sent later: it names the parameter (by id, or by its name) rather than its configuration. */
    private boolean reportSynced(String userId, JsonObject entry) {
        String parameterId = text(entry, "parameterId");
        String name = text(entry, "parameterName");
        String time = time(text(entry, "configuredReportingTime"), null);
        Assignment match = null;
        for (Assignment assignment : state().assignments) {
            if (!assignment.userId.equals(userId))
                continue;
            boolean same = (parameterId != null && parameterId.equals(text(assignment.parameter, "parameterId")))
                    || (name != null && (name.equalsIgnoreCase(text(assignment.parameter, "parameterName"))
                    || name.equalsIgnoreCase(text(assignment.parameter, "displayName"))));
            if (same && (match == null || assignment.dueTime.equals(time)))
                match = assignment;
        }
        if (match == null)
            return false;
        String date = date(text(entry, "reportedOn")) == null ? LocalDate.now().format(DAY) : text(entry, "reportedOn");
        store(match, date, time == null ? match.dueTime : time, text(entry, "reportedData1"), text(entry, "reportedData2"),
                text(entry, "attachment"), null, "sync");
        return true;
    }

    /** The server's judgement of a value: limits for vitals, the target for the other kinds. */
    static String colour(JsonObject parameter, String data1, String data2) {
        try {
            String category = text(parameter, "category");
            String dataType = text(parameter, "dataType");
            String target = text(parameter, "target");
            if ("Vitals".equalsIgnoreCase(category)) {
                boolean inRange = within(data1, parameter, "1");
                if (parameter.has("dualType") && parameter.get("dualType").getAsBoolean())
                    inRange = inRange || within(data2, parameter, "2");
                return inRange ? "Green" : "Red";
            }
            if ("BOOLEAN".equalsIgnoreCase(dataType))
                return (target == null ? "Yes" : target).equalsIgnoreCase(data1) ? "Green" : "Red";
            if ("TIME".equalsIgnoreCase(dataType))
                return target == null || data1 == null ? "Yellow"
                        : LocalTime.parse(time(data1, null)).isAfter(LocalTime.parse(time(target, null))) ? "Red" : "Green";
            if (target == null || data1 == null)
                return "Yellow";
            return Double.parseDouble(data1.trim()) >= Double.parseDouble(target.trim()) ? "Green" : "Red";
        } catch (Exception e) {
            return "Yellow";
        }
    }

    private static boolean within(String value, JsonObject parameter, String which) {
        if (value == null)
            return false;
        double number = Double.parseDouble(value.trim());
        JsonElement lower = parameter.get("normalLowerLimit" + which);
        JsonElement upper = parameter.get("normalUpperLimit" + which);
        return (lower == null || number >= lower.getAsDouble()) && (upper == null || number <= upper.getAsDouble());
    }

    // ----- feeds posted by the sync -----

    JsonObject postFeeds(String userId, JsonArray feeds) {
        JsonArray stored = new JsonArray();
        for (JsonElement element : feeds) {
            JsonObject feed = element.getAsJsonObject().deepCopy();
            String ownerId = text(feed, "userId") != null ? text(feed, "userId") : userId;
            feed.addProperty("feedId", Long.parseLong(server.data.nextId()));
            feed.addProperty("ownerId", ownerId);
            feed.addProperty("postedOn", System.currentTimeMillis());
            JsonObject owner = server.data.user(ownerId);
            if (owner != null)
                feed.addProperty("postedBy", (text(owner, "firstName") + " " + (text(owner, "lastName") == null ? "" : text(owner, "lastName"))).trim());
            // A post made from a task row carries the value reported with it.
            JsonElement reportedMap = feed.get("reportedMap");
            if (reportedMap != null && reportedMap.isJsonObject())
                for (JsonElement entry : array(reportedMap.getAsJsonObject(), "parameterList"))
                    reportOnline(ownerId, entry.getAsJsonObject(), "feed");
            state().feeds.add(feed);
            stored.add(feed);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", stored.size() + " feeds posted");
        if (stored.size() > 0)
            answer.addProperty("feedId", stored.get(0).getAsJsonObject().get("feedId").getAsString());
        answer.add("feeds", stored);
        return answer;
    }

    // ----- ranks -----

    /** Members ranked by their green reports in the period, within their captain's team; teams by their members' sum. */
    JsonObject ranks(AppServer.Request request) {
        LocalDate from = date(request.string("startDate"));
        LocalDate to = date(request.string("endDate"));
        JsonObject me = server.data.user(request.string("userId"));
        Map<String, Integer> memberScores = new LinkedHashMap<>();
        for (JsonObject user : server.data.users)
            if ("1".equals(text(user, "partyRoleId")))
                memberScores.put(text(user, "userId"), 0);
        for (Report report : state().reports) {
            LocalDate day = date(report.date);
            if ("Green".equals(report.colorCode) && memberScores.containsKey(report.userId)
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to)))
                memberScores.put(report.userId, memberScores.get(report.userId) + 1);
        }
        String myTeam = me == null ? null : text(me, "doctorId");
        List<JsonObject> teamMembers = new ArrayList<>();
        List<JsonObject> allMembers = new ArrayList<>();
        Map<String, Integer> teamScores = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : memberScores.entrySet()) {
            JsonObject user = server.data.user(entry.getKey());
            JsonObject rank = rankRow(user, entry.getValue());
            allMembers.add(rank);
            String team = text(user, "doctorId");
            if (myTeam != null && myTeam.equals(team))
                teamMembers.add(rank.deepCopy());
            if (team != null)
                teamScores.merge(team, entry.getValue(), Integer::sum);
        }
        List<JsonObject> teams = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : teamScores.entrySet()) {
            JsonObject captain = server.data.user(entry.getKey());
            JsonObject rank = new JsonObject();
            rank.addProperty("userId", entry.getKey());
            rank.addProperty("firstName", captain == null ? entry.getKey()
                    : text(captain, "teamName") != null ? text(captain, "teamName") : text(captain, "firstName"));
            rank.addProperty("absolute", entry.getValue());
            rank.addProperty("isRanked", true);
            teams.add(rank);
        }
        rankOrder(teamMembers);
        rankOrder(allMembers);
        rankOrder(teams);
        JsonObject rankMap = new JsonObject();
        JsonObject captain = myTeam == null ? null : server.data.user(myTeam);
        rankMap.addProperty("teamName", captain == null ? null : text(captain, "teamName"));
        rankMap.add("teamMembersRanks", toArray(teamMembers));
        rankMap.add("teamRanks", toArray(teams));
        rankMap.addProperty("userRank", rankOf(teamMembers, me == null ? null : text(me, "userId")));
        rankMap.addProperty("userTeamRank", rankOf(teams, myTeam));
        String searchFor = request.string("searchFor");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("rankMap", rankMap);
        answer.add("ranks", toArray("teams".equals(searchFor) ? teams : "allTeamMembers".equals(searchFor) ? allMembers : teamMembers));
        return answer;
    }

    private static JsonObject rankRow(JsonObject user, int score) {
        JsonObject rank = new JsonObject();
        rank.addProperty("userId", text(user, "userId"));
        rank.addProperty("firstName", text(user, "firstName"));
        rank.addProperty("lastName", text(user, "lastName"));
        rank.addProperty("userImage", text(user, "userImage"));
        rank.addProperty("isInfluencer", user.has("isInfluencer") && user.get("isInfluencer").getAsBoolean());
        rank.addProperty("absolute", score);
        rank.addProperty("isRanked", true);
        return rank;
    }

    /** Sorts by score, highest first; equal scores share a rank. */
    private static void rankOrder(List<JsonObject> ranks) {
        ranks.sort(Comparator.comparingInt((JsonObject rank) -> rank.get("absolute").getAsInt()).reversed());
        int best = ranks.isEmpty() ? 0 : Math.max(1, ranks.get(0).get("absolute").getAsInt());
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject rank = ranks.get(i);
            boolean tie = i > 0 && ranks.get(i - 1).get("absolute").getAsInt() == rank.get("absolute").getAsInt();
            rank.addProperty("rank", tie ? ranks.get(i - 1).get("rank").getAsInt() : i + 1);
            rank.addProperty("maxRank", ranks.size());
            rank.addProperty("percentage", rank.get("absolute").getAsInt() * 100 / best);
        }
    }

    private static int rankOf(List<JsonObject> ranks, String userId) {
        for (JsonObject rank : ranks)
            if (userId != null && userId.equals(text(rank, "userId")))
                return rank.get("rank").getAsInt();
        return 0;
    }

    // ----- helpers -----

    private String categoryColor(String category) {
        for (JsonElement element : catalogue.getAsJsonArray("categories"))
            if (element.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(category))
                return element.getAsJsonObject().get("color").getAsString();
        return "#90A4AE";
    }

    /** The tab name of a category as the app sends it ("FollowUps" is the app's request name of Appointments). */
    private static String categoryName(String category) {
        if ("FollowUps".equalsIgnoreCase(category) || "Appts".equalsIgnoreCase(category))
            return "Appointments";
        if ("Medication".equalsIgnoreCase(category) || "Meds".equalsIgnoreCase(category))
            return "Medications";
        return category;
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject object : list)
            array.add(object);
        return array;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        if (value == null || value.isJsonNull())
            return null;
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A time as HH:mm:ss ("9:00" and "09:00:00" alike), or the fallback when there is none. */
    private static String time(String value, String fallback) {
        try {
            if (value == null || value.trim().isEmpty())
                return fallback;
            String[] parts = value.trim().split(":");
            return String.format("%02d:%02d:%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static LocalDate date(String value) {
        if (value == null || value.trim().isEmpty())
            return null;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(value.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (Exception e) {
                // try the next form
            }
        }
        return null;
    }
}
