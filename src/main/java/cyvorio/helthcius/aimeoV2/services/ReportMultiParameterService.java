/*
 * Sends a batch of reported parameter values to the server from an IntentService. onHandleIntent
 * takes a list of AdditionalCategoryRawDao from the intent extra and passes it to
 * onlineReportParameter. That method turns each item into a map and posts all of them in one
 * request. No result is broadcast or returned to the caller.
 */
package cyvorio.helthcius.aimeoV2.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.dao.ReportedSavedResponse;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportMultiParameterService extends IntentService {

    /**
     * This is the extra key for the list; it differs from the key used by the single-parameter
     * service.
     */
    public static String KEY_PARAMETER_DATA = "Multi_PARAMETER_DATA";

    public ReportMultiParameterService() {
        super(ReportMultiParameterService.class.getSimpleName());
    }

    public ReportMultiParameterService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The extra must have been stored as an ArrayList of AdditionalCategoryRawDao, or this
        // cast fails.
        ArrayList<AdditionalCategoryRawDao> raw_parameters = (ArrayList<AdditionalCategoryRawDao>) intent.getSerializableExtra(KEY_PARAMETER_DATA);
        onlineReportParameter(raw_parameters);
    }

    public void onlineReportParameter(ArrayList<AdditionalCategoryRawDao> raw_parameters) {
        try {
            RestInterface restClient = RestClient.getRestInterface();
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Parameter List", "Save Parameter");
            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<HashMap<String, Object>>();
            // An empty list sends a request with an empty parameterList. A null list throws here,
            // and the exception is caught and printed below.
            for (AdditionalCategoryRawDao rawDao : raw_parameters) {
                HashMap<String, Object> rawMap = new HashMap<>();
                rawMap.put("configurationId", rawDao.configurationId);
                rawMap.put("reportedDataId", rawDao.reportedDataId);
                // The DAO's configuredReportingTime is sent under the key
                // "configuredReportingTimeStr".
                rawMap.put("configuredReportingTimeStr", rawDao.configuredReportingTime);
                rawMap.put("reportedData1", rawDao.reportedData1);
                rawMap.put("attachment", rawDao.attachment);
                parameterList.add(rawMap);
            }
            requestMap.put("parameterList", parameterList);

            restClient.onlineReportParameter(requestMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    boolean success = gson.fromJson(jsonObject, ReportedSavedResponse.class).success;
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed, so the batch is dropped.
            e.printStackTrace();
        }

    }
}
