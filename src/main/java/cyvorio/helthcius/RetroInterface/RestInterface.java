/*
 * Declares the asynchronous HTTP contract the app uses to reach its backend, which Retrofit 1
 * turns into a working proxy through RestAdapter.create. Each method describes one request: its
 * verb and path, any fixed headers, and where its arguments go, whether into a JSON body built
 * from a HashMap, a URL path segment or query, a request header, or multipart form parts. Every
 * method returns void and takes a Callback last, so the call returns at once and the outcome
 * arrives later through success, with the response converted to the callback's type, or through
 * failure. Relative paths resolve against the endpoint of the RestAdapter that built the proxy.
 * The interface holds no state of its own.
 */
package cyvorio.helthcius.RetroInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cyvorio.helthcius.SelfConfigureParameter.dao.CategoryParameterDao;
import cyvorio.helthcius.SelfConfigureParameter.dao.SelfConfigureCategoryDao;
import cyvorio.helthcius.dao.AppointmentData;
import cyvorio.helthcius.dao.AppointmentPData;
import cyvorio.helthcius.dao.AverageParameterDao;
import cyvorio.helthcius.dao.CheckEmailAndLoginDao;
import cyvorio.helthcius.dao.CheckTeamCodeAndLoginDao;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.dao.DoctorDynamicTabsDAO;
import cyvorio.helthcius.dao.ExerciseData;
import cyvorio.helthcius.dao.FamilyListData;
import cyvorio.helthcius.dao.FamilyUserData;
import cyvorio.helthcius.dao.GetConfigurationData;
import cyvorio.helthcius.dao.HabitActivityData;
import cyvorio.helthcius.dao.HabitBalanceData;
import cyvorio.helthcius.dao.HabitDiscoverData;
import cyvorio.helthcius.dao.HabitMindData;
import cyvorio.helthcius.dao.HabitSkillsData;
import cyvorio.helthcius.dao.HabitStressData;
import cyvorio.helthcius.dao.HabitsData;
import cyvorio.helthcius.dao.HabitsPreviousDayData;
import cyvorio.helthcius.dao.HealthLibDao;
import cyvorio.helthcius.dao.MedicationData;
import cyvorio.helthcius.dao.MedicationPData;
import cyvorio.helthcius.dao.NotificationData;
import cyvorio.helthcius.dao.NotificationPatientData;
import cyvorio.helthcius.dao.NutritionData;
import cyvorio.helthcius.dao.PatientData;
import cyvorio.helthcius.dao.PercentageOfCategoriesDao;
import cyvorio.helthcius.dao.PledgeResultData;
import cyvorio.helthcius.dao.SendOtpData;
import cyvorio.helthcius.dao.UploadFile;
import cyvorio.helthcius.dao.UploadResponseData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.UserResetPassData;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.dao.VitalPData;
import cyvorio.helthcius.dao.VitalsData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryDao;
import cyvorio.helthcius.dao.fitbit_dao.FitBitActivityDao;
import cyvorio.helthcius.dao.fitbit_dao.FitBitSleepData;
import cyvorio.helthcius.dao.news_feed.CommentDao;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.dao.news_feed.RankDao;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponse;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponseV2;
import cyvorio.helthcius.dao.news_feed.UserStarDao;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;
import retrofit.mime.TypedFile;

/**
 * Many paths appear under several methods that differ only in their callback type. The bytes sent
 * are the same in each case, and only the class the converter builds from the reply changes, so
 * choose the method by the shape the caller wants to read rather than by its name.
 */
public interface RestInterface {
    /**
     * Builds a multipart body with two parts. The file's bytes go under "file", labelled with the
     * TypedFile's mime type and file name, and the name string goes in as a plain text part.
     * upload, singleFileUpload, singleFileUploadAppt and uploadFeedsMedia all post this same body
     * to /fileUpload and differ only in the class the reply is converted into.
     */
    @Multipart
    @POST("/fileUpload")
    void upload(@Part("file") TypedFile file,
                @Part("name") String name,
                Callback<UploadFile> cb);

    /**
     * Sends two files and two names in one multipart request. file1 is tied to name1 and file2 to
     * name2 only through the part names, so swapping arguments silently mislabels the files.
     * Retrofit leaves a null part out of the body rather than sending it empty.
     */
    @Multipart
    @POST("/dualFileUpload")
    void uploadAppointmentFile(@Part("file1") TypedFile file1,
                               @Part("file2") TypedFile file2,
                               @Part("name1") String name1,
                               @Part("name2") String name2,
                               Callback<UploadFile> cb);

