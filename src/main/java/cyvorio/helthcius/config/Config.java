/*
 * Keeps the app's user, session, feature-flag and cached server data in one private
 * SharedPreferences file, exposed through static getter and setter pairs. init must run first: it
 * stores the context, opens the file and creates the single shared editor, and every later call
 * goes through that reader or that editor. Many setters stage a value and commit at once through
 * savePreferences, while others only stage and depend on a later committing call to reach the
 * file. Some values are JSON text that getters parse back with Gson or org.json, falling back to
 * null, an empty list or the given key when the text is absent or unreadable. Several setters also
 * pass their value on to PreferenceUtils.
 */
package cyvorio.helthcius.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.ManagerFilterDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and there is no instance state, so every caller in the process shares one
 * store, one reader and one editor.
 */
public class Config {
    /**
     * Name of the single preferences file opened in init; every key declared below lives in it, so
     * clearPreferences wipes them all together.
     */
    private static final String CONFIG_FILE = "prefs";
    private static final String isLowNetworkModeAllowed = "isLowNetworkModeAllowed";

    // Screen
    private static final String KEY_DISPLAY_SCREEN = "displayScreen";

    // Logo
    private static final String KEY_DISPLAY_LOGO = "displayLogoMobile";
    /**
     * Both tab keys hold JSON objects mapping a category name to its integer position, read by the
     * category methods near the end of the class.
     */
    private static final String KEY_HOME_TABS = "HOME_TABS";
    private static final String KEY_PARAMETER_TABS = "PARAMETER_TABS";
    public static final String KEY_CALL_SETTINGS = "CALL_SETTINGS";
    public static final String KEY_WHATS_APP_CALL_SETTINGS = "WHATSAPP_SETTINGS";
    private static final String KEY_DEVICE_VERSION_NAME = "sysTemVersionName";
    private static final String KEY_TEAM_RANK_HIDE = "teamRankHide";
    private static final String KEY_MEMBER_RANK_HIDE = "memberRankHide";
    private static final String disappearing_Param_Last_SyncedDate = "disappearingParamLastSyncedDate";
    private static final String KEY_LAST_TIME_RANK_API_HIT = "LastTimeApiHit";
    private static final String KEY_CATEGORY_FOR_RANK = "key_cat_for_rank";
    private static final String KEY_RANK_HEADER_RESPONSE = "RankHeaderResponse";
    private static final String KEY_MDView_Uploads = "mdViewUploadsResponse";
    private static final String KEY_TAGS_DATA = "tagsData";
    private static final String KEY_EXECUTIVE_ID = "Executive_id";
    // Display LogoChild
    private static final String KEY_DISPLAY_LOGO_CHILD = "displayLogoMobileChild";

    // ManagerId
    private static final String KEY_MANAGER_ID = "manager_id";

    //Set CurrentDate
    private static final String KEY_CURRENTDATE = "CurrentDate";

    //Set CurrentDate1
    private static final String KEY_CURRENTDATE1 = "CurrentDate1";
    public static final String LEY_LAST_SYNC_TIME = "lastSyncTime";
    public static final String KEY_LAST_DIALOG_TIME = "lastStepCountDialogTime";
    public static final String KEY_SENSOR_STEPS = "sensor_steps";
    public static final String KEY_STEP_COUNT = "FIT_STEP_COUNT";
    private static final String KEY_FIT_TYPE = "FIT_TYPE";
    public static final String KEY_SELF_TASK_CREATION_ALLOWED = "isSelfTaskCreationAllowed";
    private static final String KEY_FIT_BIT_TOKKEN = "FIT_BIT_TOKKEN";

    // Associate Id
    private static final String KEY_ASSOCIATE_ID = "associateId";
    private static final String KEY_DOCTOR_FAMILY_ID = "doctor_family_id";

    // ISD Code
    private static final String KEY_ISD_CODE = "ISDCode";

    // Map  of CAtegory
    private static final String KEY_CATEGORY_DISPLAY_NAME = "categoryDisplayName";

    //GCMToken
    private static final String KEY_GCMDEVICETOKENID = "GcmDeviceTokenId";

    // Device MAC id
    private static final String KEY_DEVICEMACID = "DeviceMACID";

    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_TELEPHONE = "telephone";
    private static final String KEY_FIRSTNAME = "firstname";
    private static final String KEY_IS_STAR_NOTIFICATION_ALLOWED = "isStarNotificationAllowed";
    private static final String KEY_MARKETING_TEXT = "maketingText";
    private static final String KEY_MIDDLENAME = "midlename";
    private static final String KEY_LASTNAME = "lastname";
    private static final String KEY_IS_IINITIAL_PASS_CHANGE = "isInitialPasswordChange";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_USER_UNIQUE_NUMBER = "USER_UNIQUE_NUMBER";
    private static final String KEY_USER_DOCTOR_UNIQUE_NUMBER = "USER_DOCTOR_UNIQUE_NUMBER";
    private static final String KEY_CAPTAIN_ID_ANALYTICS = "captainIdAnalytics";
    private static final String KEY_MANAGER_ID_ANALYTICS = "managerIdAnalytics";
    private static final String KEY_MEMBER_ID_ANALYTICS = "memberIdAnalytics";
    private static final String KEY_ISDOCTORLOGIN = "isDoctorLogin";
    private static final String KEY_IMAGEURL = "ImageUrl";
    private static final String KEY_PARTYROLEID = "partyRoleId";
    private static final String KEY_PARTY_ROLE_NAME = "PARTY_ROLE_NAME";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_PATIENTNAME = "PatientName";
    private static final String KEY_PATIENTPHONE = "PatientPhone";
    private static final String KEY_PATIENT_EMAIL = "PatientEmail";
    private static final String KEY_FEED_BACKGROUND = "feedBackground";
    private static final String KEY_ISAPPFIRSTTIMELAUNCH = "IsAppFirstTimeLaunch";
    private static final String KEY_LOGIN_REMINDER = "login_reminder";
    private static final String KEY_FAMILY_MEMBER_ID = "family_member_id";
    private static final String KEY_MANAGER_OR_EXECUTIVE = "memberOrExecutive";
    private static final String KEY_NOTIFICATIONCOUNTER = "NotificationCounter";
    private static final String KEY_IS_REGISTER = "is_register";
    private static final String KEY_ALARAM_DELETE_TABLE = "alaram_delete_table";
    private static final String KEY_NEWS_FEED_VISIBILITY = "newsFeedVisibility";
    private static final String KEY_IS_NEW_FEED_ON = "is_new_feed_on";
    private static final String KEY_IS_NEW_FEED_STAR_ON = "is_new_feed_star_on";
    private static final String KEY_CONFIGURE_MENU = "Configured_Menu";
    private static final String KEY_MANAGER_DEFAULT_TIME_SETTINGS = "managerDefaultTimeSettings";
    private static final String KEY_PRIVATE_PROFILE = "profileHide";
    private static final String KEY_IS_WHITE_LABEL_CHILD = "is_white_label_child";
    private static final String KEY_IS_WHITE_LABEL_MANAGER = "is_white_label_manager";
    private static final String KEY_IS_WHITE_LABEL = "is_white_label";
    private static final String KEY_DISPLAY_LOGO_MANAGER = "display_logo_mobile_manager";
    private static final String KEY_BRAND_COLOR_CODE = "BrandColorCode";
    private static final String KEY_DISPLAY_SCREEN_MANAGER = "display_screen_manager";
    private static final String KEY_IS_COMMENTS_ALLOWED = "isCommentsAllowed";
    private static final String KEY_IS_PUBLIC_POST_ALLOWED = "isPublicPostAllowed";
    private static final String KEY_IS_DISCUSSIONS_ALLOWED = "isDiscussionsAllowed";
    private static final String KEY_IS_TEXT_FEEDS_ALLOWED = "isTextFeedsAllowed";
    private static final String KEY_IS_PRIVATE_POST_ALLOWED = "isPrivatePostAllowed";
    private static final String KEY_VALID_CATEGORIES = "validCategories";
    private static final String KEY_USER_IMAGEURL = "UserImageUrl";
    private static final String KEY_LOCAL_IMAGEURL = "LocalImageUrl";
    public static final String KEY_DASHBOARD_LAST_SYNC_TIME = "lastDashBoardSyncTime";
    private static final String KEY_MAX_UPLOADS_PER_USER = "maxUploadsPerUser";
    private static final String KEY_TOOLBAR_THEME = "toolbartheme";
    private static final String KEY_TIME_OFFSET = "time_offset";
    private static final String KEY_HIDE_PLAN_FOR_DAY = "hidePlanForDay";
    private static final String KEY_MENU_DATA = "menu_data";
    private static final String KEY_FEED_COUNT_OF_WEEK = "feedCountOfWeek";
    private static final String KEY_DAILY_TIME_LIMIT = "dailyTimeLimit";
    private static final String KEY_APP_STAY_TIME = "appStayTime";
    private static final String KEY_DEFAULT_MEMBER_TAB = "defaultMemberTab";
    private static final String KEY_PRIVATTE_CHECK = "isPrivateCheck";
    private static final String KEY_IS_INFLUENCER = "isInfluencer";
    private static final String userProfileJson = "userProfileJson";
    private static final String KEY_DOCTOR_NAME = "doctor_name";
    private static final String KEY_STARVALUE = "starValue";
    private static final String KEY_DEFAULT_SCORE = "default_score";
    private static final String IS_EXTERNAL_FEEDBACK_ALLOWED = "isExternalFeedbackAllowed";
    private static final String IS_GEO_TAG_VISIBLE = "isGeoTagVisible";
    private static final String IS_CREATE_POST_ICON_VISIBLE = "isCreatePostIconVisible";
    private static final String IS_MEMBER_TO_MEMBER_CHAT_ALLOWED = "isMemberToMemberChatAllowed";
    private static final String IS_MEMBER_TO_CAPTAIN_CHAT_ALLOWED = "isMemberToCaptainChatAllowed";
    private static final String IS_OFFLINE_ASSIGN = "isOfflineAssign";
    private static final String KEY_IS_FIRST_LOGIN = "isFirstLogin";
    private static final String KEY_IS_MEMBER_EDITS_ALLOWED = "isMemberEditsAllowed";
    private static final String KEY_ALLOWEDLANGUAGES = "allowedLanguages";
    private static final String IS_MANAGER_OFFLINE_ASSIGN = "isManagerOfflineAssign";
    private static final String KEY_SELECTED_MANAGERS_LIST = "selectedManagersList";
    private static final String KEY_MANAGERS_LIST = "managersList";
    private static final String KEY_IS_MY_PLAN_ACTIVE = "isMyPlanActive";
    private static final String KEY_IS_NEW_FEED_AS_HOMESCREEN = "isNewsfeedAsHomeScreen";

