/*
 * Loads and saves a patient's exercise data, either through the REST service or through the local
 * database. Server results, parsed objects or RetrofitErrors, are delivered through
 * notifyObservers. The local load reads the day's Exercise entries through DashBoardUtility,
 * rebuilds the same ExerciseData shape the server returns, and notifies on the main thread. Saving
 * goes three ways: as a JSON parameter list built by getExerciseModelRequest, as a multipart
 * upload with two files, or as rows written to the local database and flagged for later sync.
 * After a local save, the day's data is refreshed. In offline-assign mode the local load runs
 * again, so observers see the new values.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.ExerciseData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.SaveExerciseData;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * <p>
 * Model of the ExerciseModel
 * It handles the API calls for this module
 */

public class ExerciseModel extends BasicModel {
    /**
     * Shared client for the JSON calls; the file upload builds its own service instead.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * this method calls the api to fetch the exercise details from the server of the logged in User
     */
    public void getExerciseData(String contextDate) {
        try{
            HashMap<String, Object> reqMap = Util.initDefaultRequest(null,
                    "Exercise", "Get Patient Exercise");
            // Only a doctor or associate sends a context date and their own id; a patient's
            // request carries only the default fields.
            if (Util.isDoctorOrAssociate()) {
                reqMap.put("contextDate", contextDate);
                reqMap.put("docterId", Config.getDoctorOrFamilyId());
            }

            restInterface.getExerciseData(reqMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObjectData, Response response) {
                    Gson gson = new Gson();
                    ExerciseData data = gson.fromJson(jsonObjectData,
                            ExerciseData.class);
                    notifyObservers(data);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        }catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    /**
     * this method fetches the exercise data from the local sqlite db
     */
    public void getExerciseDataFromDb(final Context context){

        // The whole build runs on a background thread because it reads set rows from the database.
        // Results are handed back to the main thread at the end.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // Supplies the day's counts (score, total, green) and the list of configured
                    // Exercise parameters joined with any reported values.
                    HomeTabsData todayTabData = DashBoardUtility.getInstance().getParametersByCategory("Exercise");
                    final ExerciseData data = new ExerciseData();
                    data.healthScore = new UserScoreRawData();
                    data.healthScore.score = todayTabData.score;
                    data.healthScore.total = todayTabData.total;
                    // This is integer division, so green 3 of total 4 gives 75, and 2 of 3 gives
                    // 66. A total of 0 gives 0.
                    data.healthScore.percentage = todayTabData.total == 0 ? 0 : (todayTabData.green * 100) / todayTabData.total;
                    // One child ExerciseData is added per configured parameter, in the order
                    // DashBoardUtility returns them.
                    data.exerciseDetails = new ArrayList<ExerciseData>();

                    for (ConfigureParameterWithReportedData configureParameterWithReportedData:
                            todayTabData.configureParameterWithReportedData){
                        ExerciseData subCatData = new ExerciseData();
                        subCatData.subCategory = configureParameterWithReportedData.getSubCategory();
                        // Calendars are flattened to the strings the server sends: validTill as a
                        // date and, below, the reporting time as time of day.
                        subCatData.validTill  = DateTimeUtility.formatTime("yyyy-MM-dd", configureParameterWithReportedData.getValidTill().getTimeInMillis());
                        // The numeric id becomes a string by concatenation, so 42 becomes "42".
                        subCatData.parameterId = configureParameterWithReportedData.getParameterId()+"";
                        subCatData.reportedData1 = configureParameterWithReportedData.getReportedData1();
                        subCatData.reportedData2 = configureParameterWithReportedData.getReportedData2();
                        subCatData.parameterName = configureParameterWithReportedData.getParameterName();
                        // Local entries are never marked additive.
                        subCatData.isAdditive = false;
                        subCatData.isPrivateUpload = configureParameterWithReportedData.isPrivateUpload();
                        subCatData.isReadOnly = configureParameterWithReportedData.isReadOnly();
                        subCatData.configuredReportingTime = DateTimeUtility.formatTime("HH:mm:ss", configureParameterWithReportedData.getConfiguredReportingTime().getTimeInMillis());
                        subCatData.dualType = configureParameterWithReportedData.isDualType();
                        subCatData.privateParameter = configureParameterWithReportedData.isPrivateParameter();
                        subCatData.valueLabel1 = configureParameterWithReportedData.getValueLabel1();
                        subCatData.parameterIcon = configureParameterWithReportedData.getIcon();
                        subCatData.dataType = configureParameterWithReportedData.getDataType();
                        subCatData.scaleInput1 = configureParameterWithReportedData.getScaleInput1();
                        subCatData.scaleInput2 = configureParameterWithReportedData.getScaleInput2();
                        subCatData.scaleInput3 = configureParameterWithReportedData.getScaleInput3();
                        subCatData.minUploads = configureParameterWithReportedData.getMinimumUploads();
                        subCatData.target = configureParameterWithReportedData.getTarget();
                        subCatData.unit = configureParameterWithReportedData.getUnit();
                        subCatData.isMandatoryUpload = configureParameterWithReportedData.getIsMandatoryUpload();
                        subCatData.colorCode = configureParameterWithReportedData.getColorCode();
                        subCatData.category = configureParameterWithReportedData.getCategory();
                        subCatData.localFilePath = configureParameterWithReportedData.getLocalFilePath();
                        // Each parameter starts with empty set and label lists, so a parameter
                        // with no VAS or set details still has non-null lists.
                        subCatData.set_details = new ArrayList<>();
                        data.vasLabels = new ArrayList<>();
                        subCatData.vasLabels = new ArrayList<>();

                        if (configureParameterWithReportedData.getConfiguredVasDetails() != null) {
                            for (ParametersVasDetails parametersVasDetails : configureParameterWithReportedData.getConfiguredVasDetails()) {
                                VasLabelsData vasLabels = new VasLabelsData();
                                vasLabels.number = parametersVasDetails.getNumber();
                                vasLabels.label = parametersVasDetails.getLabel();
                                vasLabels.emoji = parametersVasDetails.getEmoji();
                                vasLabels.emojiName = parametersVasDetails.getEmojiName();
                                subCatData.vasLabels.add(vasLabels);
                            }
                        }
                        // Set rows are filled only for parameters with configured sets. When a
                        // report already exists, the saved sets, including which ones were done,
                        // are read by reported id. Otherwise the configured sets are copied with
                        // isReported left at its default.
                        if (configureParameterWithReportedData.getConfiguredSetDetails() != null) {
                            if (configureParameterWithReportedData.getReportedId() != null) {
                                List<ReportedSetDetails> reportedSetDetails = DataBaseClient.getInstance(context).reportedDataDao().getReportedSetDetails(configureParameterWithReportedData.getReportedId());
                                for (ReportedSetDetails reportedSetDetails1 : reportedSetDetails) {
                                    SetsDetails setsDetails = new SetsDetails();
                                    setsDetails.index = reportedSetDetails1.getIndex();
                                    setsDetails.repetition = reportedSetDetails1.getRepetition();
                                    setsDetails.weight = reportedSetDetails1.getWeight();
                                    setsDetails.isReported = reportedSetDetails1.isSelected();
                                    subCatData.set_details.add(setsDetails);
                                }
                            } else {
                                for (ConfiguredSetDetails configuredSetDetails : configureParameterWithReportedData.getConfiguredSetDetails()) {
                                    SetsDetails setsDetails = new SetsDetails();
                                    setsDetails.index = configuredSetDetails.getIndex();
                                    setsDetails.repetition = configuredSetDetails.getRepetition();
                                    setsDetails.weight = configuredSetDetails.getWeight();
                                    subCatData.set_details.add(setsDetails);
                                }
                            }
                        }
                        data.exerciseDetails.add(subCatData);
                    }

                    // Marks the locally built result as successful, matching a good server reply.
                    data.success = true;

                    // Observers are notified on the main looper because the data was built off the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyObservers(data);
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * this api Call is used to upload image at the time of reporting the data
     */
    public void fileUploadNutrition(FileUploadRequest fileUploadData, SaveExerciseData data) {
        try{
            // This local variable shadows the field, so the upload uses a service built by
            // ServiceGenerator.
            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);

            // Both files are sent as multipart/form-data under the names given in fileUploadData.
            TypedFile fileUpload1 = new TypedFile("multipart/form-data", fileUploadData.file1);
            TypedFile fileUpload2 = new TypedFile("multipart/form-data", fileUploadData.file2);

            HashMap<String, Object> reportRequestMap = Util.initDefaultRequest(
                    null, "Habits", "Save Nutrition Api");
            reportRequestMap.put("parameterId", String.valueOf(data.parameterId));
            reportRequestMap.put("reportedData1", data.reportedData1);
            // The second value is always sent empty on this path.
            reportRequestMap.put("reportedData2", "");
            reportRequestMap.put("configuredReportingTimeStr", data.configuredReportingTimeStr);
            reportRequestMap.put("reportedAsTarget", data.reportedAsTarget);
            // Comparing from the literal keeps a null type from throwing; only an exact "SETS"
            // matches.
            if ("SETS".equals(data.type)) {
                List<Object> setDetails = new ArrayList<>();
                int setCount = 0;
                // Every set is sent as a map of strings, and reportedData1 is replaced by the
                // number of sets marked reported. For example, sets flagged true, false, true send
                // "2".
                for (SetsDetails set : data.saveSetsDetails) {
                    HashMap<String, String> mainMap = new HashMap<>();
                    mainMap.put("index", String.valueOf(set.index));
                    mainMap.put("weight", set.weight);
                    mainMap.put("repetition", set.repetition);
                    if (set.isReported) {
                        setCount++;
                    }
                    mainMap.put("isReported", String.valueOf(set.isReported));
                    setDetails.add(mainMap);
                }
                reportRequestMap.put("reportedData1", String.valueOf(setCount));
                reportRequestMap.put("setDetails", setDetails);
            }
            restInterface.reportExerciseOnUpload(fileUpload1, fileUpload2, fileUploadData.fileName1,
                    fileUploadData.fileName2, reportRequestMap, new Callback<ExerciseData>() {
                        @Override
                        public void success(ExerciseData data, Response response) {
                            notifyObservers(data);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            notifyObservers(error);
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * this Api call is to save the reported data of the exercise module by patient or by doctor
     * on behalf of the patient
     */
    public void saveExerciseData(String contextDate, HashMap<String, Object> exerciseModelRequests) {
        try{
            HashMap<String, Object> map = getExerciseModelRequest(exerciseModelRequests);
            if ((contextDate != null) && Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed()) {
                map.put("contextDate", contextDate);
                map.put("docterId", Config.getDoctorOrFamilyId());
            }

            restInterface.saveExerciseData(map, new Callback<ExerciseData>() {
                @Override
                public void success(ExerciseData data, Response response) {
                    notifyObservers(data);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * saving the reported data of exercise module in the local sqlite db
     */
    public void saveExerciseReportedDataLocalDB(final Context context, HashMap<String, Object> exerciseModelRequests){
        try{
            for (Object key : exerciseModelRequests.keySet()){
                final ReportedData reportedData = new ReportedData();
                final SaveExerciseData data = (SaveExerciseData) exerciseModelRequests.get(key);

                reportedData.setParameterId(data.parameterId);
                reportedData.setParameterName(data.parameterName);
                reportedData.setCategory("Exercise");
                reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(data.reportedAt));
                reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(data.configuredReportingTimeStr));

                // type must be non-null here. The match ignores case, so "sets" counts as well.
                if (data.type.equalsIgnoreCase("SETS")) {
                    int setCount = 0;
                    for (SetsDetails set : data.saveSetsDetails) {
                        if (set.isReported) {
                            setCount++;
                        }
                    }
                    reportedData.setReportedData1(String.valueOf(setCount));
                    // The count is written back into data so the colour code below is computed
                    // from the number of reported sets, not the original value.
                    data.reportedData1 = String.valueOf(setCount);
                } else {
                    reportedData.setReportedData1(data.reportedData1);
                }

                reportedData.setReportedData2(data.reportedData2);
                reportedData.setAttachment(null);
                reportedData.setReportedUploads(data.reportedUploads);
                // Rows saved on the device are marked local, not reported by a captain, and with
                // an empty reporter.
                reportedData.setReportedByCaptain(false);
                reportedData.setReportedBy("");
                reportedData.setLocal(true);
                reportedData.setLocalFilePath(data.localFilePath);
                // The colour comes from the category, type, both values and the target; the four
                // trailing numbers are always 0 for exercise.
                reportedData.setColorCode(ColorUtility.colorCodingWithReportedData("Exercise", data.type, false, data.reportedData1,
                        data.reportedData2, data.target, 0, 0, 0, 0));

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // The sync flag is set before the insert, so it stays true even when
                            // the insert throws.
                            Config.setHaveDataForSync(true);
                            // The returned row id links the set rows to this report.
                            long insertedID = DataBaseClient.getInstance(context).reportedDataDao().insertParameter(reportedData);
                            // Set rows are written only when the entry has at least one set.
                            if ((data.saveSetsDetails != null) && (data.saveSetsDetails.size() > 0)) {
                                List<ReportedSetDetails> reportedSetDetails = Util.getSetDetailsReportedData(insertedID, data.saveSetsDetails);
                                DataBaseClient.getInstance(context).reportedDataDao().insertReportedSetDetails(reportedSetDetails);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Runs outside the try, so today's data is refreshed even after a failed
                        // insert.
                        DashBoardUtility.getInstance().getTodayData(context);
                        // The reload is posted to the main thread, and only in offline-assign
                        // mode. getExerciseDataFromDb then goes back to a background thread and
                        // notifies observers with the new data.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(Config.isOfflineAssign()){
                                    getExerciseDataFromDb(context);
                                }
                            }
                        });
                        System.out.println();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the error message and parameter id, adding groupName only when it is non-null. Only a
     * successful reply reaches observers; the failure callback does nothing.
     */
    public void rotateLinkExercise(String errorMessage, final String parameterId,String sourceGrpName) {
        try {

            HashMap<String, Object> reqMap = Util.initDefaultRequest(null, "Nutrition", "Rotate Link");
            reqMap.put("parameterId", parameterId);
            reqMap.put("error",errorMessage);
            if (sourceGrpName != null)
                reqMap.put("groupName", sourceGrpName);

            restInterface.rotateLinkExercise(reqMap, new Callback<ExerciseData>() {
                @Override
                public void success(ExerciseData data, Response response) {
                    notifyObservers(data);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } catch (Exception e) {
            try{
                e.printStackTrace();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds the root request whose parameterList has one map per SaveExerciseData value. The
     * entries follow HashMap iteration order, which need not match the order they were added. Each
     * entry's colour code is computed from its values as supplied.
     */
    public HashMap<String, Object> getExerciseModelRequest(HashMap<String, Object> exerciseModelRequests){
        try{

            HashMap<String, Object> rootReq = Util.initDefaultRequest(
                    null, "Exercise", "Save Exercise Api");

            List<HashMap<String, Object>> parameterList = new ArrayList<HashMap<String, Object>>();
            for (Object key : exerciseModelRequests.keySet()) {
                HashMap<String, Object> requestMap = new HashMap<>();
                SaveExerciseData saveExerciseData = (SaveExerciseData) exerciseModelRequests.get(key);
                requestMap.put("userId", Config.getUserId());
                requestMap.put("parameterId", saveExerciseData.parameterId);
                requestMap.put("reportedData1", saveExerciseData.reportedData1);
                requestMap.put("reportedData2", saveExerciseData.reportedData2);
                requestMap.put("reportedAsTarget", saveExerciseData.reportedAsTarget);
                requestMap.put("thumbnailName", saveExerciseData.thumbnailName);
                requestMap.put("reportedUploads", saveExerciseData.reportedUploads);
                requestMap.put("category", "Exercise");
                requestMap.put("configuredReportingTimeStr", saveExerciseData.configuredReportingTimeStr);

                String colorCode = ColorUtility.colorCodingWithReportedData("Exercise", saveExerciseData.type, false,
                        saveExerciseData.reportedData1, saveExerciseData.reportedData2, saveExerciseData.target,
                        0, 0, 0, 0);

                requestMap.put("colorCode", colorCode);

                // For SETS entries, the sets are sent as string maps and reportedData1 is
                // overwritten with the number of reported sets. For example, two done out of four
                // gives "2".
                if ("SETS".equals(saveExerciseData.type)) {
                    List<Object> setDetails = new ArrayList<>();
                    int setCount = 0;
                    for (SetsDetails set : saveExerciseData.saveSetsDetails) {
                        HashMap<String, String> mainMap = new HashMap<>();
                        mainMap.put("index", String.valueOf(set.index));
                        mainMap.put("weight", set.weight);
                        mainMap.put("repetition", set.repetition);
                        if (set.isReported) {
                            setCount++;
                        }
                        mainMap.put("isReported", String.valueOf(set.isReported));
                        setDetails.add(mainMap);
                    }
                    requestMap.put("reportedData1", String.valueOf(setCount));
                    requestMap.put("setDetails", setDetails);

                }

                parameterList.add(requestMap);
            }

            rootReq.put("parameterList", parameterList);

            return rootReq;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
