/*
 * Refreshes the stored team list in the background: each handled intent requests the team list for
 * the current user and saves the raw response JSON in Config. Unlike the model, it adds no time
 * key and checks no accessId before saving, and failures are ignored.
 */
package cyvorio.helthcius.mdViewUpload;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MDViewUploadsCachingService extends IntentService{
    /**
     * The constructor Android uses to create the service.
     */
    public MDViewUploadsCachingService() {
        super("MDViewUploadsCachingService");
    }

    /**
     * @param name Used to name the worker thread.
     */
    public MDViewUploadsCachingService(String name) {
        super(name);
    }

    private void getMDViewUploadsData(){
        RestInterface restInterface= RestClient.getRestInterface();
        try {
            HashMap<String,Object> request= Util.initDefaultRequest(null,"All Team List","Get team list");
            request.put("userId",Util.getUserId());
            // The call is asynchronous, so onHandleIntent returns before the response arrives and
            // the callback runs later.
            restInterface.getTeamList(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // Overwrites any stored copy with the response as received.
                    Config.setTeamListMDUploads(jsonObject.toString());
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getMDViewUploadsData();
    }
}
