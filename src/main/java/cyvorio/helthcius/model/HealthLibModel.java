/*
 * Requests the health library for the current user and doctor or family member, and passes the
 * parsed HealthLibDao or the RetrofitError to observers.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.HealthLibDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;

public class HealthLibModel extends BasicModel {

    RestInterface restInterface = RestClient.getRestInterface();

    public HealthLibModel() {
    }

    /**
     * Sends both userId and docterId from Config. The call is asynchronous, so observers hear of
     * the outcome later, and the catch covers only request building.
     */
    public void getHealthLibData() {
        try {
            HashMap<String, Object> parms = Util.initDefaultRequest(null, "Health Library", "Get Health Library");
            parms.put("userId", Config.getUserId());
            parms.put("docterId", Config.getDoctorOrFamilyId());
            restInterface.getHealthLib(parms, new Callback<HealthLibDao>() {
                @Override
                public void success(HealthLibDao healthLibDao, retrofit.client.Response response) {
                    notifyObservers(healthLibDao);

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    notifyObservers(retrofitError);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
