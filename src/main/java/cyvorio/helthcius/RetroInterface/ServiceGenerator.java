package cyvorio.helthcius.RetroInterface;

import com.squareup.okhttp.OkHttpClient;

import cyvorio.helthcius.utility.Constants;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Builds a Retrofit interface on Constants.BASE_URL for callers that send files or other long
 * requests. Unlike RestClient, a new adapter is built on every call, so each one uses the base URL
 * current at that moment.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Uploads can take long, so connect, read and write each get five minutes.
        okHttpClient.setConnectTimeout(300 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(300 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient.setWriteTimeout(300 * 1000, TimeUnit.MILLISECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setClient(new OkClient(okHttpClient))
                .build();
        return restAdapter.create(serviceClass);
    }
}
