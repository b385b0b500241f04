/*
 * Requests the doctor's dynamic tab configuration for the current user. It passes the
 * DoctorDynamicTabsDAO reply, or the RetrofitError on failure, to observers through the same
 * notifyObservers call.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.DoctorDynamicTabsDAO;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorDynamicModel extends BasicModel
{
    RestInterface restInterface  = RestClient.getRestInterface();

    public void getDynamicTabsDocData()
    {
        try{

            // The user id is read from Config at call time. An exception while sending is only
            // printed, and observers get no notification.
            restInterface.getDynamicTabsDoctor(Config.getUserId(), new Callback<DoctorDynamicTabsDAO>() {
                @Override
                public void success(DoctorDynamicTabsDAO doctorDynamicTabsDAO, Response response) {
                    notifyObservers(doctorDynamicTabsDAO);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
