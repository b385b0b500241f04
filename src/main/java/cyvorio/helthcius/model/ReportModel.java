/*
 * Fetches team lists, manager reports and starred users from the REST service, and hands each
 * parsed result, or the RetrofitError on failure, to observers through notifyObservers from
 * BasicModel. Each public method builds a request map with Util.initDefaultRequest, adds the
 * current user id and starts an asynchronous Retrofit call. Exceptions raised while building or
 * sending a request are printed and swallowed, so no observer is notified in that case. Team lists
 * are also written to Config, and the star-user list is cached in ApiCachingPreference; the
 * request is skipped while that cache is under ten minutes old.
 */
package cyvorio.helthcius.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.ReportData;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Observers of one instance can receive objects of several types (MDViewUploadDao, ReportData,
 * UserStarDao or RetrofitError), so they must tell results apart by class.
 */
public class ReportModel extends BasicModel {
    RestInterface restInterface;

    public ReportModel() {
        restInterface = RestClient.getRestInterface();
    }

    /**
     * Stores the raw response JSON as a string; getStarUsersList later reads it back through
     * ApiCachingPreference.getStarUserList and checks its lastSyncOn. Any failure while saving is
     * only printed.
     */
    private void cachingUserStarData(JsonObject body) {
        try {
            ApiCachingPreference.setStarUserList(body.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests the current user's team list and delivers it to observers as an MDViewUploadDao.
     */
    public void getManagerCaptainList(){
        try{
            HashMap<String,Object> hashMap = Util.initDefaultRequest(null,"All Team List","Get team list");
            hashMap.put("userId",Util.getUserId());
            restInterface.getTeamList(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    MDViewUploadDao mdViewUploadDao = new Gson().fromJson(jsonObject,MDViewUploadDao.class);
                    // Both branches notify observers and overwrite the cached team list with this
                    // response; only the order differs. With no cached list, or one that recorded
                    // statusCode 500, the cache is written first. Otherwise observers are notified
                    // while Config still holds the previous response.
                    if(Config.getTeamListMDUploads() == null || Config.getTeamListMDUploads().statusCode ==500){
                        Config.setTeamListMDUploads(jsonObject.toString());
                        notifyObservers(mdViewUploadDao);
                    }else{
                        notifyObservers(mdViewUploadDao);
                        Config.setTeamListMDUploads(jsonObject.toString());
                    }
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
     * Fetches the manager report from fromDate to toDate for the ids in managerLeadsIds, sent as
     * teamIds. The report is filtered by the valid categories read from Config, and observers
     * receive a ReportData.
     */
    public void getManagerReports(String fromDate, String toDate, ArrayList<String> managerCaptainIds, ArrayList<String> managerLeadsIds) {

        try{
            HashMap<String,Object> hashMap = Util.initDefaultRequest(null,"Reports","Get Manager Report");
            hashMap.put("userId",Util.getUserId());
            hashMap.put("fromDate",fromDate);
            hashMap.put("toDate",toDate);
            hashMap.put("validCategories",Config.getValidCategories());
            hashMap.put("teamIds",managerLeadsIds);
            restInterface.getManagerReports(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    ReportData reportData = new Gson().fromJson(jsonObject,ReportData.class);
                    notifyObservers(reportData);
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
     * Returns without a request or any notification when the cached list has a lastSyncOn under
     * ten minutes old, so observers get no callback from that call.
     */
    public void getStarUsersList() {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "All Star User", "All Star User");

            request.put("userId", Util.getUserId());

            UserStarDao starUserList = ApiCachingPreference.getStarUserList();
            if (starUserList != null && starUserList.lastSyncOn != null) {

                // Minutes since the last sync: a sync 7 minutes ago gives 7, so the method returns
                // early; 12 minutes gives 12, which is not below 10, so a fresh request is sent.
                long isExpTime = DateTimeUtility.differenceWithCurrentTimeMinute(starUserList.lastSyncOn);

                // cached list is still fresh (less than 10 minutes old)
                if (isExpTime < 10)
                    return;
            }

            restInterface.getStarUsersList(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject body, Response response) {
                    Gson gson = new Gson();
                    // Runs before both parsing and caching, so the parsed object and the stored
                    // JSON both include the key it adds.
                    Util.addCurrentTimeKey(body);
                    UserStarDao starDao = gson.fromJson(body, UserStarDao.class);
                    // The response is cached only when its accessId matches the current user id,
                    // ignoring case, so a response for another user never replaces the cache.
                    // Observers are notified either way.
                    if (starDao.accessId != null && starDao.accessId.equalsIgnoreCase(Util.getUserId()))
                        cachingUserStarData(body);
                    notifyObservers(starDao);
                }

                @Override
                public void failure(RetrofitError e) {
                    notifyObservers(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
