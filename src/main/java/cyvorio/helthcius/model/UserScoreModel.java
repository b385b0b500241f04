/*
 * Fetches health scores for observers either from the server or by computing them on the device.
 * Offline requests compute the score or score trend on a background thread through
 * UserScoreUtility or TrendsUtility, then post the result to the main thread. Online requests send
 * Util's default map through Retrofit and pass on either the parsed reply or the RetrofitError.
 * Results arrive as UserScoreData, or as TredndsData for graph requests.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.dao.UserScoreData;
import cyvorio.helthcius.patient.Graph.TrendsUtility;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;
import org.joda.time.LocalDate;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserScoreModel extends BasicModel {
    RestInterface restInterface = RestClient.getRestInterface();


    /**
     * Computes the score for the given dates on a background thread and notifies observers on the
     * main thread. The dates list is passed straight to UserScoreUtility.
     */
    public void getOfflineUserScoreData(Context context, String category, ArrayList<LocalDate> dates) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    UserScoreData userScoreData = UserScoreUtility.getInstance().getScoreFromCalenderProperty(context, category, dates);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyObservers(userScoreData);
                        }
                    });
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Derives the date list from category in the background, then calls the method above, which
     * schedules a second background task for the calculation. The result reaches observers from
     * that inner task, so two executor hops separate the call from the notification.
     */
    public void getOfflineUserScoreDataSearchBy(Context context, String category) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<LocalDate> dates = DateTimeUtility.userScoreDateList(category);
                    getOfflineUserScoreData(context, category, dates);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void getOfflineUserScoreFromDateTillDate(Context context, String fromDate, String tillDate) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The category is sent as the searchBy period. No result flag is set, so observers tell this
     * reply apart by its type, UserScoreData.
     */
    public void getUserScoreData(String category) {
        try {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Health Score", "Get Health Score");
            map.put("searchBy", category);
            restInterface.getUserScoreData(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonElements, Response response) {
                    UserScoreData userScoreData = new Gson().fromJson(jsonElements, UserScoreData.class);
                    notifyObservers(userScoreData);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the user id with the period and the graph type. Unlike the trends version, the parsed
     * TredndsData gets none of the result flags set.
     */
    public void getUserScoreDataForGraph(String category, String type) {
        try {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Health Score", "Health Score");
            map.put("userId",Config.getUserId());
            map.put("searchBy", category);
            map.put("type", type);

            restInterface.getUserScoreDataForGraph(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonElements, Response response) {
                    TredndsData tredndsData = new Gson().fromJson(jsonElements, TredndsData.class);
                    notifyObservers(tredndsData);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds a score trend locally, just as TrendsModel.getUserScoreGraphFromData does. Dates come
     * from category, the label is searchBy plus " Score", and a null or empty date list means
     * observers are never notified.
     */
    public void getUserScoreGraphFromData(Context context, String category, String searchBy) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<LocalDate> dates = DateTimeUtility.userScoreDateList(category);
                    CommonData commonData = new CommonData();
                    commonData.data_type = "score";
                    commonData.parameter_name = searchBy+" Score";
                    TrendsUtility trendsUtility = TrendsUtility.getInstance();
                    if (dates != null && dates.size() > 0) {
                        String startDate;
                        String endDate;
                        // The range spans the first to the last date in list order; one date gives
                        // a start equal to the end.
                        if (dates.size() > 1) {
                            startDate = dates.get(0).toString();
                            endDate = dates.get(dates.size() - 1).toString();
                        } else {
                            startDate = dates.get(0).toString();
                            endDate = dates.get(0).toString();
                        }
                        TredndsData tredndsData = trendsUtility.getLocalTrendsEveryDayData(context, commonData, startDate, endDate);
                        tredndsData.success = true;
                        // Always true here, so every point has its percent sign stripped and joins
                        // one numeric series: "64%" becomes "64".
                        if ("score".equalsIgnoreCase(commonData.data_type)) {
                            tredndsData.isParameterData = true;
                            if (tredndsData.data != null) {
                                for (CommonData data : tredndsData.data) {
                                    if (data.reported_data1.contains("%")) {
                                        data.reported_data1 = data.reported_data1.replace("%", "");
                                        data.reported_data1 = data.reported_data1.trim();
                                    }
                                    data.data_type = "NUMBER";
                                    data.is_dual_type = false;
                                }
                            }
                        }

                        // Observers are notified on the main thread, after the background work
                        // completes.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                notifyObservers(tredndsData);
                            }
                        });
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
