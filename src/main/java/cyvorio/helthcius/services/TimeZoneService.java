/*
 * Runs as a sticky background service. Whenever the screen turns off or the system time zone
 * changes, it posts the device's current time zone ID and the user ID to the backend. onCreate
 * registers one dynamic receiver for both broadcasts, and the receiver builds a Retrofit client
 * and sends the request, ignoring the reply. onDestroy unregisters that receiver and then
 * broadcasts to SensorRestartReceiver.
 */
package cyvorio.helthcius.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.receiver.SensorRestartReceiver;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * service that sends the device time zone on screen off and time zone changes
 */
public class TimeZoneService extends Service {
    /**
     * Held in a field so that onDestroy unregisters the same receiver instance that onCreate
     * registered.
     */
    BroadcastReceiver screenOffReceiver;
    IntentFilter screenOffFilter;
    private void registerScreenOffReceiver() {
        try {
            // Each broadcast builds a fresh REST client and sends one request. Exceptions are
            // caught and printed, so a failed send does not escape onReceive.
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    try {
                        Log.e("ACTION_SCREEN_OFF", "ACTION_SCREEN_OFF");

                        // Read at each broadcast rather than cached, so the ID sent is the default
                        // zone at the moment the event arrives.
                        TimeZone tz = TimeZone.getDefault();

                        HashMap<String, Object> _params = new HashMap<>();
                        // The shared Util setup runs first. The keys added after it replace any
                        // entries it put under the same names.
                        Util.initDefaultRequest(_params, "Timezone", "Set Timezone");
                        _params.put("timeZone", tz.getID());
                        _params.put("userId", Config.getUserId());
                        getRestInterfaceCyvorio().setTimeZone(_params, new Callback<JsonObject>() {
                            @Override
                            public void success(JsonObject jsonObject, Response response) {
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Util.dimissProDialog();
                                System.out.println("");

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            screenOffFilter = new IntentFilter();
            screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // Both actions share one filter and one handler. The intent's action is never
            // inspected, so either event sends the identical request.
            screenOffFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            registerReceiver(screenOffReceiver, screenOffFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new OkHttpClient and RestAdapter on every call, with connect and read timeouts of
     * 300000 ms (five minutes). It returns null if construction throws, and the chained call in
     * onReceive then throws into that method's catch.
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

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            registerScreenOffReceiver();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // If the receiver was never registered, this call throws, and the catch below then
            // skips the restart broadcast as well.
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
            // Sent on every destroy, naming this service in the extra so the receiver restarts it.
            Intent broadcastIntent = new Intent(this, SensorRestartReceiver.class);
            broadcastIntent.putExtra(SensorRestartReceiver.KEY_INTENT, TimeZoneService.class.getName());
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The start
        // intent carries nothing, because all work is driven by the receiver.
        return START_STICKY;
    }
}
