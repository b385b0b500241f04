/*
 * Sends habit reports and habit queries to the server through the REST interface and passes each
 * outcome to this model's observers. Every public method builds a parameter map that starts from
 * Util.initDefaultRequest, queues an asynchronous call, and returns at once. Later the callback
 * hands observers either the parsed response object or the RetrofitError, so observers must check
 * the type of what they receive. Nothing is cached between calls: the only shared state is the
 * REST interface held in the field.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitsData;
import cyvorio.helthcius.dao.HabitsPreviousDayData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class HabitsModel extends BasicModel {
    /**
     * Shared client used by every method except fileUploadHabit, which builds its own service for
     * the multipart upload.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Uploads the two files in the request together with one habit's reported value, then notifies
     * observers with the server's HabitsData or the error.
     */
    public void fileUploadHabit(FileUploadRequest request, HabitsData data) {
        try {

            // A locally built service is used here instead of the shared field, so the upload goes
            // through the ServiceGenerator configuration.
            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);

            // Both request files are wrapped as multipart parts. file1 is sent as the main file
            // and file2 as the thumbnail, with fileName1 and fileName2 as their names.
            TypedFile file = new TypedFile("multipart/form-data", request.file1);

            TypedFile thumbnail = new TypedFile("multipart/form-data", request.file2);


            // With null as the first argument, initDefaultRequest supplies the map itself, and the
            // habit fields are then added to it.
            HashMap<String, Object> parms = Util.initDefaultRequest(null, "Habits", "Save Habits Api");
            parms.put("userId", Config.getUserId());
            parms.put("parameterId", String.valueOf(data.parameterId));
            parms.put("reportedData1", data.reportedData1);
            parms.put("configured_reporting_time", "");

            // The call is queued and this method returns at once, so success or failure reaches
            // observers later.
            restInterface.reportHabitOnUpload(file, thumbnail, request.fileName1, request.fileName2, parms, new Callback<HabitsData>() {
                @Override
                public void success(HabitsData habitsData, retrofit.client.Response response) {
                    notifyObservers(habitsData);

                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the patient's habits and forwards the parsed HabitsData or the error to
     * observers.
     */
    public void getHabitsData() {
        try {
            HashMap<String, Object> parms = Util.initDefaultRequest(null, "Habits", "Get Patient Habits");
            restInterface.getHabitsData(parms, new Callback<HabitsData>() {
                @Override
                public void success(HabitsData habitsData, retrofit.client.Response response) {
                    notifyObservers(habitsData);

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    notifyObservers(retrofitError);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses the same request label as getHabitsData but a different endpoint, and forwards a
     * HabitsPreviousDayData object or the error.
     */
    public void getHabitsPrwviousDayData() {
        try {

            HashMap<String, Object> parms = Util.initDefaultRequest(null, "Habits", "Get Patient Habits");
            restInterface.getHabitsPreviousDayData(parms, new Callback<HabitsPreviousDayData>() {
                @Override
                public void success(HabitsPreviousDayData previousDayData, Response response) {
                    notifyObservers(previousDayData);

                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends every habit in the map in one save request, each one as an entry of parameterList. Map
     * keys are ignored, and only the values are read.
     */
    public void saveHabitsData(HashMap<Integer, Object> data) {
        try {
            HashMap<String, Object> parms = new HashMap<>();
            // Here initDefaultRequest fills the map passed in, so its return value is not needed.
            Util.initDefaultRequest(parms, "Habits", "Save Habits Api");
            parms.put("userId", Config.getUserId());

            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<>();

            for (Object key : data.keySet()) {

                HashMap<String, Object> innerData = new HashMap<>();
                // Each value must be a HabitsData. Any other type throws, the outer catch ends the
                // method, and then no request is sent and observers get nothing.
                HabitsData habitsData = (HabitsData) data.get(key);
                innerData.put("userId", Config.getUserId());
                innerData.put("parameterId", String.valueOf(habitsData.parameterId));
                innerData.put("reportedData1", habitsData.reportedData1);
                // Without reportedData2, both it and thumbnailName go out as empty strings. With
                // it, thumbnailName is copied exactly as stored.
                if (habitsData.reportedData2 != null) {
                    innerData.put("reportedData2", habitsData.reportedData2);
                    innerData.put("thumbnailName", habitsData.thumbnailName);
                } else {
                    innerData.put("reportedData2", "");
                    innerData.put("thumbnailName", "");
                }

                parameterList.add(innerData);
            }
            // An empty input map still sends a request, with an empty parameterList.
            parms.put("parameterList", parameterList);

            restInterface.saveHabitsData(parms, new Callback<HabitsData>() {
                @Override
                public void success(HabitsData habitsData, Response response) {
                    // isUpdated is set only when the server reports success, so observers can tell
                    // a confirmed save from a returned failure.
                    if (habitsData.success) {
                        habitsData.isUpdated = true;
                    }

                    notifyObservers(habitsData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });


        } catch (Exception e) {
            // Only exceptions thrown while building or queueing the request land here; callback
            // code runs later, outside this try.
            e.printStackTrace();
        }
    }
}
