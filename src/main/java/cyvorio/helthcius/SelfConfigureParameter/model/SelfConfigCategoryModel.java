/*
 * Requests the package categories for the current user and passes the result to observers. Success
 * passes a SelfConfigureCategoryDao and failure passes the RetrofitError, both through
 * notifyObservers, so observers must tell the two apart by type. The call is asynchronous, so
 * getSelfConfigCategory returns before either result arrives.
 */
package cyvorio.helthcius.SelfConfigureParameter.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.SelfConfigureParameter.dao.SelfConfigureCategoryDao;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelfConfigCategoryModel extends BasicModel{
    /**
     * Obtained once when the model is built and reused for every request it sends.
     */
    RestInterface restInterface=RestClient.getRestInterface();

    public void getSelfConfigCategory(){
        try{
            // The shared default request map is built first and userId is added to it.
            HashMap<String,Object>parameterHashMap= Util.initDefaultRequest(null,"Self Configure Category","Get Self Configure Category");
            parameterHashMap.put("userId", Config.getUserId());
            restInterface.getSelfConfigCategory(parameterHashMap, new Callback<SelfConfigureCategoryDao>() {
                @Override
                public void failure(RetrofitError retrofitError) {
                    notifyObservers(retrofitError);
                }

                @Override
                public void success(SelfConfigureCategoryDao selfConfigCategory, Response response) {
                    notifyObservers(selfConfigCategory);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
