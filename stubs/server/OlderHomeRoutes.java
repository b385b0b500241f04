// Part of the stand-in for the app's REST server: the older member home (dashboard tiles, habits, medication and appointment tabs, video links).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A member is given the parameters of a small catalogue by the categories of its plan (the dashboard's tab types):
 * GetHealthy, and a member of no known plan, Habits, Mind, Medications, Appts and Exercise; FitAtWork the Vitals,
 * Nutrition and Exercise pages; and on the page of their category the parameters configured for the member (by
 * /parameter/assign, by itself, or ticked in a package), with what it reported for them in the member home. What a
 * member reports here is kept per day; the lists show it back, and every score is counted from it, over the member's
 * own parameters: a task is green when its report meets the target (a vital: when it lies within the normal range),
 * red when it does not, blue while unreported; the score is the number of green tasks out of all of them.
 */
class OlderHomeRoutes {
    private static final String DAY = "yyyy-MM-dd";

    /** One task of the catalogue: a parameter due at one or more times of day. */
    private static class Parameter {
        final String id, category, dataType, name, displayName;
        final String[] times;
        String target = "Yes", dose, unit, instruction, doctorName, kind, description, valueLabel1, valueLabel2, subCategory;
        String[] links;
        /** A vital's normal range, of its first and (dual) second value. */
        float lower1, upper1, lower2, upper2;
        /** A configured SETS parameter's sets, as last reported in the member home or as configured. */
        JsonElement sets;

        Parameter(String id, String category, String dataType, String displayName, String... times) {
            this.id = id;
            this.category = category;
            this.dataType = dataType;
            this.name = displayName;
            this.displayName = displayName;
            this.times = times;
        }
    }

    private static final Map<String, String> DISPLAY_NAMES = new LinkedHashMap<>();
    private static final Map<String, String> COLOURS = new LinkedHashMap<>();
    private static final List<Parameter> CATALOGUE = new ArrayList<>();
    /** The categories of each plan's members (by the planCode sign-up stores on the user); no known plan: GetHealthy's. */
    private static final Map<String, List<String>> PLAN_CATEGORIES = new LinkedHashMap<>();
    private static final String DEFAULT_PLAN = "GetHealthy";

