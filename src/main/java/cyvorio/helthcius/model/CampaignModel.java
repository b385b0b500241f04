/*
 * Fetches campaign data and the manager and captain team list from the server and hands parsed
 * results to notifyObservers. Each method adds the user id from Util.getUserId to the defaults
 * from initDefaultRequest, starts an asynchronous Retrofit call that replies with a raw
 * JsonObject, and maps that reply to a DAO with Gson inside success. The team list is also kept as
 * a JSON string in Config, and observers hear about it only on the first fetch, when nothing is
 * stored yet.
 */
package cyvorio.helthcius.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.campaign.CampaignDao;
import cyvorio.helthcius.dao.campaign.CampaignDetailsDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CampaignModel extends BasicModel{

    RestInterface restInterface = RestClient.getRestInterface();

    public void getCampaignDetails(String campaginId) {
        try {
            // A local client from the same RestClient call, which hides the field within this
            // method.
            RestInterface restInterface = RestClient.getRestInterface();
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "AManage Campign", "Get Manage Campaign");
            hashMap.put("userId", Util.getUserId());
            hashMap.put("campaignId", campaginId);
            restInterface.getCampaignDetails(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // A Gson parse error here is not caught, because it happens inside the
                    // callback after this method's try has returned.
                    CampaignDetailsDao campaignDetailsDao = new Gson().fromJson(jsonObject, CampaignDetailsDao.class);
                    notifyObservers(campaignDetailsDao);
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

    public void getManagerCaptainList() {
        try {
            RestInterface restInterface = RestClient.getRestInterface();
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "All Team List", "Get team list");
            hashMap.put("userId", Util.getUserId());

            restInterface.getTeamList(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The first successful fetch, with no list yet in Config, stores the JSON,
                    // parses it and notifies. Later fetches only overwrite the stored JSON and
                    // notify no one.
                    if ((Config.getTeamListMDUploads() == null)) {
                        MDViewUploadDao mdViewUploadDao = new Gson().fromJson(jsonObject, MDViewUploadDao.class);
                        Config.setTeamListMDUploads(jsonObject.toString());
                        notifyObservers(mdViewUploadDao);
                    }else {
                        Config.setTeamListMDUploads(jsonObject.toString());
                    }

                }

                // On failure nothing is notified and the stored list is left unchanged.
                @Override
                public void failure(RetrofitError error) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments map to request keys by position, not by name. createdFrom and createdTo fill
     * responseFrom and responseTo, postedFrom and postedTo fill validFrom and validTo, and from
     * and upTo fill seenFrom and seenTo.
     */
    public void monitorCampaigns(String campaignName, String createdFrom, String createdTo, String upTo, String from, String postedFrom, String postedTo, ArrayList<String> managerCaptainIdList ) {
        try {

            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Manage Campaign", "Search Manage Campaign");
            hashMap.put("userId", Util.getUserId());
            hashMap.put("name", campaignName);
            hashMap.put("responseFrom", createdFrom);
            hashMap.put("responseTo", createdTo);
            hashMap.put("validFrom", postedFrom);
            hashMap.put("validTo", postedTo);
            hashMap.put("seenFrom", from);
            hashMap.put("seenTo", upTo);
            // The whole list is put in as one value under otherUsers. HashMap accepts null, so a
            // null list or null dates are put in as they are.
            hashMap.put("otherUsers", managerCaptainIdList);

            restInterface.monitorCampaigns(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // A JsonSyntaxException from the mapping is printed and swallowed, so
                    // observers get nothing for that reply. Failures of the call itself still
                    // reach them through failure.
                    try {
                        CampaignDao campaignDao = new Gson().fromJson(jsonObject, CampaignDao.class);
                        notifyObservers(campaignDao);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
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
}
