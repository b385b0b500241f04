/*
 * Loads the valid task parameters and creates self-assigned parameters, giving results to
 * observers through notifyObservers. getValidParameters posts a dashboard request and passes on
 * either the parsed CategoriesTaskDao or the RetrofitError. saveConfigureParameter builds one
 * request map from a SelfConfigurationRequest. When both offline-assign flags are on, it stores a
 * ConfiguredParameter in the local Room database instead of sending the map. That path does its
 * database work on a background thread and posts a CommonData back on the main looper. The online
 * path broadcasts the first returned parameter on success, or notifies a CommonData carrying the
 * server's error.
 */
package cyvorio.helthcius.aimeoV2.model;

import android.content.Context;
import android.content.Intent;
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
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.aimeo_v2.CategoriesTaskDao;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskModel extends BasicModel
{
    /**
     * Both request methods use this interface, which is set once in the constructor.
     */
    private RestInterface restInterface;

    public TaskModel() {
        restInterface = RestClient.getRestInterface();
    }

    public void getValidParameters() {
        try {
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, "Dashboard", "Get Member Dashboard");
            // The category key is sent with a null value rather than left out.
            requestMap.put("category", null);
            restInterface.getValidParameters(requestMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // we get json object from body.....we have to convert json object into our PojoResponse model class.
                    Gson gson = new Gson();
                    CategoriesTaskDao categoriesTaskDao = gson.fromJson(jsonObject, CategoriesTaskDao.class);
                    // Observers get a CategoriesTaskDao on success and a RetrofitError on failure,
                    // so they must check the type of the argument.
                    notifyObservers(categoriesTaskDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            // If building the request throws, the exception is only printed and no observer is
            // notified.
            e.printStackTrace();
        }
    }

    /**
     * The category must be non-null because equalsIgnoreCase is called on it. The context is used
     * for database access, string lookup and broadcasts.
     */
    public void saveConfigureParameter(final Context context, String category, SelfConfigurationRequest configurationRequest) {
        try {
            String selectedCategory=category;
            // "Appointments" is stored and sent as "FollowUps", and the mapped name also builds
            // the screen label, giving "FollowUps Parameter List". The online success path still
            // checks the original category.
            if (selectedCategory.equalsIgnoreCase("Appointments")){
                selectedCategory="FollowUps";
            }
            HashMap<String, Object> requestMap = Util.initDefaultRequest(null, selectedCategory+" Parameter List", "Create and Assign Parameter");
            requestMap.put("displayName", configurationRequest.displayName);
            requestMap.put("userId", Config.getUserId());
            requestMap.put("category", selectedCategory);
            requestMap.put("dataType", configurationRequest.type);
            requestMap.put("dueTime", configurationRequest.dueTime);
            requestMap.put("configuredDate", configurationRequest.configuredDate);
            requestMap.put("validTill", configurationRequest.validTill);
            requestMap.put("frequencyUnit", configurationRequest.frequencyUnit);
            requestMap.put("weekDays", configurationRequest.recurrence);

            // The local path runs only when both flags are true; otherwise the request goes to the
            // server.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                final ConfiguredParameter configuredParameter = new ConfiguredParameter();
                configuredParameter.setDisplayName(configurationRequest.displayName);
                // For user 12 and a display name of " Walk ", the name is "Self 12 Walk". The
                // background task counts rows with this name to refuse duplicates, so displayName
                // must not be null.
                configuredParameter.setParameterName("Self " + Config.getUserId() + " " + configurationRequest.displayName.trim());
                configuredParameter.setValueLabel1(configurationRequest.displayName);
                // The type must be non-null here, and it is stored upper-cased.
                configuredParameter.setDataType(configurationRequest.type.toUpperCase());
                configuredParameter.setFrequency(Util.toCSV(configurationRequest.recurrence));
                configuredParameter.setFrequencyUnit(configurationRequest.frequencyUnit);

                // BOOLEAN parameters get a target of "Yes". VAS parameters get a target of "1" and
                // three scale points (0, 5 and 10) labelled 0%, 50% and 100%. Any other type gets
                // no target.
                if ("BOOLEAN".equalsIgnoreCase(configurationRequest.type)) {
                    configuredParameter.setTarget("Yes");
                } else if ("VAS".equalsIgnoreCase(configurationRequest.type)) {
                    configuredParameter.setTarget("1");
                    ArrayList<ParametersVasDetails> vasDetailsArrayList = new ArrayList<>();
                    vasDetailsArrayList.add(new ParametersVasDetails(0, "0", "0%", null));
                    vasDetailsArrayList.add(new ParametersVasDetails(0, "5", "50%", null));
                    vasDetailsArrayList.add(new ParametersVasDetails(0, "10", "100%", null));
                    configuredParameter.setVasLabels(vasDetailsArrayList);
                }
                configuredParameter.setCategory(selectedCategory);


                // The dates are parsed as yyyy-MM-dd. When a result is null, that validity field
                // is left unset.
                Long confDate = DateTimeUtility.getTimeInMillisecond("yyyy-MM-dd", configurationRequest.configuredDate);
                if (confDate != null) {
                    configuredParameter.setValidFrom(DateTimeUtility.getReportedAtCalender(confDate));
                }

                Long expDate = DateTimeUtility.getTimeInMillisecond("yyyy-MM-dd", configurationRequest.validTill);
                if (expDate != null) {
                    configuredParameter.setValidTill(DateTimeUtility.getReportedAtCalender(expDate));
                }
                /*Set Configured Reporting time*/
                Long dueTimeInMs = DateTimeUtility.getTimeInMillisecond("HH:mm:ss", configurationRequest.dueTime);
                // The due time becomes the only entry in the configured reporting times, kept as a
                // string of the parsed millisecond value.
                if (dueTimeInMs != null) {
                    ArrayList<String> configuredTimes = new ArrayList<>();
                    configuredTimes.add(String.valueOf(dueTimeInMs));
                    configuredParameter.setConfiguredReportingTimes(configuredTimes);
                }
                // These two flags mark the row as created on the device by the user rather than
                // received from the server.
                configuredParameter.setIsLocal(true);
                configuredParameter.setSelfAssigned(true);

                // The Room queries run here, off the calling thread, because the constructed
                // parameter is final and captured by this task.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Integer maxParameterId = DataBaseClient.getInstance(context).configuredParameterDao().getMaxParameterId();
                        // A non-zero count means a parameter with the same built name already
                        // exists for this user.
                        Integer configureParameterCountByName = DataBaseClient.getInstance(context).configuredParameterDao().getConfigureParameterCountByName(configuredParameter.getParameterName());
                        // The new id is the current max plus one, so a max of 57 gives 58. On an
                        // empty table the max is null and the first id is 1.
                        maxParameterId = maxParameterId != null ? maxParameterId + 1 : 1;
                        final CommonData data = new CommonData();
                        // The row is inserted only when the name is new; otherwise the result
                        // carries the "already exists" string and nothing is written.
                        if (configureParameterCountByName==0){
                            configuredParameter.setParameterId(maxParameterId);
                            ArrayList<ConfiguredParameter> configuredParameters = new ArrayList<>();
                            configuredParameters.add(configuredParameter);
                            // The pending-sync flag is raised so the locally created row is later
                            // picked up for upload.
                            Config.setHaveDataForSync(true);
                            DataBaseClient.getInstance(context).configuredParameterDao().insertAll(configuredParameters);

                            // Today's dashboard data is reloaded after the insert so the new
                            // parameter can appear.
                            DashBoardUtility.getInstance().getTodayData(context);

                            data.success=true;
                        }else{
                            data.success=false;
                            data.error=context.getString(R.string.parameter_already_exist);
                        }

                        // The result is posted to the main looper so observers are called on the
                        // UI thread, not the background task.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                notifyObservers(data);
                            }
                        });

                    }
                });
            } else {
                restInterface.assignParameter(requestMap, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // we get json object from body.....we have to convert json object into our PojoResponse model class.
                        Gson gson = new Gson();
                        CategoriesTaskDao categoriesTaskDao = gson.fromJson(jsonObject, CategoriesTaskDao.class);
                        // The request map built above is used unchanged here.
                        if (categoriesTaskDao.success){
                            Intent intent;
                            // This checks the unmapped category, so "Appointments" takes the else
                            // branch.
                            if ("Medications".equalsIgnoreCase(category)){
                                intent = new Intent("selfAssignMedicationParameter");
                                // Only the first returned parameter is broadcast, carrying the
                                // overall success flag. If the list is empty, nothing is sent and
                                // no observer is notified.
                                if (categoriesTaskDao.parameterList.size()>0){
                                    AdditionalCategoryRawDao dao = categoriesTaskDao.parameterList.get(0);
                                    dao.success=categoriesTaskDao.success;
                                    intent.putExtra("additionalCategoryRawDao", dao);
                                    context.sendBroadcast(intent);
                                }
                            }else {
                                intent = new Intent("selfAssignParameter");
                                if (categoriesTaskDao.parameterList.size()>0){
                                    AdditionalCategoryRawDao dao = categoriesTaskDao.parameterList.get(0);
                                    dao.success=categoriesTaskDao.success;
                                    intent.putExtra("additionalCategoryRawDao", dao);
                                    context.sendBroadcast(intent);
                                }
                            }
                        } else {
                            // Sent as a CommonData, like the offline path, so the caller shows the error.
                            CommonData data = new CommonData();
                            data.success = false;
                            data.error = categoriesTaskDao.error;
                            notifyObservers(data);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors reach observers as the raw RetrofitError.
                        notifyObservers(error);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions raised while building the request, such as a null category or type, are
            // only printed.
            e.printStackTrace();
        }
    }
}
