/*
 * A started background service that uploads a campaign's image and then creates the campaign on
 * the server. onStartCommand reads the CampaignDetails extra and passes it to uploadService, which
 * sends the image file as multipart. On a successful upload it swaps the local image path for the
 * server's file name and calls createCampaign. Each outcome reaches
 * ShowCampaignActivity.UploadReceiver as a broadcast with a boolean "success" extra, after which
 * the service stops itself.
 */
package cyvorio.helthcius.campaign.custom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.campaign.showCampaign.ShowCampaignActivity;
import cyvorio.helthcius.dao.campaign.CampaignDetails;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class FileUploadService extends Service{


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as Android delivers when it restarts a sticky service, carries no
        // campaign, so this start is stopped and not kept sticky.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Expects a CampaignDetails under "campaignData"; START_STICKY asks the system to restart
        // the service if it is killed.
        uploadService((CampaignDetails) intent.getExtras().get("campaignData"));
        return START_STICKY;
    }

    private void uploadService(final CampaignDetails campaignDetailsDao)
    {
        RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);
        // At this point getImage holds a local file path, which is replaced by the uploaded name
        // once the upload succeeds.
        File file = new File(campaignDetailsDao.getImage());
        TypedFile fileBody = new TypedFile("multipart/form-data", file);
        String fileName = Util.getFileName(campaignDetailsDao.getImage());
        restInterface.uploadFeedsMedia(fileBody, fileName, new Callback<MediaUploadDao>() {
            @Override
            public void success(MediaUploadDao mediaUploadDao, Response response) {
                if (mediaUploadDao.success) {
                    // Stores the server's file name so createCampaign sends it as imageName.
                    campaignDetailsDao.setImage(mediaUploadDao.fileName);
                    createCampaign(campaignDetailsDao);
                } else {
                    sendError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                sendError();
            }
        });
    }

    public void createCampaign(CampaignDetails campaignDetailsDao) {
        try {
            RestInterface restInterface = RestClient.getRestInterface();
            // Starts from Util's default request fields and then adds the campaign fields; the
            // selected teams are sent as "captains".
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Create Campign", "Create Campaign");
            hashMap.put("userId", Util.getUserId());
            hashMap.put("name", campaignDetailsDao.getName());
            hashMap.put("description", campaignDetailsDao.getDescription());
            hashMap.put("imageName", campaignDetailsDao.getImage());
            hashMap.put("option1", campaignDetailsDao.getOption1());
            hashMap.put("option2", campaignDetailsDao.getOption2());
            hashMap.put("option3", campaignDetailsDao.getOption3());
            hashMap.put("option4", campaignDetailsDao.getOption4());
            hashMap.put("validFrom", campaignDetailsDao.getValidFrom());
            hashMap.put("validTo", campaignDetailsDao.getValidTill());
            hashMap.put("url", campaignDetailsDao.getUrl());
            hashMap.put("label", campaignDetailsDao.getUrlLabel());
            hashMap.put("captains", campaignDetailsDao.getSelectedTeams());
            restInterface.createCampaign(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The reply is parsed into CommonDao, and its success flag decides which
                    // broadcast goes out.
                    CommonDao commonDao = new Gson().fromJson(jsonObject, CommonDao.class);
                    if (commonDao.success) {
                        sendSuccess();
                    } else {
                        sendError();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    sendError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends an explicit broadcast to the receiver class with "error" set and success false;
     * stopSelf() without an id stops the service whatever other starts are pending.
     */
    public void sendError() {
        try {
            Intent intent = new Intent(this, ShowCampaignActivity.UploadReceiver.class);
            intent.putExtra("error", "error");
            intent.putExtra("success", false);
            sendBroadcast(intent);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendError but with success true and no "error" extra.
     */
    public void sendSuccess() {
        try {
            Intent intent = new Intent(this, ShowCampaignActivity.UploadReceiver.class);
            intent.putExtra("success", true);
            sendBroadcast(intent);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
