/*
 * Reads, saves and uploads the user's skills entries through the REST service, notifying
 * BasicModel observers with a HabitSkillsData on success or the RetrofitError on failure.
 * getHabitData fetches the entries, and saveHabitsData turns a map of HabitSubCategoryData into a
 * parameterList payload. fileUploadHabit sends two files plus one entry as a multipart request
 * through a separately created service. Exceptions thrown while building or sending a request are
 * printed and swallowed, so no observer hears of them.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitSkillsData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SkillsModel extends BasicModel {
    RestInterface restInterface;

    public SkillsModel() {
        restInterface = RestClient.getRestInterface();
    }

    /**
     * Uploads two files for one skills entry. request.file1 and request.file2 are wrapped as
     * multipart TypedFile parts, their names go as separate arguments, and the entry's parameterId
     * is sent as a string.
     */
    public void fileUploadHabit(FileUploadRequest request, HabitSubCategoryData subSkillCategory) {
        try {
            // The multipart call uses a service built by ServiceGenerator instead of the shared
            // restInterface.
            RestInterface apiService =
                    ServiceGenerator.createService(RestInterface.class);

            TypedFile typedFile = new TypedFile("multipart/form-data", request.file1);
            TypedFile typedFile2 = new TypedFile("multipart/form-data", request.file2);
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Skills", "Save Skills Api");
            requestMap.put("userId", Config.getUserId());
            requestMap.put("type", "Skills");
            requestMap.put("parameterId", String.valueOf(subSkillCategory.parameterId));
            requestMap.put("reportedData1", subSkillCategory.reportedData1);
            // For uploads, configured_reporting_time is always sent as an empty string.
            requestMap.put("configured_reporting_time", "");

            apiService.reportSubSkillsOnUpload(typedFile,typedFile2,request.fileName1,request.fileName2, requestMap, new Callback<HabitSkillsData>() {
                @Override
                public void success(HabitSkillsData habitSkillsData, Response response) {

                    notifyObservers(habitSkillsData);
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
     * The request carries only the default fields from Util.initDefaultRequest; no userId is added
     * here.
     */
    public void getHabitData() {

        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Skills", "Get Patient Skills");
            restInterface.getSkillsData(request, new Callback<HabitSkillsData>() {
                @Override
                public void success(HabitSkillsData habitSkillsData, Response response) {
                    notifyObservers(habitSkillsData);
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
     * Each value in data must be a HabitSubCategoryData, or the cast throws a ClassCastException;
     * the catch prints it and no request is sent. Keys are used only for iteration, so the map's
     * order sets the order of parameterList. An empty map sends an empty parameterList.
     */
    public void saveHabitsData(HashMap<String, Object> data) {

        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The return value is ignored, so the default fields reach the request only through
            // the map passed in.
            Util.initDefaultRequest(hashMap, "Skills", "Save Patient Skills");

            hashMap.put("userId", Config.getUserId());

            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<>();


            for (Object key : data.keySet()) {
                HashMap<String, Object> hashMap1 = new HashMap<>();
                HabitSubCategoryData subCategoryData = (HabitSubCategoryData) data.get(key);
                // userId is sent inside every entry as well as at the top level of the request.
                hashMap1.put("userId", Config.getUserId());
                hashMap1.put("parameterId", String.valueOf(subCategoryData.parameterId));
                hashMap1.put("reportedData1", subCategoryData.reportedData1);
                // When reportedData2 is null, both keys are still sent as empty strings.
                // thumbnailName is taken from subCategoryData only when reportedData2 is set.
                if (subCategoryData.reportedData2 != null) {
                    hashMap1.put("reportedData2", subCategoryData.reportedData2);
                    hashMap1.put("thumbnailName", subCategoryData.thumbnailName);
                } else {
                    hashMap1.put("reportedData2", "");
                    hashMap1.put("thumbnailName", "");
                }

                parameterList.add(hashMap1);
            }

            hashMap.put("parameterList", parameterList);
            restInterface.saveSkillsData(hashMap, new Callback<HabitSkillsData>() {
                @Override
                public void success(HabitSkillsData habitSkillsData, Response response) {
                    notifyObservers(habitSkillsData);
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
