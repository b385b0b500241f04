/*
 * Loads timeline entries through TimeLineViewModel and shows them in a vertical list. setupView
 * binds the views and starts a load; the model later reports back through update with either a
 * TimeLineDao or a RetrofitError. A loader, an error view and the list share one area, and each
 * show method hides all three before revealing one, so only one is visible at a time. Data comes
 * from local storage or the server depending on Config.isOfflineAssign, and every resume sends a
 * screen view to Google Analytics.
 */
package cyvorio.helthcius.patient.timeline_view;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.TimeLineViewRVAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.TimeLineDao;
import cyvorio.helthcius.model.TimeLineViewModel;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

public class TimeLineViewActivity extends AbstractFragmentActivity implements View.OnClickListener {
    private RecyclerView rvTimeLineView;
    /**
     * Created with the activity and returned by createModel, so the model that performs the loads
     * is the same one handed to the base class.
     */
    private TimeLineViewModel timeLineViewModel = new TimeLineViewModel();
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_line);
        // init must run first: getTimeLineData uses appErrorView and the show methods, and these
        // views are null until init finds them.
        init();
        getTimeLineData();
    }

    @Override
    protected BasicModel createModel() {
        return timeLineViewModel;
    }

    private void init() {
        try {
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            rvTimeLineView = (RecyclerView) findViewById(R.id.rvTimeLineView);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvTimeLineView.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTimeLineData() {
        try {
            // The error appears only when the device is offline and manager offline mode is not
            // assigned; the retry button re-runs this method, which repeats the same check.
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getTimeLineData();
                    }
                });
            } else {
                showLoder();
                // The data source is chosen by isOfflineAssign, a different flag from the one
                // checked above; the local load receives this activity.
                if (Config.isOfflineAssign()) {
                    timeLineViewModel.getTimeLineLocalData(this);
                } else {
                    timeLineViewModel.getTimeLineData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Base step for every show method; it throws if init has not bound the views, and the catch
     * blocks in the calling methods absorb that.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvTimeLineView.setVisibility(View.GONE);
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
        rvTimeLineView.setVisibility(View.VISIBLE);
    }

    public void googleNotify(Application application, String screenName) {
        try {
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            // Automatic activity tracking is turned off so that this manual call is what records
            // the screen view.
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgToolbarNameLeft:
                Intent memberIntent = new Intent(this, MemberHomeActivity.class);
                // Clearing the top returns to an existing home screen instead of stacking a new
                // one above it, and finish removes this screen as well.
                memberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(memberIntent);
                finish();
                break;
            case R.id.imgBackHeaderArrow:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the party role name followed by the timeline string, and it is sent
        // on every resume, including returns from other screens.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.time_line_screen));
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data instanceof TimeLineDao) {
                // The list is shown first; showNoDataMsg below then replaces it when the call
                // failed or returned no entries, for example success true with zero details.
                showMain();
                TimeLineDao timeLineDao = (TimeLineDao) data;
                if (timeLineDao.success) {
                    if (timeLineDao.timelineDetails.size() > 0) {
                        TimeLineViewRVAdapter timeLineViewRVAdapter = new TimeLineViewRVAdapter(this, timeLineDao.timelineDetails);
                        rvTimeLineView.setAdapter(timeLineViewRVAdapter);
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    showNoDataMsg();
                }
            } else if (data != null && data instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
