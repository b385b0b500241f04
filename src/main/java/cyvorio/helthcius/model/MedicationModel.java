/*
 * Loads, rebuilds and saves a patient's medication list, passing each MedicationData or
 * RetrofitError to observers. Reads either call the Medication endpoint or build the same shape
 * offline from the local Medications category that DashBoardUtility returns. Saves either post one
 * entry per medication to the server or write ReportedData rows into the Room database. The local
 * save inserts on a background thread and refreshes today's dashboard data. It then posts back to
 * the main thread to rebuild the list when offline assignment is on.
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
import cyvorio.helthcius.dao.MedicationData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.dashboard.ReportedParameterDao;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MedicationModel extends BasicModel {
    /**
     * One shared Retrofit interface from RestClient, used by every server call in this model.
     */
    RestInterface restInterface = RestClient.getRestInterface();


    /**
     * Fetches the medication list from the server. contextDate is used only for a doctor or
     * associate; for other users it is ignored and the request carries no date.
     */
    public void getMedicationData(String contextDate) {
        try {
            final String api = "Medication";
            final String operation = "Get Patient Medication";
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, api, operation);
            // When Util.isDoctorOrAssociate() is true, contextDate and docterId are added, naming
            // whose view is requested. Otherwise only the default fields are sent.
            if (Util.isDoctorOrAssociate()) {
                hashMap.put("contextDate", contextDate);
                hashMap.put("docterId", Config.getDoctorOrFamilyId());
            }
            restInterface.getMedicationData(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    MedicationData data =  gson.fromJson(jsonObject, MedicationData.class);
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

    /**
     * Builds a MedicationData from the local database, shaped like the server response, and
     * notifies observers with it. It sends no request. Any exception, including a null
     * HomeTabsData or a null calendar from a parameter, is printed, and then no result reaches
     * observers.
     */
    public void getMedicationDataFromDb() {

        try {
            HomeTabsData homeTabsData = DashBoardUtility.getInstance().getParametersByCategory("Medications");
            MedicationData data = new MedicationData();
            data.healthScore = new UserScoreRawData();
            // Score and total are copied as they are. The percentage is worked out from green over
            // total rather than taken from homeTabsData.percentage.
            data.healthScore.score = homeTabsData.score;
            data.healthScore.total = homeTabsData.total;
            // Multiplying before dividing keeps precision: 3 green of 4 gives 75, and 2 of 3 gives
            // 66 (integer division). A total of 0 gives 0.
            data.healthScore.percentage = homeTabsData.total == 0 ? 0 : 100 * homeTabsData.green / homeTabsData.total;
            data.data = new ArrayList<>();
            for (ConfigureParameterWithReportedData mData : homeTabsData.configureParameterWithReportedData) {
                // Parameters that DateTimeUtility judges no longer valid are dropped from the list
                // but still count in score, total and green above.
                if (!DateTimeUtility.getParameterValidity(mData))
                    continue;
                MedicationData mData1 = new MedicationData();
                mData1.subCategory = mData.getSubCategory();
                // The valid-till and valid-from calendars are formatted as yyyy-MM-dd strings, and
                // the reporting time as HH:mm:ss, to match the string fields the server JSON
                // fills.
                mData1.valid_till = DateTimeUtility.formatTime("yyyy-MM-dd", mData.getValidTill().getTimeInMillis());
                mData1.parameterId = String.valueOf(mData.getParameterId());
                mData1.reported_data1 = mData.getReportedData1();
                mData1.reported_data2 = mData.getReportedData2();
                mData1.parameterName = mData.getParameterName();
                mData1.dose = mData.getDose();
                mData1.special_instruction = mData.getSpecialInstruction();
                // Locally built entries are always marked as not reported by a captain.
                mData1.reportedByCaptain = false;
                mData1.reportedBy = mData.getReportedBy();
                mData1.configured_date = DateTimeUtility.formatTime("yyyy-MM-dd", mData.getValidFrom().getTimeInMillis());
                mData1.parameter_name = mData.getParameterName();
                mData1.displayName = mData.getDisplayName();
                mData1.configured_reporting_time = DateTimeUtility.formatTime("HH:mm:ss", mData.getConfiguredReportingTime().getTimeInMillis());
                mData1.is_dual_type = mData.isDualType();
                mData1.privateParameter = mData.isPrivateParameter();
                mData1.value_label1 = mData.getValueLabel1();
                mData1.data_type = mData.getDataType();
                mData1.system_variable = mData.isSystemParameter();
                mData1.isSelfAssigned = mData.isSelfAssigned();
                mData1.unit = mData.getUnit();
                mData1.isMandatoryUpload = mData.getIsMandatoryUpload();
                // Only a Green colour code is copied. Any other code leaves color_code at its
                // default value in MedicationData.
                if ("Green".equalsIgnoreCase(mData.getColorCode()))
                    mData1.color_code = mData.getColorCode();
                mData1.category = mData.getCategory();
                data.data.add(mData1);
            }
            // success is set to true on every local build. The times and dates below come from the
            // device clock in its own zone, not from a server.
            data.success = true;
            data.currentServerTimeIST = DateTimeUtility.formatTime("HH:mm:ss", Calendar.getInstance().getTimeInMillis());
            data.todayDate = DateTimeUtility.formatTime("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis());
            data.currentServerDate = DateTimeUtility.formatTime("EEE, d MMM yyyy", Calendar.getInstance().getTimeInMillis());
            notifyObservers(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request to the same endpoint as getMedicationData, with the same
     * doctor-or-associate rule for conetextDate and docterId, and notifies observers with the
     * result in the same way.
     */
    public void getMedicationPreviousDayData(String conetextDate) {
        try {
            final String api = "Medication";
            final String operation = "Get Patient Medication";
            final HashMap<String, Object> hashMap = Util.initDefaultRequest(null, api, operation);
            if (Util.isDoctorOrAssociate()) {
                hashMap.put("contextDate", conetextDate);
                hashMap.put("docterId", Config.getDoctorOrFamilyId());
            }
            restInterface.getMedicationData(hashMap, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    MedicationData data = gson.fromJson(jsonObject, MedicationData.class);
                    notifyObservers(data);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {

            try {

                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Saves the ticked state of each medication to the server as one batch. Every value in
     * medicationHashMap must be a MedicationData. Any other value throws a ClassCastException,
     * which the outer catch prints, and nothing is sent.
     */
    public void saveMedicationData(String contextDate, HashMap<String, Object> medicationHashMap) {

        try {
            final String api = "Medication";
            final String operation = "Save Medication Api";
            final HashMap<String, Object> parentHashMap = Util.initDefaultRequest(null, api, operation);
            ArrayList<HashMap<String, Object>> mMedicationArrayList = new ArrayList<>();

            // Keys are used only for lookup. The order of parameterList follows the HashMap's key
            // set, so it is unspecified. An empty map still sends a request with an empty list.
            for (Object key : medicationHashMap.keySet()) {
                HashMap<String, Object> hashMap = new HashMap<>();
                MedicationData mData = (MedicationData) (medicationHashMap.get(key));
                hashMap.put("userId", Config.getUserId());
                hashMap.put("parameterId", String.valueOf(mData.parameter_id));
                // The boolean issave becomes the text "Yes" or "No"; for example, issave true
                // gives reportedData1 "Yes".
                hashMap.put("reportedData1", mData.issave ? "Yes" : "No");
                hashMap.put("configuredReportingTimeStr", mData.reporting_time);
                mMedicationArrayList.add(hashMap);
            }
            parentHashMap.put("parameterList", mMedicationArrayList);
            if (Util.isDoctorOrAssociate()) {
                parentHashMap.put("contextDate", contextDate);
                parentHashMap.put("docterId", Config.getDoctorOrFamilyId());
            }

            restInterface.saveMediactionData(parentHashMap, new Callback<MedicationData>() {
                @Override
                public void success(MedicationData data, Response response) {


                    // isUpdated is set only when the server reports success. Observers get the
                    // data either way and can tell a saved result from a rejected one.
                    if (data.success)
                        data.isUpdated = true;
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

    /**
     * Records each medication as a local ReportedData row and flags the data for sync. The rows
     * are built on the calling thread; the insert, the dashboard refresh and the re-read run later
     * on a background thread and then the main thread.
     */
    public void saveMedicationsReportedDataLocalDB(final Context context, HashMap<String, Object> medicationHashMap) {
        try {

            final ReportedParameterDao reportedParameterDao = new ReportedParameterDao();

            for (Object key : medicationHashMap.keySet()) {

                ReportedData reportedData = new ReportedData();
                MedicationData data = (MedicationData) medicationHashMap.get(key);
                reportedData.setParameterId(data.parameter_id);
                reportedData.setParameterName(data.parameter_name);
                reportedData.setCategory("Medications");
                // reportedAt is optional: a null value leaves the row's reportedAt unset.
                // reportedOn is always taken from DateTimeUtility.
                if (data.reportedAt != null) {
                    reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(data.reportedAt));
                }
                reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(data.configured_reporting_time));
                reportedData.setReportedData1(data.issave ? "Yes" : "No");
                reportedData.setReportedData2(data.reported_data2);
                reportedData.setAttachment(null);
                reportedData.setReportedByCaptain(false);
                reportedData.setReportedBy("");
                reportedData.setLocal(true);
                // This writes "Yes" or "No" back into the caller's MedicationData object, so the
                // passed map is changed as well as read.
                data.reported_data1 = data.issave ? "Yes" : "No";
                reportedData.setColorCode(ColorUtility.colorCodingWithReportedData("BOOLEAN", data.data_type, false, data.reported_data1, data.reported_data2, "Yes", 0, 0, 0, 0));

                reportedParameterDao.reportedData.add(reportedData);


            }

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // With an empty map, nothing is inserted and the sync flag is left alone,
                        // but the refresh below still runs.
                        if (reportedParameterDao.reportedData.size() > 0) {
                            // The sync flag is set before the insert. If the insert throws, the
                            // exception is printed, the flag stays true, and the steps after the
                            // try still run.
                            Config.setHaveDataForSync(true);
                            DataBaseClient.getInstance(context).reportedDataDao().insertAllParameter(reportedParameterDao.reportedData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Today's data is reloaded on this background thread, after the insert
                    // attempt, so the later rebuild reads the refreshed local state.
                    DashBoardUtility.getInstance().getTodayData(context);
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (Config.isOfflineAssign())
                                getMedicationDataFromDb();
                        }
                    };
                    // The rebuild is posted to the main looper. getMedicationDataFromDb then
                    // notifies observers on the main thread, and only when
                    // Config.isOfflineAssign() is true.
                    mainHandler.post(myRunnable);
                    System.out.println("");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
