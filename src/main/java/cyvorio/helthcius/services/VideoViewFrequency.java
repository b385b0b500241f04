/*
 * Reports one view to the backend. The start intent carries parameterId, url and type, which are
 * copied into a request map and posted through saveViewFrequency. The service keeps no state and
 * ignores a successful reply, and a failed request only dismisses a progress dialog.
 */
package cyvorio.helthcius.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * class for service class saving video views
 */
public class VideoViewFrequency extends IntentService {

    /**
     * IntentService uses this name for its worker thread.
     */
    public VideoViewFrequency() {
        super("VideoViewFrequency");
    }

    /**
     * Creates a fresh client on every call, with 300000 ms connect and read timeouts. It returns
     * null if building fails, which makes the chained call in onHandleIntent throw into its catch.
     */
    public RestInterface getRestInterfaceCyvorio() {
        try {
            OkHttpClient okClient = new OkHttpClient();
            okClient.setConnectTimeout(300000, TimeUnit.MILLISECONDS);
            okClient.setReadTimeout(300000, TimeUnit.MILLISECONDS);

            return new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).setClient(new OkClient(okClient)).build().create(RestInterface.class);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {

            // getExtras() is null for an intent without extras, and the outer catch then absorbs
            // the exception. A key that is merely absent puts null into the map.
            String parameterId = intent.getExtras().getString("parameterId");
            String url = intent.getExtras().getString("url");
            String type = intent.getExtras().getString("type");
            HashMap<String, Object> _params = new HashMap<>();
            // Common fields go in first, so the three view fields below override any entries of
            // the same name.
            Util.initDefaultRequest(_params, "video view frequency", "save parameter view");
            _params.put("parameterId", parameterId);
            _params.put("url", url);
            _params.put("type", type);

            getRestInterfaceCyvorio().saveViewFrequency(_params, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    System.out.println("");
                }

                @Override
                public void failure(RetrofitError error) {
                    Util.dimissProDialog();
                    System.out.println("");

                }
            });
        }catch (Exception e){
            e.printStackTrace();

        }
    }
}
