/*
 * Loads the data behind the trends screen and hands each result to observers as a TredndsData or
 * UserScoreData, or as a RetrofitError when a server call fails. Several requests first check
 * Config. In offline mode they build the result on a background thread from the local database and
 * TrendsUtility, then post it to the main thread; otherwise they send a Retrofit request built
 * from Util's default map. Because every result goes through the same notifyObservers, the flags
 * isParListData, isParameterData and isOverAllSummery tell observers which request a TredndsData
 * answers. The offline parameter list adds synthetic entries whose ids and types steer later
 * offline requests.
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
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.dao.UserScoreData;
import cyvorio.helthcius.patient.Graph.TrendsUtility;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.synebex.lib.model.BasicModel;
import org.joda.time.LocalDate;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrendsModel extends BasicModel {
    RestInterface restInterface = RestClient.getRestInterface();
    /**
     * Maps each category's score label, "<category> Score", to the category. Every offline
     * parameter-list load rebuilds it, and only its keys are read, to add one score entry per
     * distinct category.
     */
    HashMap<String, String> scoreCategories = new HashMap<>();

    /**
     * Builds trend points locally and picks the result flag from the requested entry. A "score"
     * entry becomes parameter data with its values made numeric. The "-1" Overall Summary entry or
     * any BOOLEAN parameter becomes the overall summary, and everything else is parameter data.
     */
    private void getLocalTrendsEveryDayData(Context context, CommonData commonData, String startDate, String endDate) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                TredndsData tredndsData = TrendsUtility.getInstance().getLocalTrendsEveryDayData(context, commonData, startDate, endDate);
                tredndsData.success = true;
                if ("score".equalsIgnoreCase(commonData.data_type)) {
                    tredndsData.isParameterData = true;
                    if (tredndsData.data != null) {
                        for (CommonData data : tredndsData.data) {
                            // Score values arrive as percentage text; removing the sign and then
                            // trimming turns "82 %" into "82" so it reads as a plain number.
                            if (data.reported_data1.contains("%")) {
                                data.reported_data1 = data.reported_data1.replace("%", "");
                                data.reported_data1 = data.reported_data1.trim();
                            }
                            // Every score point is forced to a single numeric series, whatever the
                            // stored parameter type.
                            data.data_type = "NUMBER";
                            data.is_dual_type = false;
                        }
                    }
                } else if ("-1".equalsIgnoreCase(commonData.parameter_id) || "BOOLEAN".equalsIgnoreCase(commonData.data_type)) {
                    tredndsData.isOverAllSummery = true;
                } else {
                    tredndsData.isParameterData = true;
                }

                // Observers are notified on the main thread even though the data was built in the
                // background.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyObservers(tredndsData);
                    }
                });
            }
        });
    }

    /**
     * Builds the selectable parameter list from configured parameters stored on the device. With
     * no stored parameters, observers get a result with success false and no list.
     */
    private void getOfflineParameter(Context context) {
        // This try only covers submitting the task to the executor; exceptions thrown inside run()
        // are not caught by it.
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    List<ConfiguredParameter> parameters = DataBaseClient.getInstance(context).
                            configuredParameterDao().getAllConfigureParameter();

                    TredndsData tredndsData = new TredndsData();
                    tredndsData.success = false;
                    // The map is cleared and refilled by one background task at a time.
                    synchronized (scoreCategories) {
                    scoreCategories.clear();
                    if (parameters.size() > 0) {
                        tredndsData.success = true;
                        tredndsData.userParameters = new ArrayList<>();
                        tredndsData.isParListData = true;
                        for (ConfiguredParameter parameter : parameters) {
                            CommonData commonData = new CommonData();
                            commonData.is_dual_type = parameter.isDualType();
                            commonData.data_type = parameter.getDataType();
                            commonData.parameter_name = parameter.getDisplayName();
                            commonData.parameter_id = String.valueOf(parameter.getParameterId());
                            tredndsData.userParameters.add(commonData);
                            // Keyed by label, so a category shared by several parameters still
                            // yields one score entry.
                            scoreCategories.put(parameter.getCategory() + " Score", parameter.getCategory());
                        }

                        CommonData catOverView = new CommonData();
                        catOverView.parameter_id = "0";
                        catOverView.parameter_name = "Category Analysis";

                        CommonData overAllSummery = new CommonData();
                        overAllSummery.parameter_id = "-1";
                        overAllSummery.parameter_name = "Overall Summary";

                        // Inserting at index 0 twice leaves Category Analysis first and Overall
                        // Summary second, ahead of the stored parameters. The "-1" id is what
                        // getLocalTrendsEveryDayData checks to return the overall summary.
                        tredndsData.userParameters.add(0, overAllSummery);
                        tredndsData.userParameters.add(0, catOverView);
                        // Score entries follow the parameters in the map's iteration order, which
                        // HashMap does not fix. Their data_type "score" routes them to the
                        // percent-stripping branch when requested offline.
                        for (String category : scoreCategories.keySet()) {
                            CommonData commonData = new CommonData();
                            commonData.parameter_id = TrendsUtility.getRandomParameterId();
                            commonData.parameter_name = category;
                            commonData.data_type = "score";
                            tredndsData.userParameters.add(commonData);
                        }
                    }
                    }
                    // Posting happens after the lock is released, so observers never run while the
                    // map is held.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyObservers(tredndsData);
                        }
                    });
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Computes a score for a list of dates on a background thread. When both dates are given, they
     * are parsed as yyyy-MM-dd and expanded to each day between them; otherwise DateTimeUtility
     * derives the list from category. Observers get UserScoreData on the main thread.
     */
    public void getOfflineUserScoreData(Context context, String category,String startDate,String endDate) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<LocalDate> dates = null;
                    if(startDate != null && endDate != null){
                        dates = DateTimeUtility.daysBetween(DateTimeUtility.getTimeInMillisecond("yyyy-MM-dd",startDate),DateTimeUtility.getTimeInMillisecond("yyyy-MM-dd",endDate));
                        // Custom Date range work
                    }else {
                        dates = DateTimeUtility.userScoreDateList(category);
                    }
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
     * Offline, the request goes to the local builder, whose flag depends on the entry passed in.
     * Online, any server reply is flagged as the overall summary. The context is only used
     * offline.
     */
    public void getOverAllData(Context context, String startDate, String endDate, CommonData commonData) {
        try {
            if (Config.isOfflineAssign()) {
                getLocalTrendsEveryDayData(context, commonData, startDate, endDate);
                return;
            }
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Trends", "Get Patient Trends");
            map.put("startDate", startDate);
            map.put("endDate", endDate);
            map.put("parameterId", commonData.parameter_id);
            restInterface.getOverAllData(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonElements, Response response) {
                    TredndsData tredndsData = new Gson().fromJson(jsonElements, TredndsData.class);
                    tredndsData.isOverAllSummery = true;
                    notifyObservers(tredndsData);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Online, the category picks the endpoint: FollowUps and Tests go through the overall-data
     * call, and every other category through the parameter call. Both replies are flagged as
     * parameter data.
     */
    public void getParameterData(Context context, String startDate, String endDate, CommonData commonData) {
        try {

            if (Config.isOfflineAssign()) {
                getLocalTrendsEveryDayData(context, commonData, startDate, endDate);
                return;
            }
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Trends", "Get Patient Trends");
            map.put("startDate", startDate);
            map.put("endDate", endDate);
            map.put("parameterId", commonData.parameter_id);
            map.put("parameterType", commonData.category);
            // Copied to a final local so the callbacks can stamp it onto the reply, together with
            // the entry's data type as parameter_type, so observers know which category and type
            // the reply belongs to.
            final String category = commonData.category;

            if ("FollowUps".equals(category) || "Tests".equals(category)){
                restInterface.getOverAllData(map, new Callback<JsonObject>() {
                    @Override
                    public void failure(RetrofitError error) {
                        notifyObservers(error);
                    }

                    @Override
                    public void success(JsonObject jsonElements, Response response) {
                        TredndsData tredndsData = new Gson().fromJson(jsonElements, TredndsData.class);
                        tredndsData.isParameterData = true;
                        tredndsData.category = category;
                        tredndsData.parameter_type = commonData.data_type;
                        notifyObservers(tredndsData);
                    }
                });
            }else {
                restInterface.getParameterData(map, new Callback<JsonObject>() {
                    @Override
                    public void failure(RetrofitError error) {
                        notifyObservers(error);
                    }

                    @Override
                    public void success(JsonObject jsonElements, Response response) {
                        TredndsData tredndsData = new Gson().fromJson(jsonElements, TredndsData.class);
                        tredndsData.isParameterData = true;
                        tredndsData.category = category;
                        tredndsData.parameter_type = commonData.data_type;
                        notifyObservers(tredndsData);
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void getParameterList(Context context) {
        try {
            // The local list is used only when both offline flags are on; if either is off, the
            // list comes from the server.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                getOfflineParameter(context);
                return;
            }
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Parameter List Trends", "Get Parameter List Trends");
            restInterface.getParameterList(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonElements, Response response) {
                    TredndsData tredndsData = new Gson().fromJson(jsonElements, TredndsData.class);
                    tredndsData.isParListData = true;
                    notifyObservers(tredndsData);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests the score graph for the current user. The reply carries the same isParListData flag
     * as a parameter-list reply.
     */
    public void getUserScoreDataForGraphTrend(String days,String searchBy) {
        try {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Trends", "Trends");
            map.put("userId", Config.getUserId());
            // The range sent is the given period, and searchBy is sent as the type.
            map.put("searchBy", days);
            map.put("type", searchBy);
            restInterface.getUserScoreDataForGraph(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonElements, Response response) {
                    TredndsData tredndsData = new Gson().fromJson(jsonElements, TredndsData.class);
                    tredndsData.isParListData = true;
                    notifyObservers(tredndsData);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests health scores either for a named period or for an explicit date range.
     */
    public void getUserScoreDataTrends(String fromDate,String tillDate) {
        try {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Health Score", "Get Health Score");
            // The period defaults to the manager's configured default, or "week" when that is
            // empty. When both dates are given, it is replaced by an empty string, so only the
            // dates describe the range. The dates are sent even when null.
            map.put("searchBy", !TextUtils.isEmpty(Config.getManagerDefaultTime()) ? Config.getManagerDefaultTime() : "week");
            if(fromDate != null && tillDate != null){
                map.put("searchBy", "");
            }
            map.put("fromDate", fromDate);
            map.put("tillDate", tillDate);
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
     * Builds a score trend locally for the period named by category. The label comes from
     * searchBy, so "Sleep" becomes "Sleep Score", the same shape as the scoreCategories keys.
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
                    // With a null or empty date list nothing is posted, so observers get no reply
                    // for that request.
                    if (dates != null && dates.size() > 0) {
                        String startDate;
                        String endDate;
                        // Start and end are the first and last dates in list order; a single date
                        // gives a one-day range.
                        if (dates.size() > 1) {
                            startDate = dates.get(0).toString();
                            endDate = dates.get(dates.size() - 1).toString();
                        } else {
                            startDate = dates.get(0).toString();
                            endDate = dates.get(0).toString();
                        }
                        TredndsData tredndsData = trendsUtility.getLocalTrendsEveryDayData(context, commonData, startDate, endDate);
                        tredndsData.success = true;
                        // The check always passes because the type was set to "score" above. The
                        // result is therefore always parameter data, with its values made numeric
                        // as in getLocalTrendsEveryDayData.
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
