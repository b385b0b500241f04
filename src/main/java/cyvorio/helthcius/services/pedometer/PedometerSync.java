package cyvorio.helthcius.services.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.room.databse.AimeoRoomDatabase;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.PedometerRaw;
import cyvorio.helthcius.room.entitis.PedometerResult;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns the phone's step-sensor events into the day's step count and walking time, and sends them
 * to the server as wearable data. The count is kept in Config.getStepCount() as
 * {"1": steps, "date": "yyyy-MM-dd"}; each walking bout is a pedometer_raw row, and the summed
 * walking time of the signed-in user is one pedometer_result row. Everything starts again at
 * zero with the first step of a new day.
 */
public class PedometerSync {

    /**
     * The pedometer's health type. It is also the key of the step count in Config's JSON, which
     * Config.setStepCount(null) counts up.
     */
    public static final int TYPE_WALK = 1;
    private static final String NAME_WALK = "Walk";
    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_OPEN = 1;
    private static final String KEY_STEPS = String.valueOf(TYPE_WALK);
    private static final String KEY_DATE = "date";
    /**
     * Two steps further apart than this belong to different bouts, and the pause between them is
     * not counted as walking time.
     */
    private static final long BOUT_GAP_MILLIS = 10 * 1000;

    private static PedometerSync instance;

    private PedometerSync() {
    }

    public static synchronized PedometerSync getInstance() {
        if (instance == null) {
            instance = new PedometerSync();
        }
        return instance;
    }

    /**
     * Counts one step taken at timeMillis. Writes to Room, so it must run off the main thread.
     * Without a signed-in user only the step count goes up.
     */
    public synchronized void recordStep(Context context, long timeMillis) {
        try {
            AimeoRoomDatabase database = DataBaseClient.getInstance(context);
            startDay(database, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis)));
            Config.setStepCount(null);
            String userId = Config.getUserId();
            if (userId == null) {
                return;
            }
            List<PedometerRaw> openBouts = database.pedoMeterRawDao()
                    .getPedometerRawData(userId, String.valueOf(TYPE_WALK), String.valueOf(STATUS_OPEN));
            PedometerRaw bout = openBouts.isEmpty() ? null : openBouts.get(openBouts.size() - 1);
            if (bout != null && bout.getTime() != null && timeMillis >= bout.getTime()
                    && timeMillis - bout.getTime() <= BOUT_GAP_MILLIS) {
                // The bout goes on: the time since its last step is walking time.
                addWalkingTime(database, userId, timeMillis - bout.getTime());
                database.pedoMeterRawDao().updatePedometerResultColumn(bout.getId(), String.valueOf(timeMillis));
            } else {
                for (PedometerRaw openBout : openBouts) {
                    openBout.setStatus(STATUS_CLOSED);
                    database.pedoMeterRawDao().insertPedometer(openBout);
                }
                PedometerRaw newBout = new PedometerRaw();
                newBout.setUserId(userId);
                newBout.setType(TYPE_WALK);
                newBout.setName(NAME_WALK);
                newBout.setStatus(STATUS_OPEN);
                newBout.setTime(timeMillis);
                database.pedoMeterRawDao().insertPedometer(newBout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first step of a new day the stored count and both tables are emptied. A day that was
     * never synced is lost.
     */
    private void startDay(AimeoRoomDatabase database, String day) throws Exception {
        JSONObject counter = readCounter();
        if (!day.equals(counter.optString(KEY_DATE))) {
            JSONObject newCounter = new JSONObject();
            newCounter.put(KEY_DATE, day);
            Config.setStepCount(newCounter.toString());
            database.pedoMeterRawDao().deleteData();
            database.pedoMeterResultDao().deleteData();
        }
    }

    private void addWalkingTime(AimeoRoomDatabase database, String userId, long millis) {
        PedometerResult result = database.pedoMeterResultDao().getPedometerResult(userId);
        if (result == null) {
            result = new PedometerResult();
            result.setUserId(userId);
            result.setType(TYPE_WALK);
            result.setDuration(0L);
        }
        long duration = result.getDuration() == null ? 0 : result.getDuration();
        result.setDuration(duration + millis);
        database.pedoMeterResultDao().insertPedometerResult(result);
    }

    /**
     * An empty or unreadable count reads as an empty object.
     */
    private JSONObject readCounter() {
        try {
            String stored = Config.getStepCount();
            if (stored != null && stored.length() > 0) {
                return new JSONObject(stored);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Sends today's steps and walking minutes in the background. The reply, or "error", goes to
     * ConfigrationScreen.SyncReceiver as the "data" extra.
     */
    public void syncData(Context context) {
        final Context appContext = context.getApplicationContext();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                sendToServer(appContext);
            }
        });
    }

    private void sendToServer(final Context context) {
        try {
            String today = DateTimeUtility.currentDate();
            long steps = 0;
            long walkMillis = 0;
            JSONObject counter = readCounter();
            // Counts of an earlier day are not today's, so nothing but the date is sent then.
            if (today.equals(counter.optString(KEY_DATE))) {
                steps = counter.optLong(KEY_STEPS, 0);
                String userId = Config.getUserId();
                if (userId != null) {
                    PedometerResult result = DataBaseClient.getInstance(context).pedoMeterResultDao().getPedometerResult(userId);
                    if (result != null && result.getDuration() != null) {
                        walkMillis = result.getDuration();
                    }
                }
            }

            HashMap<String, Object> _params = new HashMap<>();
            Util.initDefaultRequest(_params, "Activity", "Save Patient Activity");
            _params.put("syncDate", today);
            JsonArray parameterArray = new JsonArray();
            JsonObject parameterObject = new JsonObject();
            parameterObject.addProperty("date", today);
            // Whole minutes only, as the other step sources send them; under a minute is left out.
            long walkMinutes = TimeUnit.MILLISECONDS.toMinutes(walkMillis);
            if (walkMinutes > 0) {
                JsonObject activeMinutes = new JsonObject();
                activeMinutes.addProperty(NAME_WALK, walkMinutes);
                parameterObject.add("System - Active Minutes", activeMinutes);
            }
            if (steps > 0) {
                parameterObject.addProperty("System - Step Count", steps);
            }
            parameterArray.add(parameterObject);
            _params.put("parameters", parameterArray);

            RestClient.getRestInterface().savePersistWearableData(_params, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    sendResult(context, jsonObject.toString());
                }

                @Override
                public void failure(RetrofitError error) {
                    sendResult(context, "error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendResult(Context context, String data) {
        try {
            Intent intent = new Intent(context, ConfigrationScreen.SyncReceiver.class);
            intent.putExtra("data", data);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
