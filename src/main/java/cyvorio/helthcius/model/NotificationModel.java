/*
 * Reads and updates notifications and campaigns for the current user, passing each parsed response
 * or RetrofitError to observers. Campaign calls deliver NotificationPatientData, while the plain,
 * family and doctor notification lists deliver NotificationData. The methods differ in which
 * Config id they send: getUserId, getDoctorOrFamilyId or both. No method here catches exceptions,
 * so a failure while a request is built reaches the caller.
 */
package cyvorio.helthcius.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.NotificationData;
import cyvorio.helthcius.dao.NotificationPatientData;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;
import java.util.HashSet;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationModel extends BasicModel {
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Records the user's resposne to the campaign with the given id. The docterId key is filled
     * from getDoctorOrFamilyId.
     */
    public void savePatientCamping(String id, String resposne) {
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Campaign", "Save Campaign");
        requestMap.put("id", id);
        requestMap.put("response", resposne);
        requestMap.put("docterId", Config.getDoctorOrFamilyId());
        requestMap.put("userId", Config.getUserId());
        restInterface.saveCampaign(requestMap, new Callback<NotificationPatientData>() {
            @Override
            public void success(NotificationPatientData notificationPatientData, Response response) {
                notifyObservers(notificationPatientData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });

    }

    public void saveSeenCampaign(HashSet ids) {
        // This map is built without initDefaultRequest, so only listOfseenUser and userId are
        // sent.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("listOfseenUser", ids);
        requestMap.put("userId", Config.getUserId());
        restInterface.saveSeenCampaign(requestMap, new Callback<NotificationPatientData>() {
            @Override
            public void success(NotificationPatientData notificationPatientData, Response response) {
                notifyObservers(notificationPatientData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });

    }

    public void getPatientNotificationList() {
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Campaign", "Get Campaign");
        requestMap.put("docterId", Config.getDoctorOrFamilyId());
        requestMap.put("userId", Config.getUserId());
        restInterface.getNotificationPatient(requestMap, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // The JsonObject is converted here with Gson instead of through the callback type.
                NotificationPatientData notificationData = new Gson().fromJson(jsonObject, NotificationPatientData.class);
                notifyObservers(notificationData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });

    }

    public void getNotificationList() {
        // Only the user id is passed; no default request map is built.
        restInterface.getPatientNotification(Config.getUserId(), new Callback<NotificationData>() {
            @Override
            public void success(NotificationData notificationData, Response response) {
                notifyObservers(notificationData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });

    }

    public void getFamilyNotificationList() {
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Family Notification", "Get Family Notification");
        // Here the userId key carries getDoctorOrFamilyId, not getUserId, as it also does in
        // getDoctorNotificationList.
        requestMap.put("userId", Config.getDoctorOrFamilyId());
        restInterface.getFamilyNotification(requestMap, new Callback<NotificationData>() {
            @Override
            public void success(NotificationData notificationData, Response response) {
                notifyObservers(notificationData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });
    }

    public void getDoctorNotificationList() {
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Doctor Notification", "Get Doctor Notification");
        // This request has the same shape as the family request; only the labels and the endpoint
        // differ.
        requestMap.put("userId", Config.getDoctorOrFamilyId());
        restInterface.getDoctorNotification(requestMap, new Callback<NotificationData>() {
            @Override
            public void success(NotificationData notificationData, Response response) {
                notifyObservers(notificationData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });
    }
}
