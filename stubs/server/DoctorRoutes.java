// Part of the stand-in for the app's REST server: a doctor's (captain's) members with the scores computed from their reports (Data.reports), the patient list, alerts, password, profile and log out.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

class DoctorRoutes {
    /** Rows a page of the patient list (role "5" and doctors' PatientList) holds. */
    private static final int PATIENT_PAGE_SIZE = 10;
    /** A report scoring below this raises an alert for the member's doctor or family. */
    private static final int ALERT_BELOW = 50;
    private static final String TOTAL = "Total";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final AppServer server;

    DoctorRoutes(AppServer server) {
        this.server = server;
        server.post("/captain/getDashboardDetails", this::dashboard);
        server.post("/captain/getPercentageOfCategories", this::percentageOfCategories);
        server.post("/doctorPatientList", request -> patientList(request, true));
        server.post("/v4/searchPatient", request -> patientList(request, false));
        server.post("/v4/listAlert", this::alerts);
        server.post("/v4/listAlertFamily", this::alerts);
    }

    // ------------------------------------------------------------------ dashboard

    private Object dashboard(AppServer.Request request) {
        String doctorId = doctorId(request);
        JsonObject doctor = server.data.user(doctorId);
        Period period = Period.of(request);
        String category = categoryOf(request);
        List<JsonObject> members = filterByName(membersOf(doctorId), request.string("name"));
        boolean ascending = "ASC".equalsIgnoreCase(request.string("order"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : members) {
            rows.add(memberRow(member, category, period));
        }
        Comparator<JsonObject> byScore = Comparator.comparingInt(row -> Integer.parseInt(row.get("selectedScore").getAsString()));
        rows.sort((ascending ? byScore : byScore.reversed()).thenComparing(row -> row.get("name").getAsString()));
        int page = Math.max(1, intOf(request, "page", 1));
        int size = Math.max(1, intOf(request, "size", 20));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            pageRows.add(rows.get(i));
        }

        JsonObject settings = settingsOf(doctor);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", doctor != null);
        answer.addProperty("userId", doctorId);
        answer.addProperty("totalMembers", rows.size());
        JsonArray categories = new JsonArray();
        for (String name : categoriesOf(membersOf(doctorId))) {
            categories.add(name);
        }
        answer.add("validCategories", categories);
        answer.add("categoryDisplayNames", categories.deepCopy());
        answer.add("tags", tagsOf(members));
        JsonObject userDetails = new JsonObject();
        userDetails.addProperty("isWhiteLabelled", bool(settings, "isWhiteLabelled"));
        JsonObject whiteLabel = settings.has("whiteLabelDetails") && settings.get("whiteLabelDetails").isJsonObject()
                ? settings.getAsJsonObject("whiteLabelDetails") : null;
        if (whiteLabel != null && whiteLabel.has("displayLogoMobile")) {
            userDetails.add("displayLogo", whiteLabel.get("displayLogoMobile"));
        }
        answer.add("userDetails", userDetails);
        answer.add("settings", settings);
        answer.addProperty("isPublicPostAllowed", bool(settings, "isPublicPostAllowed"));
        answer.addProperty("starredUser", bool(settings, "starredUser"));
        answer.addProperty("feedEnabled", bool(settings, "feedEnabled"));
        answer.addProperty("configuredMenu", bool(settings, "configuredMenu"));
        if (settings.has("menuItems")) {
            answer.add("menuItems", settings.get("menuItems"));
        }
        answer.add("members", pageRows);
        return answer;
    }

