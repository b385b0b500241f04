/*
 * Loads, saves and uploads habit data for a category, either against the server or against the
 * local Room database, and reports every result to this model's observers. Server saves go through
 * getAdditionalCatRequest, which turns a map of AdditionalCategoryRawDao values into the
 * parameterList request. The offline path works in a set order: saveHabitsReportedDataLocalDB
 * writes rows on a background thread, refreshes today's dashboard data, and, when offline
 * assignment is on, calls getHabitsDataFromDb, which rebuilds the category view from
 * DashBoardUtility and notifies on the main thread. fileUploadMind chains an upload into
 * saveHabitsDataUpload, so observers see a single outcome from it.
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
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryDao;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.dashboard.ReportedParameterDao;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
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
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class HabitsModel2 extends BasicModel {

    /**
     * Shared client used by every network call except the media upload in fileUploadMind.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Works in two steps: first it uploads file1 as media, then it saves the habit with the
     * returned server file name. Observers get the upload error, or the save result from
     * saveHabitsDataUpload.
     */
    public void fileUploadMind(final FileUploadRequest request, final AdditionalCategoryRawDao habitParams) {
        try {

            // A service from ServiceGenerator is used for this upload instead of the shared field.
            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);

            TypedFile file = new TypedFile("multipart/form-data", request.file1);

            TypedFile thumbnail = new TypedFile("multipart/form-data", request.file2);


            final HashMap<String, Object> contentValue = new HashMap<>();

            contentValue.put("userId", Config.getUserId());
            contentValue.put("type", habitParams.category);
            contentValue.put("parameterId", String.valueOf(habitParams.parameterId));
            contentValue.put("reportedData1", habitParams.reportedData1);
            contentValue.put("configured_reporting_time", "");

            if (habitParams.reportedData2 != null) {
                contentValue.put("reportedData2", habitParams.reportedData2);
                contentValue.put("thumbnailName", habitParams.thumbnailName);
            } else {
                contentValue.put("reportedData2", "");
                contentValue.put("thumbnailName", "");
            }


            final HashMap<String, Object> parms = new HashMap<>();
            Util.initDefaultRequest(parms, "Habits", "Save Patient Habits");

            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<>();
            parms.put("userId", Config.getUserId());
            parms.put("category", habitParams.category);

            parameterList.add(contentValue);
            parms.put("parameterList", parameterList);


            // Only file1 and fileName1 are sent in this step. The saved habit then points at
            // whatever name the server returns.
            restInterface.uploadFeedsMedia(file, request.fileName1, new Callback<MediaUploadDao>() {
                @Override
                public void success(MediaUploadDao media, Response response) {

                    // The save payload is built inside the callback because it needs
                    // media.fileName, which exists only after the upload succeeds.
                    HashMap<String, Object> contentValue = new HashMap<>();

                    contentValue.put("userId", Config.getUserId());
                    contentValue.put("type", habitParams.category);
                    contentValue.put("parameterId", String.valueOf(habitParams.parameterId));
                    contentValue.put("reportedData1", habitParams.reportedData1);
                    contentValue.put("configured_reporting_time", "");

                    // The uploaded file name serves as both reportedData2 and thumbnailName. With
                    // no name returned, both are sent as empty strings.
                    if (media.fileName != null) {
                        contentValue.put("reportedData2", media.fileName);
                        contentValue.put("thumbnailName", media.fileName);
                    } else {
                        contentValue.put("reportedData2", "");
                        contentValue.put("thumbnailName", "");
                    }


                    HashMap<String, Object> parms = new HashMap<>();
                    Util.initDefaultRequest(parms, "Habits", "Save Patient Habits");

                    ArrayList<HashMap<String, Object>> parameterList = new ArrayList<>();
                    parms.put("userId", Config.getUserId());
                    parms.put("category", habitParams.category);

                    parameterList.add(contentValue);
                    parms.put("parameterList", parameterList);

                    // The second network step. Its success or failure is what observers see when
                    // the upload has worked.
                    saveHabitsDataUpload(parms);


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
     * Builds the save request for one category. Each map value becomes a parameterList entry
     * carrying its identity, values, upload count, reporting time and a computed color code.
     * Returns null if any step throws.
     */
    public HashMap<String, Object> getAdditionalCatRequest(String category, String groupId, HashMap<String, Object> data) {
        HashMap<String, Object> parms = null;
        try {
            parms = new HashMap<>();
            // The category is used as the request label here, where the other requests use the
            // fixed label "Habits".
            Util.initDefaultRequest(parms, category, "Save Patient Habits");
            parms.put("userId", Config.getUserId());
            parms.put("category", category);

            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<>();

            for (Object key : data.keySet()) {

                HashMap<String, Object> innerData = new HashMap<>();
                // Every value must be an AdditionalCategoryRawDao, or the cast throws and the
                // method returns null. Keys are not read.
                AdditionalCategoryRawDao habitsData = (AdditionalCategoryRawDao) data.get(key);
                innerData.put("userId", Config.getUserId());
                innerData.put("parameterId", String.valueOf(habitsData.parameterId));
                innerData.put("parameterName", habitsData.parameterName);
                innerData.put("reportedData1", habitsData.reportedData1);
                innerData.put("reportedUploads", String.valueOf(habitsData.reportedUploads));
                innerData.put("category", category);
                // The reporting time goes out under the key configuredReportingTimeStr, unlike the
                // configured_reporting_time key used in fileUploadMind.
                innerData.put("configuredReportingTimeStr", habitsData.configuredReportingTime);

                // As in the other payloads, a missing reportedData2 blanks both reportedData2 and
                // thumbnailName.
                if (habitsData.reportedData2 != null) {
                    innerData.put("reportedData2", habitsData.reportedData2);
                    innerData.put("thumbnailName", habitsData.thumbnailName);
                } else {
                    innerData.put("reportedData2", "");
                    innerData.put("thumbnailName", "");
                }

                // The color is computed on the client from data type, values and target under the
                // fixed "Habits" category, with the four numeric arguments set to zero. The same
                // call is used for local rows, so server and local rows are colored alike.
                String colorCode = ColorUtility.colorCodingWithReportedData("Habits", habitsData.dataType,
                        false, habitsData.reportedData1, habitsData.reportedData2, habitsData.target, 0f,
                        0f, 0f, 0f);

                innerData.put("colorCode", colorCode);
                parameterList.add(innerData);
            }
            parms.put("parameterList", parameterList);

            // contextDate and docterId are added only when all three hold: a groupId is given, the
            // user is a doctor or associate, and member edits are allowed. In any other case the
            // request covers the user's own data.
            if (groupId != null && Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed()) {
                parms.put("contextDate", groupId);
                parms.put("docterId", Config.getDoctorOrFamilyId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return parms;
    }

    public void saveHabitsData(HashMap<String, Object> data) {

    }

    /**
     * Fetches one category's habits from the server. The JSON is read into AdditionalCategoryDao
     * before observers are notified.
     */
    public void getHabitsData(String category, String groupId) {
        try {
            HashMap<String, Object> parms = Util.initDefaultRequest(null, "Habits", "Get Patient Habits");
            parms.put("category", category);

            // Uses the same three-part gate as getAdditionalCatRequest, with groupId sent as
            // contextDate.
            if (groupId != null && Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed()) {
                parms.put("contextDate", groupId);
                parms.put("docterId", Config.getDoctorOrFamilyId());
            }

            restInterface.getHabitsData2(parms, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, retrofit.client.Response response) {
                    // The response arrives as a raw JsonObject and is mapped here with a new Gson
                    // instance.
                    AdditionalCategoryDao data = new Gson().fromJson(jsonObject, AdditionalCategoryDao.class);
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
     * Rebuilds the category view from local data without any network call. The work runs on
     * AsyncTask's executor, and observers are notified on the main thread. The surrounding try
     * only covers scheduling the task.
     */
    public void getHabitsDataFromDb(final Context context, final String category) {

        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // DashBoardUtility supplies the category's score totals and its configured
                    // parameters joined with their reported values.
                    final HomeTabsData tabData = DashBoardUtility.getInstance().getParametersByCategory(category);

                    final AdditionalCategoryDao data = new AdditionalCategoryDao();
                    data.healthScore = new UserScoreRawData();
                    data.healthScore.score = tabData.score;
                    data.healthScore.total = tabData.total;
                    // The percentage is the share of green parameters in the total, and a zero
                    // total gives 0 instead of a division. With integer fields, green 3 of total 8
                    // gives 300 / 8 = 37.
                    data.healthScore.percentage = tabData.total == 0 ? 0 : (tabData.green * 100 / tabData.total);
                    data.details = new ArrayList<>();

                    for (ConfigureParameterWithReportedData params : tabData.configureParameterWithReportedData) {

                        // Parameters that fail DateTimeUtility's validity check are left out of
                        // details, but they are still counted in the score above.
                        if (!DateTimeUtility.getParameterValidity(params)) {
                            continue;
                        }

                        AdditionalCategoryRawDao habitData = new AdditionalCategoryRawDao();

                        habitData.subCategory = params.getSubCategory();
                        // validTill becomes "yyyy-MM-dd", and the configured reporting time below
                        // becomes "HH:mm:ss". These are the string forms the DAO carries.
                        habitData.validTill = DateTimeUtility.formatTime("yyyy-MM-dd", params.getValidTill().getTimeInMillis());
                        habitData.parameterId = String.valueOf(params.getParameterId());
                        habitData.reportedData1 = params.getReportedData1();
                        habitData.reportedData2 = params.getReportedData2();
                        habitData.parameterName = params.getParameterName();
                        habitData.displayName = params.getDisplayName();
                        // Local rows are always marked not additive, whatever the stored parameter
                        // holds.
                        habitData.isAdditive = false;
                        habitData.isPrivateUpload = params.isPrivateUpload();
                        habitData.isReadOnly = params.isReadOnly();
                        habitData.configuredReportingTime = DateTimeUtility.formatTime("HH:mm:ss", params.getConfiguredReportingTime().getTimeInMillis());
                        habitData.dualType = params.isDualType();
                        habitData.privateParameter = params.isPrivateParameter();
                        habitData.valueLabel1 = params.getValueLabel1();
                        habitData.parameterIcon = params.getIcon();
                        habitData.isTaskList = params.isTaskList();
                        habitData.dataType = params.getDataType();
                        habitData.scaleInput1 = params.getScaleInput1();
                        habitData.scaleInput2 = params.getScaleInput2();
                        habitData.scaleInput3 = params.getScaleInput3();
                        habitData.minUploads = params.getMinimumUploads();
                        habitData.target = params.getTarget();
                        habitData.isSystemVariable = params.isSystemParameter();
                        habitData.isSelfAssigned = params.isSelfAssigned();
                        habitData.unit = params.getUnit();
                        habitData.isMandatoryUpload = params.getIsMandatoryUpload();
                        habitData.colorCode = params.getColorCode();
                        habitData.category = params.getCategory();
                        habitData.localFilePath = params.getLocalFilePath();

                        // vasLabels and mcqOptions always start as empty lists, so consumers get
                        // an empty list instead of null when the parameter has no labels or
                        // options.
                        habitData.vasLabels = new ArrayList<>();

                        // Only task lists get a due date, shown as day and short month, for
                        // example "05 Mar".
                        if (habitData.isTaskList) {
                            habitData.dueDate = DateTimeUtility.formatTime("dd MMM", params.getValidTill().getTimeInMillis());
                        }


                        if (params.getConfiguredVasDetails() != null) {
                            for (ParametersVasDetails vasDetails : params.getConfiguredVasDetails()) {
                                VasLabelsData vasLabelsData1 = new VasLabelsData();
                                vasLabelsData1.number = vasDetails.getNumber();
                                vasLabelsData1.label = vasDetails.getLabel();
                                vasLabelsData1.emoji = vasDetails.getEmoji();
                                vasLabelsData1.emojiName = vasDetails.getEmojiName();
                                habitData.vasLabels.add(vasLabelsData1);
                            }
                        }

                        //option
                        habitData.mcqOptions = new ArrayList<>();


                        if (params.getMcqOptions() != null) {
                            for (MCQDetails options : params.getMcqOptions()) {
                                // The option id goes both to the constructor and to the optionId
                                // field.
                                McqOptionsDao optionsDao = new McqOptionsDao(options.getOptionId());
                                optionsDao.optionEmoji = options.getOptionEmoji();
                                optionsDao.optionText = options.getOptionText();
                                optionsDao.optionId = options.getOptionId();
                                habitData.mcqOptions.add(optionsDao);
                            }
                        }

                        data.details.add(habitData);
                    }


                    // Posting to the main looper makes observers run on the UI thread. success is
                    // set there just before notifying.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            data.success = true;
                            notifyObservers(data);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reports a link error for one parameter and forwards the server's AdditionalCategoryDao to
     * observers. The message travels under the "error" key.
     */
    public void rotateLinkHabit(String linkFallout, final String parameterId, String subCategory) {
        try {
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Habits", "Get Patient Habits");
            params.put("parameterId", parameterId);
            params.put("error", linkFallout);
            // groupName is sent only when a subCategory is given.
            if (subCategory != null) {
                params.put("groupName", subCategory);
            }

            restInterface.rotateLinkHabit(params, new Callback<AdditionalCategoryDao>() {
                @Override
                public void success(AdditionalCategoryDao additionalCategoryDao, Response response) {
                    notifyObservers(additionalCategoryDao);
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one category to the server using the request built by getAdditionalCatRequest, so it
     * has the same payload and the same doctor-context gate.
     */
    public void saveHabitsData(String category, String groupId, HashMap<String, Object> data) {
        try {

            HashMap<String, Object> parms = getAdditionalCatRequest(category, groupId, data);

            restInterface.saveAdditionalCategory(parms, new Callback<AdditionalCategoryDao>() {
                @Override
                public void success(final AdditionalCategoryDao habitsData, Response response) {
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
     * Sends a save request that the caller has already built. fileUploadMind uses it after its
     * upload, and the result or error goes to observers.
     */
    public void saveHabitsDataUpload(HashMap<String, Object> data) {
        try {

            restInterface.saveAdditionalCategory(data, new Callback<AdditionalCategoryDao>() {
                @Override
                public void success(final AdditionalCategoryDao habitsData, Response response) {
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
     * Saves reported values into the local database instead of the server. Rows are built on the
     * calling thread; insertion and the dashboard refresh happen on a background thread. Observers
     * hear of it only through getHabitsDataFromDb, and only when offline assignment is on.
     */
    public void saveHabitsReportedDataLocalDB(final Context context, final String category, HashMap<String, Object> data) {

        try {

            final ReportedParameterDao reportedParameterDao = new ReportedParameterDao();
            for (Object key : data.keySet()) {

                ReportedData details = new ReportedData();
                // Each value must be an AdditionalCategoryRawDao. A failed cast ends the method
                // through the outer catch, before any background work is scheduled.
                AdditionalCategoryRawDao habitsData = (AdditionalCategoryRawDao) data.get(key);

                details.setParameterId(habitsData.parameterId);
                details.setParameterName(habitsData.parameterName);
                details.setCategory(category);
                // reportedAt comes from the habit's own value, while reportedOn is produced by
                // DateTimeUtility without taking any input.
                details.setReportedAt(DateTimeUtility.getReportedAtCalender(habitsData.reportedAt));
                details.setReportedOn(DateTimeUtility.getReportedOnCalender());
                details.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(habitsData.configuredReportingTime));
                details.setReportedData1(habitsData.reportedData1);
                details.setReportedData2(habitsData.reportedData2);
                details.setTaskList(habitsData.isTaskList);
                details.setAttachment(null);
                details.setReportedUploads(String.valueOf(habitsData.reportedUploads));
                details.setReportedByCaptain(false);
                details.setReportedBy("");
                // Rows are flagged local, with no attachment, no reporter and no captain report,
                // which marks them as entries made on this device.
                details.setLocal(true);
                details.setLocalFilePath(habitsData.localFilePath);
                // Uses the same color call as getAdditionalCatRequest, so a local row and its
                // server copy get the same color.
                details.setColorCode(ColorUtility.colorCodingWithReportedData("Habits", habitsData.dataType,
                        false, habitsData.reportedData1, habitsData.reportedData2, habitsData.target, 0f,
                        0f, 0f, 0f));

                reportedParameterDao.reportedData.add(details);
            }

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // An empty map writes nothing and leaves the sync flag alone. Otherwise
                        // the flag is set before the insert runs.
                        if (reportedParameterDao.reportedData.size() > 0) {
                            Config.setHaveDataForSync(true);
                            DataBaseClient.getInstance(context).reportedDataDao()
                                    .insertAllParameter(reportedParameterDao.reportedData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // This runs even if the insert threw, because the insert's catch lets
                    // execution continue. It refreshes today's data before the category view is
                    // rebuilt.
                    DashBoardUtility.getInstance().getTodayData(context);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The rebuild, and therefore the observer notification, happens only
                            // in offline-assign mode.
                            if (Config.isOfflineAssign()) {
                                getHabitsDataFromDb(context, category);
                            }
                        }
                    });

                    System.out.println("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMemberReportedDataToDataBase(final HashMap<String, Object> data) {
    }
}
