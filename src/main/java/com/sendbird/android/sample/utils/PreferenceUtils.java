package com.sendbird.android.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sendbird.android.sample.dao.UserStarDao;

/**
 * The chat part's stored values: the signed-in user's ids, role and chat permissions, and the
 * cached star-user list, kept in the app's shared preferences.
 */
public class PreferenceUtils {
    private static final String PREFERENCES_NAME = "sendbird";
    private static final String KEY_STAR_USER_LIST = "star_user_list";
    private static final String KEY_PATIENT_ID = "patient_id";
    private static final String KEY_PATIENT_NAME = "patient_name";
    private static final String KEY_DOCTOR_ID = "doctor_id";
    private static final String KEY_MANAGER_ID = "manager_id";
    private static final String KEY_EXECUTIVE_ID = "executive_id";
    private static final String KEY_ASSOCIATE_ID = "associate_id";
    private static final String KEY_DOCTOR_NAME = "key_doctor_name";
    private static final String KEY_PARTY_ROLE = "party_role";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_CAPTAIN_ID_ANALYTICS = "key_captain_id_analytics";
    private static final String KEY_MANAGER_ID_ANALYTICS = "key_manager_id_analytics";
    private static final String KEY_MEMBER_ID_ANALYTICS = "key_member_id_analytics";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IMAGE_URL = "image_url";
    private static final String KEY_BRAND_COLOR_CODE = "brand_color_code";
    private static final String KEY_MEMBER_TO_MEMBER_CHAT_ALLOWED = "member_to_member_chat_allowed";
    private static final String KEY_MEMBER_TO_CAPTAIN_CHAT_ALLOWED = "member_to_captain_chat_allowed";
    private static final String KEY_DISCUSSIONS_ALLOWED = "discussions_allowed";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static UserStarDao getStarUserList() {
        String json = preferences.getString(KEY_STAR_USER_LIST, null);
        return json == null ? null : new Gson().fromJson(json, UserStarDao.class);
    }

    public static void setStarUserList(String json) {
        preferences.edit().putString(KEY_STAR_USER_LIST, json).apply();
    }

    public static void setPatientId(String value) {
        preferences.edit().putString(KEY_PATIENT_ID, value).apply();
    }

    public static void setPatientName(String value) {
        preferences.edit().putString(KEY_PATIENT_NAME, value).apply();
    }

    public static void setDoctorId(String value) {
        preferences.edit().putString(KEY_DOCTOR_ID, value).apply();
    }

    public static void setManagerId(String value) {
        preferences.edit().putString(KEY_MANAGER_ID, value).apply();
    }

    public static String getExecutiveId() {
        return preferences.getString(KEY_EXECUTIVE_ID, "");
    }

    public static void setExecutiveId(String value) {
        preferences.edit().putString(KEY_EXECUTIVE_ID, value).apply();
    }

    public static void setAssociateId(String value) {
        preferences.edit().putString(KEY_ASSOCIATE_ID, value).apply();
    }

    public static String getKeyDoctorName() {
        return preferences.getString(KEY_DOCTOR_NAME, "");
    }

    public static void setKeyDoctorName(String value) {
        preferences.edit().putString(KEY_DOCTOR_NAME, value).apply();
    }

    public static String getPartyRole() {
        return preferences.getString(KEY_PARTY_ROLE, "");
    }

    public static void setPartyRole(String value) {
        preferences.edit().putString(KEY_PARTY_ROLE, value).apply();
    }

    public static void setLanguage(String value) {
        preferences.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public static void setKeyCaptainIdAnalytics(String value) {
        preferences.edit().putString(KEY_CAPTAIN_ID_ANALYTICS, value).apply();
    }

    public static void setKeyManagerIdAnalytics(String value) {
        preferences.edit().putString(KEY_MANAGER_ID_ANALYTICS, value).apply();
    }

    public static void setKeyMemberIdAnalytics(String value) {
        preferences.edit().putString(KEY_MEMBER_ID_ANALYTICS, value).apply();
    }

    public static void setUserId(String value) {
        preferences.edit().putString(KEY_USER_ID, value).apply();
    }

    public static void setImageUrl(String value) {
        preferences.edit().putString(KEY_IMAGE_URL, value).apply();
    }

    public static void setBrandColorCode(String value) {
        preferences.edit().putString(KEY_BRAND_COLOR_CODE, value).apply();
    }

    public static boolean isMemberToMemberChatAllowed() {
        return preferences.getBoolean(KEY_MEMBER_TO_MEMBER_CHAT_ALLOWED, false);
    }

    public static void setMemberToMemberChatAllowed(boolean value) {
        preferences.edit().putBoolean(KEY_MEMBER_TO_MEMBER_CHAT_ALLOWED, value).apply();
    }

    public static boolean isMemberToCaptainChatAllowed() {
        return preferences.getBoolean(KEY_MEMBER_TO_CAPTAIN_CHAT_ALLOWED, false);
    }

    public static void setMemberToCaptainChatAllowed(boolean value) {
        preferences.edit().putBoolean(KEY_MEMBER_TO_CAPTAIN_CHAT_ALLOWED, value).apply();
    }

    public static void setDiscussionsAllowed(boolean value) {
        preferences.edit().putBoolean(KEY_DISCUSSIONS_ALLOWED, value).apply();
    }
}
