/*
 * Plots the records of a TredndsData response on a landscape line chart, with dates along the x
 * axis and one or two lines. update receives the response. manageRawData groups the readings by
 * day and tracks the y range, and reManageRawData lays the days out in dateList order, padded to
 * entriesPerDate slots. lineDataForDualPar or lineDataForBoolPar then turns the slots into
 * entries, and madeSets styles them. The first record, kept in commonData, sets the legend text
 * and decides between Yes/No answers plotted as 1 and 0 or numbers, which may hold two
 * comma-joined values. The labels in dateLinel and the entry x indexes both use entriesPerDate, so
 * it must be final before either is built.
 */
package cyvorio.helthcius.patient.Graph;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.model.UserScoreModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class HealthScoreLineChartActivity extends AbstractFragmentActivity implements View.OnClickListener{
    private RelativeLayout rlHealthScoreGraphMain;
    private ImageView chartBack;
    private LinearLayout llBackBtn;
    LineChart chart;
    private TextView txtGraphHeader;
    /**
     * Holds the last response given to update. update overwrites its dateList with the full day
     * range before the records are grouped.
     */
    private TredndsData tredndsData;
    /**
     * Holds the first record of the response, captured once by manageRawData. Its labels and
     * parameter_type feed madeSets, and its reported_data1 decides boolean mode in update.
     */
    private CommonData commonData;
    /**
     * Holds the x-axis labels, entriesPerDate strings per date. They are built in update and
     * handed to every LineData, so they must exist before generateDataLine runs.
     */
    private ArrayList<String> dateLinel;
    /**
     * Set in update when the first record's reported_data1 is not numeric. It selects
     * lineDataForBoolPar and adds the Yes/No suffix to the legend.
     */
    private boolean isGraphBoolean;

    /**
     * Every date owns this many consecutive x slots. reManageRawData pads each date's readings
     * with nulls up to this count, and update() writes one label plus blanks per date, so an x
     * index points at the same date in both. With 6, the third date's first reading sits at x =
     * 12. manageRawData raises it to the most readings on one date.
     */
    int entriesPerDate = 6;
    /**
     * Running y bounds kept by setMaxyValue, where -1 marks minValue as not yet set. Like
     * commonData, isGraphBoolean and entriesPerDate, these fields are not reset when update runs
     * again.
     */
    Float minValue = -1f, maxValue = -1f;

    UserScoreModel userScoreModel = new UserScoreModel();

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.health_score_line_chart_activity);
            rlHealthScoreGraphMain = (RelativeLayout) findViewById(R.id.rlHealthScoreGraphMain);
            chartBack = (ImageView) findViewById(R.id.chartBack);
            llBackBtn = (LinearLayout) findViewById(R.id.llBackBtn);
            chart = (LineChart) findViewById(R.id.chart);
            txtGraphHeader = (TextView) findViewById(R.id.txtGraphHeader);
            chart.setDescription("");
            chart.setDrawGridBackground(false);
            llBackBtn.setOnClickListener(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            XAxis xAxis = chart.getXAxis();
            xAxis.setTextSize(12f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setSpaceBetweenLabels(1);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return userScoreModel;
    }

    /** TODO : Made LineDataSet for graph and manage graph lines and points **/
    private ArrayList<ILineDataSet> madeSets(ArrayList<Entry> yVal1, ArrayList<Entry> yVal2){
        try {
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            if (yVal1 != null) {
                String valueLabel = "";
                // In boolean mode the legend falls back to parameter_type when value_label1 is
                // null, and gets the 1/0 key appended.
                if (isGraphBoolean)
                    valueLabel = (commonData.value_label1 != null ? commonData.value_label1 : commonData.parameter_type) + "(1 - Yes, 0 - No)";
                else
                    valueLabel = commonData.value_label1;

                // Numeric mode has the same fallback, applied after the branch above.
                if (valueLabel == null)
                    valueLabel = commonData.parameter_type;

                LineDataSet set1 = new LineDataSet(yVal1, valueLabel);
                set1.setLineWidth(2.5f);
                set1.setColor(Color.RED);
                set1.setCircleColor(Color.BLACK);
                set1.setCircleRadius(4.5f);
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawValues(true);
                dataSets.add(set1);
            }
            if (yVal2 != null){
                LineDataSet set2 = new LineDataSet(yVal2, commonData.value_label2);
                set2.setLineWidth(2.5f);
                set2.setColor(Color.BLUE);
                set2.setCircleColor(Color.BLACK);
                set2.setCircleRadius(4.5f);
                set2.setHighLightColor(Color.rgb(255, 198, 45));
                set2.setDrawValues(true);
                dataSets.add(set2);
            }
            return dataSets;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /** TODO : Take Data-list with value and return separated data for showing in graph view **/
    private HashMap<String, ArrayList<String>> manageRawData(){
        try {
            HashMap<String, ArrayList<String>> tempmap = new HashMap<>();
            String value = "";
            ArrayList<String> tempDataList;
            for (CommonData commonData : tredndsData.data) {
                String[] temp = commonData.reported_on.split("-");
                String dateKey = temp[2] + "/" + temp[1] + "/" + temp[0];
                // Only the first record is kept. Later updates keep the record stored by an
                // earlier call.
                if (this.commonData == null)
                    this.commonData = commonData;

                // Set Max Value for Y-Axis
                setMaxyValue(commonData);
                // Two-value records are stored as one comma-joined string, which
                // lineDataForDualPar splits again.
                if (commonData.is_dual_type && commonData.reported_data2 != null)
                    value = commonData.reported_data1 + "," + commonData.reported_data2;
                else
                    value = commonData.reported_data1;

                if (tempmap.containsKey(dateKey)) {
                    tempDataList = tempmap.get(dateKey);
                    tempDataList.add(value);
                    // entriesPerDate only grows. Example: a day with 8 readings raises it from 6
                    // to 8 for every day.
                    if (tempDataList.size() > entriesPerDate)
                        entriesPerDate = tempDataList.size();
                } else {
                    tempDataList = new ArrayList<>();
                    tempDataList.add(value);
                    tempmap.put(dateKey, tempDataList);
                }
            }
            // HashMap order is arbitrary. reManageRawData restores date order from dateList.
            return tempmap;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /** TODO : Re-manage TreandData according date show graph and map with same date with in resoponse data **/
    private LinkedHashMap<String, ArrayList<String>> reManageRawData(HashMap<String, ArrayList<String>> tempMap){
        try {
            LinkedHashMap<String, ArrayList<String>> linkedHashMap = new LinkedHashMap<>();
            ArrayList<String> tempDataList=null;
            String dateKey = "";
            for (String dated : tredndsData.dateList) {
                String[] temp = dated.split("/");
                // The dateList parts are flipped in the same way, so the key matches the one
                // manageRawData built from reported_on.
                dateKey = temp[2] + "/" + temp[1] + "/" + temp[0];
                if (tempMap.containsKey(dateKey)){
                    tempDataList = tempMap.get(dateKey);
                    int missing = entriesPerDate - tempDataList.size();
                    if (missing > 0){
                        for (int i = 0; i < missing; i++){
                            tempDataList.add(null);
                        }
                    }
                }else {
                    tempDataList = new ArrayList<>();
                    for (int i=0; i < entriesPerDate; i++){
                        tempDataList.add(null);
                    }
                }
                linkedHashMap.put(dateKey, tempDataList);
            }
            return linkedHashMap;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /** TODO : Arrange single or dual data into separate sets and return Line-data for Chart Library**/
    private LineData lineDataForDualPar(int index, LinkedHashMap<String, ArrayList<String>> linkedHashMap){
        ArrayList<Entry> yValList1, yValList2;
        float tempValue = 0;
        try {
            yValList1 = new ArrayList<Entry>();
            yValList2 = new ArrayList<Entry>();
            int yAxisIndex = 0;
            // LinkedHashMap iteration follows dateList order, which keeps the x indexes aligned
            // with dateLinel.
            for (String key : linkedHashMap.keySet()){
                for (String value2 : linkedHashMap.get(key)) {
                    if (value2 != null && value2.trim().length() > 0) {
                        // A comma-joined value puts its first part on the first line and its
                        // second part on the second line, at the same x.
                        if (value2 != null && value2.contains(",")) {
                            String[] valueArray = value2.split(",");
                            if (valueArray.length > 0 && valueArray[0] != null) {
                                tempValue = Float.parseFloat(valueArray[0]);
                                Entry entry = new Entry(tempValue, yAxisIndex);
                                yValList1.add(entry);
                            }
                            if (valueArray.length > 1 && valueArray[1] != null){
                                tempValue = Float.parseFloat(valueArray[1]);
                                Entry entry = new Entry(tempValue, yAxisIndex);
                                yValList2.add(entry);
                            }
                        }else {
                            tempValue = Float.parseFloat(value2);
                            Entry entry = new Entry(tempValue, yAxisIndex);
                            yValList1.add(entry);
                        }
                    }
                    // The index advances on null and blank slots too, so x = dayPosition *
                    // entriesPerDate + slot. Example: with 6 slots, the third reading of the
                    // second day sits at x = 8.
                    yAxisIndex++;
                }
            }
            // A second list with no entries is passed as null, so only one set is drawn.
            ArrayList<ILineDataSet> dataSets = madeSets(yValList1, yValList2.isEmpty() ? null : yValList2);
            LineData lineData = new LineData(dateLinel, dataSets);
            return lineData;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /** TODO : Arrange and prepare for Boolean value data and add into LineData **/
    private LineData lineDataForBoolPar (int index, LinkedHashMap<String, ArrayList<String>> linkedHashMap){
        ArrayList<Entry> yValList1;
        int yAxisIndex = 0;
        try {
            yValList1 = new ArrayList<Entry>();
            for (String key : linkedHashMap.keySet()) {
                for (String value : linkedHashMap.get(key)) {
                    if (value != null && value.trim().length() > 0) {
                        if (value.equals("Yes")){
                            Entry entry = new Entry(1f, yAxisIndex);
                            yValList1.add(entry);
                        }else if (value.equals("No")){
                            Entry entry = new Entry(0f, yAxisIndex);
                            yValList1.add(entry);
                        }
                    }
                    yAxisIndex++;
                }
            }
            ArrayList<ILineDataSet> dataSets = madeSets(yValList1, null);
            LineData d = new LineData(dateLinel, dataSets);
            return d;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /** TODO : Take HashMap<String, ArrayList<String>> to Separate on Single/Double and Return Data on success else null **/
    private LineData generateDataLine(int cnt, HashMap<String, ArrayList<String>> map) {
        try {
            LinkedHashMap<String, ArrayList<String>> linkedHashMap = reManageRawData(map);
            if (isGraphBoolean)
                return lineDataForBoolPar(cnt, linkedHashMap);
            else
                return lineDataForDualPar(cnt, linkedHashMap);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Widens minValue and maxValue to include this record's readings. A null reading counts as 0.
     * A non-numeric reading, such as Yes/No, throws inside the try, and the bounds stay as they
     * were.
     */
    private void setMaxyValue(CommonData  commonData){
        try {
            Float rd1 = 0f, rd2 = 0f;
            if (commonData.reported_data1 != null)
                rd1 = Float.parseFloat(commonData.reported_data1);
            if (commonData.reported_data2 != null)
                rd2 = Float.parseFloat(commonData.reported_data2);
            if (commonData.is_dual_type){
                // Example: a first dual record with 120 and 80 sets minValue to 120, then lowers
                // it to 80. Since 120 is larger, maxValue becomes 120.
                if (minValue > rd1 || minValue == -1f)
                    minValue = rd1;
                if (minValue > rd2)
                    minValue = rd2;
                if (rd1 > rd2){
                    if (maxValue < rd1)
                        maxValue = rd1;
                }else
                if (maxValue < rd2)
                    maxValue = rd2;
            }else {
                if (maxValue < rd1)
                    maxValue = rd1;

                if (minValue > rd1 || minValue == -1f)
                    minValue = rd1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llBackBtn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data != null && data instanceof TredndsData) {
                tredndsData = (TredndsData) data;
                if (tredndsData.success) {
                    if (tredndsData.data != null && tredndsData.data.size() > 0) {
                        // The first and last records set the day range, so the response is
                        // expected in date order.
                        String front = tredndsData.data.get(0).reported_on;
                        String end = tredndsData.data.get(tredndsData.data.size() - 1).reported_on;

                        tredndsData.dateList = Util.getList(Util.getMinTime(0, front), Util.getMaxTime(1, end));
                        LineData  d = null;
                        YAxis leftAxis = chart.getAxisLeft();
                        // Ten labels on the left axis. The right axis is kept but hidden.
                        leftAxis.setLabelCount(10, false);
                        YAxis rightAxis = chart.getAxisRight();
                        rightAxis.setDrawLabels(false);
                        rightAxis.setDrawGridLines(false);
                        rightAxis.disableGridDashedLine();
                        // Must run before the checks below, because it sets commonData, minValue
                        // and maxValue.
                        HashMap<String, ArrayList<String>> tempmap = manageRawData();
                        if (commonData != null){
                            if (commonData.reported_data1 != null && !Util.isNumeric(commonData.reported_data1)){
                                isGraphBoolean = true;
                                leftAxis.setAxisMinValue(0f);
                                leftAxis.setAxisMaxValue(1f);
                            }else {
                                if (minValue != null) {
                                    // The minimum is lowered by 10 only when it is at least 10.
                                    // Example: 72 becomes 62, while 8 stays 8.
                                    if (minValue >= 10)
                                        minValue = minValue - 10;

                                    leftAxis.setAxisMinValue(minValue);
                                }else {
                                    leftAxis.setAxisMinValue(0);
                                }

                                if (maxValue != null) {
                                    // Example: a maximum reading of 140 puts the top of the axis
                                    // at 150.
                                    maxValue = maxValue + 10;
                                    leftAxis.setAxisMaxValue(maxValue);
                                } else {
                                    leftAxis.setAxisMaxValue(300);
                                }
                            }
                        }
                        if (tredndsData.dateList != null){
                            String dateLabel = "";
                            dateLinel = new ArrayList<>();
                            for (String date : tredndsData.dateList){
                                String[] astr = date.split("/");
                                dateLabel = astr[2] + "/" + astr[1];
                                // Each date gets its label on the first of its slots and blanks on
                                // the others. This matches the padding from reManageRawData.
                                // The label is the third field of the dateList entry, then the
                                // second.
                                for (int i=0; i < entriesPerDate; i++)
                                    if (i == 0)
                                        dateLinel.add(dateLabel);
                                    else
                                        dateLinel.add("");
                            }
                        }
                        // Built after dateLinel, because LineData takes those labels as its x
                        // values.
                        d = generateDataLine(1, tempmap);
                        chart.setData(d);
                        // Animates the x axis over 750 milliseconds.
                        chart.animateX(750);
                        return;
                    }
                }
                // Reached when the response failed or had no records. The chart keeps whatever it
                // showed before.
                String errMsg = tredndsData.error;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String path = Config.getPartyRoleName() + getString(R.string.line_graph_screen);
        googleNotify(getApplication(), path);
    }

    /**
     * Sends one screen view to Google Analytics under the given path, with automatic activity
     * tracking turned off. Any failure is printed and ignored.
     */
    public void googleNotify(Application application, String path) {
        try {
            // The cast requires the application class to be Cyvorio. Any other class throws into
            // the catch.
            Cyvorio        cyvorio = (Cyvorio) application;
            Tracker tracker      = Util.getGoogleAnalyticsTracker(cyvorio
                    .getDefaultAnalyst());
            tracker.enableAutoActivityTracking(false);
            // The screen name is set on the tracker before sending, so the screen-view hit carries
            // it.
            tracker.setScreenName(path);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
