/*
 * Caches raw JSON API responses as strings in a private SharedPreferences file named apiPrefs and
 * rebuilds data objects from them on demand. init fills the shared static preference and editor
 * once, and every other method depends on that. Each setter writes its key and commits through
 * savePreferences. Each getter reads its key and parses it with Gson, returning null when the
 * value is absent or cannot be parsed. The cached feed can also be patched in place with a
 * lastCachedOn field, which getNewFeedAvailableLastCachedOn reads back.
 */
package cyvorio.helthcius.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.dao.HealthProfileData;
import cyvorio.helthcius.dao.doctot_home.DoctorHomeDao;
import cyvorio.helthcius.dao.manager_dao.ManagerHomeData;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.UserStarDao;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCachingPreference {

    /**
     * preference and editor stay null until init succeeds, so calling any other method first
     * throws a NullPointerException.
     */
    private static SharedPreferences preference;
    private static Context mContext;
    private static SharedPreferences.Editor editor;


    private static final String CONFIG_FILE = "apiPrefs";
    private static final String KEY_GET_Dashboard = "getDashboard";
    private static final String KEY_GET_STAR_USERS_LIST = "getStarUsersList";
    private static final String KEY_GET_FEED_UNDER_MANGER = "getFeedUnderManger";
    private static final String KEY_HEALTH_PROFILE_SERVER_RESPONSE = "health_profile_server_response";
    private static final String KEY_HEALTH_PROFILE_CLIENT_SAVE_DATA = "HEALTH_PROFILE_CLIENT_SAVE_DATA";


    /**
     * Must run before any other method; a failure is only printed, and the fields keep their
     * previous values.
     */
    public static void init(Context context) {

        try {
            mContext = context;
            preference = mContext.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
            editor = preference.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setDashBoardResponse(String dashboardResponse) {
        editor.putString(KEY_GET_Dashboard, dashboardResponse);
        savePreferences();
    }

    /**
     * The same string is also passed to PreferenceUtils, so the star user list is written to both
     * stores.
     */
    public static void setStarUserList(String response) {
        editor.putString(KEY_GET_STAR_USERS_LIST, response);
        PreferenceUtils.setStarUserList(response);
        savePreferences();
    }

    public static void setFeedUnderManager(String feedResponse) {
        editor.putString(KEY_GET_FEED_UNDER_MANGER, feedResponse);
        savePreferences();

    }

    /**
     * Rewrites the cached feed JSON with lastCachedOn set, e.g. {"items":[]} becomes
     * {"items":[],"lastCachedOn":"<value>"}. Does nothing when no feed is cached, and leaves the
     * cache unchanged if the stored text is not a JSON object.
     */
    public static void setFeedLastSyncedOn(String newLastSyncedOn) {
        try {
            String prevFeedJson = preference.getString(KEY_GET_FEED_UNDER_MANGER, null);
            if (prevFeedJson == null) {
                return;
            }

            JSONObject object = new JSONObject(prevFeedJson);
            object.put("lastCachedOn", newLastSyncedOn);
            editor.putString(KEY_GET_FEED_UNDER_MANGER, object.toString());
            savePreferences();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setHealthProfileServerResponse(String response) {
        editor.putString(KEY_HEALTH_PROFILE_SERVER_RESPONSE, response);
        savePreferences();
    }

    public static void setHealthProfileClientResponse(String response) {
        editor.putString(KEY_HEALTH_PROFILE_CLIENT_SAVE_DATA, response);
        savePreferences();
    }

    public static String getHealthProfileClientResponse() {
        return preference.getString(KEY_HEALTH_PROFILE_CLIENT_SAVE_DATA, null);
    }

    /**
     * Gson returns null for a missing entry, so a null result means either nothing is cached or
     * the text failed to parse.
     */
    public static UserStarDao getStarUserList() {
        try {
            String response = preference.getString(KEY_GET_STAR_USERS_LIST, null);
            Gson gson = new Gson();
            UserStarDao userStarDao = gson.fromJson(response, UserStarDao.class);
            return userStarDao;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FeedListDao getFeedUnderManager() {

        try {
            String response = preference.getString(KEY_GET_FEED_UNDER_MANGER, null);
            Gson gson = new Gson();
            FeedListDao feedListDao = gson.fromJson(response, FeedListDao.class);
            return feedListDao;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text is parsed as a JSONObject before Gson runs, so text that is not a JSON object fails
     * here; every Exception is caught, and null is returned.
     */
    public static HealthProfileData getHealthProfileServerResponse() {

        try {
            String response = preference.getString(KEY_HEALTH_PROFILE_SERVER_RESPONSE, null);
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            HealthProfileData healthProfileData = gson.fromJson(response, HealthProfileData.class);
            return healthProfileData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same dashboard key as getManagerOrExeOrAssociateDashBoardResponse, so the caller
     * must pick the type that matches the stored response; Gson fills only fields whose names
     * match.
     */
    public static DoctorHomeDao getDoctorDashBoardResponse() {
        try {
            String response = preference.getString(KEY_GET_Dashboard, null);
            Gson gson = new Gson();
            DoctorHomeDao homeData = gson.fromJson(response, DoctorHomeDao.class);
            return homeData;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ManagerHomeData getManagerOrExeOrAssociateDashBoardResponse() {
        try {
            String response = preference.getString(KEY_GET_Dashboard, null);
            Gson gson = new Gson();
            ManagerHomeData managerHomeData = gson.fromJson(response, ManagerHomeData.class);
            return managerHomeData;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * commit writes to disk synchronously on the calling thread.
     */
    public static void savePreferences() {
        editor.commit();
    }


    /**
     * Null or empty names are ignored, and only keys in the apiPrefs file are affected.
     */
    public static void removeFromPreferences(String keyName) {
        if (keyName != null && !keyName.isEmpty()) {
            editor.remove(keyName);
            savePreferences();
        }
    }

    /**
     * Returns null when no feed is cached or it cannot be parsed, because the resulting exception
     * is caught.
     */
    public static String getNewFeedAvailableLastCachedOn() {

        try {

            FeedListDao cachedDataDao = getFeedUnderManager();
            return cachedDataDao.lastCachedOn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
 /**
  * Removes every key in the apiPrefs file and commits.
  */
 public static void clearPreferences() {
   editor.clear();
   savePreferences();
    }

}
