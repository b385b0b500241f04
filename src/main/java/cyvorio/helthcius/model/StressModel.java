/*
 * Reads, saves and uploads the user's stress entries, using the same request shapes as the skills
 * model but with stress action labels, type and endpoints. getHabitData fetches HabitStressData,
 * and saveHabitsData converts a map of HabitSubCategoryData into a parameterList. fileUploadHabit
 * sends two files with one entry as a multipart request. Results and RetrofitErrors go to
 * BasicModel observers, while exceptions thrown while building a request are printed and
 * swallowed.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitStressData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class StressModel extends BasicModel {

    RestInterface restInterface;

    public StressModel() {

        restInterface = RestClient.getRestInterface();
    }

    /**
     * Uploads request.file1 and request.file2 as multipart parts for one stress entry, with their
     * file names passed as separate arguments and parameterId sent as a string.
     */
    public void fileUploadHabit(FileUploadRequest request, HabitSubCategoryData subStressCategory) {
        try {
            // The multipart call goes through a service from ServiceGenerator, not the shared
            // restInterface.
            RestInterface apiService =
                    ServiceGenerator.createService(RestInterface.class);

            TypedFile typedFile = new TypedFile("multipart/form-data", request.file1);
            TypedFile typedFile2 = new TypedFile("multipart/form-data", request.file2);
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Stress", "Save Stress Api");
            requestMap.put("userId", Config.getUserId());
            requestMap.put("type", "Stress");
            requestMap.put("parameterId", String.valueOf(subStressCategory.parameterId));
            requestMap.put("reportedData1", subStressCategory.reportedData1);
            // For uploads, configured_reporting_time is always sent as an empty string.
            requestMap.put("configured_reporting_time", "");

            apiService.reportSubStressOnUpload(typedFile,typedFile2,request.fileName1,request.fileName2, requestMap, new Callback<HabitStressData>() {
                @Override
                public void success(HabitStressData habitStressData, Response response) {
                    notifyObservers(habitStressData);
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


    public void getHabitData() {

        try {
            // Only the default request fields are sent; no userId is added here.
            HashMap<String,Object> request = Util.initDefaultRequest(null,"Stress","Get Patient Stress");
            restInterface.getStressData(request, new Callback<HabitStressData>() {
                @Override
                public void success(HabitStressData habitStressData, Response response) {
                    notifyObservers(habitStressData);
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
     * Every value in data must be a HabitSubCategoryData, or the cast fails and the catch prints
     * the error with no request sent. An empty map sends an empty parameterList.
     */
    public void saveHabitsData(HashMap<String,Object> data){

        try {
            HashMap<String,Object> hashMap = new HashMap<>();
            // The return value is ignored, so the default fields reach the request only through
            // the map passed in.
            Util.initDefaultRequest(hashMap,"Stress","Save Patient Stress");

            hashMap.put("userId",Config.getUserId());

            ArrayList<HashMap<String,Object>> parameterList = new ArrayList<>();


            for(Object key : data.keySet()){
               HashMap<String,Object> hashMap1 = new HashMap<>();
                HabitSubCategoryData subCategoryData =  (HabitSubCategoryData)data.get(key);
                // userId appears in each entry as well as at the top level.
                hashMap1.put("userId",Config.getUserId());
                hashMap1.put("parameterId",String.valueOf(subCategoryData.parameterId));
                hashMap1.put("reportedData1",subCategoryData.reportedData1);
                // A non-null reportedData2 is sent together with the entry's thumbnailName. When
                // reportedData2 is null, both keys are still present, as empty strings.
                if(subCategoryData.reportedData2  != null){
                    hashMap1.put("reportedData2",subCategoryData.reportedData2);
                    hashMap1.put("thumbnailName",subCategoryData.thumbnailName);
                }
                else{
                    hashMap1.put("reportedData2","");
                    hashMap1.put("thumbnailName","");
                }

                parameterList.add(hashMap1);
            }

            hashMap.put("parameterList",parameterList);
            restInterface.saveStressData(hashMap, new Callback<HabitStressData>() {
                @Override
                public void success(HabitStressData habitStressData, Response response) {
                    notifyObservers(habitStressData);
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
