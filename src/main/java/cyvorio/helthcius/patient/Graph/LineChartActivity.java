/*
 * Shows trend readings from the intent's bundle as a landscape line chart. setupView runs
 * manageRawData first. That groups the readings by day, keeps the first reading in commonData,
 * tracks the y range in minValue/maxValue and widens slotsPerDate. Next it sets the y-axis range,
 * then builds one x label slot per reading position. Last, generateDataLine orders the days by
 * dateList and plots Yes/No values or one or two numeric series. The label list and the day
 * padding both need the final slotsPerDate, so manageRawData must run before either. Each resume
 * sends a Google Analytics screen view.
 */
package cyvorio.helthcius.patient.Graph;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Set;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class LineChartActivity extends AbstractFragmentActivity implements View.OnClickListener{

	LineChart chart;
	private ImageView chartBack;
	private LinearLayout llBackBtn;
	private TextView txtGraphHeader;
	/**
	 * Set in setupView before generateDataLine reads it, when the first reading's first value is
	 * not numeric.
	 */
	private boolean isGraphBoolean;
	/**
	 * First reading seen by manageRawData; its labels and first value drive the chart legend and
	 * the Yes/No choice.
	 */
	private CommonData commonData;
	private TredndsData tredndsData;
	/**
	 * One x label per slot, slotsPerDate per date: the date at the first slot and blanks after it.
	 */
	private ArrayList<String>dateLinel;
	// number of x-axis slots reserved for each date
	int slotsPerDate=6;
	/**
	 * -1 marks "not set yet"; setMaxyValue replaces minValue on the first reading it can parse.
	 */
	Float minValue=-1.0f;
	Float maxValue=-1.0f;

	/**
	 * cnt is passed along but the builders do not read it. A null result from any step gives the
	 * chart no data.
	 */
	private LineData generateDataLine(int cnt, HashMap<String,ArrayList<String>> map) {
		try {
			LinkedHashMap<String,ArrayList<String>> finalMap=reManageRawData(map);
			if(isGraphBoolean)
				return lineDataForBoolPar(cnt,finalMap);
			return lineDataForDualPar(cnt,finalMap);
		}
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

    /**
     * Each value takes one x index, so the blank padding leaves gaps. Example with slotsPerDate 6:
     * days [Yes, null×5] and [No, null×5] give entries (1 at x 0) and (0 at x 6), under the two
     * date labels.
     */
    private LineData lineDataForBoolPar(int cnt, LinkedHashMap<String,ArrayList<String>> map) {
		try {
			ArrayList<Entry> values1 = new ArrayList<>();
        	Set<String>keySet=map.keySet();
        	Iterator<String> keyItr = keySet.iterator();
        	int xAxisCount=0;
        	while (keyItr.hasNext()) {
				String key = keyItr.next();
				ArrayList<String> listyesNo = map.get(key);
				for (String value : listyesNo) {
					if (value != null && value.trim().length() > 0) {
						if (value.equals("Yes")) {
							Entry entry = new Entry(1, xAxisCount);
							values1.add(entry);
						} else if (value.equals("No")) {
							Entry entry = new Entry(0, xAxisCount);
							values1.add(entry);
						}
					}
					xAxisCount++;
				}
			}
            ArrayList<ILineDataSet> sets = madeSets(values1,null);
            LineData data1 = new LineData(dateLinel,sets);
			return data1;
		}
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * "120,80" puts 120 in the red set and 80 in the blue set at the same x. "120," splits to one
	 * part, so only the red point is added. A plain number goes to red only. Any non-numeric text
	 * throws, and the catch returns null.
	 */
	private LineData lineDataForDualPar(int cnt,LinkedHashMap<String,ArrayList<String>> map) {
		try {
			ArrayList<Entry> values1 = new ArrayList<>();
			ArrayList<Entry> values2 = new ArrayList<>();
        	Set<String>keySet=map.keySet();
        	Iterator<String> keyItr = keySet.iterator();
        	int xAxisCount =0;
        	while (keyItr.hasNext()) {
        		String key = keyItr.next();
				ArrayList<String> listyesNo = map.get(key);
				for (String value : listyesNo) {
					if (value != null && value.trim().length() > 0) {
						if (value.contains(",")) {
							String[] arVal = value.split(",");
							float top;
							if (arVal.length > 0 && arVal[0] != null) {
								top = Float.parseFloat(arVal[0]);
								Entry entry = new Entry(top, xAxisCount);
								values1.add(entry);
							}
							if (arVal.length > 1 && arVal[1] != null) {
								top = Float.parseFloat(arVal[1]);
								Entry entry = new Entry(top, xAxisCount);
								values2.add(entry);
							}
						} else {
							float top = Float.parseFloat(value);
							Entry entry = new Entry(top, xAxisCount);
							values1.add(entry);
						}
					}
					xAxisCount++;
				}
			}
            // A blue set is drawn only when at least one pair carried a second number.
            ArrayList<ILineDataSet> sets = madeSets(values1,values2.isEmpty()?null:values2);
            LineData data1 = new LineData(dateLinel,sets);
			return data1;
		}
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	private ArrayList<ILineDataSet> madeSets(ArrayList<Entry> values1,ArrayList<Entry> values2) {
		try {
			ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
			if (values1 != null) {
				String label;
				// The parameter_type fallback applies when there is no value label. Boolean
				// charts then append the legend text.
				label = commonData.value_label1;
				if (label == null)
					label = commonData.parameter_type;
				if (isGraphBoolean)
					label = label + "(1 - Yes, 0 - No)";
				LineDataSet d1 = new LineDataSet(values1, label);
				d1.setLineWidth(2.5f);
				d1.setColor(Color.RED);
				d1.setCircleColor(Color.BLACK);
				d1.setCircleRadius(4.5f);
				d1.setHighLightColor(Color.rgb(244, 117, 117));
				d1.setDrawValues(true);
				sets.add(d1);
			}

			// Boolean charts, and charts without second values, pass null here and get only the
			// red set.
			if (values2 != null) {
				LineDataSet d2 = new LineDataSet(values2, commonData.value_label2);
				d2.setLineWidth(2.5f);
				d2.setColor(Color.BLUE);
				d2.setCircleColor(Color.BLACK);
				d2.setCircleRadius(4.5f);
				d2.setHighLightColor(Color.rgb(255, 198, 45));
				d2.setDrawValues(true);
				sets.add(d2);
			}
			return sets;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Groups the readings by day in a HashMap, which loses their order; reManageRawData restores
	 * it. reported_on is split on "-" and its three parts are reversed, so A-B-C becomes key
	 * C/B/A. Dual readings are stored as "first,second", with an empty second part when
	 * reported_data2 is null.
	 */
	private HashMap<String,ArrayList<String>> manageRawData(){
		try {
			HashMap<String, ArrayList<String>> map = new HashMap<>();
			ArrayList<CommonData> list = tredndsData.data;
			for (CommonData cd : list) {
				String reportOn=cd.reported_on;
				String[]arReportOn=reportOn.split("-");
				reportOn=arReportOn[2]+"/"+arReportOn[1]+"/"+arReportOn[0];
				if(commonData==null)
					commonData=cd;
				// Runs before the BOOLEAN fix-up below. A "Yes"/"No" value fails to parse inside
				// setMaxyValue and leaves the range unchanged.
				setMaxyValue(cd);
				String value;
				if(cd.is_dual_type)
					value=cd.reported_data1+","+(cd.reported_data2==null?"":cd.reported_data2);
				else {
				    if("BOOLEAN".equals(cd.data_type) && cd.reported_data1==null)
				        cd.reported_data1="No";
				    value=cd.reported_data1;
				}
				if(map.containsKey(reportOn)){
					ArrayList<String>listyesNo=map.get(reportOn);
					listyesNo.add(value);
					// slotsPerDate only grows. A day with 8 readings makes every date take 8
					// slots.
					if(listyesNo.size()>slotsPerDate)
						slotsPerDate=listyesNo.size();
				}
				else{
					ArrayList<String>listyesNo=new ArrayList<>();
					listyesNo.add(value);
                    map.put(reportOn,listyesNo);
				}
			}
			return map;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

    /**
     * Builds the days in dateList order. The parts of each entry are reversed to match the keys
     * from manageRawData. Readings whose day is not in dateList are dropped. A listed day with no
     * readings gets slotsPerDate nulls, so its label slot stays empty.
     */
    private LinkedHashMap<String,ArrayList<String>> reManageRawData(HashMap<String,ArrayList<String>> map){
    	try {
			LinkedHashMap<String, ArrayList<String>> finalMap = new LinkedHashMap<>();
			ArrayList<String> listOfDates = tredndsData.dateList;
			for (String date : listOfDates) {
				ArrayList<String> listDatas;
				String[] darray = date.split("/");
				String dateKey = darray[2] + "/" + darray[1] + "/" + darray[0];
				if(map.containsKey(dateKey)) {
					listDatas = map.get(dateKey);
					// Pads the day to exactly slotsPerDate entries so the next date starts on its
					// own label slot. manageRawData has raised slotsPerDate to the busiest day.
					int noOfSlotLeft=slotsPerDate-listDatas.size();
					for(int xs=0;xs<noOfSlotLeft;xs++)listDatas.add(null);
				}
				else{
					listDatas =new ArrayList<>();
					for(int x=0;x<slotsPerDate;x++)listDatas.add(null);
				}
				finalMap.put(dateKey,listDatas);
			}
			return finalMap;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}


	}

	/**
	 * Widens minValue/maxValue with one reading. An unparseable reported_data1 throws and is
	 * caught, so the range is unchanged. For dual readings, an absent second value counts as 0.
	 * Example: dual 120 and 80 on the first reading gives min 80 and max 120.
	 */
	private void setMaxyValue(CommonData cd){
		try {
			Float value1=0.0f;
			Float value2=0.0f;
			if (cd.reported_data1 != null && !TextUtils.isEmpty(cd.reported_data1)) {
				value1=Float.parseFloat(cd.reported_data1);
			}
			if (cd.reported_data2 != null && !TextUtils.isEmpty(cd.reported_data2)) {
				if(Util.isNumeric(cd.reported_data2))
					value2=Float.parseFloat(cd.reported_data2);
			}
			if (cd.is_dual_type) {
				if(minValue>value1 || minValue==-1)
					minValue=value1;
				if(minValue>value2)
					minValue=value2;
				if(value1>value2){
					if(maxValue<value1)
						maxValue=value1;
				}else if(maxValue<value2)
					maxValue=value2;

			} else {
				if(maxValue<value1)
					maxValue=value1;
				if(minValue>value1 || minValue==-1)
					minValue=value1;
			}


		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	protected BasicModel createModel() {
		return null;
	}
	
	@Override
	protected void setupView(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.line_chart);
			this.chartBack = (ImageView) findViewById(R.id.chartBack);
			this.llBackBtn = (LinearLayout) findViewById(R.id.llBackBtn);
			this.chart = (LineChart) findViewById(R.id.chart);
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

			YAxis leftAxis = chart.getAxisLeft();
			leftAxis.setLabelCount(10, false);

			YAxis rightAxis = chart.getAxisRight();
			rightAxis.setDrawLabels(false);
			rightAxis.setDrawGridLines(false);
			rightAxis.disableGridDashedLine();

			Intent intent = getIntent();
			Bundle mBundle = intent.getBundleExtra("KEY_BUNDLE");

			if (mBundle != null) {
				tredndsData = (TredndsData) mBundle.getSerializable("KEY_TRENDS");
			}

			// If the bundle or its trends are missing, tredndsData is null and this throws. The
			// catch leaves the screen without data.
			if (tredndsData.header != null)
				txtGraphHeader.setText(tredndsData.header);
			HashMap<String, ArrayList<String>> map = manageRawData();

			if (commonData != null) {
				// The first reading decides the mode: a non-numeric first value makes a 0..1
				// Yes/No axis.
				if (commonData.reported_data1 != null && !Util.isNumeric(commonData.reported_data1)) {
					isGraphBoolean=true;
					leftAxis.setAxisMinValue(0);
					leftAxis.setAxisMaxValue(1);
				}
				else {
					if (minValue != null) {
						// A 10-unit margin is taken off only when min is at least 10. Example: min
						// 72, max 130 gives an axis of 62..140. With no numeric reading both stay
						// -1, giving -1..9.
						if (minValue >= 10)
							minValue = minValue - 10;
						leftAxis.setAxisMinValue(minValue);
					} else {
						leftAxis.setAxisMinValue(0);
					}
					if (maxValue != null) {
						maxValue = maxValue + 10;
						leftAxis.setAxisMaxValue(maxValue);
					} else {
						leftAxis.setAxisMaxValue(300);
					}
				}
			}
			if(tredndsData.dateList != null) {
				dateLinel = new ArrayList<>();
				for (String date : tredndsData.dateList){
					String[]darray=date.split("/");
					// Keeps the last then middle part of each dateList entry as the short label.
					date=darray[2]+"/"+darray[1];
					// Makes as many labels as reManageRawData makes values. Example: two dates
					// with slotsPerDate 6 give 12 labels, with text at index 0 and 6.
					for (int x = 0; x < slotsPerDate; x++) {
						if(x==0)
							dateLinel.add(date);
						else
							dateLinel.add("");
					}
				}
			}
			// Must follow the label loop, since LineData takes dateLinel as its x values.
			chart.setData(generateDataLine(1,map));
			chart.animateX(750);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		
	}
    /**
     * The cast fails for any other Application type, and the catch then skips the hit. Automatic
     * activity tracking is turned off so that only this explicit screen view is sent.
     */
    public void googleNotify(Application activity, String screenTitle) {
        try {
            Cyvorio application = (Cyvorio) activity;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(application.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenTitle);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	@Override
	public void onClick(View v) {
		// Only the back-button container is handled; it acts like the system back key.
		if(v.getId()==R.id.llBackBtn){
			this.onBackPressed();
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The screen name is the party role name followed by the line-graph string resource.
		googleNotify(this.getApplication(),Config.getPartyRoleName()+this.getString(R.string.line_graph_screen));
	}
}
