package cyvorio.helthcius.preLogin;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.receiver.SpecificTimeReceiver;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.receiver.TableDataDeleteReceiver;
import cyvorio.helthcius.utility.Util;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

/*
 * This is the first screen for app.
 */
public class SplashScreen extends AbstractFragmentActivity {

    //this variable is used for handleing activity is visible or not
    private int vFlag = 0;
    //this is the main relativlayout of the failurescrren
    private RelativeLayout spleshMain;

    /**
     * Only set when a white-label splash layout is used; otherwise it stays null.
     */
    private ImageView imgSplashWhiteLabel;


    /*This method is used for going to next screen after some time delay*/
    private void goLandingPage() {

        // Waits 2000 ms on a background thread, then picks a home screen from the stored role and
        // flags. It is started again on every onResume.
        try {
            spleshMain = (RelativeLayout) findViewById(R.id.spleshMain);
            final Thread welcomeThread = new Thread() {

                @Override
                public void run() {

                    try {
                        sleep(2000);
                        Intent in;
                        // The login screen is shown only when all three ids are null. Any one
                        // stored id sends the flow into the role checks below.
                        if (Config.getUserId() == null && Config.getDoctorOrFamilyId() == null && Util.getUserId() == null) {
                            in = new Intent(getBaseContext(), LoginSignUp.class);
                        } else {
                            // Roles are compared as strings: "1" is a member, "2" or "10" a
                            // doctor, "5" goes to PatientList. A null role skips these and falls
                            // through to the manager check or login.
                            String partyRole = Config.getPartyRole();
                            if (partyRole != null && partyRole.equals("1")) {/// if login user is a member
                                if (Config.getIsFirstLogin()) {
                                    // A member on first login with a pending initial password
                                    // change goes to UserProfile. Every other member goes to
                                    // MemberHomeActivity.
                                    if (Config.getIsInitialPasswordChange()) {  // if this is user frst Login then check password change
                                        in = new Intent(SplashScreen.this, UserProfile.class);
                                    } else {
                                        in = new Intent(getBaseContext(), MemberHomeActivity.class);
                                    }
                                } else {
                                    in = new Intent(getBaseContext(), MemberHomeActivity.class);
                                }
                            } else if (partyRole != null && (partyRole.equals("2") || partyRole.equals("10"))) {/***if login user is a doctor*/
                                in = new Intent(getBaseContext(), DoctorDashboard.class);
                                /*if newsfeeds are on , app will show newsfeeds as home screen*/
                                if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()) {
                                    in = new Intent(getBaseContext(), NewsFeedsListActivity.class);
                                }
                            } else if ("5".equals(Config.getPartyRole())) {
                                in = new Intent(getBaseContext(), PatientList.class);
                            } else if (Util.isManagerOrAssociate()) {/**if login user is a manager or associate */
                                in = new Intent(getBaseContext(), ManagerActivity.class);
                                /**if newsfeeds are on , app will show newsfeeds as home screen*/
                                if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()) {
                                    in = new Intent(getBaseContext(), NewsFeedsListActivity.class);
                                }
                            } else {
                                in = new Intent(getBaseContext(), LoginSignUp.class);
                            }
                        }
                        /**
                         * if vFlag = 1 that's mean activity is visible.
                         * */
                        /**
                         * else if vFlag = 2 that's mean activity is in background.
                         * */
                        if (vFlag == 1) {
                            // vFlag is read only after the sleep. If the screen was paused during
                            // the delay, no screen opens; the next onResume starts a fresh wait.
                            startActivity(in);
                            // Finishing removes the splash so Back does not return to it.
                            finish();

                        }
                    } catch (Exception e) {
                        // A failure here is only printed, so the splash stays on screen.
                        e.printStackTrace();

                    }
                }
            };
            welcomeThread.start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
	