    /**
     * Sends the same request as uploadAppointmentFile but reads the reply as UploadResponseData,
     * the type singleFileUpload also uses.
     */
    @Multipart
    @POST("/dualFileUpload")
    void uploadMultiFile(@Part("file1") TypedFile file1,
                         @Part("file2") TypedFile file2,
                         @Part("name1") String name1,
                         @Part("name2") String name2,
                         Callback<UploadResponseData> cb);

    /**
     * Identical on the wire to upload; only the callback type, UploadResponseData, differs.
     */
    @Multipart
    @POST("/fileUpload")
    void singleFileUpload(@Part("file") TypedFile file,
                          @Part("name") String name,
                          Callback<UploadResponseData> callback);

    /**
     * Identical on the wire to upload, with the reply likewise read as UploadFile.
     */
    @Multipart
    @POST("/fileUpload")
    void singleFileUploadAppt(@Part("file") TypedFile file,
                              @Part("name") String name,
                              Callback<UploadFile> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userByTeamCode")
    void SignUpRest(@Body HashMap<String, Object> params, Callback<UserData> callback);

    /**
     * The login reply arrives as a raw JsonObject rather than a mapped class. Callers read its
     * fields by name and must handle a missing key themselves.
     */
    @Headers("Content-Type:application/json")
    @POST("/login")
    void loginRest(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * planCode is substituted into the {planCode} segment. If it is null, the request cannot be
     * built, and the call fails without ever reaching the server.
     */
    @Headers("Content-Type:application/json")
    @GET("/signUp/getTeamCodesByPlanCode/{planCode}")
    void getTeamCodes(@Path("planCode") String planCode, Callback<JsonObject> callback);

    /**
     * A bare GET that takes only the callback. Nothing from the caller is added to the URL or the
     * body.
     */
    @Headers("Content-Type:application/json")
    @GET("/getUsers")
    void getAllPatentList(Callback<FamilyUserData> callback);

    /**
     * userId fills the path segment. The reply maps straight onto DoctorDynamicTabsDAO, so a field
     * the server renames simply stays at its default value.
     */
    @Headers("Content-Type:application/json")
    @GET("/getPatientDynamicTabs/{userId}")
    void getDynamicTabsDoctor(@Path("userId") String userId, Callback<DoctorDynamicTabsDAO> callback);

    /**
     * The reply is read as FamilyListData, the same type getFamilyList returns.
     */
    @Headers("Content-Type:application/json")
    @POST("/deleteFamailyUser")
    void deleteFamilyData(@Body HashMap<String, Object> params, Callback<FamilyListData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/savePledge")
    void savePledge(@Body HashMap<String, Object> params, Callback<PledgeResultData> callback);

    @Headers("Content-Type:application/json")
    @POST("/userFamilyDetail")
    void sendInvitation(@Body HashMap<String, Object> params, Callback<CommonData> callback);

    /**
     * Posts to /userRegistration and reads the reply as DeviceInfoData.
     */
    @Headers("Content-Type:application/json")
    @POST("/userRegistration")
    void diveInfo(@Body HashMap<String, Object> params, Callback<DeviceInfoData> callback);

    @Headers("Content-Type:application/json")
    @POST("/forgetPassword")
    void forgotPassRest(@Body HashMap<String, Object> params, Callback<UserData> callback);

    @Headers("Content-Type:application/json")
    @POST("/resetPassword")
    void resetPass(@Body HashMap<String, Object> params, Callback<UserResetPassData> callback);

    @Headers("Content-Type:application/json")
    @POST("/sendOtp")
    void sendOtp(@Body HashMap<String, Object> params, Callback<SendOtpData> callback);

    /**
     * Uses PUT rather than POST, with the whole map as the body, and reads the reply as UserData,
     * the same type sign-up and password recovery return.
     */
    @Headers("Content-Type:application/json")
    @PUT("/v4/user")
    void updateProfile(@Body HashMap<String, Object> params, Callback<UserData> callback);

    @Headers("Content-Type:application/json")
    @POST("/user/saveBio")
    void saveBio(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/setUploads")
    void saveViewUploadData(@Body HashMap<String, Object> params, Callback<ViewUploadData> callback);

    /**
     * The next four GETs each take the user id as a single path segment. Each reads its reply into
     * its own previous-day or listing type.
     */
    @Headers("Content-Type:application/json")
    @GET("/listReminder/{userId}")
    void getPatientNotification(@Path("userId") String user_id, Callback<NotificationData> callback);

    @Headers("Content-Type:application/json")
    @GET("/userParameterAndData/{userId}")
    void getVitalsData(@Path("userId") String user_id, Callback<VitalsData> callback);

    @Headers("Content-Type:application/json")
    @GET("/userParameterDataPreviousDataOfVital/{userId}")
    void getVitalsPreviousDayData(@Path("userId") String user_id, Callback<VitalPData> callback);

    @Headers("Content-Type:application/json")
    @GET("/userParameterAndDataMedication/{userId}")
    void getMedicationPreviousDayData(@Path("userId") String user_id, Callback<MedicationPData> callback);

    @Headers("Content-Type:application/json")
    @GET("/userParameterDataPreviousDataOfFollowUpsAndTests/{userId}")
    void getAppointmentPreviousDayList(@Path("userId") String user_id, Callback<AppointmentPData> callback);

    /**
     * Although named as a read, this call and the v4 reads that follow are POSTs, because their
     * filters travel in the JSON body rather than the URL. Replies come back as raw JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataFollowUpsAndTests")
    void getAppointmentList(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndData1")
    void getVitalsData1(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataMedication")
    void getMedicationData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * The reply type is HabitsData, which saveHabitsData and reportHabitOnUpload also produce, so
     * reads and writes of habits share one model.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataHabit")
    void getHabitsData(@Body HashMap<String, Object> params, Callback<HabitsData> callback);

    /**
     * Sends exactly the same request as getTaskModel, and both read the reply as a JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/habits/getHabitAdditionalParameters")
    void getHabitsData2(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataExercise")
    void getExerciseData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/getScoreGraph")
    void getUserScoreDataForGraph(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/getUserScoreDynamic")
    void getUserScoreData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/getfamilyList")
    void getFamilyList(@Body HashMap<String, Object> params, Callback<FamilyListData> callback);

    /**
     * Returns raw JSON, so the caller is responsible for picking out the valid parameters from
     * whatever keys the server sends.
     */
    @Headers("Content-Type:application/json")
    @POST("/member/getValidParameters")
    void getValidParameters(@Body HashMap<String, Object> params, Callback<JsonObject> callback);     // get Valid Parameters

    /**
     * The Authorization value is sent exactly as passed, so it must already carry whatever scheme
     * prefix the remote API expects. If it is null, Retrofit drops the header. The day is fixed to
     * today by the literal path, and the text/html Content-Type rides on a GET that has no body.
     */
    @Headers("Content-Type:text/html")
    @GET("/1/user/-/activities/steps/date/today/1d.json")
    void fitBitSteps(@Header("Authorization") String Authorization,Callback<JsonObject> callback);

    /**
     * Same shape as fitBitSteps but for the heart path, again fixed to today.
     */
    @Headers("Content-Type:text/html")
    @GET("/1/user/-/activities/heart/date/today/1d.json")
    void fitBitHeartRate(@Header("Authorization") String Authorization, Callback<JsonObject> callback);

    /**
     * Unlike the steps and heart calls, the day comes from the date argument. Its text goes into
     * the path as given, so it must already be in the format the remote API accepts.
     */
    @Headers("Content-Type:text/html")
    @GET("/1/user/-/activities/calories/date/{date}/1d.json")
    void fitBitCalories(@Header("Authorization") String Authorization, @Path("date") String date, Callback<JsonObject> callback);

    /**
     * The parameter list and its per-parameter graph data come from two separate POSTs. Both
     * return raw JsonObject for the caller to parse.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/getUserParameterListTrends")
    void getParameterList(@Body HashMap<String,Object> params,Callback<JsonObject> callback);      //get Parameter List

    @Headers("Content-Type:application/json")
    @POST("/v4/patientGraph")
    void getParameterData(@Body HashMap<String,Object> params,Callback<JsonObject> callback);       //get Parameter Data

    @Headers("Content-Type:application/json")
    @POST("/getUserUploads")
    void getUserUpload(@Body HashMap<String,Object> params,Callback<JsonObject> callback);         //get User Upload

    @Headers("Content-Type:application/json")
    @POST("/getPrivateUploads")
    void getViewUploadData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);  //get View Upload Data

    /**
     * Sends the same request as getSmartPrescription, with the same JsonObject reply.
     */
    @Headers("Content-Type:application/json")
    @POST("/smartPrescription/searchByUser")
    void smartPrescription(@Body HashMap<String, Object> params, Callback<JsonObject> callback);  // SmartPrescription

    @Headers("Content-Type:application/json")
    @POST("/smartPrescription/searchByUser")
    void getSmartPrescription(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * Both this call and commentFeed yield CommentDao, so posting a comment returns data of the
     * same shape as listing comments.
     */
    @Headers("Content-Type:application/json")
    @POST("/newsFeed/getFeedComments")
    void getFeedComments(@Body HashMap<String,Object> params,Callback<CommentDao> callback);

    /**
     * deleteFeed, viewFeed, changePublicPostToPrivate, likeFeed and starFeed all reply with
     * CommonDao, the shared acknowledgement type of the feed group.
     */
    @Headers("Content-Type:application/json")
    @POST("/newsFeed/deleteFeed")
    void deleteFeed(@Body HashMap<String,Object> params,Callback<CommonDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/commentFeed")
    void commentFeed(@Body HashMap<String,Object> params,Callback<CommentDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/viewFeed")
    void viewFeed(@Body HashMap<String,Object> params,Callback<CommonDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/changePublicPostToPrivate")
    void changePublicPostToPrivate(@Body HashMap<String,Object> params,Callback<CommonDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/getUserFeeds")
    void getUserFeed(@Body HashMap<String,Object> params,Callback<JsonObject> callback);

    /**
     * Posts to the original feed path and reads UploadFeedResponse. postFeedV2 and postOfflineFeed
     * use the v2 path instead.
     */
    @Headers("Content-Type:application/json")
    @POST("/newsFeed/postFeed")
    void postFeed(@Body HashMap<String,Object> params,Callback<UploadFeedResponse> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/likeFeed")
    void likeFeed(@Body HashMap<String,Object> params,Callback<CommonDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/starFeed")
    void setStarFeedList(@Body HashMap<String,Object> params,Callback<CommonDao> callback);

    /**
     * Unlike starFeed, which shares its feed acknowledgement, starring a user returns a dedicated
     * UserStarDao.
     */
    @Headers("Content-Type:application/json")
    @POST("/newsFeed/starUser")
    void setStar(@Body HashMap<String,Object> params,Callback<UserStarDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/getManagerMembers")
    void getStarUsersList(@Body HashMap<String,Object> params,Callback<JsonObject> callback);

    /**
     * Shares its request with getRankingDataForRankHeader. Here the reply is mapped into RankDao,
     * while the other reads it as an untyped JsonElement.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/getUsersRank")
    void getRankingData(@Body HashMap<String,Object> params,Callback<RankDao> callback);

    /**
     * A JsonElement can be an object, an array or a primitive, so the caller must check which one
     * it received before treating the reply as an object.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/getUsersRank")
    void getRankingDataForRankHeader(@Body HashMap<String,Object> params,Callback<JsonElement> callback);

    /**
     * Writes habits through the v4 parameterData path and receives HabitsData back, the same type
     * getHabitsData reads.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataHabit")
    void saveHabitsData(@Body HashMap<String, Object> params, Callback<HabitsData> callback);

    /**
     * Returns AdditionalCategoryDao, which rotateLinkHabit and reportHabitOnUpload2 also produce.
     */
    @Headers("Content-Type:application/json")
    @POST("/habits/saveAdditionalParameterData")
    void saveAdditionalCategory(@Body HashMap<String, Object> params, Callback<AdditionalCategoryDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataExercise")
    void saveExerciseData(@Body HashMap<String, Object> params, Callback<ExerciseData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataMedication")
    void saveMediactionData(@Body HashMap<String, Object> params, Callback<MedicationData> callback);

    /**
     * This map holds only strings, so every value reaches the JSON body as a JSON string.
     * saveAppointMentTestsDataNew takes Object values and can therefore carry numbers, booleans or
     * nested structures.
     */
    @Headers("Content-Type:application/json")
    @POST("/parameterDataFollowUps")
    void saveAppointMentData(@Body HashMap<String, String> params, Callback<AppointmentData> callback);

    /**
     * Same string-only body as saveAppointMentData, sent to the tests path.
     */
    @Headers("Content-Type:application/json")
    @POST("/parameterDataTests")
    void saveAppointMentTestsData(@Body HashMap<String, String> params, Callback<AppointmentData> callback);

    /**
     * The v4 appointment save. It replies with AppointmentData, like the two string-map saves
     * above.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataAppointments")
    void saveAppointMentTestsDataNew(@Body HashMap<String, Object> params, Callback<AppointmentData> callback);

    /**
     * Reads the reply as VitalsData, the same type the GET getVitalsData returns.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/parameterData1")
    void setVitalData(@Body HashMap<String, Object> params, Callback<VitalsData> callback);

    /**
     * Posts to the uploads filter-data path. The JsonObject reply is left for the caller to
     * interpret.
     */
    @Headers("Content-Type:application/json")
    @POST("/getUserUploadsFilterData")
    void getTeamList(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/getUserPolicies")
    void getUserPolicies(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * Member details, profile saves and reported data each have their own path. Only
     * saveMemberProfile reads its reply as a JsonElement instead of a JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/member/getUserDetailsAndConfigurations")
    void syncMemberData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/member/saveMemberProfile")
    void saveMemberProfile(@Body HashMap<String, Object> params, Callback<JsonElement> callback);

    @Headers("Content-Type:application/json")
    @POST("/member/getReportedData")
    void syncMemberReportedData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * The literal query string in the path is kept, and afterDate is appended after it, so the
     * request ends as list.json?sort=desc&limit=20&offset=0&afterDate=X. If date is null, Retrofit
     * skips the afterDate parameter entirely.
     */
    @Headers("Content-Type:text/html")
    @GET("/1/user/-/activities/list.json?sort=desc&limit=20&offset=0")
    void fitBitActivity(@Header("Authorization") String Authorization, @Query("afterDate") String date, Callback<FitBitActivityDao> callback);

    /**
     * custom_date fills the path segment before .json. The reply maps into FitBitSleepData.
     */
    @Headers("Content-Type:text/html")
    @GET("/1/user/-/sleep/date/{custom_date}.json")
    void fitBitSleep(@Header("Authorization") String authorization, @Path("custom_date") String date, Callback<FitBitSleepData> callback);

    /**
     * The six habit sub-category saves (mind, discover, balance, activity, skills, stress) each
     * post to their own v4 path. Each returns the same type its get*Data counterpart reads.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataMind")
    void saveMindData(@Body HashMap<String, Object> params, Callback<HabitMindData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataDiscover")
    void saveDiscoveryData(@Body HashMap<String, Object> params, Callback<HabitDiscoverData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataBalance")
    void saveBalanceData(@Body HashMap<String, Object> params, Callback<HabitBalanceData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataActivity")
    void saveActivityData(@Body HashMap<String, Object> params, Callback<HabitActivityData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataSkills")
    void saveSkillsData(@Body HashMap<String, Object> params, Callback<HabitSkillsData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/parameterDataStress")
    void saveStressData(@Body HashMap<String, Object> params, Callback<HabitStressData> callback);

    /**
     * Social sign-in goes through this call and checkEmailAndLoginSocial. Each reads its reply
     * into its own dedicated DAO type.
     */
    @Headers("Content-Type:application/json")
    @POST("/socialLogin/checkTeamCodeAndLogin")
    void checkTeamCodeAndRegister(@Body HashMap<String, Object> params, Callback<CheckTeamCodeAndLoginDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/feedback/getExternalFeedbackSummary")
    void getExternalFeedbackSummary(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/user/getUserDetailsAndSettings")
    void getUserDetailsAndSettings(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * The reply is read as CommentDao even though the path is unrelated to comments. Callers
     * should expect only the fields the two share.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/logNotificationResponse")
    void logNotificationResponse(@Body HashMap<String, Object> params, Callback<CommentDao> callback);

    /**
     * Identical on the wire to upload, with the reply read as MediaUploadDao.
     */
    @Multipart
    @POST("/fileUpload")
    void uploadFeedsMedia(@Part("file") TypedFile file,
                          @Part("name") String name,
                          Callback<MediaUploadDao> cb);

    @Headers("Content-Type:application/json")
    @POST("/v4/persistWearableData")
    void savePersistWearableData(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * The campaign calls split into reads that return JsonObject and two writes, saveCampaign and
     * saveSeenCampaign. Both writes parse their replies as NotificationPatientData.
     */
    @Headers("Content-Type:application/json")
    @POST("/campaign/monitorCampaigns")
    void monitorCampaigns(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/saveCampaignResponse")
    void saveCampaign(@Body HashMap<String, Object> params, Callback<NotificationPatientData> callback);

    @Headers("Content-Type:application/json")
    @POST("/saveSeenCampaign")
    void saveSeenCampaign(@Body HashMap<String, Object> params, Callback<NotificationPatientData> callback);

    @Headers("Content-Type:application/json")
    @POST("/campaign/getDetails")
    void getCampaignDetails(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/saveMultipleConfiguredNutrition")
    void saveNutritionData(@Body HashMap<String, Object> params, Callback<NutritionData> callback);

    /**
     * Same request as getHabitsData2, with the same JsonObject reply.
     */
    @Headers("Content-Type:application/json")
    @POST("/habits/getHabitAdditionalParameters")
    void getTaskModel(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * Sends two files, two names and a parameters part in one multipart request. Files go as raw
     * bytes and names as text parts, while the HashMap part passes through the adapter's
     * converter. With a JSON converter it therefore travels as a JSON document inside its own
     * part. The path includes /habits, unlike reportHabitOnUpload.
     */
    @Multipart
    @POST("/habits/reportHabitOnUpload")
    void reportHabitOnUpload2(@Part("file1") TypedFile file1,
                              @Part("file2") TypedFile file2,
                              @Part("name1") String name1,
                              @Part("name2") String name2,
                              @Part("parameters") HashMap<String, Object> params,
                              Callback<AdditionalCategoryDao> cb);

    /**
     * Same multipart shape as reportHabitOnUpload2, posted to the exercise path and read as
     * ExerciseData.
     */
    @Multipart
    @POST("/reportExerciseOnUpload")
    void reportExerciseOnUpload(@Part("file1") TypedFile file1,
                                @Part("file2") TypedFile file2,
                                @Part("name1") String name1,
                                @Part("name2") String name2,
                                @Part("parameters") HashMap<String, Object> params,
                                Callback<ExerciseData> cb);

    /**
     * Posts to /reportHabitOnUpload without the /habits prefix and reads the reply as HabitsData.
     */
    @Multipart
    @POST("/reportHabitOnUpload")
    void reportHabitOnUpload(@Part("file1") TypedFile file1,
                             @Part("file2") TypedFile file2,
                             @Part("name1") String name1,
                             @Part("name2") String name2,
                             @Part("parameters") HashMap<String, Object> params,
                             Callback<HabitsData> cb);

    /**
     * Same multipart shape, sent to the nutrition path and read as NutritionData, the type
     * saveNutritionData and rotateLinkNutrition also return.
     */
    @Multipart
    @POST("/reportNutritionOnUpload")
    void reportNutritionOnUpload(@Part("file1") TypedFile file1,
                                 @Part("file2") TypedFile file2,
                                 @Part("name1") String name1,
                                 @Part("name2") String name2,
                                 @Part("parameters") HashMap<String, Object> params,
                                 Callback<NutritionData> cb);

    /**
     * This call and onlineReportParameter take the same kind of body but go to different member
     * paths. Both return raw JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/member/reportParameter")
    void reportedParameter(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/member/onlineReportParameter")
    void onlineReportParameter(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * The six reportSub*OnUpload methods post an identical multipart shape to a single path, and
     * only the reply class differs. The server therefore cannot tell them apart by the method
     * chosen, so anything identifying the sub-category has to travel inside params.
     */
    @Multipart
    @POST("/v4/reportHabitsWithOtherOnSingleUpload")
    void reportSubActivityOnUpload(@Part("file1") TypedFile file1,
                                   @Part("file2") TypedFile file2,
                                   @Part("name1") String name1,
                                   @Part("name2") String name2,
                                   @Part("parameters") HashMap<String, Object> params,
                                   Callback<HabitActivityData> cb);

    @Multipart
    @POST("/v4/reportHabitsWithOtherOnSingleUpload")
    void reportSubBalanceOnUpload(@Part("file1") TypedFile file1,
                                  @Part("file2") TypedFile file2,
                                  @Part("name1") String name1,
                                  @Part("name2") String name2,
                                  @Part("parameters") HashMap<String, Object> params,
                                  Callback<HabitBalanceData> cb);

    @Multipart
    @POST("/v4/reportHabitsWithOtherOnSingleUpload")
    void reportSubDiscoverOnUpload(@Part("file1") TypedFile file1,
                                   @Part("file2") TypedFile file2,
                                   @Part("name1") String name1,
                                   @Part("name2") String name2,
                                   @Part("parameters") HashMap<String, Object> params,
                                   Callback<HabitDiscoverData> cb);

    @Multipart
    @POST("/v4/reportHabitsWithOtherOnSingleUpload")
    void reportSubHabitOnUpload(@Part("file1") TypedFile file1,
                                @Part("file2") TypedFile file2,
                                @Part("name1") String name1,
                                @Part("name2") String name2,
                                @Part("parameters") HashMap<String, Object> params,
                                Callback<HabitMindData> cb);

    @Multipart
    @POST("/v4/reportHabitsWithOtherOnSingleUpload")
    void reportSubSkillsOnUpload(@Part("file1") TypedFile file1,
                                 @Part("file2") TypedFile file2,
                                 @Part("name1") String name1,
                                 @Part("name2") String name2,
                                 @Part("parameters") HashMap<String, Object> params,
                                 Callback<HabitSkillsData> cb);

    @Multipart
    @POST("/v4/reportHabitsWithOtherOnSingleUpload")
    void reportSubStressOnUpload(@Part("file1") TypedFile file1,
                                 @Part("file2") TypedFile file2,
                                 @Part("name1") String name1,
                                 @Part("name2") String name2,
                                 @Part("parameters") HashMap<String, Object> params,
                                 Callback<HabitStressData> cb);

    /**
     * Shares its path with postOfflineFeed. This one reads the reply as UploadFeedResponseV2,
     * while the other reads it as UploadFeedResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("/newsFeed/v2/postFeed")
    void postFeedV2(@Body HashMap<String,Object> params,Callback<UploadFeedResponseV2> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/v2/postFeed")
    void postOfflineFeed(@Body HashMap<String,Object> params,Callback<UploadFeedResponse> callback);

    /**
     * Reads the reply as UploadFeedResponse, the same type as postFeed.
     */
    @Headers("Content-Type:application/json")
    @POST("/newsFeed/notifyUsers")
    void notifyUsers(@Body HashMap<String,Object> params,Callback<UploadFeedResponse> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/getTimelineViewWithAdditionalCate")
    void getTimelineView(@Body HashMap<String,Object> params,Callback<JsonObject> callback);

    /**
     * Assignment comes in two paths, the original and a v2 one. Both take a map body and return
     * JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/parameter/assign")
    void assignParameter(@Body HashMap<String,Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v2/parameter/assign")
    void assignParameterList(@Body HashMap<String,Object> params,Callback<JsonObject> callback);

    /**
     * rotateLinkExercise, rotateLinkHabit and rotateLinkNutrition all post to
     * /parameter/rotateLink. Each one reads the reply as the model of its own category.
     */
    @Headers("Content-Type:application/json")
    @POST("/parameter/rotateLink")
    void rotateLinkExercise(@Body HashMap<String,Object> params,Callback<ExerciseData> callback);

    /**
     * Sends the same request as getVitalsData1, but maps the reply into VitalsData instead of
     * leaving it as JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndData1")
    void rotateLinkVitals(@Body HashMap<String, Object> params, Callback<VitalsData> callback);

    @Headers("Content-Type:application/json")
    @POST("/parameter/rotateLink")
    void rotateLinkHabit(@Body HashMap<String,Object> params,Callback<AdditionalCategoryDao> callback);


    @Headers("Content-Type:application/json")
    @POST("/parameter/rotateLink")
    void rotateLinkNutrition(@Body HashMap<String,Object> params,Callback<NutritionData> callback);

    /**
     * The tag save reads a JsonElement reply, while the time-zone save expects a JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/saveTags")
    void saveTag(@Body HashMap<String, Object> params, Callback<JsonElement> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/saveTimeZone")
    void setTimeZone(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * The executive and manager variants of each dashboard call differ only by path prefix.
     * Callers choose one according to the signed-in role.
     */
    @Headers("Content-Type:application/json")
    @POST("/executive/getDashboardDetails")
    void getExecutiveHomeData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/manager/getDashboardDetails")
    void getManagerHomeData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * Only the executive variant maps its reply into PercentageOfCategoriesDao.
     * getManagerScoreData returns raw JsonObject.
     */
    @Headers("Content-Type:application/json")
    @POST("/executive/getPercentageOfCategories")
    void getExecutiveScoreData(@Body HashMap<String, Object> params,Callback<PercentageOfCategoriesDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/manager/getPercentageOfCategories")
    void getManagerScoreData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * Sends the same request as getManagerAverageParameterData. This one keeps the reply as raw
     * JsonObject, while the other maps it into AverageParameterDao.
     */
    @Headers("Content-Type:application/json")
    @POST("/manager/getAverageParameters")
    void getAverageParameters(@Body HashMap<String, Object> params,Callback<JsonObject> callback);


    /**
     * Executive and manager averages share the AverageParameterDao reply type.
     */
    @Headers("Content-Type:application/json")
    @POST("/executive/getAverageParameters")
    void getExecutiveAverageParameterData(@Body HashMap<String, Object> params,Callback<AverageParameterDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/manager/getAverageParameters")
    void getManagerAverageParameterData(@Body HashMap<String, Object> params,Callback<AverageParameterDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/executive/getManagers")
    void getManagersList(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/manager/getManagerReport")
    void getManagerReports(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/campaign/create")
    void createCampaign(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/smartPrescription/create")
    void createPrescription(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * Patient lists arrive three ways, all as PatientData: a POST with a map body, a GET keyed by
     * familyProfileId in the path, or the v4 search.
     */
    @Headers("Content-Type:application/json")
    @POST("/doctorPatientList")
    void getPatientList(@Body HashMap<String, Object> params,Callback<PatientData> callback);

    @Headers("Content-Type:application/json")
    @GET("/doctorPatientList/{familyProfileId}")
    void getFamilyPatientList(@Path("familyProfileId") String familyProfileId,Callback<PatientData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/searchPatient")
    void getPatientSearch(@Body HashMap<String, Object> params,Callback<PatientData> callback);

    @Headers("Content-Type:application/json")
    @POST("/member/getDashboardDetails")
    void getDashBoardData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * Doctor and family alerts use separate v4 paths. Both are read as NotificationData, the type
     * getPatientNotification also returns.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/listAlert")
    void getDoctorNotification(@Body HashMap<String, Object> params,Callback<NotificationData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/listAlertFamily")
    void getFamilyNotification(@Body HashMap<String, Object> params,Callback<NotificationData> callback);

    @Headers("Content-Type:application/json")
    @POST("/getCampaign")
    void getNotificationPatient(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/getNutritionData")
    void getNutritionData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/patientTrends")
    void getOverAllData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * The captain dashboard and category percentages come back as raw JsonObject, whatever the
     * method names suggest.
     */
    @Headers("Content-Type:application/json")
    @POST("/captain/getDashboardDetails")
    void getDoctorMemberList(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/captain/getPercentageOfCategories")
    void getPercentageOfCategories(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userProfile")
    void getHealthProfileData(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    /**
     * The reply maps into HealthLibDao.
     */
    @Headers("Content-Type:application/json")
    @POST("/getPatientLiberary")
    void getHealthLib(@Body HashMap<String, Object> params,Callback<HealthLibDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/newsFeed/v2/getFeedsUnderManager")
    void getFeedsUnderManager(@Body HashMap<String, Object> params,Callback<JsonObject> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/saveVideoViewFrequency")
    void saveViewFrequency(@Body HashMap<String, Object> params,Callback<JsonObject> callback);


    /**
     * A GET that sends no arguments. The doctor list is read into UserData.
     */
    @Headers("Content-Type:application/json")
    @GET("/doctors")
    void getDoctorsList(Callback<UserData> callback);

    /**
     * Takes a string-only map, so every value is sent as a JSON string.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/doctor")
    void setPatientDoctor(@Body HashMap<String,String> params,Callback<UserData> callback);

    @POST("https://files.example/sample_media/sample_images/{media}")
    @Streaming
    void downloadFile(@Path("media") String media, Callback<JsonElement> callback);

    /**
     * Wearable settings are read with a GET keyed by userId in the path and written with a POST
     * body. The saved reply comes back as a JsonElement.
     */
    @Headers("Content-Type:application/json")
    @GET("/v4/getWearableSettings/{userId}")
    void getConfigurationData(@Path("userId") String user_id,Callback<GetConfigurationData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/setWearableSettings")
    void saveConfigurationData(@Body HashMap<String, Object> params,Callback<JsonElement> callback);

    /**
     * These six reads mirror the save*Data writes above and return the same types, so a caller can
     * render either result with the same code.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/getUserParametersAndDataActivity")
    void getActivityData(@Body HashMap<String, Object> params,Callback<HabitActivityData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataDiscover")
    void getDiscoveryData(@Body HashMap<String, Object> params,Callback<HabitDiscoverData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataBalance")
    void getBalanceData(@Body HashMap<String, Object> params,Callback<HabitBalanceData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataSkills")
    void getSkillsData(@Body HashMap<String, Object> params,Callback<HabitSkillsData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataStress")
    void getStressData(@Body HashMap<String, Object> params,Callback<HabitStressData> callback);

    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterAndDataMind")
    void getMindData(@Body HashMap<String, Object> params,Callback<HabitMindData> callback);

    /**
     * Habit previous-day data is requested with a body rather than the userId path the other
     * previous-day GETs use.
     */
    @Headers("Content-Type:application/json")
    @POST("/v4/userParameterDataPreviousDataOfHabit")
    void getHabitsPreviousDayData(@Body HashMap<String, Object> params,Callback<HabitsPreviousDayData> callback);

    /**
     * Self-configuration spans three calls: available packages as SelfConfigureCategoryDao, a
     * package's parameters as CategoryParameterDao, and the assignment save, which replies with
     * CommonDao.
     */
    @Headers("Content-Type:application/json")
    @POST("/parameterPackage/getSelfAssignPackages")
    void getSelfConfigCategory(@Body HashMap<String, Object> params,Callback<SelfConfigureCategoryDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/parameterPackage/getPackageParameters")
    void getSelfConfigParameter(@Body HashMap<String, Object> params,Callback<CategoryParameterDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/parameterPackage/assignPackageParameters")
    void saveSelfConfigParameter(@Body HashMap<String, Object> params,Callback<CommonDao> callback);

    @Headers("Content-Type:application/json")
    @POST("/socialLogin/checkEmailAndLogin")
    void checkEmailAndLoginSocial(@Body HashMap<String, Object> params,Callback<CheckEmailAndLoginDao> callback);

    /**
     * Member search returns raw JsonObject for the caller to parse.
     */
    @Headers("Content-Type:application/json")
    @POST("/member/search")
    void smartPrescriptionMemberSearch(@Body HashMap<String, Object> params, Callback<JsonObject> callback);

    /**
     * Posts to /unRegistorUser and reads the reply as UserData, the type the other account calls
     * also return.
     */
    @Headers("Content-Type:application/json")
    @POST("/unRegistorUser")
    void logout(@Body HashMap<String, Object> params, Callback<UserData> callback);

}
