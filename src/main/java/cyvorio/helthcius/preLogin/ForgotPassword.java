/*
 * Handles the forgot-password screen: it checks the entered email, hides the form and asks
 * PreLoginModel to send a reset request. When the device is offline, the form comes back with a
 * snackbar whose Retry action hides it again and repeats the request. update shows the form again
 * for any result. On success it shows the server message with an OK action that goes to Login; on
 * failure it shows the returned error or a generic retry message. Each resume reports a screen
 * view to Google Analytics.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

public class ForgotPassword extends AbstractFragmentActivity implements View.OnClickListener {
    private TextView txtForgotSubmit;
    private EditText etForgotEmail;
    private ScrollView llForgetPassMain;
    PreLoginModel preLoginModel = new PreLoginModel();

    private void forgotPass(final UserData user) {
        try {
            if (Util.isDeviceOnline()) {
                // Unlike the sign-up screens, no progress dialog is shown; the hidden form is the
                // only sign of a pending request.
                preLoginModel.forgotPass(user);
            } else {
                llForgetPassMain.setVisibility(View.VISIBLE);
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llForgetPassMain, this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                        llForgetPassMain.setVisibility(View.GONE);
                        // Each tap calls forgotPass again, so staying offline produces a fresh
                        // snackbar every time.
                        forgotPass(user);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.forgot_password);
        txtForgotSubmit = (TextView) findViewById(R.id.txtForgotSubmit);
        llForgetPassMain = (ScrollView) findViewById(R.id.llForgetPassMain);
        etForgotEmail = (EditText) findViewById(R.id.etForgotEmail);

        txtForgotSubmit.setOnClickListener(this);
    }

    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }

    /**
     * The cast requires the application object to be a Cyvorio. Automatic activity tracking is
     * turned off, so only the screen name set here is sent.
     */
    public void googleNotify(Application applicationContext, String googleScreenId) {
        try {
            Cyvorio application = (Cyvorio) applicationContext;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(application.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(googleScreenId);
            mTracker.send(Util.ScreenViewBuilder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtForgotSubmit:
                UserData data = new UserData();
                data.email = etForgotEmail.getText().toString();

                if (Util.emailValilidation(llForgetPassMain, this, data.email)) {
                    Util.hideKeyBoardMethod(this, llForgetPassMain);
                    // The form stays hidden until update() receives any result, which shows it
                    // again, or until the device is found to be offline.
                    llForgetPassMain.setVisibility(View.GONE);
                    forgotPass(data);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen sends another screen view.
        googleNotify(getApplication(), getResources().getString(R.string.forget_password));
    }

    @Override
    public void update(Observable observable, Object o) {
        // Made visible first for every result, including types not handled below.
        llForgetPassMain.setVisibility(View.VISIBLE);
        if (o != null && o instanceof UserData) {
            UserData userData = (UserData) o;
            if (userData.success) {
                // The server's success message is shown in a retry-styled snackbar whose action is
                // relabelled OK.
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llForgetPassMain, this, userData.message);
                snackbar.setAction(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        Intent intent = new Intent(ForgotPassword.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // finish removes this screen, so back from Login does not return to the
                        // form.
                        finish();
                    }
                });
            } else {
                // Failed requests keep the user on the form with the server's error text.
                Util.showOKSnakBar(this, llForgetPassMain, userData.error);
            }
        } else if (o != null && o instanceof RetrofitError) {
            Util.showSnakBar(llForgetPassMain, getResources().getString(R.string.pls_try_again), this);
        }
    }
}
