/*
 * Reads and saves the member health profile. Reads cache the raw server JSON in
 * ApiCachingPreference and notify observers with a parsed HealthProfileData. Saves serialize the
 * request to JSON first, then either store that JSON locally, when both offline-assign flags are
 * on, or send it through callApi. Failures of either network call reach observers as
 * RetrofitError.
 */
package cyvorio.helthcius.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.HealthProfileData;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;

public class HealthProfileModel extends BasicModel {
    RestInterface restInterface = RestClient.getRestInterface();

    public HealthProfileModel() {
    }

    /**
     * Takes a JSON request string, turns it back into a map and posts it as a member-profile save.
     */
    public void callApi(String healthProfileApi) {
        // Parsing into a raw HashMap with Gson turns JSON numbers into Double values, so an
        // integer 5 comes back as 5.0.
        HashMap<String, Object> parms = new Gson().fromJson(healthProfileApi, HashMap.class);
        restInterface.saveMemberProfile(parms, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, retrofit.client.Response response) {
                Gson gson = new Gson();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyObservers(retrofitError);
            }

        });

    }

    /**
     * Fetches the profile for the given userId, not necessarily the logged-in user.
     */
    public void getHealthProfileData(String userId) {
        HashMap<String, Object> parms = Util.initDefaultRequest(null, "Health Profile", "Get Patient Health Profile");
        parms.put("userId", userId);
        restInterface.getHealthProfileData(parms, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, retrofit.client.Response response) {

                // The response is parsed first, then the raw JSON is cached, and only then are
                // observers notified.
                HealthProfileData d = new Gson().fromJson(jsonObject, HealthProfileData.class);

                // cache the raw server response
                ApiCachingPreference.setHealthProfileServerResponse(jsonObject.toString());
                notifyObservers(d);

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyObservers(retrofitError);
            }

        });
    }

    public void setHealthProfileData(HashMap<String, Object> data) {

        try {
            // initDefaultRequest receives the caller's map, and userId is then added to the map it
            // returns.
            HashMap<String, Object> parms = Util.initDefaultRequest(data, "Health Profile", "Save Member Profile");
            parms.put("userId", Config.getUserId());

            // The request is serialized first, because both branches below deal in a JSON string.
            String healthProfile = new Gson().toJson(parms);

            // The save is stored locally only when both manager offline assignment and offline
            // assignment are on; in every other case it is sent at once.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                ApiCachingPreference.setHealthProfileClientResponse(healthProfile);
            } else {
                callApi(healthProfile);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
