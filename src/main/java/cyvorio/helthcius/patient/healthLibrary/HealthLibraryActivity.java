/*
 * Shows the health library as an expandable list whose groups all stay open, filled from data that
 * HealthLibModel fetches. setupView fetches only when a doctor-or-family id is configured and
 * otherwise shows the no-data view. Results arrive in update, which switches among the loader,
 * error and main views through helpers that first hide all three. Back and the toolbar icon can
 * open MemberHomeActivity, and onResume records a Google Analytics screen view.
 */
package cyvorio.helthcius.patient.healthLibrary;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HealthLibExpAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.HealthLibDao;
import cyvorio.helthcius.model.HealthLibModel;
import cyvorio.helthcius.utility.Util;

import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class HealthLibraryActivity extends AbstractAppCompatActivity implements View.OnClickListener{
    private ExpandableListView expHealthLib;
    /**
     * This same instance is handed out by createModel and asked for data in getHealthLibData.
     */
    private HealthLibModel healthLibModel =new HealthLibModel();
    private LinearLayout llHealthLibMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.health_library);
            llHealthLibMain=findViewById(R.id.llHealthLibMain);
            appLoderView=findViewById(R.id.appLoderView);
            appErrorView = findViewById(R.id.appErrorView);
            expHealthLib = (ExpandableListView) findViewById(R.id.expHealthLib);
            if (Config.getDoctorOrFamilyId()!=null){
                getHealthLibData();
            }else{
                showNoDataMsg();
            }

            // Returning true consumes group clicks, so groups cannot be collapsed; update expands
            // every group after loading.
            expHealthLib.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHealthLibData(){
        try {
            // When offline, this shows the internet message and wires the retry button to call this method again.
            if (Util.isDeviceOnline()) {
                // The loader is shown before the request and stays until update swaps in another
                // view.
                showLoder();
                 healthLibModel.getHealthLibData();

            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHealthLibData();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return healthLibModel;
    }

    /**
     * Each show helper calls this first, so it starts from the loader, error view and main layout
     * all hidden.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llHealthLibMain.setVisibility(View.GONE);

    }

    /**
     * The three error helpers differ only in the code they pass to showErrorView.
     */
    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);
    }


    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void showMain() throws Exception {
        hideAllView();
        llHealthLibMain.setVisibility(View.VISIBLE);
    }

    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data instanceof HealthLibDao){
                showMain();
                HealthLibDao healthLibDao=(HealthLibDao)data;
                if(!healthLibDao.success){
                    Util.showOKSnakBar(this, llHealthLibMain, healthLibDao.message);
                }else{
                    if (healthLibDao.data==null || healthLibDao.data.size()<=0){
                        showNoDataMsg();
                    }else{
                        HealthLibExpAdapter healthLibAdapter = new HealthLibExpAdapter(HealthLibraryActivity.this, healthLibDao.data);
                        expHealthLib.setAdapter(healthLibAdapter);
                        for(int i=0; i < healthLibAdapter.getGroupCount(); i++)
                            expHealthLib.expandGroup(i);

                    }
                }
            }else if(data != null && data instanceof RetrofitError) {
                showServerMsg();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Checks the top running task: if this screen is its only activity, going back would leave
        // the app, so the home screen is opened and this one finished instead.
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);

        if (taskInfo.get(0).numActivities == 1 && taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
            Intent intent=new Intent(HealthLibraryActivity.this, MemberHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View view) {
        try {
            // CLEAR_TOP clears any activities above an existing home screen before it comes to the
            // front.
            if (view.getId() == R.id.imgToolbarNameLeft) {
                Intent intent = new Intent(HealthLibraryActivity.this, MemberHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the party role name followed by the health library string resource.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.health_lib_screen));
    }
    /**
     * Casts the application to Cyvorio to get its analytics tracker. Automatic activity tracking
     * is turned off so only this manual screen view is sent. A failed cast or tracker call is
     * printed and ignored.
     */
    public void googleNotify(Application app, String sceenName) {
        try {
            Cyvorio application = (Cyvorio) app;
            Tracker googleAnalyticsTracker = Util.getGoogleAnalyticsTracker(application.getDefaultAnalyst());
            googleAnalyticsTracker.enableAutoActivityTracking(false);

            // Log screen view in google analytics against the screen name
            googleAnalyticsTracker.setScreenName(sceenName);
            googleAnalyticsTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