    static {
        DISPLAY_NAMES.put("Habits", "Habits");
        DISPLAY_NAMES.put("Mind", "Mind");
        DISPLAY_NAMES.put("Medications", "Medications");
        DISPLAY_NAMES.put("Appts", "Appointments");
        DISPLAY_NAMES.put("Vitals", "Vitals");
        DISPLAY_NAMES.put("Nutrition", "Nutrition");
        DISPLAY_NAMES.put("Exercise", "Exercise");
        PLAN_CATEGORIES.put("GetHealthy", Arrays.asList("Habits", "Mind", "Medications", "Appts", "Exercise"));
        PLAN_CATEGORIES.put("FitAtWork", Arrays.asList("Vitals", "Nutrition", "Exercise"));
        COLOURS.put("Habits", "#4CAF50");
        COLOURS.put("Mind", "#7E57C2");
        COLOURS.put("Medications", "#29B6F6");
        COLOURS.put("Appts", "#FF7043");
        COLOURS.put("Vitals", "#EF5350");
        COLOURS.put("Nutrition", "#FFA726");
        COLOURS.put("Exercise", "#26A69A");
        Parameter water = new Parameter("101", "Habits", "BOOLEAN", "Drink eight glasses of water", "09:00:00");
        water.description = "Spread over the day";
        CATALOGUE.add(water);
        Parameter reading = new Parameter("102", "Habits", "NUMBER", "Minutes of reading", "21:00:00");
        reading.target = "30";
        reading.unit = "min";
        CATALOGUE.add(reading);
        Parameter meditation = new Parameter("151", "Mind", "BOOLEAN", "Ten minutes of meditation", "07:00:00");
        meditation.links = new String[]{"https://www.youtube.com/watch?v=inpok4MKVLM", "https://www.youtube.com/watch?v=O-6f5wQXSu8"};
        CATALOGUE.add(meditation);
        Parameter vitaminD = new Parameter("201", "Medications", "BOOLEAN", "Vitamin D", "08:00:00", "13:00:00", "20:00:00");
        vitaminD.dose = "1 tablet";
        vitaminD.unit = "1000 IU";
        vitaminD.instruction = "After a meal";
        CATALOGUE.add(vitaminD);
        Parameter followUp = new Parameter("301", "Appts", "BOOLEAN", "Cardiology follow-up", "10:00:00");
        followUp.kind = "FollowUps";
        followUp.doctorName = "Dr. Meera Rao";
        CATALOGUE.add(followUp);
        Parameter test = new Parameter("302", "Appts", "BOOLEAN", "Fasting blood sugar", "07:30:00");
        test.kind = "Tests";
        CATALOGUE.add(test);
        Parameter pressure = new Parameter("401", "Vitals", "NUMBER", "Blood pressure", "08:00:00");
        pressure.valueLabel1 = "Systolic";
        pressure.valueLabel2 = "Diastolic";
        pressure.unit = "mmHg";
        pressure.lower1 = 90;
        pressure.upper1 = 140;
        pressure.lower2 = 60;
        pressure.upper2 = 90;
        CATALOGUE.add(pressure);
        Parameter pulse = new Parameter("402", "Vitals", "NUMBER", "Pulse", "08:00:00");
        pulse.unit = "bpm";
        pulse.lower1 = 60;
        pulse.upper1 = 100;
        CATALOGUE.add(pulse);
        Parameter fruit = new Parameter("501", "Nutrition", "BOOLEAN", "Fruit with breakfast", "08:30:00");
        fruit.subCategory = "Food";
        CATALOGUE.add(fruit);
        Parameter walk = new Parameter("601", "Exercise", "NUMBER", "Minutes of walking", "18:00:00");
        walk.target = "30";
        walk.unit = "min";
        walk.subCategory = "Aerobic";
        CATALOGUE.add(walk);
    }

    private final AppServer server;
    /** The data this state belongs to: a reset of the server gives a new Data, and this area starts again with it. */
    private Data stateOf;
    /** userId → day → parameterId_time → the report as sent, with its colour. */
    private Map<String, Map<String, Map<String, JsonObject>>> reports;
    /** parameterId → index of the link handed out now. */
    private Map<String, Integer> linkIndex;

