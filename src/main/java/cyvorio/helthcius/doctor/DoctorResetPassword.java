/*
 * Doctor-side screen for changing the account password. init reads the first-login flag from
 * Config and hides the old-password field; onClick validates the three fields and calls reSetPass.
 * reSetPass hides the form and hands the request to postLoginModel, and update receives the
 * response and shows the form again. The same postLoginModel is returned from createModel, so it
 * is the model this activity observes. Once a reset succeeds, passResetDone turns back navigation
 * and every menu item into a logout, which is retried from a snackbar while offline.
 */
package cyvorio.helthcius.doctor;

import android.app.Application;
import android.content.Intent;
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

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.dao.UserResetPassData;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.preLogin.HelpActivity;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class DoctorResetPassword extends AbstractAppCompatActivity implements View.OnClickListener {
    private EditText etOldPass, etNewPass, etConfirmPass;
    private Button btnUpdatePass;
    private Toolbar toolbar;
    private TextView txtToolbarNameLeft, txtHeader;
    private ImageView imgToolbarNameLeft;
    /**
     * True when Config reports a first login; set once in init and passed to resetPassword along
     * with the old password read from the then-hidden field.
     */
    boolean isFirstLogin = false;
    private RelativeLayout rlToolbarReport, rlToolbarNotification;
    private LinearLayout llResetPassMain;
    /**
     * Created when the field is initialised so createModel can return it; logOut and reSetPass
     * both call this same instance.
     */
    PostLoginModel postLoginModel = new PostLoginModel();
    /**
     * Set only in update after a successful response; from then on onBackPressed and
     * onOptionsItemSelected lead to logOut instead of normal navigation.
     */
    boolean passResetDone = false;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // setContentView must run before initHeader and init, since both look up views in the
        // inflated layout; an exception in either is printed and leaves the screen partly set up.
        try {
            setContentView(R.layout.reset_password);
            initHeader();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return postLoginModel;
    }

    private void init() {
        try {
            etOldPass = (EditText) findViewById(R.id.etOldPass);
            etNewPass = (EditText) findViewById(R.id.etNewPass);
            etConfirmPass = (EditText) findViewById(R.id.etConfirmPass);
            btnUpdatePass = (Button) findViewById(R.id.btnUpdatePass);
            txtHeader = (TextView) findViewById(R.id.txtHeader);
            llResetPassMain = (LinearLayout) findViewById(R.id.llResetPassMain);
            // On first login no old password is asked for, so the field is removed from the layout
            // and the flag drives both validation and the request.
            if (Config.getIsFirstLogin()) {
                etOldPass.setVisibility(View.GONE);
                isFirstLogin = true;
            } else {
                isFirstLogin = false;
            }
            // The three inputs copy the header text's typeface so typed text matches the screen
            // font.
            etOldPass.setTypeface(txtHeader.getTypeface());
            etNewPass.setTypeface(txtHeader.getTypeface());
            etConfirmPass.setTypeface(txtHeader.getTypeface());
            btnUpdatePass.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void logOut() {
        try {
            // Offline, no request is made; the snackbar's Retry dismisses it and calls logOut
            // again, which rechecks connectivity and may show a fresh snackbar.
            if (Util.isDeviceOnline()) {
                postLoginModel.logOut(this, llResetPassMain);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain, this,
                        getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        logOut();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeader() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            txtToolbarNameLeft = (TextView) toolbar.findViewById(R.id.txtToolbarNameLeft);
            imgToolbarNameLeft = (ImageView) toolbar.findViewById(R.id.imgToolbarNameLeft);
            rlToolbarReport = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarReport);
            rlToolbarNotification = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarNotification);
            txtToolbarNameLeft.setText(getResources().getString(R.string.reset_password));
            // onClick reacts only to the update button id, so clicks on these two toolbar items,
            // which are hidden next, do nothing.
            rlToolbarReport.setOnClickListener(this);
            rlToolbarNotification.setOnClickListener(this);
            rlToolbarReport.setVisibility(View.GONE);
            rlToolbarNotification.setVisibility(View.GONE);
            // Managers and associates get the manager logo and everyone else gets the default
            // display logo, both appended to the configured image URL.
            if (Util.isManagerOrAssociate()) {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
            } else {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btnUpdatePass) {
                // The keyboard is hidden first, on every press, whether or not validation passes.
                Util.hideKeyBoardMethod(DoctorResetPassword.this, llResetPassMain);
                final String newPass = etNewPass.getText().toString();
                final String oldPass = etOldPass.getText().toString();
                final String confirmPass = etConfirmPass.getText().toString();
                // the old password field is hidden on first login
                if (!isFirstLogin && oldPass.length() <= 0) {
                    Util.showOKSnakBar(DoctorResetPassword.this, llResetPassMain, getResources().getString(R.string.old_pass_enter));
                } else if (Util.passValidation(llResetPassMain, DoctorResetPassword.this, newPass) && Util.passRepassValidation(llResetPassMain, DoctorResetPassword.this, newPass, confirmPass)) {
                    reSetPass(oldPass, newPass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reSetPass(final String oldPass, final String newPass) {
        try {
            // The form is hidden while the request is in flight and made visible again by update
            // when a UserResetPassData or RetrofitError arrives; any other data leaves it hidden.
            // Offline, Retry re-enters this method with the same captured passwords.
            if (Util.isDeviceOnline()) {
                llResetPassMain.setVisibility(View.GONE);
                postLoginModel.resetPassword(oldPass, newPass, isFirstLogin);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain, this,
                        getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        reSetPass(oldPass, newPass);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void googleNotify(Application application, String screenName) {
        try {
            // The application must be the Cyvorio subclass for this cast; a ClassCastException
            // here is caught and printed, and no screen view is sent.
            Tracker t = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            // Automatic activity tracking is switched off, so the screen view comes from the
            // explicit send below with the given name.
            t.enableAutoActivityTracking(false);
            t.setScreenName(screenName);
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_doctor, menu);
            // Util's menu-wide visibility applies first, then this screen hides its own reset
            // entry and, for managers and associates, chat and notifications; these later calls
            // win.
            if (Config.isMenuEnable()) {
                Util.setMenuVisibility(menu);
            }
            menu.findItem(R.id.action_reset_pass).setVisible(false);
            if (Util.isManagerOrAssociate()) {
                menu.findItem(R.id.action_health_Chat).setVisible(false);
                menu.findItem(R.id.action_Notification).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true is returned even after an exception, so the menu is still shown with whatever items
        // were set by then.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // After a successful reset any item, including home, goes through onBackPressed and so
            // logs out instead of opening another screen.
            if (passResetDone) {
                onBackPressed();
                return true;
            } else {
                int id = item.getItemId();
                switch (id) {
                    case R.id.action_user_profile:
                        startActivity(new Intent(DoctorResetPassword.this, DoctorProfile.class));
                        return true;
                    case R.id.action_health_kit:
                        startActivity(new Intent(DoctorResetPassword.this, ConfigrationScreen.class));
                        return true;
                    case R.id.action_reset_pass:
                        startActivity(new Intent(DoctorResetPassword.this, DoctorResetPassword.class));
                        return true;
                    case R.id.action_help:
                        startActivity(new Intent(DoctorResetPassword.this, HelpActivity.class));
                        return true;
                    case R.id.action_logout:
                        new PostLoginModel().logOut(this, llResetPassMain);
                        return true;
                    case R.id.action_health_Chat:
                        // Chat opens with the user and doctor unique ids plus the default display
                        // logo URL as extras.
                        Intent intent = new Intent(DoctorResetPassword.this, LoginActivity.class);
                        intent.putExtra("userId", Config.getKeyUserUniqueNumberId());
                        intent.putExtra("userDoctorId", Config.getKeyUserDoctorUniqueNumberId());
                        intent.putExtra("whiteLabel", Config.getImageUrl() + Config.getDisplayLogo());
                        startActivity(intent);
                        return true;
                    case R.id.action_Notification:
                        startActivity(new Intent(this, DoctorNotification.class));
                        return true;
                    case android.R.id.home:
                        onBackPressed();
                        return true;
                    default:
                        return super.onOptionsItemSelected(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception is caught above.
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // after a successful reset, leaving the screen logs the user out
            if (passResetDone) {
                logOut();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a screen view named by the party role name followed by the
        // reset-password screen string.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.reset_password_screen));
    }


    @Override
    public void update(Observable o, Object data) {
        try {
            // Two response kinds are handled: UserResetPassData for a server answer and
            // RetrofitError for a failed call; both restore the form hidden by reSetPass.
            if (data != null && data instanceof UserResetPassData) {
                // This local holds the UserResetPassData response and hides the model field of
                // the same name.
                UserResetPassData resetPassData = (UserResetPassData) data;
                llResetPassMain.setVisibility(View.VISIBLE);
                // Success sets passResetDone and shows the logout snackbar; failure clears only
                // the confirm field, keeps the old and new entries, and shows the server's error
                // text.
                if (resetPassData.success) {
                    passResetDone = true;
                    Util.showOKLogoutSnakBar(DoctorResetPassword.this, llResetPassMain, getResources().getString(R.string.pass_reset_successfully));
                } else {
                    etConfirmPass.getText().clear();
                    Util.showOKSnakBar(DoctorResetPassword.this, llResetPassMain, resetPassData.error);
                }
            } else if (data != null && data instanceof RetrofitError) {
                llResetPassMain.setVisibility(View.VISIBLE);
                // A failed call leaves passResetDone false, so the user can press the button again
                // with the same entries.
                Util.showSnakBar(llResetPassMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
