/*
 * Collects the old, new and confirmed password, checks them in order, and sends them to
 * loginModel, which reports back through update(). Requests go out only when Util.isDeviceOnline()
 * is true; otherwise a Retry snackbar is shown. setupView() runs initHeader() before init(), so
 * the imgToolbarNameLeft field ends up holding the activity-wide lookup made in init(). The shared
 * passwordReset flag turns true on a successful result. From then on, back, the up arrow and every
 * menu item lead to logOut() instead of their normal action. A screen view is reported to Google
 * Analytics on each onResume().
 */
package cyvorio.helthcius;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.sendbird.android.sample.main.LoginActivity;

import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.UserResetPassData;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.patient.HealthProfileActivity;
import cyvorio.helthcius.patient.MyContactListActivity;
import cyvorio.helthcius.patient.healthLibrary.HealthLibraryActivity;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.preLogin.HelpActivity;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

/**
 * Password change screen. createModel() hands loginModel to the base class, and update() receives its
 * results as a UserData or a RetrofitError.
 */
public class ResetPassword extends AbstractAppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView txtHeader, txtToolbarNameLeft;
    private RelativeLayout rlToolbarReport, rlToolbarNotification;
    private ImageView imgToolbarNameLeft;
    private EditText etOldPass, etNewPass, etConfirmPass;
    private Button btnUpdatePass;
    private LinearLayout llResetPassMain;
    PostLoginModel loginModel = new PostLoginModel();
    /**
     * Copied from Config in init() and sent along with every reset request; nothing else in this
     * class changes it.
     */
    boolean firstLogin = false;
    /**
     * Set to true only by a successful UserResetPassData in update() and never set back to false
     * here. The logout-on-back behaviour therefore lasts for the rest of the activity's life.
     */
    boolean passwordReset = false;

    private void init() {
        try {
            txtHeader = (TextView) findViewById(R.id.txtHeader);
            etOldPass = (EditText) findViewById(R.id.etOldPass);
            etNewPass = (EditText) findViewById(R.id.etNewPass);
            etConfirmPass = (EditText) findViewById(R.id.etConfirmPass);
            btnUpdatePass = (Button) findViewById(R.id.btnUpdatePass);
            llResetPassMain = (LinearLayout) findViewById(R.id.llResetPassMain);
            // This reassigns the field already set by initHeader(), which runs first. The
            // activity-wide lookup returns the first view with this id in the hierarchy, while the
            // click listener stays on the view found in the toolbar.
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);

            // White-label builds load the logo from the configured image URL plus the display logo
            // name. initHeader() has already loaded the same logo into the toolbar's view without
            // checking this flag.
            if (Config.getIsWhiteLabel()) {
                Util.setAppLogo(ResetPassword.this,
                        Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }

            if (Config.getIsFirstLogin()) {
                firstLogin = true;
            } else {
                firstLogin = false;
            }

            btnUpdatePass.setOnClickListener(this);
            // The three password fields take the header's typeface so their text matches it.
            Typeface tfRoboto = txtHeader.getTypeface();
            etOldPass.setTypeface(tfRoboto);
            etNewPass.setTypeface(tfRoboto);
            etConfirmPass.setTypeface(tfRoboto);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initHeader() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With the toolbar as the action bar, its up arrow reaches onOptionsItemSelected() as
            // android.R.id.home, which ends in onBackPressed().
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            txtToolbarNameLeft = (TextView) toolbar.findViewById(R.id.txtToolbarNameLeft);
            imgToolbarNameLeft = (ImageView) toolbar.findViewById(R.id.imgToolbarNameLeft);
            rlToolbarReport = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarReport);
            rlToolbarNotification = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarNotification);

            txtToolbarNameLeft.setText(getResources().getString(R.string.reset_password));

            rlToolbarReport.setOnClickListener(this);
            rlToolbarNotification.setOnClickListener(this);
            imgToolbarNameLeft.setOnClickListener(this);


            // The report and notification shortcuts are hidden on this screen. If they were shown,
            // onClick() would ignore their ids.
            rlToolbarReport.setVisibility(View.GONE);
            rlToolbarNotification.setVisibility(View.GONE);
            Util.setAppLogo(ResetPassword.this,
                    Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void logOut() {
        try {
            // When offline, nothing is sent. The Retry action then calls the model's logOut
            // directly, without checking connectivity again, and passes Env.currentActivity
            // instead of this activity.
            if (Util.isDeviceOnline()) {
                loginModel.logOut(ResetPassword.this, llResetPassMain);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain,
                        ResetPassword.this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        loginModel.logOut(Env.currentActivity, llResetPassMain);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void reSetPass(final String oldPassword, final String newPassword) {
        try {
            // The form is hidden while the request is in flight. update() shows it again when a
            // UserResetPassData or a RetrofitError arrives.
            if (Util.isDeviceOnline()) {
                llResetPassMain.setVisibility(View.GONE);
                loginModel.resetPassword(oldPassword, newPassword, firstLogin);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain,
                        ResetPassword.this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        // Retry goes back through reSetPass(), so connectivity is checked again,
                        // and if still offline a fresh snackbar appears. The captured passwords
                        // are reused, not read again from the fields.
                        reSetPass(oldPassword, newPassword);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.reset_password);

            // Each helper catches its own exceptions, so a failure inside initHeader() still lets
            // init() run.
            initHeader();
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return loginModel;
    }

    /**
     * The Application must be a Cyvorio. Any other type throws ClassCastException, which is
     * caught and logged, so no screen view is sent. Auto activity tracking is turned off so only
     * this manual hit is recorded.
     */
    public void googleNotify(Application healthiusApep, String screenName) {
        try {
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) healthiusApep).getDefaultAnalyst());

            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // After a successful reset, back logs the user out instead of leaving the screen.
            if (passwordReset) {
                logOut();
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();

            // Only the update button reaches the checks below. The toolbar logo opens
            // MemberHomeActivity with NEW_TASK and CLEAR_TOP, which clears activities above an
            // existing instance, and then finishes this screen. Any other id returns without doing
            // anything.
            if (id != R.id.btnUpdatePass) {
                if (id == R.id.imgToolbarNameLeft) {
                    Intent i = new Intent(ResetPassword.this, MemberHomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    ResetPassword.this.finish();
                    return;
                }
                return;
            }
            // The keyboard is hidden before any check runs, whichever snackbar ends up being
            // shown.
            Util.hideKeyBoardMethod(ResetPassword.this, llResetPassMain);
            String newPass = etNewPass.getText().toString();
            String oldPass = etOldPass.getText().toString();
            String confirmPass = etConfirmPass.getText().toString();

            // The checks stop at the first failure. An empty old password shows old_pass_enter and
            // never looks at the new one. Otherwise Util.passValidation judges the new password,
            // and Util.passRepassValidation compares it with the confirmation. For example, an old
            // password of "a1" is sent with the new one only when both Util checks return true.
            if (oldPass.length() <= 0) {
                Util.showOKSnakBar(ResetPassword.this, llResetPassMain,
                        getResources().getString(R.string.old_pass_enter));
            } else if (Util.passValidation(llResetPassMain, ResetPassword.this, newPass)) {
                if (Util.passRepassValidation(llResetPassMain, ResetPassword.this, newPass, confirmPass)) {
                    reSetPass(oldPass, newPass);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // Config.isMenuEnable() decides whether Util.setMenuVisibility(menu) runs. The
            // reset-password item is hidden in every case, since the user is already on that
            // screen.
            if(Config.isMenuEnable()){
                Util.setMenuVisibility(menu);
            }
            MenuItem item=menu.findItem(R.id.action_reset_pass);
            // If findItem returned null, the resulting exception is caught and logged. The menu is
            // still shown, because true is returned after the catch.
            item.setVisible(false);
        }catch(Exception nfe){
            nfe.printStackTrace();
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Once passwordReset is true, every item, home included, goes to onBackPressed(),
            // which calls logOut().
            if (passwordReset) {
                onBackPressed();
                return true;
            }
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
                case R.id.action_help:
                    Intent iHealthProfile = new Intent(ResetPassword.this, HelpActivity.class);
                    startActivity(iHealthProfile);
                    return true;
                case R.id.action_my_contact:
                    Intent iCons = new Intent(ResetPassword.this, MyContactListActivity.class);
                    startActivity(iCons);
                    return true;
                case R.id.action_logout:
                    logOut();
                    return true;
                case R.id.action_user_profile:
                    Intent i = new Intent(ResetPassword.this, UserProfile.class);
                    startActivity(i);
                    return true;
                case R.id.action_user_helth_profile:
                    Intent iHealthTool = new Intent(ResetPassword.this, HealthProfileActivity.class);
                    startActivity(iHealthTool);
                    return true;
                case R.id.action_health_lib:
                    Intent iHealthLib = new Intent(ResetPassword.this, HealthLibraryActivity.class);
                    startActivity(iHealthLib);
                    return true;
                case R.id.action_health_Chat:
                    // The chat screen receives the user's id, the doctor's id and the white-label
                    // logo URL as extras.
                    Intent iHealthChat =
                            new Intent(ResetPassword.this, LoginActivity.class);
                    iHealthChat.putExtra("userId", Config.getKeyUserUniqueNumberId());
                    iHealthChat.putExtra("userDoctorId", Config.getKeyUserDoctorUniqueNumberId());
                    iHealthChat.putExtra("whiteLabel",Config.getImageUrl() + Config.getDisplayLogo());
                    startActivity(iHealthChat);
                    return true;
                case R.id.action_health_kit:
                    Intent iHealthKit = new Intent(ResetPassword.this, ConfigrationScreen.class);
                    startActivity(iHealthKit);
                    return true;
                case R.id.action_user_Score:
                    Intent iUserScore = new Intent(ResetPassword.this, UserScoreActivity.class);
                    startActivity(iUserScore);
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception is caught inside the switch; returning false reports the
        // item as not handled.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the party role name followed by the reset_password_screen string. It
        // is sent on every resume, not only the first one.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.reset_password_screen));
    }

    @Override
    public void update(Observable observable, Object o) {
        UserResetPassData respReset;
        try {
            // Only UserResetPassData and RetrofitError are handled. Null or any other object is
            // ignored, and the form's visibility stays as it is.
            if (o != null && o instanceof UserResetPassData) {
                respReset = (UserResetPassData) o;
                llResetPassMain.setVisibility(View.VISIBLE);
                // Success sets passwordReset, which switches back and menu actions to logout, and
                // shows the snackbar from showOKLogoutSnakBar.
                if (respReset.success) {
                    passwordReset = true;
                    Util.showOKLogoutSnakBar(ResetPassword.this, llResetPassMain,
                            getResources().getString(R.string.pass_reset_successfully));
                } else {
                    // On a rejected reset only the confirmation field is cleared, so the old and
                    // new passwords stay for the next attempt. The error text from the response is
                    // shown as it arrived.
                    if (etConfirmPass != null) {
                        etConfirmPass.getText().clear();
                    }
                    Util.showOKSnakBar(ResetPassword.this, llResetPassMain, respReset.error);
                }
            } else if (o != null && (o instanceof RetrofitError)) {
                llResetPassMain.setVisibility(View.VISIBLE);
                // A transport failure shows a generic try-again message, not any detail taken from
                // the RetrofitError.
                Util.showSnakBar(llResetPassMain,
                        getResources().getString(R.string.pls_try_again), ResetPassword.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