    OlderHomeRoutes(final AppServer server) {
        this.server = server;
        server.post("/member/getDashboardDetails", request -> dashboard(request.string("userId")));
        server.post("/member/getUserDetailsAndConfigurations", request -> configurations(request.string("userId")));
        server.post("/member/getReportedData", request -> reportedData(request.string("userId"), request.string("fromDate"), request.string("toDate")));
        server.post("/habits/getHabitAdditionalParameters", request -> habits(request.string("userId"), request.string("category"), dayOf(request.string("contextDate"))));
        server.post("/habits/saveAdditionalParameterData", request -> {
            JsonObject body = request.body();
            String userId = request.string("userId");
            String category = request.string("category");
            String day = dayOf(request.string("contextDate"));
            if (body.has("parameterList")) {
                for (JsonElement entry : body.getAsJsonArray("parameterList"))
                    store(userId, entry.getAsJsonObject(), "configuredReportingTimeStr", day);
            } else {
                // The upload form: one parameter, its time under configured_reporting_time.
                store(userId, body, "configured_reporting_time", day);
                Parameter parameter = parameter(userId, request.string("parameterId"));
                if (category == null && parameter != null)
                    category = parameter.category;
            }
            return habits(userId, category, day);
        });
        server.post("/parameter/rotateLink", request -> {
            Parameter parameter = parameter(request.string("userId"), request.string("parameterId"));
            if (parameter == null || parameter.links == null)
                return failure("No other link for this parameter");
            state();
            linkIndex.merge(parameter.id, 1 % parameter.links.length, (a, b) -> (a + 1) % parameter.links.length);
            return habits(request.string("userId"), parameter.category, day(0));
        });
        server.post("/v4/userParameterAndDataMedication", request -> medication(request.string("userId"), dayOf(request.string("contextDate")), false));
        server.get("/userParameterAndDataMedication/{userId}", request -> medication(request.params.get("userId"), day(-1), true));
        server.post("/v4/parameterDataMedication", request -> {
            String userId = request.string("userId");
            String day = dayOf(request.string("contextDate"));
            for (JsonElement entry : request.body().getAsJsonArray("parameterList"))
                store(userId, entry.getAsJsonObject(), "configuredReportingTimeStr", day);
            return medication(userId, day, false);
        });
        server.post("/v4/userParameterAndDataFollowUpsAndTests", request -> appointments(request.string("userId"), false));
        server.post("/v4/parameterDataAppointments", request -> {
            String userId = request.string("userId");
            for (JsonElement entry : request.body().getAsJsonArray("parameterList"))
                store(userId, entry.getAsJsonObject(), "configuredReportingTimeStr", day(0));
            return appointments(userId, true);
        });
        // Also rotateLinkVitals's route: Vitals have no links to hand out, so it answers the list.
        server.post("/v4/userParameterAndData1", request -> vitals(request.string("userId"), dayOf(request.string("contextDate"))));
        server.post("/v4/parameterData1", request -> {
            String userId = request.string("userId");
            String day = dayOf(request.string("contextDate"));
            for (JsonElement entry : request.body().getAsJsonArray("parameterList"))
                store(userId, entry.getAsJsonObject(), "configuredReportingTimeStr", day);
            return vitals(userId, day);
        });
        server.post("/getNutritionData", request -> camelCaseList(request.string("userId"), "Nutrition", dayOf(request.string("contextDate"))));
        server.post("/saveMultipleConfiguredNutrition", request -> {
            String userId = request.string("userId");
            String day = dayOf(request.string("contextDate"));
            for (JsonElement entry : request.body().getAsJsonArray("parameterList"))
                store(userId, entry.getAsJsonObject(), "configuredReportingTimeStr", day);
            return camelCaseList(userId, "Nutrition", day);
        });
        server.post("/v4/userParameterAndDataExercise", request -> camelCaseList(request.string("userId"), "Exercise", dayOf(request.string("contextDate"))));
        server.post("/v4/parameterDataExercise", request -> {
            String userId = request.string("userId");
            String day = dayOf(request.string("contextDate"));
            for (JsonElement entry : request.body().getAsJsonArray("parameterList"))
                store(userId, entry.getAsJsonObject(), "configuredReportingTimeStr", day);
            return camelCaseList(userId, "Exercise", day);
        });
        // The original under name1, a smaller copy (image) under name2; the answer names the original.
    }

    private synchronized void state() {
        if (stateOf != server.data) {
            stateOf = server.data;
            reports = new ConcurrentHashMap<>();
            linkIndex = new ConcurrentHashMap<>();
        }
    }

    /** A parameter configured for a member (one of MemberTaskRoutes' rows), under its configuration's id. */
    private static Parameter configured(JsonObject row) {
        String category = string(row, "category");
        Parameter parameter = new Parameter(string(row, "configurationId"), "Appointments".equals(category) ? "Appts" : category,
                string(row, "dataType"), string(row, "displayName"), string(row, "configuredReportingTime"));
        parameter.target = row.has("target") ? string(row, "target") : parameter.target;
        parameter.unit = string(row, "unit");
        parameter.dose = string(row, "dose");
        parameter.lower1 = row.has("normalLowerLimit1") ? row.get("normalLowerLimit1").getAsFloat() : 0;
        parameter.upper1 = row.has("normalUpperLimit1") ? row.get("normalUpperLimit1").getAsFloat() : 0;
        parameter.sets = row.get("set_details");
        return parameter;
    }