    /** One member as the dashboard lists it: the score in the chosen category and a status per category. */
    private JsonObject memberRow(JsonObject member, String category, Period period) {
        String userId = str(member, "userId");
        int score = score(userId, category, period);
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("user_id", userId);
        row.addProperty("name", nameOf(member));
        row.addProperty("firstName", str(member, "firstName"));
        row.addProperty("lastName", str(member, "lastName"));
        row.addProperty("email", str(member, "email"));
        row.addProperty("mobileNumber", str(member, "mobile"));
        row.addProperty("uniqueNumber", str(member, "userUniqueNumber"));
        row.addProperty("userImage", str(member, "userImage"));
        row.addProperty("privateUser", bool(member, "privateUser"));
        row.addProperty("selectedScore", String.valueOf(score));
        row.addProperty("selectedScoreLabel", score + "%");
        row.addProperty("hasNonViewedUploads", false);
        row.add("tags", member.has("tags") && member.get("tags").isJsonArray() ? member.get("tags") : new JsonArray());
        JsonArray status = new JsonArray();
        for (String type : reportedCategories(userId, period)) {
            JsonObject tab = new JsonObject();
            tab.addProperty("type", type);
            tab.addProperty("categoryDisplayName", type);
            tab.addProperty("colorCode", colorOf(score(userId, type, period)));
            tab.addProperty("color", colorOf(score(userId, type, period)));
            status.add(tab);
        }
        row.add("categoryStatus", status);
        return row;
    }

