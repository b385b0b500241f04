/*
 * Loads the parameters of one package and saves the user's assign and unassign choices for it.
 * Both calls build the default request map, add packageId and userId, and send it asynchronously.
 * On success the observers receive a CategoryParameterDao or a CommonDao through notifyObservers,
 * and on failure they receive the RetrofitError, so observers must distinguish results by type.
 */
package cyvorio.helthcius.SelfConfigureParameter.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.SelfConfigureParameter.dao.CategoryParameterDao;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelfConfigParameterModel extends BasicModel {
    RestInterface restInterface=RestClient.getRestInterface();

    public void getSelfConfigParameter(String packageId){
        try{
            HashMap<String,Object>parameterHashMap= Util.initDefaultRequest(null,"Self Configure Parameter","Get Self Configure Parameter");
            // packageId is sent as given, with no check for null or empty here.
            parameterHashMap.put("packageId",packageId);
            parameterHashMap.put("userId", Config.getUserId());
            restInterface.getSelfConfigParameter(parameterHashMap, new Callback<CategoryParameterDao>() {
                @Override
                public void failure(RetrofitError retrofitError) {
                    notifyObservers(retrofitError);
                }

                @Override
                public void success(CategoryParameterDao selfConfigParameter, Response response) {
                    notifyObservers(selfConfigParameter);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * Both lists hold numeric ids as strings, and they are sent as integer lists under
     * configurationIds and unassignedConfigurations. For example, ["12","7"] becomes [12, 7].
     */
    public void saveConfigureParameter(String packageId,ArrayList<String> assignedIdList,ArrayList<String> unassignedIdList){
        try{
            HashMap<String,Object>parameterHashMap= Util.initDefaultRequest(null,"Self Configure Parameter","Save Self Configure Parameter");
            parameterHashMap.put("packageId",packageId);
            ArrayList<Integer> assignedIds=new ArrayList<>();
            // An id that is not a plain decimal integer, such as "12a", or a null list throws
            // here. The catch below prints it, the save request is never sent, and observers get
            // no notification.
            for (String i:assignedIdList) {
                assignedIds.add(Integer.parseInt(i));
            }
            ArrayList<Integer> unassignedIds=new ArrayList<>();
            for (String i:unassignedIdList) {
                unassignedIds.add(Integer.parseInt(i));
            }
            // Assigned ids go under configurationIds and unassigned ones under
            // unassignedConfigurations; an empty list is still sent as an empty array.
            parameterHashMap.put("configurationIds",assignedIds);
            parameterHashMap.put("unassignedConfigurations",unassignedIds);
            parameterHashMap.put("userId", Config.getUserId());
            restInterface.saveSelfConfigParameter(parameterHashMap, new Callback<CommonDao>() {
                @Override
                public void failure(RetrofitError retrofitError) {
                    notifyObservers(retrofitError);
                }

                @Override
                public void success(CommonDao commonDao, Response response) {
                    notifyObservers(commonDao);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
