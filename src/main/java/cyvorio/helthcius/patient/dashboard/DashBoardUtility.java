/*
 * Groups the configured parameters for today into one tab per category, colour-codes each
 * parameter and tallies per-tab colour counts, score, total and percentage, then sums all tabs
 * into an overall health score. getTodayData and getTodayDataWithConfigureTime load parameters
 * from the local database and pass them to parsDashBoardData, which clears and refills the shared
 * category map. getParametersByCategory reads that map afterwards, so it only sees tabs from the
 * latest parse. One lazily created instance holds this map and the fetch flag.
 * syncDataToServerRequest separately turns reported entries into request maps, grouping task-list
 * entries by parameter id.
 */
package cyvorio.helthcius.patient.dashboard;

import android.content.Context;

import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DashBoardUtility {

    /**
     * Set to true only by getTodayData and never reset in this class; read through
     * isDashBoardDataFetch().
     */
    private boolean isDashBoardDataFetch = false;
    private static DashBoardUtility instance;
    /**
     * Category name to tab, using the names left after FollowUps and Tests are renamed to
     * Appointments; cleared at the start of every parse and read later by getParametersByCategory.
     */
    private HashMap<String, HomeTabsData> dashBoardData = new HashMap<>();

    /**
     * Uses the colour already stored on the parameter if there is one; otherwise computes it from
     * the reported values, target and normal limits, or from the parameter alone when nothing was
     * reported. The colour is written back and the matching counter is bumped. If any call throws,
     * for example intValue on a null limit, the exception is printed, no colour is written and no
     * counter changes.
     */
    private void colorCodingCalculation(ConfigureParameterWithReportedData configureParameterWithReportedData, HomeTabsData homeTabsData) {
        try {
            String colorCode;
            if (configureParameterWithReportedData.getColorCode() != null)
                colorCode = configureParameterWithReportedData.getColorCode();
            else if (configureParameterWithReportedData.getReportedData1() != null)
                colorCode = ColorUtility.colorCodingWithReportedData(configureParameterWithReportedData.getCategory(), configureParameterWithReportedData.getDataType(), configureParameterWithReportedData.isDualType(), configureParameterWithReportedData.getReportedData1(), configureParameterWithReportedData.getReportedData2(), configureParameterWithReportedData.getTarget(), configureParameterWithReportedData.getNormalLowerLimit1().intValue(), configureParameterWithReportedData.getNormalLowerLimit2().intValue(), configureParameterWithReportedData.getNormalUpperLimit1().intValue(), configureParameterWithReportedData.getNormalUpperLimit2().intValue());
            else
                colorCode = ColorUtility.colorCodingWithoutReportedDate(configureParameterWithReportedData);
            configureParameterWithReportedData.setColorCode(colorCode);
            // Matching ignores case, and a colour outside these four adds to no counter. A green
            // summation parameter counts as green but earns no score here.
            if ("Green".equalsIgnoreCase(colorCode)) {
                homeTabsData.green++;
                if (!configureParameterWithReportedData.isSummationParameter())
                    homeTabsData.score++;
            } else if ("Red".equalsIgnoreCase(colorCode)) {
                homeTabsData.red++;
            } else if ("Yellow".equalsIgnoreCase(colorCode)) {
                homeTabsData.yellow++;
            } else if ("blue".equalsIgnoreCase(colorCode)) {
                homeTabsData.blue++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created on the first call and reused afterwards, so the category map and the fetch flag
     * survive between calls.
     */
    public static DashBoardUtility getInstance() {
        if (instance == null) {
            instance = new DashBoardUtility();
        }
        return instance;
    }

    /**
     * Builds the request map for one reported entry. The date is formatted as yyyy-MM-dd and the
     * times as HH:mm:ss, and a null timestamp leaves its key out. On any exception an empty map is
     * returned instead.
     */
    private HashMap<String, Object> getParameterReportedMap(Context context, ReportedData reportedData) {
        try {
            HashMap<String, Object> reportedMap = new HashMap<>();
            reportedMap.put("parameterId", reportedData.getParameterId());
            reportedMap.put("parameterName", reportedData.getParameterName());
            if (reportedData.getReportedOn() != null)
                reportedMap.put("reportedOn", DateTimeUtility.formatTime("yyyy-MM-dd", reportedData.getReportedOn().getTimeInMillis()));
            if (reportedData.getConfiguredReportingTime() != null)
                reportedMap.put("configuredReportingTime", DateTimeUtility.formatTime("HH:mm:ss", reportedData.getConfiguredReportingTime().getTimeInMillis()));
            if (reportedData.getReportedAt() != null)
                reportedMap.put("reportedAt", DateTimeUtility.formatTime("HH:mm:ss", reportedData.getReportedAt().getTimeInMillis()));
            reportedMap.put("reportedData1", reportedData.getReportedData1());
            reportedMap.put("reportedData2", reportedData.getReportedData2());
            reportedMap.put("attachment", reportedData.getAttachment());
            // Always sent as null; exercise sets go under the separate setDetails key below.
            reportedMap.put("reportedSetDetails", null);
            reportedMap.put("reportedUploads", reportedData.getReportedUploads());
            reportedMap.put("reportedByCaptain", false);
            reportedMap.put("reportedBy", reportedData.getReportedBy());
            reportedMap.put("colorCode", reportedData.getColorCode());

            if ("Exercise".equalsIgnoreCase(reportedData.getCategory())) {
                // Set rows are loaded by the entry's own id, so this runs one database query per
                // exercise entry.
                List<ReportedSetDetails> reportedSetDetails = DataBaseClient.getInstance(context).reportedDataDao().getReportedSetDetails(reportedData.getId());
                // The setDetails key is added only when at least one set row exists.
                if (reportedSetDetails.size() > 0) {
                    ArrayList<HashMap<String, Object>> setDetailList = new ArrayList<>();
                    for (ReportedSetDetails setDetail : reportedSetDetails) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // Index and selection state are sent as strings, while weight and
                        // repetition keep their stored values.
                        hashMap.put("index", String.valueOf(setDetail.getIndex()));
                        hashMap.put("weight", setDetail.getWeight());
                        hashMap.put("repetition", setDetail.getRepetition());
                        hashMap.put("isReported", String.valueOf(setDetail.isSelected()));
                        setDetailList.add(hashMap);
                    }
                    reportedMap.put("setDetails", setDetailList);
                }
            }
            return reportedMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Groups reported entries by parameter id and keeps the input order inside each group. For
     * example, entries for ids A, A, B give {A: [first, second], B: [third]}. On an exception an
     * empty map is returned.
     */
    private HashMap<String, ArrayList<HashMap<String, Object>>> getTaskListParameter(Context context, List<ReportedData> reportedDataList) {
        try {
            HashMap<String, ArrayList<HashMap<String, Object>>> hashMap = new java.util.HashMap<>();
            for (ReportedData reportedData : reportedDataList) {
                ArrayList<HashMap<String, Object>> hashMapList;
                if (hashMap.containsKey(reportedData.getParameterId())) {
                    hashMapList = hashMap.get(reportedData.getParameterId());
                } else {
                    hashMapList = new ArrayList<>();
                    hashMap.put(reportedData.getParameterId(), hashMapList);
                }
                hashMapList.add(getParameterReportedMap(context, reportedData));
            }
            System.out.println("");
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Sums score and total over every tab and sets percentage to score times 100 divided by total,
     * truncated. For example, 5 of 8 gives 62. Because the division is done in float, a total of 0
     * does not throw: 0 of 0 gives NaN, which the int cast turns into 0.
     */
    private DashBoardData parseUserSoreData(DashBoardData dashBoardData) {
        try {
            dashBoardData.healthScore = new UserScoreRawData();
            for (HomeTabsData homeTabsData : dashBoardData.dynamicTabs) {
                dashBoardData.healthScore.score += homeTabsData.score;
                dashBoardData.healthScore.total += homeTabsData.total;
            }
            dashBoardData.healthScore.percentage = (int) ((dashBoardData.healthScore.score * 100) / (float) dashBoardData.healthScore.total);
            return dashBoardData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the tab for a category from the last parse, after sorting its parameters in place by
     * configured reporting time, earliest first. Keys are the renamed categories, so FollowUps or
     * Tests must be looked up as Appointments. An unknown category, or a parameter with no
     * configured time, raises an exception here, and the method returns null.
     */
    public HomeTabsData getParametersByCategory(String category) {
        try {
            HomeTabsData homeTabsData = dashBoardData.get(category);
            if (homeTabsData.configureParameterWithReportedData != null && homeTabsData.configureParameterWithReportedData.size() > 0)
                Collections.sort(homeTabsData.configureParameterWithReportedData, new Comparator<ConfigureParameterWithReportedData>() {
                    @Override
                    public int compare(ConfigureParameterWithReportedData configureParameterWithReportedData, ConfigureParameterWithReportedData configureParameterWithReportedData2) {
                        // Comparing the first argument's time against the second's gives ascending
                        // order.
                        Long thisTime = configureParameterWithReportedData2.getConfiguredReportingTime().getTimeInMillis();
                        return Long.valueOf(configureParameterWithReportedData.getConfiguredReportingTime().getTimeInMillis()).compareTo(thisTime);
                    }
                });
            return homeTabsData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks the data as fetched, queries the parameters for today using the start of today in
     * milliseconds passed as a string, and parses them with the validity filter on.
     */
    public DashBoardData getTodayData(Context context) {
        try {
            isDashBoardDataFetch = true;
            long todayStartTime = DateTimeUtility.getCurrentDateInMillisecond();
            return parsDashBoardData(context, DataBaseClient.getInstance(context).configuredParameterDao().getTodayConfiguredParameter(String.valueOf(todayStartTime)), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getTodayData with an extra fromTime bound for the query, but it leaves the fetch
     * flag unchanged.
     */
    public DashBoardData getTodayDataWithConfigureTime(Context context, long fromTime) {
        try {
            long todayStartTime = DateTimeUtility.getCurrentDateInMillisecond();
            return parsDashBoardData(context, DataBaseClient.getInstance(context).configuredParameterDao().getTodayConfiguredParameterWithTime(String.valueOf(todayStartTime), fromTime), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isDashBoardDataFetch() {
        return isDashBoardDataFetch;
    }

    /**
     * Rebuilds the tabs from a parameter list. A parameter is kept when it is valid now or when
     * isLoadAllData is set. Tabs appear in dynamicTabs in the order their category is first seen.
     * Each kept parameter is colour-coded, added to its tab and counted toward that tab's total.
     * Returns null if any step throws.
     */
    public DashBoardData parsDashBoardData(Context context, List<ConfigureParameterWithReportedData> list, boolean isLoadAllData) {
        try {
            dashBoardData.clear();
            // This local shadows the category-map field, so the map is always reached through
            // this.dashBoardData below.
            DashBoardData dashBoardData = new DashBoardData();
            dashBoardData.dynamicTabs = new ArrayList<>();
            for (ConfigureParameterWithReportedData configureParameterWithReportedData : list) {
                if (DateTimeUtility.getParameterValidity(configureParameterWithReportedData) || isLoadAllData) {
                    HomeTabsData homeTabsData;
                    // FollowUps and Tests share one Appointments tab; the original category is
                    // kept as the parameter type.
                    if ("FollowUps".equalsIgnoreCase(configureParameterWithReportedData.getCategory()) || "Tests".equalsIgnoreCase(configureParameterWithReportedData.getCategory())) {
                        configureParameterWithReportedData.setParameterType(configureParameterWithReportedData.getCategory());
                        configureParameterWithReportedData.setCategory("Appointments");
                    }
                    if (this.dashBoardData.containsKey(configureParameterWithReportedData.getCategory())) {
                        homeTabsData = this.dashBoardData.get(configureParameterWithReportedData.getCategory());
                    } else {
                        homeTabsData = new HomeTabsData();
                        // The new tab goes into both the returned list and the map, so later
                        // parameters update the same object through either.
                        dashBoardData.dynamicTabs.add(homeTabsData);
                        this.dashBoardData.put(configureParameterWithReportedData.getCategory(), homeTabsData);
                    }
                    homeTabsData.type = configureParameterWithReportedData.getCategory();
                    homeTabsData.categoryDisplayName = configureParameterWithReportedData.getCategory();
                    if (homeTabsData.categoryDisplayName.equalsIgnoreCase("FollowUps") || homeTabsData.categoryDisplayName.equalsIgnoreCase("Tests")) {
                        homeTabsData.categoryDisplayName = "Appointments";
                        homeTabsData.type = "Appointments";
                    }
                    // Colour coding runs before the parameter is added, so green count and score
                    // are already updated when the percentage below is recomputed.
                    colorCodingCalculation(configureParameterWithReportedData, homeTabsData);
                    homeTabsData.configureParameterWithReportedData.add(configureParameterWithReportedData);
                    // Summation parameters leave total and score to UserScoreUtility; every other
                    // parameter adds exactly one to the total.
                    if (configureParameterWithReportedData.isSummationParameter())
                        UserScoreUtility.checkSummationParameter(configureParameterWithReportedData, homeTabsData);
                    else
                        homeTabsData.total++;
                    // Recomputed after every parameter, so it always covers the parameters added
                    // so far. For example, score 2 of total 3 gives 66. A total still 0 (for
                    // example an empty VAS list) leaves the percentage as it was.
                    if (homeTabsData.total != 0)
                        homeTabsData.percentage = (int) (float) (homeTabsData.score * 100 / homeTabsData.total);
                }
            }
            // Runs once after all tabs are complete; it fills healthScore on the same object, so
            // its return value is not needed.
            parseUserSoreData(dashBoardData);
            return dashBoardData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the reported-data sync request from the default request. Entries in the first list
     * that are flagged as task list are skipped, and the second list is grouped by parameter id.
     * Returns null if building fails.
     */
    public HashMap<String, Object> syncDataToServerRequest(Context context, List<ReportedData> nonTaskList, List<ReportedData> taskList) {
        try {
            ArrayList nonTaskListData = new ArrayList();
            HashMap<String, Object> request = Util.initDefaultRequest(null, "", "Get Reported Data");
            for (ReportedData reportedData : nonTaskList) {
                if (!reportedData.isTaskList())
                    nonTaskListData.add(getParameterReportedMap(context, reportedData));
            }
            request.put("nonTaskListReportedData", nonTaskListData);
            request.put("taskListReportedData", getTaskListParameter(context, taskList));
            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
