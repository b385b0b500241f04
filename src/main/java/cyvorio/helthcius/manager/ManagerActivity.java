/*
 * Runs the manager and executive dashboard: a three-page pager of team score, team list and
 * parameter score fragments sits under a filter bar with a time-period menu, from/to date pickers,
 * a name search and a sort toggle. Requests go out through ManagerHomeModel with shared filter
 * fields (fromDate, toDate, teamId, timePeriod, category, nameForFilter, ascOrDescFilter, pageNo),
 * and replies, including a cached one, come back through update, which routes each by type to a
 * fragment. First-page replies also copy role-specific settings into Config and may restart the
 * activity. setupView must build the views and fragments before the filter and the first load run.
 */
package cyvorio.helthcius.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.AverageParameterDao;
import cyvorio.helthcius.dao.PercentageOfCategoriesDao;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.manager_dao.ManagerHomeData;
import cyvorio.helthcius.dao.manager_dao.ParameterScoreData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.DoctorResetPassword;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.fragments.TeamListFragment;
import cyvorio.helthcius.manager.fragments.TeamParameterScoreFragment;
import cyvorio.helthcius.manager.fragments.TeamScoreFragment;
import cyvorio.helthcius.model.ManagerHomeModel;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderView;
import cyvorio.helthcius.preLogin.HelpActivity;
import cyvorio.helthcius.services.DefaultDataSyncingService;
import cyvorio.helthcius.utility.MenuUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ManagerActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {
    HomeViewPagerAdaptor pagerAdapter;
    public RankHeaderView newsFeedRankHeader;
    public TeamScoreFragment teamScoreFragment;
    public TeamParameterScoreFragment teamParameterScoreFragment;
    public TeamListFragment teamListFragment;
    private LinearLayout llFromFilter, llToFilter, llTimePeriod, llSortOrder, llShowFilter, llSearchLayout;
    private Toolbar toolbar;
    private TextView txtTimePeriod, txtFromFilter, txtToFilter, txtToolbarNameLeft, txtNotiCount;
    private RelativeLayout rlToolbarNotification, rlToolbarReport, rlToolbarViewUpload;
    private AutoCompleteTextView etTeamFilter;
    private String currentDate;
    private DatePickerDialog dpd;
    private ImageView imgTeamClear, imgTeamSearch, imgAscendingOrDescending, imgToolbarNameLeft;;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private RelativeLayout rlManagerMain;
    private ViewPager vpMangerDashBoard;
    /**
     * Records which date label opened the picker: 1 for from, 2 for to, and -1 before either is
     * tapped. createDatePicker and its listener both branch on it.
     */
    private int fromToFalg = -1;
    /**
     * Request end date. setDate writes it as year-month-day without zero padding and the picker
     * listener writes it zero padded. It is empty after a named period is chosen from the menu.
     */
    public String toDate = "";
    public String fromDate = "";
    /**
     * Sent with every request. It is cleared whenever the period menu or a picked date changes,
     * and nothing here sets it to any other value.
     */
    private String teamId = "";
    /**
     * Server name of the chosen period. It is empty after a manual date pick, while the label
     * reads Select.
     */
    public String timePeriod = "";
    public String category = "Total";
    /**
     * pageNo is the team-list page to ask for next; update sets it from the reply and adds one, so
     * a reply for page 1 leaves it at 2. pageSize goes unchanged with every list request.
     */
    private int pageNo = 1, pageSize = 20;
    private PopupMenu popupTimePeriodMenu;
    /**
     * Sort order shown by the toggle icon. It becomes the order that is sent only when search is
     * tapped.
     */
    private int ascDscImageId = R.mipmap.descending;
    /**
     * ascOrDescFilter is the order actually sent. nameForFilter stays null until the first search,
     * then holds the trimmed search text.
     */
    private String ascOrDescFilter = "DESC", nameForFilter;
    /**
     * Set while a search is pending so that repeated taps send nothing. A team-list reply or a
     * RetrofitError clears it, and it is also passed to the team-list request.
     */
    private boolean isSearchClickable = false;
    private ArrayList<String> tags = new ArrayList<>();
    private int totalMember;
    private boolean isManager = false;
    private ManagerHomeData managerHomeData;
    private ManagerHomeModel managerHomeModel = new ManagerHomeModel();
    /**
     * Set on search and copied into the filter handed to the rank header.
     */
    public boolean isLastFilterClickable;
    ManagerFilterData filterData ;
    /**
     * Raised in update when server settings differ from Config, after which the activity restarts
     * itself with its own intent.
     */
    private boolean isActivtyStart = false;
    private int isLoadOnce = 0;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The layout must be set before init looks up views.
        setContentView(R.layout.activity_manager_home);
        init();
        // Party roles 7 and 8 always open as manager, whatever the caller passed.
        boolean isManagerLogin = getIntent().getBooleanExtra("isManager", false);

        if ("7".equalsIgnoreCase(Config.getPartyRole()) || "8".equalsIgnoreCase(Config.getPartyRole())) {
            isManagerLogin = true;
        }

        // isManager and the fragments must exist before setManagerFilterData, which reads
        // isManager and pushes the category into teamListFragment.
        setManager(isManagerLogin);
        setFragments();
        // Config defaults come first; setManagerFilterData may then replace both with the caller's
        // filter.
        timePeriod = Config.getManagerDefaultTime();
        category = Config.getDefaultScore();
        setManagerFilterData();
        Util.setAppVersion(this);
        // With a named period the date labels show the From and To placeholders, even if
        // setManagerFilterData has just written dates into them.
        if (!TextUtils.isEmpty(timePeriod)) {
            txtTimePeriod.setText(Util.getResourceString(this, timePeriod));
            resetDate();
        }
        // The first load uses whatever category survived the steps above.
        getManagerHomeActivity(category);
        setTimePeriod();

        // The rank header stays visible only while the news feed is on.
        if(Config.isNewsFeedOn()){
            setCategory(category);
        }else{
            newsFeedRankHeader.setVisibility(View.GONE);
        }

        // True for role 9 when not viewing as manager, and for a manager whose role is not 9.
        // Those users first see the cached dashboard, and then the sync service is started.
        if (("9".equalsIgnoreCase(Config.getPartyRole()) && !isManagerLogin) || (isManagerLogin && !"9".equalsIgnoreCase(Config.getPartyRole()) && isManagerLogin)) {
            showCashingData();
            cachingData();
        }
    }

    private void cachingStarUserData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetStarUsersList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cachingData() {
        try {
            // Starts DefaultDataSyncingService. A failure to start is only logged, so the screen
            // still loads.
            startService(DefaultDataSyncingService.getIntent(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void cachingMDUploadsData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingMDUploadsData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * method to set manager filter initial data come from previous screen
     */
    private void setManagerFilterData() {
        // The Data extra may be absent, which gives null here.
        filterData = (ManagerFilterData)getIntent().getSerializableExtra("Data");
        // Only a manager who arrived with a filter reuses it; everyone else gets a fresh filter
        // built from the Config defaults.
        if (isManager && filterData != null) {
            // When either date is missing, the current-week range is filled only if no period came
            // either. A passed period alone leaves both dates empty.
            if(filterData == null || TextUtils.isEmpty(filterData.fromDate) || TextUtils.isEmpty(filterData.toDate)){
                if(filterData == null || TextUtils.isEmpty(filterData.timePeriod)){
                setDate();
                }
            }else{
                // Both dates are present, so they and the period are copied and then shown on the
                // labels.
                fromDate = filterData.fromDate;
                toDate = filterData.toDate;
                timePeriod = filterData.timePeriod;
                setFilterDate();

            }
            // A passed period wins over the Config default that setupView set.
            if(filterData != null && !TextUtils.isEmpty(filterData.timePeriod)){
                timePeriod = filterData.timePeriod ;
            }
            // A passed category updates the list fragment; setCategory then forwards the same
            // value to that fragment again.
            if (filterData != null && !TextUtils.isEmpty(filterData.category)) {
                category = filterData.category;
                teamListFragment.setCategory(category);
                setCategory(category);
            }

        }else{
        filterData = new ManagerFilterData();
        filterData.timePeriod = Config.getManagerDefaultTime();
        filterData.category = Config.getDefaultScore();
        }
        // The header gets whichever filter object was chosen above.
        newsFeedRankHeader.setFilterData(filterData);
    }

    /**
     * method to initialize views
     */
    private void init() {
        try {
            initHeader();
            rlManagerMain = findViewById(R.id.rlManagerMain);
            newsFeedRankHeader = findViewById(R.id.newFeedRankHeader);
            appLoderView = findViewById(R.id.appLoderView);
            appErrorView = findViewById(R.id.appErrorView);
            vpMangerDashBoard = findViewById(R.id.vpMangerDashBoard);
            llTimePeriod = findViewById(R.id.llTimePeriod);
            txtTimePeriod = findViewById(R.id.txtTimePeriod);
            etTeamFilter = findViewById(R.id.etTeamFilter);
            llToFilter = findViewById(R.id.llToFilter);
            llFromFilter = findViewById(R.id.llFromFilter);
            llSortOrder = findViewById(R.id.llSortOrder);
            imgAscendingOrDescending = findViewById(R.id.imgAscendingOrDescending);
            txtFromFilter = findViewById(R.id.txtFromFilter);
            txtToFilter = findViewById(R.id.txtToFilter);
            imgTeamClear = findViewById(R.id.imgTeamClear);
            imgTeamSearch = findViewById(R.id.imgTeamSearch);
            TabLayout tabLayout = findViewById(R.id.vpTabLayout);
            // The tabs follow the pager's pages.
            tabLayout.setupWithViewPager(vpMangerDashBoard, true);
            llShowFilter = findViewById(R.id.llShowFilter);
            llSearchLayout = findViewById(R.id.llSearchLayout);
            imgToolbarNameLeft = findViewById(R.id.imgToolbarNameLeft);
            llShowFilter.setOnClickListener(this);
            // A limit of 3 keeps all three page views alive, so update can hand data to any
            // fragment, whether or not it is on screen.
            vpMangerDashBoard.setOffscreenPageLimit(3);
            // Leaves the pager out of the parent's saved-state restore.
            vpMangerDashBoard.setSaveFromParentEnabled(false);
            llTimePeriod.setOnClickListener(this);
            llFromFilter.setOnClickListener(this);
            llToFilter.setOnClickListener(this);
            imgTeamClear.setOnClickListener(this);
            imgTeamSearch.setOnClickListener(this);
            llSortOrder.setOnClickListener(this);
            permissionNeed();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * method to set time period menu
     */
    private void setTimePeriod() {
        try {
            // Anchored to the period bar; onClick shows it.
            popupTimePeriodMenu = new PopupMenu(this, llTimePeriod);
            popupTimePeriodMenu.inflate(R.menu.menu_time_period);
            popupTimePeriodMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    String time = item.getTitle().toString();
                    // Any choice clears the explicit dates first.
                    fromDate = "";
                    toDate = "";
                    // The action_select_time item fills the current week; the other items show the
                    // From/To placeholders.
                    if (id == R.id.action_select_time)
                        setDate();
                    else
                        resetDate();
                    txtTimePeriod.setText(time);
                    // The label takes the menu title, while the request uses the server name from
                    // MenuUtility.
                    timePeriod = MenuUtility.getTimePeriodName(id);
                    // Team and search text are cleared. No request goes out until search is
                    // tapped.
                    teamId = "";
                    etTeamFilter.getText().clear();
                    // Returning false leaves the click unconsumed.
                    return false;
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /*
    * method to reset date
    * */
    private void resetDate() {
        txtFromFilter.setText(getString(R.string.from));
        txtToFilter.setText(getString(R.string.to));
    }

    /*
    * method to set the dates from the start of the current week to today
    * */
    private void setDate() {
        try {
            Calendar mCal = Calendar.getInstance();
            int minus = 0;
            // minus is 0, so mCal stays on today.
            mCal.add(Calendar.DATE, minus);
            String d = getDate(mCal);
            // getDate gives day-month-year without padding; reversing the split parts gives
            // year-month-day, so day 5 of month 3 becomes Y-3-5.
            String[] D1 = d.trim().split("-");
            toDate = D1[2] + "-" + D1[1] + "-" + D1[0];
            // The label keeps the day/month/year order, with slashes.
            txtToFilter.setText(getDate(mCal).trim().replaceAll("-", "/"));

            // Today becomes the upper bound for both date pickers.
            currentDate = toDate;

            Calendar cal = Calendar.getInstance();
            // Moves to Monday of the current week. On Sunday it steps back 6 days. On other days
            // DAY_OF_WEEK is set to the minimum, SUNDAY, plus one, which is MONDAY, so a Wednesday
            // goes back 2 days. Sunday gets its own step because setting MONDAY on a Sunday can
            // land on the next day where weeks begin on Sunday.
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                cal.add(Calendar.DATE, -6);
            } else {
                cal.set(Calendar.DAY_OF_WEEK, cal.getActualMinimum(Calendar.DAY_OF_WEEK) + 1);
            }
            String d1 = getDate(cal);
            String[] D2 = d1.trim().split("-");
            // The same reversal turns the Monday into fromDate.
            fromDate = D2[2] + "-" + D2[1] + "-" + D2[0];
            txtFromFilter.setText(getDate(cal).trim().replaceAll("-", "/"));

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
    * set filter data for from and to date from filter data object
    */
    private void setFilterDate() {
        try {
            if(filterData == null || TextUtils.isEmpty(filterData.fromDate) || TextUtils.isEmpty(filterData.toDate))
                return;

            String fromD = filterData.fromDate;
            // The passed end date becomes currentDate, so the pickers are capped by it rather than
            // by today.
            currentDate = filterData.toDate;

            // Dates are split on '-' and shown reversed with slashes, so Y-M-D displays as D/M/Y.
            // fromDate and toDate themselves are set by the caller.
            String[] D2 = currentDate.trim().split("-");
            String[] D1 = fromD.trim().split("-");
            String t = D2[2] + "-" + D2[1] + "-" + D2[0];
            txtToFilter.setText(t.replaceAll("-", "/"));

            String f = D1[2] + "-" + D1[1] + "-" + D1[0];
            txtFromFilter.setText(f.replaceAll("-", "/"));

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * method to set fragment and pager
     */
    private void setFragments() {
        try {
            pagerAdapter = new HomeViewPagerAdaptor(getSupportFragmentManager());
            teamScoreFragment = new TeamScoreFragment();
            // Insertion order gives the page index: 0 for score, 1 for team list, 2 for parameter
            // score.
            pagerAdapter.addFrag(teamScoreFragment, "");
            teamListFragment = new TeamListFragment();
            pagerAdapter.addFrag(teamListFragment, "");
            teamParameterScoreFragment = new TeamParameterScoreFragment();
            pagerAdapter.addFrag(teamParameterScoreFragment, "");
            vpMangerDashBoard.setAdapter(pagerAdapter);
            // The screen opens on the team list in the middle.
            vpMangerDashBoard.setCurrentItem(1);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /*
    * method to create from and to date picker dialog
    * */
    private void createDatePicker(String maxDate) {
        try {
            // A null date opens the picker on today.
            if (maxDate == null)
                maxDate = Util.getCurrentDate();

            // The given date is only the initial selection; the limits are set further down.
            Calendar dateToDate = Calendar.getInstance();
            Date date = Util.getDateObjectFromString(maxDate);
            dateToDate.setTime(date);

            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                    // The picker's month is zero-based.
                    month = month + 1;
                    String monthStr = String.valueOf(month);
                    String dayStr = String.valueOf(day);
                    // Pads to two digits: day 7 of month 2 gives 07 and 02.
                    if (day < 10) {
                        dayStr = "0" + String.valueOf(day);
                    }
                    if (month < 10) {
                        monthStr = "0" + String.valueOf(month);
                    }

                    // A new from date also resets toDate to currentDate, or, when currentDate is
                    // null, to today with slashes turned into dashes.
                    if (fromToFalg == 1) {
                        txtFromFilter.setText(dayStr + "/" + monthStr + "/" + year);
                        fromDate = year + "-" + monthStr + "-" + dayStr;
                        toDate = currentDate != null ? currentDate : Util.getCurrentDate().replace("/", "-");
                    } else if (fromToFalg == 2) {
                        txtToFilter.setText(dayStr + "/" + monthStr + "/" + year);
                        toDate = year + "-" + monthStr + "-" + dayStr;
                    }
                    // Any manual date drops the named period and the team filter, and the label
                    // reads Select.
                    txtTimePeriod.setText("Select");
                    timePeriod = "";
                    etTeamFilter.getText().clear();
                    teamId = "";
                }
            };

            dpd = DatePickerDialog.newInstance(
                    datePickerListener,
                    dateToDate.get(Calendar.YEAR),
                    dateToDate.get(Calendar.MONTH),
                    dateToDate.get(Calendar.DAY_OF_MONTH)

            );
            // Haptic feedback is on for this dialog.
            dpd.vibrate(true);
            // The from picker can go no later than toDate. The to picker stays between fromDate
            // and currentDate. Otherwise, or when the other end is empty, only currentDate caps
            // it.
            if (fromToFalg == 1 && !TextUtils.isEmpty(toDate)) {
                dpd.setMaxDate(Util.getMaxTime(0, this.toDate));
            }else if(fromToFalg == 2 && !TextUtils.isEmpty(fromDate)){
                dpd.setMinDate(Util.getMinTime(0, this.fromDate));
                dpd.setMaxDate(Util.getMaxTime(0, currentDate));
            } else {
                dpd.setMaxDate(Util.getMaxTime(0, this.currentDate));
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Shows the dialog built by the latest createDatePicker; onClick builds one just before each
     * call.
     */
    private void showDatePicker() {
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Fields are not zero padded and MONTH is zero-based, so day 5 of the third month gives 5-3-Y.
     */
    public static String getDate(Calendar mCal) {
        return mCal.get(Calendar.DAY_OF_MONTH) + "-"
                + (mCal.get(Calendar.MONTH) + 1) + "-"
                + mCal.get(Calendar.YEAR);
    }

    @Override
    protected BasicModel createModel() {
        // Returns the same ManagerHomeModel instance that every request in this class goes
        // through.
        return managerHomeModel;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public View getMainView() {
        return rlManagerMain;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each show helper below first hides all three, so the state it then shows is the only one
     * left visible.
     */
    private void hideAllView() {
            appLoderView.setVisibility(View.GONE);
            appErrorView.setVisibility(View.GONE);
            rlManagerMain.setVisibility(View.GONE);
    }

    private void showMain() {
        hideAllView();
        rlManagerMain.setVisibility(View.VISIBLE);
    }

    private void showLoader() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    /**
     * Each of these helpers passes its own code to AppErrorView.
     */
    private void showNoDataMsg() {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showInternetMsg() {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showServerMsg() {
        hideAllView();
        appErrorView.showErrorView(3);
    }

/*
* add manager home fragment loading fill data
* */

    public void getManagerHomeActivity(String filter) {
        try {
            // The category goes into both the field and filterData so that filterData matches the
            // request.
            category = filter;
            if (filterData != null)
                filterData.category = filter;

            // When offline, the offline message replaces the screen and nothing is sent.
            if (!Util.isDeviceOnline()) {
                showInternetMsg();
                return;
            }
            // The loader stays until update shows the main view after a team-list reply or swaps
            // in the server message after an error.
            showLoader();
            // The icon is set from the order that is being sent.
            if (ascOrDescFilter.equalsIgnoreCase("ASC")) {
                imgAscendingOrDescending.setImageResource(R.mipmap.ascending);
            } else if (ascOrDescFilter.equalsIgnoreCase("DESC")) {
                imgAscendingOrDescending.setImageResource(R.mipmap.descending);
            }
            // The team list goes first, then the score and parameter requests with the same
            // filters. Role 9 outside manager view uses the executive calls, and a manager uses
            // the manager calls.
            getManagerTeam();
            if ("9".equalsIgnoreCase(Config.getPartyRole()) && !isManager) {
                managerHomeModel.getExecutiveAverageParameterData(fromDate, toDate, teamId, timePeriod, category, nameForFilter, ascOrDescFilter);
                managerHomeModel.getExecutiveScoreData(fromDate, toDate, teamId, timePeriod, category, nameForFilter, ascOrDescFilter);
            } else if (isManager) {
                managerHomeModel.getManagerAverageParameterData(fromDate, toDate, teamId, timePeriod, category, nameForFilter, ascOrDescFilter);
                managerHomeModel.getManagerScoreData(fromDate, toDate, teamId, timePeriod, category, nameForFilter, ascOrDescFilter);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /*
    * add manager team list fragment loading fill data
    * */

    public void getManagerTeam() {
        // Pages after the first show the list's bottom loader instead of the full-screen one.
        if (pageNo > 1) {
            teamListFragment.showBottomLoader();
        }

        // Same role split as getManagerHomeActivity; the page number and size are sent only here.
        if ("9".equalsIgnoreCase(Config.getPartyRole()) && !isManager) {
            managerHomeModel.getExecutiveHomeData(fromDate, toDate, teamId, timePeriod, category, pageNo, pageSize, nameForFilter, ascOrDescFilter, isSearchClickable, null); // Associate and Executive
        } else if (isManager) {
            managerHomeModel.getManagerHomeData(fromDate, toDate, teamId, timePeriod, category, pageNo, pageSize, nameForFilter, ascOrDescFilter, isSearchClickable, null); // Manager
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        try {
            int index = 0;
            // Replies that arrive after the activity is destroyed are dropped.
            if (isDestroyed())
                return;

            if (object instanceof ManagerHomeData) {
                // A team-list reply, whether successful or not, re-enables search.
                isSearchClickable = false;
                managerHomeData = (ManagerHomeData) object;
                if (managerHomeData.success) {
                    showMain();
                    // The reply's page number drives the branches below.
                    pageNo = managerHomeData.pageNo;
                    // Only page 1 refreshes the member total and the tag suggestions, and the tags
                    // are also saved to Config.
                    if (pageNo == 1) {
                        totalMember = managerHomeData.totalMember;
                        if (managerHomeData.tags != null) {
                            tags.clear();
                            tags.addAll(managerHomeData.tags);
                            Config.setTagsList(managerHomeData.tags);
                            setTagsData();
                        }
                    }

                    // Every page goes to the list fragment together with its page number.
                    teamListFragment.setTeamList(managerHomeData, pageNo);
                    // Role 9 outside manager view, first page only: applies the executive and
                    // general settings, the white-label logo, theme and brand colour to Config and
                    // the header, and turns feed stars on.
                    if (!isManager && pageNo == 1 && "9".equalsIgnoreCase(Config.getPartyRole()) && managerHomeData.settings != null) {
                        setSettingsExecutive(managerHomeData.settings); // set settings of associate
                        Config.setManagerWhiteLabel(managerHomeData.settings.isWhiteLabelled);
                        if(managerHomeData.settings.whiteLabelDetails != null){
                            Config.setDisplayLogoManager(managerHomeData.settings.whiteLabelDetails.displayLogoMobile);
                            Config.setDisplayScreenManager(managerHomeData.settings.whiteLabelDetails.displayScreen);
                        }
                        Config.setIsWhiteLabel(managerHomeData.settings.isWhiteLabelled);
                        Config.setFeedStarOn(true);
                        Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
                        if (managerHomeData.settings != null) {
                            Config.setToolbarTheme(managerHomeData.settings.theme);
                            if (!TextUtils.isEmpty(managerHomeData.settings.brandColorCode)) {
                                Config.setBrandColorCode(managerHomeData.settings.brandColorCode);
                            }
                            styleHeaderIcons();
                        }
                        setSettings(managerHomeData.settings); // set settings of associate
                    }else if(isManager && pageNo == 1 && "8".equalsIgnoreCase(Config.getPartyRole()) && managerHomeData.settings != null){
                        Config.setManagerWhiteLabel(managerHomeData.settings.isWhiteLabelled);
                        if(managerHomeData.settings.whiteLabelDetails != null){
                            Config.setDisplayLogoManager(managerHomeData.settings.whiteLabelDetails.displayLogoMobile);
                            Config.setDisplayScreenManager(managerHomeData.settings.whiteLabelDetails.displayScreen);
                        }
                        Config.setIsWhiteLabel(managerHomeData.settings.isWhiteLabelled);
                        Config.setFeedStarOn(true);
                        Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
                        if (managerHomeData.settings != null) {
                            Config.setToolbarTheme(managerHomeData.settings.theme);
                            if (!TextUtils.isEmpty(managerHomeData.settings.brandColorCode)) {
                                Config.setBrandColorCode(managerHomeData.settings.brandColorCode);
                            }
                            styleHeaderIcons();
                        }
                    }
                    // Role 7, first page only: syncs branding, the feed switch, the default score,
                    // the menu and the period, restarts if any of these changed, and returns
                    // before the shared period check below.
                    if (pageNo == 1 && "7".equalsIgnoreCase(Config.getPartyRole())) {
                            if (managerHomeData.settings != null && managerHomeData.settings.whiteLabelDetails != null) {
                                Config.setDisplayLogoManager(managerHomeData.settings.whiteLabelDetails.displayLogoMobile);
                                Config.setDisplayScreenManager(managerHomeData.settings.whiteLabelDetails.displayScreen);
                            }
                            Config.setManagerWhiteLabel(managerHomeData.settings.isWhiteLabelled);
                            Config.setIsWhiteLabel(managerHomeData.settings.isWhiteLabelled);
                            Util.setAppLogo(ManagerActivity.this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
                            Config.setFeedStarOn(true);
                            // XOR is true only when the stored feed flag differs from the
                            // server's, so only a change marks a restart.
                            if (Config.getPartyRole() != null && Config.isNewsFeedOn() ^ managerHomeData.settings.feedEnabled) {
                                Config.setIsNewsFeedOn(managerHomeData.settings.feedEnabled);
                                isActivtyStart = true;
                            }
                            if(Config.isNewsFeedOn()){
                                newsFeedRankHeader.setVisibility(View.VISIBLE);
                            }
                            // A different default score is saved and also marks a restart.
                            if (managerHomeData.defaultScore != null && !Config.getDefaultScore().equalsIgnoreCase(managerHomeData.defaultScore)) {
                                Config.setDefaultScore(managerHomeData.defaultScore);
                                isActivtyStart = true;
                            }
                            // The rank category is seeded once, when Config holds none.
                            if (Config.getRankCategory() == null) {
                                Config.setRankCategory(managerHomeData.defaultScore);
                            }
                            // The configured menu is replaced only when its item count differs
                            // from the server's. An already built menu is cleared and inflated
                            // again.
                            if (managerHomeData.configuredMenu && managerHomeData.menuItems != null && !(Config.getConfigMenu().size() == managerHomeData.menuItems.size())) {
                                Config.setMenuEnable(managerHomeData.configuredMenu);
                                Config.setConfigMenu(managerHomeData.menuItems);
                                if (menu != null) {
                                    menu.clear();
                                    onCreateOptionsMenu(menu);
                                }
                            }

                            try {
                                // A server default period unlike the stored one becomes the
                                // current period; the rank header cache is cleared,
                                // rankServiceStart is called, the new default is saved and a
                                // restart is marked. An equal period only resets the date labels.
                                if (managerHomeData.settings != null && !TextUtils.isEmpty(managerHomeData.settings.defaultPeriod)) {
                                    if (!Config.getManagerDefaultTime().equalsIgnoreCase(managerHomeData.settings.defaultPeriod)) {
                                        timePeriod = managerHomeData.settings.defaultPeriod;
                                        filterData.timePeriod = timePeriod;
                                        resetDate();
                                        txtTimePeriod.setText(Util.initText(timePeriod));
                                        isActivtyStart = true;
                                        Config.setRankHeaderResponse(null);
                                        newsFeedRankHeader.rankServiceStart(true);
                                        Config.setManagerDefaultTime(Util.initText(managerHomeData.settings.defaultPeriod));
                                    } else {
                                        resetDate();
                                    }
                                }
                                // Restarting with the same intent runs setupView again under the
                                // updated Config.
                                if (isActivtyStart) {
                                    startActivity(getIntent());
                                    finish();
                                }
                                // The next request asks for the following page, so a reply for
                                // page 1 leaves pageNo at 2.
                                pageNo = pageNo + 1;
                                setSettings(managerHomeData.settings);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    // Role 7 has already returned above on page 1, so this first-page period check
                    // serves the other roles.
                    if (pageNo == 1 && managerHomeData.settings != null && !TextUtils.isEmpty(managerHomeData.settings.defaultPeriod)) {
                        if (!Config.getManagerDefaultTime().equalsIgnoreCase(managerHomeData.settings.defaultPeriod)) {
                            timePeriod = managerHomeData.settings.defaultPeriod;
                            filterData.timePeriod = timePeriod;
                            resetDate();
                            txtTimePeriod.setText(Util.initText(timePeriod));
                            isActivtyStart = true;
                            Config.setRankHeaderResponse(null);
                            newsFeedRankHeader.rankServiceStart(true);
                            Config.setManagerDefaultTime(Util.initText(managerHomeData.settings.defaultPeriod));
                        }else{
                            resetDate();
                        }

                    }
                    if (isActivtyStart) {
                        startActivity(getIntent());
                        finish();
                    }
                    pageNo = pageNo + 1;
                }
            } else if (object != null && object instanceof PercentageOfCategoriesDao) {
                PercentageOfCategoriesDao percentageOfCategoriesDao = (PercentageOfCategoriesDao) object;
                if (percentageOfCategoriesDao.success) {
                    if (percentageOfCategoriesDao.percentageOfCategories != null) {
                        // LinkedHashMap keeps the server's order. index counts every entry, Total
                        // included, so each other type maps to its position in the full list:
                        // Total, A, B gives {A:1, B:2}.
                        Map<String, Integer> paramMap = new LinkedHashMap<>();
                        for (ParameterScoreData data : percentageOfCategoriesDao.percentageOfCategories) {
                            if (!data.type.equalsIgnoreCase("Total")) {
                                paramMap.put(data.type, index);
                            }
                            index++;
                        }
                        // Stored in Config as a JSON string.
                        String myParams = new JSONObject(paramMap).toString();
                        Config.setParamCategory(myParams);
                    }
                    // The score fragment still receives the full list, Total included.
                    teamScoreFragment.setScoreData(percentageOfCategoriesDao.percentageOfCategories, percentageOfCategoriesDao.totalMembers);
                }
            } else if (object != null && object instanceof AverageParameterDao) {
                AverageParameterDao averageParameterDao = (AverageParameterDao) object;
                if (averageParameterDao.success) {
                    teamParameterScoreFragment.setParameterData(averageParameterDao.averageParameter);
                }
            } else if (object instanceof RetrofitError) {
                // A failed call ends the loader it left running; a search can be sent again.
                isSearchClickable = false;
                // Only a visible loader is swapped for the server message; main content that is
                // already shown stays as it is.
                if (appLoderView.getVisibility() == View.VISIBLE)
                    showServerMsg();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /*
    * method to set tags data to etTeamFilter(AutoCompleteTextView)
    * */
    private void setTagsData() {

        try {
            if (tags != null) {
                // A new adapter over tags is built on each page-1 reply that carries tags.
                ArrayAdapter<String> tagsAdapter = new ArrayAdapter<String>(this, R.layout.autocomplete_textview, tags);
                if (etTeamFilter != null)
                    etTeamFilter.setAdapter(tagsAdapter);

                // Picking a suggestion only fills the text; search still needs a tap.
                etTeamFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String tag = (String) ((ArrayAdapter) parent.getAdapter()).getItem(position);
                        etTeamFilter.setText(tag);
                    }
                });
                // Any touch opens the suggestion list. Returning false lets the field handle the
                // touch as usual.
                etTeamFilter.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        etTeamFilter.showDropDown();
                        return false;
                    }
                });
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /*
    * method to apply the manager logo and header theme
    * */
    private void setThemeAndWhiteLogo() {
        try {
            // The logo URL is the image base URL plus the stored manager logo name.
            Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
            styleHeaderIcons();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A language change since the last check rebuilds the activity. currentLanguage is updated
        // first, so this fires once per change.
        if (!Config.getLanguage().equalsIgnoreCase(currentLanguage)) {
            currentLanguage = Config.getLanguage();
            recreate();
        }else{
            // Otherwise the general display logo is cleared and saved, and the viewing role is
            // recorded: 9 for the non-manager view, which also clears the selected managers, and 7
            // for manager.
            Config.setDisplayLogo("");
            Config.savePreferences();
            if(!isManager){
                resetFeedForSelection();
                Config.setManagerOrExePartyRole("9");
            }else if(isManager){
                Config.setManagerOrExePartyRole("7");
            }
            // Reapplies the manager logo and header styling on every resume.
            setThemeAndWhiteLogo();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Keeps the menu so that update can clear and rebuild it after a menu config change.
            this.menu = menu;
            getMenuInflater().inflate(R.menu.menu_manager, menu);
            // The feedback item is always hidden.
            menu.findItem(R.id.action_feedback).setVisible(false);
            // With a configured menu, Util decides which items are visible.
            if (Config.isMenuEnable()) {
                Util.setMenuVisibility(menu);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // Home goes to the role's start screen: role 5 to PatientList, a doctor or
                // associate to DoctorDashboard, a manager or associate to a new ManagerActivity.
                // The flags clear the activities above the target, and this one finishes.
                case android.R.id.home: {
                    Intent intent = null;
                    if ("5".equals(Config.getPartyRole())) {
                        intent = new Intent(this, PatientList.class);
                    } else if (Util.isDoctorOrAssociate()) {
                        intent = new Intent(this, DoctorDashboard.class);
                    } else if (Util.isManagerOrAssociate()) {
                        intent = new Intent(this, ManagerActivity.class);
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }

                case R.id.action_help: {
                    startActivity(new Intent(this, HelpActivity.class));
                    break;
                }
                case R.id.action_logout: {
                    // Logout is handed to PostLoginModel together with the main layout.
                    final PostLoginModel postLoginModel = new PostLoginModel();
                    postLoginModel.logOut(this, rlManagerMain);
                    break;
                }
                case R.id.action_manager_profile: {
                    Intent nextIntent = new Intent(this, UserProfile.class);
                    startActivity(nextIntent);
                    break;
                }
                case R.id.action_manager_reset_pass: {
                    Intent nextIntent = new Intent(this, DoctorResetPassword.class);
                    startActivity(nextIntent);
                    break;
                }
                // Other items go to the base class.
                default:
                    return super.onOptionsItemSelected(item);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }
        return true;
    }

    /*
    * method to show cached manager data to user
    * */

    private void showCashingData() {
        ManagerHomeData managerHomeData_pref = ApiCachingPreference.getManagerOrExeOrAssociateDashBoardResponse();
        if(managerHomeData_pref != null && "9".equalsIgnoreCase(Config.getPartyRole())){
            if(!isManager){
                // In the non-manager role 9 view, the cached managers list is also set as
                // captains.
                managerHomeData_pref.captains = managerHomeData_pref.managers;
            }

        }


        // The cache goes through update like a live reply, so page-1 settings, tags and even a
        // restart apply to it.
        if (managerHomeData_pref != null)
            update(null, managerHomeData_pref);
    }

    /*
    set manager  or executive  or associate
     */
    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.llTimePeriod) {
            popupTimePeriodMenu.show();
        } else if (id == R.id.llTeamFilter) {
        } else if (id == R.id.imgTeamClear) {
            // Clearing the text sends nothing.
            etTeamFilter.getText().clear();
        } else if (id == R.id.imgTeamSearch) {
            // Search view click and call api to get result based on filter
            if (!isSearchClickable) {
                isSearchClickable = true;
                isLastFilterClickable = true;
                // A search restarts at page 1 with a fresh filter, which replaces the one that
                // came with the intent.
                pageNo = 1;
                filterData = new ManagerFilterData();
                filterData.category = category;
                filterData.toDate = toDate;
                filterData.fromDate = fromDate;
                filterData.timePeriod = timePeriod;
                filterData.isLastFilterClickable = isLastFilterClickable;
                newsFeedRankHeader.setFilterData(filterData);

                // The pending sort toggle takes effect here.
                ascOrDescFilter = ascDscImageId == R.mipmap.ascending ? "ASC" : "DESC";
                // A blank field sends an empty name.
                nameForFilter = etTeamFilter.getText().toString().trim();
                getManagerHomeActivity(category);
            }
        } else if (id == R.id.llFromFilter) {
            fromToFalg = 1;
            // The from-picker opens at fromDate when one is set, otherwise at currentDate.
            // This value is the initial selection, not a limit.
            String maxDate = !TextUtils.isEmpty(fromDate) ? fromDate : currentDate;
            createDatePicker(maxDate);
            showDatePicker();

        } else if (id == R.id.llToFilter) {
            fromToFalg = 2;
            // The to-picker opens at toDate, or at currentDate when toDate is not set.
            String maxDate = !TextUtils.isEmpty(toDate) ? toDate : currentDate;
            createDatePicker(maxDate);
            showDatePicker();

        } else if (id == R.id.llShowFilter) {
            // Expands the search bar and hides the control that opened it; no branch here
            // collapses it again.
            llSearchLayout.setVisibility(View.VISIBLE);
            llShowFilter.setVisibility(View.GONE);
        } else if (id == R.id.llSortOrder) {
            // Only the icon and ascDscImageId flip; the order that is sent changes on the next
            // search.
            if (ascDscImageId == R.mipmap.ascending) {
                imgAscendingOrDescending.setImageResource(R.mipmap.descending);
                ascDscImageId = R.mipmap.descending;
            } else {
                ascDscImageId = R.mipmap.ascending;
                imgAscendingOrDescending.setImageResource(R.mipmap.ascending);
            }
        }
    }

    /*
    * reset page number to 1
    * */
    public void resetPage() {
        // The next getManagerTeam call then asks for the first page and shows no bottom loader.
        pageNo = 1;
    }

    /**
     * Member total from the last page-1 reply; 0 until one arrives.
     */
    public int getTotalMember() {
        return totalMember;
    }

    /**
     * Forwards only to the team list fragment.
     */
    public void setCategory(String score) {
        teamListFragment.setCategory(score);
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * Returns the order last sent, not the pending toggle.
     */
    public String getAscOrDescFilter() {
        return ascOrDescFilter;
    }

    private void resetFeedForSelection() {
        try
        {
            // Stores an empty list, which clears any manager selection.
            Config.setSelectedManagersList(new ArrayList<>());

        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }
}
