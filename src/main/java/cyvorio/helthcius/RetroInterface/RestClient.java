/*
 * Lazily builds one Retrofit RestInterface and caches it in a static field for every caller of
 * getRestInterface. The interface sits on an OkHttp client pointed at Constants.BASE_URL.
 */
package cyvorio.helthcius.RetroInterface;

import com.squareup.okhttp.OkHttpClient;

import cyvorio.helthcius.utility.Constants;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {
    private static RestInterface restInterface = null;

    public static RestInterface getRestInterface() {
        try {
            // If building throws, the exception is only printed and the field stays null, so
            // callers get null and the next call tries again.
            if (restInterface == null) {
                OkHttpClient okHttpClient = new OkHttpClient();
                // 300 * 1000 ms is 300 seconds, five minutes, and the read timeout below uses the
                // same value.
                okHttpClient.setConnectTimeout(300 * 1000, TimeUnit.MILLISECONDS);
                okHttpClient.setReadTimeout(300 * 1000, TimeUnit.MILLISECONDS);
                OkClient okClient = new OkClient(okHttpClient);
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint(Constants.BASE_URL)
                        .setClient(okClient)
                        .build();
                restInterface = restAdapter.create(RestInterface.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restInterface;
    }
}
