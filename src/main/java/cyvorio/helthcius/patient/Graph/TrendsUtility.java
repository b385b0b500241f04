/*
 * Builds trend data for one chosen parameter over a range of days, read from the local database.
 * getLocalTrendsEveryDayData loads one dashboard per day and groups the rows in one of two ways.
 * The summary grouping gives a Total Score row per day, a score row per category, and the
 * parameter rows. The plain grouping gives parameter rows by category. The groups are then
 * flattened into one TredndsData list. The shared instance holds scoreParameterIds and
 * usedParameterIds, which tie each category score name to a generated negative id and keep
 * generated ids apart; both are emptied at the start of each getLocalTrendsEveryDayData call.
 */
package cyvorio.helthcius.patient.Graph;

import android.content.Context;

import com.google.gson.Gson;

import cyvorio.helthcius.custom.SetsDetailsGraph;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.joda.time.LocalDate;

public class TrendsUtility {
    /**
     * Created on first use and then shared, so scoreParameterIds carries over between calls until the
     * next getLocalTrendsEveryDayData clears it.
     */
    public static TrendsUtility instance;
    private HashMap<String, String> scoreParameterIds = new HashMap<>();
    /**
     * Ids already handed out for score rows and headers, so no two of them share an id.
     */
    private HashSet<String> usedParameterIds = new HashSet<>();

    /**
     * Creates the shared instance lazily, on the first call.
     */
    public static TrendsUtility getInstance() {
        if (instance == null) {
            instance = new TrendsUtility();
        }
        return instance;
    }

