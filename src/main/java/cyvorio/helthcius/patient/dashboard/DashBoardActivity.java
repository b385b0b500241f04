/*
 * Shows the patient home dashboard: a score header, a grid of up to six category tabs with stacked
 * colour bars, arrow markers over highlighted bars, and an emoji for the previous day. On each
 * resume the activity removes the views it added earlier. syncMemberData then picks between
 * offline-sync steps and a server fetch through dashBoardModel, whose results come back through
 * update(). update() stores the server settings into Config. setDataInDashBoard and drawLayout
 * then rebuild the tabs, fillColors stacks the segments and collects highlighted ones in
 * arrayListYellow, and xyCoordinate places an arrow over each of those once layout has run. Tab
 * taps go to viewClickDash, which opens the category screen with the tab's index, and onResume
 * also starts device health syncing and sends an analytics screen view.
 */
package cyvorio.helthcius.patient.dashboard;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.OffLineMode.services.SyncDataToServerService;
import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.asyncTask.NotificationLogSyncToServer;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.EmogiYesterdayDialog;
import cyvorio.helthcius.customViews.OfflineView;
import cyvorio.helthcius.customViews.TimeSpendTimer;
import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.feedback.FeedbackActivity;
import cyvorio.helthcius.model.DashBoardModel;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderView;
import cyvorio.helthcius.patient.timeline_view.TimeLineViewActivity;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.preLogin.LoginSignUp;
import cyvorio.helthcius.receiver.HealthSchedulerReceiver;
import cyvorio.helthcius.services.FitBitServices;
import cyvorio.helthcius.services.TimeZoneService;
import cyvorio.helthcius.services.googleFit.GoogleFitService;
import cyvorio.helthcius.services.pedometer.PedometerSyncDataService;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.DimensionUtility;
import cyvorio.helthcius.utility.Util;
import cyvorio.helthcius.utility.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.synebex.lib.model.BasicModel;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Handles taps on the score row, the timeline icon and the emoji row through onClick, while
 * update() receives whatever dashBoardModel reports back, either dashboard data or a network
 * error.
 */
