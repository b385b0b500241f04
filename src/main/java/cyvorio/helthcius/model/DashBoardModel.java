/*
 * Loads the patient dashboard from the server or from the local Room database, and keeps the local
 * copy in step with the server. The morning sync does three things. It uploads a cached
 * health-profile response. It runs DisappearingAsyncTask, which adds local reported rows for
 * configured parameters over the days after the latest report. Online, that task then pushes local
 * reports, and syncMemberData pulls configured parameters and reported data back into the
 * database; offline, it reads today's data locally instead. Observers receive DashBoardData, a
 * RetrofitError, or a call with no argument when there is no local data for today.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import cyvorio.helthcius.OffLineMode.AsyncTask.AsyncLocalReportedDataToServer;
import cyvorio.helthcius.OffLineMode.services.SyncDataLocalToServerFunctionality;
import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.EmojiDao;
import cyvorio.helthcius.dao.dashboard.ConfiguredParamDao;
import cyvorio.helthcius.dao.dashboard.ParameterReportedDao;
import cyvorio.helthcius.dao.dashboard.ReportedMaxTimeValue;
import cyvorio.helthcius.dao.deserializer.JsonCalenderDeserializer;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.room.relation.ConfiguredReportingTimes;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.synebex.lib.model.BasicModel;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*This class contains all dashboard data
*
* */
public class DashBoardModel extends BasicModel {

    /**
     * Shared by all server calls in this model.
     */
    RestInterface restInterface = RestClient.getRestInterface();