    /**
     * Returns null if any step throws, for instance when a day's dashboard lookup returned null
     * and todayDate is then set on it.
     */
    public TredndsData getLocalTrendsEveryDayData(Context context, CommonData callingCommonData, String fromDate, String toDate) {
        try {
            // Ids restart with each call, so header and score ids from an earlier call can be
            // handed out again.
            scoreParameterIds.clear();
            usedParameterIds.clear();
            LocalDate fromLocalDate = new LocalDate(fromDate);
            LocalDate toLocalData = new LocalDate(toDate);
            long cFToDt = 0, cTDateTime = 0;
            if (fromLocalDate.toDate().getTime() == toLocalData.toDate().getTime()) {
                cFToDt = fromLocalDate.toDate().getTime();
                cTDateTime = toLocalData.toDate().getTime();
            } else {
                cFToDt = fromLocalDate.toDate().getTime();
                cTDateTime = toLocalData.toDate().getTime();
            }

            // Yields one entry per day between the two dates, as computed by DateTimeUtility, and
            // each entry gives one dashboard below.
            ArrayList<LocalDate> days = DateTimeUtility.daysBetween(cFToDt, cTDateTime);
            ArrayList<DashBoardData> dashList = new ArrayList<DashBoardData>();
            DashBoardUtility dashBoardUtility = new DashBoardUtility();
            for (LocalDate localDate : days) {
                DashBoardData dashBoardData = null;
                // total score and category scores are looked up over all parameters
                if ("-1".equalsIgnoreCase(callingCommonData.parameter_id) || "score".equalsIgnoreCase(callingCommonData.data_type)) {
                    dashBoardData = getDashBoardDateForTrends(context, localDate.toDate().getTime());
                } else {
                    dashBoardData = getDashBoardDateForTrendsByParameterId(context, callingCommonData.parameter_id, localDate.toDate().getTime());
                }
                // LocalDate.toString gives yyyy-MM-dd. This value becomes the reported_on of score
                // rows and the fallback for parameter rows that have no reported time.
                dashBoardData.todayDate = localDate.toString();
                dashList.add(dashBoardData);
            }
            LinkedHashMap<String, ArrayList<CommonData>> mapData = null;
            // BOOLEAN parameters also take the summary path here, even though the per-day lookup
            // above fetches them by id.
            if ("-1".equalsIgnoreCase(callingCommonData.parameter_id) || "score".equalsIgnoreCase(callingCommonData.data_type) || "BOOLEAN".equalsIgnoreCase(callingCommonData.data_type)) {
                mapData = parseOverAllSummeryData(dashList);
            } else {
                mapData = parseLineGraphData(context, dashList);
            }
            TredndsData tredndsData = new TredndsData();
            tredndsData.data = new ArrayList<>();
            // For a score parameter, only the group whose key equals its name is returned, such as
            // "Total Score" or a category name followed by " Score", and no header rows are added.
            // A name with no group gives an empty list.
            if ("score".equalsIgnoreCase(callingCommonData.data_type)) {
                if (mapData.containsKey(callingCommonData.parameter_name)) {
                    ArrayList<CommonData> infoData = mapData.get(callingCommonData.parameter_name);
                    tredndsData.data.addAll(mapData.get(callingCommonData.parameter_name));
                }
                return tredndsData;
            }

            Iterator<Map.Entry<String, ArrayList<CommonData>>> iterator = mapData.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<CommonData>> mapEntry = iterator.next();
                // add blank objects for header....
                if (scoreParameterIds.containsKey(mapEntry.getKey())) {
                    CommonData blankCommonData = getParameterBlankObject(mapEntry.getKey().toString());
                    tredndsData.data.add(blankCommonData);
                }
                // Overwritten on each pass, so it ends as the last group's key.
                tredndsData.category = mapEntry.getKey();
                tredndsData.data.addAll(mapEntry.getValue());
            }
            Gson gson = new Gson();

            return tredndsData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flattens every day's tabs into category groups, stamping each tab with its day first so that
     * getParameterData can fall back to that day.
     */
    public LinkedHashMap<String, ArrayList<CommonData>> parseLineGraphData(Context context, ArrayList<DashBoardData> dashBoardDataArrayList) {

        LinkedHashMap<String, ArrayList<CommonData>> mapData = new LinkedHashMap<>();
        for (int i = 0; i < dashBoardDataArrayList.size(); i++) {
            DashBoardData dashBoardData = dashBoardDataArrayList.get(i);
            for (int j = 0; j < dashBoardData.dynamicTabs.size(); j++) {
                HomeTabsData tab = dashBoardData.dynamicTabs.get(j);
                tab.reportedOn = dashBoardData.todayDate;
                getParameterData(context, mapData, tab);

            }


        }
        return mapData;
    }

    /**
     * Adds one row per configured parameter of the tab to the group of its category, creating the
     * group on first use. Groups keep first-seen order when the map passed in is a LinkedHashMap.
     */
    private void getParameterData(Context context, HashMap<String, ArrayList<CommonData>> mapData, HomeTabsData tabs) {
        try {
            for (ConfigureParameterWithReportedData configureParameterWithReportedData : tabs.configureParameterWithReportedData) {
                String key = configureParameterWithReportedData.getCategory();
                ArrayList<CommonData> arrayList = null;
                if (mapData.containsKey(key)) {
                    arrayList = mapData.get(key);
                } else {
                    arrayList = new ArrayList<>();
                    mapData.put(key, arrayList);
                }
                CommonData commonData = new CommonData();
                // The parameter's own reported time is used when present; otherwise the tab's day
                // is used.
                commonData.reported_on = configureParameterWithReportedData.getReportedOn() != null ? DateTimeUtility.formatTime("yyyy-MM-dd", configureParameterWithReportedData.getReportedOn().getTimeInMillis()) : tabs.reportedOn;
                if (configureParameterWithReportedData.getConfiguredReportingTime() != null)
                    commonData.configured_reporting_time = DateTimeUtility.formatTime("HH:mm:ss", configureParameterWithReportedData.getConfiguredReportingTime().getTimeInMillis());
                commonData.reported_data1 = configureParameterWithReportedData.getReportedData1();
                commonData.parameter_name = configureParameterWithReportedData.getDisplayName();
                commonData.parameter_type = configureParameterWithReportedData.getDataType();
                commonData.data_type = configureParameterWithReportedData.getDataType();
                commonData.is_dual_type = configureParameterWithReportedData.isDualType();
                commonData.parameter_id = String.valueOf(configureParameterWithReportedData.getParameterId());

                // Set details are loaded only when a context is given. The summary path passes
                // null, so its SETS rows carry no set details.
                if ("SETS".equalsIgnoreCase(commonData.parameter_type) && context != null) {
                    commonData.reportedSetDetails = new ArrayList<>();
                    for (ReportedSetDetails reportedSetDetails : DataBaseClient.getInstance(context).
                            reportedDataDao().getReportedSetDetails(configureParameterWithReportedData.getReportedId())) {
                        SetsDetailsGraph setsDetailsGraph = new SetsDetailsGraph();
                        setsDetailsGraph.set_index = reportedSetDetails.getIndex();
                        setsDetailsGraph.repetition = reportedSetDetails.getRepetition();
                        setsDetailsGraph.weight = reportedSetDetails.getWeight();
                        setsDetailsGraph.isReported = true;
                        commonData.reportedSetDetails.add(setsDetailsGraph);
                    }
                }

                commonData.reported_data2 = configureParameterWithReportedData.getReportedData2() != null ? configureParameterWithReportedData.getReportedData2() : "";
                // The configured color is used only when a reading exists too. Otherwise, rows of
                // a Medications tab are Red and all others are Yellow.
                commonData.color_code = configureParameterWithReportedData.getColorCode() != null && configureParameterWithReportedData.getReportedData1() != null ?
                        configureParameterWithReportedData.getColorCode() : "Medications".equalsIgnoreCase(tabs.categoryDisplayName) ? "Red" : "Yellow";
                commonData.value_label1 = configureParameterWithReportedData.getValueLabel1() != null ? configureParameterWithReportedData.getValueLabel1() : "";
                commonData.value_label2 = configureParameterWithReportedData.getValueLabel2() != null ? configureParameterWithReportedData.getValueLabel2() : "";
                arrayList.add(commonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each day, the Total Score row goes first, then each tab's score row followed by that
     * tab's parameter rows. Map keys keep the order of first insertion, so Total Score is the
     * first group whenever at least one day is given.
     */
    public LinkedHashMap<String, ArrayList<CommonData>> parseOverAllSummeryData(ArrayList<DashBoardData> dashBoardDataArrayList) {
        LinkedHashMap<String, ArrayList<CommonData>> mapData = new LinkedHashMap<>();

        for (int i = 0; i < dashBoardDataArrayList.size(); i++) {
            DashBoardData dashBoardData = dashBoardDataArrayList.get(i);

            getTotalScore(mapData, dashBoardData);
            addParameterAndScore(mapData, dashBoardData);

        }

        return mapData;
    }

    private void addParameterAndScore(HashMap<String, ArrayList<CommonData>> mapData, DashBoardData dashBoardData) {

        for (int i = 0; i < dashBoardData.dynamicTabs.size(); i++) {
            HomeTabsData tab = dashBoardData.dynamicTabs.get(i);
            tab.reportedOn = dashBoardData.todayDate;
            getParameterScore(mapData, tab);
            getParameterData(null, mapData, tab);
        }

    }

    /**
     * Adds one day's score row to the group named after the category followed by " Score". The row
     * shows the tab percentage with a % sign.
     */
    private void getParameterScore(HashMap<String, ArrayList<CommonData>> mapData, HomeTabsData homeTabsData) {
        try {
            String categoryScoreName = homeTabsData.categoryDisplayName + " Score";
            ArrayList<CommonData> arrayList = null;
            if (mapData.containsKey(categoryScoreName)) {
                arrayList = mapData.get(categoryScoreName);
            } else {
                arrayList = new ArrayList<>();
                mapData.put(categoryScoreName, arrayList);
            }
            CommonData commonData = new CommonData();
            commonData.reported_on = homeTabsData.reportedOn;
            commonData.reporting_time = "00:00:00";
            commonData.reported_data1 = homeTabsData.percentage + "%";
            commonData.parameter_name = categoryScoreName;
            commonData.parameter_type = "score";
            // Every day's row for one category score reuses the id assigned the first time that
            // name was seen, so the whole group shares a single id.
            if (scoreParameterIds.containsKey(categoryScoreName)) {
                commonData.parameter_id = scoreParameterIds.get(categoryScoreName);
            } else {
                commonData.parameter_id = getUniqueParameterId();
                scoreParameterIds.put(categoryScoreName, commonData.parameter_id);
            }

            commonData.reported_data2 = "";
            commonData.color_code = "";
            commonData.value_label1 = "";
            commonData.value_label2 = "";
            arrayList.add(commonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTotalScore(HashMap<String, ArrayList<CommonData>> mapData, DashBoardData dashBoardData) {

        try {
            String categoryScoreName = "Total Score";
            ArrayList<CommonData> arrayList = null;
            if (mapData.containsKey(categoryScoreName)) {
                arrayList = mapData.get(categoryScoreName);
            } else {
                arrayList = new ArrayList<>();
                mapData.put(categoryScoreName, arrayList);
            }
            CommonData commonData = new CommonData();
            commonData.reported_on = dashBoardData.todayDate;
            commonData.reporting_time = "00:00:00";
            // The int cast drops any fractional part before the % sign is added.
            commonData.reported_data1 = (int) dashBoardData.healthScore.percentage + "%";
            commonData.parameter_name = categoryScoreName;
            commonData.parameter_type = "score";
            // Fixed at -1, which lies outside the -100 to -999 range of generated ids, so it never
            // matches one of them.
            commonData.parameter_id = "-1";
            commonData.reported_data2 = "";
            commonData.color_code = "";
            commonData.value_label1 = "";
            commonData.value_label2 = "";
            arrayList.add(commonData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every configured parameter with its report for the given day in milliseconds and
     * parses them into a dashboard. Returns null on any failure.
     */
    public DashBoardData getDashBoardDateForTrends(Context context, Long reportedDate) {
        try {
            List<ConfigureParameterWithReportedData> listconfigureParameterWithReportedData = DataBaseClient.getInstance(context).configuredParameterDao().getTodayConfiguredParameterForTrends(String.valueOf(reportedDate));
            return DashBoardUtility.getInstance().parsDashBoardData(context, listconfigureParameterWithReportedData, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getDashBoardDateForTrends but is limited to one parameter id.
     */
    public DashBoardData getDashBoardDateForTrendsByParameterId(Context context, String parameterId, Long time) {
        try {
            List<ConfigureParameterWithReportedData> listconfigureParameterWithReportedData = DataBaseClient.getInstance(context).configuredParameterDao().getTodayConfiguredParameterById(parameterId, String.valueOf(time));
            return DashBoardUtility.getInstance().parsDashBoardData(context, listconfigureParameterWithReportedData, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * nextInt(900) gives 0 to 899, and adding 100 gives 100 to 999, so ids run from "-100" to
     * "-999".
     */
    public static String getRandomParameterId() {
        Random r = new Random();
        int low = 100;
        int high = 1000;
        int result = r.nextInt(high - low) + low;
        return "-" + result;
    }

    /**
     * Draws again until the id is not in usedParameterIds, then records it, so ids within one call
     * are distinct.
     */
    private String getUniqueParameterId() {
        String id = getRandomParameterId();
        while (usedParameterIds.contains(id)) {
            id = getRandomParameterId();
        }
        usedParameterIds.add(id);
        return id;
    }

    /**
     * Header row placed before a score group. It also gives that name a fresh id in scoreParameterIds,
     * replacing the one its score rows carry.
     */
    private CommonData getParameterBlankObject(String parameterName) {
        try {
            CommonData commonData = new CommonData();
            commonData.reported_on = "";
            commonData.reporting_time = "";
            commonData.reported_data1 = "";
            commonData.parameter_name = "blank";
            commonData.parameter_type = "blank";
            commonData.parameter_id = getUniqueParameterId();
            scoreParameterIds.put(parameterName, commonData.parameter_id);
            commonData.reported_data2 = "";
            commonData.color_code = "";
            commonData.value_label1 = "";
            commonData.value_label2 = "";
            return commonData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
