/*
 * Reads today's Google Fit history for the last signed-in account, totals steps and calories,
 * captures walking and running durations, and posts them to the backend as one dated activity
 * entry. A run starts in onHandleIntent, which computes a range from just after midnight to now.
 * getCalories then issues an aggregated per-day read, accumulates results into instance fields in
 * its success listener, and calls syncData(String) to build and send the payload. The static
 * isFromService flag gates both the dismissal of progress dialogs and the forwarding of the server
 * reply to ConfigrationScreen.SyncReceiver. getTotalStepCount adds step totals into the same
 * stepCount field, and stepHistoryCount, reached through syncData(), performs a blocking raw step
 * read.
 */
package cyvorio.helthcius.services.googleFit;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * class for service class for google fit
 */
public class GoogleFitService extends IntentService {
    public GoogleFitService() {
        super("GoogleFitService");
    }
    /**
     * Static, so shared by every instance in the process. getInstance sets it false, and each
     * service run sets it back to true.
     */
    private static boolean isFromService=true;
    /**
     * These accumulators are shared by the listener callbacks of one instance. They start at zero
     * and are only added to or overwritten, never reset, so a second read on the same instance
     * builds on the first.
     */
    int stepCount = 0;
    float caloriesBurned = 0;
    /**
     * walkingBucketMillis sums the data-point spans in buckets labelled "walking". walkMillis and
     * runMillis hold the duration of the last matching activity point rather than a sum.
     */
    long walkingBucketMillis, walkMillis, runMillis;
    /**
     * get calories burned
     */
    private void getCalories(long startDate, long endDate) {
        try {
            // Steps are aggregated from this named derived stream owned by Google Play services.
            // The other three aggregates use their data types directly.
            DataSource dataSource = new DataSource.Builder()
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .setAppPackageName("com.google.android.gms")
                    .build();

            // Four aggregates go in one request, bucketed per day. With a range from today's 00:01
            // to now this yields one bucket holding a dataset for each aggregate.
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                    .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                    .aggregate(DataType.TYPE_ACTIVITY_SEGMENT, DataType.AGGREGATE_ACTIVITY_SUMMARY)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .setTimeRange(startDate, endDate, TimeUnit.MILLISECONDS)
                    .build();

            // The surrounding catch only covers building and issuing the request. Errors from the
            // read itself arrive in the failure listener.
            Fitness.getHistoryClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .readData(readRequest)
                    .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                        @Override
                        public void onSuccess(DataReadResponse dataReadResponse) {
                            // A text log is built alongside the totals and printed once at the
                            // end. It has no effect on what is uploaded.
                            String strResponse = "";
                            try {
                                if (dataReadResponse.getBuckets().size() > 0) {
                                    for (int j = 0; j < dataReadResponse.getBuckets().size(); j++) {
                                        strResponse += "\n\n" + j + " ---new bucket-- activity: " + dataReadResponse.getBuckets().get(j).getActivity() + "\n";
                                        for (int i = 0; i < dataReadResponse.getBuckets().get(j).getDataSets().size(); i++) {
                                            DataSet dataSet = dataReadResponse.getBuckets().get(j).getDataSets().get(i);
                                            for (DataPoint dp : dataSet.getDataPoints()) {
                                                long startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
                                                long endTime = dp.getEndTime(TimeUnit.MILLISECONDS);

                                                if ("walking".equals(dataReadResponse.getBuckets().get(j).getActivity())) {
                                                    walkingBucketMillis += endTime - startTime;
                                                }

                                                strResponse += "\n\n" + ("DataPoint start: " + Util.format(startTime) + ", end=" + Util.format(endTime)
                                                        + ", type=" + dp.getDataType().getName());
                                                for (Field field : dp.getDataType().getFields()) {
                                                    strResponse += "\n" + ("Field name: " + field.getName() + ", value: " + dp.getValue(field));

                                                    // Each field of a point is checked in turn. Calorie
                                                    // and step values are added to the running totals,
                                                    // so the values of several points in the day sum up.
                                                    if (field.equals(Field.FIELD_CALORIES)) {
                                                        caloriesBurned += dp.getValue(field).asFloat();
                                                    } else if (field.equals(Field.FIELD_STEPS)) {
                                                        stepCount += dp.getValue(field).asInt();
                                                    } else if (field.equals(Field.FIELD_ACTIVITY)) {
                                                        // activity 7 is walking; 8, 57 and 58 are running
                                                        if (dp.getValue(field).asInt() == 7) {
                                                            // Walking parses the duration from the value's
                                                            // string form, and only when that form is non-empty,
                                                            // while running reads it with asInt. Both are plain
                                                            // assignments, so the last matching point wins.
                                                            if (!TextUtils.isEmpty(dp.getValue(Field.FIELD_DURATION).toString()))
                                                                walkMillis = Long.parseLong(dp.getValue(Field.FIELD_DURATION).toString());
                                                        } else if (dp.getValue(field).asInt() == 8 || dp.getValue(field).asInt() == 57 || dp.getValue(field).asInt() == 58) {
                                                            runMillis = dp.getValue(Field.FIELD_DURATION).asInt();

                                                        }
                                                        // Leaves the field loop once the activity field is
                                                        // handled, so any later fields of this point are
                                                        // neither checked nor logged.
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                                // The sync date is today's date in the device's default zone,
                                // formatted as yyyy-MM-dd.
                                Calendar now = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                String syncDate = sdf.format(now.getTime());
                                // The upload starts only after the whole response has been
                                // processed, so the payload sees every total gathered above. An
                                // exception while processing skips the upload.
                                syncData(syncDate);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            System.out.println(strResponse);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Dismissal depends on the shared flag, so after getInstance has
                            // cleared it, a read failure leaves any dialog as it is.
                            if(isFromService)
                            Util.dimissProDialog();
                            System.out.println("");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set again on every handled intent, so an earlier getInstance call does not suppress the
        // broadcast or the dialog dismissal for this run.
        isFromService = true;
        getStepCount();
    }

    /**
     * Clears the shared static flag and returns a new instance. Because the flag is static, this
     * also affects a service run already in progress until the next onHandleIntent.
     */
    public static GoogleFitService getInstance() {
        isFromService = false;
        return new GoogleFitService();
    }

    /**
     * get step count of google fit
     */
    private void getStepCount(){
        try{
        // The range ends now and starts today at 00:01:00.000 local time, because MINUTE is set to
        // 1 rather than 0. For example, at 14:30 the range is 00:01 to 14:30.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        long endTime = cal.getTimeInMillis();

        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        long startTime = cal.getTimeInMillis();

        Log.i("GoogleFitDemo", "Range Start: " + Util.format(startTime));
        Log.i("GoogleFitDemo", "Range End: " + Util.format(endTime));

        // The range goes to getCalories, which reads steps, distance, calories and activity
        // together and then triggers the upload.
        getCalories(startTime,endTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * get total step count
     */
    private void getTotalStepCount(long timeStart, long timeEnd) {
        try {
            DataSource dataSource = new DataSource.Builder()
                    .setAppPackageName("com.google.android.gms")
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .build();

            // Only the step aggregate is requested, bucketed per day. Every step value found is
            // added into the shared stepCount, on top of whatever this instance has already
            // counted.
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .setTimeRange(timeStart, timeEnd, TimeUnit.MILLISECONDS)
                    .build();

            Fitness.getHistoryClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .readData(readRequest)
                    .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                        @Override
                        public void onSuccess(DataReadResponse dataReadResponse) {
                            try {
                                if (dataReadResponse.getBuckets().size() > 0) {
                                    for (int j = 0; j < dataReadResponse.getBuckets().size(); j++) {
                                        for (int i = 0; i < dataReadResponse.getBuckets().get(j).getDataSets().size(); i++) {
                                            DataSet dataSet = dataReadResponse.getBuckets().get(j).getDataSets().get(i);
                                            for (DataPoint dp : dataSet.getDataPoints()) {
                                                for (Field field : dp.getDataType().getFields()) {
                                                    if (field.equals(Field.FIELD_STEPS)) {
                                                        stepCount += dp.getValue(field).asInt();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                System.out.println("");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            System.out.println("");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * get step history count
     */
    private void stepHistoryCount() {

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            long endTime = cal.getTimeInMillis();
            // Same range as in getStepCount: today from 00:01 local time up to now.
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            long startTime = cal.getTimeInMillis();

            FitnessOptions fitnessOptions = FitnessOptions.builder()
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                    .build();
            // The account object is scoped to read access on step deltas.
            GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, fitnessOptions);

            DataReadRequest readRequest = new DataReadRequest.Builder().read(DataType.TYPE_STEP_COUNT_DELTA).setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS).build();
            // Tasks.await blocks the calling thread until the read completes. On the main thread
            // it throws IllegalStateException, which the catch here does not cover, so that
            // exception reaches the catch in syncData().
            Tasks.await(Fitness.getHistoryClient(this, account).readData(readRequest)).getDataSet(DataType.TYPE_STEP_COUNT_DELTA);

            System.out.println("");
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * read today's step history
     */
    public void syncData(){
        // Runs the blocking step-history read and prints any runtime exception it raises instead
        // of propagating it.
        try {
            stepHistoryCount();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the payload from the instance totals as a single object dated syncDate holding only
     * the non-zero values, with walk and run minutes nested under "System - Active Minutes".
     * Example: walkMillis 1800000, runMillis 0, stepCount 4200 and caloriesBurned 153.7 give date,
     * Active Minutes {"Walk":30}, Step Count 4200 and Calories Burned 153.
     */
    private void syncData(String syncDate) {
        try {
            // A progress dialog is shown with this service as context. Only the failure callback
            // dismisses it, and only while isFromService is set.
            Util.showProDialog(this);
            HashMap<String, Object> _params = new HashMap<>();
            Util.initDefaultRequest(_params, "Activity", "Save Patient Activity");
            _params.put("syncDate", syncDate);

            JsonArray parameterArray = new JsonArray();

            JsonObject parameterObject = new JsonObject();
            parameterObject.addProperty("date", syncDate);
            JsonObject vitalObject = new JsonObject();
            // toMinutes truncates, so any duration under 60000 ms becomes 0 and its entry is
            // omitted. For example, 119999 ms gives 1.
            long walkMinutes = TimeUnit.MILLISECONDS.toMinutes(walkMillis);
            if (walkMinutes > 0) {
                vitalObject.addProperty("Walk", walkMinutes);
            }
            long runMinutes = TimeUnit.MILLISECONDS.toMinutes(runMillis);
            if (runMinutes > 0) {
                vitalObject.addProperty("Run", runMinutes);
            }

            // The nested object is attached only when it holds Walk, Run or both.
            if (vitalObject.entrySet().size() > 0) {
                parameterObject.add("System - Active Minutes", vitalObject);
            }

            if (stepCount > 0) {
                parameterObject.addProperty("System - Step Count", stepCount);
            }

            if (caloriesBurned > 0) {

                // The cast truncates toward zero, so 153.7 is sent as 153, and a value between 0
                // and 1 passes the check above but is sent as 0.
                parameterObject.addProperty("System - Calories Burned", (int)caloriesBurned);
            }

            // "date" is always set above, so this object always has at least one entry and is
            // always added, even when no activity values were found.
            if (parameterObject.entrySet().size() > 0) {
                parameterArray.add(parameterObject);
            }
            _params.put("parameters", parameterArray);

            // Each call uses a freshly built client. The reply is forwarded only for runs started
            // through onHandleIntent.
            getRestInterfaceCyvorio().savePersistWearableData( _params, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                  if (isFromService) {
                      // Sends the raw JSON reply as the "data" extra in an explicit broadcast to
                      // the screen's receiver class.
                      Intent intent = new Intent(GoogleFitService.this, ConfigrationScreen.SyncReceiver.class);
                      intent.putExtra("data", jsonObject.toString());
                      sendBroadcast(intent);
                      System.out.println("");
                  }
                }

                @Override
                public void failure(RetrofitError error) {
                    if(isFromService)
                    Util.dimissProDialog();
                    System.out.println("");

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Creates a new client on every call, with 300000 ms connect and read timeouts, and returns
     * null on failure. In syncData a null here throws into that method's catch, so nothing is
     * sent.
     */
    public RestInterface getRestInterfaceCyvorio() {
        try {
            OkHttpClient okClient = new OkHttpClient();
            okClient.setConnectTimeout(300000, TimeUnit.MILLISECONDS);
            okClient.setReadTimeout(300000, TimeUnit.MILLISECONDS);

            return new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).setClient(new OkClient(okClient)).build().create(RestInterface.class);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
