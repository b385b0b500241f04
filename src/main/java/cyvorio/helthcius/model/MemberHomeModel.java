/*
 * Sends member-home requests and hands each outcome to observers through the inherited
 * notifyObservers. getUserDetailsAndSettings fetches the user's details and settings and delivers
 * either a parsed UserDetailsSettings or the RetrofitError. saveConfigureParameter creates a
 * self-assigned parameter in one of two ways. When both offline-assign flags in Config are set, it
 * builds a ConfiguredParameter and stores it in the local database on a background thread.
 * Otherwise it sends the request to the server. Either path ends in one notification carrying
 * CommonData or an error.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.UserDetailsSettings;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MemberHomeModel extends BasicModel {

    RestInterface restInterface = RestClient.getRestInterface();

    public void getUserDetailsAndSettings() {

        try {
            // Called with null, initDefaultRequest returns the request map that is passed to the
            // call below.
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "MemberHome", "get user details and settings");
            restInterface.getUserDetailsAndSettings(requestMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The raw JsonObject is converted here with Gson instead of through the
                    // callback type, so observers receive a UserDetailsSettings instance.
                    UserDetailsSettings data = new Gson().fromJson(jsonObject, UserDetailsSettings.class);
                    notifyObservers(data);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while the call is being started land here; they are printed
            // and no observer is notified.
            e.printStackTrace();
        }
    }


    /**
     * category must be non-null because it is dereferenced at once. The offline path also
     * dereferences req.displayName and req.type. Any such exception is printed by the catch at the
     * end, and no notification is sent.
     */
    public void saveConfigureParameter(final Context context, String category, final SelfConfigurationRequest req) {
        try {
            // Appointments are filed as follow-ups. With category "Appointments", the request is
            // labelled "FollowUps Parameter List" and the category field is "FollowUps".
            if (category.equalsIgnoreCase("Appointments")) {
                category = "FollowUps";
            }
            final HashMap<String, Object> requestMap = Util.initDefaultRequest(null, category + " Parameter List", "Create and Assign Parameter");
            requestMap.put("displayName", req.displayName);
            requestMap.put("userId", Config.getUserId());
            requestMap.put("category", category);
            requestMap.put("dataType", req.type);
            requestMap.put("dueTime", req.dueTime);
            requestMap.put("configuredDate", req.configuredDate);
            requestMap.put("validTill", req.validTill);
            requestMap.put("frequencyUnit", req.frequencyUnit);
            requestMap.put("weekDays", req.recurrence);
            // The parameter is saved locally only when both flags are true. If either flag is
            // false, the server's assignParameter creates it.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                final ConfiguredParameter configuredParameter = new ConfiguredParameter();
                configuredParameter.setDisplayName(req.displayName);
                // The local name joins the user id and the trimmed display name, so user 42 with "
                // Walk " gives "Self 42 Walk". The duplicate check below counts rows with this
                // name.
                configuredParameter.setParameterName("Self " + Config.getUserId() + " " + req.displayName.trim());
                configuredParameter.setValueLabel1(req.displayName);
                configuredParameter.setDataType(req.type.toUpperCase());
                // The recurrence is sent as weekDays on the server path, but here it is stored
                // after conversion with Util.toCSV.
                configuredParameter.setFrequency(Util.toCSV(req.recurrence));
                configuredParameter.setFrequencyUnit(req.frequencyUnit);
                // The case-insensitive type picks the target. BOOLEAN gets "Yes". VAS gets "1" and
                // a three-point scale, where 0, 5 and 10 are labelled 0%, 50% and 100%. Any other
                // type gets no target.
                if ("BOOLEAN".equalsIgnoreCase(req.type)) {
                    configuredParameter.setTarget("Yes");
                } else if ("VAS".equalsIgnoreCase(req.type)) {
                    configuredParameter.setTarget("1");
                    ArrayList<ParametersVasDetails> list = new ArrayList<ParametersVasDetails>();
                    list.add(new ParametersVasDetails(0, "0", "0%", null));
                    list.add(new ParametersVasDetails(0, "5", "50%", null));
                    list.add(new ParametersVasDetails(0, "10", "100%", null));
                    configuredParameter.setVasLabels(list);
                }
                configuredParameter.setCategory(category);
                // Dates arrive as yyyy-MM-dd strings. If the parser returns null, validFrom or
                // validTill is left unset instead of failing.
                Long timeInMillisecond = DateTimeUtility.getTimeInMillisecond("yyyy-MM-dd", req.configuredDate);
                if (timeInMillisecond != null) {
                    configuredParameter.setValidFrom(DateTimeUtility.getReportedAtCalender(timeInMillisecond));
                }
                Long validTillCoceret = DateTimeUtility.getTimeInMillisecond("yyyy-MM-dd", req.validTill);
                if (validTillCoceret != null) {
                    configuredParameter.setValidTill(DateTimeUtility.getReportedAtCalender(validTillCoceret));
                }
                // A parseable HH:mm:ss due time is stored as its millisecond value in text, as the
                // only entry of the reporting-time list.
                Long dueTimeMillisecond = DateTimeUtility.getTimeInMillisecond("HH:mm:ss", req.dueTime);
                if (dueTimeMillisecond != null) {
                    ArrayList<String> dueTimesList = new ArrayList<String>();
                    dueTimesList.add(String.valueOf(dueTimeMillisecond));
                    configuredParameter.setConfiguredReportingTimes(dueTimesList);
                }
                configuredParameter.setIsLocal(true);
                configuredParameter.setSelfAssigned(true);
                // The database lookup and insert run off the caller's thread via
                // AsyncTask.execute. The result is then posted to the main looper, so observers
                // are notified on the main thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The new id is one above the current highest id, so a max of 17 gives 18.
                        Integer max = DataBaseClient.getInstance(context).configuredParameterDao().getMaxParameterId();
                        Integer similarName = DataBaseClient.getInstance(context).configuredParameterDao().getConfigureParameterCountByName(configuredParameter.getParameterName());
                        if (max != null) {
                            max += 1;
                        }
                        final CommonData commonData = new CommonData();
                        // If the name already exists (count not zero), nothing is stored and
                        // parameter_already_exist is reported. Otherwise the sync flag is raised,
                        // the row is inserted and today's dashboard data is reloaded before
                        // success is reported.
                        if (similarName == 0) {
                            configuredParameter.setParameterId(max);
                            ArrayList<ConfiguredParameter> configuredParameterList = new ArrayList<>();
                            configuredParameterList.add(configuredParameter);
                            Config.setHaveDataForSync(true);
                            DataBaseClient.getInstance(context).configuredParameterDao().insertAll(configuredParameterList);
                            DashBoardUtility.getInstance().getTodayData(context);
                            commonData.success = true;
                        } else {
                            commonData.success = false;
                            commonData.error = context.getString(R.string.parameter_already_exist);
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyObservers(commonData);
                            }
                        });
                    }
                });
            } else {
                // On the server path the response JSON becomes CommonData, the same type the
                // offline path delivers.
                restInterface.assignParameter(requestMap, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        CommonData data = new Gson().fromJson(jsonObject, CommonData.class);
                        notifyObservers(data);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        notifyObservers(error);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
