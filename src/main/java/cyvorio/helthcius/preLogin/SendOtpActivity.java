/*
 * Collects a mobile number, checks that it is ten characters long and that the terms box is
 * ticked, then asks PreLoginModel to send an OTP. While the request is pending the main layout is
 * hidden, and that visibility serves as a busy flag: onBackPressed ignores Back while it is
 * hidden, and update shows it again when any result arrives. A successful result opens
 * GetOtpActivity with the returned OTP and the entered number, and failures show a snackbar. Terms
 * and privacy links open TermsAndConditionActivity, and each resume reports the screen to Google
 * Analytics.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.dao.SendOtpData;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

public class SendOtpActivity extends AbstractFragmentActivity implements View.OnClickListener {
    /**
     * Returned from createModel and also used by sendOtp, so the request and the base class share
     * one model instance.
     */
    PreLoginModel preLoginModel = new PreLoginModel();
    private EditText etSendMobileNumber;
    private CheckBox chkMobileTermsCond;
    private TextView txtTermsCond, txtPrivecyAndPolicy;
    private RippleTextView txtMobileLogin;
    private RelativeLayout rlSendOtpMain;
    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }

     /**
      * Hides the main layout before starting the request, so the form cannot be resubmitted and
      * Back is blocked until update restores it. Offline, the Retry action resends the same
      * captured number after checking connectivity again.
      */
     private void sendOtp(final String mobileNo){
        try {
            if (Util.isDeviceOnline()) {
                rlSendOtpMain.setVisibility(View.GONE);
                preLoginModel.sendOtp(mobileNo);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(rlSendOtpMain,SendOtpActivity.this,getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        sendOtp(mobileNo);
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        } }
    @Override
    protected void setupView(Bundle savedInstanceState) {

        try{
            setContentView(R.layout.mobile_send_otp);
            etSendMobileNumber=(EditText)findViewById(R.id.etSendMobileNumber);
            chkMobileTermsCond=(CheckBox)findViewById(R.id.chkMobileTermsCond);
            rlSendOtpMain = (RelativeLayout)findViewById(R.id.rlSendOtpMain);
            txtMobileLogin=(RippleTextView) findViewById(R.id.txtMobileLogin);
            txtTermsCond=(TextView) findViewById(R.id.txtTermsCond);
            txtPrivecyAndPolicy=(TextView) findViewById(R.id.txtPrivecyAndPolicy);
            txtTermsCond.setOnClickListener(this);
            txtPrivecyAndPolicy.setOnClickListener(this);
            txtMobileLogin.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void update(Observable o, final Object arg) {
        try {
            // Restored before any type check, so the form comes back for every result, including
            // ones neither branch handles.
            rlSendOtpMain.setVisibility(View.VISIBLE);
            if (arg instanceof SendOtpData) {
                SendOtpData otpResult=(SendOtpData) arg;
                if(otpResult.success){
                    Intent intent = new Intent(SendOtpActivity.this,GetOtpActivity.class);
                    intent.putExtra("otpData",otpResult.otp);
                    // The number is read again from the field when the result arrives rather than
                    // taken from the request. This activity stays open, so Back from the OTP
                    // screen returns here.
                    intent.putExtra("mobileData",etSendMobileNumber.getText().toString().trim());
                    startActivity(intent);
                }else {
                    // A failed request shows the message carried in the result.
                    Util.showSnakBar(rlSendOtpMain,otpResult.message,this);
                }
            } else if (arg != null && arg instanceof RetrofitError) {
                Util.showSnakBar(rlSendOtpMain,getResources().getString(R.string.pls_try_again),this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void googleNotify(Application application, String pageName) {
        try {
            Cyvorio defaultAppContext = (Cyvorio) application;
            Tracker t = Util.getGoogleAnalyticsTracker(defaultAppContext.getDefaultAnalyst());
            t.enableAutoActivityTracking(false);
            t.setScreenName(pageName);
            t.send(Util.ScreenViewBuilder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While a pending request keeps the layout hidden, Back is swallowed; it closes the screen
        // only after update has made the layout visible again.
        if(rlSendOtpMain.getVisibility()==View.VISIBLE){
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        try{

            switch (v.getId()){
                case R.id.txtMobileLogin:

                    // Holds the trimmed mobile number text, so leading and trailing spaces do not
                    // count toward the length checks.
                    String otp=etSendMobileNumber.getText().toString().trim();
                    // The checks run in order and each stops at the first failure: empty field,
                    // then length not exactly 10 (for example "12345" fails here), then the
                    // unticked terms box.
                    if(otp.trim().length()==0){
                        Util.showOKSnakBar(SendOtpActivity.this,rlSendOtpMain,getResources().getString(R.string.please_enter_mobile_number));
                        return;
                    }

                    if(otp.length()!=10){
                        Util.showOKSnakBar(SendOtpActivity.this,rlSendOtpMain,getResources().getString(R.string.enter_valid_phone_));
                        return;
                    }

                    if(!chkMobileTermsCond.isChecked()) {
                        Util.showOKSnakBar(SendOtpActivity.this, rlSendOtpMain, getResources().getString(R.string.pls_select_terms_and_rule));
                        return;
                    }

                    // The keyboard is hidden before the request, while the layout is still
                    // visible.
                    Util.hideKeyBoardMethod(SendOtpActivity.this,rlSendOtpMain);
                    sendOtp(otp);

                    break;

                case R.id.txtTermsCond:

                    Intent intent =new Intent(SendOtpActivity.this,TermsAndConditionActivity.class);
                    intent.putExtra("data",Constants.TERMS_AND_CONDITION);
                    // Both links pass the untrimmed field text under "mobile" and the document
                    // selector under "data".
                    intent.putExtra("mobile",etSendMobileNumber.getText().toString());
                    startActivity(intent);
                    break;

                case R.id.txtPrivecyAndPolicy:

                    Intent intent2 =new Intent(SendOtpActivity.this,TermsAndConditionActivity.class);
                    intent2.putExtra("data",Constants.PRIVACY_POLICY);
                    intent2.putExtra("mobile",etSendMobileNumber.getText().toString());
                    startActivity(intent2);
                    break;

            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning from the OTP or terms screens reports this screen
        // again.
        googleNotify(getApplication(), getResources().getString(R.string.send_otp_screen));
    }
}
