/*
 * Fetches and saves the user's wearable configuration through the shared REST interface and passes
 * each outcome to this model's observers. Each call returns at once, and Retrofit runs the
 * callback later. Observers get either the response object or the RetrofitError through the same
 * notifyObservers channel, so they must check which type arrived. The overload that takes a
 * Context also posts a short toast on the main thread after a successful fetch.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonElement;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.GetConfigurationData;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*This class contains all data related to Configuration
    * */
public class ConfigurationScreenModel extends BasicModel {

    /**
     * Taken once per model instance from RestClient, and used by every request in this class.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /*This method is used to get the configuration data of the user
    * */
    public void getConfigurationData() {
        try {
            // The user id is read from Config when the request is built, so it must already be
            // set.
            restInterface.getConfigurationData(Config.getUserId(), new Callback<GetConfigurationData>() {
                @Override
                public void success(GetConfigurationData getConfigurationData, Response response) {
                    // Success and failure both reach observers through this one channel; only the
                    // argument type tells them apart.
                    notifyObservers(getConfigurationData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while building or queuing the request land here. They are
            // printed and no observer is notified, so a screen waiting for a result gets nothing.
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as the no-argument overload and adds a toast after a successful
     * fetch; the context must be one that can show a toast.
     */
    public void getConfigurationData(final Context context) {
        try {
            restInterface.getConfigurationData(Config.getUserId(), new Callback<GetConfigurationData>() {
                @Override
                public void success(GetConfigurationData getConfigurationData, Response response) {
                    notifyObservers(getConfigurationData);

                    // The toast is posted to the main looper, so it is created on the main thread
                    // whichever thread runs this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "onReceive", Toast.LENGTH_SHORT).show();
                        }
                    });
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

    /*This method is called when user save WearableName to Server*/
    public void saveConfigurationData(String selectedName) {

        try {
            // The returned default request map, tagged with this screen's module and action
            // labels, becomes the request body, and the chosen wearable name is added to it.
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Apps & Devices", "Save Apps & Devices");
            params.put("wearable", selectedName);

            restInterface.saveConfigurationData(params, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    // The raw JSON reply is passed on unparsed, so observers read its fields
                    // themselves.
                    notifyObservers(jsonElement);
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
