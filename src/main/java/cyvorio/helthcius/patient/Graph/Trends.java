/*
 * Shows the user's health score summary and lets the user pick a tracked parameter and a date
 * range, then opens a chart screen for the chosen data. createView binds the views, starts the
 * score and parameter-list requests through the shared TrendsModel, and fills in a default range.
 * Every result comes back later through update, which switches on the object's type: score data
 * fills the total ring and the tab grid, trend data either loads the parameter list or is bundled
 * and sent to a chart activity, and a RetrofitError shows the server error view. The click
 * handlers, the date-picker listener and update all share the same fields: fromDate, toDate,
 * selCommonData, commonDataList, selectedIndex and datePickerTarget.
 */
package cyvorio.helthcius.patient.Graph;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.UserScoreAdaptor;
import cyvorio.helthcius.adapter.reportListDilogAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.ListDialog;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.dao.UserScoreData;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.model.TrendsModel;
import cyvorio.helthcius.model.UserScoreModel;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

public class Trends extends AbstractFragment implements View.OnClickListener, CallBack {

    private Context context;
    private LinearLayout llTrendsMain;
    private RelativeLayout rlReportTrends;
    private TextView txtToolbarNameLeft, txtReportFromDate, txtReportToDate, txtReportWeek, txtReportMonth, txtReportYear, txtgraph_trends, txtGraphDate;
    private ImageView imgSearch;
    /**
     * Position of the row last chosen in the parameter dialog, set by callBack; floatBtn reads 0
     * or -1 as overall summary and any larger value as a single parameter.
     */
    int selectedIndex = 0;
    private AppErrorView appErrorView;
    private AppLoderView appLoderView;
    private FloatingActionButton floatBtn;
    private NestedScrollView llMainView;
    /**
     * Text of the last to-date picked, in unpadded d/M/yyyy form, the same text written to
     * txtReportToDate.
     */
    private String selectDate;
    private LinearLayout llReportFromDate, llReportToDate, llTotalScore;
    private RelativeLayout llFloatingActionButton;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private TextView txtTotalScore, txtTotalPercentage;
    /**
     * Range sent with every data request, as year-month-day with dashes. setDate writes fromDate
     * zero-padded through "yyyy-MM-dd", but toDate and both picker values are unpadded; picking
     * day 5 of monthOfYear 2 gives Y-3-5.
     */
    public String fromDate, toDate;
    public TredndsData tredndsData;
    private ArrayList<String> dateList;
    /**
     * Parameters from the server's user parameter list; stays null until update receives it, and
     * until then the report selector click does nothing.
     */
    ArrayList<CommonData> commonDataList;
    /**
     * Parameter the search and chart requests use; update defaults it to the first list entry, and
     * callBack replaces it with the user's choice.
     */
    public CommonData selCommonData;
    // 1 = picking the from date, 2 = picking the to date
    int datePickerTarget = -1;
    /**
     * Built again on each date-field click by createDatePicker, so its bounds match the field
     * being edited; showDatePicker needs it built first.
     */
    private DatePickerDialog dpd;
    /**
     * Returned by createModel, so this fragment gets the model's results in update; every load in
     * this class goes through it.
     */
    TrendsModel trendsModel = new TrendsModel();
    private ProgressRingView progressTotal;
    private ListDialog listDialog;
    /**
     * Today's date from DateTimeUtility, read once in createView; it is the upper bound for the
     * pickers, and update sends its slash form to the charts.
     */
    private String currentDate = null;
    private RecyclerView rvUserScore;
    private UserScoreModel userScoreModel = new UserScoreModel();
    UserScoreData userScoreData;
    public ArrayList<HomeTabsData> dynamicTabs;
    /**
     * Stays true until the first result reaches update; onResume only restores the main view once
     * it is false.
     */
    private boolean isDataLoad = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        try {
            View v = inflater.inflate(R.layout.trends, root, false);
            context = getActivity();
            currentDate = DateTimeUtility.currentDate();
            llTrendsMain = v.findViewById(R.id.llTrendsMain);
            rlReportTrends = v.findViewById(R.id.rlReportTrends);
            txtReportWeek = v.findViewById(R.id.txtReportWeek);
            txtReportMonth = v.findViewById(R.id.txtReportMonth);
            txtReportYear = v.findViewById(R.id.txtReportYear);
            txtgraph_trends = v.findViewById(R.id.txtgraph_trends);
            txtGraphDate = v.findViewById(R.id.txtGraphDate);
            appErrorView = v.findViewById(R.id.appErrorView);
            appLoderView = v.findViewById(R.id.appLoderView);
            floatBtn = v.findViewById(R.id.floatBtn);
            txtReportToDate = v.findViewById(R.id.txtReportToDate);
            txtReportFromDate = v.findViewById(R.id.txtReportFromDate);
            llReportToDate = v.findViewById(R.id.llReportToDate);
            llReportFromDate = v.findViewById(R.id.llReportFromDate);
            llFloatingActionButton = v.findViewById(R.id.llFloatingActionButton);
            imgSearch = v.findViewById(R.id.imgSearch);
            llMainView = v.findViewById(R.id.llMainView);
            llTotalScore = v.findViewById(R.id.llTotalScore);
            progressTotal = v.findViewById(R.id.progressTotal);
            txtTotalScore = v.findViewById(R.id.txtTotalScore);
            txtTotalPercentage = v.findViewById(R.id.txtTotalPercentage);
            rvUserScore = v.findViewById(R.id.rvUserScore);
            // The list keeps a fixed size and does not scroll on its own; the screen's scroll view
            // does the scrolling.
            rvUserScore.setHasFixedSize(true);
            rvUserScore.setNestedScrollingEnabled(false);
            // The graph date label keeps its layout text unless Config holds a current date.
            if (Config.getCurrentDate() != null) {
                txtGraphDate.setText(Config.getCurrentDate());
            }
            rlReportTrends.setOnClickListener(this);
            txtReportWeek.setOnClickListener(this);
            txtReportMonth.setOnClickListener(this);
            txtReportYear.setOnClickListener(this);
            llReportFromDate.setOnClickListener(this);
            llReportToDate.setOnClickListener(this);
            floatBtn.setOnClickListener(this);
            imgSearch.setOnClickListener(this);
            llTotalScore.setOnClickListener(this);
            // Color.parseColor throws on a malformed brand color, which sends createView to its
            // catch and returns null.
            progressTotal.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
            // The first score request runs with a null range and before setDate fills the range
            // fields, so the model picks its own default period.
            getUserScore(null, null);
            getParameterList();
            setDate();
            return v;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Loads the parameter list for the report selector; its result arrives in update as trend data
     * carrying userParameters.
     */
    private void getParameterList() {
        try {
            // The offline check is skipped when the manager offline mode is assigned. When
            // offline, the retry button calls the model straight away, without checking the
            // connection again.
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trendsModel.getParameterList(context);
                    }
                });
                return;
            }
            trendsModel.getParameterList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return trendsModel;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rlReportTrends:
                    if (commonDataList != null) {
                        // The adapter gets this fragment as its CallBack, so choosing a row calls
                        // callBack, which closes the dialog and stores the choice.
                        listDialog = new ListDialog(getActivity());
                        reportListDilogAdaptor reportAdapter = new reportListDilogAdaptor(getActivity(), commonDataList, this);
                        listDialog.rvDocTypeList.setAdapter(reportAdapter);
                        listDialog.show();
                    }
                    break;
                case R.id.llReportFromDate:
                    // The target must be set before createDatePicker, which reads it to choose the
                    // min and max bounds and which field the listener updates.
                    datePickerTarget = 1;
                    // The label is in d/M/yyyy form; getDateYYmmDD turns it into yyyy/M/d so
                    // getDateObjectFromString can parse it as the preselected day.
                    createDatePicker(getDateYYmmDD(txtReportFromDate.getText().toString()));
                    showDatePicker();
                    break;
                case R.id.llReportToDate:
                    datePickerTarget = 2;
                    createDatePicker(getDateYYmmDD(txtReportToDate.getText().toString()));
                    showDatePicker();
                    break;
                case R.id.txtReportWeek:
                    // The period tabs only move the highlight here: each click clears all three
                    // tabs and then marks the clicked one. The request range does not change.
                    unSelectAllOption();
                    txtReportWeek.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    txtReportWeek.setTextColor(getResources().getColor(R.color.black));
                    break;
                case R.id.txtReportMonth:
                    unSelectAllOption();
                    txtReportMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    txtReportMonth.setTextColor(getResources().getColor(R.color.black));
                    break;
                case R.id.txtReportYear:
                    unSelectAllOption();
                    txtReportYear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    txtReportYear.setTextColor(getResources().getColor(R.color.black));
                    break;
                case R.id.imgSearch:
                    // The parameter id chooses the request: -1 loads the overall summary, 0
                    // reloads the user scores for the current range, and any other id loads that
                    // parameter's data. A non-numeric id throws, and the outer catch handles it.
                    int parameterId = Integer.parseInt(selCommonData.parameter_id);
                    if (parameterId == -1) {
                        getOverAllSummery();
                    } else if (parameterId == 0) {
                        getUserScore(fromDate, toDate);
                    } else {
                        getParameterData();
                    }
                    break;
                case R.id.floatBtn:
                    // The floating button goes by the dialog position, not the parameter id:
                    // position 0 or -1 gives the overall summary, and any later row gives that
                    // parameter's data.
                    if (selectedIndex == 0 || selectedIndex == -1) {
                        getOverAllSummery();
                    } else if (selectedIndex > 0) {
                        getParameterData();
                    }
                    break;
                case R.id.llTotalScore:
                    // With both offline flags set, the total graph is always built from local
                    // data. Online, it is requested only when the total score and percentage are
                    // both above zero, so a score of 0 does nothing.
                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                        getHealthScoreDataForGraphOffline("Total");
                    } else {
                        if(userScoreData != null && userScoreData.total != null) {
                            if (userScoreData.total.score > 0 && userScoreData.total.percentage > 0) {
                                getHealthScoreDataForGraph("Total");
                            }
                        }
                    }
                    break;
            }
        } catch (Exception expn) {
            expn.printStackTrace();
        }
    }

    /**
     * Asks the model for the score graph of one category, over the manager's default period or
     * "week" if none is set. When offline, it shows a snackbar whose Retry closes it and calls
     * this method again, which checks the connection again.
     */
    public void getHealthScoreDataForGraph(final String category) {
        try {
            if (Util.isDeviceOnline()) {
                showLoder();
                String managerDefaultTime = "week";
                if (!TextUtils.isEmpty(Config.getManagerDefaultTime())) {
                    managerDefaultTime = Config.getManagerDefaultTime();
                }
                trendsModel.getUserScoreDataForGraphTrend(managerDefaultTime, category);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llMainView, getActivity(), getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        getHealthScoreDataForGraph(category);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the score graph from local data and passes Config.getManagerDefaultTime() as it is,
     * with no "week" fallback.
     */
    public void getHealthScoreDataForGraphOffline(String category) {
        try {
            trendsModel.getUserScoreGraphFromData(context, Config.getManagerDefaultTime(), category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(View v) {

    }

    /**
     * Fills the default range: toDate is today, and fromDate is the first day of the manager's
     * default period, or "Weak" when none is set. Both labels are shown in day/month/year form.
     */
    private void setDate() {
        try {
            Calendar currentTime = Calendar.getInstance();
            currentTime.add(Calendar.DATE, 0);
            String date = getDate(currentTime);
            // getDate gives unpadded d-M-yyyy, so the parts are reversed: today as "7-4-Y" becomes
            // toDate "Y-4-7" and the label "7/4/Y".
            String[] datee = date.trim().split("-");
            toDate = datee[2] + "-" + datee[1] + "-" + datee[0];
            txtReportToDate.setText(getDate(currentTime).trim().replaceAll("-", "/"));

            String longTime = "";
            String timePeriod = "Weak";
            if (!TextUtils.isEmpty(Config.getManagerDefaultTime())) {
                timePeriod = Config.getManagerDefaultTime();
            }
            // The start of the period is taken from DateTimeUtility as epoch time and formatted
            // zero-padded, so fromDate looks like Y-04-01, unlike the unpadded toDate.
            longTime = DateTimeUtility.formatTime("yyyy-MM-dd", DateTimeUtility.getLongTimeFirstDayOf(timePeriod));

            fromDate = longTime;
            txtReportFromDate.setText(DateTimeUtility.getDateDDMMYYYYWIthSlash(fromDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the order of three slash-separated parts, so "7/4/Y" becomes "Y/4/7". Input with
     * fewer than three parts throws inside the try and returns null.
     */
    private String getDateDDmmyy(String toDate) {
        try {
            String[] date = toDate.split("/");
            return date[2] + "/" + date[1] + "/" + date[0];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses a d/M/yyyy label into yyyy/M/d for parsing, so "5/3/Y" becomes "Y/3/5". Returns
     * null when the text does not have three slash-separated parts.
     */
    private String getDateYYmmDD(String txtReportToDate) {
        try {
            String[] date = txtReportToDate.split("/");
            return date[2] + "/" + date[1] + "/" + date[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a dashed or slashed year-month-day string and moves it by day days. A parse failure
     * gives a null Date, setTime then throws, and the method returns null.
     */
    private Calendar getMinTime(int day, String selectDate) {
        try {
            String newSelectDate = selectDate;
            Calendar now = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            if (newSelectDate.contains("-")) {
                newSelectDate = newSelectDate.replaceAll("-", "/");
            }
            Date date = getDateObjectFromString(newSelectDate);
            sdf.format(date);
            now.setTime(date);
            now.add(Calendar.DATE, day);
            return now;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getMinTime. update calls it with day 1, so the end point is the day after
     * toDate, and getList's exclusive loop then includes toDate itself.
     */
    private Calendar getMaxTime(int day, String selectDate) {
        try {
            String newSelectDate = selectDate;
            Calendar now = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            if (newSelectDate.contains("-")) {
                newSelectDate = newSelectDate.replaceAll("-", "/");
            }
            Date date = getDateObjectFromString(newSelectDate);
            sdf.format(date);
            now.setTime(date);
            now.add(Calendar.DATE, day);
            return now;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Changes any dashes to slashes and parses as yyyy/MM/dd. SimpleDateFormat is lenient by
     * default, so unpadded text such as Y/3/5 also parses. Any parse error is caught and returns
     * null, so callers get null rather than an exception.
     */
    private Date getDateObjectFromString(String from) throws Exception {
        try {
            if (from.contains("-")) {
                from = from.replace("-", "/");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            sdf.parse(from);
            return sdf.parse(from);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses dash-separated year-month-day text and returns null, not an exception, when the text
     * does not match.
     */
    private Date getDateObjectFromStringwithdesh(String from) throws Exception {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.parse(from);
            return sdf.parse(from);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Lists each day from minTime up to but not including maxTime, in yyyy/MM/dd form. For
     * example, a minimum of day 5 and a maximum of day 8 give days 5, 6 and 7. If minTime is not
     * before maxTime the list is empty; a null argument throws and the method returns null.
     */
    private ArrayList<String> getList(Calendar minTime, Calendar maxTime) {
        try {
            ArrayList<String> dateList = new ArrayList<>();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(minTime.getTime());
            calendar.getTime();
            maxTime.getTime();
            while (calendar.getTime()
                    .before(maxTime.getTime())) {
                Date result = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                sdf.format(result);
                dateList.add(sdf.format(result));
                calendar.add(Calendar.DATE, 1);

            }
            return dateList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows error view type 2 after hiding the other panes; update uses it when a request returns
     * no rows.
     */
    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    /**
     * Shows error view type 3, which update uses for a RetrofitError.
     */
    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    /**
     * Shows error view type 1; each offline check calls it and then attaches its own retry action
     * to the same button.
     */
    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    /**
     * Shows the main content pane alone.
     */
    private void showMain() throws Exception {
        hideAllView();
        llTrendsMain.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader alone; update or onResume later switches back to the main pane.
     */
    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    /**
     * Every state method calls this first, so only one of loader, error view and main pane is
     * visible at a time.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llTrendsMain.setVisibility(View.GONE);
    }

    /**
     * Sets all three period tabs to a transparent background and black text before one tab is
     * highlighted again.
     */
    private void unSelectAllOption() {
        try {
            txtReportWeek.setBackgroundColor(getResources().getColor(R.color.transparent));
            txtReportMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
            txtReportYear.setBackgroundColor(getResources().getColor(R.color.transparent));

            txtReportWeek.setTextColor(getResources().getColor(R.color.black));
            txtReportMonth.setTextColor(getResources().getColor(R.color.black));
            txtReportYear.setTextColor(getResources().getColor(R.color.black));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picker built by the latest createDatePicker call through the activity's fragment
     * manager, under a fixed tag.
     */
    private void showDatePicker() {
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Starts on the preselected yyyy/M/d day, or today when it is null. The listener checks
     * datePickerTarget when a day is picked and writes both the d/M/yyyy label and the dashed
     * field for that side.
     */
    private void createDatePicker(String preSelectDate) {
        try {
            Calendar cal = Calendar.getInstance();
            if (preSelectDate != null) {
                cal.setTime(getDateObjectFromString(preSelectDate));
            }
            dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1: day 5 with monthOfYear 2 gives the
                    // label "5/3/Y" and the value Y-3-5.
                    if (datePickerTarget == 1) {
                        txtReportFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        fromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    } else if (datePickerTarget == 2) {
                        selectDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        txtReportToDate.setText(selectDate);
                        toDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    }
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            dpd.vibrate(true);
            // Keeps the range in order. The from picker cannot go past toDate; the to picker
            // cannot go before fromDate or after today; with no target or an empty date, only
            // today limits it.
            if (datePickerTarget == 1 && !TextUtils.isEmpty(toDate)) {
                dpd.setMaxDate(Util.getMaxTime(0, toDate));
            } else if (datePickerTarget == 2 && !TextUtils.isEmpty(fromDate)) {
                dpd.setMinDate(Util.getMinTime(0, fromDate));
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            } else {
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats as unpadded d-M-yyyy, adding 1 because Calendar.MONTH starts at 0.
     */
    public static String getDate(Calendar currentTime) {
        return (currentTime.get(Calendar.DAY_OF_MONTH) + "-" + (currentTime.get(Calendar.MONTH) + 1) + "-" + currentTime.get(Calendar.YEAR));
    }

    @Override
    public void callBack(int index, Object value) {
        try {
            listDialog.dismiss();
            selectedIndex = index;

            selCommonData = (CommonData) value;
            txtgraph_trends.setText(((CommonData) value).parameter_name);
        } catch (Exception expn) {
            expn.printStackTrace();
        }
    }

    /**
     * Requests the overall summary for the current range. Its offline check uses isOfflineAssign,
     * while the other loads use isManagerOfflineAssign. The floating button stays hidden until
     * update shows it again.
     */
    private void getOverAllSummery() {
        try {
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOverAllSummery();
                    }
                });
            } else {
                showLoder();
                llFloatingActionButton.setVisibility(View.GONE);
                trendsModel.getOverAllData(context, fromDate, toDate, selCommonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In offline-assigned mode, BOOLEAN and score parameters go through the overall-data request
     * and every other type through the parameter-data request; online always uses the
     * parameter-data request.
     */
    private void getParameterData() {
        try {
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getParameterData();
                    }
                });
            } else {
                llFloatingActionButton.setVisibility(View.GONE);
                if(Config.isOfflineAssign()){
                    if("BOOLEAN".equalsIgnoreCase(selCommonData.data_type)){
                        trendsModel.getOverAllData(context, fromDate, toDate, selCommonData);
                    }else if("score".equalsIgnoreCase(selCommonData.data_type)) {
                        trendsModel.getOverAllData(context, fromDate, toDate, selCommonData);
                    }else {
                        trendsModel.getParameterData(context, fromDate, toDate, selCommonData);
                    }
                }else {
                    trendsModel.getParameterData(context, fromDate, toDate, selCommonData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters hide the fields of the same name, so the retry action repeats the exact range
     * it was given, which can be null from createView. In offline mode the local scores use the
     * default period, or "Weak" when none is set.
     */
    private void getUserScore(final String fromDate, final String toDate) {
        try {
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserScore(fromDate, toDate);
                    }
                });
            } else {
                if(Config.isOfflineAssign()){
                    String timePeriod = "Weak";
                    if (!TextUtils.isEmpty(Config.getManagerDefaultTime())) {
                        timePeriod = Config.getManagerDefaultTime();
                    }
                    trendsModel.getOfflineUserScoreData(context,timePeriod,fromDate,toDate);
                }else {
                    trendsModel.getUserScoreDataTrends(fromDate, toDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        try {
            if (llFloatingActionButton.getVisibility() == View.GONE) {
                llFloatingActionButton.setVisibility(View.VISIBLE);
            }
            isDataLoad = false;
            if (data != null && data instanceof UserScoreData) {
                showMain();
                userScoreData = (UserScoreData) data;
                dynamicTabs = userScoreData.dynamicTabs;
                // Score data fills the screen only when it has at least one tab. The ring takes a
                // fraction, so a percentage of 75 becomes 0.75. More than one tab gives a
                // two-column grid.
                if (dynamicTabs != null && dynamicTabs.size() > 0) {

                    if (userScoreData.total != null) {
                        txtTotalScore.setText("" + userScoreData.total.score);
                        txtTotalPercentage.setText(userScoreData.total.percentage + "%");

                        float percentage = userScoreData.total.percentage;
                        progressTotal.setProgress(percentage / 100f);
                    }
                    if (dynamicTabs.size() > 1) {
                        rvUserScore.setLayoutManager(new GridLayoutManager(context, 2));
                    } else {
                        rvUserScore.setLayoutManager(new GridLayoutManager(context, 1));
                    }
                    rvUserScore.setAdapter(new UserScoreAdaptor(getActivity(), this, dynamicTabs));
                }
            }
            // Results that are not the parameter list (isParListData false) are handled in the
            // block below: overall summary, single parameter, error, or nothing found. Every
            // branch returns.
            if (data != null && data instanceof TredndsData) {
                TredndsData tredndsData = (TredndsData) data;
                if (!tredndsData.isParListData) {
                    if (tredndsData.success && tredndsData.isOverAllSummery) {
                        if (tredndsData.data != null && tredndsData.data.size() > 0) {
                            Intent i = new Intent(getActivity(), OverAllSummeryGraphActivity.class);
                            // The charts get one entry per day from fromDate through toDate,
                            // because the end point is shifted one day past toDate.
                            tredndsData.dateList = getList(getMinTime(0, fromDate), getMaxTime(1, toDate));
                            tredndsData.parameterList = commonDataList;
                            tredndsData.header = "Over all summary";
                            if (currentDate != null) {
                                tredndsData.currentServerDate = currentDate.replaceAll("-", "/");
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_TRENDS", tredndsData);
                            i.putExtra("KEY_BUNDLE", bundle);
                            startActivity(i);
                            return;
                        } else {
                            showMain();
                            Util.showOKSnakBar(context, llTrendsMain, getActivity().getResources().getString(R.string.no_activity_found));
                            return;
                        }
                    } else if (tredndsData.success && tredndsData.isParameterData) {
                        showMain();
                        if (tredndsData.data != null && tredndsData.data.size() > 0) {
                            Intent intent;
                            tredndsData.dateList = getList(getMinTime(0, fromDate), getMaxTime(1, toDate));
                            tredndsData.parameterList = tredndsData.data;
                            tredndsData.header = selCommonData.parameter_name;
                            tredndsData.system_variable = selCommonData.system_variable;
                            tredndsData.currentServerDate = currentDate.replaceAll("-", "/");
                            // Picks the chart screen. Vitals (exact case), Medication and
                            // Nutrition go to SystemVariableGraph for system variables and to the
                            // line chart otherwise. Exercise whose first row is SETS goes to the
                            // combined chart. Every other category gets the line chart and takes
                            // its data_type from the first row.
                            if ("Vitals".equals(tredndsData.category) || "Medication".equalsIgnoreCase(tredndsData.category) || "Nutrition".equalsIgnoreCase(tredndsData.category)) {
                                if (tredndsData.system_variable) {
                                    intent = new Intent(getActivity(), SystemVariableGraph.class);
                                } else {
                                    intent = new Intent(getActivity(), LineChartActivity.class);
                                }
                            } else if ("Exercise".equals(tredndsData.category)) {
                                intent = new Intent(getActivity(), LineChartActivity.class);
                                if(tredndsData.data != null && tredndsData.data.size() > 0){
                                    if("SETS".equals(tredndsData.data.get(0).data_type)){
                                        intent = new Intent(getActivity(), CombinedChartActivity.class);
                                    }
                                }
                            } else {
                                if (tredndsData.data != null && tredndsData.data.size() > 0) {
                                    tredndsData.data_type = tredndsData.data.get(0).data_type;
                                }
                                intent = new Intent(getActivity(), LineChartActivity.class);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_TRENDS", tredndsData);
                            intent.putExtra("KEY_BUNDLE", bundle);
                            startActivity(intent);
                            return;
                        } else {
                            showMain();
                            Util.showOKSnakBar(context, llTrendsMain, getActivity().getResources().getString(R.string.no_activity_found));
                            return;
                        }
                    } else if (tredndsData.error != null) {
                        showNoDataMsg();
                        return;
                    } else {
                        showMain();
                        Util.showOKSnakBar(context, llTrendsMain, getActivity().getResources().getString(R.string.no_activity_found));
                        return;
                    }
                }
                // Parameter-list results come next. A failure shows the error text in a snackbar.
                // A non-empty parameter list replaces the selector's list and preselects its first
                // entry. An empty data list shows the no-data view.
                if (!tredndsData.success) {
                    showMain();
                    Util.showOKSnakBar(context, llTrendsMain, tredndsData.error);
                    return;
                }
                if (tredndsData.userParameters != null && tredndsData.userParameters.size() > 0) {
                    commonDataList = tredndsData.userParameters;
                    if (commonDataList.size() > 0) {
                        selCommonData = commonDataList.get(0);
                        txtgraph_trends.setHint(selCommonData.parameter_name);
                    }
                    showMain();
                    return;
                }
                if (tredndsData.data == null || tredndsData.data.size() <= 0) {
                    showNoDataMsg();
                    return;
                }
                showMain();
                // These locals hide the range fields: this chart's span runs from the first row's
                // reported_on to the last row's, and the user's chosen range is not changed.
                String fromDate = tredndsData.data.get(0).reported_on;
                String toDate = tredndsData.data.get(tredndsData.data.size() - 1).reported_on;
                tredndsData.dateList = Util.getList(Util.getMinTime(0, fromDate), Util.getMaxTime(1, toDate));
                tredndsData.parameterList = tredndsData.data;
                if (tredndsData.data != null && tredndsData.data.size() > 0) {
                    tredndsData.header = tredndsData.data.get(0).parameter_name;
                }
                tredndsData.currentServerDate = currentDate.replaceAll("-", "/");
                Intent intent = new Intent(getActivity(), LineChartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TRENDS", tredndsData);
                intent.putExtra("KEY_BUNDLE", bundle);
                startActivity(intent);
                return;
            } else if (data != null && (data instanceof RetrofitError) && this.getUserVisibleHint()) {
                showServerMsg();
                return;
            } else {
                return;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!isDataLoad) {
                showMain();
            }
            Util.hideKeyboard(llMainView);
            LocaleHelper.setLocale(context, Config.getLanguage());
            googleNotify(getActivity().getApplication(), Config.getPartyRoleName() + getString(R.string.view_trends_screen));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Sends a screen-view hit named by title through the application's analytics instance, with a
     * local dispatch period of 1 second and automatic activity tracking off. If the Application is
     * not Cyvorio, the cast throws and the error is only printed.
     */
    public void googleNotify(Application app, String title) {
        try {
            Cyvorio application = (Cyvorio) app;
            GoogleAnalytics analytics = application.getDefaultAnalyst();
            analytics.setLocalDispatchPeriod(1);
            Tracker t1 = Util.getGoogleAnalyticsTracker(analytics);
            t1.enableAutoActivityTracking(false);
            t1.setScreenName(title);
            t1.send(Util.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
