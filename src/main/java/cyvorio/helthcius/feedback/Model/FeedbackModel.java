/*
 * Requests a page of the external feedback summary from the REST service and passes the result to
 * this model's observers. The request map starts from Util's default request and gets the current
 * user id, the filter fields from the request object, and the paging values. It is sent
 * asynchronously through a Retrofit callback. On success the JSON body is mapped to FeedBackDao
 * with Gson and passed to notifyObservers. On failure the RetrofitError itself is passed, so
 * observers must check the argument's type.
 */
package cyvorio.helthcius.feedback.Model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.feedback.dao.FeedBackDao;
import cyvorio.helthcius.feedback.dao.FeedbackSummeryRequestDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackModel extends BasicModel {

    /**
     * Obtained once when the model is created and reused for every request.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    public void getExternalFeedbackSummary(int page,int size,FeedbackSummeryRequestDao requestParams){
        try{
            HashMap<String,Object> feedBackSummaryRequestParams = Util.initDefaultRequest(null,"Feedback Summary","Get Feedback Summary");
            feedBackSummaryRequestParams.put("userId", Config.getUserId());
            feedBackSummaryRequestParams.put("type", requestParams.type);
            feedBackSummaryRequestParams.put("relation", requestParams.relation);
            feedBackSummaryRequestParams.put("area", requestParams.area);
            feedBackSummaryRequestParams.put("startDate",requestParams.startDate);
            feedBackSummaryRequestParams.put("endDate",requestParams.endDate);
            feedBackSummaryRequestParams.put("searchBy",requestParams.searchBy);
            feedBackSummaryRequestParams.put("emails",requestParams.emails);
            // Paging values travel in the same map as the filters.
            feedBackSummaryRequestParams.put("page",page);
            feedBackSummaryRequestParams.put("size",size);
            restInterface.getExternalFeedbackSummary(feedBackSummaryRequestParams, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    FeedBackDao feedBackDao = new Gson().fromJson(jsonObject,FeedBackDao.class);
                    notifyObservers(feedBackDao);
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