public class DashBoardActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult acts only on
     * results that carry this code and ignores every other request code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * The single model behind this screen: getModel hands it to the base class, the fetch and sync
     * calls in syncMemberData and getDashBoardData go through it, and its answers arrive in
     * update().
     */
    DashBoardModel dashBoardModel = new DashBoardModel();
    private static final String TAG = "DashBoardActivity";
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private ProgressBar pbDashBoard;
    private boolean doubleBackToExitPressedOnce = false;
    private OfflineView txtOfflineMode;
    private RelativeLayout llDashboardMain, rlYesterdaySmile;
    /**
     * Marking switch for addSegmentWithBackground: fillColosrsValues sets it to 0 before each tab
     * is filled, and the first segment that method marks raises it to 1, so that method marks at
     * most one segment per tab.
     */
    private int flag = 0;
    private TextView txtTodayScore, txtDashBoardTotalPercentage, tvValsOne, tvValTwo, tvValThree, tvValFour, tvValFive, tvValSix, tvtabsTitlesOne, tvtabsTitlesTwo, tvtabsTitlesThree, tvtabsTitlesFour, tvtabsTitlesFive, tvtabsTitlesSix;
    /**
     * Arrow overlays that xyCoordinate added to llDashboardMain; onResume removes each of them
     * from that layout and empties this list before a new fetch, so arrows from an earlier layout
     * do not pile up.
     */
    private ArrayList<View> childArrayList = new ArrayList<>();
    private int[] time = {23};
    private TimeSpendTimer txtTimeSpend;
    private ImageView imgTimeLineView, imgOne, imgTwo, imgThree, imgFour, imgFive, imgSix, imgYesterdaySmile;
    private DashBoardData dashBoardData;
    private LinearLayout llParentDashboard, llMainDashboard, llOne, llTwo, llThree, llFour, llFive, llSix, llTeamScore, llMyScore, llDashBoardScore;
    /**
     * Segments that receive an arrow marker: yellow segments in any tab, plus red segments in the
     * Medications and Appts tabs. The two addSegment helpers fill it, xyCoordinate reads it, and
     * only onResume clears it, so it spans every drawLayout call in between.
     */
    private ArrayList<TextView> arrayListYellow = new ArrayList<>();
    private RankHeaderView newFeedRankHeader;
    private ImageView imgToolbarNameLeft;
    /**
     * Static handle to the live instance, set in setupView and passed to
     * startDisappearingServiceStart in syncMemberData; onDestroy clears it only when it still
     * points at the instance being destroyed.
     */
    private static Context contextt;
    /**
     * Private preferences file named "permissionStatus"; after a denied storage request
     * onRequestPermissionsResult writes true under the first storage permission's name.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    private LinearLayout llBackHeader;
    /**
     * Storage permissions for the permission flow; element 0 doubles as the preference key written
     * to permissionStatus when a request is denied.
     */
    String[] storagePermissions4 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The layout must be set and init() must run before any view field below is touched; all
        // steps share one try, so an exception skips the rest of setup and leaves only a stack
        // trace.
        try {
            setContentView(R.layout.dashboard);
            contextt = DashBoardActivity.this;
            init();
            Util.setAppVersion(DashBoardActivity.this);
            /*to hide the precentage view of the page*/
            newFeedRankHeader.setVisibility(View.INVISIBLE);
            // With the news feed off, the score row is made visible and the rank header stays
            // INVISIBLE, still taking its space; with the feed on, the score row keeps its layout
            // default and the public-post setting decides whether the header is shown or removed.
            if(!Config.isNewsFeedOn()){
                llDashBoardScore.setVisibility(View.VISIBLE);
            } else {
                if (!Config.getIsPublicPostAllowed()) {
                    newFeedRankHeader.setVisibility(View.GONE);
                } else {
                    newFeedRankHeader.setVisibility(View.VISIBLE);
                }
            }
            // Both calls run on every setup; each has its own try, so a failure in one does not
            // stop the other.
            timezoneService();
            cacheNewsFeedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel getModel() {
        // Returns the same dashBoardModel instance every time, so the base class and this activity
        // talk to one model.
        return dashBoardModel;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getMainView() {
        // The container that showMain makes visible and hideAllView hides; the arrow overlays from
        // xyCoordinate are also added to it.
        return llDashboardMain;
    }

    /**
     * Asks the application's controller to cache the manager feed and the star users list ahead of
     * use; any failure, including a ClassCastException if the application object is not Cyvorio,
     * is printed and ignored.
     */
    private void cacheNewsFeedData(){
        try{
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetFeedUnderManager();
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetStarUsersList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void timezoneService() {
        try {
            // Starts TimeZoneService with no extras, once per setupView call.
            Intent timeZoneIntent = new Intent(getApplicationContext(), TimeZoneService.class);
            startService(timeZoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Init
     **/
    private void init() {
        // Binds the dashboard views, connects the three click targets to onClick and applies the
        // plan-for-day visibility from the stored Config value; update() applies it again after
        // new settings arrive.
        try {
            initHeader();
            // Opened here so onRequestPermissionsResult can write to it later; it is opened before
            // the view lookups so a failing lookup does not leave it null.
            permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
            llParentDashboard = (LinearLayout) findViewById(R.id.llParentDashboard);
            llMainDashboard = (LinearLayout) findViewById(R.id.ll_main_dashboard);


            txtOfflineMode = (OfflineView) findViewById(R.id.txtOfflineMode);

            llDashBoardScore = (LinearLayout) findViewById(R.id.llDashBoardScore);


            newFeedRankHeader = (RankHeaderView) findViewById(R.id.newFeedRankHeader);
            rlYesterdaySmile = (RelativeLayout) findViewById(R.id.rlYesterdaySmile);

            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            llDashboardMain = (RelativeLayout) findViewById(R.id.llDashboardMain);

            txtTodayScore = (TextView) findViewById(R.id.txtTodayScore);
            txtDashBoardTotalPercentage = (TextView) findViewById(R.id.txtDashBoardTotalPercentage);

            pbDashBoard = (ProgressBar) findViewById(R.id.pbDashBoard);
            imgTimeLineView = (ImageView) findViewById(R.id.imgTimeLineView);

            imgYesterdaySmile = (ImageView) findViewById(R.id.imgYesterdaySmile);

            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            txtTimeSpend = (TimeSpendTimer) findViewById(R.id.txtTimeSpend);
            // White-label builds load the logo from the image URL plus the display logo name;
            // update() loads the logo again on every successful fetch regardless of this flag.
            if (Config.getIsWhiteLabel()) {
                Util.setAppLogo(DashBoardActivity.this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }

            llDashBoardScore.setOnClickListener(this);

            imgTimeLineView.setOnClickListener(this);
            rlYesterdaySmile.setOnClickListener(this);
            hidePlanForDay();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the active network is connected or still connecting, which counts as online
     * here.
     */
    public boolean isDeviceOnline() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network getActiveNetworkInfo returns null, the call on the next line
            // throws, and the catch makes the method return false.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each message helper calls hideAllView first, so exactly one of loader, error view and main
     * content is visible; each passes its own code to showErrorView to pick the message.
     */
    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showMain() throws Exception {
        hideAllView();
        llDashboardMain.setVisibility(View.VISIBLE);
    }

    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three views; every show helper calls this first, so their order does not matter.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llDashboardMain.setVisibility(View.GONE);
    }

    private void newsFeedAsHome() {
        try {

            // XOR redirects when exactly one of the two flags is true: local true with server
            // false gives true ^ false, which redirects, while both true gives false and stays
            // here.
            if (Config.getIsNewsFeedAsHomeScreen() ^ dashBoardData.settings.isNewsfeedAsHomeScreen) {
                Intent intent = new Intent(DashBoardActivity.this, NewsFeedsListActivity.class);
                startActivity(intent);
                // finish() removes this activity so Back from the news feed does not return to the
                // dashboard.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The base class handles its own header views first; ids not in the switch below fall
            // through to the empty default.
            super.onClick(view);
            Intent intent;
            switch (view.getId()) {

                case R.id.llDashBoardScore:
                    intent = new Intent(DashBoardActivity.this, UserScoreActivity.class);
                    startActivity(intent);
                    break;

                case R.id.imgTimeLineView:
                    intent = new Intent(DashBoardActivity.this, TimeLineViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rlYesterdaySmile:
                    // The icon's on-screen x and y go to the dialog so it can be placed at the
                    // icon; the message comes from the last stored dashBoardData, so a tap before
                    // update() has stored data throws and is caught.
                    int[] location1 = new int[2];
                    imgYesterdaySmile.getLocationOnScreen(location1);
                    EmogiYesterdayDialog dialog = new EmogiYesterdayDialog(DashBoardActivity.this, dashBoardData.emoji.message, location1[0], location1[1]);
                    dialog.show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No stored party role means no signed-in user, so the login screen is opened and this
        // activity is closed.
        if (Config.getPartyRole() == null) {
            Intent intent = new Intent(DashBoardActivity.this, LoginSignUp.class);
            startActivity(intent);
            finish();
        } else if (!Config.getPartyRole().equalsIgnoreCase("1")) {
            Intent launchIntent;
            try {
                String packagename = "cyvorio.helthcius";
                launchIntent = getPackageManager().getLaunchIntentForPackage(packagename);
                startActivity(launchIntent);
                finish();
            } catch (Exception e) {
                Log.e("DashBoardActivity", e.getMessage());
            }

        }

       // Runs after the routing above on every path, including the ones that already called
       // finish().
       permissionNeed();
    }

    /**
     * Static receiver for upload results, so it holds no reference to an activity instance.
     */
    public static class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The "success" extra defaults to false, so an intent without it is treated as a
                // failure and shows the "error" extra in an alert.
                if (intent.getBooleanExtra("success", false)) {
                    Util.showToast(context, context.getString(R.string.upload_successfully));
                } else {
                    Util.showAlertDialog(context, null, intent.getStringExtra("error"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the offline banner first, so the connection state is current before any
            // loading starts.
            txtOfflineMode.checkOnlineOrOffline();

            // A language change since this instance started means recreate() and an early return,
            // so no fetch is started on an instance about to be replaced.
            if(!Config.getLanguage().equalsIgnoreCase(currentLanguage)){
                currentLanguage = Config.getLanguage();
                recreate();
                return;
            }
            // Clears state from the previous fill in this order: the marked segments, the tab
            // grid, then each arrow overlay and its list. Without it, old arrows would stay at old
            // positions and stale segments would get new arrows.
            arrayListYellow.clear();
            llMainDashboard.removeAllViews();
            for (View view : childArrayList) {
                llDashboardMain.removeView(view);
            }
            childArrayList.clear();
            // Shows the loader and starts fetching; the tabs are rebuilt later, when update()
            // receives the result.
            syncMemberData();

            Integer notiCounter = Config.getNotCounter();
            // The counter view comes from the base class and can be null; a count of 0 or less
            // hides the badge.
            if (txtNotiCount != null) {
                if (notiCounter > 0) {
                    txtNotiCount.setText(String.valueOf(notiCounter));
                    txtNotiCount.setVisibility(View.VISIBLE);
                } else {
                    txtNotiCount.setVisibility(View.GONE);
                }
            }
            // Throttled inside syncHealthData, so frequent resumes do not restart the device sync
            // services each time.
            syncHealthData();
            googleNotify(getApplication(), getString(R.string.Patient_screen));
            // The time-spent timer is refreshed only when a daily limit above 0 is configured.
            if (Config.getDailyTimeLimit() > 0) {
                txtTimeSpend.refreshTimer();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*to unregister the rank header receiver*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Compares against this instance so a newer dashboard's reference in the static field
            // is not wiped by an older instance being destroyed.
            if (contextt == this) {
                contextt = null;
            }
            // Unregistering can throw if the header never registered; the catch keeps onDestroy
            // from failing.
            newFeedRankHeader.unRegisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A running instance receives new intents here rather than in onCreate, and only this path
        // logs notification opens.
        super.onNewIntent(intent);
        notificationLog(intent);
    }

    private void notificationLog(Intent intent) {
        try {
            String fromNotificationText = intent.getStringExtra("notificationName");
            // Only intents that carry a notificationName are logged; the object is built with a
            // null first argument, and nothing else is called on it here.
            if (fromNotificationText != null) {
                new NotificationLogSyncToServer(null, fromNotificationText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncMemberData() {
        try {
            // Continues when the device is online or manager offline assignment is on; otherwise
            // it shows the internet message with a retry button.
            if (isDeviceOnline() || Config.isManagerOfflineAssign()) {
                showLoder();

                if (Config.isManagerOfflineAssign()) {
                    // A reported-on time later than the last dashboard sync starts the first sync
                    // of the new period: online it uploads local data through
                    // morningSyncLocalDataToServer, offline it can only run the disappearing-data
                    // service.
                    if (DateTimeUtility.getReportedOnCalender().getTimeInMillis() > Config.getLastDashBoardSyncTime()) {
                        if (isDeviceOnline()) {
                            dashBoardModel.morningSyncLocalDataToServer(this);
                        } else {
                            // Runs only once the current date has passed the stored last-run date,
                            // so it runs at most once per date; it passes the static contextt
                            // rather than this.
                            if(DateTimeUtility.getCurrentDateInMillisecond() > Config.getDisappearingParamLastSyncedDate()){
                                dashBoardModel.startDisappearingServiceStart(contextt);
                            }
                        }
                    } else {
                        // Within the same period, pending local data is pushed first when not in
                        // offline-assign mode and the have-data flag is set; today's data is then
                        // requested from the model.
                        if (!Config.isOfflineAssign() && Config.haveDataForSync()) {
                            syncDataLocalDbToServer();
                        }
                        dashBoardModel.getTodayData(this);
                    }
                }
                // The server fetch starts only when offline assignment is off; with it on, the
                // only requests made here are the ones above.
                if (!Config.isOfflineAssign()) {
                    getDashBoardData();
                }
            } else {
                showInternetMsg();
                // Retry calls getDashBoardData, which checks connectivity again and installs the
                // same listener if the device is still offline.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDashBoardData();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getDashBoardData() {
        try {
            // Shows the loader before the request so the error view from an earlier attempt
            // disappears at once.
            if (isDeviceOnline()) {
                showLoder();
                dashBoardModel.getDashBoardData();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDashBoardData();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        try {
            // Only DashBoardData and RetrofitError are handled; null or any other argument changes
            // nothing, so the loader stays on screen.
            if (arg != null && arg instanceof DashBoardData) {
                // The main view is shown before success is checked, so an unsuccessful response
                // still shows the main content with a score of 0.
                showMain();
                dashBoardData = (DashBoardData) arg;
                if (dashBoardData.success) {
                    // Sorting comes first so the index map built below and the tab order in
                    // drawLayout share the same positions.
                    sortByCategoryName(dashBoardData);
                    if (dashBoardData.settings != null) {
                        setSettings(dashBoardData.settings);
                    }
                    if (dashBoardData.currentServerDate != null && dashBoardData.currentServerDate != null) {
                        Config.setCurrentDate(dashBoardData.currentServerDate);
                    }
                    if (dashBoardData.todayDate != null && dashBoardData.todayDate != null) {
                        Config.setCurrentDate1(dashBoardData.todayDate);
                    }

                    setCategoryDisplayName(dashBoardData);

                    // Maps each of the first six tab types to its sorted position; for example,
                    // sorted types Appts, Habits, Vitals give {"Appts":0,"Habits":1,"Vitals":2},
                    // and a seventh tab is left out. An empty list switches to the no-data
                    // message, yet the steps below still run.
                    if (dashBoardData.dynamicTabs.size() > 0) {
                        LinkedHashMap<String, Integer> hashMap = new LinkedHashMap<>();
                        for (int i = 0; i < dashBoardData.dynamicTabs.size(); i++) {
                            if (i <= 5) {
                                hashMap.put(dashBoardData.dynamicTabs.get(i).type, i);
                            }
                        }
                        // Stored as a JSON string in Config; a type that appears twice keeps the
                        // index of its later entry, as later puts replace earlier ones.
                        Config.setParamCategory(new JSONObject(hashMap).toString());
                    } else {
                        showNoDataMsg();
                    }

                    if (dashBoardData.settings != null) {
                        Config.setIsPublicPostAllowed(dashBoardData.settings.isPublicPostAllowed);
                    }
                    // Loads the logo again from the values in Config, whether or not the build is
                    // white-label.
                    Util.setAppLogo(DashBoardActivity.this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
                    // Fills the score and rebuilds the tab grid; the settings below do not affect
                    // that drawing except through hidePlanForDay afterwards.
                    setDataInDashBoard(dashBoardData);
                    appHeaderView.newsFeedHeader();

                    // With a configured menu, the menu is rebuilt only when the stored item count
                    // differs, so a list of the same size with different items does not refresh
                    // it; without one, the menu is reset and rebuilt each time.
                    if (menu != null) {
                        if (dashBoardData.settings != null && dashBoardData.settings.configuredMenu && dashBoardData.settings.menuItems != null) {
                            Set<String> existingSet = Config.getConfigMenu();
                            if (existingSet == null || existingSet.size() != dashBoardData.settings.menuItems.size()) {
                                Config.setMenuEnable(dashBoardData.settings.configuredMenu);
                                Config.setConfigMenu(dashBoardData.settings.menuItems);
                                menu.clear();
                                onCreateOptionsMenu(menu);
                            }
                        } else {
                            Config.setMenuEnable(false);
                            Config.setConfigMenu(null);
                            menu.clear();
                            onCreateOptionsMenu(menu);
                        }
                    }
                    if (Config.isNewsFeedOn()) {
                        // May start the news feed and finish this activity; the remaining lines
                        // still run on the finishing instance.
                        newsFeedAsHome();
                    }
                    // Filter fields start as empty strings; server defaults for period and score
                    // replace them when present and are also saved to Config.
                    ManagerFilterData filterData = new ManagerFilterData();
                    filterData.toDate = "";
                    filterData.fromDate = "";
                    filterData.timePeriod = "";
                    filterData.category = "";

                    if ((dashBoardData != null) && (dashBoardData.settings != null)) {
                        if (!TextUtils.isEmpty(dashBoardData.settings.defaultPeriod)) {
                            filterData.timePeriod = dashBoardData.settings.defaultPeriod;
                            Config.setManagerDefaultTime(dashBoardData.settings.defaultPeriod);
                        }

                        if (!TextUtils.isEmpty(dashBoardData.settings.defaultScore)) {
                            filterData.category = dashBoardData.settings.defaultScore;
                            Config.setDefaultScore(dashBoardData.settings.defaultScore);
                        }

                        // These visibility and permission flags are saved on every successful
                        // fetch, and the timeline icon is shown or hidden again at once.
                        Config.setIsMemberRankHide(dashBoardData.settings.hideMemberRank);
                        Config.setIsTeamRankHide(dashBoardData.settings.hideTeamRank);
                        Config.setHidePlanForDay(dashBoardData.settings.hidePlanForDay);
                        Config.setWhatsAppSettings(dashBoardData.settings.isWhatsAppAllowed);
                        Config.selfTaskCreationAllowed(dashBoardData.settings.isSelfTaskCreationAllowed);
                        hidePlanForDay();

                    }
                    // The rank header always receives a filter, with empty strings for any default
                    // the server did not send.
                    newFeedRankHeader.setFilterData(filterData);
                } else {
                    // An unsuccessful response only resets the score text; the tab grid keeps
                    // whatever onResume left, which is an empty container.
                    txtTodayScore.setText(getString(R.string.today_score) + " 0");
                }
            }else if (arg != null && arg instanceof RetrofitError) {
                // A network or server failure replaces the loader with the server message.
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts tabs in place by display name with case-sensitive compareTo, so "Vitals" comes before
     * "habits" because uppercase letters sort first; a null name throws in the comparator, which
     * the catch swallows.
     */
    private void sortByCategoryName(DashBoardData dashBoardData) {
        try {
            if (dashBoardData.dynamicTabs.size() > 0) {
                Collections.sort(dashBoardData.dynamicTabs, new Comparator<HomeTabsData>() {
                    @Override
                    public int compare(HomeTabsData s1, HomeTabsData s2) {
                        return s1.categoryDisplayName.compareTo(s2.categoryDisplayName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a type-to-display-name map for other screens; it runs after sorting, so the "Covid"
     * upper-casing does not affect the order.
     */
    private void setCategoryDisplayName(DashBoardData dashBoardData) {
        try {
            HashMap<String, String> map = new HashMap<>();
            for (HomeTabsData dashData : dashBoardData.dynamicTabs) {
                // Matches "Covid" in any case and stores it as "COVID"; other names are kept as
                // sent.
                if(dashData.categoryDisplayName!= null && dashData.categoryDisplayName.equalsIgnoreCase("Covid")){
                    dashData.categoryDisplayName=dashData.categoryDisplayName.toUpperCase();
                }
                // A type that appears twice keeps the display name of its last entry.
                map.put(dashData.type, dashData.categoryDisplayName);
            }
            Config.setCategoryDisplayMap(new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawLayout(ArrayList<HomeTabsData> dashBoardDatas) {

        // Tab size starts as half the display width minus a 38 dp margin; for a 1080 px wide
        // screen with a 114 px margin each tab is 540 - 114 = 426 px square.
        int DPItoPixelW = (Util.getDisplayWidth(this) / 2);
        int DPItoPixelH = (Util.getDisplayWidth(this) / 2);
        int dProgDP = Util.dpToPx(this, 38);
        DPItoPixelW = DPItoPixelW - dProgDP;
        DPItoPixelH = DPItoPixelH - dProgDP;
        // One LayoutParams object is shared by every tab in the chosen layout, so a later size
        // change in a case applies to all of them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.getDisplayWidth(this) / 2, Util.getDisplayWidth(this) / 2);
        params.width = DPItoPixelW;
        params.height = DPItoPixelH;

        // Clears the grid here too, so a second call without an onResume in between does not stack
        // two grids.
        llMainDashboard.removeAllViews();


        // Counts above six use the six-tab layout and show only the first six sorted tabs; a count
        // of 0 matches no case, and setDataInDashBoard only calls this with at least one tab.
        switch (dashBoardDatas.size() > 6 ? 6 : dashBoardDatas.size()) {

            case 6:

                LayoutInflater inflaterSix = getLayoutInflater();
                View viewSix = inflaterSix.inflate(R.layout.dashboard_dynamic_six, null);
                // The five- and six-tab layouts use a dim_26 margin instead of 38 dp, and dim_46
                // on extra-high-density screens, so their tabs come out at a different size from
                // the four-tab and smaller layouts.
                int dProgD = Util.dpToPx(this, getResources().getDimension(R.dimen.dim_26));
                if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                    dProgD = Util.dpToPx(this, getResources().getDimension(R.dimen.dim_46));
                    Util.dpToPx(this, getResources().getDimension(R.dimen.dim_46));
                }
                DPItoPixelW = (Util.getDisplayWidth(this) / 2) - dProgD;// space between dash tab
                DPItoPixelH = (Util.getDisplayWidth(this) / 2) - dProgD;// space between dash tab
                params.width = DPItoPixelW;
                params.height = DPItoPixelH;

                llOne = (LinearLayout) viewSix.findViewById(R.id.llOne);
                llTwo = (LinearLayout) viewSix.findViewById(R.id.llTwo);
                llThree = (LinearLayout) viewSix.findViewById(R.id.llThree);
                llFour = (LinearLayout) viewSix.findViewById(R.id.llFour);
                llFive = (LinearLayout) viewSix.findViewById(R.id.llFive);
                llSix = (LinearLayout) viewSix.findViewById(R.id.llSix);
                llOne.setLayoutParams(params);
                llTwo.setLayoutParams(params);
                llThree.setLayoutParams(params);
                llFour.setLayoutParams(params);
                llFive.setLayoutParams(params);
                llSix.setLayoutParams(params);

                tvValsOne = (TextView) viewSix.findViewById(R.id.txtTotalOne);
                tvValTwo = (TextView) viewSix.findViewById(R.id.txtTotalTwo);
                tvValThree = (TextView) viewSix.findViewById(R.id.txtTotalThree);
                tvValFour = (TextView) viewSix.findViewById(R.id.txtTotalFour);
                tvValFive = (TextView) viewSix.findViewById(R.id.txtTotalFive);
                tvValSix = (TextView) viewSix.findViewById(R.id.txtTotalSix);


                tvtabsTitlesOne = (TextView) viewSix.findViewById(R.id.txtTitleOne);
                tvtabsTitlesTwo = (TextView) viewSix.findViewById(R.id.txtTitleTwo);
                tvtabsTitlesThree = (TextView) viewSix.findViewById(R.id.txtTitleThree);
                tvtabsTitlesFour = (TextView) viewSix.findViewById(R.id.txtTitleFour);
                tvtabsTitlesFive = (TextView) viewSix.findViewById(R.id.txtTitleFive);
                tvtabsTitlesSix = (TextView) viewSix.findViewById(R.id.txtTitleSix);

                imgOne = (ImageView) viewSix.findViewById(R.id.imgOne);
                imgTwo = (ImageView) viewSix.findViewById(R.id.imgTwo);
                imgThree = (ImageView) viewSix.findViewById(R.id.imgThree);
                imgFour = (ImageView) viewSix.findViewById(R.id.imgFour);
                imgFive = (ImageView) viewSix.findViewById(R.id.imgFive);
                imgSix = (ImageView) viewSix.findViewById(R.id.imgSix);


                imgOne.setImageResource(getCategoryIcons(dashBoardDatas.get(0).type));
                imgTwo.setImageResource(getCategoryIcons(dashBoardDatas.get(1).type));
                imgThree.setImageResource(getCategoryIcons(dashBoardDatas.get(2).type));
                imgFour.setImageResource(getCategoryIcons(dashBoardDatas.get(3).type));
                imgFive.setImageResource(getCategoryIcons(dashBoardDatas.get(4).type));
                imgSix.setImageResource(getCategoryIcons(dashBoardDatas.get(5).type));

                // The tab type is stored as the tag; each click listener reads it back and passes
                // it to viewClickDash with the tab's index.
                llOne.setTag(dashBoardDatas.get(0).type);
                llTwo.setTag(dashBoardDatas.get(1).type);
                llThree.setTag(dashBoardDatas.get(2).type);
                llFour.setTag(dashBoardDatas.get(3).type);
                llFive.setTag(dashBoardDatas.get(4).type);
                llSix.setTag(dashBoardDatas.get(5).type);

                tvtabsTitlesOne.setText(dashBoardDatas.get(0).categoryDisplayName);
                tvtabsTitlesTwo.setText(dashBoardDatas.get(1).categoryDisplayName);
                tvtabsTitlesThree.setText(dashBoardDatas.get(2).categoryDisplayName);
                tvtabsTitlesFour.setText(dashBoardDatas.get(3).categoryDisplayName);
                tvtabsTitlesFive.setText(dashBoardDatas.get(4).categoryDisplayName);
                tvtabsTitlesSix.setText(dashBoardDatas.get(5).categoryDisplayName);

                tvValsOne.setText(dashBoardDatas.get(0).total + "");
                tvValTwo.setText(dashBoardDatas.get(1).total + "");
                tvValThree.setText(dashBoardDatas.get(2).total + "");
                tvValFour.setText(dashBoardDatas.get(3).total + "");
                tvValFive.setText(dashBoardDatas.get(4).total + "");
                tvValSix.setText(dashBoardDatas.get(5).total + "");


                // Each listener passes the tab's fixed index, which matches that type's position
                // in the category map saved by update().
                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llOne.getTag().toString(), 0);
                    }
                });

                llTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llTwo.getTag().toString(), 1);
                    }
                });
                llThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llThree.getTag().toString(), 2);
                    }
                });
                llFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llFour.getTag().toString(), 3);
                    }
                });
                llFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llFive.getTag().toString(), 4);
                    }
                });
                llSix.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llSix.getTag().toString(), 5);
                    }
                });

                // Removes whatever children the inflated tab held so it contains only the colour
                // segments added next.
                llOne.removeAllViews();
                llTwo.removeAllViews();
                llThree.removeAllViews();
                llFour.removeAllViews();
                llFive.removeAllViews();
                llSix.removeAllViews();

                // Each call resets flag, so every tab can mark one segment of its own through
                // addSegmentWithBackground.
                fillColosrsValues(dashBoardDatas.get(0).type, dashBoardDatas.get(0), llOne);
                fillColosrsValues(dashBoardDatas.get(1).type, dashBoardDatas.get(1), llTwo);
                fillColosrsValues(dashBoardDatas.get(2).type, dashBoardDatas.get(2), llThree);
                fillColosrsValues(dashBoardDatas.get(3).type, dashBoardDatas.get(3), llFour);
                fillColosrsValues(dashBoardDatas.get(4).type, dashBoardDatas.get(4), llFive);
                fillColosrsValues(dashBoardDatas.get(5).type, dashBoardDatas.get(5), llSix);
                llMainDashboard.addView(viewSix);
                // Only registers layout listeners; the arrows are placed once the grid just added
                // has been laid out.
                xyCoordinate();

                break;
            // Same steps as the six-tab case for five tabs, with the same density-based margin.
            case 5:


                LayoutInflater inflaterFive = getLayoutInflater();
                View viewFive = inflaterFive.inflate(R.layout.dashboard_dynamic_five, null);
                int dProg = Util.dpToPx(this, getResources().getDimension(R.dimen.dim_26));
                // The result of this call is not stored; dProg above already holds the margin used
                // below.
                Util.dpToPx(this, getResources().getDimension(R.dimen.dim_26));
                if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                    dProg = Util.dpToPx(this, getResources().getDimension(R.dimen.dim_46));
                    Util.dpToPx(this, getResources().getDimension(R.dimen.dim_46));
                }
                DPItoPixelW = (Util.getDisplayWidth(this) / 2) - dProg;// space between dash tab
                DPItoPixelH = (Util.getDisplayWidth(this) / 2) - dProg;// space between dash tab
                params.width = DPItoPixelW;
                params.height = DPItoPixelH;

                llOne = (LinearLayout) viewFive.findViewById(R.id.llOne);
                llTwo = (LinearLayout) viewFive.findViewById(R.id.llTwo);
                llThree = (LinearLayout) viewFive.findViewById(R.id.llThree);
                llFour = (LinearLayout) viewFive.findViewById(R.id.llFour);
                llFive = (LinearLayout) viewFive.findViewById(R.id.llFive);
                llOne.setLayoutParams(params);
                llTwo.setLayoutParams(params);
                llThree.setLayoutParams(params);
                llFour.setLayoutParams(params);
                llFive.setLayoutParams(params);


                tvValsOne = (TextView) viewFive.findViewById(R.id.txtTotalOne);
                tvValTwo = (TextView) viewFive.findViewById(R.id.txtTotalTwo);
                tvValThree = (TextView) viewFive.findViewById(R.id.txtTotalThree);
                tvValFour = (TextView) viewFive.findViewById(R.id.txtTotalFour);
                tvValFive = (TextView) viewFive.findViewById(R.id.txtTotalFive);


                tvtabsTitlesOne = (TextView) viewFive.findViewById(R.id.txtTitleOne);
                tvtabsTitlesTwo = (TextView) viewFive.findViewById(R.id.txtTitleTwo);
                tvtabsTitlesThree = (TextView) viewFive.findViewById(R.id.txtTitleThree);
                tvtabsTitlesFour = (TextView) viewFive.findViewById(R.id.txtTitleFour);
                tvtabsTitlesFive = (TextView) viewFive.findViewById(R.id.txtTitleFive);

                imgOne = (ImageView) viewFive.findViewById(R.id.imgOne);
                imgTwo = (ImageView) viewFive.findViewById(R.id.imgTwo);
                imgThree = (ImageView) viewFive.findViewById(R.id.imgThree);
                imgFour = (ImageView) viewFive.findViewById(R.id.imgFour);
                imgFive = (ImageView) viewFive.findViewById(R.id.imgFive);


                imgOne.setImageResource(getCategoryIcons(dashBoardDatas.get(0).type));
                imgTwo.setImageResource(getCategoryIcons(dashBoardDatas.get(1).type));
                imgThree.setImageResource(getCategoryIcons(dashBoardDatas.get(2).type));
                imgFour.setImageResource(getCategoryIcons(dashBoardDatas.get(3).type));
                imgFive.setImageResource(getCategoryIcons(dashBoardDatas.get(4).type));

                tvtabsTitlesOne.setText(dashBoardDatas.get(0).categoryDisplayName);
                tvtabsTitlesTwo.setText(dashBoardDatas.get(1).categoryDisplayName);
                tvtabsTitlesThree.setText(dashBoardDatas.get(2).categoryDisplayName);
                tvtabsTitlesFour.setText(dashBoardDatas.get(3).categoryDisplayName);
                tvtabsTitlesFive.setText(dashBoardDatas.get(4).categoryDisplayName);

                llOne.setTag(dashBoardDatas.get(0).type);
                llTwo.setTag(dashBoardDatas.get(1).type);
                llThree.setTag(dashBoardDatas.get(2).type);
                llFour.setTag(dashBoardDatas.get(3).type);
                llFive.setTag(dashBoardDatas.get(4).type);

                tvValsOne.setText(dashBoardDatas.get(0).total + "");
                tvValTwo.setText(dashBoardDatas.get(1).total + "");
                tvValThree.setText(dashBoardDatas.get(2).total + "");
                tvValFour.setText(dashBoardDatas.get(3).total + "");
                tvValFive.setText(dashBoardDatas.get(4).total + "");

                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llOne.getTag().toString(), 0);
                    }
                });

                llTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llTwo.getTag().toString(), 1);
                    }
                });
                llThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llThree.getTag().toString(), 2);
                    }
                });
                llFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llFour.getTag().toString(), 3);
                    }
                });
                llFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llFive.getTag().toString(), 4);
                    }
                });

                llOne.removeAllViews();
                llTwo.removeAllViews();
                llThree.removeAllViews();
                llFour.removeAllViews();
                llFive.removeAllViews();

                fillColosrsValues(dashBoardDatas.get(0).type, dashBoardDatas.get(0), llOne);
                fillColosrsValues(dashBoardDatas.get(1).type, dashBoardDatas.get(1), llTwo);
                fillColosrsValues(dashBoardDatas.get(2).type, dashBoardDatas.get(2), llThree);
                fillColosrsValues(dashBoardDatas.get(3).type, dashBoardDatas.get(3), llFour);
                fillColosrsValues(dashBoardDatas.get(4).type, dashBoardDatas.get(4), llFive);
                llMainDashboard.addView(viewFive);
                xyCoordinate();
                break;
            // Four tabs use the 38 dp margin computed at the start rather than the dim_26 or
            // dim_46 margin.
            case 4:
                LayoutInflater inflaterFour = getLayoutInflater();
                View viewFour = inflaterFour.inflate(R.layout.dashboard_dynamic_four, null);
                DPItoPixelW = (Util.getDisplayWidth(this) / 2) - dProgDP;// space between dash tab
                DPItoPixelH = (Util.getDisplayWidth(this) / 2) - dProgDP;// space between dash tab
                params.width = DPItoPixelW;
                params.height = DPItoPixelH;
                llOne = (LinearLayout) viewFour.findViewById(R.id.llOne);
                llTwo = (LinearLayout) viewFour.findViewById(R.id.llTwo);
                llThree = (LinearLayout) viewFour.findViewById(R.id.llThree);
                llFour = (LinearLayout) viewFour.findViewById(R.id.llFour);
                llOne.setLayoutParams(params);
                llTwo.setLayoutParams(params);
                llThree.setLayoutParams(params);
                llFour.setLayoutParams(params);

                tvValsOne = (TextView) viewFour.findViewById(R.id.txtTotalOne);
                tvValTwo = (TextView) viewFour.findViewById(R.id.txtTotalTwo);
                tvValThree = (TextView) viewFour.findViewById(R.id.txtTotalThree);
                tvValFour = (TextView) viewFour.findViewById(R.id.txtTotalFour);


                tvtabsTitlesOne = (TextView) viewFour.findViewById(R.id.txtTitleOne);
                tvtabsTitlesTwo = (TextView) viewFour.findViewById(R.id.txtTitleTwo);
                tvtabsTitlesThree = (TextView) viewFour.findViewById(R.id.txtTitleThree);
                tvtabsTitlesFour = (TextView) viewFour.findViewById(R.id.txtTitleFour);

                imgOne = (ImageView) viewFour.findViewById(R.id.imgOne);
                imgTwo = (ImageView) viewFour.findViewById(R.id.imgTwo);
                imgThree = (ImageView) viewFour.findViewById(R.id.imgThree);
                imgFour = (ImageView) viewFour.findViewById(R.id.imgFour);


                llOne.setTag(dashBoardDatas.get(0).type);
                llTwo.setTag(dashBoardDatas.get(1).type);
                llThree.setTag(dashBoardDatas.get(2).type);
                llFour.setTag(dashBoardDatas.get(3).type);

                imgOne.setImageResource(getCategoryIcons(dashBoardDatas.get(0).type));
                imgTwo.setImageResource(getCategoryIcons(dashBoardDatas.get(1).type));
                imgThree.setImageResource(getCategoryIcons(dashBoardDatas.get(2).type));
                imgFour.setImageResource(getCategoryIcons(dashBoardDatas.get(3).type));

                tvtabsTitlesOne.setText(dashBoardDatas.get(0).categoryDisplayName);
                tvtabsTitlesTwo.setText(dashBoardDatas.get(1).categoryDisplayName);
                tvtabsTitlesThree.setText(dashBoardDatas.get(2).categoryDisplayName);
                tvtabsTitlesFour.setText(dashBoardDatas.get(3).categoryDisplayName);

                tvValsOne.setText(dashBoardDatas.get(0).total + "");
                tvValTwo.setText(dashBoardDatas.get(1).total + "");
                tvValThree.setText(dashBoardDatas.get(2).total + "");
                tvValFour.setText(dashBoardDatas.get(3).total + "");

                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llOne.getTag().toString(), 0);
                    }
                });

                llTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llTwo.getTag().toString(), 1);
                    }
                });
                llThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llThree.getTag().toString(), 2);
                    }
                });
                llFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llFour.getTag().toString(), 3);
                    }
                });
                llOne.removeAllViews();
                llTwo.removeAllViews();
                llThree.removeAllViews();
                llFour.removeAllViews();

                fillColosrsValues(dashBoardDatas.get(0).type, dashBoardDatas.get(0), llOne);
                fillColosrsValues(dashBoardDatas.get(1).type, dashBoardDatas.get(1), llTwo);
                fillColosrsValues(dashBoardDatas.get(2).type, dashBoardDatas.get(2), llThree);
                fillColosrsValues(dashBoardDatas.get(3).type, dashBoardDatas.get(3), llFour);

                // Registered before the grid is added here, which works the same because positions
                // are read only in the layout callback.
                xyCoordinate();
                llMainDashboard.addView(viewFour);

                break;
            // Three tabs follow the four-tab steps with one tab fewer.
            case 3:
                LayoutInflater inflaterThree = getLayoutInflater();
                View viewThree = inflaterThree.inflate(R.layout.dashboard_dynamic_three, null);
                DPItoPixelW = (Util.getDisplayWidth(this) / 2) - dProgDP;// space between dash tab
                DPItoPixelH = (Util.getDisplayWidth(this) / 2) - dProgDP;// space between dash tab
                params.width = DPItoPixelW;
                params.height = DPItoPixelH;

                llOne = (LinearLayout) viewThree.findViewById(R.id.llOne);
                llTwo = (LinearLayout) viewThree.findViewById(R.id.llTwo);
                llThree = (LinearLayout) viewThree.findViewById(R.id.llThree);
                llOne.setLayoutParams(params);
                llTwo.setLayoutParams(params);
                llThree.setLayoutParams(params);

                tvValsOne = (TextView) viewThree.findViewById(R.id.txtTotalOne);
                tvValTwo = (TextView) viewThree.findViewById(R.id.txtTotalTwo);
                tvValThree = (TextView) viewThree.findViewById(R.id.txtTotalThree);

                tvtabsTitlesOne = (TextView) viewThree.findViewById(R.id.txtTitleOne);
                tvtabsTitlesTwo = (TextView) viewThree.findViewById(R.id.txtTitleTwo);
                tvtabsTitlesThree = (TextView) viewThree.findViewById(R.id.txtTitleThree);

                imgOne = (ImageView) viewThree.findViewById(R.id.imgOne);
                imgTwo = (ImageView) viewThree.findViewById(R.id.imgTwo);
                imgThree = (ImageView) viewThree.findViewById(R.id.imgThree);

                imgOne.setImageResource(getCategoryIcons(dashBoardDatas.get(0).type));
                imgTwo.setImageResource(getCategoryIcons(dashBoardDatas.get(1).type));
                imgThree.setImageResource(getCategoryIcons(dashBoardDatas.get(2).type));


                llOne.setTag(dashBoardDatas.get(0).type);
                llTwo.setTag(dashBoardDatas.get(1).type);
                llThree.setTag(dashBoardDatas.get(2).type);

                tvtabsTitlesOne.setText(dashBoardDatas.get(0).categoryDisplayName);
                tvtabsTitlesTwo.setText(dashBoardDatas.get(1).categoryDisplayName);
                tvtabsTitlesThree.setText(dashBoardDatas.get(2).categoryDisplayName);

                tvValsOne.setText(dashBoardDatas.get(0).total + "");
                tvValTwo.setText(dashBoardDatas.get(1).total + "");
                tvValThree.setText(dashBoardDatas.get(2).total + "");
                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llOne.getTag().toString(), 0);
                    }
                });

                llTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llTwo.getTag().toString(), 1);
                    }
                });
                llThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llThree.getTag().toString(), 2);
                    }
                });
                llOne.removeAllViews();
                llTwo.removeAllViews();
                llThree.removeAllViews();
                fillColosrsValues(dashBoardDatas.get(0).type, dashBoardDatas.get(0), llOne);
                fillColosrsValues(dashBoardDatas.get(1).type, dashBoardDatas.get(1), llTwo);
                fillColosrsValues(dashBoardDatas.get(2).type, dashBoardDatas.get(2), llThree);
                xyCoordinate();
                llMainDashboard.addView(viewThree);

                break;
            // Two tabs follow the same steps with the first two sorted entries.
            case 2:

                LayoutInflater inflaterTwo = getLayoutInflater();
                View viewTwo = inflaterTwo.inflate(R.layout.dashboard_dynamic_two, null);
                DPItoPixelW = (Util.getDisplayWidth(this) / 2) - dProgDP;// space between dash tab
                DPItoPixelH = (Util.getDisplayWidth(this) / 2) - dProgDP;// space between dash tab
                params.width = DPItoPixelW;
                params.height = DPItoPixelH;

                llOne = (LinearLayout) viewTwo.findViewById(R.id.llOne);
                llTwo = (LinearLayout) viewTwo.findViewById(R.id.llTwo);
                llOne.setLayoutParams(params);
                llTwo.setLayoutParams(params);

                tvValsOne = (TextView) viewTwo.findViewById(R.id.txtTotalOne);
                tvValTwo = (TextView) viewTwo.findViewById(R.id.txtTotalTwo);

                tvtabsTitlesOne = (TextView) viewTwo.findViewById(R.id.txtTitleOne);
                tvtabsTitlesTwo = (TextView) viewTwo.findViewById(R.id.txtTitleTwo);

                imgOne = (ImageView) viewTwo.findViewById(R.id.imgOne);
                imgTwo = (ImageView) viewTwo.findViewById(R.id.imgTwo);

                imgOne.setImageResource(getCategoryIcons(dashBoardDatas.get(0).type));
                imgTwo.setImageResource(getCategoryIcons(dashBoardDatas.get(1).type));

                llOne.setTag(dashBoardDatas.get(0).type);
                llTwo.setTag(dashBoardDatas.get(1).type);


                tvtabsTitlesOne.setText(dashBoardDatas.get(0).categoryDisplayName);
                tvtabsTitlesTwo.setText(dashBoardDatas.get(1).categoryDisplayName);
                tvValsOne.setText(dashBoardDatas.get(0).total + "");
                tvValTwo.setText(dashBoardDatas.get(1).total + "");

                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llOne.getTag().toString(), 0);
                    }
                });

                llTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llTwo.getTag().toString(), 1);
                    }
                });
                llOne.removeAllViews();
                llTwo.removeAllViews();
                fillColosrsValues(dashBoardDatas.get(0).type, dashBoardDatas.get(0), llOne);
                fillColosrsValues(dashBoardDatas.get(1).type, dashBoardDatas.get(1), llTwo);

                xyCoordinate();
                llMainDashboard.addView(viewTwo);

                break;
            // A single tab keeps the size computed at the start, half the display width minus 38
            // dp, since this case does not recompute it.
            case 1:

                LayoutInflater inflaterOne = getLayoutInflater();
                View viewOne = inflaterOne.inflate(R.layout.dashboard_dynamic_one, null);
                llOne = (LinearLayout) viewOne.findViewById(R.id.llOne);
                llOne.setLayoutParams(params);
                tvValsOne = (TextView) viewOne.findViewById(R.id.txtTotalOne);
                tvtabsTitlesOne = (TextView) viewOne.findViewById(R.id.txtTitleOne);
                imgOne = (ImageView) viewOne.findViewById(R.id.imgOne);
                imgOne.setImageResource(getCategoryIcons(dashBoardDatas.get(0).type));
                llOne.setTag(dashBoardDatas.get(0).type);
                tvtabsTitlesOne.setText(dashBoardDatas.get(0).categoryDisplayName);
                tvValsOne.setText(dashBoardDatas.get(0).total + "");

                llOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewClickDash(llOne.getTag().toString(), 0);
                    }
                });
                llOne.removeAllViews();
                fillColosrsValues(dashBoardDatas.get(0).type, dashBoardDatas.get(0), llOne);
                xyCoordinate();
                llMainDashboard.addView(viewOne);
                break;
        }
    }

    /**
     * Every branch sets flag to 0 and assigns the same name back, so the net effect is a flag
     * reset and an unchanged name passed to fillColors; a null category throws from the string
     * switch and is caught in setDataInDashBoard.
     */
    private void fillColosrsValues(String categoryName, HomeTabsData dashBoardData, LinearLayout linearLayout) {
        switch (categoryName) {
            case "Medications":
                flag = 0;
                categoryName = "Medications";
                break;
            case "Habits":
                flag = 0;
                categoryName = "Habits";
                break;
            case "Appts":
                flag = 0;
                categoryName = "Appts";
                break;
            case "Vitals":
                flag = 0;
                categoryName = "Vitals";
                break;
            case "Nutrition":
                flag = 0;
                categoryName = "Nutrition";
                break;
            case "Exercise":
                flag = 0;
                categoryName = "Exercise";
                break;
            case "Activity":
                flag = 0;
                categoryName = "Activity";
                break;
            case "Balance":
                flag = 0;
                categoryName = "Balance";
                break;
            case "Discover":
                flag = 0;
                categoryName = "Discover";
                break;
            case "Mind":
                flag = 0;
                categoryName = "Mind";
                break;
            case "Stress":
                flag = 0;
                categoryName = "Stress";
                break;
            case "Skills":
                flag = 0;
                categoryName = "Skills";
                break;
            case "Culture":
                flag = 0;
                categoryName = "Culture";
                break;
            case "Feedback":
                flag = 0;
                categoryName = "Feedback";
                break;
            default:
                flag = 0;
                break;

        }
        fillColors(linearLayout, dashBoardData, categoryName);

    }

    /**
     * Stacks the segments in the order red, yellow, green, blue, each weighted by its count. A
     * lone segment gets all corners rounded, the first of several gets top corners, the last gets
     * bottom corners, and middle ones are plain.
     */
    private void fillColors(LinearLayout linearLayout, HomeTabsData dashBoardData, String category) {


        try {
            // Red::Yellow::Green::Blue
            if (dashBoardData.red > 0) {
                // Red::Color first
                if (dashBoardData.green != 0 || dashBoardData.yellow != 0 || dashBoardData.blue != 0) {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_top_corner, dashBoardData.red, R.color.highlight_red, category);
                } else {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_with_cornor, dashBoardData.red, R.color.highlight_red, category);
                }
            }
            // Yellow is the last segment when green and blue are 0 and red is not, so it takes the
            // bottom corners; with green or blue present it is in the middle after red, or on top
            // when red is 0.
            if (dashBoardData.yellow > 0) {
                if (dashBoardData.green == 0 && dashBoardData.red == 0 && dashBoardData.blue == 0) {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_with_cornor, dashBoardData.yellow, R.color.highlight_yellow, category);
                } else if ((dashBoardData.green == 0 && dashBoardData.blue == 0)) {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_bottom_corner, dashBoardData.yellow, R.color.highlight_yellow, category);
                } else {
                    if (dashBoardData.red != 0) {
                        addSegment(linearLayout, dashBoardData.yellow, R.color.highlight_yellow, category);
                    } else {
                        addSegmentWithBackground(linearLayout, R.drawable.rect_top_corner, dashBoardData.yellow, R.color.highlight_yellow, category);
                    }
                }
            }
            // Green is last whenever blue is 0; with blue present it is in the middle after red or
            // yellow, or on top when both are 0.
            if (dashBoardData.green > 0) {
                if (dashBoardData.red == 0 && dashBoardData.yellow == 0 && dashBoardData.blue == 0) {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_with_cornor, dashBoardData.green, R.color.highlight_green, category);

                } else if (dashBoardData.blue == 0) {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_bottom_corner, dashBoardData.green, R.color.highlight_green, category);
                } else {
                    if (dashBoardData.red != 0 || dashBoardData.yellow != 0) {
                        addSegment(linearLayout, dashBoardData.green, R.color.highlight_green, category);
                    } else {
                        addSegmentWithBackground(linearLayout, R.drawable.rect_top_corner, dashBoardData.green, R.color.highlight_green, category);

                    }
                }
            }
            // Blue is always the last segment, so it gets all corners when alone and bottom
            // corners otherwise; its colour is R.color.white.
            if (dashBoardData.blue > 0) {
                if (dashBoardData.red == 0 && dashBoardData.yellow == 0 && dashBoardData.green == 0) {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_with_cornor, dashBoardData.blue, R.color.white, category);

                } else {
                    addSegmentWithBackground(linearLayout, R.drawable.rect_bottom_corner, dashBoardData.blue, R.color.white, category);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a plain segment with the colour resource as its background; it marks yellow, and red in
     * Medications or Appts, without checking flag, so a middle yellow segment is marked even if
     * the same tab already marked one.
     */
    void addSegment(LinearLayout linearLayout, float weight, int colorRes, String category) {
        try {
            TextView anotherSegment = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, weight);
            anotherSegment.setLayoutParams(layoutParams);
            anotherSegment.setBackgroundResource(colorRes);

            linearLayout.addView(anotherSegment);
            if ((category.equalsIgnoreCase("Medications") || category.equalsIgnoreCase("Appts")) && colorRes == R.color.highlight_red) {
                arrayListYellow.add(anotherSegment);
            } else if (colorRes == R.color.highlight_yellow) {
                arrayListYellow.add(anotherSegment);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a segment with a shaped background and tints it; the drawable must be a
     * GradientDrawable, otherwise the cast throws before addView and the segment is left out.
     */
    void addSegmentWithBackground(LinearLayout linearLayout, int backgroundRes, float weight, int colorRes, String category) {
        try {
            TextView anotherSegment = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, weight);
            anotherSegment.setLayoutParams(layoutParams);
            anotherSegment.setBackgroundResource(backgroundRes);
            GradientDrawable gradientDrawable = (GradientDrawable) anotherSegment.getBackground();
            gradientDrawable.setColor(ContextCompat.getColor(this, colorRes));
            linearLayout.addView(anotherSegment);
            // Marks only while flag is 0: for Medications with red=1, yellow=2, green=1, the red
            // top segment is marked here and sets flag to 1, and the yellow middle segment is
            // still marked through addSegment, giving two arrows.
            if (flag == 0) {
                if ((category.equalsIgnoreCase("Medications") || category.equalsIgnoreCase("Appts")) && colorRes == R.color.highlight_red) {
                    flag += 1;
                    arrayListYellow.add(anotherSegment);
                } else if (colorRes == R.color.highlight_yellow) {
                    flag += 1;
                    arrayListYellow.add(anotherSegment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one global-layout listener per marked segment; each places an arrow layout in
     * llDashboardMain at the segment's screen position once that position is known.
     */
    private void xyCoordinate() {
        try {

            // Covers every segment collected since the last onResume, so a second drawLayout call
            // without a resume registers listeners for the earlier segments too.
            for (final TextView yellowText : arrayListYellow) {
                int id;
                id = yellowText.getId();
                llDashboardMain.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {

                                int[] location = new int[2];
                                // Screen coordinates are only valid after layout, which is why
                                // this runs inside onGlobalLayout rather than right after the
                                // segments are added.
                                yellowText.getLocationOnScreen(location);
                                RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dashboard_arrow, null);
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Vertical offset of the arrow above the segment, 110 scaled by
                                // density bucket; on a 240 dpi screen the HDPI branch gives
                                // (int)(110 * 1.5) = 165.
                                int j = 110;
                                if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW) {
                                    j = 85; // LDPI
                                } else if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                                    j = 100; // MDPI
                                } else if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                                    j = (int) (j * 1.5f); // HDPI

                                } else if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                                    j = (int) (j * 1.7f); // XHDPI

                                } else if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                                    j = (int) (j * 2f); // XHDPI

                                } else if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                                    j = (int) (j * 3f); // XXHDPI

                                } else if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
                                    j = (int) (j * 3.5); // XXXHDPI

                                }

                                // With the news feed on and the rank header taking no space,
                                // either removed or with both rank rows gone, the offset shrinks
                                // by 48 dp, which moves the arrow down.
                                if (Config.isNewsFeedOn() && (newFeedRankHeader.getVisibility() == View.GONE || newFeedRankHeader.llUserRank == null || newFeedRankHeader.llTeamRank == null ||
                                        (newFeedRankHeader.llUserRank.getVisibility() == View.GONE && newFeedRankHeader.llTeamRank.getVisibility() == View.GONE))) {
                                    j = j - DimensionUtility.dpToPx(48);
                                }
                                // The arrow sits 5 px right of the segment's left edge, and its
                                // top is the segment's screen y minus the offset; for y = 900 and
                                // an offset of 165 the top margin is 735.
                                params1.leftMargin = location[0] + 5;
                                params1.topMargin = location[1] - j;
                                relativeLayout.setLayoutParams(params1);
                                // Recorded so onResume can remove this arrow before the next
                                // rebuild.
                                childArrayList.add(relativeLayout);
                                llDashboardMain.addView(relativeLayout);

                                // API 16 and later have removeOnGlobalLayoutListener; older
                                // releases offer only the deprecated removeGlobalOnLayoutListener.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    llParentDashboard.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                } else {
                                    llParentDashboard.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FitBit needs a stored token and starts nothing without one. Google Fit needs nothing more.
     * The pedometer and -1 use the pedometer, and any other type starts nothing.
     */
    private void startSyncScheduler() {
        try {
            Intent intent;
            if (Config.getHealthType() == Constants.FIT_BIT) {
                if (Config.getFitBitTokken() == null) return;
                intent = new Intent(this, FitBitServices.class);
                // The stored FitBit token is passed to the service in the "accessToken" extra.
                intent.putExtra("accessToken", Config.getFitBitTokken());
                startService(intent);

            } else if (Config.getHealthType() == Constants.GOOGLE_FIT) {
                Intent serviceIntent = new Intent(this, GoogleFitService.class);
                startService(serviceIntent);

            } else if ((Config.getHealthType() == Constants.PEDOMETER) || (Config.getHealthType() == -1)) {

                Intent serviceIntent = new Intent(this, PedometerSyncDataService.class);
                startService(serviceIntent);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncHealthData() {
        try {
            // A stored value of -1 means no sync has started yet, so the first resume always
            // starts one.
            long lastSyncTime = Config.getLastHealthSyncTime();
            long currentTimeInMills = Calendar.getInstance().getTimeInMillis();
            if (Config.getLastHealthSyncTime() == -1) {
                startSyncScheduler();
            } else if (TimeUnit.MILLISECONDS.toMinutes(currentTimeInMills - lastSyncTime) >= 10) {
                startSyncScheduler();
            } else {
                return;
            }
            // Saved only when a sync was started, so the 10-minute window counts from the last
            // start, not from the last resume.
            Config.setLastHealthSyncTime(currentTimeInMills);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hidePlanForDay() {
        try {
            // Reads the flag that update() saves, so the icon follows the server setting once data
            // has arrived and the stored value before that.
            if (Config.isHidePlanForDay()) {
                imgTimeLineView.setVisibility(View.GONE);
            } else {
                imgTimeLineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDataInDashBoard(DashBoardData dashBoardData) {
        try {
            String setText = getString(R.string.today_score);

            // The percentage is cast to int, so 72.9 shows as "72%" and sets the progress bar to
            // 72; without a health score the header keeps its previous text.
            if (dashBoardData.healthScore != null) {
                txtTodayScore.setText(setText + " " + dashBoardData.healthScore.score);
                txtDashBoardTotalPercentage.setText(((int) dashBoardData.healthScore.percentage) + "%");
                pbDashBoard.setProgress((int) dashBoardData.healthScore.percentage);
            }

            // Draw Layout

            if (dashBoardData.dynamicTabs.size() > 0) {
                // An empty tab list leaves the grid as onResume cleared it.
                drawLayout(dashBoardData.dynamicTabs);
            }
            /*for emogi of the patient behaviour*/
            if (dashBoardData.emoji != null) {
                // Emoji types 1 to 4 each show their own image; any other type hides the row, and
                // a null emoji leaves the row as it was.
                switch (dashBoardData.emoji.type) {
                    case 1:
                        imgYesterdaySmile.setImageResource(R.mipmap.emoji_64);
                        rlYesterdaySmile.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        imgYesterdaySmile.setImageResource(R.mipmap.emoji_2);
                        rlYesterdaySmile.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        imgYesterdaySmile.setImageResource(R.mipmap.emoji_32);
                        rlYesterdaySmile.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        imgYesterdaySmile.setImageResource(R.mipmap.emoji_91);
                        rlYesterdaySmile.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rlYesterdaySmile.setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getCategoryIcons(String categoryName) {
        // Delegates to Util so the icon lookup by category name lives in one place.
        return Util.getCategoryIcons(DashBoardActivity.this, categoryName);
    }

    /**
     * Every category opens HomeActivity with the tab index as "pos", except "externalFeedback",
     * which opens FeedbackActivity; unknown names take the default branch to HomeActivity.
     */
    private void viewClickDash(String category, int position) {
        Intent intent;
        switch (category) {
            case "Medications":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Habits":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Exercise":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Appts":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            // Vitals starts the activity itself and then starts the device sync services directly,
            // skipping the 10-minute throttle in syncHealthData and leaving the stored sync time
            // unchanged.
            case "Vitals":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                intent.putExtra("pos", position);
                startActivity(intent);
                startSyncScheduler();
                return;
            case "Nutrition":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Mind":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Stress":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Activity":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Discover":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Balance":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Skills":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Culture":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "Feedback":
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
            case "externalFeedback":
                intent = new Intent(DashBoardActivity.this, FeedbackActivity.class);
                break;
            default:
                intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                break;
        }
        intent.putExtra("pos", position);
        startActivity(intent);


    }

    /**
     * Sync local data to server
     **/
    private void syncDataLocalDbToServer() {
        try {
            // Nothing is started while the sync service is already running, and the have-data flag
            // stays as it is.
            if (!Util.isMyServiceRunning(DashBoardActivity.this, SyncDataToServerService.class)) {
                /* clear flag and start service */
                Config.setHaveDataForSync(false);
                Intent serviceIntent = new Intent(DashBoardActivity.this, SyncDataToServerService.class);
                String input = getString(R.string.sync_data_msg);
                serviceIntent.putExtra("inputExtra", input);

                // On Android 8.0 and later a background start must use startForegroundService,
                // which requires the service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void schedule11SycTime() {
        try {
            // Sets a repeating wake-up broadcast to HealthSchedulerReceiver, firing first at once
            // and then every 10000 ms (10 seconds) of elapsed realtime.
            Intent intent = new Intent(DashBoardActivity.this, HealthSchedulerReceiver.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(DashBoardActivity.ALARM_SERVICE);
            // Request code 0 with no flags returns the existing PendingIntent for an equal intent,
            // so repeated calls update the same alarm instead of adding another.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(DashBoardActivity.this, 0, intent, 0);
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 10000, alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the running services and compares class names; the result is logged before it is
     * returned.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    public void googleNotify(Application application, String location) {
        try {
            // Casts the application to Cyvorio to get its tracker, turns off automatic activity
            // tracking so only this explicit hit is sent, then sends one screen view under the
            // given name.
            Tracker tracker = ((Cyvorio) application).getDefaultTracker();
            tracker = Util.getGoogleAnalyticsTracker(tracker);
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(location);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CALLBACK_CONSTANT:
                //check if all permissions are granted
                boolean allgranted = false;
                try{
                    // allgranted ends true only if every result is granted, because the first
                    // denial sets it to false and stops the loop; an empty array, as from a
                    // cancelled request, leaves it false.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            allgranted = true;
                        } else {
                            allgranted = false;
                            break;
                        }
                    }

                    // Any denial is saved: for results [GRANTED, DENIED], allgranted is false and
                    // true is committed under the WRITE_EXTERNAL_STORAGE name; commit writes
                    // synchronously.
                    if (!allgranted) {
                        SharedPreferences.Editor editor = permissionStatus.edit();
                        editor.putBoolean(storagePermissions4[0],true);
                        editor.commit();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }

    }
}
