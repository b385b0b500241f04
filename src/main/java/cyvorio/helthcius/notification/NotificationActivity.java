/*
 * Loads a notification list from NotificationModel and, for party role "1", sends the adapter's
 * recorded unseenIds when the user leaves. setupView zeroes and saves the stored notification
 * counter, then getPatientNotification asks the model for the list. The model answers through
 * update, which picks the loader, an error panel or the list. The adapter built from each
 * successful response collects the ids that saveSeenCampaign later sends from onBackPressed. Each
 * show method hides all three panels before revealing one, so the previous panel never stays on
 * screen alongside the new one.
 */
package cyvorio.helthcius.notification;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.NotificationRVAdapters;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.NotificationPatientData;
import cyvorio.helthcius.model.NotificationModel;
import cyvorio.helthcius.utility.Util;

import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

public class NotificationActivity extends AbstractFragmentActivity implements View.OnClickListener {

    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private LinearLayout rlNotificationsMain;
    private RecyclerView rvNotiList;
    /**
     * Created in the constructor so createModel hands back this same instance, which the fetch,
     * the save and the adapter all share.
     */
    private NotificationModel notificationModel;
    NotificationRVAdapters notificationAdapter;


    public NotificationActivity() {
        notificationModel = new NotificationModel();
    }

    @Override
    protected BasicModel createModel() {
        return notificationModel;
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // The progress dialog is dismissed on every callback, whatever arrives; data of
            // neither handled type leaves the panels as they are.
            Util.dimissProDialog();
            if (data != null && data instanceof NotificationPatientData) {
                NotificationPatientData patientNotification = (NotificationPatientData) data;
                // When success is false the server message is shown in place of the loader.
                if (patientNotification != null && patientNotification.success) {
                    if (!TextUtils.isEmpty(patientNotification.message)) {
                        Util.showOKSnakBarTheemm(rlNotificationsMain, this, patientNotification.message);
                    }
                    // A successful response with an empty list shows the no-data panel rather than
                    // an empty RecyclerView.
                    if (patientNotification.list.size() > 0) {
                        showMain();
                        // Each response builds a fresh adapter. Its unseenIds collection is
                        // what saveSeenCampaign sends.
                        notificationAdapter = new NotificationRVAdapters(this, patientNotification.list, notificationModel);
                        rvNotiList.setAdapter(notificationAdapter);

                    } else {
                        showNoDataMsg();
                    }
                } else {
                    showServerMsg();
                }
            } else if (data != null && data instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.notification_layout);
            init();
            // The counter is zeroed and persisted before the fetch, so it is cleared even if the
            // request later fails or the device is offline.
            Config.setNotCounter(0);
            Config.savePreferences();
            getPatientNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        try {
            rvNotiList = (RecyclerView) findViewById(R.id.rvNotiList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);

            rvNotiList.setLayoutManager(layoutManager);
            // With no pooled views kept for view type 0, rows of that type are not reused from the
            // recycled pool and get fresh holders instead.
            rvNotiList.getRecycledViewPool().setMaxRecycledViews(0, 0);
            rlNotificationsMain = (LinearLayout) findViewById(R.id.rlNotificationsMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPatientNotification() {
        try {
            // When offline, the retry button is wired to call this method again, so each press
            // repeats the online check and, once online, shows the loader and fetches.
            if (Util.isDeviceOnline()) {
                showLoder();
                notificationModel.getPatientNotificationList();
            } else {
                showInternetMsg();

                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPatientNotification();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each of the five show methods calls this first.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);

        rlNotificationsMain.setVisibility(View.GONE);
    }

    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);

    }

    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }


    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);

    }

    private void showMain() throws Exception {
        hideAllView();
        rlNotificationsMain.setVisibility(View.VISIBLE);
    }


    public void googleNotify(Application applicationContext, String screenName) {
        try {
            Cyvorio application = (Cyvorio) applicationContext;
            Tracker t = application.getDefaultTracker();
            // Auto activity tracking is turned off, so screen hits come only from this explicit
            // send under the caller's screen name.
            t = Util.getGoogleAnalyticsTracker(t);
            t.enableAutoActivityTracking(false);
            t.setScreenName(screenName);
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * CLick
    * */


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;
            case R.id.imgToolbarNameLeft:
                // The logo acts only for role "1". NEW_TASK with CLEAR_TASK empties the current
                // task before MemberHomeActivity starts, so Back from home cannot return here.
                if ("1".equals(Config.getPartyRole())) {
                    Intent intent = new Intent(this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.notification_screen));

    }

    @Override
    public void onBackPressed() {
        // For role "1" the seen ids are sent first. getRunningTasks(10) lists recent tasks with
        // the current one first, and if that task holds only this activity with it on top,
        // MemberHomeActivity is started instead of simply closing the task.
        if (Config.getPartyRole().equals("1")) {
            saveSeenCampaign();
            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(10);
            if (runningTask.get(0).numActivities == 1 && runningTask.get(0).topActivity.getClassName().equals(getClass().getName())) {
                Intent intent = new Intent(NotificationActivity.this, MemberHomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /*SAVE SEEN CAMPAIGN*/
    private void saveSeenCampaign() {
        try {
            // Nothing is sent when no ids were recorded. When offline, the retry button re-runs
            // this method rather than the list fetch.
            if (notificationAdapter.unseenIds.size() > 0) {
                if (Util.isDeviceOnline()) {
                    showLoder();
                    // The request goes out only when at least one id has been recorded.
                    notificationModel.saveSeenCampaign(notificationAdapter.unseenIds);
                } else {
                    showInternetMsg();
                    appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveSeenCampaign();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
