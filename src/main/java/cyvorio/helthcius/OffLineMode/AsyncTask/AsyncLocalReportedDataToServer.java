/*
 * Pushes locally stored health data to the server in a fixed order. doInBackground first resends
 * the cached user profile. If self-configured parameters exist, it posts them as one assign
 * request and moves on to the reported readings whether that request succeeds or fails; otherwise
 * it goes straight to the readings. The readings go in one request built by DashBoardUtility, and
 * the rows sent are marked synced only after the server answers with success. The caller hears
 * back through SyncDataLocalToServerFunctionality: dataReportSuccess when nothing is pending or
 * everything went through, reportError with a message otherwise.
 */
package cyvorio.helthcius.OffLineMode.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.OffLineMode.services.SyncDataLocalToServerFunctionality;
import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.relation.ConfiguredReportingTimes;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AsyncLocalReportedDataToServer extends AsyncTask<String, Void, Void> {

    private Context context;
    private SyncDataLocalToServerFunctionality callBack;
    private RestInterface restInterface = RestClient.getRestInterface();

    public AsyncLocalReportedDataToServer(Context context, SyncDataLocalToServerFunctionality callBack) {
        this.context = context;
        this.callBack = callBack;

    }

    private void reportDataLocalToServer() {
        try {
            List<ReportedData> reportedData = DataBaseClient
                    .getInstance(context).reportedDataDao().getReportedDataForSync();
            List<ReportedData> reportedDataOfTaskList = DataBaseClient
                    .getInstance(context).reportedDataDao().getReportedDataTaskListForSync();
            // Only the general list decides here. When it is empty, the caller is told of success
            // at once, even if task-list rows exist.
            if(reportedData.size()==0) {
                callBack.dataReportSuccess();
                return;
            }
            HashMap<String, Object> request = DashBoardUtility.getInstance().syncDataToServerRequest(context, reportedData,reportedDataOfTaskList);
            // The call is asynchronous, so doInBackground can return before the server answers;
            // onPostExecute says nothing about the outcome.
            restInterface.reportedParameter(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    CommonDao commonData = new Gson().fromJson(jsonObject, CommonDao.class);
                    if (commonData.success) {
                        // The database updates and the success callback run on AsyncTask's
                        // background executor rather than inside the Retrofit callback.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Local rows are marked as synced only after the server reports
                                // success, and only the rows this request sent.
                                for (ReportedData sent : reportedData)
                                    DataBaseClient.getInstance(context).reportedDataDao().updateLocalParameterByServer(sent.getId());
                                if (callBack != null) {
                                    callBack.dataReportSuccess();
                                }
                            }
                        });
                    } else {
                        // The server answered but with success false. Its message goes to the
                        // caller, and the local rows stay unsynced, so the next run sends them
                        // again.
                        callBack.reportError(commonData.message);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    callBack.reportError(error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while reading rows or building the request is reported to the caller, and
            // nothing is sent.
            callBack.reportError(e.getMessage());
        }
    }

    /**
     * Resends the profile JSON kept in Config through PostLoginModel. An empty value skips this
     * step. A parse or send error is printed and does not stop the readings that follow.
     */
    private void updateUserProfile() {
        try {
            String userJsonData = Config.getUserProfileJson();
            if (!TextUtils.isEmpty(userJsonData)) {
                Gson gson = new Gson();
                UserData userData = gson.fromJson(userJsonData, UserData.class);
                PostLoginModel model = new PostLoginModel();
                model.updateProfile(userData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(String... strings) {
        updateUserProfile();
        // Along this path, reportDataLocalToServer is started only from the assign request's
        // callbacks, so the readings always go after the parameter request has answered, whatever
        // its outcome.
        List<ConfiguredReportingTimes> selfParameterList = DataBaseClient
                .getInstance(context).configuredParameterDao().getSelfConfigureParameter();
        if (selfParameterList.size() > 0) {
            saveConfigureParameter(context, selfParameterList);
        } else {
            reportDataLocalToServer();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Builds one map per configured parameter, sends them all in one assign request, and then
     * hands on to reportDataLocalToServer.
     */
    public void saveConfigureParameter(final Context appContext, List<ConfiguredReportingTimes> params) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Self Configure Parameter List", "Create and Assign Parameter");
            request.put("userId", Config.getUserId());
            ArrayList<HashMap<String, Object>> args = new ArrayList<>();
            for (ConfiguredReportingTimes model : params) {
                HashMap<String, Object> singleParameter = new HashMap<String, Object>();
                // "Appointments", in any letter case, is renamed "FollowUps" on the model object
                // itself before it is sent.
                if(model.getConfiguredParameter().getCategory().equalsIgnoreCase("Appointments"))
                    model.getConfiguredParameter().setCategory("FollowUps");
                singleParameter.put("displayName", model.getConfiguredParameter().getDisplayName());
                singleParameter.put("category", model.getConfiguredParameter().getCategory());
                singleParameter.put("dataType", model.getConfiguredParameter().getDataType());
                // Only the first reporting time is used. It is a millisecond count kept as a
                // string and sent as HH:mm:ss. An empty list or a non-numeric value throws; the
                // catch below then reports the error, and no readings are sent in this run.
                singleParameter.put("dueTime", DateTimeUtility.formatTime("HH:mm:ss", Long.parseLong(model.getConfiguredReportingTimes().get(0).getReportingTime())));
                // validFrom is read without a null check, so every parameter sent needs one.
                singleParameter.put("configuredDate", DateTimeUtility.formatTime("yyyy-MM-dd", model.getConfiguredParameter().getValidFrom().getTimeInMillis()));
                // A parameter assigned without an end date has no validTill; it is sent open-ended.
                singleParameter.put("validTill", model.getConfiguredParameter().getValidTill() == null ? null : DateTimeUtility.formatTime("yyyy-MM-dd", model.getConfiguredParameter().getValidTill().getTimeInMillis()));
                singleParameter.put("frequencyUnit", model.getConfiguredParameter().getFrequencyUnit());
                // A comma list such as "Mon,Wed" is sent as ["Mon","Wed"]. A single value is sent
                // as a plain string. When frequency (where the self-assign keeps the weekdays) is
                // null, the key is left out.
                if (model.getConfiguredParameter().getFrequency() != null && model.getConfiguredParameter().getFrequency().contains(",")) {
                    List<String> week = Arrays.asList(model.getConfiguredParameter().getFrequency().split(","));
                    singleParameter.put("weekDays", week);
                } else if (model.getConfiguredParameter().getFrequency() != null && !model.getConfiguredParameter().getFrequency().contains(",")) {
                    String week = model.getConfiguredParameter().getFrequency();
                    singleParameter.put("weekDays", week);
                }
                args.add(singleParameter);
            }
            request.put("parameters", args);
            restInterface.assignParameterList(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    CommonData result = gson.fromJson(jsonObject, CommonData.class);
                    // Any successful HTTP reply marks the local self parameters through
                    // updateSelfParameter, and the readings are then sent from the same background
                    // task.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            DataBaseClient.getInstance(appContext).configuredParameterDao().updateSelfParameter();
                            reportDataLocalToServer();
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the parameters stay unmarked, so the next run includes them
                    // again, but the readings are still sent now.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            reportDataLocalToServer();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The error is reported, and the readings are not sent in this run.
            callBack.reportError(e.getMessage());
        }
    }
}
