/*
 * Fetches the team list and the user's uploads from the REST service and reports results to
 * BasicModel observers. getListModel reads the stored team list from Config first and only
 * requests the server when that copy is missing or stale. On success it parses the response with
 * Gson and stores the raw JSON back in Config. getViewUploadData always calls the server and
 * notifies observers with the parsed ViewUploadData or the RetrofitError.
 */
package cyvorio.helthcius.mdViewUpload;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MDViewUploadModel extends BasicModel {

    RestInterface restInterface = RestClient.getRestInterface();

    public void getListModel() {
        try {
            MDViewUploadDao result = Config.getTeamListMDUploads();
            // cached team list younger than an hour is reused
            if (result != null && result.lastSyncOn != null && DateTimeUtility.differenceWithCurrentTimeMinute(result.lastSyncOn) < 60) {

            } else {
                HashMap<String, Object> request = Util.initDefaultRequest(null, "All Team List", "Get team list");
                request.put("userId", Util.getUserId());
                restInterface.getTeamList(request, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {

                        MDViewUploadDao mdViewUploadDao;
                        // Observers are notified only when no copy was stored before the request;
                        // a refresh of a stale copy just overwrites it.
                        if (Config.getTeamListMDUploads() == null) {
                            mdViewUploadDao = new Gson().fromJson(jsonObject, MDViewUploadDao.class);
                            notifyObservers(mdViewUploadDao);
                            // The time key goes onto the JSON after parsing, so the object given
                            // to observers is built from the response as received.
                            Util.addCurrentTimeKey(jsonObject);
                            // The response is stored only when its accessId equals the current
                            // user id, ignoring case; otherwise it reaches observers but is not
                            // cached.
                            if (mdViewUploadDao.accessId != null && mdViewUploadDao.accessId.equalsIgnoreCase(Util.getUserId())) {

                            } else {
                                return;
                            }
                        } else {
                            Util.addCurrentTimeKey(jsonObject);
                        }
                        Config.setTeamListMDUploads(jsonObject.toString());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures reach observers as the RetrofitError itself, alongside success
                        // objects of other types.
                        notifyObservers(error);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getViewUploadData(HashMap<String, Object> request) {
        try {
            restInterface.getUserUpload(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {

                    ViewUploadData viewUploadData = new Gson().fromJson(jsonObject, ViewUploadData.class);
                    notifyObservers(viewUploadData);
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
