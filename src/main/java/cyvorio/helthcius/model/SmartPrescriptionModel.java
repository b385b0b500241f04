/*
 * Requests the team list and smart-prescription data from the REST service and passes parsed
 * results to BasicModel observers. smartPrescription looks up one user's SmartPrescriptionDao.
 * smartPrescriptionMemberSearch sends a date range, a filter type and lists of manager, team-lead
 * and member ids, and delivers a SmartPrescriptionMemberDao. getManagerCaptainList uses the same
 * Config team-list cache as the report model, but notifies with parsed data only when nothing was
 * cached yet, and with null otherwise.
 */
package cyvorio.helthcius.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.SmartPrescriptionDao;
import cyvorio.helthcius.dao.SmartPrescriptionMemberDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class  SmartPrescriptionModel extends BasicModel {
    RestInterface restInterface;

    public SmartPrescriptionModel() {
        restInterface = RestClient.getRestInterface();
    }
    public void getManagerCaptainList(){
        try{
            HashMap<String,Object> hashMap = Util.initDefaultRequest(null,"All Team List","Get team list");
            hashMap.put("userId",Util.getUserId());
            restInterface.getTeamList(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // With no cached team list, the response is parsed, stored and sent to
                    // observers. Once a list is cached, observers receive null and the cache is
                    // overwritten with the new response, so observers must handle a null argument.
                    if(Config.getTeamListMDUploads() == null){
                    MDViewUploadDao mdViewUploadDao = new Gson().fromJson(jsonObject,MDViewUploadDao.class);
                        Config.setTeamListMDUploads(jsonObject.toString());
                        notifyObservers(mdViewUploadDao);
                    }else{
                        notifyObservers(null);
                        Config.setTeamListMDUploads(jsonObject.toString());
                    }
                }

                // Failures produce no notification, so observers hear nothing from this call on a
                // network error.
                @Override
                public void failure(RetrofitError error) {

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Unlike the other requests here, the userId sent is the caller's argument, not the current
     * user's id.
     */
    public void smartPrescription(String userId) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Search Smart Prescription", "Search Member");
            request.put("userId", userId);
            restInterface.getSmartPrescription(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    SmartPrescriptionDao smartPrescriptionDao = new Gson().fromJson(jsonObject, SmartPrescriptionDao.class);
                    notifyObservers(smartPrescriptionDao);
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

    public void smartPrescriptionMemberSearch(String Type, String fromDate, String toDate,ArrayList<String> managerIds,ArrayList<String> teamLeadIds,ArrayList<String> memberIds) {

        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Smart Prescription", "Search Member");
            request.put("userId", Util.getUserId());
            request.put("fromDate", fromDate);
            // The end date is sent under the key tillDate, not toDate.
            request.put("tillDate", toDate);
            request.put("teamLeads", teamLeadIds);
            request.put("teamMembers", memberIds);
            request.put("managerIds", managerIds);
            // The caller's Type string is passed through unchanged as the filterBy value.
            request.put("filterBy", Type);


            restInterface.smartPrescriptionMemberSearch(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    SmartPrescriptionMemberDao smartPrescriptionMemberDao = new Gson().fromJson(jsonObject, SmartPrescriptionMemberDao.class);
                    notifyObservers(smartPrescriptionMemberDao);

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