    /*This method is used for setting alaram for delete service*/
    private void registerReceiverForDelete() {
        try {
            Intent intent = new Intent(this, TableDataDeleteReceiver.class);
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(this, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar cal = Calendar.getInstance();
            // Keeps today's date and the current milliseconds; only hour, minute and second are
            // overwritten below.
            cal.setTimeInMillis(System.currentTimeMillis());
            // Set the alarm to start at 23:58
            int Hourofday = 23;
            int Min = 58;
            cal.set(Calendar.HOUR_OF_DAY, Hourofday);
            cal.set(Calendar.MINUTE, Min);
            cal.set(Calendar.SECOND, 00);
            // Fires daily at 23:58:00 and wakes the device. If 23:58 has already passed today,
            // AlarmManager fires the first alarm right away.
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        try {

            if (Config.getIsWhiteLabel()) {
                String Imgurl = null;
                setContentView(R.layout.splesh_with_white_label);
                imgSplashWhiteLabel = (ImageView) findViewById(R.id.imgSplashWhiteLabel);
                // Full image URL is the image base URL followed by the display-screen path.
                Imgurl = Config.getImageUrl() + Config.getDisplayScreen();
                Util.setImageWithPiccaso(this, Imgurl, imgSplashWhiteLabel);
            } else {
                // Not white-labelled, but manager white-labelled: same layout, with the manager
                // display image.
                if(!Config.isManagerWhiteLabel()){
                    setContentView(R.layout.splash);
                }
                else{
                    String Imgurl = null;
                    setContentView(R.layout.splesh_with_white_label);
                    imgSplashWhiteLabel = (ImageView) findViewById(R.id.imgSplashWhiteLabel);
                    Imgurl = Config.getImageUrl() + Config.getDisplayScreenManager();
                    Util.setImageWithPiccaso(this, Imgurl, imgSplashWhiteLabel);
                }
            }

            // printing hash key
            printHashKey(this);

            // Cancelling needs an equal Intent and the same request code 0 as the alarm that was
            // set.
            // Without a stored user, the same alarm reminds daily to log in.
            AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, SpecificTimeReceiver.class), 0);
            if (Config.getPartyRole() != null) {
                alarmMgr.cancel(alarmIntent);
            } else {
                alarmMgr.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                        AlarmManager.INTERVAL_DAY, alarmIntent);
            }

            // setting delete alaram
            if (!Config.getDeleteAlaram()) {
                // The flag is set after registering, so later launches skip scheduling.
                registerReceiverForDelete();
                Config.setDeleteAlaram(true);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected BasicModel createModel() {

        // No model is attached.
        return null;
    }

    /***
     * This method is used for notifying that this screen is active by google
     * analytics
     *****/
    public void googleNotify(Application appName, String fragmentName) {
        try {
            // query analytics instance and send values
            Tracker t = Util.getGoogleAnalyticsTracker(((Cyvorio) appName).getDefaultAnalyst());
            // disable automatic activity tracking
            t.enableAutoActivityTracking(false);

            t.setScreenName(fragmentName);
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // 1 = visible, 2 = paused; goLandingPage navigates only on 1.
        vFlag = 2;
    }

    @Override
    protected void onResume() {


        super.onResume();
        // Must be set before goLandingPage so the waiting thread sees the screen as visible.
        vFlag = 1;
        goLandingPage();
        googleNotify(getApplication(), getResources().getString(R.string.splash_screen));

    }

    /**
     * This method is used for printing hash key
     */
    public void printHashKey(Context context) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is SHA-1 here. It logs one Base64 hash per signing certificate, and DEFAULT
                // adds a trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("value ", "printHashKey() Hash Key: " + new String(android.util.Base64.encode(md.digest(), android.util.Base64.DEFAULT)));
            }
        } catch (Exception e) {
            Log.e("value ", "printHashKey()", e);
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        try {
            if (data != null && data instanceof DeviceInfoData) {
                final DeviceInfoData deviceInfoData = (DeviceInfoData) data;
                // A successful DeviceInfoData shows nothing; only the error text of a failed one
                // is shown.
                if (deviceInfoData.success) {

                } else {
                    Util.showOKSnakBar(this, spleshMain, deviceInfoData.error);
                }
            } else if (data != null && data instanceof RetrofitError) {
                // Any network error shows the generic retry message.
                Util.showSnakBar(spleshMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
