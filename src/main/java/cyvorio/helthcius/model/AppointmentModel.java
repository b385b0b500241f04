/*
 * Moves a patient's appointment and test reports between the screens, the server and the local
 * Room database, handing outcomes to notifyObservers. The upload methods send one or two files and
 * attach the AppointmentData they were given to the returned UploadFile, so an observer can tell
 * which appointment a file belongs to. getAppointmentData reads the list from the server, while
 * getAppointmentDataFromDb rebuilds it from DashBoardUtility's Appointments category.
 * saveHabitsReportedDataLocalDB writes answers locally on a background thread, refreshes today's
 * dashboard data and then calls getAppointmentDataFromDb on the main thread, so observers receive
 * the rebuilt list after a local save.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.AppointmentData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.UploadFile;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.dashboard.ReportedParameterDao;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AppointmentModel extends BasicModel {

    /**
     * Shared client for the fetch and save calls. Each upload method declares its own local
     * interface from ServiceGenerator, which hides this field inside that method.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Sends file1 and file2 with their names through uploadAppointmentFile. No report fields go
     * with the files.
     */
    public void fileUpload(FileUploadRequest uploadRequest, final AppointmentData appointmentNewDataFromDb) {
        try {

            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);
            TypedFile typedFile = new TypedFile("multipart/form-data", uploadRequest.file1);
            TypedFile secondTypeFile = new TypedFile("multipart/form-data", uploadRequest.file2);

            restInterface.uploadAppointmentFile(typedFile, secondTypeFile, uploadRequest.fileName1, uploadRequest.fileName2, new Callback<UploadFile>() {
                @Override
                public void success(final UploadFile uploadFile, Response response) {
                    // Set before notifying, so the observer receives the server reply and the
                    // appointment it belongs to in one object.
                    uploadFile.appointmentData = appointmentNewDataFromDb;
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
     * Uploads the file at path filePath under the name fileName. This method has no try/catch, so
     * an exception while building the request reaches the caller.
     */
    public void fileUpload(String filePath,String fileName, final AppointmentData appointmentNewDataFromDb){
        RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);

        TypedFile typedFile = new TypedFile("multipart/form-data", new File(filePath));

        File file = new File(filePath);
        file.length();
        if (!file.exists()) {
            System.out.println("");
        }

        // Only one file goes out, through upload, with fileName as its part name.
        restInterface.upload(typedFile,fileName,new Callback<UploadFile>() {
            @Override
            public void success(final UploadFile uploadFile, Response response) {
                uploadFile.appointmentData = appointmentNewDataFromDb;
                notifyObservers(uploadFile);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });
    }

    /**
     * Single-file form of the first fileUpload. Only file1 and fileName1 of uploadRequest are
     * read, and the call goes to singleFileUploadAppt.
     */
    public void singleFileUpload(FileUploadRequest uploadRequest, final AppointmentData appointmentNewDataFromDb){
        try {

            RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);
            TypedFile typedFile = new TypedFile("multipart/form-data", uploadRequest.file1);

            restInterface.singleFileUploadAppt(typedFile,uploadRequest.fileName1,new Callback<UploadFile>() {
                @Override
                public void success(final UploadFile uploadFile, Response response) {
                    uploadFile.appointmentData = appointmentNewDataFromDb;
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
     * Same request as the fileUpload overload that takes a path: one file is sent through upload
     * and tagged with the appointment on success. It has no try/catch either, so an exception
     * while building the request reaches the caller.
     */
    public void singalFileUpload(String filePath,String fileName, final AppointmentData appointmentNewDataFromDb){
        RestInterface restInterface = ServiceGenerator.createService(RestInterface.class);

        TypedFile typedFile = new TypedFile("multipart/form-data", new File(filePath));

        File file = new File(filePath);
        file.length();
        if (!file.exists()) {
            System.out.println("");
        }

        restInterface.upload(typedFile,fileName,new Callback<UploadFile>() {
            @Override
            public void success(final UploadFile uploadFile, Response response) {
                uploadFile.appointmentData = appointmentNewDataFromDb;
                notifyObservers(uploadFile);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyObservers(error);
            }
        });
    }

    /**
     * Fetches the appointment list from the server. The reply arrives as a raw JsonObject and is
     * mapped to AppointmentData with Gson inside success. A parse error there is not caught by
     * this method's try, because that block has already returned when the callback runs.
     */
    public void getAppointmentData() {
        try {
            HashMap<String, Object> hashMap = Util.initDefaultRequest(null, "Appointments", "Get Patient Appointments");
            restInterface.getAppointmentList(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject appointmentData, Response response) {
                    AppointmentData appointmentResponse = new Gson().fromJson(appointmentData, AppointmentData.class);
                    notifyObservers(appointmentResponse);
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
     * Rebuilds the appointment list from locally held dashboard data without any network call,
     * running entirely on the calling thread.
     */
    public void getAppointmentDataFromDb() {
        try {

            HomeTabsData homeTabsData = DashBoardUtility.getInstance().getParametersByCategory("Appointments");
            AppointmentData appointmentData = new AppointmentData();

            appointmentData.healthScore = new UserScoreRawData();
            // score and total are copied straight from homeTabsData, while percentage counts only
            // the green entries.
            appointmentData.healthScore.score = homeTabsData.score;
            appointmentData.healthScore.total = homeTabsData.total;
            // This is integer division, so the fraction is truncated: green 3 of total 4 gives 75.
            // A total of zero gives a percentage of 0.
            appointmentData.healthScore.percentage = homeTabsData.total == 0 ? 0 : (homeTabsData.green * 100) / (homeTabsData.total);

            appointmentData.finalList = new ArrayList<>();

            // Parameters rejected by DateTimeUtility.getParameterValidity are skipped. finalList
            // therefore holds only the parameters that pass that check, in the order the dashboard
            // data gives them.
            for (ConfigureParameterWithReportedData parameter : homeTabsData.configureParameterWithReportedData) {
                boolean valid = DateTimeUtility.getParameterValidity(parameter);
                if (!valid) {
                    continue;
                }

                addFollowUpsAndTest(parameter, appointmentData.finalList);
            }

            // success is set only once the whole build has finished. If anything above throws, the
            // catch prints it and no observer is notified.
            appointmentData.success = true;

            notifyObservers(appointmentData);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Copies one parameter's fields into a new AppointmentData and appends it to list. The item is
     * added only after every field is copied, so if any getter or format call throws (a null
     * validTill, for example), that parameter is left out and the caller's loop moves on to the
     * next.
     */
    private void addFollowUpsAndTest(ConfigureParameterWithReportedData parameter, ArrayList<AppointmentData> list) {
        try {
            AppointmentData appointmentNewData = new AppointmentData();

                // validTill becomes a date-only string in yyyy-MM-dd form.
                appointmentNewData.validTill = DateTimeUtility.formatTime("yyyy-MM-dd", parameter.getValidTill().getTimeInMillis());
                appointmentNewData.parameterId = String.valueOf(parameter.getParameterId());
                appointmentNewData.reportedData1 = parameter.getReportedData1();
                appointmentNewData.reportedData2 = parameter.getReportedData2();
                appointmentNewData.parameter_name = parameter.getParameterName();
                // configuredReportingTimeStr and dueTimeObj receive the same HH:mm:ss string,
                // built from the configured reporting time.
                appointmentNewData.configuredReportingTimeStr = DateTimeUtility.formatTime("HH:mm:ss", parameter.getConfiguredReportingTime().getTimeInMillis());
                appointmentNewData.dueTimeObj = DateTimeUtility.formatTime("HH:mm:ss", parameter.getConfiguredReportingTime().getTimeInMillis());
                appointmentNewData.privateParameter = parameter.isPrivateParameter();
                appointmentNewData.valueLabel1 = parameter.getValueLabel1();
                appointmentNewData.categoryDisplayName = parameter.getDisplayName();
                appointmentNewData.doctorName = parameter.getDoctorName();
                appointmentNewData.dataType = parameter.getDataType();

                appointmentNewData.isSelfAssigned = parameter.isSelfAssigned();
                appointmentNewData.unit = parameter.getUnit();
                appointmentNewData.isMandatoryUpload = parameter.getIsMandatoryUpload();
                appointmentNewData.colorCode = parameter.getColorCode();
                // category is filled from the parameter type. saveAppointmentTestsData and
                // saveHabitsReportedDataLocalDB later read it back from this field.
                appointmentNewData.category = parameter.getParameterType();
                appointmentNewData.localFilePath = parameter.getLocalFilePath();

            list.add(appointmentNewData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one appointment answer. Unlike the other save methods, this one sends a flat string
     * map without the initDefaultRequest defaults.
     */
    public void saveAppointmentData(AppointmentData appointmentNewData) {

        try {
            HashMap<String, String> paramHashMap = new HashMap<String, String>();
            paramHashMap.put("userId", Config.getUserId());
            paramHashMap.put("parameterId", String.valueOf(appointmentNewData.parameterId));
            paramHashMap.put("reportedData1", appointmentNewData.reportedData1);
            paramHashMap.put("reportedData2", appointmentNewData.reportedData2);
            paramHashMap.put("configuredReportingTimeStr", appointmentNewData.configuredReportingTimeStr);

            restInterface.saveAppointMentData(paramHashMap, new Callback<AppointmentData>() {
                @Override
                public void success(AppointmentData appointmentData, Response response) {
                    // isUpdated is set only on a reply whose success is true. A reply with success
                    // false is still passed on, with isUpdated left as parsed.
                    if (appointmentData.success) {
                        appointmentData.isUpdated = true;
                    }
                    notifyObservers(appointmentData);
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

    public void saveAppointmentTestsData(HashMap<String, Object> reportedDataMap) {

        try {

            HashMap<String, Object> params = new HashMap<String, Object>();
            // The defaults reach the request only through what initDefaultRequest adds to params,
            // because its return value is ignored. userId goes only inside each entry, not at the
            // top level.
            Util.initDefaultRequest(params, "Appointments", "Save Appointments Api");
            ArrayList<HashMap<String, Object>> parameterList = new ArrayList<HashMap<String, Object>>();

            for (Object key : reportedDataMap.keySet()) {

                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                // Every value must be an AppointmentData. Otherwise the cast throws and the catch
                // drops the whole save.
                AppointmentData appointment = (AppointmentData) reportedDataMap.get(key);
                parameterMap.put("userId", Config.getUserId());
                parameterMap.put("parameterId", String.valueOf(appointment.parameterId));
                // Every selected test is sent as answered "Yes", whatever
                // appointment.reportedData1 holds.
                parameterMap.put("reportedData1", "Yes");
                parameterMap.put("category", appointment.category);
                parameterMap.put("reportedData2", appointment.reportedData2);
                parameterMap.put("configuredReportingTimeStr", appointment.configuredReportingTimeStr);
                // TextUtils.isEmpty is true for both null and "", so in both cases thumbnailName
                // is left out of the entry entirely rather than sent empty.
                if (!TextUtils.isEmpty(appointment.thumbnailName)) {
                    parameterMap.put("thumbnailName", appointment.thumbnailName);
                }

                parameterList.add(parameterMap);
            }

            params.put("parameterList", parameterList);

            restInterface.saveAppointMentTestsDataNew(params, new Callback<AppointmentData>() {
                @Override
                public void success(AppointmentData appointmentData, Response response) {
                    notifyObservers(appointmentData);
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
     * Records the selected appointments locally instead of on the server. The ReportedData rows
     * are built on the calling thread. The insert, the dashboard refresh and the reload then run
     * in that order on an AsyncTask worker, with the reload posted back to the main thread.
     */
    public void saveHabitsReportedDataLocalDB(final Context context, HashMap<String, Object> selectedTestData) {
        try {
            // Holds the rows; it is final so the background Runnable can read its list.
            final ReportedParameterDao reportedParameterDao = new ReportedParameterDao();

            for (Object key : selectedTestData.keySet()) {
                ReportedData reportedData = new ReportedData();
                AppointmentData appointment = (AppointmentData) selectedTestData.get(key);

                reportedData.setParameterId(appointment.parameterId);
                reportedData.setParameterName(appointment.parameter_name);
                reportedData.setCategory(appointment.category);
                // reportedAt comes from the appointment, while reportedOn below comes from
                // DateTimeUtility with no input.
                reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(appointment.reportedAt));


                reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(appointment.configuredReportingTimeStr));

                // Toggle the reported answer between yes and no
                if (appointment.reportedData1 == null) {
                    // This changes the caller's AppointmentData objects in place. Traced: null
                    // becomes "Yes", "Yes" or "YES" becomes "No", "No" becomes lower-case "yes",
                    // and any other value is kept unchanged.
                    appointment.reportedData1 = "Yes";
                } else {
                    if (appointment.reportedData1.equalsIgnoreCase("Yes")) {
                        appointment.reportedData1 = "No";
                    } else if (appointment.reportedData1.equalsIgnoreCase("No")) {
                        appointment.reportedData1 = "yes";
                    }
                }

                reportedData.setReportedData1(appointment.reportedData1);
                reportedData.setReportedData2(appointment.reportedData2);
                reportedData.setAttachment(null);
                reportedData.setReportedByCaptain(false);
                reportedData.setReportedBy("");
                reportedData.setLocal(true);
                // The colour code is computed from the reportedData1 value after the toggle above,
                // together with reportedData2.
                reportedData.setColorCode(ColorUtility.colorCodingWithReportedData("Appointments", appointment.dataType, false, appointment.reportedData1, appointment.reportedData2, "Yes", 0.0F, 0.0F, 0.0F, 0.0F));

                reportedParameterDao.reportedData.add(reportedData);
            }

            // AsyncTask.execute queues the Runnable on AsyncTask's serial executor, so the
            // database work stays off the calling thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The sync flag is raised before the insert. If the insert throws, the
                        // flag stays set and the rows are not stored.
                        Config.setHaveDataForSync(true);
                        DataBaseClient.getInstance(context).reportedDataDao().insertAllParameter(reportedParameterDao.reportedData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even when the insert failed, because it sits outside the inner try.
                    DashBoardUtility.getInstance().getTodayData(context);

                    // getAppointmentDataFromDb is posted to the main looper only after
                    // getTodayData has returned. Observers are therefore notified on the main
                    // thread, with data read after the refresh.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getAppointmentDataFromDb();
                        }
                    });

                    System.out.println("");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
