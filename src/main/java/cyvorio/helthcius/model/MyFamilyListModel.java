/*
 * Manages the member's family profiles on the server: listing them, deleting one and inviting a
 * new member. Each call hands its parsed response or RetrofitError to observers. Delete and list
 * both deliver FamilyListData, and only a delete sets isDelete.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.FamilyListData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFamilyListModel extends BasicModel {

    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * There is no try block here, so an exception while the request is built, such as a null data,
     * reaches the caller.
     */
    public void deleteFamilyData(FamilyListData data) {
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Delete patient family", "Delete patient family");
        requestMap.put("userId", Config.getUserId());
        // The single id is wrapped in a one-element list under familyProfileId.
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(data.id);
        requestMap.put("familyProfileId", objects);
        restInterface.deleteFamilyData(requestMap, new Callback<FamilyListData>() {
            @Override
            public void success(FamilyListData familyListData, Response response) {
                // Setting isDelete marks this FamilyListData as a delete result. getFamilyList
                // delivers the same type with the flag left as parsed.
                familyListData.isDelete = true;
                notifyObservers(familyListData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });
    }

    public void getFamilyList() {
        // Unlike the other two calls, this request gets no userId.
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Share patient family", "Get patient family");
        restInterface.getFamilyList(requestMap, new Callback<FamilyListData>() {
            @Override
            public void success(FamilyListData familyListData, Response response) {
                notifyObservers(familyListData);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });
    }

    public void sendInvitation(String email, String fName, String lname, String phone) {
        try {
            // prefix and middleName are always sent as empty strings. Only email, first name, last
            // name and phone come from the caller.
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Share patient family", "Save patient family");
            requestMap.put("userId", Config.getUserId());
            requestMap.put("email", email);
            requestMap.put("prefix", "");
            requestMap.put("firstName", fName);
            requestMap.put("middleName", "");
            requestMap.put("lastName", lname);
            requestMap.put("phone", phone);
            restInterface.sendInvitation(requestMap, new Callback<CommonData>() {
                @Override
                public void success(CommonData commonData, Response response) {
                    notifyObservers(commonData);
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
