/*
 * Sends one reported parameter value to the server from an IntentService and reports the saved
 * value back. onHandleIntent takes an AdditionalCategoryRawDao from the intent extra and passes it
 * to onlineReportParameter. That method wraps it as a one-item parameterList and posts it. On a
 * successful response, it copies the first server-assigned reportedDataId into the same DAO. It
 * then broadcasts the DAO explicitly to CategoryContainerFragment.ParameterReportReceiver under
 * the same extra key. Failed or unsuccessful responses produce no broadcast.
 */
package cyvorio.helthcius.aimeoV2.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.dao.ReportedSavedResponse;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportParameterService extends IntentService {

    public static String KEY_PARAMETER_DATA = "PARAMETER_DATA";

    public ReportParameterService() {
        super(ReportParameterService.class.getSimpleName());
    }

    public ReportParameterService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The extra must hold an AdditionalCategoryRawDao under KEY_PARAMETER_DATA.
        AdditionalCategoryRawDao rawDao = (AdditionalCategoryRawDao) intent.getSerializableExtra(KEY_PARAMETER_DATA);
        onlineReportParameter(rawDao);
    }

    /**
     * The DAO is final because the callback updates it and sends it back in the broadcast.
     */
    public void onlineReportParameter(final AdditionalCategoryRawDao rawDao) {
        try {
            RestInterface restClient = RestClient.getRestInterface();
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Parameter List", "Save Parameter");
            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> rawMap = new HashMap<>();
            rawMap.put("configurationId", rawDao.configurationId);
            rawMap.put("reportedDataId", rawDao.reportedDataId);
            rawMap.put("configuredReportingTimeStr", rawDao.configuredReportingTime);
            rawMap.put("reportedData1", rawDao.reportedData1);
            rawMap.put("attachment", rawDao.attachment);
            // Unlike the batch service, this request also sends the set details.
            rawMap.put("setDetails", rawDao.set_details);
            parameterList.add(rawMap);
            requestMap.put("parameterList", parameterList);

            restClient.onlineReportParameter(requestMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    ReportedSavedResponse reportedSavedResponse = gson.fromJson(jsonObject, ReportedSavedResponse.class);
                    if (reportedSavedResponse.success) {
                        // Only the first returned id is used. If none is returned, the DAO keeps
                        // its earlier reportedDataId.
                        if (reportedSavedResponse.reportedDataIds.size() > 0) {
                            rawDao.reportedDataId = reportedSavedResponse.reportedDataIds.get(0);
                        }
                        // The intent names the receiver class directly, so only that receiver gets
                        // the updated DAO.
                        Intent intent = new Intent(ReportParameterService.this, CategoryContainerFragment.ParameterReportReceiver.class);
                        intent.putExtra(KEY_PARAMETER_DATA, rawDao);
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed, and no broadcast is sent.
            e.printStackTrace();
        }

    }
}
