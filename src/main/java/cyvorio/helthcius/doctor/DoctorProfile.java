/*
 * Profile screen where the signed-in user edits their name, phone, email and country code and
 * changes their password. setupView inflates the layout, init looks up the views and reads the
 * first-login flag, and setValue prefills the fields from Config. The update button validates a
 * UserData and sends it through PostLoginModel, and the password button checks three fields before
 * calling resetPassword. update then handles three kinds of result: a UserData, whose accepted
 * values are written back to Config; a UserResetPassData, where success makes the back button log
 * out; and a RetrofitError, which shows a retry prompt.
 */
package cyvorio.helthcius.doctor;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.hbb20.CountryCodePicker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.UserResetPassData;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class DoctorProfile extends AbstractAppCompatActivity implements View.OnClickListener {
    private EditText etUPFName,etUPLName,etUPPhoneNum,etUPEmail;
    private Button btnuserUpdateAccount;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private TextView txtHeader;
    private EditText etOldPass,etNewPass,etConfirmPass;
    private Button btnUpdatePass;
    private LinearLayout llUpMain;
    private LinearLayout llCallMe,llResetPassMain,llWhatsApp;
    private TextView txtChangePassword;
    private CountryCodePicker countryCode;
    @Override
    protected void setupView(final Bundle savedInstanceState) {
        try {
            setContentView(R.layout.user_profile);
            llUpMain=(LinearLayout)findViewById(R.id.llUpMain);
            llWhatsApp=(LinearLayout)findViewById(R.id.llWhatsApp);
            txtChangePassword=(TextView)findViewById(R.id.txtChangePassword);
            countryCode=(CountryCodePicker)findViewById(R.id.countryCode);
            txtChangePassword.setOnClickListener(this);
            // init must run before setValue, because setValue writes into fields that init looks
            // up. In the reverse order, etUPFName would still be null, the exception would be
            // caught and printed, and the form would stay empty.
            llWhatsApp.setVisibility(View.GONE);
            init();
            setValue();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    protected BasicModel createModel() {
        // Returns the PostLoginModel field that is initialized at its declaration further down in
        // the class.
        return postLoginModel;
    }
    private void init(){
        try{
            llUpMain=(LinearLayout)findViewById(R.id.llUpMain);
            llCallMe=(LinearLayout)findViewById(R.id.llCallMe);
            etUPFName=(EditText)findViewById(R.id.etUPFName);
            etUPLName=(EditText)findViewById(R.id.etUPLName);
            etUPPhoneNum=(EditText)findViewById(R.id.etUPPhoneNum);
            etUPEmail=(EditText)findViewById(R.id.etUPEmail);
            btnuserUpdateAccount=(Button)findViewById(R.id.btnuserUpdateAccount);
            btnuserUpdateAccount.setOnClickListener(this);
            appLoderView=(AppLoderView)findViewById(R.id.appLoderView);
            appErrorView=(AppErrorView)findViewById(R.id.appErrorView);

            txtHeader =(TextView)findViewById(R.id.txtHeader);
            etOldPass=(EditText)findViewById(R.id.etOldPass);
            etNewPass=(EditText)findViewById(R.id.etNewPass);
            etConfirmPass=(EditText)findViewById(R.id.etConfirmPass);
            btnUpdatePass=(Button)findViewById(R.id.btnUpdatePass);
            llResetPassMain=(LinearLayout)findViewById(R.id.llResetPassMain);

            // The first-login flag is copied from Config once, here, and is later passed unchanged
            // to resetPassword.
            if (Config.getIsFirstLogin()){
                isFirstLogin=true;
            }else {
                isFirstLogin=false;
            }
            btnUpdatePass.setOnClickListener(this);
            // The three password fields take the header text's typeface.
            etOldPass.setTypeface(txtHeader.getTypeface());
            etNewPass.setTypeface(txtHeader.getTypeface());
            etConfirmPass.setTypeface(txtHeader.getTypeface());

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void setValue() {
        try {
            String userFirstName=Config.getUserFirstName();
            String userLstName=Config.getUserLstName();
            String userMiddleName=Config.getUserMiddleName();
            String userTelephone=Config.getUserTelephone();
            String userEmaiId=Config.getUserEmaiId();
            llCallMe.setVisibility(View.GONE);
            // A null stored value leaves the field with whatever text the layout gives it.
            if (userFirstName!=null){
                etUPFName.setText(userFirstName);
            }
            if (userLstName!=null){
                etUPLName.setText(userLstName);
            }
            if (userTelephone!=null){
                etUPPhoneNum.setText(userTelephone);
            }
            if (userEmaiId!=null){
                etUPEmail.setText(userEmaiId);
            }
            // The ISD code is stored as a string and parsed here. A non-numeric value throws
            // NumberFormatException, which is caught below; because this step runs last, the name,
            // phone and email fields are already filled.
            int isdCode=Integer.parseInt(Config.getISDCOde());
            countryCode.setCountryForPhoneCode(isdCode);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void updateProfile(final UserData data){
        try
        {
            // Offline handling mirrors the notification screen: the error view's retry button
            // resends the same UserData object captured by the listener.
            if (Util.isDeviceOnline()) {
                showLoder();
                postLoginModel.updateProfile(data);
            }else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateProfile(data);
                    }
                });

            }

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Every show* helper calls this first, so the loader, the error view and the form are never
     * visible together.
     */
    private void hideAllView() throws Exception{
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llUpMain.setVisibility(View.GONE);
    }
    private void showMain() throws Exception
    {
        hideAllView();
        llUpMain.setVisibility(View.VISIBLE);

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
    /**
     * The checks run in order (first name, last name, mobile, email) and stop at the first
     * failure. Any exception thrown inside them also yields false, so updateProfile is not called.
     */
    private boolean validaion(final UserData data)
    {
        try
        {
            if (Util.firstNameValidation(llUpMain, this, data.firstName))
            {
                if (Util.lastNameValidation(llUpMain, this, data.lastName))
                {
                    if (Util.mobileNumberValidation(llUpMain, this, data.mobile))
                    {
                        if (Util.emailValilidation(llUpMain, this, data.email))
                        {
                            return true;
                        }
                    }
                }
            }


        }catch (Exception ex){ex.printStackTrace();}
        return false;
    }
    //**********ResetPas*******************
    private void reSetPass(final String oldPass,final String newPass)
    {
        try
        {

            // When offline, a retry snackbar keeps the captured old and new passwords; tapping
            // Retry dismisses it and runs this method again with the same values.
            if (Util.isDeviceOnline()) {
                showLoder();
                postLoginModel.resetPassword(oldPass, newPass,isFirstLogin);
            }else {
                Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain, this,
                getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        snackbar.dismiss();
                        reSetPass(oldPass,newPass);
                    }
                });
            }

        }catch (Exception e){e.printStackTrace();}
    }
    private void logOut()
    {
        try
        {

            if (Util.isDeviceOnline()) {
                // The logout call receives this activity and the reset-password container; the
                // retry path below passes Env.currentActivity instead.
                postLoginModel.logOut(DoctorProfile.this,llResetPassMain);
            }else {
                Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain, this,
                        getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        snackbar.dismiss();
                        postLoginModel.logOut(Env.currentActivity,llResetPassMain);
                    }
                });
            }

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        try
        {
            // Once a password reset has succeeded, the back button triggers a logout instead of
            // leaving the screen.
            if (passwordResetDone){
                logOut();
            }else {
                super.onBackPressed();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * isFirstLogin is overwritten in init. passwordResetDone is set only by update after a
     * successful reset.
     */
    PostLoginModel postLoginModel =new PostLoginModel();
    boolean isFirstLogin=false;
    boolean passwordResetDone=false;
    @Override
    public void onClick(View v) {
        try
        {
            switch (v.getId()) {
                case R.id.llBackHeader:
                    onBackPressed();
                    break;
                case R.id.txtChangePassword:
                    startActivity(new Intent(this,DoctorResetPassword.class));
                    break;
                case R.id.btnuserUpdateAccount:
                    // The country code comes from the picker's current selection, not from Config,
                    // so changing the picker changes the submitted ISD code.
                    final UserData data=new UserData();
                    data.firstName=etUPFName.getText().toString();
                    data.lastName=etUPLName.getText().toString();
                    data.mobile=etUPPhoneNum.getText().toString();
                    data.email=etUPEmail.getText().toString();
                    data.ISDCode=countryCode.getSelectedCountryCode();
                    if (validaion(data)){
                        updateProfile(data);
                    }

                    break;
                case R.id.btnUpdatePass:
                    // The keyboard is hidden first so that the snackbars shown by the checks below
                    // are not covered.
                    Util.hideKeyBoardMethod(this, llResetPassMain);
                    final String newPass=etNewPass.getText().toString();
                    String oldPass=etOldPass.getText().toString();
                    String confirmPass=etConfirmPass.getText().toString();
                    // The old password only has to be non-empty, while the new one must pass
                    // passValidation and match the confirmation. For example, an empty old
                    // password shows the old_pass_enter message and no request is made.
                    if (oldPass.length()>0){
                        if (Util.passValidation(llResetPassMain,this, newPass)){
                            if (Util.passRepassValidation(llResetPassMain,this,newPass,confirmPass)){

                                reSetPass(oldPass, newPass);
                            }
                        }
                    }else {
                        Util.showOKSnakBar(this, llResetPassMain, getResources().getString(R.string.old_pass_enter));
                    }

                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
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
    protected void onResume() {
        super.onResume();
        // Sends a screen-view hit named by the role name followed by the profile screen string on
        // every resume.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.profile_screen));
    }

    @Override
    public void update(Observable o, Object arg) {
        try
        {
            // The form is shown before the argument type is inspected, so the loader is hidden for
            // every kind of argument, including ones no branch handles.
            showMain();
            if (arg != null && arg instanceof UserData){
                final UserData data=(UserData)arg;
                showMain();
                if (data.success) {
                    Util.showOKSnakBar(DoctorProfile.this, llUpMain, getResources().getString(R.string.profile_success_update));
                    // On success, the values returned in the UserData replace the stored profile
                    // and are persisted, so setValue shows them the next time the screen opens.
                    Config.setUserFirstName(data.firstName);
                    Config.setUserLastName(data.lastName);
                    Config.setUserTelephone(data.mobile);
                    Config.setUserEmaiId(data.email);
                    Config.setISDCode(data.ISDCode);
                    Config.savePreferences();
                } else {
                    Util.showOKSnakBar(DoctorProfile.this, llUpMain, data.error);
                }
            }else   if (arg != null && arg instanceof UserResetPassData) {
                final UserResetPassData data=(UserResetPassData)arg;
                // The reset section is made visible so that its snackbar has an on-screen anchor.
                llResetPassMain.setVisibility(View.VISIBLE);
                if (data.success){
                    passwordResetDone=true;
                    Util.showOKLogoutSnakBar(DoctorProfile.this,llResetPassMain,getResources().getString(R.string.pass_reset_successfully));
                }else {
                    // After a failed reset, only the confirmation field is cleared; the old and
                    // new passwords stay in place.
                    if (etConfirmPass!=null){etConfirmPass.getText().clear();}
                    Util.showOKSnakBar(DoctorProfile.this,llResetPassMain,data.error);
                }
            }else   if (arg != null && arg instanceof RetrofitError) {
                // A RetrofitError shows a generic try-again snackbar anchored to the profile form.
                Util.showSnakBar(llUpMain, getResources().getString(R.string.pls_try_again),
                        DoctorProfile.this);

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }


    }
}
