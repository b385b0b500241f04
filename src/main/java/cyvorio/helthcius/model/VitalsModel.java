/*
 * Loads, saves and refreshes the user's Vitals parameters, either from the server or from the
 * local dashboard data, and passes each result to the notifyObservers method of BasicModel.
 * getVitalsDataFromDb turns the dashboard's "Vitals" category into the same VitalsData shape the
 * server list returns, so a view can render either source the same way.
 * saveHabitsReportedDataLocalDB stores readings as local rows on a background thread, raises the
 * sync flag, refreshes today's dashboard data and then, in offline-assign mode, reloads the list
 * through getVitalsDataFromDb on the main thread. getVitalsList and setVitaldata add a context
 * date and the doctor id only when the user is a doctor or associate.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.UploadResponseData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.VitalsData;
import cyvorio.helthcius.dao.VitalsMultipleSaveData;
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

public class VitalsModel extends BasicModel {


    /**
     * Shared REST interface used by the list, rotate-link and save calls; fileUpload builds its
     * own service through ServiceGenerator instead.
     */
    RestInterface restInterface = RestClient.getRestInterface();


    /**
     * Uploads file1 and file2 with their names as multipart parts. Both the UploadResponseData,
     * whether or not it reports success, and any RetrofitError go straight to observers, and no
     * follow-up save is made here.
     */
    public void fileUpload(final FileUploadRequest fileUploadRequest) {
        try {

            ServiceGenerator.createService(RestInterface.class)
                    .uploadMultiFile(new TypedFile("multipart/form-data", fileUploadRequest.file1),
                            new TypedFile("multipart/form-data", fileUploadRequest.file2),
                            fileUploadRequest.fileName1, fileUploadRequest.fileName2, new Callback<UploadResponseData>() {
                                @Override
                                public void success(UploadResponseData result, Response response) {
                                    notifyObservers(result);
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
     * Works synchronously on the caller's thread from DashBoardUtility's data for the "Vitals"
     * category and notifies observers directly. Any exception during the mapping is caught and
     * printed, and then no notification is sent at all.
     */
    public void getVitalsDataFromDb(){
        try {
            HomeTabsData data = DashBoardUtility.getInstance().getParametersByCategory("Vitals");
            VitalsData vitalsData = new VitalsData();
            vitalsData.healthScore = new UserScoreRawData();
            vitalsData.healthScore.score = data.score;
            vitalsData.healthScore.total = data.total;
            // The percentage is the share of green parameters, computed with integer division:
            // green 3 of total 8 gives 300 / 8 = 37. A total of 0 yields 0 rather than dividing by
            // zero.
            vitalsData.healthScore.percentage = data.total == 0 ? 0 : (data.green * 100) / data.total;
            vitalsData.data = new ArrayList<>();
            for(ConfigureParameterWithReportedData cpwrd : data.configureParameterWithReportedData){
                // A parameter that fails DateTimeUtility.getParameterValidity is skipped entirely
                // and never appears in data.
                if(!DateTimeUtility.getParameterValidity(cpwrd))
                    continue;
                VitalsData parameterDetail = new VitalsData();
                // validTill is stored as a yyyy-MM-dd string, and further down the configured
                // reporting time is stored as an HH:mm:ss string; both Calendars must be non-null.
                parameterDetail.validTill = DateTimeUtility.formatTime("yyyy-MM-dd", cpwrd.getValidTill().getTimeInMillis());
                parameterDetail.parameter_id = String.valueOf(cpwrd.getParameterId());
                parameterDetail.reported_data1 = cpwrd.getReportedData1();
                parameterDetail.reported_data2 = cpwrd.getReportedData2();
                parameterDetail.fileName = cpwrd.getAttachment();
                parameterDetail.parameter_name = cpwrd.getParameterName();
                parameterDetail.displayName = cpwrd.getDisplayName();
                parameterDetail.isPrivateUpload = cpwrd.isPrivateUpload();
                parameterDetail.isReadOnly = cpwrd.isReadOnly();
                parameterDetail.configured_reporting_time = DateTimeUtility.formatTime("HH:mm:ss" , cpwrd.getConfiguredReportingTime().getTimeInMillis());
                parameterDetail.is_dual_type = cpwrd.isDualType();
                parameterDetail.privateParameter = cpwrd.isPrivateParameter();
                parameterDetail.value_label1 = cpwrd.getValueLabel1();
                parameterDetail.value_label2 = cpwrd.getValueLabel2();
                parameterDetail.parameterIcon = cpwrd.getIcon();
                parameterDetail.data_type = cpwrd.getDataType();
                parameterDetail.scaleInput1 = cpwrd.getScaleInput1();
                parameterDetail.scaleInput2 = cpwrd.getScaleInput2();
                parameterDetail.scaleInput3 = cpwrd.getScaleInput3();
                parameterDetail.minUploads = cpwrd.getMinimumUploads();
                // Each limit is unboxed with intValue, which drops any fraction, so 98.6 becomes
                // 98. A null limit throws, and the outer catch then ends the whole load without
                // notifying observers.
                parameterDetail.normal_lower_Limit1 = cpwrd.getNormalLowerLimit1().intValue();
                parameterDetail.normal_lower_Limit2 = cpwrd.getNormalLowerLimit2().intValue();
                parameterDetail.normal_upper_Limit1 = cpwrd.getNormalUpperLimit1().intValue();
                parameterDetail.normal_upper_Limit2 = cpwrd.getNormalUpperLimit2().intValue();
                parameterDetail.systemVariable = cpwrd.isSystemParameter();
                parameterDetail.isSelfAssigned = cpwrd.isSelfAssigned();
                parameterDetail.unit = cpwrd.getUnit();
                parameterDetail.isMandatoryUpload = cpwrd.getIsMandatoryUpload();
                parameterDetail.color_code = cpwrd.getColorCode();
                parameterDetail.localFilePath = cpwrd.getLocalFilePath();
                // vasLabels, and mcqOptions below, always start as empty lists, so a parameter
                // without VAS labels or MCQ options yields empty lists rather than null.
                parameterDetail.vasLabels = new ArrayList<>();
                if(cpwrd.getConfiguredVasDetails() != null){
                    for(ParametersVasDetails parametersVasDetails : cpwrd.getConfiguredVasDetails()){
                        VasLabelsData vasLabelsData = new VasLabelsData();
                        vasLabelsData.number = parametersVasDetails.getNumber();
                        vasLabelsData.label = parametersVasDetails.getLabel();
                        vasLabelsData.emoji = parametersVasDetails.getEmoji();
                        vasLabelsData.emojiName = parametersVasDetails.getEmojiName();
                        parameterDetail.vasLabels.add(vasLabelsData);
                    }
                }

                parameterDetail.mcqOptions = new ArrayList<>();
                if(cpwrd.getMcqOptions() != null){
                    for(MCQDetails mcqDetails : cpwrd.getMcqOptions()){
                        McqOptionsDao mcqOptionsDao = new McqOptionsDao(mcqDetails.getOptionId());
                        mcqOptionsDao.optionEmoji = mcqDetails.getOptionEmoji();
                        mcqOptionsDao.optionText = mcqDetails.getOptionText();
                        mcqOptionsDao.optionId = mcqDetails.getOptionId();
                        parameterDetail.mcqOptions.add(mcqOptionsDao);
                    }
                }
                vitalsData.data.add(parameterDetail);
            }
            // currentServerTimeIST, todayDate and currentServerDate are all taken from the device
            // clock, each through its own Calendar.getInstance call, in the formats HH:mm:ss,
            // yyyy-MM-dd and EEE, d MMM yyyy.
            vitalsData.success = true;
            vitalsData.currentServerTimeIST = DateTimeUtility.formatTime("HH:mm:ss" , Calendar.getInstance().getTimeInMillis());
            vitalsData.todayDate = DateTimeUtility.formatTime("yyyy-MM-dd" , Calendar.getInstance().getTimeInMillis());
            vitalsData.currentServerDate = DateTimeUtility.formatTime("EEE, d MMM yyyy" , Calendar.getInstance().getTimeInMillis());
            notifyObservers(vitalsData);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * date is used only for doctors and associates, where it is sent as contextDate together with
     * docterId; for other users the default request is sent unchanged.
     */
    public void getVitalsList(String date) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Vitals", "Get Vitals");
            if (Util.isDoctorOrAssociate()) {
                request.put("contextDate", date);
                request.put("docterId", Config.getDoctorOrFamilyId());
            }
            restInterface.getVitalsData1(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject s, Response response) {
                    // A body that Gson cannot parse is caught and printed, so observers receive
                    // nothing for that call.
                    try {
                        VitalsData vitalsData = new Gson().fromJson(s, VitalsData.class);
                        notifyObservers(vitalsData);
                    }
                    catch (JsonSyntaxException jse){
                        jse.printStackTrace();
                    }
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
     * Sends a "Rotate Link" request under the "Nutrition" module with parameterId and error,
     * adding groupName only when it is non-null. The returned VitalsData goes to observers, and
     * the failure callback notifies no one.
     */
    public void rotateLinkVitals(String error, String parameterId, String groupName) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Nutrition", "Rotate Link");
            request.put("parameterId", parameterId);
            request.put("error", error);
            if (groupName != null)
                request.put("groupName", groupName);
            restInterface.rotateLinkVitals(request, new Callback<VitalsData>() {
                @Override
                public void success(VitalsData s, Response response) {
                    notifyObservers(s);
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Maps each VitalsMultipleSaveData to a ReportedData row on the caller's thread, then inserts
     * all the rows in one batch on a background thread. The context is held in a final local for
     * the Runnable.
     */
    public void saveHabitsReportedDataLocalDB(Context c, ArrayList<VitalsMultipleSaveData> arrData) {
        try {
            final Context context = c;
            final ReportedParameterDao reportedParameterDao = new ReportedParameterDao();
            for (VitalsMultipleSaveData data : arrData) {
                ReportedData reportedData = new ReportedData();
                reportedData.setParameterId(data.parameter_id);
                reportedData.setParameterName(data.parameter_name);
                reportedData.setCategory("Vitals");
                reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(data.reportedAt));
                reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(data.configured_reporting_time));
                reportedData.setReportedData1(data.reported_data1);
                reportedData.setReportedData2(data.reported_data2);
                reportedData.setAttachment(data.fileName);
                reportedData.setReportedUploads(String.valueOf(data.reportedUploads));
                // Every row built here is marked as local and not reported by captain, with an
                // empty reportedBy and the category fixed to "Vitals".
                reportedData.setReportedByCaptain(false);
                reportedData.setReportedBy("");
                reportedData.setLocal(true);
                reportedData.setLocalFilePath(data.localFilePath);
                // The colour code is computed now from both readings and the four normal limits,
                // passing false and "0" as the fixed arguments for this category.
                reportedData.setColorCode(ColorUtility.colorCodingWithReportedData("Vitals" ,data.data_type , false, data.reported_data1 , data.reported_data2 , "0" , data.normal_lower_Limit1,data.normal_lower_Limit2,data.normal_upper_Limit1 ,data.normal_upper_Limit2 ));
                reportedParameterDao.reportedData.add(reportedData);
            }
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty input list skips both the sync flag and the insert, but the
                        // dashboard refresh below still runs.
                        if (reportedParameterDao.reportedData.size() > 0) {
                            // The sync flag is set before the insert, so it stays set even if
                            // insertAllParameter throws.
                            Config.setHaveDataForSync(true);
                            DataBaseClient.getInstance(context).reportedDataDao().insertAllParameter(reportedParameterDao.reportedData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // getTodayData runs whether or not the insert succeeded, which refreshes the
                    // dashboard data that getVitalsDataFromDb reads.
                    DashBoardUtility.getInstance().getTodayData(context);
                    // The reload is posted to the main looper so that getVitalsDataFromDb, and the
                    // notification it sends, run on the UI thread. It happens only when
                    // Config.isOfflineAssign is true.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Config.isOfflineAssign())
                                getVitalsDataFromDb();
                        }
                    });
                    System.out.println("");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The caller's request map is changed in place, gaining contextDate and docterId when the user
     * is a doctor or associate.
     */
    public void setVitaldata(String date, HashMap<String, Object> request) {
        try {
            if (Util.isDoctorOrAssociate()) {
                request.put("contextDate", date);
                request.put("docterId", Config.getDoctorOrFamilyId());
            }
            restInterface.setVitalData(request, new Callback<VitalsData>() {
                @Override
                public void success(VitalsData response, Response response2) {
                    // The save response is marked with isUpdated = true before it is passed on;
                    // getVitalsList does not set this flag on the data it parses.
                    response.isUpdated = true;
                    notifyObservers(response);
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

}
