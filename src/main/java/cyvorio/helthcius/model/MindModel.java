/*
 * Sends mind-habit requests to the server and passes each HabitMindData result or RetrofitError to
 * observers. fileUploadMind uploads two files together with one habit's reported value.
 * getMindData fetches the patient's mind data. saveHabitsData reports a batch of habit values in a
 * single request. Exceptions raised while a request is being built are printed and produce no
 * notification.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitMindData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class MindModel extends BasicModel {

    RestInterface restInterface = RestClient.getRestInterface();

    public void fileUploadMind(FileUploadRequest ufr, HabitSubCategoryData data) {
        try {
            // This upload uses its own client from ServiceGenerator instead of the shared
            // restInterface field, which this local variable hides.
            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);
            // Both ufr.file1 and ufr.file2 are wrapped as multipart/form-data parts. They are sent
            // with the names ufr.fileName1 and ufr.fileName2.
            TypedFile typedFile = new TypedFile("multipart/form-data", ufr.file1);
            TypedFile typedFile2 = new TypedFile("multipart/form-data", ufr.file2);
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Habits", "Save Habits Api");
            requestMap.put("userId", Config.getUserId());
            requestMap.put("type", "Mind");
            // parameterId is sent as text, so 12 becomes "12". configured_reporting_time is always
            // sent empty.
            requestMap.put("parameterId", String.valueOf(data.parameterId));
            requestMap.put("reportedData1", data.reportedData1);
            requestMap.put("configured_reporting_time", "");
            restInterface.reportSubHabitOnUpload(typedFile, typedFile2, ufr.fileName1, ufr.fileName2, requestMap, new Callback<HabitMindData>() {
                @Override
                public void success(HabitMindData habitSubCategoryData, Response response) {
                    notifyObservers(habitSubCategoryData);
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

    public void getMindData() {
        try {
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Mind", "Get Patient Mind");
            restInterface.getMindData(requestMap, new Callback<HabitMindData>() {
                @Override
                public void success(HabitMindData habitMindData, Response response) {
                    notifyObservers(habitMindData);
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


    public void saveHabitsData(HashMap<String, Object> habitMap) {
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            // Unlike the other calls, this one passes in a fresh map and does not keep the return
            // value.
            Util.initDefaultRequest(requestMap, "Habits", "Save Patient Mind");
            requestMap.put("userId", Config.getUserId());
            ArrayList<HashMap<String, Object>> objects = new ArrayList<>();
            // The keys of habitMap are ignored. Each value must be a HabitSubCategoryData;
            // otherwise the cast throws, and the catch below ends the call with no notification.
            Iterator iterator = habitMap.keySet().iterator();
            while (iterator.hasNext()) {
                HashMap<String, Object> hashMap = new HashMap<>();
                HabitSubCategoryData data = (HabitSubCategoryData) habitMap.get(iterator.next());
                hashMap.put("userId", Config.getUserId());
                hashMap.put("parameterId", String.valueOf(data.parameterId));
                hashMap.put("reportedData1", data.reportedData1);
                // A null reportedData2 sends empty strings for both reportedData2 and
                // thumbnailName. Otherwise both fields are copied unchanged.
                if (data.reportedData2 != null) {
                    hashMap.put("reportedData2", data.reportedData2);
                    hashMap.put("thumbnailName", data.thumbnailName);
                } else {
                    hashMap.put("reportedData2", "");
                    hashMap.put("thumbnailName", "");
                }
                objects.add(hashMap);
            }
            // Two habits in habitMap give a parameterList of two maps. Each map repeats userId
            // alongside the top-level userId.
            requestMap.put("parameterList", objects);
            restInterface.saveMindData(requestMap, new Callback<HabitMindData>() {
                @Override
                public void success(HabitMindData habitMindData, Response response) {
                    notifyObservers(habitMindData);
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