    /** A parameter of the catalogue or one configured for the member. */
    private Parameter parameter(String userId, String id) {
        for (Parameter parameter : CATALOGUE)
            if (parameter.id.equals(id))
                return parameter;
        for (JsonObject row : server.memberTasks.assignedParameters(userId))
            if (string(row, "configurationId").equals(id))
                return configured(row);
        return null;
    }

    /** The categories of the member's plan. */
    private List<String> categoriesOf(String userId) {
        JsonObject user = server.data.user(userId);
        String plan = user == null ? null : string(user, "planCode");
        return PLAN_CATEGORIES.getOrDefault(plan, PLAN_CATEGORIES.get(DEFAULT_PLAN));
    }

    /**
     * The catalogue's parameters of the member's plan's categories, and those configured for the member: with a day,
     * those due that day (by MemberTaskRoutes' rule), without, all of them.
     */
    private List<Parameter> parametersOf(String userId, String day) {
        List<String> categories = categoriesOf(userId);
        List<Parameter> parameters = new ArrayList<>();
        for (Parameter parameter : CATALOGUE)
            if (categories.contains(parameter.category))
                parameters.add(parameter);
        for (JsonObject row : server.memberTasks.assignedParameters(userId, day == null ? LocalDate.now() : LocalDate.parse(day), day != null))
            parameters.add(configured(row));
        return parameters;
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat(DAY, Locale.ENGLISH).format(calendar.getTime());
    }

    /** The day's reports made here, and those of the member's configured parameters made in the member home. */
    private Map<String, JsonObject> reportsOf(String userId, String day) {
        Map<String, JsonObject> reported = new HashMap<>(storedReports(userId, day));
        for (JsonObject row : server.memberTasks.assignedParameters(userId, LocalDate.parse(day), false))
            if (row.has("colorCode"))
                reported.put(string(row, "configurationId") + "_" + string(row, "configuredReportingTime"), row);
        return reported;
    }

