/*
 * Shows one trends record as a combined line chart. The TredndsData passed in the launching intent
 * is grouped by day, laid out along the record's date list, and split into one line per reading
 * name. onCreate drives the whole path in a fixed order. First, manageRawData builds the day map
 * and, through setMaxyValue, fills minValue and maxValue. setYZAxisLabel then turns those values
 * into left-axis limits, the date list becomes the x labels in dateLinel, and reManageRawData
 * orders the days so that lineDataForDualPar can turn them into data sets. Each resume also
 * reports a screen view to Google Analytics.
 */
package cyvorio.helthcius.patient.Graph;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.ModelData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SystemVariableGraph extends DemoBase implements View.OnClickListener {

    private CombinedChart mChart;
    /**
     * X labels shared by the CombinedData and the LineData, one per date-list entry, so x index i
     * stands for the i-th date of the list.
     */
    private ArrayList<String> dateLinel;
    /**
     * Holds the first record seen by manageRawData; later records never replace it.
     */
    private CommonData commonData;
    private TredndsData tredndsData;
    private ImageView chartBack;
    private LinearLayout llBackBtn;
    private boolean isGraphBoolean;
    private final int itemcount = 12;
    private TextView txtGraphHeader;
    int defaultCount = 6;
    /**
     * -1 means no value has been seen yet. setMaxyValue widens these, and setYZAxisLabel reads
     * them, falling back to 0 and 300 while they still hold -1.
     */
    Float minValue = -1f, maxValue = -1f;
    Float rightMinValue = -1f, rightMaxValue = -1f;
    YAxis rightAxis;
    YAxis leftAxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_var_graph);

        chartBack = (ImageView) findViewById(R.id.chartBack);
        llBackBtn = (LinearLayout) findViewById(R.id.llBackBtn);
        txtGraphHeader = (TextView) findViewById(R.id.txtGraphHeader);
        llBackBtn.setOnClickListener(this);
        mChart = (CombinedChart) findViewById(R.id.chart1);

        mChart.setDescription("");
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // Lines are drawn after bars, bubbles and candles, so they sit on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // The right axis is hidden and lineDataForDualPar binds every data set to the left axis,
        // so only the left axis limits shape the chart.
        rightAxis.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(1);
        // This second position call replaces BOTH_SIDED, so x labels appear only at the bottom.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Ten labels, not forced to exact positions, spread over the range that setYZAxisLabel
        // sets.
        leftAxis.setLabelCount(10, false);

        // The record arrives serialized under KEY_TRENDS inside the KEY_BUNDLE extra.
        final Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE");
        if (bundle != null) {
            tredndsData = (TredndsData) bundle.getSerializable("KEY_TRENDS");
        }
        if (tredndsData.header != null) {
            txtGraphHeader.setText(tredndsData.header);
        }
        // This must run before setYZAxisLabel, because it is the only caller of setMaxyValue and
        // so the only place the axis min and max get filled.
        final HashMap<String, ArrayList<ModelData>> map = manageRawData();
        //  set Y label and Z Axis
        setYZAxisLabel();
        ArrayList<String> xVals = new ArrayList<String>();
        if (tredndsData.dateList != null) {
            dateLinel = new ArrayList<>();
            // An entry with parts A/B/C gives the label C/B. reManageRawData turns the same entry
            // into the key C/B/A.
            for (String date : tredndsData.dateList) {
                String[] datearray = date.split("/");
                String name = datearray[2] + "/" + datearray[1];
                String newData = datearray[2] + "/" + datearray[1];
                xVals.add(newData);
                dateLinel.add(newData);
            }
        }
        CombinedData data = new CombinedData(dateLinel);
        // reManageRawData supplies the days in date-list order, which lineDataForDualPar relies on
        // to give each day its x index.
        data.setData(lineDataForDualPar(reManageRawData(map)));
        mChart.setData(data);
        mChart.invalidate();
        mChart.animateY(2000);

    }


    /**
     * Builds one LineDataSet per reading name. Days are visited in map order, and dateIndex rises
     * for every day, even one with no readings, so a reading's x index is its day's position in
     * dateLinel. Example: with three days, readings on the first and third give entries at x 0 and
     * 2 and leave a gap at 1. Returns null if anything throws.
     */
    private LineData lineDataForDualPar(HashMap<String, ArrayList<ModelData>> map) {
        try {
            int lineColor = 0;
            ArrayList<ArrayList<Entry>> lineEntriesList = new ArrayList<>();
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            LinkedHashMap<String, ArrayList<Entry>> lineEntriesMap = new LinkedHashMap<>();
            int dateIndex = 0;
            for (String key : map.keySet()) {
                ArrayList<ModelData> dataArrayList = map.get(key);
                for (ModelData modelData : dataArrayList) {
                    System.out.println("");
                    if (modelData == null || TextUtils.isEmpty(modelData.value)) {
                        continue;
                    }
                    // A non-numeric value is skipped too, leaving a gap like an empty one.
                    float value;
                    try {
                        value = Float.parseFloat(modelData.value);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (lineEntriesMap != null) {
                        // The first sighting of a name opens its series. LinkedHashMap keeps
                        // series in first-seen order, and that order decides their colors below.
                        if (!lineEntriesMap.containsKey(modelData.name)) {
                            lineEntriesMap.put(modelData.name, new ArrayList<Entry>());
                        }
                    }
                    lineEntriesMap.get(modelData.name).add(new Entry(value, dateIndex));
                }
                dateIndex++;
            }
            int index = 0;

            Iterator it = lineEntriesMap.entrySet().iterator();
            int[] graphColors = getResources().getIntArray(R.array.graph_color);
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                ArrayList<Entry> entries = (ArrayList<Entry>) entry.getValue();
                LineDataSet set = new LineDataSet(entries, entry.getKey().toString());
                set.setLineWidth(2.5f);
                // Only the first seven series get a palette color; any later series keeps the data
                // set's default color.
                switch (index) {
                    case 0:
                        lineColor = getResources().getColor(R.color.graph_index1);
                        set.setColor(lineColor);
                        break;
                    case 1:
                        lineColor = getResources().getColor(R.color.graph_index2);
                        set.setColor(lineColor);
                        break;
                    case 2:
                        lineColor = getResources().getColor(R.color.graph_index3);
                        set.setColor(lineColor);
                        break;
                    case 3:
                        lineColor = getResources().getColor(R.color.graph_index4);
                        set.setColor(lineColor);
                        break;
                    case 4:
                        lineColor = getResources().getColor(R.color.graph_index5);
                        set.setColor(lineColor);
                        break;
                    case 5:
                        lineColor = getResources().getColor(R.color.graph_index6);
                        set.setColor(lineColor);
                        break;
                    case 6:
                        lineColor = getResources().getColor(R.color.graph_index7);
                        set.setColor(lineColor);
                        break;
                }


                index++;

                set.setCircleColor(Color.BLACK);
                set.setCircleRadius(4.5f);
                set.setHighLightColor(Color.rgb(244, 117, 117));
                set.setDrawValues(true);
                set.setAxisDependency(YAxis.AxisDependency.LEFT);
                dataSets.add(set); // add the datasets
                lineEntriesList.add(entries);

            }
            LineData d = new LineData(dateLinel, dataSets);
            return d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Maps each day key to that record's readings. reported_on with parts A-B-C gives the key
     * C/B/A, the same form reManageRawData builds from the date list. If two records fall on one
     * day, only the later list is kept, though both still feed the min and max. Returns null if
     * any record throws, for example when reported_on has fewer than three parts.
     */
    private HashMap<String, ArrayList<ModelData>> manageRawData() {
        try {
            HashMap<String, ArrayList<ModelData>> map = new HashMap<String, ArrayList<ModelData>>();
            for (CommonData commonData : tredndsData.data) {
                String dataWithTime = commonData.reported_on;
                String datearray[] = dataWithTime.split("-");
                String date = datearray[2] + "/" + datearray[1] + "/" + datearray[0];
                if (this.commonData == null) {
                    this.commonData = commonData;
                }
                setMaxyValue(commonData);

                map.put(date, commonData.subCategory);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the map in date-list order. A day with no record gets an empty list, so it still
     * takes an x slot.
     */
    private LinkedHashMap<String, ArrayList<ModelData>> reManageRawData(HashMap<String, ArrayList<ModelData>> map) {
        try {
            LinkedHashMap<String, ArrayList<ModelData>> linkHashMap = new LinkedHashMap<>();
            for (String dateForList : tredndsData.dateList) {
                String datearray[] = dateForList.split("/");
                String date = datearray[2] + "/" + datearray[1] + "/" + datearray[0];
                if (map.containsKey(date)) {
                    ArrayList<ModelData> aLModelData = map.get(date);
                    linkHashMap.put(date, aLModelData);
                } else {
                    ArrayList<ModelData> aLModelData = new ArrayList<>();
                    linkHashMap.put(date, aLModelData);
                }
            }
            return linkHashMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Widens minValue and maxValue with each non-empty reading of one record. Example: starting
     * from -1, readings 80 and 120 give a min of 80 and a max of 120.
     */
    private void setMaxyValue(CommonData commonData) {
        try {
            ArrayList<ModelData> modelDataArrayList = commonData.subCategory;
            for (ModelData modelData : modelDataArrayList) {
                if (TextUtils.isEmpty(modelData.value)) {
                    continue;
                }
                Float value = Float.parseFloat(modelData.value);
                if (maxValue < value) {
                    maxValue = value;
                }
                if (minValue > value || minValue == -1) {
                    minValue = value;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads the left axis by 10 on each side, but lowers the minimum only when it is at least 10.
     * Example: values 72 to 128 give an axis from 62 to 138; with no values both stay -1 and the
     * axis runs from 0 to 300.
     */
    private void setYZAxisLabel() {
        try {
            if (minValue != -1f) {
                if (minValue >= 10) {
                    minValue = minValue - 10;
                }
                leftAxis.setAxisMinValue(minValue);
            } else {
                leftAxis.setAxisMinValue(0);
            }
            if (maxValue != -1f) {
                maxValue = maxValue + 10;
                leftAxis.setAxisMaxValue(maxValue);
            } else {
                leftAxis.setAxisMaxValue(300);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen each time it comes to the foreground, named by the party role
        // followed by the screen's string resource.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.sets_graph_screen));
    }

    /**
     * Turns off the tracker's automatic activity tracking and sends one screen view under the
     * given name. Any failure, including an application that is not a Cyvorio, is only printed.
     */
    public void googleNotify(Application application, String name) {
        try {
            Tracker tracker = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(name);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back area is wired to this listener, and it acts like the system back button.
        int id = view.getId();
        if (id == R.id.llBackBtn) {
            onBackPressed();
        }
    }
}
