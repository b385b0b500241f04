/*
 * Shows an exercise trend screen with two charts built from one TredndsData taken from the
 * launching intent: a combined chart with one weight line per set index, and a bar chart with reps
 * per set index. onCreate runs the steps in order. manageRawData groups each record's set details
 * by reported date and records the weight and rep ranges. setYZAxisLabel turns those ranges into
 * axis bounds. reManageRawData orders the groups by the date list and pads each date to
 * entriesPerDate slots, and the line and bar builders both walk that padded map.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.SetsDetailsGraph;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CombinedChartActivity extends DemoBase implements View.OnClickListener {

	private CombinedChart mChart;

	private BarChart barChart;
	YAxis barChartLeftAxis;
	YAxis mChartLeftAxis;

	YAxis mChartRightAxis;

	private TredndsData tredndsData;
	private CommonData commonData;

	private boolean isGraphBoolean;

	/**
	 * Slots given to each date. reManageRawData pads to this length, and the combined chart's
	 * labels and line positions advance by this much per date, so all three stay aligned only
	 * while no date holds more sets than this.
	 */
	int entriesPerDate = 6;
	private final int itemcount = 12;
	/**
	 * -1f means no value seen yet. setMaxyValue narrows these four fields, and setYZAxisLabel
	 * reads and then widens them.
	 */
	Float minWeight = -1f;
	Float maxWeight = -1f;

	Float minRepetition = -1f;

	Float maxRepetition = -1f;

	private TextView txtGraphHeader;
	private ImageView chartBack;
	private LinearLayout llBackBtn;
	/**
	 * X labels for the combined chart, entriesPerDate per date. It is built in onCreate before
	 * lineDataForDualPar passes it to LineData.
	 */
	private ArrayList<String> dateLinel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_combined);

		chartBack = (ImageView) findViewById(R.id.chartBack);
		llBackBtn = (LinearLayout) findViewById(R.id.llBackBtn);
		txtGraphHeader = (TextView) findViewById(R.id.txtGraphHeader);

		llBackBtn.setOnClickListener(this);

		mChart = (CombinedChart) findViewById(R.id.chart1);
		barChart = (BarChart) findViewById(R.id.barChart);
		mChart.setDescription("");
		mChart.setBackgroundColor(Color.WHITE);

		mChart.setDrawGridBackground(false);
		mChart.setDrawBarShadow(false);

		barChart.setDescription("");
		barChart.setBackgroundColor(Color.WHITE);


		barChart.setDrawGridBackground(false);
		barChart.setDrawBarShadow(false);

		// Later entries draw on top, so the weight lines sit over anything drawn by earlier types.
		mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
				CombinedChart.DrawOrder.BAR,
				CombinedChart.DrawOrder.BUBBLE,
				CombinedChart.DrawOrder.CANDLE,
				CombinedChart.DrawOrder.LINE,
				CombinedChart.DrawOrder.SCATTER
		});

		mChartRightAxis = mChart.getAxisRight();
		mChartRightAxis.setDrawGridLines(false);
		// With the right axis disabled, every weight line is bound to the left axis, whose bounds
		// setYZAxisLabel sets.
		mChartRightAxis.setEnabled(false);


		XAxis xAxis = mChart.getXAxis();

		xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);

		xAxis.setTextSize(12f);
		xAxis.setTextColor(Color.BLACK);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setSpaceBetweenLabels(1);
		// This later call overrides BOTH_SIDED above, so labels show only at the bottom.
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


		XAxis barXAxis = barChart.getXAxis();

		barXAxis.setTextSize(12f);
		barXAxis.setTextColor(Color.BLACK);
		barXAxis.setDrawGridLines(false);
		barXAxis.setDrawAxisLine(true);
		barXAxis.setSpaceBetweenLabels(1);
		barXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


		mChartLeftAxis = mChart.getAxisLeft();
		mChartLeftAxis.setDrawGridLines(false);
		// Passing false asks for about ten labels without forcing that exact count.
		mChartLeftAxis.setLabelCount(10, false);



		barChartLeftAxis = barChart.getAxisLeft();
		barChartLeftAxis.setLabelCount(10, false);

		barChart.getAxisLeft().setDrawGridLines(false);
		barChart.getXAxis().setDrawGridLines(false);

		barChart.getAxisRight().setDrawLabels(false);
		barChart.getAxisRight().setDrawAxisLine(false);
		barChart.getAxisRight().setDrawGridLines(false);

		// The rest of onCreate dereferences tredndsData right away, so the intent has to carry a
		// TredndsData under KEY_TRENDS inside KEY_BUNDLE.
		Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE");

		if (bundle != null) {
			tredndsData = (TredndsData) bundle.getSerializable("KEY_TRENDS");
		}

		if (tredndsData.header != null) {
			txtGraphHeader.setText(tredndsData.header);
		}

		// This has to run before setYZAxisLabel, because the axis bounds come from the ranges it
		// records.
		HashMap<String, ArrayList<SetsDetailsGraph>> rawData = manageRawData();

		setYZAxisLabel();

		ArrayList<String> entriesForAxis = new ArrayList<String>();

		if (tredndsData.dateList != null) {
			dateLinel = new ArrayList<String>();

			for (String fullDate : tredndsData.dateList) {

				String[] dateArr = fullDate.split("/");

				// The list entries are yyyy/MM/dd, the same form reManageRawData matches against,
				// so the axis label is dd/MM.
				String newdate = dateArr[2] + "/" + dateArr[1];

				String newdate1 = dateArr[2] + "/" + dateArr[1];

				// only the middle slot of each date carries a label
				for (int i = 0; i < entriesPerDate; i++) {

					// Slot 3 of 0..5 gets the text. entriesForAxis gets one label per date because
					// bar positions advance once per date.
					if (i == 3) {

						entriesForAxis.add(newdate);
						dateLinel.add(newdate1);
					} else {
						dateLinel.add("");
					}

				}
			}
		}

		CombinedData data = new CombinedData(dateLinel);
		// The lists in rawData are padded in place, so both builders see the same null-padded
		// objects.
		LinkedHashMap<String, ArrayList<SetsDetailsGraph>> manageRawData = reManageRawData(rawData);

		// The line data is built first. generateBarData later rewrites blank reps to "0.0" on
		// these same objects, and the line builder reads only weight.
		data.setData(lineDataForDualPar(manageRawData));

		mChart.setData(data);

		mChart.invalidate();

		mChart.animateY(2000);

		ArrayList<IBarDataSet> manageBarData = generateBarData(manageRawData);

		// entriesForAxis holds one label per date, which matches the bar x index, the position of
		// the date in the date list.
		BarData dataforbarChart = new BarData(entriesForAxis, manageBarData);
		barChart.setData(dataforbarChart);

		barChart.invalidate();
		barChart.animateY(2000);

	}

	/**
	 * Math.random() is in [0, 1), so the result lies in [startsfrom, startsfrom + range).
	 */
	private float getRandom(float range, float startsfrom) {
		return (float) (Math.random() * range) + startsfrom;
	}

	/**
	 * Builds one weight line data set per set index.
	 */
	private LineData lineDataForDualPar(HashMap<String, ArrayList<SetsDetailsGraph>> rawData) {

		try {

			ArrayList<ArrayList<Entry>> allEntries = new ArrayList<>();
			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

			LinkedHashMap<Integer, ArrayList<Entry>> entriesByIndex = new LinkedHashMap<Integer, ArrayList<Entry>>();

			// Counts every slot across all dates, so the x value equals dateIndex * entriesPerDate
			// + slot. For example, the third slot of the second date gives 6 + 2 = 8.
			int position = 0;
			for (String date : rawData.keySet()) {

				for (SetsDetailsGraph data : rawData.get(date)) {
					// Null padding, blank weights and unreported sets add no point, yet still take
					// up an x position.
					if (data != null
							&& (!TextUtils.isEmpty(data.weight) && data.isReported)) {

						float expected = Float.parseFloat(data.weight);

						if (entriesByIndex != null
								&& !entriesByIndex.containsKey(data.set_index)) {
							entriesByIndex.put(data.set_index,
									new ArrayList<Entry>());
						}
						entriesByIndex.get(data.set_index).add(
								new Entry(expected, position));
					}
					// Incremented outside the filter, so skipped slots keep later points on their
					// own date's column.
					position = position + 1;

				}

			}

			// The LinkedHashMap yields set indexes in the order they were first met, walking the
			// dates in order.
			Iterator it = entriesByIndex.entrySet().iterator();

			int index = 0;

			int colorIndex = 0;

			int[] colorArray = getResources().getIntArray(
					R.array.graph_color);


			while (it.hasNext()) {

				// Colors cycle through six resources by insertion order, not by set_index, so a
				// seventh set index reuses the first color.
				if (index == 6)
					index = 0;

				Map.Entry pair = (Map.Entry) it.next();

				ArrayList<Entry> entries = (ArrayList<Entry>) pair.getValue();

				// The label number is the running position of this data set (1, 2, 3, …), not its
				// set_index.
				LineDataSet set1 = new LineDataSet(entries, String.format(
						getString(R.string.set_weight), String.valueOf(++colorIndex)));

				set1.setLineWidth(2.5f);

				switch (index) {

					case 0:
						set1.setColor(getResources().getColor(
								R.color.graph_index1));
						break;
					case 1:
						set1.setColor(getResources().getColor(
								R.color.graph_index2));
						break;
					case 2:
						set1.setColor(getResources().getColor(
								R.color.graph_index3));
						break;
					case 3:
						set1.setColor(getResources().getColor(
								R.color.graph_index4));
						break;
					case 4:
						set1.setColor(getResources().getColor(
								R.color.graph_index5));
						break;

					case 5:
						set1.setColor(getResources().getColor(
								R.color.graph_index6));
						break;

					default:
						break;
				}

				index++;

				set1.setCircleColor(Color.BLACK);

				set1.setCircleRadius(4.5f);

				set1.setHighLightColor(Color.rgb(244, 117, 117));

				set1.setDrawValues(true);

				set1.setAxisDependency(YAxis.AxisDependency.LEFT);

				dataSets.add(set1);

				allEntries.add(entries);

			}

			LineData d = new LineData(dateLinel, dataSets);

			return d;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Groups reps by set_index. Each data set holds at most one bar per date, and its x is the
	 * date's index.
	 */
	private ArrayList<IBarDataSet> generateBarData(
			HashMap<String, ArrayList<SetsDetailsGraph>> rawData) {

		try {
			LinkedHashMap<Integer, ArrayList<BarEntry>> entriesByIndex = new LinkedHashMap<Integer, ArrayList<BarEntry>>();

			int position = 0;
			for (String date : rawData.keySet()) {

				for (SetsDetailsGraph data : rawData.get(date)) {
					// Both alternatives reduce to "not null and reps blank". Any such set becomes
					// a zero bar whatever its weight, and the change is written back onto the
					// shared object.
					if (data != null
							&& (TextUtils.isEmpty(data.repetition) && TextUtils
							.isEmpty(data.weight))
							|| (data != null
							&& TextUtils.isEmpty(data.repetition) && !TextUtils
							.isEmpty(data.weight))) {
						data.repetition = "0.0";
					}
					if (data != null && !TextUtils.isEmpty(data.repetition)) {

						Float expected = Float.parseFloat(data.repetition);
						if (entriesByIndex != null
								&& !entriesByIndex.containsKey(data.set_index)) {
							entriesByIndex.put(data.set_index,
									new ArrayList<BarEntry>());
						}
						entriesByIndex.get(data.set_index).add(
								new BarEntry(expected, position));
					}
				}
				// Advances once per date, not per slot, unlike the line builder.
				position++;
			}
			ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

			for (int key : entriesByIndex.keySet()) {
				ArrayList<BarEntry> entries = entriesByIndex
						.get(key);

				String repText = String.format(getString(R.string.set_reps),
						String.valueOf(key));

				BarDataSet set = new BarDataSet(entries, repText);

				// Only keys 1–6 get a color here. Other set indexes keep the library's default
				// color, and these colors follow the key itself rather than the order seen.
				switch (key) {

					case 1:
						set.setColor(getResources().getColor(
								R.color.graph_index1));
						break;
					case 2:
						set.setColor(getResources().getColor(
								R.color.graph_index2));
						break;
					case 3:
						set.setColor(getResources().getColor(
								R.color.graph_index3));
						break;
					case 4:
						set.setColor(getResources().getColor(
								R.color.graph_index4));
						break;
					case 5:
						set.setColor(getResources().getColor(
								R.color.graph_index5));
						break;
					case 6:
						set.setColor(getResources().getColor(
								R.color.graph_index6));
						break;
				}

				dataSets.add(set);
			}

			return dataSets;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Maps each reported date to that record's set details and updates the range fields for every
	 * record.
	 */
	private HashMap<String, ArrayList<SetsDetailsGraph>> manageRawData() {

		try {
			HashMap<String, ArrayList<SetsDetailsGraph>> rawData = new HashMap<String, ArrayList<SetsDetailsGraph>>();

			for (CommonData data : tredndsData.data) {

				String[] reportedDateSplit = data.reported_on.split("-");

				String reportedDate;
				// Local and server dates alike are yyyy-MM-dd, so the key is yyyy/MM/dd like the
				// date list that reManageRawData matches it against. A later entry with the same
				// date replaces an earlier one. Any exception returns null, and each later step
				// catches the failure and returns null in turn.
				if (Config.isManagerOfflineAssign()
						&& Config.isOfflineAssign()) {

					reportedDate = reportedDateSplit[0] + "/"
							+ reportedDateSplit[1] + "/" + reportedDateSplit[2];
				} else {

					reportedDate = reportedDateSplit[0] + "/"
							+ reportedDateSplit[1] + "/" + reportedDateSplit[2];
				}

				// Only the first record is kept. Later records leave the field unchanged.
				if (commonData == null)
					commonData = data;

				setMaxyValue(data);
				rawData.put(reportedDate, data.reportedSetDetails);
			}

			return rawData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Rebuilds the map in date-list order. Each listed date maps to exactly entriesPerDate
	 * entries, with nulls padding or standing in for dates that have no data.
	 */
	private LinkedHashMap<String, ArrayList<SetsDetailsGraph>> reManageRawData(
			HashMap<String, ArrayList<SetsDetailsGraph>> rawData) {
		try {

			LinkedHashMap<String, ArrayList<SetsDetailsGraph>> newData = new LinkedHashMap<String, ArrayList<SetsDetailsGraph>>();

			for (String dat : tredndsData.dateList) {
				String[] datarr = dat.split("/");

				String datestr = datarr[0] + "/" + datarr[1] + "/" + datarr[2];

				ArrayList<SetsDetailsGraph> tempset;

				// pad every date to entriesPerDate slots
				if (rawData.containsKey(datestr)) {

					tempset = rawData.get(datestr);

					// When a date already holds more than entriesPerDate sets, this is zero or
					// negative, nothing is added, and the list keeps its length.
					int count = entriesPerDate - tempset.size();
					for (int j = 0; j < count; j++) {
						tempset.add(null);

					}

				} else {
					tempset = new ArrayList<SetsDetailsGraph>();

					for (int j = 0; j < entriesPerDate; j++) {
						tempset.add(null);

					}

				}
				newData.put(datestr, tempset);

			}

			return newData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Widens the shared min and max for weight and reps over one record's sets. If a value fails
	 * to parse, the exception ends the loop and later sets of that record are not counted.
	 */
	private void setMaxyValue(CommonData commonData) {

		try {

			for (SetsDetailsGraph gr : commonData.reportedSetDetails) {

				if (!TextUtils.isEmpty(gr.weight)) {
					Float itemvalue = Float.parseFloat(gr.weight);
					if (maxWeight < itemvalue)
						maxWeight = itemvalue;

					// The == -1f test lets the first real value replace the sentinel, which a
					// plain comparison would never do.
					if (minWeight > itemvalue || minWeight == -1f) {
						minWeight = itemvalue;
					}
				}

				if (!TextUtils.isEmpty(gr.repetition)) {
					Float itemvalue = Float.parseFloat(gr.repetition);

					if (maxRepetition < itemvalue)
						maxRepetition = itemvalue;

					if (minRepetition > itemvalue || minRepetition == -1f) {
						minRepetition = itemvalue;

					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pads the weight axis by 10 on each side, with no lower padding below 10. Weights from 40 to
	 * 80 give an axis of 30 to 90. With no data, the axes fall back to 0 to 300.
	 */
	private void setYZAxisLabel() {

		try {

			if (minWeight != -1f) {
				if (minWeight >= 10f)
					minWeight = minWeight - 10f;
				mChartLeftAxis.setAxisMinValue(minWeight);
			} else
				mChartLeftAxis.setAxisMinValue(0f);
			if (maxWeight != -1f) {
				maxWeight = maxWeight + 10f;
				mChartLeftAxis.setAxisMaxValue(maxWeight);
			} else
				mChartLeftAxis.setAxisMaxValue(300f);

			if (minRepetition != -1f) {
				if (minRepetition >= 10f)
					minRepetition = minRepetition - 10f;
				// The rep axis always starts at 0, so bars rise from zero. Its top is the highest
				// reps plus 10, so a maximum of 12 reps gives 22.
				barChartLeftAxis.setAxisMinValue(0f);
			} else
				barChartLeftAxis.setAxisMinValue(0f);
			if (maxRepetition != -1f) {
				maxRepetition = maxRepetition + 10f;
				barChartLeftAxis.setAxisMaxValue(maxRepetition);
			} else
				barChartLeftAxis.setAxisMaxValue(300f);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns off automatic activity tracking and sends a single screen view under the given name.
	 */
	public void googleNotify(Application context, String screenName) {

		try {
			// The application must be a Cyvorio instance, otherwise the cast fails and the
			// exception is swallowed.
			Tracker t = Util.getGoogleAnalyticsTracker(((Cyvorio) context)
					.getDefaultAnalyst());

			t.enableAutoActivityTracking(false);
			t.setScreenName(screenName);
			t.send(Util.ScreenViewBuilder().build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {

		// Only the back container is wired to this listener, and it closes the screen as the
		// system back action would.
		switch (view.getId()) {

			case R.id.llBackBtn:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends the screen view again on every resume, under a name formed from the party role and
		// the screen string.
		googleNotify(
				this.getApplication(),
				Config.getPartyRoleName()
						+ getString(R.string.sets_graph_screen));
	}
}
