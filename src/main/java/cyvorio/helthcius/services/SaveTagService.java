/*
 * Sends a user's tag list to the backend from a background intent. getIntent packs the user id and
 * tags into extras, and onHandleIntent reads them back under the same keys and passes them to
 * saveTag. saveTag posts them through the shared rest interface. The response body is ignored, and
 * a failure only prints its stack trace.
 */
package cyvorio.helthcius.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveTagService extends IntentService {

    public SaveTagService() {
        super("Save Tag Service");
    }

    public static Intent getIntent(Context context, String userId, ArrayList<String> tagList) {
        Intent intent = new Intent(context, SaveTagService.class);
        // The "TagList" and "userId" keys must match the ones read in onHandleIntent.
        intent.putStringArrayListExtra("TagList", tagList);
        intent.putExtra("userId", userId);
        return intent;
    }

    private void saveTag(String userId, ArrayList<String> tagList) {
        try {
            RestInterface restInterface = RestClient.getRestInterface();
            // initDefaultRequest is given null here, and the map it returns is used as the request
            // body.
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Tags", "Save tags");
            hashMap.put("tags",tagList);
            hashMap.put("userId",userId);
            restInterface.saveTag(hashMap, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    try {
                        System.out.println("");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Values are passed on unchecked, so a missing extra reaches saveTag as null.
        ArrayList<String> dataTagList = intent.getStringArrayListExtra("TagList");
        String userId = intent.getStringExtra("userId");
        saveTag(userId,dataTagList);
    }
}
