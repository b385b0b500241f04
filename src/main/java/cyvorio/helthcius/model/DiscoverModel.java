/*
 * Loads and saves discover (educational) content for the current user over REST, and reports each
 * result to observers as HabitDiscoverData or a RetrofitError. saveHabitsData turns a map of
 * selected sub-category items into one parameterList request. fileUploadHabit sends two files as
 * multipart parts, along with one item's fields, through a service instance created for that call.
 * Exceptions raised while building a request are only printed, so observers are not notified in
 * that case.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitDiscoverData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/*This class contains all Data related to Discover AND Education
* */
public class DiscoverModel extends BasicModel {
    /**
     * Used by the fetch and save calls; the upload method creates its own service instead.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /*This method is used to get all types of data related to discover
    * Discover means Educational content
    * */
    public void getHabitData() {
        try {
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Discover", "Get Patient Discover");
            restInterface.getDiscoveryData(params, new Callback<HabitDiscoverData>() {
                @Override
                public void success(HabitDiscoverData getHabitDiscoverData, Response response) {
                    notifyObservers(getHabitDiscoverData);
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
     * Every value in reportedMsgs must be a HabitSubCategoryData; keys serve only to iterate. Any
     * other value type throws ClassCastException, which is caught below, so nothing is sent. An
     * empty map sends an empty parameterList.
     */
    public void saveHabitsData(HashMap<String, Object> reportedMsgs) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Here the map is created first and filled in place, and the helper's return value is
            // not used.
            Util.initDefaultRequest(params, "Discover", "Save Patient Discover");
            params.put("userId", Config.getUserId());
            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<>();
            for (Object s : reportedMsgs.keySet()) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                HabitSubCategoryData data = (HabitSubCategoryData) reportedMsgs.get(s);
                item.put("userId", Config.getUserId());
                // parameterId is sent as a string, while userId is placed both at the top level
                // and in each item.
                item.put("parameterId", String.valueOf(data.parameterId));
                item.put("reportedData1", data.reportedData1);

                // reportedData2 decides both optional fields. When it is null, both go out as
                // empty strings, so a thumbnail name set without reportedData2 is not sent.
                if (data.reportedData2 != null) {
                    item.put("reportedData2", data.reportedData2);
                    item.put("thumbnailName", data.thumbnailName);
                } else {
                    item.put("reportedData2", "");
                    item.put("thumbnailName", "");
                }
                parameterList.add(item);
            }
            params.put("parameterList", parameterList);

            restInterface.saveDiscoveryData(params, new Callback<HabitDiscoverData>() {
                @Override
                public void success(HabitDiscoverData getHabitDiscoverData, Response response) {
                    notifyObservers(getHabitDiscoverData);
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

    /*This method is used to upload files to Server in case discover means Educational content from memory*/

    public void fileUploadHabit(FileUploadRequest fileUploadRequest, HabitSubCategoryData data) {
        try {
            // This local variable hides the shared field, so the upload goes through a service
            // built by ServiceGenerator.
            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);
            // Both files are sent with the multipart/form-data MIME type, and each is paired with
            // its file name from the request object.
            TypedFile typedFile1 = new TypedFile("multipart/form-data", fileUploadRequest.file1);
            TypedFile typedFile2 = new TypedFile("multipart/form-data", fileUploadRequest.file2);
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Discover", "Save Discover Api");
            params.put("userId", Config.getUserId());
            params.put("type", "Discover");
            params.put("parameterId", String.valueOf(data.parameterId));
            params.put("reportedData1", data.reportedData1);
            // Sent as an empty string, since discover uploads carry no reporting time.
            params.put("configured_reporting_time", "");

            restInterface.reportSubDiscoverOnUpload(typedFile1, typedFile2, fileUploadRequest.fileName1, fileUploadRequest.fileName2, params, new Callback<HabitDiscoverData>() {
                @Override
                public void success(HabitDiscoverData reportProgress, Response response) {
                    notifyObservers(reportProgress);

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
