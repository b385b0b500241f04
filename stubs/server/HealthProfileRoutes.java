// Part of the stand-in for the app's REST server: the health profile, saved with camelCase keys and loaded with snake_case ones, and the member's tags.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class HealthProfileRoutes {
    /** The list sections: the key the save sends and the key the load answers with. */
    private static final String[][] LIST_SECTIONS = {{"allergies", "allergies"}, {"dispositionDetails", "dispotionDetails"},
            {"dietDetails", "dietDetails"}, {"healthHistories", "healthHistories"}, {"otherConditions", "otherConditions"},
            {"familyHistories", "familyHistories"}};
    /** The object sections; the last three go back under the names they were saved with. */
    private static final String[] OBJECT_SECTIONS = {"sexualHistory", "userLifestyleAndHabits", "userDetails", "profileDetails"};
    /** Saved field names whose loaded name differs; a name not listed goes back as it is. */
    private static final Map<String, String> SNAKE = new HashMap<>();

    static {
        String[][] names = {{"allergyType", "allergy_type"}, {"specificAllergy", "specific_allergy"},
                {"dispositionCondition", "disposition_condition"}, {"mealTime", "meal_time"},
                {"healthCondition", "health_condition"}, {"isControlled", "is_controlled"}, {"otherCondition", "other_condition"},
                {"historyCondition", "history_condition"}, {"isMultiplePartners", "is_multiple_partners"},
                {"useProtection", "use_protection"}, {"isSTDSymptoms", "is_std_symptoms"},
                {"habitsConditionTea", "habits_condition_tea"}, {"teaDailyFrequency", "tea_daily_frequency"},
                {"habitsConditionCoffee", "habits_condition_coffee"}, {"coffeeDailyFrequency", "coffee_daily_frequency"},
                {"habitsConditionAlcohol", "habits_condition_alcohol"}, {"alcoholDailyFrequency", "alcohol_daily_frequency"},
                {"habitsConditionSmoking", "habits_condition_smoking"}, {"smokingDailyFrequency", "smoking_daily_frequency"},
                {"habitsConditionPanMasala", "habits_condition_panmasala"}, {"panMasalaDailyFrequency", "panmasala_daily_frequency"},
                {"habitsConditionDrugsDaily", "habits_condition_drugsdaily"}, {"drugsDailyFrequency", "drugs_daily_frequency"},
                {"isExercise", "is_Exercise"}, {"exerciseDetails", "exercise_details"}, {"sleepTime", "sleep_time"},
                {"wakeUpTime", "wake_up_time"}, {"waterIntake", "water_intake"}};
        for (String[] name : names)
            SNAKE.put(name[0], name[1]);
    }

    /** Each user's profile as saved (camelCase keys), by userId. */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Each user's tags, by userId. */
    private final Map<String, JsonArray> tags = new ConcurrentHashMap<>();

    HealthProfileRoutes(final AppServer server) {
        server.post("/v4/userProfile", request -> {
            String userId = request.string("userId");
            if (server.data.user(userId) == null)
                return failure("No such user");
            JsonObject saved = profiles.getOrDefault(userId, new JsonObject());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            for (String[] section : LIST_SECTIONS) {
                JsonArray list = new JsonArray();
                JsonElement stored = saved.get(section[0]);
                if (stored != null && stored.isJsonArray()) {
                    for (JsonElement item : stored.getAsJsonArray())
                        list.add(snakeCase(item.getAsJsonObject(), false));
                }
                answer.add(section[1], list);
            }
            for (String section : OBJECT_SECTIONS) {
                JsonElement stored = saved.get(section);
                JsonObject object = stored != null && stored.isJsonObject() ? stored.getAsJsonObject() : new JsonObject();
                // The app reads the sexual history's answers as booleans and every other map as strings.
                answer.add(section, section.equals("sexualHistory") ? snakeCase(object, false) : snakeCase(object, true));
            }
            answer.add("tags", tags.getOrDefault(userId, new JsonArray()));
            return answer;
        });
        // A section the app leaves out of the save stays as it was.
        server.post("/member/saveMemberProfile", request -> {
            String userId = request.string("userId");
            if (server.data.user(userId) == null)
                return failure("No such user");
            JsonObject saved = profiles.computeIfAbsent(userId, id -> new JsonObject());
            JsonObject body = request.body();
            for (String[] section : LIST_SECTIONS) {
                JsonElement value = body.get(section[0]);
                if (value != null && value.isJsonArray())
                    saved.add(section[0], value);
            }
            for (String section : OBJECT_SECTIONS) {
                JsonElement value = body.get(section);
                if (value != null && value.isJsonObject())
                    saved.add(section, value);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
        server.post("/user/saveTags", request -> {
            String userId = request.string("userId");
            if (server.data.user(userId) == null)
                return failure("No such user");
            JsonElement list = request.body().get("tags");
            tags.put(userId, list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
    }

    /**
     * The saved item under the loaded names, without the app's display text and the details saved empty (absent, as
     * the app reads them); strings only when asked.
     */
    private static JsonObject snakeCase(JsonObject saved, boolean strings) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, JsonElement> field : saved.entrySet()) {
            if (field.getKey().equals("valueForShow") || field.getValue().isJsonNull()
                    || field.getValue().isJsonPrimitive() && field.getValue().getAsString().isEmpty())
                continue;
            JsonElement value = field.getValue();
            if (strings && value.isJsonPrimitive())
                value = new JsonPrimitive(value.getAsString());
            item.add(SNAKE.getOrDefault(field.getKey(), field.getKey()), value);
        }
        return item;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error", error);
        return answer;
    }
}
