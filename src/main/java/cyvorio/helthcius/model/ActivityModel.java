/*
 * Sends a patient's Activity reports to the server and fetches them back, handing each outcome to
 * notifyObservers of this BasicModel. Each public method builds a request map from the defaults of
 * Util.initDefaultRequest, starts an asynchronous Retrofit call and returns at once. Later the
 * parsed HabitActivityData or the RetrofitError is passed on from the callback. An exception
 * thrown while the request is being built is printed and swallowed, so in that case observers hear
 * nothing.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitActivityData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ActivityModel extends BasicModel {

    /**
     * Shared client used by getHabitData and saveHabitData. fileUpload declares a local variable
     * of the same name, which hides this field inside that method.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Sends both files of uploadRequest as multipart parts, together with the report for one
     * sub-category parameter. The reply is not tagged with habitSubCategoryData, and only its
     * parameterId and reportedData1 are read.
     */
    public void fileUpload(FileUploadRequest uploadRequest, final HabitSubCategoryData habitSubCategoryData) {
        try {

            // Built through ServiceGenerator rather than RestClient, so this multipart call goes
            // out through that service instead of the shared field.
            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);
            TypedFile typedFile = new TypedFile("multipart/form-data", uploadRequest.file1);
            TypedFile secondTypeFile = new TypedFile("multipart/form-data", uploadRequest.file2);


            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Activity", "Save Activity Api");
            hashMap.put("userId", Config.getUserId());
            hashMap.put("type", "Activity");
            hashMap.put("parameterId", String.valueOf(habitSubCategoryData.parameterId));
            hashMap.put("reportedData1", habitSubCategoryData.reportedData1);
            // The reporting time is always sent empty here and is not taken from
            // habitSubCategoryData.
            hashMap.put("configured_reporting_time", "");


            restInterface.reportSubActivityOnUpload(typedFile, secondTypeFile, uploadRequest.fileName1, uploadRequest.fileName2, hashMap, new Callback<HabitActivityData>() {
                @Override
                public void success(final HabitActivityData uploadFile, Response response) {
                    notifyObservers(uploadFile);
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

    /**
     * Asks the server for the patient's Activity data. The request carries only the defaults from
     * initDefaultRequest, with no userId added in this method.
     */
    public void getHabitData() {
        try {
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Activity", "Get Patient Activity");
            restInterface.getActivityData(hashMap, new Callback<HabitActivityData>() {
                @Override
                public void success(HabitActivityData habitActivityData, Response response) {
                    notifyObservers(habitActivityData);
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

    public void saveHabitData(HashMap<String, Object> reportedDataMap) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The map is passed in and the return value is dropped, so the defaults reach the
            // request only through what initDefaultRequest adds to params itself.
            Util.initDefaultRequest(params, "Activity", "Save Patient Activity");
            params.put("userId", Config.getUserId());
            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<HashMap<String, Object>>();
            // Builds one entry per value of reportedDataMap; the keys serve only for lookup. Every
            // value must be a HabitSubCategoryData, or the cast throws, the catch prints it and no
            // request is sent. An empty map still sends a request, with an empty parameterList.
            for (Object key : reportedDataMap.keySet()) {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                HabitSubCategoryData habitData = (HabitSubCategoryData) reportedDataMap.get(key);

                // userId is repeated inside each entry as well as at the top level of params.
                parameterMap.put("userId", Config.getUserId());
                parameterMap.put("parameterId", String.valueOf(habitData.parameterId));
                parameterMap.put("reportedData1", habitData.reportedData1);
                // reportedData2 decides both optional fields. With a value, reportedData2 and
                // thumbnailName are sent as stored, and thumbnailName may still be null. Without
                // one, both go as empty strings.
                if (habitData.reportedData2 != null) {
                    parameterMap.put("reportedData2", habitData.reportedData2);
                    parameterMap.put("thumbnailName", habitData.thumbnailName);
                } else {
                    parameterMap.put("reportedData2", "");
                    parameterMap.put("thumbnailName", "");
                }
                parameterList.add(parameterMap);
            }
            params.put("parameterList", parameterList);
            restInterface.saveActivityData(params, new Callback<HabitActivityData>() {
                @Override
                public void success(HabitActivityData habitActivityData, Response response) {
                    notifyObservers(habitActivityData);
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
