/*
 * Builds the dashboard request for a doctor or associate, sends it to one of three endpoints,
 * parses the JSON reply into that endpoint's data object and passes it to observers. A
 * RetrofitError is passed to observers instead when the call fails. Each public method fills the
 * same request map from its filter arguments plus ids read from Config. The member-list call also
 * does three more things: it stamps the requested page on the result, stores the first page in the
 * API cache under set conditions, and hands the valid categories to an optional NewsFeedCategories
 * callback.
 */
package cyvorio.helthcius.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.NewsFeedCategories;
import cyvorio.helthcius.dao.AverageParameterDao;
import cyvorio.helthcius.dao.PercentageOfCategoriesDao;
import cyvorio.helthcius.dao.doctot_home.DoctorHomeDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorHomeModel extends BasicModel {

    /**
     * Obtained once when the model is constructed and shared by every request this class sends.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Sends the request asynchronously; the parsed AverageParameterDao, or the error, reaches
     * callers only through notifyObservers, never as a return value.
     */
    public void getAverageParameters(String startDate, String endDate, String teamName,
                                     String membertype, String category, int page, int size, String query, String order) {
        try {

            HashMap<String, Object> reqMap = Util.initDefaultRequest(null, "Captain Dashboard", "Get Captain Dashboard Details");
            // Both docterId and userId carry the same id from Config.
            reqMap.put("docterId", Config.getDoctorOrFamilyId());
            reqMap.put("userId", Config.getDoctorOrFamilyId());
            reqMap.put("startDate", startDate);
            reqMap.put("endDate", endDate);
            // TextUtils.isEmpty treats null as empty, so both null and "" give false, and any
            // non-empty member type such as "Patient" gives true.
            reqMap.put("filterByDropdown", !TextUtils.isEmpty(membertype) ? true : false);
            // These identity filters are always sent as empty strings alongside the real filters.
            reqMap.put("email", "");
            reqMap.put("mobile", "");
            reqMap.put("cyvorioId", "");
            reqMap.put("phoneNo", "");
            reqMap.put("patientId", "");
            reqMap.put("externalId", "");
            reqMap.put("appointmentType","0");
            reqMap.put("searchBy", membertype);
            reqMap.put("managerId", Config.getManagerId());
            reqMap.put("teamName", teamName);
            reqMap.put("category", category);
            reqMap.put("isOldVersion", false);
            reqMap.put("page", page);
            reqMap.put("size", size);
            reqMap.put("name", query);
            reqMap.put("order", order);


            restInterface.getAverageParameters(reqMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    AverageParameterDao data = gson.fromJson(jsonObject, AverageParameterDao.class);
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
     * Same request as getAverageParameters except that the search text is trimmed. page is final
     * because the callback reads it to stamp the result and to decide on caching. fromCache tells
     * the caching step whether this call was made to refresh data shown from the cache.
     */
    public void getDoctorMemberList(String startDate, String endDate, String teamName, String membertype, String category,
                                    final int page, int size, String query,
                                    String order, final boolean fromCache,
                                    final NewsFeedCategories categories) {
        try {
            HashMap<String, Object> reqMap = Util.initDefaultRequest(null, "Captain Dashboard", "Get Captain Dashboard Details");
            reqMap.put("docterId", Config.getDoctorOrFamilyId());
            reqMap.put("userId", Config.getDoctorOrFamilyId());
            reqMap.put("startDate", startDate);
            reqMap.put("endDate", endDate);
            reqMap.put("filterByDropdown", !TextUtils.isEmpty(membertype) ? true : false);
            // Only non-empty text is trimmed, so "  ann " becomes "ann", "   " becomes "", and
            // null or "" are sent unchanged.
            reqMap.put("name", !TextUtils.isEmpty(query) ? query.trim() : query);
            reqMap.put("email", "");
            reqMap.put("mobile", "");
            reqMap.put("cyvorioId", "");
            reqMap.put("phoneNo", "");
            reqMap.put("patientId", "");
            reqMap.put("externalId", "");
            reqMap.put("appointmentType","0");
            reqMap.put("searchBy", membertype);
            reqMap.put("managerId", Config.getManagerId());
            reqMap.put("teamName", teamName);
            reqMap.put("category", category);
            reqMap.put("isOldVersion", false);
            reqMap.put("page", page);
            reqMap.put("size", size);
            reqMap.put("order", order);

            restInterface.getDoctorMemberList(reqMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    DoctorHomeDao data = gson.fromJson(jsonObject, DoctorHomeDao.class);
                    // The reply does not set the page itself, so the requested page is copied in
                    // for observers that append pages.
                    data.pageNo = page;
                    // Observers get the data before the caching step, which edits the JsonObject
                    // after parsing.
                    notifyObservers(data);
                    // Caching is limited to doctors or associates, to page 1, and to replies whose
                    // userId matches the current user id. data.userId must be present in the reply
                    // for this check.
                    if (Util.isDoctorOrAssociate() && page == 1 && data.userId.equalsIgnoreCase(Util.getUserId())){
                        cachingGetFeedUnderManager(jsonObject, page, fromCache);
                    }
                    // The categories callback is optional; null skips it.
                    if (categories != null){
                        categories.getCategoriesFromDashBoard(data.validCategories);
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
     * Keeps the first dashboard page for later display. A page other than 1, or a reply requested
     * while already showing cached data, is not stored. Before the response is serialized, a time
     * key and a pageNo property are added to the same JsonObject. Errors are printed and otherwise
     * ignored.
     */
    private void cachingGetFeedUnderManager(JsonObject jsonObject, int nextPageNo, boolean fromCache){
        if (nextPageNo == 1 && !fromCache){
            try{
                Util.addCurrentTimeKey(jsonObject);
                jsonObject.addProperty("pageNo", nextPageNo);
                ApiCachingPreference.setDashBoardResponse(jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the same filter map as getAverageParameters to the category-percentage endpoint and
     * notifies with a PercentageOfCategoriesDao.
     */
    public void getPercentageOfCategories(String startDate, String endDate, String teamName, String membertype, String category, int page, int size, String query, String order) {
        try {
            HashMap<String, Object> reqMap = Util.initDefaultRequest(null, "Captain Dashboard", "Get Captain Dashboard Details");
            reqMap.put("docterId", Config.getDoctorOrFamilyId());
            reqMap.put("userId", Config.getDoctorOrFamilyId());
            reqMap.put("startDate", startDate);
            reqMap.put("endDate", endDate);
            reqMap.put("filterByDropdown", !TextUtils.isEmpty(membertype) ? true : false);
            reqMap.put("email", "");
            reqMap.put("mobile", "");
            reqMap.put("cyvorioId", "");
            reqMap.put("phoneNo", "");
            reqMap.put("patientId", "");
            reqMap.put("externalId", "");
            reqMap.put("appointmentType","0");
            reqMap.put("searchBy", membertype);
            reqMap.put("managerId", Config.getManagerId());
            reqMap.put("teamName", teamName);
            reqMap.put("category", category);
            reqMap.put("isOldVersion", false);
            reqMap.put("page", page);
            reqMap.put("size", size);
            reqMap.put("name", query);
            reqMap.put("order", order);

            restInterface.getPercentageOfCategories(reqMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    PercentageOfCategoriesDao data = gson.fromJson(jsonObject, PercentageOfCategoriesDao.class);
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

}
