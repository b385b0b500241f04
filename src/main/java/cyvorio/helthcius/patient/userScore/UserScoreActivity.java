/*
 * Shows the user's health score for a chosen time range and opens a trend chart on request. A
 * cover-flow pager lists the ranges; selecting a page stores it in filter and asks UserScoreModel
 * for scores, and the model answers through update. A UserScoreData result fills the total ring
 * and a grid of tabs, a TredndsData result opens LineChartActivity, and a RetrofitError shows the
 * server error. The graph requests reuse the current filter, and the show methods display the
 * loader, the error view or the main scroll view one at a time.
 */
package cyvorio.helthcius.patient.userScore;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.UserScoreAdaptor;
import cyvorio.helthcius.adapter.UserScoreVpFilterAdaptor;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.ViewPagerContainer;
import cyvorio.helthcius.dao.TredndsData;
import cyvorio.helthcius.dao.UserScoreData;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.model.UserScoreModel;
import cyvorio.helthcius.patient.Graph.LineChartActivity;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import me.crosswall.lib.coverflow.CoverFlow;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class UserScoreActivity extends AbstractAppCompatActivity implements View.OnClickListener {
    private NestedScrollView llMainView;
    private LinearLayout llTotalScore;
    /**
     * Same instance returned by createModel and used for every request, so all results come back
     * through update.
     */
    private UserScoreModel userScoreModel = new UserScoreModel();
    private TextView txtToolbarNameLeft, txtTotalScore, txtTotalPercentage;
    private ImageView imgRight, imgLeft;
    private ViewPager vpUserScoreFilter;
    private RecyclerView rvUserScore;
    /**
     * Tabs from the most recent UserScoreData; replaced on each score result.
     */
    public ArrayList<HomeTabsData> dynamicTabs;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private ProgressRingView progressTotal;
    /**
     * Range sent with every score and graph request; it starts as the manager default and then
     * follows the selected page.
     */
    private String filter;
    /**
     * True until the first update call of any kind; onResume uses it to tell whether a loader left
     * on screen can be hidden.
     */
    private boolean isDataLoad = true;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.user_score_activity);
            init();
            ViewPagerContainer mContainer = (ViewPagerContainer) findViewById(R.id.pager_container);
            rvUserScore = (RecyclerView) findViewById(R.id.rvUserScore);
            rvUserScore.setHasFixedSize(true);
            rvUserScore.setNestedScrollingEnabled(false);
            vpUserScoreFilter = mContainer.getViewPager();
            vpUserScoreFilter.setOffscreenPageLimit(92);
            vpUserScoreFilter.setClipChildren(false);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            final ArrayList<String> filterList = new ArrayList<>();
            // Offline assignment leaves only MONTH, WEEK and TODAY, so page indexes shift: MONTH
            // is page 2 online but page 0 offline.
            if (!Config.isOfflineAssign()) {
                filterList.add("LIFETIME");
                filterList.add("YEAR");
            }
            filterList.add("MONTH");
            filterList.add("WEEK");
            filterList.add("TODAY");
            UserScoreVpFilterAdaptor filterAdaptor = new UserScoreVpFilterAdaptor(this, filterList);
            vpUserScoreFilter.setAdapter(filterAdaptor);
            new CoverFlow.Builder().with(vpUserScoreFilter).
                    scale(0.3f).pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin)).spaceSize(80f).
                    rotationY(0f).build();
            filter = Config.getManagerDefaultTime();
            // This first request runs before the page listener is attached and uses the default
            // exactly as stored, in whatever case it has.
            getUserScore(filter);
            vpUserScoreFilter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    filter = filterList.get(position);
                    getUserScore(filter);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Example: online with default "month", uppercase MONTH is page 2, and moving there
            // runs onPageSelected, which sets filter to "MONTH" and requests again. A default on
            // page 0 causes no page change and no second request; a default missing from the list,
            // such as YEAR offline, leaves page 0 shown while filter keeps the default.
            if (filterList.contains(filter.toUpperCase())) {
                int position = filterList.indexOf(filter.toUpperCase());
                vpUserScoreFilter.setCurrentItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return userScoreModel;
    }

    private void init() {
        try {
            llMainView = (NestedScrollView) findViewById(R.id.llMainView);
            llTotalScore = (LinearLayout) findViewById(R.id.llTotalScore);
            imgRight = (ImageView) findViewById(R.id.imgRight);
            imgLeft = (ImageView) findViewById(R.id.imgLeft);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            progressTotal = (ProgressRingView) findViewById(R.id.progressTotal);
            txtTotalScore = (TextView) findViewById(R.id.txtTotalScore);
            txtTotalPercentage = (TextView) findViewById(R.id.txtTotalPercentage);
            // These clicks, and the total-row click, are handled in this activity's onClick.
            imgRight.setOnClickListener(this);
            imgLeft.setOnClickListener(this);
            llTotalScore.setOnClickListener(this);
            // The brand color string must be in a format Color.parseColor accepts; otherwise it
            // throws and the catch ends init at this step.
            progressTotal.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserScore(final String filter) {
        try {
            // Same offline rule as the timeline load; retry repeats the request with the filter
            // this call received, not the current field.
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserScore(filter);
                    }
                });
            } else {
                showLoder();
                // Local or server data is chosen by isOfflineAssign; the local query receives this
                // activity.
                if (Config.isOfflineAssign()) {
                    userScoreModel.getOfflineUserScoreDataSearchBy(this, filter);
                } else {
                    userScoreModel.getUserScoreData(filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every show method starts here, so the loader, error view and main view are never visible
     * together.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llMainView.setVisibility(View.GONE);
    }

    private void showInternetMsg() throws Exception {
        hideAllView();
        // 1: no internet connection
        appErrorView.showErrorView(1);
    }

    private void showServerMsg() throws Exception {
        hideAllView();
        // 3: server error
        appErrorView.showErrorView(3);
    }

    private void showNoDataMsg() throws Exception {
        hideAllView();
        // 2: no data found
        appErrorView.showErrorView(2);
    }

    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void showMain() throws Exception {
        hideAllView();
        llMainView.setVisibility(View.VISIBLE);
    }

    public void getHealthScoreDataForGraph(final String headerName) {
        try {
            // Unlike getUserScore, this path needs a live connection even with manager offline
            // assignment; the loader stays up until update handles the TredndsData.
            if (Util.isDeviceOnline()) {
                showLoder();
                userScoreModel.getUserScoreDataForGraph(filter, headerName);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llMainView, this, getResources().getString(R.string.noInternetMsg));
                // Retry dismisses the bar and repeats the request with the same header.
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                        getHealthScoreDataForGraph(headerName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHealthScoreDataForGraphOffline(String headerName) {
        try {
            // Reads chart data locally with the current filter; no loader is shown on this path.
            userScoreModel.getUserScoreGraphFromData(this, filter, headerName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void googleNotify(Application application, String screenName) {
        try {
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgLeft) {
            // ViewPager clamps the index, so the left arrow on page 0 or the right arrow on the
            // last page leaves the page unchanged; any real page change runs onPageSelected, which
            // fetches scores for the new range.
            vpUserScoreFilter.setCurrentItem(vpUserScoreFilter.getCurrentItem() - 1);
        } else if (view.getId() == R.id.imgRight) {
            vpUserScoreFilter.setCurrentItem(vpUserScoreFilter.getCurrentItem() + 1);
        } else if (view.getId() == R.id.imgToolbarNameLeft && Config.getPartyRole().contains("1")) {
            Intent memberIntent = new Intent(this, MemberHomeActivity.class);
            memberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(memberIntent);
            finish();
        }
        // Checked separately from the branches above, though only the total row carries this id.
        if (view.getId() == R.id.llTotalScore) {
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                getHealthScoreDataForGraphOffline("Total");
            } else {
                // Online, the chart is requested only after a result with a positive score and
                // percentage has arrived; before any result userScoreData is null and the tap is
                // ignored.
                if (userScoreData != null && userScoreData.total != null && userScoreData.total.score > 0 && userScoreData.total.percentage > 0) {
                    getHealthScoreDataForGraph("Total");
                }
            }
        }
    }

    /**
     * Most recent score result, kept for the total-row check in onClick.
     */
    UserScoreData userScoreData;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A successful trend result starts the chart screen without hiding the loader; on
            // return, once any result has arrived, the still-visible loader is swapped for the
            // main view. Before the first result the loader is left alone.
            if (!isDataLoad && appLoderView.getVisibility() == View.VISIBLE) {
                showMain();
            }
            Util.hideKeyboard(llMainView);
            // The saved language is reapplied on each resume, and a screen view named by role plus
            // the user score string is sent.
            LocaleHelper.setLocale(this, Config.getLanguage());
            googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.user_score_screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Cleared on any result, including errors and trend data.
            isDataLoad = false;
            if (data != null && data instanceof UserScoreData) {
                showMain();
                userScoreData = ((UserScoreData) data);
                dynamicTabs = userScoreData.dynamicTabs;
                // An empty or missing tab list counts as no data even when a total is present.
                if (dynamicTabs != null && dynamicTabs.size() > 0) {
                    if (userScoreData.total != null) {
                        txtTotalScore.setText(userScoreData.total.score + "");
                        txtTotalPercentage.setText(userScoreData.total.percentage + "%");
                        // Ring progress is a fraction: a percentage of 75 becomes 0.75.
                        float newValue = ((float) userScoreData.total.percentage) / (float) 100;
                        progressTotal.setProgress(newValue);
                    }
                    GridLayoutManager gridLayoutManager;
                    // Two columns when there are at least two tabs, otherwise one, so a single tab
                    // fills the width.
                    if (dynamicTabs.size() > 1) {
                        gridLayoutManager = new GridLayoutManager(this, 2);
                        rvUserScore.setLayoutManager(gridLayoutManager);
                    } else {
                        gridLayoutManager = new GridLayoutManager(this, 1);
                        rvUserScore.setLayoutManager(gridLayoutManager);
                    }
                    rvUserScore.setAdapter(new UserScoreAdaptor(this, dynamicTabs));
                    setUserScoreData(userScoreData);
                } else {
                    showNoDataMsg();
                }
            } else if (data != null && data instanceof TredndsData) {
                TredndsData tredndsData = (TredndsData) data;
                if (tredndsData.success) {
                    if (tredndsData.data != null && tredndsData.data.size() > 0) {
                        // The chart's date range spans the reported_on values of the first and
                        // last entries, in list order.
                        String firstDate = tredndsData.data.get(0).reported_on;
                        String lastDate = tredndsData.data.get(tredndsData.data.size() - 1).reported_on;
                        tredndsData.dateList = Util.getList(Util.getMinTime(0, firstDate), Util.getMaxTime(1, lastDate));
                        // The entries are reused as the parameter list, and the first entry's
                        // parameter_name becomes the header.
                        tredndsData.parameterList = tredndsData.data;
                        if (tredndsData.data != null && tredndsData.data.size() > 0) {
                            tredndsData.header = tredndsData.data.get(0).parameter_name;
                        }
                        Intent intent = new Intent(this, LineChartActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("KEY_TRENDS", tredndsData);
                        // The trends object is nested: KEY_TRENDS inside a Bundle stored under
                        // KEY_BUNDLE, so a reader must unwrap both keys.
                        intent.putExtra("KEY_BUNDLE", bundle1);
                        startActivity(intent);
                    } else {
                        // With no entries, the loader from the graph request is replaced by the
                        // main view and a snackbar explains.
                        showMain();
                        Util.showOKSnakBar(this, llMainView, getResources().getString(R.string.no_activity_found));
                    }
                } else {
                    showMain();
                    // A failed trend response shows the error text carried in the result.
                    Util.showOKSnakBar(this, llMainView, tredndsData.error);
                }
            } else if (data != null && data instanceof RetrofitError) {
                // A network failure from either a score or a graph request replaces the screen
                // with the server error view.
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserScoreData(UserScoreData userScoreData) {

    }

}
