/*
 * Loads, rebuilds and saves a patient's Nutrition parameters, either through REST calls or from
 * the on-device dashboard and Room database. Every remote call is asynchronous, and its result
 * goes to notifyObservers: a NutritionData on success, or the RetrofitError on failure for every
 * call except rotateLinkNutrition. getNutritionDataFromDb builds the same NutritionData shape from
 * local dashboard data, so observers can handle server and offline results the same way.
 * saveNutritionReportedDataLocalDB writes entries to Room on a background thread, refreshes the
 * dashboard cache, and may then re-run getNutritionDataFromDb on the main thread.
 * getSaveNutritionRequest builds the body that saveNutritionData sends.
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
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.NutritionData;
import cyvorio.helthcius.dao.SaveNutritionData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.dashboard.ReportedParameterDao;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class NutritionModel extends BasicModel {
    /**
     * Shared client used by every remote call except the file upload.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Sends one nutrition entry with two attached files as a multipart request. Both files are
     * typed "multipart/form-data", and their names travel separately as fileName1 and fileName2.
     */
    public void fileUploadNutrition(FileUploadRequest requestBody, SaveNutritionData data) {
        try {
            // Builds its own service through ServiceGenerator instead of using the restInterface
            // field.
            RestInterface service = ServiceGenerator.createService(RestInterface.class);
            TypedFile file1 = new TypedFile("multipart/form-data", requestBody.file1);
            TypedFile file2 = new TypedFile("multipart/form-data", requestBody.file2);
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Habits", "Save Nutrition Api");
            request.put("parameterId", String.valueOf(data.parameterId));
            request.put("reportedData1", data.reportedData1);
            // The second reported value is always sent as an empty string here, whatever
            // data.reportedData2 holds.
            request.put("reportedData2", "");
            request.put("configuredReportingTimeStr", data.configuredReportingTimeStr);
            service.reportNutritionOnUpload(file1, file2, requestBody.fileName1, requestBody.fileName2, request, new Callback<NutritionData>() {


                @Override
                public void success(NutritionData nutritionData, Response response) {
                    notifyObservers(nutritionData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            // If building the request throws, the error is only printed and observers are not
            // notified.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the Nutrition screen data from the server, which answers with a raw JsonObject.
     */
    public void getNutritionData(String selectedContextDate) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Nutrition", "Get Patient Nutrition");
            // Only doctors or associates send a context date and their own id, so other users get
            // the server's default day.
            if (Util.isDoctorOrAssociate()) {
                request.put("contextDate", selectedContextDate);
                request.put("docterId", Config.getDoctorOrFamilyId());
            }
            restInterface.getNutritionData(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject data, Response response) {
                    // Gson maps the JSON onto NutritionData, so a field missing from the response
                    // stays at its default value.
                    Gson gson = new Gson();
                    NutritionData nutritionData = gson.fromJson(data, NutritionData.class);
                    notifyObservers(nutritionData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds a server-style NutritionData from today's locally cached dashboard data, so the
     * screen works without a network call. Observers are notified once, at the end, and only if
     * nothing throws along the way.
     */
    public void getNutritionDataFromDb() {
        try {
            HomeTabsData todayNutritionData = DashBoardUtility.getInstance().getParametersByCategory("Nutrition");
            NutritionData nutritionData = new NutritionData();
            nutritionData.healthScore = new UserScoreRawData();
            // Score and total are copied as they are, while the percentage below is computed
            // locally.
            nutritionData.healthScore.score = todayNutritionData.score;
            nutritionData.healthScore.total = todayNutritionData.total;
            // The percentage counts only green parameters against the total, in integer math:
            // green 3 of total 4 gives 300 / 4 = 75. If total is 0 the percentage is 0.
            nutritionData.healthScore.percentage = todayNutritionData.total == 0 ? 0 : (todayNutritionData.green * 100) / todayNutritionData.total;

            nutritionData.nutritionData = new ArrayList<>();
            nutritionData.allDayNutritionList = new ArrayList<>();
            // Each configured parameter becomes its own NutritionData entry, and its Calendar
            // fields are formatted as strings to match the server format.
            for (ConfigureParameterWithReportedData reportedData : todayNutritionData.configureParameterWithReportedData) {
                NutritionData parameterData = new NutritionData();
                parameterData.subCategory = reportedData.getSubCategory();
                parameterData.validTill = DateTimeUtility.formatTime("yyyy-MM-dd", reportedData.getValidTill().getTimeInMillis());
                parameterData.parameterId = String.valueOf(reportedData.getParameterId());
                parameterData.reportedData1 = reportedData.getReportedData1();
                parameterData.reportedData2 = reportedData.getReportedData2();
                parameterData.parameterName = reportedData.getParameterName();
                // Local entries are always marked non-additive.
                parameterData.isAdditive = false;
                parameterData.isPrivateUpload = reportedData.isPrivateUpload();
                parameterData.isReadOnly = reportedData.isReadOnly();
                parameterData.configuredReportingTime = DateTimeUtility.formatTime("HH:mm:ss", reportedData.getConfiguredReportingTime().getTimeInMillis());
                parameterData.dualType = reportedData.isDualType();
                parameterData.privateParameter = reportedData.isPrivateParameter();
                parameterData.valueLabel1 = reportedData.getValueLabel1();
                parameterData.parameterIcon = reportedData.getIcon();
                parameterData.dataType = reportedData.getDataType();
                parameterData.scaleInput1 = reportedData.getScaleInput1();
                parameterData.scaleInput2 = reportedData.getScaleInput2();
                parameterData.scaleInput3 = reportedData.getScaleInput3();
                parameterData.minUploads = reportedData.getMinimumUploads();
                parameterData.target = reportedData.getTarget();
                parameterData.unit = reportedData.getUnit();
                parameterData.isMandatoryUpload = reportedData.getIsMandatoryUpload();
                parameterData.colorCode = reportedData.getColorCode();
                parameterData.category = reportedData.getCategory();
                parameterData.vasLabels = new ArrayList<>();
                parameterData.localFilePath = reportedData.getLocalFilePath();
                parameterData.isAllDay = reportedData.isAllDayParameter();
                parameterData.displayName=reportedData.getDisplayName();
                // Copies the configured VAS scale labels, one VasLabelsData per entry, keeping
                // their order.
                for (ParametersVasDetails vasDetails : reportedData.getConfiguredVasDetails()) {
                    VasLabelsData vasData = new VasLabelsData();
                    vasData.number = vasDetails.getNumber();
                    vasData.label = vasDetails.getLabel();
                    vasData.emoji = vasDetails.getEmoji();
                    vasData.emojiName = vasDetails.getEmojiName();
                    parameterData.vasLabels.add(vasData);
                }

                parameterData.mcqOptions = new ArrayList<>();
                // Null or empty MCQ option lists leave mcqOptions as an empty list instead of
                // null.
                if (reportedData.getMcqOptions() != null && reportedData.getMcqOptions().size() > 0) {
                    for (MCQDetails mcqDetails : reportedData.getMcqOptions()) {
                        McqOptionsDao mcqOptionsDao = new McqOptionsDao(mcqDetails.getOptionId());
                        mcqOptionsDao.optionEmoji = mcqDetails.getOptionEmoji();
                        mcqOptionsDao.optionText = mcqDetails.getOptionText();
                        mcqOptionsDao.optionId = mcqDetails.getOptionId();
                        parameterData.mcqOptions.add(mcqOptionsDao);
                    }
                }
                // All-day parameters go into a separate list, so every parameter appears in
                // exactly one of the two lists.
                if(parameterData.isAllDay)
                    nutritionData.allDayNutritionList.add(parameterData);
                else
                    nutritionData.nutritionData.add(parameterData);
            }
            nutritionData.success = true;
            // The "server" time and dates come from the device clock, since no server is involved
            // on this path.
            nutritionData.currentServerTimeIST = DateTimeUtility.formatTime("HH:mm:ss", Calendar.getInstance().getTimeInMillis());
            nutritionData.todayDate = DateTimeUtility.formatTime("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis());
            nutritionData.currentServerDate = DateTimeUtility.formatTime("EEE, d MMM yyyy", Calendar.getInstance().getTimeInMillis());

            notifyObservers(nutritionData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a map of pending entries into one save body, with each value becoming an element of
     * parameterList. The keys are ignored, and every value must be a SaveNutritionData.
     */
    public HashMap<String, Object> getSaveNutritionRequest(HashMap<String, Object> saveData) {
        try {
            HashMap<String, Object> finalRequestBody = new HashMap<>();
            Util.initDefaultRequest(finalRequestBody, "Nutrition", "Save Nutrition Api");
            ArrayList<HashMap<String, Object>> importSaveData = new ArrayList<>();
            for (Object key : saveData.keySet()) {
                HashMap<String, Object> request = new HashMap<>();
                SaveNutritionData data = (SaveNutritionData) saveData.get(key);
                // Each element repeats the user id and the fixed "Nutrition" category, next to the
                // shared defaults added to the outer body.
                request.put("userId", Config.getUserId());
                request.put("parameterId", data.parameterId);
                request.put("category", "Nutrition");
                request.put("reportedData1", data.reportedData1);
                request.put("reportedData2", data.reportedData2);
                request.put("thumbnailName", data.thumbnailName);
                request.put("configuredReportingTimeStr", data.configuredReportingTimeStr);
                request.put("reportedUploads", String.valueOf(data.reportedUploads));
                request.put("parameterName", String.valueOf(data.parameterName));
                // The red and green thresholds are passed as zero, so the color depends only on
                // the data type, the reported values and the target.
                float red = 0, green = 0;
                String colorCode = ColorUtility.colorCodingWithReportedData("Nutrition",data.dataType,false,data.reportedData1,data.reportedData2,data.target,red,green,0, 0);
                request.put("colorCode", colorCode);
                importSaveData.add(request);
            }
            finalRequestBody.put("parameterList", importSaveData);
            return finalRequestBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, for example a value that is not a SaveNutritionData, so
        // callers can receive null.
        return null;
    }

    /**
     * Asks the server for a replacement link for a parameter, with the current link sent under the
     * "error" key.
     */
    public void rotateLinkNutrition(String link, String parameterId, String groupName) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Nutrition", "Rotate Link");
            request.put("parameterId", parameterId);
            request.put("error", link);
            // groupName is optional and is sent only when it is non-null.
            if (groupName != null)
                request.put("groupName", groupName);
            restInterface.rotateLinkNutrition(request, new Callback<NutritionData>() {
                @Override
                public void success(NutritionData data, Response response) {
                    notifyObservers(data);
                }

                // Failures are not forwarded, so observers hear only about successful responses.
                @Override
                public void failure(RetrofitError error) {

                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Saves the pending entries to the server in one request built by getSaveNutritionRequest.
     */
    public void saveNutritionData(HashMap<String, Object> importSaveData, String selectedContextDate) {
        try {
            HashMap<String, Object> finalRequestBody = getSaveNutritionRequest(importSaveData);
            // A context date is added only when one is given, the user is a doctor or associate,
            // and member edits are allowed. Without it, the server applies its own date.
            if (selectedContextDate != null && Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed()) {
                finalRequestBody.put("contextDate", selectedContextDate);
                finalRequestBody.put("docterId", Config.getDoctorOrFamilyId());
            }
            restInterface.saveNutritionData(finalRequestBody, new Callback<NutritionData>() {
                @Override
                public void success(NutritionData data, Response response) {
                    notifyObservers(data);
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
     * Stores pending entries as local ReportedData rows, flagged for later sync. It then refreshes
     * the cached dashboard and, in offline-assign mode, re-publishes the Nutrition data.
     */
    public void saveNutritionReportedDataLocalDB(final Context context, final HashMap<String, Object> saveData) {
        try {
            final ReportedParameterDao reportedParameterDao = new ReportedParameterDao();
            for (Object key : saveData.keySet()) {
                ReportedData reportedData = new ReportedData();
                SaveNutritionData nutritionData = (SaveNutritionData) saveData.get(key);
                reportedData.setParameterId(nutritionData.parameterId);
                reportedData.setParameterName(nutritionData.parameterName);
                reportedData.setCategory("Nutrition");
                // reportedAt comes from the entry, while reportedOn is taken when the row is
                // built.
                reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(nutritionData.reportedAt));
                reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(nutritionData.configuredReportingTimeStr));
                reportedData.setReportedData1(nutritionData.reportedData1);
                reportedData.setReportedData2(nutritionData.reportedData2);
                reportedData.setAttachment(null);
                reportedData.setReportedUploads(String.valueOf(nutritionData.reportedUploads));
                reportedData.setReportedByCaptain(false);
                reportedData.setReportedBy("");
                // The local flag and the sync flag set below mark these rows as not yet sent to
                // the server.
                reportedData.setLocal(true);
                reportedData.setLocalFilePath(nutritionData.localFilePath);
                float red = 0, green = 0;
                // The color is computed from the entry's type field; the server save path uses
                // dataType instead.
                String colorCode = ColorUtility.colorCodingWithReportedData("Nutrition",nutritionData.type,false,nutritionData.reportedData1,nutritionData.reportedData2,nutritionData.target,red,green, 0,0);
                reportedData.setColorCode(colorCode);
                reportedParameterDao.reportedData.add(reportedData);
            }

            // The rows are built on the calling thread, but the Room insert and the dashboard
            // refresh run in the background, off the main thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (reportedParameterDao.reportedData.size() > 0) {
                            // The sync flag is set before the insert, so it stays set even if the
                            // insert throws.
                            Config.setHaveDataForSync(true);
                            DataBaseClient.getInstance(context).reportedDataDao().insertAllParameter(reportedParameterDao.reportedData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the insert's try block, so the dashboard cache is refreshed even
                    // when the insert failed or there were no rows.
                    DashBoardUtility.getInstance().getTodayData(context);
                    // The rebuild and notification are posted to the main looper, so observers
                    // receive them on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only in offline-assign mode is the screen refreshed from the local
                            // database.
                            if (Config.isOfflineAssign())
                                getNutritionDataFromDb();
                        }
                    });
                    System.out.println("");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
