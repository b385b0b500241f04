/*
 * Exercises the trends screens under Robolectric against an AppServer whose report store is filled
 * directly by report(), one record per reading with parameter, category, value, score, date and
 * optional time. Most tests build the Trends fragment inside ReportActivity and wait for its
 * parameter list and score data. They may move the from date through the date picker, then pick a
 * parameter in the list dialog and search. search returns the intent the fragment started, which
 * is built into the chart activity so the plotted values can be read. Two tests sign up and log in
 * a new member and reach Trends through the member home's bottom bar, and others open the score
 * and timeline activities directly.
 */
package cyvorio.helthcius.patient.Graph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.ReportActivity;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.ListDialog;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.patient.timeline_view.TimeLineViewActivity;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The member's trends (hosted by ReportActivity, as on the member home's trends tab), its charts and overall summary,
 * the health score and the timeline, all computed by the server from the member's reports. The reports are seeded
 * straight into the server's store, as the member's task reporting stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {
    /**
     * Reassigned before each test, so reports stored by one test never reach another.
     */
    private AppServer server;

    @Before
    public void member() {
        server = Running.server();
        JsonObject user = new JsonObject();
        user.addProperty("userId", "U1");
        user.addProperty("partyRoleId", "1");
        user.addProperty("firstName", "Ann");
        server.data.users.add(user);
        // The session is set to U1, the same id report() stamps on every record.
        Config.setUserId("U1");
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    /**
     * Adds one report for U1 to the server store; the date is the ISO form from
     * LocalDate.toString, and time is left out entirely when null rather than stored as null.
     */
    private void report(String parameterId, String name, String category, String value, int score, LocalDate day, String time) {
        JsonObject report = new JsonObject();
        report.addProperty("userId", "U1");
        report.addProperty("parameterId", parameterId);
        report.addProperty("parameterName", name);
        report.addProperty("category", category);
        report.addProperty("value", value);
        report.addProperty("score", score);
        report.addProperty("date", day.toString());
        if (time != null)
            report.addProperty("time", time);
        server.data.reports.add(report);
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 measure and layout, needed because RecyclerViews create their view
        // holders only during layout and Robolectric draws no frames.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Opens the trends screen and waits for its parameter list. */
    private static Trends trends() {
        // ReportActivity gets an explicit component intent, and after setup the Trends fragment is
        // looked up in the fmReportActivity container.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        Trends trends = (Trends) activity.getSupportFragmentManager().findFragmentById(R.id.fmReportActivity);
        // Both fields must be non-null before any test reads the parameter list or clicks the
        // score tile.
        Running.until(() -> trends.commonDataList != null && trends.userScoreData != null);
        return trends;
    }

    /** Picks the named entry in the parameter list and searches; returns the screen it opened. */
    private static Intent search(Trends trends, String name) {
        // Tapping the parameter row opens a ListDialog, taken as the latest dialog; its list is
        // laid out so findViewHolderForAdapterPosition returns holders for the laid-out positions.
        trends.getView().findViewById(R.id.rlReportTrends).performClick();
        ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
        layout(dialog.rvDocTypeList);
        // Every row is checked and each one whose text equals name is clicked; if none matches,
        // nothing is clicked and the search still runs with the list's current choice.
        for (int i = 0; i < dialog.rvDocTypeList.getAdapter().getItemCount(); i++) {
            View row = dialog.rvDocTypeList.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.txtgraphTrendsList)).getText().toString()))
                row.findViewById(R.id.txtgraphTrendsList).performClick();
        }
        trends.getView().findViewById(R.id.imgSearch).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        Running.until(() -> shadowOf(trends.getActivity()).peekNextStartedActivity() != null);
        return shadowOf(trends.getActivity()).getNextStartedActivity();
    }

    /** Taps the from date and picks the day in the date picker. */
    private static void pickFromDate(Trends trends, LocalDate day) {
        trends.getView().findViewById(R.id.llReportFromDate).performClick();
        // The picker is shown through the platform FragmentManager, so pending transactions are
        // run to make it findable by its Datepickerdialog tag.
        trends.getActivity().getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) trends.getActivity().getFragmentManager().findFragmentByTag("Datepickerdialog");
        // onDayOfMonthSelected takes a zero-based month, hence getMonthValue() minus one: for
        // March, getMonthValue gives 3 and the picker receives 2. Clicking OK then applies the
        // day.
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
    }

    private static TredndsData trendsOf(Intent intent) {
        // The chart intent carries a bundle under KEY_BUNDLE that holds the TredndsData as a
        // Serializable under KEY_TRENDS.
        return (TredndsData) intent.getBundleExtra("KEY_BUNDLE").getSerializable("KEY_TRENDS");
    }

    @Test
    public void parameterReportedOnTwoDaysShowsTwoPointsInItsLineChart() {
        // Two Weight readings on consecutive days, 70 yesterday and 71 today; the from date is set
        // to yesterday so the searched range starts at the earlier reading.
        LocalDate today = LocalDate.now();
        report("11", "Weight", "Vitals", "70", 80, today.minusDays(1), null);
        report("11", "Weight", "Vitals", "71", 80, today, null);

        Trends trends = trends();
        pickFromDate(trends, today.minusDays(1));
        Intent chart = search(trends, "Weight");

        assertEquals(LineChartActivity.class.getName(), chart.getComponent().getClassName());
        LineChartActivity activity = Robolectric.buildActivity(LineChartActivity.class, chart).setup().get();
        List<Entry> points = ((LineChart) activity.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries();
        List<Float> values = new ArrayList<>();
        for (Entry point : points)
            values.add(point.getVal());
        // Points are expected in date order, 70 then 71.
        assertEquals(List.of(70f, 71f), values);
    }

    /** The member home's trends tab, once it has its parameter list. */
    private static Trends trendsTab(MemberHomeActivity home) {
        // The two waits are separate: the fragment tagged Trends must exist before its fields can
        // be read.
        home.findViewById(R.id.bottom_bar_item_trends).performClick();
        Running.until(() -> home.getSupportFragmentManager().findFragmentByTag("Trends") != null);
        Trends trends = (Trends) home.getSupportFragmentManager().findFragmentByTag("Trends");
        Running.until(() -> trends.commonDataList != null && trends.userScoreData != null);
        return trends;
    }

    @Test
    public void readingsOfABusyDayStayUnderThatDaysLabel() throws Exception {
        // Signs up a new member and reads its userId from the reply, since this test reaches the
        // screen by logging in as that member.
        String nina = Running.signUp("1", "Nina", "9000000091", "nina@example.com", "GH-WALK").get("userId").getAsString();
        LocalDate today = LocalDate.now();
        // Seven Pulse readings of 70 through 76, all dated yesterday, plus one of 72 today: eight
        // points in all.
        for (int i = 0; i < 7; i++)
            report("14", "Pulse", "Vitals", String.valueOf(70 + i), 80, today.minusDays(1), null);
        report("14", "Pulse", "Vitals", "72", 80, today, null);
        // Every seeded report is moved from U1 to the new member's id.
        server.data.reports.forEach(report -> report.addProperty("userId", nina));

        Trends trends = trendsTab(Running.firstLogin("9000000091", "secret123"));
        pickFromDate(trends, today.minusDays(1));
        LineChartActivity activity = Running.open(LineChartActivity.class, search(trends, "Pulse"));

        LineData data = ((LineChart) activity.findViewById(R.id.chart)).getData();
        List<String> labels = data.getXVals();
        List<String> under = new ArrayList<>();
        // Each point is mapped to the label it sits under: its x index is clamped to the last
        // label, then moved left past empty labels. For example, with labels [A, "", "", B] an x
        // index of 2 walks back to index 0 and counts under A.
        for (Entry point : data.getDataSets().get(0).getEntries()) {
            int x = Math.min(point.getXIndex(), labels.size() - 1);
            while (labels.get(x).isEmpty())
                x--;
            under.add(labels.get(x));
        }
        // Labels are compared in dd/MM form; the first seven points must fall under yesterday's
        // label and the eighth under today's.
        String yesterday = today.minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM"));
        assertEquals(Collections.nCopies(7, yesterday), under.subList(0, 7));
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd/MM")), under.get(7));
    }

    @Test
    public void exerciseReportedInSetsShowsEachSetsWeightInTheCombinedChart() {
        // A Squats report of value 2 is turned into a set-based record: dataType SETS and two
        // reported sets weighing 20 and 25.
        report("13", "Squats", "Exercise", "2", 100, LocalDate.now(), null);
        JsonObject squats = server.data.reports.get(0);
        squats.addProperty("dataType", "SETS");
        // The set list uses unquoted keys and single quotes, which Gson's JsonParser.parse accepts
        // because it parses leniently.
        squats.add("reportedSetDetails", new JsonParser().parse(
                "[{set_index:1,repetition:'10',weight:'20',isReported:true},{set_index:2,repetition:'8',weight:'25',isReported:true}]"));

        Intent chart = search(trends(), "Squats");

        assertEquals(CombinedChartActivity.class.getName(), chart.getComponent().getClassName());
        CombinedChartActivity activity = Robolectric.buildActivity(CombinedChartActivity.class, chart).setup().get();
        List<Float> weights = new ArrayList<>();
        // Weights from every line data set of the combined chart are collected in order, expecting
        // 20 then 25.
        for (ILineDataSet set : ((CombinedChart) activity.findViewById(R.id.chart1)).getData().getLineData().getDataSets())
            for (Entry point : set.getEntries())
                weights.add(point.getVal());
        assertEquals(List.of(20f, 25f), weights);
    }

    @Test
    public void overallSummaryShowsTheReportedValueUnderItsDate() {
        // One Weight reading today; the summary grid should end up with two rows, the dates row
        // and then the Weight row.
        report("11", "Weight", "Vitals", "71", 80, LocalDate.now(), null);

        Intent summary = search(trends(), "Overall Summary");

        assertEquals(OverAllSummeryGraphActivity.class.getName(), summary.getComponent().getClassName());
        OverAllSummeryGraphActivity activity = Robolectric.buildActivity(OverAllSummeryGraphActivity.class, summary).setup().get();
        LinearLayout grid = activity.findViewById(R.id.llShowAllSummery);
        Running.until(() -> grid.getChildCount() == 2);
        LinearLayout dates = (LinearLayout) grid.getChildAt(0);
        LinearLayout weight = (LinearLayout) grid.getChildAt(1);
        // Today's column is taken to be the last child of the dates row, and the same index is
        // read from the Weight row.
        int today = dates.getChildCount() - 1;
        // The ISO date split on '-' gives year, month and day, rebuilt as day/month/year to match
        // the header text.
        String[] day = LocalDate.now().toString().split("-");
        assertEquals(day[2] + "/" + day[1] + "/" + day[0], ((TextView) dates.getChildAt(today)).getText().toString());
        assertEquals("Weight", ((TextView) weight.getChildAt(0)).getText().toString());
        assertEquals("71", textIn(weight.getChildAt(today)));
    }

    @Test
    public void overallSummaryWithNothingReportedShowsTheTrendsAgain() throws Exception {
        // The member signs up with no reports, so the overall summary has nothing to show.
        Running.signUp("1", "Nina", "9000000092", "nina@example.com", "GH-WALK");
        Trends trends = trendsTab(Running.firstLogin("9000000092", "secret123"));

        // The list opens on the overall summary; the member searches it.
        trends.getView().findViewById(R.id.imgSearch).performClick();
        // The search is taken as done when the floating action button becomes visible; at that
        // point the trends layout must be visible and the loader gone.
        Running.until(() -> trends.getView().findViewById(R.id.llFloatingActionButton).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, trends.getView().findViewById(R.id.llTrendsMain).getVisibility());
        assertEquals(View.GONE, trends.getView().findViewById(R.id.appLoderView).getVisibility());
    }

    /**
     * Returns the text of a cell that is either a TextView or a group holding one; for a group the
     * first direct TextView child is used, and null is returned when there is none.
     */
    private static String textIn(View cell) {
        if (cell instanceof TextView)
            return ((TextView) cell).getText().toString();
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof TextView)
                return ((TextView) group.getChildAt(i)).getText().toString();
        return null;
    }

    @Test
    public void healthScoreOfTheWeekIsComputedFromTheWeeksReports() {
        LocalDate today = LocalDate.now();
        // Two reports today with scores 100 and 60, plus one eight days back with score 0. The
        // screen is expected to count 2, show 80% (the mean of 100 and 60) and show two tiles,
        // leaving the older report out.
        report("11", "Weight", "Vitals", "71", 100, today, null);
        report("12", "Water", "Habits", "Yes", 60, today, null);
        report("12", "Water", "Habits", "No", 0, today.minusDays(8), null);

        UserScoreActivity activity = Robolectric.buildActivity(UserScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserScoreActivity.class)).setup().get();

        RecyclerView tiles = activity.findViewById(R.id.rvUserScore);
        // The adapter is awaited before the total and percentage texts are read.
        Running.until(() -> tiles.getAdapter() != null);
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtTotalScore)).getText().toString());
        assertEquals("80%", ((TextView) activity.findViewById(R.id.txtTotalPercentage)).getText().toString());
        assertEquals(2, tiles.getAdapter().getItemCount());
    }

    @Test
    public void totalScoreOnTheTrendsScreenOpensTheWeeksScoreGraph() {
        LocalDate today = LocalDate.now();
        // Only today's Weight report of 100 is expected in the graph; the report eight days back
        // must be left out, giving one point.
        report("11", "Weight", "Vitals", "71", 100, today, null);
        report("12", "Water", "Habits", "No", 0, today.minusDays(8), null);
        Trends trends = trends();

        trends.getView().findViewById(R.id.llTotalScore).performClick();
        Running.until(() -> shadowOf(trends.getActivity()).peekNextStartedActivity() != null);

        Intent chart = shadowOf(trends.getActivity()).getNextStartedActivity();
        assertEquals(LineChartActivity.class.getName(), chart.getComponent().getClassName());
        TredndsData graph = trendsOf(chart);
        assertEquals(1, graph.data.size());
        assertEquals(today.toString(), graph.data.get(0).reported_on);
        // The point's date is the ISO day string and its value the score as text.
        assertEquals("100", graph.data.get(0).reported_data1);
    }

    @Test
    public void timelineShowsTheReportedCategoryAtItsHour() {
        // A Water report at 08:15 today with score 100, expected in the 08:00 AM row as a single
        // 100% chip.
        report("12", "Water", "Habits", "Yes", 100, LocalDate.now(), "08:15");

        TimeLineViewActivity activity = Robolectric.buildActivity(TimeLineViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeLineViewActivity.class)).setup().get();

        RecyclerView hours = activity.findViewById(R.id.rvTimeLineView);
        Running.until(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() > 0);
        // The list is laid out before scanning, since only laid-out children can be found.
        layout(hours);
        View eight = null;
        // Only laid-out children are scanned, and eight holds the row whose time text reads 08:00
        // AM.
        for (int i = 0; i < hours.getChildCount(); i++) {
            TextView time = hours.getChildAt(i).findViewById(R.id.txtTimeLineTime);
            if (time != null && "08:00 AM".equals(time.getText().toString()))
                eight = hours.getChildAt(i);
        }
        LinearLayout chips = eight.findViewById(R.id.llMainChildRow);
        assertEquals(1, chips.getChildCount());
        assertEquals("100%", ((TextView) chips.getChildAt(0).findViewById(R.id.txtTimeLine)).getText().toString());
    }
}
