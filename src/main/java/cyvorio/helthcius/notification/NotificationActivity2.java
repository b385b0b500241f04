/*
 * Fetches a notification list through NotificationModel and shows it in a RecyclerView backed by
 * DoctorNotificationAdaptor. setupView inflates the layout and calls init. init binds the views,
 * sets which header parts are visible and starts the fetch, and the stored counter is zeroed and
 * saved only after init returns. The model answers through update, which chooses the loader, an
 * error panel or the list, and each show method hides all panels first.
 */
package cyvorio.helthcius.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.DoctorNotificationAdaptor;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppHeaderView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.NotificationData;
import cyvorio.helthcius.model.NotificationModel;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

/**
 * Notification list screen. The response decides which panel is visible: loader, error view or
 * the main list, which shows the reminders.
 */
public class NotificationActivity2 extends AbstractFragmentActivity implements View.OnClickListener {

    public static String KEY_NOTIFIACATIONDATA = "Notification_data";
    public static String KEY_INTENTBUNDLE = "IntentBundle";
    /**
     * One model per activity, returned by createModel and used for the fetch.
     */
    private NotificationModel model;
    private AppLoderView appLoderView;
    private AppHeaderView appHeaderView;

    private AppErrorView appErrorView;

    private LinearLayout rlNotificationsMain;
    private RecyclerView rvNotiList;

    public NotificationActivity2() {
        model = new NotificationModel();
    }

    @Override
    protected BasicModel createModel() {
        return model;
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data != null && data instanceof NotificationData) {
                NotificationData notificationData = (NotificationData) data;
                // Only a successful response with at least one entry shows the list. Success with
                // an empty list shows the no-data panel, and both success false and a
                // RetrofitError show the server panel.
                if (notificationData != null && notificationData.success) {
                    if (notificationData.data.size() > 0) {
                        showMain();
                        // A new adapter is set for every successful response, replacing any
                        // earlier one.
                        rvNotiList.setAdapter(new DoctorNotificationAdaptor(this, notificationData.data));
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
            // These run after init has already requested the list, so the counter is cleared while
            // the request may still be pending. Because init catches its own exceptions, a failure
            // there does not skip the reset.
            Config.setNotCounter(0);
            Config.savePreferences();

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
            appHeaderView = (AppHeaderView) findViewById(R.id.appHeaderView);
            rlNotificationsMain = (LinearLayout) findViewById(R.id.rlNotificationsMain);

            // The header shows only the back control and the logo; the report and notification
            // sections are hidden on this screen.
            appHeaderView.llBackHeader.setVisibility(View.VISIBLE);
            appHeaderView.rlHeaderReport.setVisibility(View.GONE);
            appHeaderView.rlHeaderNotification.setVisibility(View.GONE);
            appHeaderView.imgToolbarNameLeft.setVisibility(View.VISIBLE);

         // The fetch starts at the end of init, so every panel that the show methods touch has
         // already been assigned when the loader is shown.
         getNotificationList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNotificationList() {
        try {
            // When offline, the retry button re-runs this method, so each press repeats the online
            // check before fetching.
            if (Util.isDeviceOnline()) {
                showLoder();
                model.getNotificationList();
            } else {
                showInternetMsg();

                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getNotificationList();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each show method calls this first, so the loader, error view and list are all hidden before
     * one is revealed.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;
            case R.id.imgToolbarNameLeft:
                // The logo opens MemberHomeActivity with no role check. NEW_TASK with CLEAR_TASK
                // empties the task first, and finish() drops this screen.
                Intent intent = new Intent(NotificationActivity2.this, MemberHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

}
