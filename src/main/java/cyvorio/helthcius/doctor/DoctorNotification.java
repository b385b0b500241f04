/*
 * Shows the signed-in user's notifications, loading either a doctor list or a family list each
 * time the screen resumes. setupView builds the views and clears the stored notification counter.
 * onResume asks the shared NotificationModel for the right list when the device is online; when it
 * is offline, it shows the error view, whose retry button repeats the request. Objects delivered
 * to update switch the screen from the loader to the list, or to the empty message when no entries
 * arrive. The show* helpers first hide the loader, the error view and the content, so only one of
 * them is visible at a time.
 */
package cyvorio.helthcius.doctor;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.DoctorNotificationAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppHeaderViewWithBack;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.NotificationData;
import cyvorio.helthcius.model.NotificationModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class DoctorNotification extends AbstractFragmentActivity implements View.OnClickListener {

    /**
     * Created with the activity, so the instance that createModel returns is the same one the two
     * fetch methods call into.
     */
    NotificationModel notificationModel = new NotificationModel();
    private ArrayList<NotificationData> notificationDataArrayList;
    private RecyclerView rvPatientList;
    private LinearLayout llheader,llDocNotiMain;
    private AppHeaderViewWithBack appHeaderView;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.doctor_notification);
            llDocNotiMain=(LinearLayout)findViewById(R.id.llDocNotiMain);
            rvPatientList = (RecyclerView)findViewById(R.id.rvPatientList);
            llheader=(LinearLayout)findViewById(R.id.llheader);
            appHeaderView=(AppHeaderViewWithBack)findViewById(R.id.appHeaderView);

            // A RecyclerView lays out no rows without a layout manager, so this must be set before
            // update attaches an adapter.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvPatientList.setLayoutManager(mLayoutManager);

            appLoderView=(AppLoderView)findViewById(R.id.appLoderView);
            appErrorView=(AppErrorView)findViewById(R.id.appErrorView);
            // The back area of the custom header is the only view wired to this activity's onClick
            // here; the separate header layout is hidden just below.
            appHeaderView.llBackHeader.setOnClickListener(this);
            llheader.setVisibility(View.GONE);
            // Opening the screen resets the notification counter to zero and persists it at once
            // through savePreferences.
            Config.setNotCounter(0);
            Config.savePreferences();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return notificationModel;
    }

    /**
     * Automatic activity tracking is switched off so the screen view sent below is the hit for
     * this screen. If the application is not a Cyvorio instance the cast throws, and the error
     * is only printed.
     */
    public void googleNotify(Application currentApp, String screenName) {
        try {
            Cyvorio application = (Cyvorio) currentApp;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(application.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        try
        {
            // The rlHeaderNotification case starts this same activity class again, and the back
            // case delegates to the normal back handling.
            switch (v.getId()) {
                case R.id.rlHeaderNotification:
                    startActivity(new Intent(this,DoctorNotification.class));
                    break;
                case R.id.llBackHeader:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void getDoctorNotificationList(){
        try {
            // When offline, the retry button is given a listener that calls this method again.
            // setOnClickListener replaces any earlier listener, so repeated offline attempts leave
            // exactly one retry action.
            if (Util.isDeviceOnline()) {
                showLoder();
                notificationModel.getDoctorNotificationList();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDoctorNotificationList();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    private void getFamilyNotificationList(){
        try {
            // Same online check and retry pattern as the doctor variant, but it calls the model's
            // family-list request.
            if (Util.isDeviceOnline()) {
                showLoder();
                notificationModel.getFamilyNotificationList();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFamilyNotificationList();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The role check runs on every resume, so returning to the screen always refetches the
            // list that matches the current role.
            if (Util.isDoctorOrAssociate()){
                getDoctorNotificationList();
            }else {
                getFamilyNotificationList();
            }
            // The analytics screen name is the stored party role name followed by the notification
            // screen string resource.
            googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.notification_screen));
        }catch (Exception ex){ex.printStackTrace();}

    }
    /**
     * Declared to throw so that the show* helpers can propagate failures to their callers' try
     * blocks.
     */
    private void hideAllView() throws Exception{
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llDocNotiMain.setVisibility(View.GONE);

    }
    /**
     * showMain handles its own exceptions because update calls it before it checks the payload.
     */
    private void showMain(){
        try {
            hideAllView();
            llDocNotiMain.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void showInternetMsg() throws Exception{
        hideAllView();
        appErrorView.showErrorView(1);
    }
    private void showNoDataMsg() throws Exception{
        hideAllView();
        appErrorView.showErrorView(2);
    }
    private void showServerMsg() throws Exception{
        hideAllView();
        appErrorView.showErrorView(3);
    }
    private void showLoder() throws Exception{
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(Observable o, Object arg) {
        try {

            // Only NotificationData is handled here; any other argument leaves the loader or error
            // view as it was.
            if (arg != null && arg instanceof NotificationData) {
                showMain();
                NotificationData data = (NotificationData) arg;

                // A null or empty entry list falls through to showNoDataMsg. That call hides the
                // content that showMain just revealed, so, for example, a payload with zero
                // entries ends with only the error view visible.
                if (data.data!=null&&data.data.size() > 0) {
                    rvPatientList.setAdapter(new DoctorNotificationAdaptor(this, data.data));
                } else {
                    showNoDataMsg();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