    /**
     * Set by init and used only there to open the preferences file.
     */
    private static Context mContext;
    /**
     * Reader used by every getter; it stays null until init runs, so a getter called earlier
     * throws NullPointerException.
     */
    private static SharedPreferences preference;
    /**
     * One editor shared by all setters. Staged changes reach the file only when savePreferences
     * commits, and a commit writes every change staged since the previous one, including values
     * from setters that never commit themselves.
     */
    private static SharedPreferences.Editor editor;
    /**
     * A key string that shares its name with the haveDataForSync getter below; the field is the
     * key, the method reads the flag.
     */
    private static final String haveDataForSync = "haveDataForSync";

    /**
     * Must be called before any other method. Calling it again replaces the shared editor, so
     * changes staged on the old editor but not yet committed are no longer written by
     * savePreferences.
     */
    public static void init(Context context) {
        mContext = context;
        preference = mContext.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
        editor = preference.edit();
    }

    /**
     * Commits at once, so isSelfTaskCreationAllowed sees the new value right away.
     */
    public static void selfTaskCreationAllowed(boolean isSelfTaskCreationAllowed){
        editor.putBoolean(Config.KEY_SELF_TASK_CREATION_ALLOWED, isSelfTaskCreationAllowed);
        savePreferences();
    }

    /**
     * Defaults to false until a value has been committed.
     */
    public static boolean isSelfTaskCreationAllowed() {
        return preference.getBoolean(Config.KEY_SELF_TASK_CREATION_ALLOWED, false);
    }

    /**
     * The int id is widened to a long for storage; getHealthType returns -1 when no type has been
     * stored.
     */
    public static void setHealthType(int id) {
        editor.putLong(KEY_FIT_TYPE, id);
        savePreferences();
    }

    /**
     * Committed immediately; getDefaultScore returns "Total" until this has been called.
     */
    public static void setDefaultScore(String value) {
        editor.putString(KEY_DEFAULT_SCORE, value);
        savePreferences();
    }

    public static long getHealthType() {
        return preference.getLong(KEY_FIT_TYPE, -1);
    }