    private Object percentageOfCategories(AppServer.Request request) {
        String doctorId = doctorId(request);
        Period period = Period.of(request);
        List<JsonObject> members = filterByName(membersOf(doctorId), request.string("name"));
        JsonArray list = new JsonArray();
        for (String type : categoriesOf(membersOf(doctorId))) {
            List<Integer> scores = new ArrayList<>();
            for (JsonObject member : members) {
                String userId = str(member, "userId");
                if (!reportsOf(userId, type, period).isEmpty()) {
                    scores.add(score(userId, type, period));
                }
            }
            int percentage = (int) Math.round(scores.stream().mapToInt(Integer::intValue).average().orElse(0));
            JsonObject entry = new JsonObject();
            entry.addProperty("type", type);
            entry.addProperty("categoryDisplayName", type);
            entry.addProperty("percentage", percentage);
            entry.addProperty("colorCode", colorOf(percentage));
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("totalMembers", String.valueOf(members.size()));
        answer.add("percentageOfCategories", list);
        return answer;
    }

    // ------------------------------------------------------------------ patient list and alerts

    /** The members of userId with their overall score; paged, or all those whose name matches. */
    private Object patientList(AppServer.Request request, boolean paged) {
        String ownerId = request.string("userId");
        JsonObject owner = server.data.user(ownerId);
        List<JsonObject> members = paged ? membersOf(ownerId) : filterByName(membersOf(ownerId), request.string("name"));
        Period lifetime = new Period(null, null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : members) {
            String userId = str(member, "userId");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("firstName", str(member, "firstName"));
            row.addProperty("lastName", str(member, "lastName"));
            row.addProperty("email", str(member, "email"));
            row.addProperty("mobileNumber", str(member, "mobile"));
            row.addProperty("uniqueNumber", str(member, "userUniqueNumber"));
            row.addProperty("userImage", str(member, "userImage"));
            row.addProperty("privateUser", bool(member, "privateUser"));
            row.addProperty("isViewed", true);
            boolean reported = !reportsOf(userId, TOTAL, lifetime).isEmpty();
            row.addProperty("percentage", reported ? String.valueOf(score(userId, TOTAL, lifetime)) : "");
            JsonArray tabs = new JsonArray();
            for (String type : reportedCategories(userId, lifetime)) {
                JsonObject tab = new JsonObject();
                tab.addProperty("type", type);
                tab.addProperty("color", colorOf(score(userId, type, lifetime)));
                tabs.add(tab);
            }
            row.add("dynamicTabs", tabs);
            rows.add(row);
        }
        Comparator<JsonObject> byScore = Comparator.comparingInt(row -> {
            String percentage = row.get("percentage").getAsString();
            return percentage.isEmpty() ? -1 : Integer.parseInt(percentage);
        });
        rows.sort("asc".equalsIgnoreCase(request.string("sortBy")) ? byScore : byScore.reversed());
        JsonArray list = new JsonArray();
        int pageCount = (rows.size() + PATIENT_PAGE_SIZE - 1) / PATIENT_PAGE_SIZE;
        if (paged) {
            int page = Math.max(1, intOf(request, "pageNo", 1));
            for (int i = (page - 1) * PATIENT_PAGE_SIZE; i < Math.min(rows.size(), page * PATIENT_PAGE_SIZE); i++) {
                list.add(rows.get(i));
            }
        } else {
            rows.forEach(list::add);
        }
        JsonObject settings = settingsOf(owner);
        JsonObject userDetails = new JsonObject();
        userDetails.addProperty("isWhiteLabelled", bool(settings, "isWhiteLabelled"));
        if (settings.has("whiteLabelDetails") && settings.get("whiteLabelDetails").isJsonObject()) {
            JsonObject whiteLabel = settings.getAsJsonObject("whiteLabelDetails");
            userDetails.add("displayLogoMobile", whiteLabel.get("displayLogoMobile"));
            userDetails.add("displayScreen", whiteLabel.get("displayScreen"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", owner != null);
        if (owner == null) {
            answer.addProperty("error", "No such user");
        }
        answer.addProperty("pageCount", pageCount);
        answer.addProperty("todayDate", LocalDate.now().toString());
        answer.addProperty("currentServerDate", LocalDate.now().toString());
        answer.add("userDetails", userDetails);
        answer.add("patientList", list);
        return answer;
    }

    /** An alert for every report of the user's members that scored below ALERT_BELOW, newest first. */
    private Object alerts(AppServer.Request request) {
        List<JsonObject> alerts = new ArrayList<>();
        for (JsonObject member : membersOf(request.string("userId"))) {
            for (JsonObject report : reportsOf(str(member, "userId"), TOTAL, new Period(null, null))) {
                if (intOf(report, "score") < ALERT_BELOW) {
                    JsonObject alert = new JsonObject();
                    alert.addProperty("alertText", "<b>" + nameOf(member) + "</b> reported " + str(report, "parameterName")
                            + " " + str(report, "value") + " (score " + intOf(report, "score") + ")");
                    alert.addProperty("generated_on", str(report, "date"));
                    alerts.add(alert);
                }
            }
        }
        alerts.sort(Comparator.comparing((JsonObject alert) -> alert.get("generated_on").getAsString()).reversed());
        JsonArray list = new JsonArray();
        alerts.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", list);
        return answer;
    }

    // ------------------------------------------------------------------ scores

    /** The period a dashboard call asks for: a named one (searchBy) or its start and end dates. */
    static final class Period {
        final LocalDate from;
        final LocalDate to;

        Period(LocalDate from, LocalDate to) {
            this.from = from;
            this.to = to;
        }

        static Period of(AppServer.Request request) {
            String name = request.string("searchBy");
            LocalDate today = LocalDate.now();
            if (!isEmpty(name)) {
                switch (name.toLowerCase()) {
                    case "today":
                        return new Period(today, today);
                    case "week":
                        return new Period(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)), today);
                    case "month":
                        return new Period(today.withDayOfMonth(1), today);
                    case "year":
                        return new Period(today.withDayOfYear(1), today);
                    default:
                        return new Period(null, null);
                }
            }
            return new Period(dayOf(request.string("startDate")), dayOf(request.string("endDate")));
        }

        boolean holds(LocalDate day) {
            return day != null && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
        }
    }

    /** The member's reports in the period, in the category ("Total": all). */
    private List<JsonObject> reportsOf(String userId, String category, Period period) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject report : server.data.reports) {
            if (String.valueOf(userId).equals(str(report, "userId")) && period.holds(dayOf(str(report, "date")))
                    && (TOTAL.equalsIgnoreCase(category) || category.equalsIgnoreCase(str(report, "category")))) {
                list.add(report);
            }
        }
        return list;
    }

    /** The member's score in a category: the average score of the reports, 0 when there are none. */
    private int score(String userId, String category, Period period) {
        return (int) Math.round(reportsOf(userId, category, period).stream().mapToInt(report -> intOf(report, "score"))
                .average().orElse(0));
    }

