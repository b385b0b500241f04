/*
 * Gson deserializer that turns a numeric epoch-milliseconds value into a Calendar.
 */
package cyvorio.helthcius.dao.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;

public class JsonCalenderDeserializer implements JsonDeserializer<Calendar> {

    @Override
    public Calendar deserialize(com.google.gson.JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonPrimitive throws IllegalStateException for an object or array element, and
        // getAsLong also accepts a numeric string such as "1500".
        long timestamp = json.getAsJsonPrimitive().getAsLong();
        // getInstance uses the default zone and locale, so fields such as hour depend on the
        // device even though the instant is fixed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }
}