    private Map<String, JsonObject> storedReports(String userId, String day) {
        state();
        return reports.computeIfAbsent(String.valueOf(userId), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(day, k -> new ConcurrentHashMap<>());
    }

    /** The day a doctor looks at (contextDate, yyyy-MM-dd or yyyy/MM/dd), or today. */
    private static String dayOf(String contextDate) {
        return contextDate != null && contextDate.length() >= 10 ? contextDate.substring(0, 10).replace('/', '-') : day(0);
    }

    /** Keeps one reported entry for the day, under its parameter and time, with the colour the server gives it. */
    private void store(String userId, JsonObject entry, String timeKey, String day) {
        if (entry.has("userId") && !entry.get("userId").isJsonNull())
            userId = entry.get("userId").getAsString();
        String id = string(entry, "parameterId");
        Parameter parameter = parameter(userId, id);
        String time = string(entry, timeKey);
        if (parameter == null || time == null)
            return;
        JsonObject report = new JsonObject();
        report.addProperty("parameterId", id);
        report.addProperty("time", time);
        report.addProperty("reportedData1", string(entry, "reportedData1"));
        report.addProperty("reportedData2", string(entry, "reportedData2"));
        report.addProperty("thumbnailName", string(entry, "thumbnailName"));
        report.add("set_details", entry.get("setDetails"));
        report.addProperty("reportedAt", System.currentTimeMillis());
        report.addProperty("colorCode", colour(parameter, string(entry, "reportedData1"), string(entry, "reportedData2")));
        storedReports(userId, day).put(id + "_" + time, report);
        // Kept in Data.reports too, as the member's tasks are, for the timeline, the health score and the dashboards.
        MemberTaskRoutes.Report shared = new MemberTaskRoutes.Report();
        shared.reportedDataId = "older/" + userId + "/" + day + "/" + id + "_" + time;
        shared.userId = userId;
        shared.parameterId = id;
        shared.displayName = parameter.displayName;
        shared.category = DISPLAY_NAMES.get(parameter.category);
        shared.dataType = parameter.dataType;
        shared.reportedData1 = string(entry, "reportedData1");
        shared.reportedData2 = string(entry, "reportedData2");
        shared.colorCode = report.get("colorCode").getAsString();
        shared.date = day;
        MemberTaskRoutes.of(server).share(shared);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Green when the report meets the target, yellow when a number falls short of it, red otherwise; a vital is green
     * when its value (both values of a dual one) lies within the normal range.
     */
    private static String colour(Parameter parameter, String value, String value2) {
        if (value == null || value.isEmpty())
            return "blue";
        if ("Vitals".equals(parameter.category)) {
            try {
                boolean normal = within(value, parameter.lower1, parameter.upper1)
                        && (parameter.valueLabel2 == null || within(value2, parameter.lower2, parameter.upper2));
                return normal ? "Green" : "Red";
            } catch (NumberFormatException | NullPointerException e) {
                return "Red";
            }
        }
        if ("NUMBER".equals(parameter.dataType)) {
            try {
                double reported = Double.parseDouble(value);
                return reported >= Double.parseDouble(parameter.target) ? "Green" : reported > 0 ? "Yellow" : "Red";
            } catch (NumberFormatException e) {
                return "Red";
            }
        }
        return parameter.target.equalsIgnoreCase(value) ? "Green" : "Red";
    }

    private static boolean within(String value, float lower, float upper) {
        float reported = Float.parseFloat(value);
        return reported >= lower && reported <= upper;
    }

    /** A category's (or, with null, all the member's) counts: total, green, yellow, red, blue, score, percentage. */
    private JsonObject score(String userId, String category, String day) {
        Map<String, JsonObject> reported = reportsOf(userId, day);
        int total = 0, green = 0, yellow = 0, red = 0, blue = 0;
        for (Parameter parameter : parametersOf(userId, day)) {
            if (category == null ? !categoriesOf(userId).contains(parameter.category) : !category.equals(parameter.category))
                continue;
            for (String time : parameter.times) {
                total++;
                JsonObject report = reported.get(parameter.id + "_" + time);
                String colour = report == null ? "blue" : report.get("colorCode").getAsString();
                if ("Green".equals(colour)) green++;
                else if ("Yellow".equals(colour)) yellow++;
                else if ("Red".equals(colour)) red++;
                else blue++;
            }
        }
        JsonObject score = new JsonObject();
        score.addProperty("score", green);
        score.addProperty("total", total);
        score.addProperty("percentage", total == 0 ? 0 : green * 100 / total);
        score.addProperty("green", green);
        score.addProperty("yellow", yellow);
        score.addProperty("red", red);
        score.addProperty("blue", blue);
        return score;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error", error);
        return answer;
    }

    private JsonObject dashboard(String userId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("todayDate", day(0));
        answer.addProperty("currentServerDate", new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH).format(new Date()));
        JsonObject all = score(userId, null, day(0));
        answer.add("healthScore", all);
        JsonArray tabs = new JsonArray();
        for (String category : categoriesOf(userId)) {
            JsonObject tab = score(userId, category, day(0));
            tab.addProperty("type", category);
            tab.addProperty("categoryDisplayName", DISPLAY_NAMES.get(category));
            tab.addProperty("color", COLOURS.get(category));
            tabs.add(tab);
        }
        answer.add("dynamicTabs", tabs);
        for (String colour : new String[]{"green", "yellow", "red", "blue"})
            answer.add(colour, all.get(colour));
        JsonObject user = server.data.user(userId);
        if (user != null)
            answer.add("settings", server.preLogin.loginAnswer(user).get("settings"));
        return answer;
    }

    private JsonObject habits(String userId, String category, String day) {
        Map<String, JsonObject> reported = reportsOf(userId, day);
        JsonArray details = new JsonArray();
        for (Parameter parameter : parametersOf(userId, day)) {
            if (!parameter.category.equals(category))
                continue;
            for (String time : parameter.times) {
                JsonObject row = taskRow(parameter, time, reported.get(parameter.id + "_" + time));
                if (parameter.links != null)
                    row.addProperty("videoUrl", parameter.links[linkIndex.getOrDefault(parameter.id, 0)]);
                details.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("details", details);
        answer.add("healthScore", score(userId, category, day));
        return answer;
    }

    /** The fields every camelCase task row carries (habits, nutrition, exercise), with the day's report if any. */
    private JsonObject taskRow(Parameter parameter, String time, JsonObject report) {
        JsonObject row = new JsonObject();
        row.addProperty("parameterId", parameter.id);
        row.addProperty("parameterName", parameter.name);
        row.addProperty("displayName", parameter.displayName);
        row.addProperty("valueLabel1", parameter.displayName);
        row.addProperty("description", parameter.description);
        row.addProperty("dataType", parameter.dataType);
        row.addProperty("category", parameter.category);
        row.addProperty("categoryColor", COLOURS.get(parameter.category));
        row.addProperty("target", parameter.target);
        row.addProperty("unit", parameter.unit);
        row.addProperty("configuredReportingTime", time);
        row.addProperty("validTill", day(30));
        addReport(row, report);
        return row;
    }

    /** A camelCase row's reported values, when the member has reported it. */
    private static void addReport(JsonObject row, JsonObject report) {
        if (report != null) {
            row.add("reportedData1", report.get("reportedData1"));
            row.add("reportedData2", report.get("reportedData2"));
            row.add("thumbnailName", report.get("thumbnailName"));
            row.add("colorCode", report.get("colorCode"));
        }
    }

    /** The server's clock and day, which the older pages colour their rows against. */
    private static void addServerTimes(JsonObject answer, String day) {
        answer.addProperty("currentServerTimeIST", new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()));
        answer.addProperty("todayDate", day);
        answer.addProperty("currentServerDate", new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH).format(new Date()));
    }

    /** A day's doses: as MedicationData, or as the previous day's MedicationPData rows. */
    private JsonObject medication(String userId, String day, boolean previousDay) {
        Map<String, JsonObject> reported = reportsOf(userId, day);
        JsonArray data = new JsonArray();
        for (Parameter parameter : parametersOf(userId, day)) {
            if (!"Medications".equals(parameter.category))
                continue;
            for (String time : parameter.times) {
                JsonObject row = new JsonObject();
                JsonObject report = reported.get(parameter.id + "_" + time);
                if (previousDay) {
                    row.addProperty("parameter_id", parameter.id);
                    row.addProperty("parameter_name", parameter.name);
                    row.addProperty("value_label1", parameter.displayName);
                } else {
                    row.addProperty("parameterId", parameter.id);
                    row.addProperty("parameterName", parameter.name);
                    row.addProperty("displayName", parameter.displayName);
                    row.addProperty("data_type", parameter.dataType);
                    row.addProperty("category", parameter.category);
                    row.addProperty("categoryColor", COLOURS.get(parameter.category));
                    row.addProperty("valid_till", day(30));
                }
                row.addProperty("dose", parameter.dose);
                row.addProperty("unit", parameter.unit);
                row.addProperty("special_instruction", parameter.instruction);
                row.addProperty("configured_reporting_time", time);
                row.addProperty("reporting_time", time);
                if (report != null) {
                    row.add("reported_data1", report.get("reportedData1"));
                    row.add("color_code", report.get("colorCode"));
                }
                data.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        if (!previousDay) {
            addServerTimes(answer, day);
            answer.add("healthScore", score(userId, "Medications", day));
        }
        return answer;
    }

    /** A day's vitals as VitalsData rows (snake_case), with the server's time the rows are coloured against. */
    private JsonObject vitals(String userId, String day) {
        Map<String, JsonObject> reported = reportsOf(userId, day);
        JsonArray data = new JsonArray();
        for (Parameter parameter : parametersOf(userId, day)) {
            if (!"Vitals".equals(parameter.category))
                continue;
            for (String time : parameter.times) {
                JsonObject row = new JsonObject();
                row.addProperty("parameter_id", parameter.id);
                row.addProperty("parameter_name", parameter.name);
                row.addProperty("displayName", parameter.displayName);
                row.addProperty("value_label1", parameter.valueLabel1 != null ? parameter.valueLabel1 : parameter.displayName);
                row.addProperty("value_label2", parameter.valueLabel2);
                row.addProperty("data_type", parameter.dataType);
                row.addProperty("dataType", parameter.dataType);
                row.addProperty("is_dual_type", parameter.valueLabel2 != null);
                row.addProperty("unit", parameter.unit);
                row.addProperty("normal_lower_Limit1", parameter.lower1);
                row.addProperty("normal_upper_Limit1", parameter.upper1);
                row.addProperty("normal_lower_Limit2", parameter.lower2);
                row.addProperty("normal_upper_Limit2", parameter.upper2);
                row.addProperty("categoryColor", COLOURS.get(parameter.category));
                row.addProperty("configured_reporting_time", time);
                row.addProperty("validTill", day(30));
                JsonObject report = reported.get(parameter.id + "_" + time);
                if (report != null) {
                    row.add("reported_data1", report.get("reportedData1"));
                    row.add("reported_data2", report.get("reportedData2"));
                    row.add("color_code", report.get("colorCode"));
                    row.add("reportedAt", report.get("reportedAt"));
                }
                data.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        addServerTimes(answer, day);
        answer.add("healthScore", score(userId, "Vitals", day));
        return answer;
    }

    /** A day's Nutrition (NutritionData.nutritionData) or Exercise (ExerciseData.exerciseDetails) rows, camelCase. */
    private JsonObject camelCaseList(String userId, String category, String day) {
        Map<String, JsonObject> reported = reportsOf(userId, day);
        JsonArray rows = new JsonArray();
        for (Parameter parameter : parametersOf(userId, day)) {
            if (!category.equals(parameter.category))
                continue;
            for (String time : parameter.times) {
                JsonObject row = taskRow(parameter, time, reported.get(parameter.id + "_" + time));
                row.addProperty("subCategory", parameter.subCategory);
                row.addProperty("reportingTime", time);
                JsonObject report = reported.get(parameter.id + "_" + time);
                row.add("set_details", report != null && report.has("set_details") ? report.get("set_details") : parameter.sets);
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("Nutrition".equals(category) ? "nutritionData" : "exerciseDetails", rows);
        addServerTimes(answer, day);
        answer.add("healthScore", score(userId, category, day));
        return answer;
    }

    private JsonObject appointments(String userId, boolean updated) {
        Map<String, JsonObject> reported = reportsOf(userId, day(0));
        JsonArray list = new JsonArray();
        for (Parameter parameter : parametersOf(userId, day(0))) {
            if (!"Appts".equals(parameter.category))
                continue;
            for (String time : parameter.times) {
                JsonObject row = new JsonObject();
                row.addProperty("parameterId", parameter.id);
                row.addProperty("parameterName", parameter.name);
                row.addProperty("parameter_name", parameter.displayName);
                row.addProperty("displayName", parameter.displayName);
                row.addProperty("valueLabel1", parameter.displayName);
                row.addProperty("category", parameter.kind);
                row.addProperty("categoryColor", COLOURS.get(parameter.category));
                row.addProperty("dataType", parameter.dataType);
                row.addProperty("doctorName", parameter.doctorName);
                row.addProperty("dueTimeObj", time);
                row.addProperty("configuredReportingTime", time);
                row.addProperty("configuredReportingTimeStr", time);
                row.addProperty("validTill", day(30));
                addReport(row, reported.get(parameter.id + "_" + time));
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("isUpdated", updated);
        answer.add("finalList", list);
        answer.add("healthScore", score(userId, "Appts", day(0)));
        return answer;
    }

    /** A time of day as the app's local database keeps it: HH:mm:ss on the first day of the epoch, in milliseconds. */
    private static long timeOfDay(String time) {
        try {
            return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** The member and its parameters as the app's local database keeps them (times as epoch milliseconds). */
    private JsonObject configurations(String userId) {
        JsonArray configurations = new JsonArray();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (Parameter parameter : parametersOf(userId, null)) {
            JsonObject row = new JsonObject();
            row.addProperty("parameterId", Integer.parseInt(parameter.id));
            row.addProperty("parameterName", parameter.name);
            row.addProperty("displayName", parameter.displayName);
            row.addProperty("valueLabel1", parameter.displayName);
            row.addProperty("dataType", parameter.dataType);
            row.addProperty("category", "Appts".equals(parameter.category) ? "Appointments" : parameter.category);
            row.addProperty("frequencyUnit", "daily");
            row.addProperty("target", parameter.target);
            row.addProperty("dose", parameter.dose);
            row.addProperty("unit", parameter.unit);
            row.addProperty("specialInstruction", parameter.instruction);
            row.addProperty("doctorName", parameter.doctorName);
            if ("Vitals".equals(parameter.category)) {
                row.addProperty("valueLabel1", parameter.valueLabel1 != null ? parameter.valueLabel1 : parameter.displayName);
                row.addProperty("valueLabel2", parameter.valueLabel2);
                row.addProperty("isDualType", parameter.valueLabel2 != null);
                row.addProperty("normalLowerLimit1", (int) parameter.lower1);
                row.addProperty("normalUpperLimit1", (int) parameter.upper1);
                row.addProperty("normalLowerLimit2", (int) parameter.lower2);
                row.addProperty("normalUpperLimit2", (int) parameter.upper2);
            }
            row.addProperty("validFrom", today.getTimeInMillis());
            row.addProperty("validTill", today.getTimeInMillis() + 30L * 24 * 3600 * 1000);
            JsonArray times = new JsonArray();
            for (String time : parameter.times)
                times.add(String.valueOf(timeOfDay(time)));
            row.add("configuredReportingTimes", times);
            configurations.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("userDetails", server.data.user(userId));
        answer.add("parameterConfigurations", configurations);
        return answer;
    }

    /** The member's reports between two days (yyyy-MM-dd, both included), as the local database keeps them. */
    private JsonObject reportedData(String userId, String fromDate, String toDate) {
        state();
        JsonArray rows = new JsonArray();
        Map<String, Map<String, JsonObject>> byDay = reports.getOrDefault(String.valueOf(userId), new ConcurrentHashMap<>());
        for (Map.Entry<String, Map<String, JsonObject>> day : byDay.entrySet()) {
            if (fromDate != null && day.getKey().compareTo(fromDate.substring(0, Math.min(10, fromDate.length()))) < 0)
                continue;
            if (toDate != null && day.getKey().compareTo(toDate.substring(0, Math.min(10, toDate.length()))) > 0)
                continue;
            for (JsonObject report : day.getValue().values()) {
                Parameter parameter = parameter(userId, report.get("parameterId").getAsString());
                // A package parameter's reports leave with the parameter when the member unticks it.
                if (parameter == null)
                    continue;
                JsonObject row = new JsonObject();
                row.add("parameterId", report.get("parameterId"));
                row.addProperty("parameterName", parameter.name);
                row.addProperty("category", "Appts".equals(parameter.category) ? "Appointments" : parameter.category);
                row.add("colorCode", report.get("colorCode"));
                row.add("reportedData1", report.get("reportedData1"));
                row.add("reportedData2", report.get("reportedData2"));
                row.add("reportedAt", report.get("reportedAt"));
                try {
                    row.addProperty("configuredReportingTime", timeOfDay(report.get("time").getAsString()));
                    row.addProperty("reportedOn", new SimpleDateFormat(DAY, Locale.ENGLISH).parse(day.getKey()).getTime());
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("reportedData", rows);
        return answer;
    }
}