    /**
     * A non-null argument replaces the stored text verbatim. Null instead bumps a counter kept
     * under key "1" in the stored JSON object: with nothing stored it saves {"1":1}, and with
     * {"1":4} stored it saves {"1":5}, keeping any other keys. If the stored text is not valid
     * JSON the exception is caught and printed, savePreferences is skipped and this call writes
     * nothing.
     */
    public static void setStepCount(String stepCount) {
        try {
            if (stepCount != null) {
                editor.putString(KEY_STEP_COUNT, stepCount);
            } else {
                // getStepCount returns an empty string when unset, so the length check picks a
                // fresh empty object instead of parsing empty text.
                String previousCOunter = getStepCount();
                JSONObject jsonObject;
                if (previousCOunter.length() > 0) {
                    jsonObject = new JSONObject(previousCOunter);
                } else {
                    jsonObject = new JSONObject();
                }

                if (jsonObject.has("1")) {
                    long counter = jsonObject.getLong("1");
                    jsonObject.remove("1");
                    counter++;
                    jsonObject.put("1", counter);
                } else {
                    jsonObject.put("1", 1);
                }
                editor.putString(KEY_STEP_COUNT, jsonObject.toString());
            }
            savePreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFitBitTokken(String token) {
        editor.putString(KEY_FIT_BIT_TOKKEN, token);
        savePreferences();
    }

    public static String getFitBitTokken() {
        return preference.getString(KEY_FIT_BIT_TOKKEN, null);
    }

    /**
     * Returns "" rather than null when unset, which setStepCount relies on for its length check.
     */
    public static String getStepCount() {
        return preference.getString(KEY_STEP_COUNT, "");
    }

    /**
     * Committed at once; isStepSensor defaults to false.
     */
    public static void setIsStepSensor(boolean status) {
        editor.putBoolean(KEY_SENSOR_STEPS, status);
        savePreferences();
    }

    public static boolean isStepSensor() {
        return preference.getBoolean(KEY_SENSOR_STEPS, false);
    }

    /**
     * The timestamp getters in this group return -1 when nothing is stored, so callers can tell
     * "never synced" apart from a real time.
     */
    public static void setLastHealthSyncTime(long timTime) {
        editor.putLong(LEY_LAST_SYNC_TIME, timTime);
        savePreferences();
    }

    public static Long getLastHealthSyncTime() {
        return preference.getLong(LEY_LAST_SYNC_TIME, -1L);
    }

    /**
     * Committed at once, so the next read of getLastStepCountDialogTime sees the new time.
     */
    public static void setLastStepCountDialogTime(long timTime) {
        editor.putLong(Config.KEY_LAST_DIALOG_TIME, timTime);
        savePreferences();
    }

    public static Long getLastStepCountDialogTime() {
        return preference.getLong(Config.KEY_LAST_DIALOG_TIME, -1L);
    }

    /**
     * Committed at once; getLastRankApiTime returns -1 until the first call.
     */
    public static void setLastRankApiTime(long timTime) {
        editor.putLong(KEY_LAST_TIME_RANK_API_HIT, timTime);
        savePreferences();
    }

    public static Long getLastRankApiTime() {
        return preference.getLong(KEY_LAST_TIME_RANK_API_HIT, -1L);
    }

    /**
     * Only stages the value; it reaches the file, and becomes visible to getCurrentDate, when a
     * later call commits the shared editor.
     */
    public static void setCurrentDate(String value) {
        editor.putString(KEY_CURRENTDATE, value);
    }

    /**
     * Returns null until a staged value has been committed by some other call.
     */
    public static String getCurrentDate() {
        return preference.getString(KEY_CURRENTDATE, null);
    }

    /**
     * Stages only, like setCurrentDate, under its own separate key.
     */
    public static void setCurrentDate1(String value) {
        editor.putString(KEY_CURRENTDATE1, value);
    }

    public static String getCurrentDate1() {
        return preference.getString(KEY_CURRENTDATE1, null);
    }

    /**
     * Expects JSON text of a string-to-string object mapping each category key to a display name,
     * parsed by getCategoryDisplayName.
     */
    public static void setCategoryDisplayMap(String value) {
        editor.putString(KEY_CATEGORY_DISPLAY_NAME, value);
        savePreferences();
    }

    /**
     * Parses the stored map on each call and returns the mapped name, or the key itself when
     * nothing is stored, the key is absent or parsing fails. With {"steps":"Daily Steps"} stored,
     * "steps" gives "Daily Steps" and "sleep" gives "sleep".
     */
    public static String getCategoryDisplayName(String key) {
        try {
            String value = preference.getString(Config.KEY_CATEGORY_DISPLAY_NAME, null);
            if (value != null && value.length() > 0) {
                // The TypeToken carries the full HashMap<String, String> type to Gson, which a
                // plain class literal cannot express.
                HashMap<String, String> hashMap = new Gson().fromJson(value, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (hashMap.containsKey(key)) {
                    return hashMap.get(key);
                }
            }
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        }
    }

    /**
     * Falls back to "light" when no theme is stored.
     */
    public static String getToolbarTheme() {
        return preference.getString(Config.KEY_TOOLBAR_THEME, "light");
    }

    public static void setMarketingText(String marketingText) {
        editor.putString(KEY_MARKETING_TEXT, marketingText);
        savePreferences();
    }

    /**
     * Returns a fixed default text when no marketing text has been stored.
     */
    public static String getMarketingText() {
        return preference.getString(KEY_MARKETING_TEXT, "Aimeo");
    }

    public static void setToolbarTheme(String value) {
        editor.putString(Config.KEY_TOOLBAR_THEME, value);
        savePreferences();
    }

    /**
     * Defaults to "Total" when nothing is stored.
     */
    public static String getDefaultScore() {
        return preference.getString(KEY_DEFAULT_SCORE, "Total");
    }


    /**
     * The star value is kept as text; getStarDefaultValue returns "100" when unset.
     */
    public static void setStarDefaultValue(String value) {
        editor.putString(KEY_STARVALUE, value);
        savePreferences();
    }

    public static String getStarDefaultValue() {
        return preference.getString(KEY_STARVALUE, "100");
    }


    /**
     * After committing locally the id is also handed to PreferenceUtils.setDoctorId, so both
     * stores get it from this one call.
     */
    public static void setDoctorOrFamilyId(String value) {
        editor.putString(KEY_DOCTOR_FAMILY_ID, value);
        savePreferences();

        PreferenceUtils.setDoctorId(value);
    }

    /**
     * Returns null when no doctor or family id has been committed.
     */
    public static String getDoctorOrFamilyId() {
        return preference.getString(KEY_DOCTOR_FAMILY_ID, null);
    }

    /**
     * Committed at once; getExecutiveId returns null until set.
     */
    public static void setExecutiveId(String value) {
        editor.putString(KEY_EXECUTIVE_ID, value);
        savePreferences();
    }

    public static String getExecutiveId() {
        return preference.getString(KEY_EXECUTIVE_ID, null);
    }

    /**
     * Returns the calling code "91" when none has been stored.
     */
    public static String getISDCOde() {
        return preference.getString(Config.KEY_ISD_CODE, "91");
    }

    /**
     * Committed at once, replacing the default that getISDCOde otherwise returns.
     */
    public static void setISDCode(String isdCode) {
        editor.putString(Config.KEY_ISD_CODE, isdCode);
        savePreferences();
    }

    /**
     * Stages only; the token is written when a later call commits the shared editor.
     */
    public static void setGcmDeviceTokenId(String deviceTokenId) {
        editor.putString(Config.KEY_GCMDEVICETOKENID, deviceTokenId);
    }

    public static String getGcmDeviceTokenId() {

        return preference.getString(Config.KEY_GCMDEVICETOKENID, null);
    }

    /**
     * Stages only, like the token setter above.
     */
    public static void setMacId(String macId) {
        editor.putString(Config.KEY_DEVICEMACID, macId);
    }

    public static String getMacId() {

        return preference.getString(Config.KEY_DEVICEMACID, null);
    }


    /**
     * Committed at once; getAssociateId returns null until set.
     */
    public static void setAssociateId(String id) {
        editor.putString(KEY_ASSOCIATE_ID, id);
        savePreferences();
    }

    public static String getAssociateId() {
        return preference.getString(KEY_ASSOCIATE_ID, null);
    }


    public static void setTeamListMDUploads(String teamListMDUploads) {
        JsonObject jsonObject = new JsonObject();

        jsonObject = jsonObject.getAsJsonObject(teamListMDUploads);
        Util.addLastLoginId(jsonObject, Util.getUserId());
        // The argument string is stored as given, and getTeamListMDUploads parses that same text
        // with Gson.
        editor.putString(KEY_MDView_Uploads, teamListMDUploads);
        savePreferences();
    }

    /**
     * Returns null when the text is absent, empty, or cannot be mapped onto MDViewUploadDao; any
     * exception from Gson is caught and printed.
     */
    public static MDViewUploadDao getTeamListMDUploads() {
        MDViewUploadDao mdViewUploadDao;
        try {
            String logArrayStr = preference.getString(KEY_MDView_Uploads, null);
            if (logArrayStr != null && logArrayStr.length() > 0) {
                mdViewUploadDao = new Gson().fromJson(logArrayStr, MDViewUploadDao.class);
            } else {
                mdViewUploadDao = null;
            }

        } catch (Exception e) {
            mdViewUploadDao = null;
            e.printStackTrace();
        }
        return mdViewUploadDao;
    }

    /**
     * A null list is ignored and leaves the previous tags in place. Otherwise the strings are
     * stored as JSON array text such as ["run","yoga"], the form getTagList parses back; a failure
     * is printed and nothing is committed.
     */
    public static void setTagsList(ArrayList<String> tagsList) {
        if (tagsList != null) {
            try {
                JSONArray jsonArray = new JSONArray(tagsList);
                jsonArray.toString();
                editor.putString(KEY_TAGS_DATA, jsonArray.toString());
                savePreferences();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson gets the raw ArrayList class, so element types follow the JSON itself; the string
     * entries written by setTagsList come back as strings. Absent, empty or unreadable text yields
     * null rather than an empty list.
     */
    public static ArrayList<String> getTagList() {
        ArrayList<String> list;
        try {
            String logArrayStr = preference.getString(KEY_TAGS_DATA, null);
            if (logArrayStr != null && logArrayStr.length() > 0) {
                list = new Gson().fromJson(logArrayStr, ArrayList.class);
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stores the response text as is; getRankHeaderResponse returns it unparsed, or null when
     * unset.
     */
    public static void setRankHeaderResponse(String rankHeaderResponse) {
        editor.putString(Config.KEY_RANK_HEADER_RESPONSE, rankHeaderResponse);
        savePreferences();
    }

    public static String getRankHeaderResponse() {
        return preference.getString(Config.KEY_RANK_HEADER_RESPONSE, null);
    }

    /**
     * Committed at once; getRankCategory returns null until a category is chosen.
     */
    public static void setRankCategory(String key) {
        editor.putString(KEY_CATEGORY_FOR_RANK, key);
        savePreferences();
    }

    public static String getRankCategory() {
        return preference.getString(KEY_CATEGORY_FOR_RANK, null);
    }

    /**
     * Both rank-hide flags commit at once and read back as false when unset.
     */
    public static void setIsTeamRankHide(boolean status) {
        editor.putBoolean(Config.KEY_TEAM_RANK_HIDE, status);
        savePreferences();
    }

    public static boolean isTeamRankHide() {
        return preference.getBoolean(Config.KEY_TEAM_RANK_HIDE, false);
    }

    public static void setIsMemberRankHide(boolean status) {
        editor.putBoolean(KEY_MEMBER_RANK_HIDE, status);
        savePreferences();
    }

    public static boolean isMemberRankHide() {
        return preference.getBoolean(Config.KEY_MEMBER_RANK_HIDE, false);
    }

    /**
     * Committed at once under its own key.
     */
    public static void setDisappearingParamLastSyncedDate(long timTime) {
        editor.putLong(disappearing_Param_Last_SyncedDate, timTime);
        savePreferences();
    }

    /**
     * Unlike the other stored times here, this one defaults to 0 rather than -1 when never set.
     */
    public static long getDisappearingParamLastSyncedDate() {
        return preference.getLong(disappearing_Param_Last_SyncedDate, 0);
    }


    /**
     * Stores under the device-version key, which getAppName reads back; the getter returns null
     * when unset.
     */
    public static void setAppName(String appName) {
        editor.putString(Config.KEY_DEVICE_VERSION_NAME, appName);
        savePreferences();
    }

    public static String getAppName() {
        return preference
                .getString(Config.KEY_DEVICE_VERSION_NAME, null);
    }

    /**
     * Committed at once; getPaitentMobile returns null until set.
     */
    public static void setPaitentMobile(String mobileNo) {
        editor.putString(KEY_PATIENTPHONE, mobileNo);

        savePreferences();
    }

    public static String getPaitentMobile() {
        return preference
                .getString(KEY_PATIENTPHONE, null);
    }

    /**
     * Patient name, phone and email each commit at once and read back as null when unset.
     */
    public static void setPatientName(String patientName) {
        editor.putString(KEY_PATIENTNAME, patientName);
        savePreferences();
    }

    public static String getPatientName() {
        return preference
                .getString(KEY_PATIENTNAME, null);
    }


    public static void setPatientEmail(String emailId) {
        editor.putString(KEY_PATIENT_EMAIL, emailId);
        savePreferences();
    }

    public static String getPatientEmail() {
        return preference
                .getString(KEY_PATIENT_EMAIL, null);
    }


    /**
     * Defaults to false; setIsGeoTagVisible commits the new value.
     */
    public static boolean getIsGeoTagVisible() {
        return preference.getBoolean(Config.IS_GEO_TAG_VISIBLE, false);
    }

    /**
     * Defaults to false until setIsExternalFeedbackAllowed commits true.
     */
    public static boolean isExternalFeedbackAllowed() {
        return preference.getBoolean(Config.IS_EXTERNAL_FEEDBACK_ALLOWED, false);
    }

    /**
     * Unlike most feature flags in this class, this one defaults to true, so the icon counts as
     * visible until a setter stores false.
     */
    public static boolean isCreatePostIconVisible() {
        return preference.getBoolean(Config.IS_CREATE_POST_ICON_VISIBLE, true);
    }

    /**
     * Defaults to false; the matching setter also forwards the value to PreferenceUtils.
     */
    public static boolean isMemberToMemberChatAllowed() {
        return preference.getBoolean(Config.IS_MEMBER_TO_MEMBER_CHAT_ALLOWED, false);
    }

    /**
     * Member and manager offline-assign flags use separate keys and both default to false.
     */
    public static boolean isOfflineAssign() {
        return preference.getBoolean(Config.IS_OFFLINE_ASSIGN, false);
    }

    public static boolean isManagerOfflineAssign() {
        return preference.getBoolean(Config.IS_MANAGER_OFFLINE_ASSIGN, false);
    }

    /**
     * Reads the key written by setSelfConfigureAssign and defaults to false.
     */
    public static boolean isSelfConfigureAssign() {
        return preference.getBoolean(Config.KEY_IS_MY_PLAN_ACTIVE, false);
    }

    /**
     * Defaults to false; setMemberToCaptainChatAllowed writes it here and to PreferenceUtils.
     */
    public static boolean isMemberToCaptainChatAllowed() {
        return preference.getBoolean(Config.IS_MEMBER_TO_CAPTAIN_CHAT_ALLOWED, false);
    }

    public static void setIsGeoTagVisible(boolean value) {
        editor.putBoolean(Config.IS_GEO_TAG_VISIBLE, value);
        savePreferences();
    }

    public static void setIsExternalFeedbackAllowed(boolean value) {
        editor.putBoolean(Config.IS_EXTERNAL_FEEDBACK_ALLOWED, value);
        savePreferences();
    }

    public static void setIsOfflineAssign(boolean value) {
        editor.putBoolean(Config.IS_OFFLINE_ASSIGN, value);
        savePreferences();
    }

    /**
     * Writes the manager flag that isManagerOfflineAssign reads, separate from the member flag.
     */
    public static void setIsOManagerOfflineAssign(boolean value) {
        editor.putBoolean(Config.IS_MANAGER_OFFLINE_ASSIGN, value);
        savePreferences();
    }

    /**
     * Wraps the ids under "selectedManagers", so ["m1","m2"] is saved as
     * {"selectedManagers":["m1","m2"]}, the shape getSelectedManagersList reads back through
     * ManagerFilterDao. If the put fails, the empty object {} is saved.
     */
    public static void setSelectedManagersList(ArrayList<String> managersList) {
        JSONArray array = new JSONArray(managersList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("selectedManagers", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.putString(Config.KEY_SELECTED_MANAGERS_LIST, obj.toString());
        savePreferences();
    }

    /**
     * Stores the raw managers response text; getManagersListResponse and getManagersList both
     * parse this same key.
     */
    public static void setManagersList(String managersList) {
        editor.putString(Config.KEY_MANAGERS_LIST, managersList);
        savePreferences();
    }

    /**
     * Returns the whole parsed ManagerFilterDao, or null when nothing is stored or the text is not
     * valid JSON. Only JsonSyntaxException is caught here, so other runtime errors from parsing
     * reach the caller.
     */
    public static ManagerFilterDao getManagersListResponse() {
        try {
            String managersListGet = preference.getString(Config.KEY_MANAGERS_LIST, null);
            if (managersListGet != null) {
                return new Gson().fromJson(managersListGet, ManagerFilterDao.class);
            } else {
                return null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the same text as getManagersListResponse but returns only its managers field.
     */
    public static ArrayList<MDViewUploadTeamDao> getManagersList() {
        try {
            String managersListGet = preference.getString(Config.KEY_MANAGERS_LIST, null);
            if (managersListGet != null) {
                return new Gson().fromJson(managersListGet, ManagerFilterDao.class).managers;
            } else {
                return null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when nothing is stored, the text is empty, or parsing fails; unlike the two
     * managers getters above, any exception is caught.
     */
    public static ArrayList<String> getSelectedManagersList() {
        try {
            String selectedManagersListGet = preference.getString(Config.KEY_SELECTED_MANAGERS_LIST, null);
            if (selectedManagersListGet != null && selectedManagersListGet.length() > 0) {
                return new Gson().fromJson(selectedManagersListGet, ManagerFilterDao.class).selectedManagers;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The boxed Boolean is unboxed for putBoolean, so callers must not pass null; the same holds
     * for the other setters here that take Boolean.
     */
    public static void setIsNewsFeedOn(Boolean value) {
        editor.putBoolean(Config.KEY_IS_NEW_FEED_ON, value);
        savePreferences();
    }

    public static boolean isNewsFeedOn() {
        return preference.getBoolean(Config.KEY_IS_NEW_FEED_ON, false);
    }

    /**
     * Committed at once; isFeedStarOn defaults to false.
     */
    public static void setFeedStarOn(Boolean value) {
        editor.putBoolean(Config.KEY_IS_NEW_FEED_STAR_ON, value);
        savePreferences();
    }

    public static boolean isFeedStarOn() {
        return preference.getBoolean(Config.KEY_IS_NEW_FEED_STAR_ON, false);
    }

    /**
     * Committed at once; isNewsFeedVisible defaults to false.
     */
    public static void setNewsFeedVisible(boolean isVisible) {
        editor.putBoolean(Config.KEY_NEWS_FEED_VISIBILITY, isVisible);
        savePreferences();
    }

    public static boolean isNewsFeedVisible() {
        return preference.getBoolean(Config.KEY_NEWS_FEED_VISIBILITY, false);
    }

    /**
     * Defaults to false, so the news feed is not the home screen unless a setter stores true.
     */
    public static boolean getIsNewsFeedAsHomeScreen() {
        return preference.getBoolean(Config.KEY_IS_NEW_FEED_AS_HOMESCREEN, false);
    }

    public static void setIsNewsFeedAsHomeScreen(Boolean value) {
        editor.putBoolean(Config.KEY_IS_NEW_FEED_AS_HOMESCREEN, value);
        savePreferences();
    }

    /**
     * Stages the flag, passes it on to PreferenceUtils, then commits the local change.
     */
    public static void setMemberToMemberChatAllowed(boolean value) {
        editor.putBoolean(Config.IS_MEMBER_TO_MEMBER_CHAT_ALLOWED, value);
        PreferenceUtils.setMemberToMemberChatAllowed(value);
        savePreferences();
    }

    public static void setCreatePostIconVisible(boolean value) {
        editor.putBoolean(Config.IS_CREATE_POST_ICON_VISIBLE, value);
        savePreferences();
    }

    /**
     * Same pattern as setMemberToMemberChatAllowed: stage, forward to PreferenceUtils, then
     * commit.
     */
    public static void setMemberToCaptainChatAllowed(boolean value) {
        editor.putBoolean(Config.IS_MEMBER_TO_CAPTAIN_CHAT_ALLOWED, value);
        PreferenceUtils.setMemberToCaptainChatAllowed(value);
        savePreferences();
    }

    /**
     * Committed at once; isManagerWhiteLabel defaults to false.
     */
    public static void setManagerWhiteLabel(boolean isManagerWhiteLabel) {
        editor.putBoolean(Config.KEY_IS_WHITE_LABEL_MANAGER, isManagerWhiteLabel);
        savePreferences();
    }

    public static boolean isManagerWhiteLabel() {
        return preference.getBoolean(Config.KEY_IS_WHITE_LABEL_MANAGER, false);
    }

    /**
     * Stages only; unlike setManagerWhiteLabel, this flag is written when a later call commits.
     */
    public static void setIsWhiteLabel(boolean isWhiteLabel) {
        editor.putBoolean(Config.KEY_IS_WHITE_LABEL, isWhiteLabel);
    }

    public static Boolean getIsWhiteLabel() {
        return preference.getBoolean(Config.KEY_IS_WHITE_LABEL, false);
    }

    /**
     * Stages only; getIsWhiteLabelChild returns false until a committed value exists.
     */
    public static void setIsWhiteLabelChild(boolean isWhiteLabelChild) {
        editor.putBoolean(Config.KEY_IS_WHITE_LABEL_CHILD, isWhiteLabelChild);
    }

    public static Boolean getIsWhiteLabelChild() {
        return preference.getBoolean(Config.KEY_IS_WHITE_LABEL_CHILD, false);
    }

    /**
     * Stages only, and a null Integer argument fails when it is unboxed for putInt. getNotCounter
     * returns 0 until a committed value exists.
     */
    public static void setNotCounter(Integer notificationCount) {
        editor.putInt(KEY_NOTIFICATIONCOUNTER, notificationCount);
    }

    public static Integer getNotCounter() {
        return preference.getInt(KEY_NOTIFICATIONCOUNTER, 0);
    }

    /**
     * Stages only; isDoctorLogin returns false until some later call commits.
     */
    public static void setIsDoctorLogin(Boolean isDoctorLogin) {
        editor.putBoolean(Config.KEY_ISDOCTORLOGIN, isDoctorLogin);
    }

    public static Boolean isDoctorLogin() {
        return preference.getBoolean(Config.KEY_ISDOCTORLOGIN, false);
    }


    /**
     * The user name, email, telephone and name-part setters all only stage, so a batch of them is
     * written together by the next committing call.
     */
    public static void setUserName(String username) {
        editor.putString(KEY_USERNAME, username);

    }

    /**
     * Each profile getter here returns null until its staged value has been committed.
     */
    public static String getUserName() {
        return preference
                .getString(KEY_USERNAME, null);
    }

    public static void setUserEmaiId(String email) {
        editor.putString(KEY_EMAIL, email);
    }

    public static String getUserEmaiId() {
        return preference
                .getString(KEY_EMAIL, null);
    }

    public static void setUserTelephone(String telephone) {
        editor.putString(KEY_TELEPHONE, telephone);
    }

    public static String getUserTelephone() {
        return preference
                .getString(KEY_TELEPHONE, null);
    }


    public static void setUserFirstName(String first) {
        editor.putString(KEY_FIRSTNAME, first);
    }

    public static String getUserFirstName() {
        return preference
                .getString(KEY_FIRSTNAME, null);
    }


    public static void setUserMiddleName(String middle) {
        editor.putString(KEY_MIDDLENAME, middle);
    }

    public static String getUserMiddleName() {
        return preference
                .getString(KEY_MIDDLENAME, null);
    }


    public static void setUserLastName(String last) {
        editor.putString(KEY_LASTNAME, last);
    }

    /**
     * Reads the value staged by setUserLastName.
     */
    public static String getUserLstName() {
        return preference
                .getString(KEY_LASTNAME, null);
    }

    /**
     * Committed at once; getDeleteAlaram defaults to false.
     */
    public static void setDeleteAlaram(boolean deleteTable) {
        editor.putBoolean(Config.KEY_ALARAM_DELETE_TABLE, deleteTable);
        savePreferences();
    }

    public static boolean getDeleteAlaram() {
        return preference.getBoolean(Config.KEY_ALARAM_DELETE_TABLE, false);
    }

    /**
     * Committed at once; isStarNotificationAllowed defaults to false.
     */
    public static void setStarNotificationAllowed(boolean value) {
        editor.putBoolean(Config.KEY_IS_STAR_NOTIFICATION_ALLOWED, value);
        savePreferences();
    }

    public static boolean isStarNotificationAllowed() {
        return preference.getBoolean(Config.KEY_IS_STAR_NOTIFICATION_ALLOWED, false);
    }


    public static boolean isDiscussionsAllowed() {
        return preference.getBoolean(Config.KEY_IS_DISCUSSIONS_ALLOWED, false);
    }

    /**
     * Stages the flag, hands it to PreferenceUtils, then commits.
     */
    public static void setDiscussionsAllowed(boolean value) {
        editor.putBoolean(Config.KEY_IS_DISCUSSIONS_ALLOWED, value);
        PreferenceUtils.setDiscussionsAllowed(value);
        savePreferences();
    }

    /**
     * Comment, text-feed, private-post and public-post permissions all default to false until
     * their setters commit true.
     */
    public static boolean isCommentsAllowed() {
        return preference.getBoolean(Config.KEY_IS_COMMENTS_ALLOWED, false);
    }

    public static void setIsCommentsAllowed(boolean value) {
        editor.putBoolean(Config.KEY_IS_COMMENTS_ALLOWED, value);
        savePreferences();
    }

    public static boolean isTextFeedsAllowed() {
        return preference.getBoolean(Config.KEY_IS_TEXT_FEEDS_ALLOWED, false);
    }

    public static void setIsTextFeedsAllowed(boolean value) {
        editor.putBoolean(Config.KEY_IS_TEXT_FEEDS_ALLOWED, value);
        savePreferences();
    }

    public static boolean getIsPrivatePostAllowed() {
        return preference.getBoolean(KEY_IS_PRIVATE_POST_ALLOWED, false);
    }

    public static void setIsPrivatePostAllowed(boolean value) {
        editor.putBoolean(KEY_IS_PRIVATE_POST_ALLOWED, value);
        savePreferences();
    }

    /**
     * Defaults to false; setPrivateProfile takes a Boolean that must not be null.
     */
    public static boolean isPrivateProfile() {
        return preference.getBoolean(Config.KEY_PRIVATE_PROFILE, false);
    }

    public static void setPrivateProfile(Boolean value) {
        editor.putBoolean(Config.KEY_PRIVATE_PROFILE, value);
        savePreferences();
    }

    /**
     * Committed at once; isMemberEditsAllowed defaults to false.
     */
    public static void setIsMemberEditsAllowed(boolean value) {
        editor.putBoolean(Config.KEY_IS_MEMBER_EDITS_ALLOWED, value);
        savePreferences();
    }

    public static boolean isMemberEditsAllowed() {
        return preference.getBoolean(Config.KEY_IS_MEMBER_EDITS_ALLOWED, false);
    }

    public static void setIsPublicPostAllowed(boolean value) {
        editor.putBoolean(KEY_IS_PUBLIC_POST_ALLOWED, value);
        savePreferences();
    }

    public static boolean getIsPublicPostAllowed() {
        return preference.getBoolean(KEY_IS_PUBLIC_POST_ALLOWED, false);
    }

    /**
     * Committed at once; getIsPrivtateCheck defaults to false.
     */
    public static void setIsPrivtateCheck(boolean value) {
        editor.putBoolean(KEY_PRIVATTE_CHECK, value);
        savePreferences();
    }

    public static boolean getIsPrivtateCheck() {
        return preference.getBoolean(KEY_PRIVATTE_CHECK, false);
    }

    /**
     * Stages only; getKeyUserUniqueNumberId returns null until a later commit.
     */
    public static void setKeyUserUniqueNumberId(String uniqueNumberId) {
        editor.putString(KEY_USER_UNIQUE_NUMBER, uniqueNumberId);
    }

    public static String getKeyUserUniqueNumberId() {
        return preference
                .getString(KEY_USER_UNIQUE_NUMBER, null);
    }

    /**
     * Reads the value staged by setKeyUserDoctorUniqueNumberId, which does not commit itself.
     */
    public static String getKeyUserDoctorUniqueNumberId() {
        return preference
                .getString(KEY_USER_DOCTOR_UNIQUE_NUMBER, null);
    }

    /**
     * The captain, manager and member analytics ids each commit at once and read back as null when
     * unset.
     */
    public static void setKeyCaptainIdAnalytics(String uniqueCaptainId) {
        editor.putString(KEY_CAPTAIN_ID_ANALYTICS, uniqueCaptainId);
        savePreferences();
    }


    public static String getKeyCaptainIdAnalytics() {
        return preference
                .getString(KEY_CAPTAIN_ID_ANALYTICS, null);
    }

    public static void setKeyManagerIdAnalytics(String uniqueManagerId) {
        editor.putString(KEY_MANAGER_ID_ANALYTICS, uniqueManagerId);
        savePreferences();

    }

    public static void setKeyMemberIdAnalytics(String uniqueMemberId) {
        editor.putString(KEY_MEMBER_ID_ANALYTICS, uniqueMemberId);
        savePreferences();
    }


    public static String getKeyManagerIdAnalytics() {
        return preference
                .getString(KEY_MANAGER_ID_ANALYTICS, null);
    }

    public static String getKeyMemberIdAnalytics() {
        return preference
                .getString(KEY_MEMBER_ID_ANALYTICS, null);
    }


    /**
     * Stages the id locally and passes it straight on to PreferenceUtils; getUserId sees it only
     * after a later commit.
     */
    public static void setUserId(String uniqueUserId) {
        editor.putString(KEY_CUSTOMER_ID, uniqueUserId);
        PreferenceUtils.setUserId(uniqueUserId);
    }

    /**
     * Removes the key and commits through removeFromPreferences, so getUserId returns null
     * afterwards.
     */
    public static void removeUserId() {
        removeFromPreferences(KEY_CUSTOMER_ID);
    }

    public static String getUserId() {
        return preference
                .getString(KEY_CUSTOMER_ID, null);
    }

    /**
     * Committed at once; getLoginStatus defaults to false.
     */
    public static void setLoginStatus(boolean loginStatus) {
        editor.putBoolean(KEY_LOGIN_REMINDER, loginStatus);
        savePreferences();
    }

    public static boolean getLoginStatus() {
        return preference.getBoolean(KEY_LOGIN_REMINDER, false);
    }

    /**
     * Committed at once; isRegisterLoginAlerm defaults to false.
     */
    public static void setRegisterLoginAlerm(boolean isRegister) {
        editor.putBoolean(KEY_IS_REGISTER, isRegister);
        savePreferences();
    }

    public static boolean isRegisterLoginAlerm() {
        return preference.getBoolean(KEY_IS_REGISTER, false);
    }

    /**
     * Committed at once; getManagerOrExePartyRole returns null until set.
     */
    public static void setManagerOrExePartyRole(String isManagerOrExecutive) {
        editor.putString(KEY_MANAGER_OR_EXECUTIVE, isManagerOrExecutive);
        savePreferences();
    }

    public static String getManagerOrExePartyRole() {
        return preference
                .getString(KEY_MANAGER_OR_EXECUTIVE, null);
    }

    /**
     * Stages only, as does setDisplayLogo; setDisplayLogoManager below commits at once.
     */
    public static void setDisplayLogoChild(String keyDisplayLogoChild) {
        editor.putString(KEY_DISPLAY_LOGO_CHILD, keyDisplayLogoChild);

    }

    public static void setDisplayLogo(String keyDisplayLogo) {
        editor.putString(KEY_DISPLAY_LOGO, keyDisplayLogo);

    }

    /**
     * Committed at once; getDisplayLogoManager returns null until set.
     */
    public static void setDisplayLogoManager(String keyDisplayLogo) {
        editor.putString(KEY_DISPLAY_LOGO_MANAGER, keyDisplayLogo);
        savePreferences();
    }

    public static String getDisplayLogoManager() {
        return preference
                .getString(KEY_DISPLAY_LOGO_MANAGER, null);
    }

    /**
     * Committed at once; getDisplayScreenManager returns null until set.
     */
    public static void setDisplayScreenManager(String keyDisplayScreen) {
        editor.putString(KEY_DISPLAY_SCREEN_MANAGER, keyDisplayScreen);
        savePreferences();
    }

    public static String getDisplayScreenManager() {
        return preference
                .getString(KEY_DISPLAY_SCREEN_MANAGER, null);
    }

    /**
     * Reads the value staged by setDisplayScreen, which does not commit itself.
     */
    public static String getDisplayScreen() {
        return preference
                .getString(KEY_DISPLAY_SCREEN, null);
    }

    public static String getDisplayLogo() {
        return preference
                .getString(KEY_DISPLAY_LOGO, null);
    }

    public static String getDisplayLogoChild() {
        return preference
                .getString(KEY_DISPLAY_LOGO_CHILD, null);
    }

    /**
     * Returns "en" when no language code has been stored.
     */
    public static String getLanguage() {
        return preference
                .getString(KEY_LANGUAGE, "en");
    }


    /**
     * Returns the stored profile JSON unparsed, or null when unset.
     */
    public static String getUserProfileJson() {
        return preference
                .getString(userProfileJson, null);

    }

    public static void setUserProfileJson(String json) {
        editor.putString(userProfileJson, json);
        savePreferences();

    }

    /**
     * Committed at once, replacing the "en" default of getLanguage.
     */
    public static void setLanguage(String langCode) {
        editor.putString(KEY_LANGUAGE, langCode);
        savePreferences();
    }

    /**
     * Committed at once; getManagerId returns null until set.
     */
    public static void setManagerId(String value) {
        editor.putString(KEY_MANAGER_ID, value);
        savePreferences();
    }

    public static String getManagerId() {
        return preference
                .getString(KEY_MANAGER_ID, null);
    }

    /**
     * Stages only, so the value is written by the next committing call.
     */
    public static void setKeyUserDoctorUniqueNumberId(String value) {

        editor.putString(KEY_USER_DOCTOR_UNIQUE_NUMBER, value);
    }

    /**
     * Committed at once; getManagerDefaultTime returns "week" until set.
     */
    public static void setManagerDefaultTime(String value) {
        editor.putString(KEY_MANAGER_DEFAULT_TIME_SETTINGS, value);
        savePreferences();
    }

    public static String getManagerDefaultTime() {
        return preference
                .getString(KEY_MANAGER_DEFAULT_TIME_SETTINGS, "week");
    }

    /**
     * The stay time is kept as text and read back as null when unset.
     */
    public static void setAppStayTime(String value) {
        editor.putString(KEY_APP_STAY_TIME, value);
        savePreferences();
    }

    public static String getAppStayTime() {
        return preference
                .getString(KEY_APP_STAY_TIME, null);

    }

    /**
     * Committed at once; isHidePlanForDay defaults to false.
     */
    public static void setHidePlanForDay(boolean isHide) {
        editor.putBoolean(KEY_HIDE_PLAN_FOR_DAY, isHide);
        savePreferences();
    }

    public static boolean isHidePlanForDay() {
        return preference
                .getBoolean(KEY_HIDE_PLAN_FOR_DAY, false);

    }

    /**
     * Committed at once; getDailyTimeLimit returns 0 when no limit is stored.
     */
    public static void setDailyTimeLimit(long timeLimit) {
        editor.putLong(KEY_DAILY_TIME_LIMIT, timeLimit);
        savePreferences();
    }

    public static long getDailyTimeLimit() {
        return preference
                .getLong(KEY_DAILY_TIME_LIMIT, 0);
    }

    /**
     * Committed at once; getDefaultMemberTab returns null until set.
     */
    public static void setDefaultMemberTab(String value) {
        editor.putString(KEY_DEFAULT_MEMBER_TAB, value);
        savePreferences();
    }

    public static String getDefaultMemberTab() {
        return preference
                .getString(KEY_DEFAULT_MEMBER_TAB, null);
    }

    /**
     * Returns -1 when the dashboard has not been synced.
     */
    public static Long getLastDashBoardSyncTime() {
        return preference.getLong(Config.KEY_DASHBOARD_LAST_SYNC_TIME, -1L);
    }

    public static void setLastDashBoardSyncTime(long timTime) {
        editor.putLong(Config.KEY_DASHBOARD_LAST_SYNC_TIME, timTime);
        savePreferences();
    }

    /**
     * Committed at once, unlike setLocalImageUrl, which only stages.
     */
    public static void setUserImageUrl(String imageUrl) {
        editor.putString(KEY_USER_IMAGEURL, imageUrl);
        savePreferences();
    }

    public static String getUserImageUrl() {
        return preference
                .getString(KEY_USER_IMAGEURL, null);
    }


    /**
     * Stages only; getLocalImageUrl returns null until a later commit.
     */
    public static void setLocalImageUrl(String localImageUrl) {
        editor.putString(KEY_LOCAL_IMAGEURL, localImageUrl);
    }

    public static String getLocalImageUrl() {
        return preference
                .getString(KEY_LOCAL_IMAGEURL, null);
    }

    /**
     * Stores under the maximum-uploads key; getMaxFeedPerWeek reads it back and returns 0 when
     * unset.
     */
    public static void setMaxFeedPerWeek(int maxUploadsPerUser) {
        editor.putInt(KEY_MAX_UPLOADS_PER_USER, maxUploadsPerUser);
        savePreferences();
    }

    public static int getMaxFeedPerWeek() {
        return preference.getInt(KEY_MAX_UPLOADS_PER_USER, 0);
    }

    /**
     * Committed at once; getFeedCountOfWeek returns 0 until set.
     */
    public static void setFeedCountOfWeek(int value) {
        editor.putInt(Config.KEY_FEED_COUNT_OF_WEEK, value);
        savePreferences();
    }

    public static int getFeedCountOfWeek() {
        return preference.getInt(KEY_FEED_COUNT_OF_WEEK, 0);
    }

    /**
     * Stages only; getTimeOffset returns null until some later call commits.
     */
    public static void setTimeOffset(String value) {
        editor.putString(KEY_TIME_OFFSET, value);
    }

    public static String getTimeOffset() {
        return preference
                .getString(KEY_TIME_OFFSET, null);
    }

    /**
     * Committed at once; isFirstTimeLaunch reads this key and returns true until false is stored.
     */
    public static void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(Config.KEY_ISAPPFIRSTTIMELAUNCH, isFirstTime);
        savePreferences();
    }

    /**
     * Stores the background list text as given; the getter returns it unparsed or null.
     */
    public static void setTextFeedBackgroundList(String backgroundList) {
        editor.putString(KEY_FEED_BACKGROUND, backgroundList);
        savePreferences();
    }

    public static String getTextFeedBackgroundList() {
        return preference.getString(KEY_FEED_BACKGROUND, null);
    }


    /**
     * Expects a JSON object mapping each category name to its integer position, e.g.
     * {"Steps":2,"Sleep":1}; getParamCategoryMap, getParamCategoryList and getCategoryPosition
     * read it.
     */
    public static void setParamCategory(String categoryName) {
        editor.putString(KEY_HOME_TABS, categoryName);
        savePreferences();
    }

    /**
     * Removes the key and commits, after which getParamCategoryList returns an empty list.
     */
    public static void removeParamCategory() {
        removeFromPreferences(KEY_HOME_TABS);
    }

    /**
     * Same name-to-position JSON as setParamCategory, but under a separate key read only by
     * getParamCategoryListTabs.
     */
    public static void setParamCategoryTabs(String categoryName) {
        editor.putString(KEY_PARAMETER_TABS, categoryName);
        savePreferences();
    }

    /**
     * Copies the stored object into a LinkedHashMap of name to position, in the key order
     * JSONObject yields. A JSONException from parsing or from a non-integer position gives null
     * instead of a partial map.
     */
    public static LinkedHashMap<String, Integer> getParamCategoryMap() {
        LinkedHashMap<String, Integer> categoryMap;
        try {
            String categories = preference.getString(KEY_HOME_TABS, null);
            JSONObject jsonObject = new JSONObject(categories);
            Iterator<String> iterator = jsonObject.keys();
            categoryMap = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                String cat = iterator.next();
                categoryMap.put(cat, jsonObject.getInt(cat));
            }
        } catch (JSONException e) {
            categoryMap = null;
            e.printStackTrace();
        }
        return categoryMap;
    }

    /**
     * Returns the category names ordered by stored position: the TreeMap sorts by the integer
     * value, so {"Steps":2,"Sleep":1} gives ["Sleep","Steps"]. Two names sharing a position keep
     * only the last one iterated. Nothing stored, or any failure, gives an empty list, never null.
     */
    public static ArrayList<String> getParamCategoryList() {
        ArrayList<String> categoryList = new ArrayList<>();
        try {
            String categories = preference.getString(KEY_HOME_TABS, null);
            if (categories != null) {
                JSONObject jsonObject = new JSONObject(categories);
                if (jsonObject != null) {
                    Iterator<String> iterator = jsonObject.keys();
                    TreeMap<Integer, String> map = new TreeMap<Integer, String>();
                    while (iterator.hasNext()) {
                        String cat = iterator.next();
                        map.put(jsonObject.getInt(cat), cat);
                    }
                    Set<Map.Entry<Integer, String>> set = map.entrySet();
                    for (Map.Entry<Integer, String> cat : set) {
                        categoryList.add(cat.getValue());
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            categoryList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            categoryList = new ArrayList<>();
        }
        return categoryList;
    }

    /**
     * Same position sort as getParamCategoryList but over the tabs key; here any failure returns
     * null instead of an empty list.
     */
    public static ArrayList<String> getParamCategoryListTabs() {
        ArrayList<String> categoryList;
        try {
            String categories = preference.getString(KEY_PARAMETER_TABS, null);
            JSONObject jsonObject = new JSONObject(categories);
            Iterator<String> iterator = jsonObject.keys();
            TreeMap<Integer, String> map = new TreeMap<Integer, String>();
            categoryList = new ArrayList<>();
            while (iterator.hasNext()) {
                String cat = iterator.next();
                map.put(jsonObject.getInt(cat), cat);
            }
            Set<Map.Entry<Integer, String>> set = map.entrySet();
            for (Map.Entry<Integer, String> cat : set) {
                categoryList.add(cat.getValue());
            }
        } catch (JSONException e) {
            categoryList = null;
            e.printStackTrace();
        } catch (Exception e) {
            categoryList = null;
            e.printStackTrace();
        }
        return categoryList;
    }

    /**
     * Looks the name up in getParamCategoryMap. A null map gives -1 directly; a name missing from
     * the map yields a null Integer whose unboxing throws, and the catch turns that into -1 too.
     * With {"Steps":2} stored, "Steps" gives 2.
     */
    public static int getCategoryPosition(String category) {
        try {
            LinkedHashMap<String, Integer> localParamCategory = getParamCategoryMap();
            if (localParamCategory != null)
                return localParamCategory.get(category);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Committed at once; isMenuEnable defaults to false.
     */
    public static void setMenuEnable(boolean isEnable) {
        editor.putBoolean(Config.KEY_CONFIGURE_MENU, isEnable);
        savePreferences();
    }

    public static boolean isMenuEnable() {
        return preference
                .getBoolean(Config.KEY_CONFIGURE_MENU, false);
    }

    /**
     * Stored as a string set; getConfigMenu returns null when no set has been stored.
     */
    public static void setConfigMenu(Set<String> menuData) {
        editor.putStringSet(KEY_MENU_DATA, menuData);
        savePreferences();
    }

    public static Set<String> getConfigMenu() {
        return preference
                .getStringSet(KEY_MENU_DATA, null);
    }

    /**
     * Stages the URL locally and passes it to PreferenceUtils right away; getImageUrl sees it only
     * after a later commit.
     */
    public static void setImageUrl(String imageUrl) {
        editor.putString(KEY_IMAGEURL, imageUrl);
        PreferenceUtils.setImageUrl(imageUrl);
    }

    public static String getImageUrl() {
        return preference
                .getString(KEY_IMAGEURL, null);
    }

    public static boolean isFirstTimeLaunch() {
        return preference
                .getBoolean(Config.KEY_ISAPPFIRSTTIMELAUNCH, true);
    }

    /**
     * Defaults to false; setInfluencer commits the new value.
     */
    public static boolean isInfluencer() {
        return preference
                .getBoolean(Config.KEY_IS_INFLUENCER, false);
    }

    public static void setInfluencer(boolean isInfluencer) {
        editor.putBoolean(KEY_IS_INFLUENCER, isInfluencer);
        savePreferences();
    }

    /**
     * Stages only; getPartyRole returns null until a later commit.
     */
    public static void setPartyRole(String partyRoleId) {
        editor.putString(KEY_PARTYROLEID, partyRoleId);
    }

    public static String getPartyRole() {
        return preference
                .getString(KEY_PARTYROLEID, null);
    }

    /**
     * Appends a trailing space before staging, so "Manager" is read back as "Manager ";
     * getPartyRoleName returns "" when unset.
     */
    public static void setPartyRoleName(String roleName) {
        editor.putString(KEY_PARTY_ROLE_NAME, roleName + " ");
    }

    public static String getPartyRoleName() {
        return preference
                .getString(KEY_PARTY_ROLE_NAME, "");
    }

    public static void setDisplayScreen(String displayScreen) {
        editor.putString(KEY_DISPLAY_SCREEN, displayScreen);
    }

    /**
     * Writes the key that isSelfConfigureAssign reads, committing at once.
     */
    public static void setSelfConfigureAssign(boolean activeMyPlan) {
        editor.putBoolean(KEY_IS_MY_PLAN_ACTIVE, activeMyPlan);
        savePreferences();
    }

    /**
     * Stages the colour, passes it on to PreferenceUtils, then commits; getBrandColorCode returns
     * "#ebf7f7" until set.
     */
    public static void setBrandColorCode(String brandColorCode) {
        editor.putString(KEY_BRAND_COLOR_CODE, brandColorCode);
        PreferenceUtils.setBrandColorCode(brandColorCode);
        savePreferences();
    }

    public static String getBrandColorCode() {
        return preference
                .getString(KEY_BRAND_COLOR_CODE, "#ebf7f7");
    }

    /**
     * Committed at once; getIsInitialPasswordChange defaults to false.
     */
    public static void setIsInitialPasswordChange(Boolean isInitialPassChange) {
        editor.putBoolean(KEY_IS_IINITIAL_PASS_CHANGE, isInitialPassChange);
        savePreferences();
    }

    /**
     * Committed at once; getIsFirstLogin defaults to false.
     */
    public static void setIsFirstLogin(Boolean isFirstLogin) {
        editor.putBoolean(Config.KEY_IS_FIRST_LOGIN, isFirstLogin);
        savePreferences();
    }

    public static boolean getIsInitialPasswordChange() {
        return preference.getBoolean(KEY_IS_IINITIAL_PASS_CHANGE, false);
    }

    public static boolean getIsFirstLogin() {
        return preference.getBoolean(KEY_IS_FIRST_LOGIN, false);
    }

    /**
     * Ignores null or empty key names; otherwise removes the key and commits, which also writes
     * any other change already staged on the shared editor.
     */
    public static void removeFromPreferences(String keyName) {
        if (keyName != null && !keyName.isEmpty()) {
            editor.remove(keyName);
            savePreferences();
        }
    }

    /**
     * commit writes synchronously on the calling thread, so each committing setter waits for the
     * file write; its boolean result is not used here.
     */
    public static void savePreferences() {
        editor.commit();
    }

    /**
     * Committed at once; haveDataForSync defaults to false.
     */
    public static void setHaveDataForSync(boolean isHaveDataForSync) {
        editor.putBoolean(haveDataForSync, isHaveDataForSync);
        savePreferences();
    }

    public static boolean haveDataForSync() {
        return preference.getBoolean(haveDataForSync, false);
    }


    /**
     * Call and WhatsApp settings use public keys, commit at once and read back as false when
     * unset.
     */
    public static void setCallSettings(boolean value) {
        editor.putBoolean(KEY_CALL_SETTINGS, value);
        savePreferences();
    }

    public static void setWhatsAppSettings(boolean value) {
        editor.putBoolean(KEY_WHATS_APP_CALL_SETTINGS, value);
        savePreferences();
    }

    public static boolean getCallSettings() {
        return preference
                .getBoolean(KEY_CALL_SETTINGS, false);
    }


    public static boolean getWhatsAppSettings() {
        return preference
                .getBoolean(KEY_WHATS_APP_CALL_SETTINGS, false);
    }

    /**
     * Clears every key in the file and commits. The editor applies a clear before any other
     * changes staged with it, so values staged but not yet committed when this runs are still
     * written afterwards.
     */
    public static void clearPreferences() {
        editor.clear();
        savePreferences();
    }


    /**
     * Parses the stored text as a list of LanguageDao, using a TypeToken so Gson builds
     * LanguageDao elements. Returns null when the text is absent or empty, and also when parsing
     * throws, after printing the exception.
     */
    public static ArrayList<LanguageDao> getAllowedLanguages() {
        ArrayList<LanguageDao> arrayList;
        try {
            String json = preference
                    .getString(KEY_ALLOWEDLANGUAGES, null);
            if (json != null && json.length() > 0) {
                arrayList = new Gson().fromJson(json, new TypeToken<ArrayList<LanguageDao>>() {
                }.getType());
            } else {
                arrayList = null;
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null array is ignored and leaves the stored list unchanged; otherwise the array's JSON
     * text is stored as is and committed.
     */
    public static void setAllowedLanguages(JsonArray languageList) {
        if (languageList != null) {
            try {
                Gson gson = new Gson();
                editor.putString(KEY_ALLOWEDLANGUAGES, languageList.toString());
                savePreferences();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits the comma-separated text written by setValidCategories. Stored "a,b," gives ["a","b"]
     * because split drops trailing empty strings; "a" with no comma gives ["a"]; empty text gives
     * an empty list. When nothing is stored, contains throws on null and the catch returns null.
     */
    public static List<String> getValidCategories() {
        List<String> validCategoryList;
        List<String> validCategory;
        try {
            validCategory = new ArrayList<>();
            String validCategories = preference.getString(Config.KEY_VALID_CATEGORIES, null);
            if (validCategories.contains(",")) {
                // Arrays.asList returns a fixed-size list backed by the split array, so entries
                // cannot be added to or removed from this branch's result, unlike the ArrayList
                // returned in the other branches.
                validCategoryList = Arrays.asList(validCategories.split(","));
                return validCategoryList;
            } else {
                if (validCategories.length() > 0) {
                    validCategory.add(validCategories);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return validCategory;
    }

    /**
     * Writes a comma after each entry, so ["a","b"] is stored as "a,b," and an empty list as "";
     * getValidCategories splits this form back.
     */
    public static void setValidCategories(ArrayList<String> list) {
        String data = "";
        for (String a : list) {
            data += a + ",";
        }
        data = data.substring(0, data.length());
        editor.putString(Config.KEY_VALID_CATEGORIES, data);
        savePreferences();
    }

}
