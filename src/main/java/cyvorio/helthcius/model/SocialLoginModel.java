/*
 * Handles social sign-in and registration through the REST service: checking a social account,
 * registering a device token, looking up team codes and registering with a team code. Each method
 * builds its request from the data passed in and notifies BasicModel observers with the typed
 * response or the RetrofitError. checkIsRegisterSocial and teamCodeAndRegister have no try/catch,
 * so an exception while building the request, such as a NullPointerException from a null
 * socialLoginData, reaches the caller. deviceRegistrationData and getTeamCodes print such
 * exceptions and swallow them.
 */
package cyvorio.helthcius.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.dao.CheckEmailAndLoginDao;
import cyvorio.helthcius.dao.CheckTeamCodeAndLoginDao;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.dao.SocialLoginData;
import cyvorio.helthcius.dao.TeamCodeDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialLoginModel extends BasicModel {
    RestInterface restInterface;

    public SocialLoginModel() {
        restInterface = RestClient.getRestInterface();
    }

    /**
     * socialLoginData.action becomes the request's action label, so one endpoint call carries
     * whichever action the caller set.
     */
    public void checkIsRegisterSocial(final SocialLoginData socialLoginData) {
        HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "login", socialLoginData.action);
        requestMap.put("email", socialLoginData.email);
        requestMap.put("firstName", socialLoginData.firstName);
        requestMap.put("lastName", socialLoginData.lastName);
        // A missing image URL is sent as an empty string rather than as null.
        if (socialLoginData.imageUrl != null)
            requestMap.put("userImage", socialLoginData.imageUrl);
        else requestMap.put("userImage", "");

        restInterface.checkEmailAndLoginSocial(requestMap, new Callback<CheckEmailAndLoginDao>() {
            @Override
            public void success(CheckEmailAndLoginDao checkEmailAndLoginDao, Response response) {
                notifyObservers(checkEmailAndLoginDao);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });


    }

    /**
     * Sends the push token id, MAC id, OS and user id taken from deviceInfoData. Observers receive
     * the DeviceInfoData the server returns, not the object passed in.
     */
    public void deviceRegistrationData(DeviceInfoData deviceInfoData){

        try{
            HashMap<String,Object> hashMap = Util.initDefaultRequest(null,"register user","register user");
            hashMap.put("tokenId",deviceInfoData.gcmTokenId);
            hashMap.put("macId",deviceInfoData.deviceMacId);
            hashMap.put("os",deviceInfoData.os);
            hashMap.put("userId",deviceInfoData.userId);
            restInterface.diveInfo(hashMap, new Callback<DeviceInfoData>() {
                @Override
                public void success(DeviceInfoData deviceInfoData, Response response) {
                    notifyObservers(deviceInfoData);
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
     * The code is passed straight to the endpoint rather than inside a default request map, and
     * the response is parsed into a TeamCodeDao.
     */
    public void getTeamCodes(String code) {
        try{
            restInterface.getTeamCodes(code, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    TeamCodeDao teamCodeDao = new Gson().fromJson(jsonObject, TeamCodeDao.class);
                    notifyObservers(teamCodeDao);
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
     * Fields are put as they are, with no null check, so a null imageUrl or other null field goes
     * into the map as null. This differs from checkIsRegisterSocial.
     */
    public void teamCodeAndRegister(SocialLoginData socialLoginData) {
        HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "login", socialLoginData.action);
        hashMap.put("email", socialLoginData.email);

        hashMap.put("firstName", socialLoginData.firstName);
        hashMap.put("lastName", socialLoginData.lastName);
        hashMap.put("mobileNumber", socialLoginData.mobileNumber);
        hashMap.put("teamCode", socialLoginData.teamcode);
        hashMap.put("planCode", socialLoginData.planCode);
        hashMap.put("role", socialLoginData.role);
        hashMap.put("status", socialLoginData.status);
        hashMap.put("userImage", socialLoginData.imageUrl);
        hashMap.put("isWhatsAppAllowed", socialLoginData.isWhatsAppAllowed);
        hashMap.put("availableForUpdates", socialLoginData.availableForUpdates);
        hashMap.put("preferredLanguageCode", socialLoginData.preferredLanguageCode);
        hashMap.put("ISDCode", socialLoginData.ISDCode);
        hashMap.put("address", socialLoginData.address);
        hashMap.put("userExternalId", socialLoginData.userExternalId);

        // The JSONObject copy is built only to log the request body under the tag request; the
        // call still sends hashMap.
        JSONObject jsonObject = new JSONObject(hashMap);
        Log.d("request", jsonObject.toString());

        restInterface.checkTeamCodeAndRegister(hashMap, new Callback<CheckTeamCodeAndLoginDao>() {
            @Override
            public void success(CheckTeamCodeAndLoginDao checkTeamCodeAndRegisterDao, Response response) {
                notifyObservers(checkTeamCodeAndRegisterDao);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
                // Logging happens after observers have been notified of the error.
                Log.d("error", "failure: ");
                Log.d("error", error.getMessage());
            }
        });

    }

}