    private TreeSet<String> reportedCategories(String userId, Period period) {
        TreeSet<String> categories = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject report : reportsOf(userId, TOTAL, period)) {
            categories.add(str(report, "category"));
        }
        return categories;
    }

    /** "Total", then every category any of the members ever reported in. */
    private List<String> categoriesOf(List<JsonObject> members) {
        TreeSet<String> categories = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject member : members) {
            categories.addAll(reportedCategories(str(member, "userId"), new Period(null, null)));
        }
        List<String> list = new ArrayList<>();
        list.add(TOTAL);
        list.addAll(categories);
        return list;
    }

    private static String colorOf(int score) {
        return score >= 70 ? "Green" : score >= 40 ? "Yellow" : "Red";
    }

    // ------------------------------------------------------------------ users

    /** The members who signed up under this doctor (or family user), and those a family user picked at sign-up. */
    private List<JsonObject> membersOf(String doctorId) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : usersWith("doctorId", doctorId)) {
            if (!isCaptain(user)) {
                members.add(user);
            }
        }
        JsonObject owner = server.data.user(doctorId);
        if (owner != null && owner.has("familyMembers")) {
            for (JsonElement member : owner.getAsJsonArray("familyMembers")) {
                members.add(server.data.user(member.getAsString()));
            }
        }
        return members;
    }

    private List<JsonObject> usersWith(String field, String value) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : server.data.users) {
            if (value != null && value.equalsIgnoreCase(str(user, field))) {
                users.add(user);
            }
        }
        return users;
    }

    /** Members whose name or a tag holds the text (any case); all of them when there is no text. */
    private static List<JsonObject> filterByName(List<JsonObject> members, String text) {
        if (isEmpty(text) || text.trim().isEmpty()) {
            return members;
        }
        String wanted = text.trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : members) {
            boolean tagged = member.has("tags") && member.get("tags").isJsonArray()
                    && member.get("tags").toString().toLowerCase().contains(wanted);
            if (nameOf(member).toLowerCase().contains(wanted) || tagged) {
                found.add(member);
            }
        }
        return found;
    }

    private static JsonArray tagsOf(List<JsonObject> members) {
        TreeSet<String> tags = new TreeSet<>();
        for (JsonObject member : members) {
            if (member.has("tags") && member.get("tags").isJsonArray()) {
                member.getAsJsonArray("tags").forEach(tag -> tags.add(tag.getAsString()));
            }
        }
        JsonArray list = new JsonArray();
        tags.forEach(list::add);
        return list;
    }

    private static boolean isCaptain(JsonObject user) {
        String role = str(user, "partyRoleId");
        return "2".equals(role) || "10".equals(role);
    }

    private static String doctorId(AppServer.Request request) {
        String id = request.string("docterId");
        return isEmpty(id) ? request.string("userId") : id;
    }

    private static String categoryOf(AppServer.Request request) {
        String category = request.string("category");
        return isEmpty(category) ? TOTAL : category;
    }

    /** The settings the user's login answers with: its plan's, with its own over them. */
    private JsonObject settingsOf(JsonObject user) {
        return user != null ? server.preLogin.loginAnswer(user).getAsJsonObject("settings") : new JsonObject();
    }

    private static String nameOf(JsonObject user) {
        return (str(user, "firstName") + " " + str(user, "lastName")).trim();
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject failure(JsonObject answer, String error) {
        answer.addProperty("success", false);
        answer.addProperty("error", error);
        return answer;
    }

    private static LocalDate dayOf(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim().split("[ T]")[0], DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static boolean bool(JsonObject object, String name) {
        return "true".equalsIgnoreCase(str(object, name));
    }

    private static int intOf(JsonObject object, String name) {
        try {
            return (int) Math.round(Double.parseDouble(str(object, name)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int intOf(AppServer.Request request, String name, int otherwise) {
        try {
            return (int) Math.round(Double.parseDouble(request.string(name)));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