    //Get local data for today
    public void getTodayData(Context context){
        // The database reads run on AsyncTask's serial background executor instead of the calling
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DashBoardData dashBoardData= DashBoardUtility.getInstance().getTodayData(context);
                // Observers are notified only when offline mode is assigned; otherwise the data
                // read above is not passed on.
                if(Config.isOfflineAssign()){
                    EmojiDao emoji= UserScoreUtility.getYesterdayEmoji(context);
                    // The result is posted to the main looper, so observers get it on the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(dashBoardData!=null){
                                // The local result is marked successful and given yesterday's
                                // emoji before it goes out.
                                dashBoardData.success=true;
                                dashBoardData.emoji=emoji;
                                notifyObservers(dashBoardData);
                            }else {
                                // With no data for today, observers are notified with no argument,
                                // which sets this case apart from the error case.
                                notifyObservers();
                            }
                        }
                    });
                }
            }
        });
    }

    /*This Method is called when need to get all dashboard data
     */
    public void getDashBoardData() {

        try {
            // Same module and action labels as syncMemberData, and both send isOldVersion as
            // false.
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Dashboard", "Get Patient Dashboard");
            params.put("isOldVersion", false);
            restInterface.getDashBoardData(params, new retrofit.Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // Parsed with a plain Gson instance; unlike the sync calls below, no Calendar
                    // adapter is registered here.
                    DashBoardData data = new Gson().fromJson(jsonObject, DashBoardData.class);
                    notifyObservers(data);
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

    /*Sends the cached health profile to server and generates disappearing parameters data
    * */
    public void morningSyncLocalDataToServer(final Context context) {
        // The profile upload runs on a background thread and is not awaited, so the disappearing
        // task may start before it finishes.
        try {
            setHealthProfileDataToServer();
            startDisappearingServiceStart(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*Here we send healthprofile data to server*/
    private void setHealthProfileDataToServer() {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    HealthProfileModel healthProfileModel = new HealthProfileModel();
                    // Only a response cached earlier is sent. When none is cached, nothing is
                    // uploaded.
                    String response = ApiCachingPreference.getHealthProfileClientResponse();
                    if (response != null) {
                        healthProfileModel.callApi(response);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*This Asynctask is called to generate disappearing parameters data as per valid time of parameter
    * */
    public void startDisappearingServiceStart(final Context context) {
        try {
            // The task holds the context, and when it finishes it moves on to either the server
            // sync or the local load of today's data.
            new DisappearingAsyncTask(context).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Here we send configured parameters and report data to sever from SQL Lite*/
    private void syncReportedDataToServer(final Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // With no locally reported rows and no self-configured parameters there is nothing
                // to upload, so the pull from the server starts at once.
                int localReportedCount = DataBaseClient.getInstance(context).reportedDataDao().getCountLocalReportedData();
                List<ConfiguredReportingTimes> selfAdded = DataBaseClient.getInstance(context).configuredParameterDao().getSelfConfigureParameter();
                if (localReportedCount == 0 && selfAdded.size() == 0) {
                    syncMemberData(context);
                } else {
                    // Otherwise local data is uploaded first. The pull starts only after
                    // reportError or dataReportSuccess, so a failed report still leads to a sync,
                    // while feedError and the other callbacks end the chain without one.
                    new AsyncLocalReportedDataToServer(context, new SyncDataLocalToServerFunctionality() {
                        @Override
                        public void feedUploadSuccess() {

                        }

                        @Override
                        public void feedError(String message) {

                        }

                        @Override
                        public void reportError(String message) {
                            syncMemberData(context);
                        }

                        @Override
                        public void callReportedApi() {

                        }

                        @Override
                        public void dataReportSuccess() {
                            syncMemberData(context);
                        }
                    }).execute();
                }
            }
        });
    }


    /**
     * Builds local reported rows, copied from each parameter's last reported values, for the dates
     * after the latest report that isReportParameter accepts. All new rows are inserted in one
     * batch, and then the task passes control back to the model.
     */
    class DisappearingAsyncTask extends AsyncTask<String, Void, Void> {

        /**
         * Filled only in doInBackground. An AsyncTask instance runs once, so the list never needs
         * clearing.
         */
        private ArrayList<ReportedData> disAppearingReportedList = new ArrayList<>();
        private Context context;

        DisappearingAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // reportedAt of the latest stored report is both the query bound and the start of
                // each date range. If the query returns null, the exception is caught below,
                // nothing is inserted, and onPostExecute still runs.
                ReportedMaxTimeValue maxValue = DataBaseClient.getInstance(context).reportedDataDao().getMaxReportedOn();
                List<ConfigureParameterWithReportedData> parameterWithReportedDataList = DataBaseClient.getInstance(context).configuredParameterDao().getDisappearingParameter(String.valueOf(maxValue.reportedAt));
                LocalDate currentDate = new LocalDate();
                for (ConfigureParameterWithReportedData item : parameterWithReportedDataList) {
                    // The list's first entry is dropped before the scan. An empty range makes
                    // remove(0) throw, which ends the whole loop through the catch below.
                    ArrayList<LocalDate> datesBewteen = DateTimeUtility.daysBetween(maxValue.reportedAt, item.getValidTill().getTimeInMillis());
                    datesBewteen.remove(0);
                    for (LocalDate date : datesBewteen) {
                        // Rows are added only for consecutive dates. The first date the frequency
                        // check rejects, or any date after today, stops the scan for this
                        // parameter. Example with unit week, frequency "1,4", range Tue to Fri:
                        // Tue (2) and Wed (3) are not listed, so rows are added; Thu (4) is
                        // listed, so the scan stops.
                        if (isReportParameter(item, date) && currentDate.compareTo(date) >= 0) {
                            ReportedData reportedData = getReportedData(item);
                            disAppearingReportedList.add(reportedData);
                        } else {
                            break;
                        }
                    }

                }
                // An empty list skips the database write.
                if (disAppearingReportedList.size() > 0) {
                    DataBaseClient.getInstance(context).reportedDataDao().insertReportedData(disAppearingReportedList);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the background work. Online, local data is uploaded
            // and then resynced; offline, today's data is read from the database instead.
            if (!Config.isOfflineAssign()) {
                syncReportedDataToServer(context);
            } else {
                getTodayData(context);
            }
        }

        /**
         * Returns true for each date with unit daily, and for week, month and days only on dates
         * that are not configured reporting days; a null row or unknown unit gives false. Example
         * with unit days, frequency 3: validFrom plus 3 days gives 3 % 3 == 0, so false; plus 4
         * gives 1, so true. A non-numeric frequency throws NumberFormatException, which aborts the
         * whole run before the insert.
         */
        private boolean isReportParameter(ConfigureParameterWithReportedData data, LocalDate date) {
            if (data == null)
                return false;

            switch (data.getFrequencyUnit().toLowerCase()) {
                case "week":
                    List<String> freqItems = Arrays.asList(data.getFrequency().split(","));
                    // Joda getDayOfWeek is ISO, Monday 1 to Sunday 7, and split does not trim, so
                    // entries must be bare numbers such as "1,4".
                    return !freqItems.contains(Integer.toString(date.getDayOfWeek()));
                case "month":
                    return date.getDayOfMonth() != Integer.parseInt(data.getFrequency());
                case "days":
                    LocalDate validFrom = new LocalDate(data.getValidFrom());
                    return Days.daysBetween(validFrom, date).getDays() % Integer.parseInt(data.getFrequency()) != 0;
                case "daily":
                    return true;
                default:
                    return false;
            }

        }

        /**
         * Copies the parameter's last reported values into a new row flagged local. The date being
         * filled is not passed in, so the reported times are taken from the clock when the row is
         * built.
         */
        private ReportedData getReportedData(ConfigureParameterWithReportedData item) {
            try {
                ReportedData data = new ReportedData();
                data.setColorCode(item.getColorCode());
                data.setReportedBy(item.getReportedBy());
                data.setReportedUploads(item.getReportedUploads());
                data.setAttachment(item.getAttachment());
                data.setReportedData1(item.getReportedData1());
                data.setReportedData2(item.getReportedData2());
                data.setCategory(item.getCategory());
                data.setParameterName(item.getParameterName());
                data.setParameterId(String.valueOf(item.getParameterId()));
                data.setConfiguredReportingTime(item.getConfiguredReportingTime());
                data.setLocal(true);
                data.setReportedByCaptain(false);
                data.setReportedAt(DateTimeUtility.getReportedAtCalender(DateTimeUtility.getCurrentTimeInMillisecond()));
                data.setReportedOn(DateTimeUtility.getReportedOnCalender());
                data.setSystemParameter(item.isSystemParameter());
                data.setLocalFilePath(item.getLocalFilePath());
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /*This Method gets the configured parameters from server and stores them locally
     */
    public void syncMemberData(final Context context) {

        try {
            // The health profile request goes out first but is not awaited before the dashboard
            // request.
            getHealthProfileData();
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Dashboard", "Get Patient Dashboard");
            params.put("isOldVersion", false);
            restInterface.syncMemberData(params, new retrofit.Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // JsonCalenderDeserializer is registered so that Calendar fields in the reply
                    // are read with it instead of Gson's default handling.
                    ConfiguredParamDao data = new GsonBuilder().registerTypeAdapter(Calendar.class, new JsonCalenderDeserializer()).create().fromJson(jsonObject, ConfiguredParamDao.class);
                    // Writes run on a background thread. The reported-data pull starts only after
                    // the configurations are stored, and it gets this reply so its userDetails can
                    // be attached later.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            DataBaseClient.getInstance(context).configuredParameterDao().insertAll(data.parameterConfigurations);
                            syncMemberServerToLocalReportedData(context, data);
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure here reaches observers directly, and the reported-data pull is
                    // never started.
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getHealthProfileData() {
        try {
            HealthProfileModel model = new HealthProfileModel();
            // A new HealthProfileModel is created for each call, and no observer is registered on
            // it here.
            model.getHealthProfileData(Config.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*This Method is used to get all reported data from server */
    public void syncMemberServerToLocalReportedData(final Context context, final ConfiguredParamDao configuredParamDao) {
        try {
            HashMap<String, Object> params = Util.initDefaultRequest(null, "Dashboard", "Get Reported Data");
            params.put("userId", Util.getUserId());
            // A synchronous database read on the caller's thread; syncMemberData calls this method
            // from a background runnable.
            ReportedMaxTimeValue maxValue = DataBaseClient.getInstance(context).reportedDataDao().getMaxReportedTime();
            // A reportedAt of 0 means no stored reports, and then the start date comes from
            // Util.getMinTime(-30, currentDate). Otherwise the range starts on the day of the
            // latest stored report, formatted as yyyy-MM-dd.
            if (maxValue.reportedAt == 0) {
                params.put("fromDate", DateTimeUtility.formatTime("yyyy-MM-dd", Util.getMinTime(-30, DateTimeUtility.currentDate()).getTimeInMillis()));
            } else {
                params.put("fromDate", DateTimeUtility.formatTime("yyyy-MM-dd", maxValue.reportedAt));
            }
            params.put("toDate", DateTimeUtility.currentDate());
            restInterface.syncMemberReportedData(params, new retrofit.Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    ParameterReportedDao data = new GsonBuilder().registerTypeAdapter(Calendar.class, new JsonCalenderDeserializer()).create().fromJson(jsonObject, ParameterReportedDao.class);
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DataBaseClient.getInstance(context).reportedDataDao().insertAllReportedDataWithSets(data.reportedData);
                                // The sync time is saved only after the insert returns; if the
                                // insert throws, it is skipped.
                                Config.setLastDashBoardSyncTime(DateTimeUtility.getReportedOnCalender().getTimeInMillis());
                                // Online, a successful sync ends here without notifying observers.
                                // Offline, today's data is rebuilt from the database and posted
                                // with the user details from the configuration reply.
                                if (!Config.isOfflineAssign())
                                    return;
                                final DashBoardData dashBoardData = DashBoardUtility.getInstance().getTodayData(context);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dashBoardData != null) {
                                            dashBoardData.success = true;
                                            dashBoardData.userDetails = configuredParamDao.userDetails;
                                            notifyObservers(dashBoardData);
                                        } else {
                                            notifyObservers();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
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
