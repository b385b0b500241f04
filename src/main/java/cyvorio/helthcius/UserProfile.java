/*
 * An Android activity that shows the signed-in user's profile for editing, handles password
 * changes, and uploads a new profile photo, with PostLoginModel as its model. setupView inflates
 * the layout, init binds the views and setValue fills them from Config. onClick validates the
 * input and hands the work to the model, and update handles the typed results that come back by
 * switching the visible panel and showing snackbars. Three flags (initialPasswordChangePending,
 * passwordResetDone and changingPassword) decide whether Back, menu items and onStop end the
 * session during a forced first-login password change. A picked image is decoded for preview and
 * uploaded by UserProfileUpdateService, and a receiver registered once reports the outcome.
 */
package cyvorio.helthcius;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.hbb20.CountryCodePicker;
import com.sendbird.android.sample.main.LoginActivity;

import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.customViews.UserProfileView;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.UserResetPassData;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.notification.NotificationActivity;
import cyvorio.helthcius.patient.HealthProfileActivity;
import cyvorio.helthcius.patient.MyContactListActivity;
import cyvorio.helthcius.patient.healthLibrary.HealthLibraryActivity;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsActivity;
import cyvorio.helthcius.preLogin.HelpActivity;
import cyvorio.helthcius.services.UserProfileUpdateService;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

/**
 * The Class UserProfile.
 */
public class UserProfile extends AbstractAppCompatActivity implements View.OnClickListener  {

    /**
     * The post login model.
     */
    PostLoginModel postLoginModel=new PostLoginModel();

    /**
     * The ll main.
     */
    private LinearLayout llUpMain;

    /**
     * The ll reset pass main.
     */
    private LinearLayout llResetPassMain;



    /**
     * The btnUpdate pass Button.
     */
    private Button btnUpdatePass;

    /**
     * The et user profile name.
     */
    private EditText etUPFName, etUPLName, etUPPhoneNum, etUPEmail;

    /**
     * The btnuser Update Account.
     */
    private Button btnuserUpdateAccount;

    /**
     * The et new pass.
     */
    private EditText etNewPass;

    /**
     * The et confirm pass.
     */
    private EditText etConfirmPass;

    /**
     * The app loder view.
     */
    private AppLoderView appLoderView;

    /**
     * The app error view.
     */
    private AppErrorView appErrorView;

    /**
     * The ll user profile.
     */
    private LinearLayout llUserProfile;

    /**
     * The user profile view.
     */
    private UserProfileView userProfileView;

    /**
     * The ll call me.
     */
    private LinearLayout llCallMe;

    /**
     * The is broadcast receiver.
     */
    private boolean isBroadcastReceiver=false;

    /**
     * The tool bar.
     */
    private Toolbar toolbar;

    /**
     * The txt toolbar name left.
     */
    private TextView txtToolbarNameLeft;

    /**
     * The rl toolbar report.
     */
    private RelativeLayout rlToolbarReport;

    /**
     * The img toolbar name left.
     */
    private ImageView imgToolbarNameLeft;

    /**
     * The rl toolbar notification.
     */
    private RelativeLayout rlToolbarNotification;

    /**
     * The country code.
     */
    private CountryCodePicker countryCode;

    /**
     * The chk sign up whats up.
     */
    private CheckBox chkSignUpCalling, chkSignUpWhatsUp;

    /**
     * The txt change password.
     */
    private TextView txtChangePassword;

    /**
     * The exp HP list.
     */
    private ExpandableListView expHPList;

    /**
     * The et old pass.
     */
    private EditText etOldPass;

    /**
     * The txt header.
     */
    private TextView txtHeader;

    /**
     * The initial password change pending.
     */
    boolean initialPasswordChangePending;

    /** Password reset successfully any time while login */
    boolean passwordResetDone = false;

    /** Set while ResetPassword, opened from here, covers this screen to change the password. */
    boolean changingPassword = false;

    /**
     *Preparing model
     * @return
     */
    @Override
    protected BasicModel createModel() {
        // Returns the same field that every model call in this class uses, so the model handed to
        // the base class and the one this screen drives are one object.
        return postLoginModel;
    }

    /**
     *Inflating the view
     * @param savedInstanceState
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The layout must be set before init looks up views, and init must run before setValue,
        // which writes into the fields init assigns; an exception is only printed, which leaves
        // the screen partly bound.
        try {
            setContentView(R.layout.user_profile);
            init();
            setValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *Initializing the class members
     */
    private void init() {
        try {
            llUpMain = (LinearLayout) findViewById(R.id.llUpMain);
            llCallMe = (LinearLayout) findViewById(R.id.llCallMe);
            etUPFName = (EditText) findViewById(R.id.etUPFName);
            etUPLName = (EditText) findViewById(R.id.etUPLName);
            etUPPhoneNum = (EditText) findViewById(R.id.etUPPhoneNum);
            etUPEmail = (EditText) findViewById(R.id.etUPEmail);
            chkSignUpCalling = (CheckBox) findViewById(R.id.chkSignUpCalling);
            chkSignUpWhatsUp = (CheckBox) findViewById(R.id.chkSignUpWhatsUp);
            txtChangePassword = (TextView) findViewById(R.id.txtChangePassword);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            userProfileView = (UserProfileView) findViewById(R.id.userProfileView);
            countryCode = (CountryCodePicker) findViewById(R.id.countryCode);
            // White-label builds load the toolbar logo from the configured image base URL joined
            // with the display logo name.
            if (Config.getIsWhiteLabel()) {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }
            txtChangePassword.setOnClickListener(this);
            txtHeader = (TextView) findViewById(R.id.txtHeader);
            etOldPass = (EditText) findViewById(R.id.etOldPass);
            etNewPass = (EditText) findViewById(R.id.etNewPass);
            etConfirmPass = (EditText) findViewById(R.id.etConfirmPass);
            btnUpdatePass = (Button) findViewById(R.id.btnUpdatePass);
            llResetPassMain = (LinearLayout) findViewById(R.id.llResetPassMain);
            btnuserUpdateAccount = (Button) findViewById(R.id.btnuserUpdateAccount);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            llUserProfile = (LinearLayout) findViewById(R.id.llUserProfile);
            // On a first login that still needs the initial password change, the profile section
            // and the old-password field are hidden and the pending flag is set, and reSetPass
            // passes that flag to the model. A first login without that requirement leaves the
            // flag at its default false, and any later login sets it to false explicitly.
            if (Config.getIsFirstLogin()) {
                if (Config.getIsInitialPasswordChange()) {
                    llUserProfile.setVisibility(View.GONE);
                    etOldPass.setVisibility(View.GONE);
                    initialPasswordChangePending = true;
                }
            } else {
                initialPasswordChangePending = false;
            }
            btnUpdatePass.setOnClickListener(this);
            btnuserUpdateAccount.setOnClickListener(this);
            etOldPass.setTypeface(txtHeader.getTypeface());
            etNewPass.setTypeface(txtHeader.getTypeface());
            etConfirmPass.setTypeface(txtHeader.getTypeface());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *Capturing click events of controls
     * @param findViewId
     */
    @Override
    public void onClick(View findViewId) {
        try {
            final String old_pass;
            final String new_pass;
            String con_pass;
            Intent intent;
            // Dispatches on the clicked view's id; an id with no branch falls through and does
            // nothing.
            int i=findViewId.getId();
            if(i==R.id.rlHeaderNotification)
            {
                intent=new Intent(this, NotificationActivity.class);
                startActivity(intent);
            }else if(i==R.id.llBackHeader)
            {
                onBackPressed();
            }else if(i==R.id.imgToolbarNameLeft)
            {
                // The logo goes to the member home only after the first login is finished and is
                // ignored during it; CLEAR_TOP removes the activities above an existing
                // MemberHomeActivity, and this screen finishes as well.
                if(!Config.getIsFirstLogin())
                {
                    intent = new Intent(this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }else if(i==R.id.btnuserUpdateAccount)
            {
                // Reads the current form into a new UserData and validates it. When both
                // offline-assign flags are set, the data is only saved locally through the model,
                // with no server call; otherwise updateProfile sends it.
                Util.hideKeyBoardMethod(this, llUpMain);
                final UserData userData=getUserProfileData();
                if(validaion(userData))
                {
                    if(Config.isManagerOfflineAssign()&&Config.isOfflineAssign())
                    {
                        postLoginModel.saveUserDataInSharedPref(this,userData, llResetPassMain);
                    }else{
                        updateProfile(userData);
                    }
                }

            }else if(i==R.id.txtChangePassword)
            {
                // Set before ResetPassword starts so that onStop, which runs as ResetPassword
                // covers this screen, does not log out during a forced change; onResume clears it
                // again on return.
                changingPassword = true;
                intent = new Intent(this, ResetPassword.class);
                startActivity(intent);

            }else if(i==R.id.btnUpdatePass) {
                // On any first login the old password may be empty, because the field is hidden in
                // the forced case. Otherwise an empty old password stops here with a snackbar.
                // Next the new password must pass its rules and then match the confirmation, and a
                // false result from either check ends the chain without calling reSetPass.
                Util.hideKeyBoardMethod(this, llResetPassMain);
                new_pass = etNewPass.getText().toString();
                old_pass = etOldPass.getText().toString();
                con_pass = etConfirmPass.getText().toString();
                if (Config.getIsFirstLogin()) {
                    if (Util.passValidation(llResetPassMain, this, new_pass)) {
                        if (Util.passRepassValidation(llResetPassMain, this, new_pass, con_pass)) {
                            reSetPass(old_pass, new_pass);
                        }
                    }
                } else {
                    if (old_pass.length() > 0) {
                        if (Util.passValidation(llResetPassMain, this, new_pass)) {
                            if (Util.passRepassValidation(llResetPassMain, this, new_pass, con_pass)) {
                                reSetPass(old_pass, new_pass);
                            }
                        }
                    } else {
                        Util.showOKSnakBar(this, llResetPassMain, getResources().getString(R.string.old_pass_enter));
                    }
                }
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     *Setting the values of controls
     */
    private void setValue()
    {
        try {
            // Null values from Config leave the matching field as the layout defined it. The
            // call-me row is shown only when the party role string equals "1".
            String FName=Config.getUserFirstName();
            String LName=Config.getUserLstName();
            String Phone=Config.getUserTelephone();
            String Email=Config.getUserEmaiId();
            if("1".equals(Config.getPartyRole()))
            {
                llCallMe.setVisibility(View.VISIBLE);
            }else{
                llCallMe.setVisibility(View.GONE);
            }
            if (FName != null) {
                etUPFName.setText(FName);
            }
            if (LName != null) {
                etUPLName.setText(LName);
            }
            if (Phone != null) {
                etUPPhoneNum.setText(Phone);
            }
            if (Email != null) {
                etUPEmail.setText(Email);
            }
            chkSignUpCalling.setChecked(Config.getCallSettings());
            chkSignUpWhatsUp.setChecked(Config.getWhatsAppSettings());
            // parseInt throws on a null or non-numeric ISD code, and the outer catch then skips
            // the profile image line that follows.
            countryCode.setCountryForPhoneCode(Integer.parseInt(Config.getISDCOde()));
            userProfileView.setProfileImage(Config.getUserImageUrl());
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Method For resetting the password.
     *
     * @param oldPassWord the old pass word
     * @param newPassWord the new pass word
     */
    private void reSetPass(final String oldPassWord, final String newPassWord)
    {
        try {
            // When online, the model's reset request carries the pending flag, and update handles
            // the UserResetPassData result. When offline, the snackbar's Retry calls reSetPass
            // again with the same captured passwords, so connectivity is checked again and another
            // snackbar can appear.
            if(Util.isDeviceOnline())
            {
                postLoginModel.resetPassword(oldPassWord, newPassWord,initialPasswordChangePending);
                return;
            }
            final Snackbar snackBar= Util.showRetrySnakBarWithTheam(llResetPassMain, this,getResources().getString(R.string.noInternetMsg));
            snackBar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackBar.dismiss();
                    reSetPass(oldPassWord,newPassWord);
                }
            });
        }catch (Exception ex){ex.printStackTrace();}
    }


    /**
     *Get this update by Observable
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            // Dispatches on the runtime type of data; null and any other type fall through every
            // branch and are ignored.
            if(data!=null&& data instanceof UserData)
            {
                // showMain replaces the loader that updateProfile showed. A successful result is
                // saved to shared preferences through the model, and a failed one shows the
                // server's error text.
                showMain();
                UserData userData1 = (UserData) data;
                if(userData1.success)
                {
                    showMain();
                    Util.showOKSnakBar(this, llUpMain, getResources().getString(R.string.profile_success_update));
                    postLoginModel.saveUserDataInSharedPref(this, userData1, llResetPassMain);
                }else{
                    Util.showOKSnakBar(this,llUpMain,userData1.error);
                }
            }else if(data!=null&& data instanceof UserResetPassData) {
                UserResetPassData passData = (UserResetPassData)data;
                // A successful reset sets passwordResetDone. From then on Back and every menu item
                // lead to logOut, and onStop skips its logout. A failure clears only the
                // confirmation field and keeps the old and new passwords typed.
                llResetPassMain.setVisibility(View.VISIBLE);
                if (passData.success) {
                    passwordResetDone = true;
                    Util.showOKLogoutSnakBar(this, llResetPassMain, getResources().getString(R.string.pass_reset_successfully));
                } else {
                    if(etConfirmPass!=null)
                        etConfirmPass.getText().clear();
                    Util.showOKSnakBar(this, llResetPassMain, passData.error);
                }
            }else if(data!=null&& data instanceof CommonData)
            {
                // A failed CommonData result is dropped without any message; only a successful one
                // shows its message.
                showMain();
                CommonData commonData=(CommonData)data;
                if(!commonData.success) {
                    return;
                }
                Util.showSnakBar(llUpMain, commonData.message, this);
            }else if(data!=null&&data instanceof RetrofitError)
            {
                showMain();
                Util.showSnakBar(llUpMain, getResources().getString(R.string.pls_try_again), this);
            }

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Method For Log out.
     */
    private void logOut()
    {
        // When online, logout goes through the model with this activity. When offline, the Retry
        // action calls the model's logout directly with Env.currentActivity and does not check
        // connectivity again.
        try {
            if(Util.isDeviceOnline()) {
                postLoginModel.logOut(this, llResetPassMain);
                return;
            }
            final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llResetPassMain, this, getResources().getString(R.string.noInternetMsg));
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    postLoginModel.logOut(Env.currentActivity, llResetPassMain);
                }
            });
        }catch (Exception ex){ex.printStackTrace();}
    }


    /**
     *Handles the picked profile image and starts uploading it
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image picker's request with RESULT_OK is handled. The result must carry a Uri
        // under "path".
        if(requestCode==UserProfileView.REQUEST_IMAGE&&resultCode==RESULT_OK)
        {
            final Uri myFileName=data.getParcelableExtra("path");
            try {
                // The picked Uri is turned into a compressed file path, and the file is decoded
                // with default options, so no downsampling, to preview it at once in the profile
                // view before the upload finishes.
                String filePath= Util.getFilePathWithCompress(this,myFileName);
                BitmapFactory.Options opts=new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
                userProfileView.setProfileImage(bitmap);
                // The flag makes sure the receiver is registered only once, however many images
                // are picked, and tells onDestroy whether there is anything to unregister.
                if(!isBroadcastReceiver) {
                    isBroadcastReceiver=true;
                    registerReceiver(profileUploadReceiver, new IntentFilter("UserProfileImage"));
                }
                // The service receives the compressed file path and the current form contents,
                // whose userImage still comes from Config rather than the new file.
                Intent intent = new Intent(this, UserProfileUpdateService.class);
                intent.putExtra("UserProfileFilePath", filePath);
                intent.putExtra("userProfileData",getUserProfileData());
                startService(intent);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * The broadcast receiver.
     */
    BroadcastReceiver profileUploadReceiver=new BroadcastReceiver() {
        // Listens for the "UserProfileImage" broadcast. A true "success" extra shows the success
        // string, a failure with an "error" extra shows that text, and a failure without one shows
        // nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            String message="";
            if(intent.getBooleanExtra("success",false)){
                message=context.getString(R.string.profile_upload_success);
            }else{
                if(!intent.hasExtra("error"))
                {
                    return;
                }
                message=intent.getStringExtra("error");
            }
            Util.showToast(context,message);
        }
    };

    /**
     * The on destroy.
     */
    @Override
    protected void onDestroy() {
        // Unregisters only if onActivityResult registered the receiver, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        super.onDestroy();
        if(isBroadcastReceiver){
            unregisterReceiver(profileUploadReceiver);
        }
    }

    /**
     *Overiding the back press
     */
    @Override
    public void onBackPressed() {
        // Back is a normal back when no reset has succeeded and this is not a first login
        // (keyboard hidden first), or when it is a first login with no forced change. Every other
        // case logs out: after a successful reset, or during a pending forced change. For example,
        // a first login with a forced change and no reset yet means Back calls logOut.
        try {
            if(!passwordResetDone) {
                if (!Config.getIsFirstLogin()) {
                    Util.hideKeyBoardMethod(this, llUpMain);
                    super.onBackPressed();
                    return;
                }
                if (!Config.getIsInitialPasswordChange()) {
                    super.onBackPressed();
                    return;
                }
            }
            logOut();

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     *Show you main content
     */
    private void showMain()throws Exception
    {
        // Hides the loader and error views, then shows the main profile panel.
        hideAllView();
        llUpMain.setVisibility(View.VISIBLE);
    }

    /**
     *Hiding all the view
     */
    private void hideAllView() throws Exception
    {
        // Each show method calls this first, so at most one of the loader, error and main panels
        // is visible afterwards; the reset panel is not touched here.
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llUpMain.setVisibility(View.GONE);
    }

    /**
     *Show the server Msg only
     */
    private void showServerMsg() throws Exception
    {
        hideAllView();
        // Hides the panels and shows the error view with code 3, the code this screen uses for a
        // server message.
        appErrorView.showErrorView(3);
    }

    /**
     *Show the Internet Msg only
     */
    private void showInternetMsg()throws Exception
    {
        hideAllView();
        // updateProfile uses this when offline and then points the error view's retry button back
        // at itself.
        appErrorView.showErrorView(1);
    }

    /**
     *Show the loder view
     */
    private void showLoder()throws Exception
    {
        hideAllView();
        // Shown while a profile update is in flight; update's UserData branch hides it again
        // through showMain.
        appLoderView.setVisibility(View.VISIBLE);
    }

    /**
     *Show the No data found Msg
     */
    private void showNoDataMsg()throws Exception
    {
        hideAllView();
        // Hides the panels and shows the error view with code 2, the code this screen uses for a
        // no-data message.
        appErrorView.showErrorView(2);
    }

    /**
     *Get the USer Profile data
     * @return
     */
    private UserData getUserProfileData()
    {
        // Builds a new object from what is typed now, not from the saved values. The image URL
        // comes from Config because the form has no image field, and both the profile save and the
        // image upload use this object.
        UserData userData=new UserData();
        userData.firstName=etUPFName.getText().toString();
        userData.lastName=etUPLName.getText().toString();
        userData.mobile=etUPPhoneNum.getText().toString();
        userData.email=etUPEmail.getText().toString();
        userData.ISDCode=countryCode.getSelectedCountryCode();
        userData.availableForUpdates=chkSignUpCalling.isChecked();
        userData.isWhatsAppAllowed=chkSignUpWhatsUp.isChecked();
        userData.userImage=Config.getUserImageUrl();
        return userData;
    }

    /**
     *Check the user profile validation
     * @param userData
     * @return
     */
    private boolean validaion(UserData userData)
    {
        // Checks first name, last name, mobile and email in that order and stops at the first
        // failure. An exception also counts as invalid, and the mobile number is checked without
        // the ISD code.
        try{
            if(Util.firstNameValidation(llUpMain, this, userData.firstName)) {
                if (Util.lastNameValidation(llUpMain, this, userData.lastName)) {
                    if (Util.mobileNumberValidation(llUpMain, this, userData.mobile)) {
                        if (Util.emailValilidation(llUpMain, this, userData.email)) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception ex){ex.printStackTrace();}
        return false;
    }

    /**
     *Method for updating the profile
     */
    private void updateProfile(final UserData userData) {
        try {
            // When online, the loader is shown and the model is called, and update brings the main
            // panel back. When offline, the error view's retry button gets a new listener that
            // calls this method again, so connectivity is rechecked on each tap.
            if (Util.isDeviceOnline()) {
                showLoder();
                postLoginModel.updateProfile(userData);
                return;
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateProfile(userData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *Sending the screen view to Google analytics
     * @param application
     * @param name
     */
    public void googleNotify(Application application, String name) {
        try {
            // The tracker comes from the app's default analytics setup. Automatic activity
            // tracking is turned off and one screen view is sent under the given name.
            Cyvorio appApplication = (Cyvorio) application;
            // The application must be a Cyvorio instance. Otherwise the cast throws and no
            // screen view is sent.
            Tracker mTracker = Util.getGoogleAnalyticsTracker(appApplication
                    .getDefaultAnalyst());
            // Disable Auto Activity Tracking
            mTracker.enableAutoActivityTracking(false);
            // Set screen name.
            mTracker.setScreenName(name);
            mTracker.send(Util.ScreenViewBuilder().build());
        }catch (Exception ex){ex.printStackTrace();}
    }


    /**
     *Setting on menu object
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // Util adjusts which items show only when the menu is enabled in Config. The profile
            // item is always hidden because it would open this same screen again.
            if(Config.isMenuEnable())
            {
                Util.setMenuVisibility(menu);
            }
            menu.findItem(R.id.action_user_profile).setVisible(false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return true;
    }

    /**
     *Capturing click events on tool bar menu
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // After a successful reset, any menu choice, including home, goes to onBackPressed,
            // which then logs out because passwordResetDone is true.
            if (passwordResetDone) {
                onBackPressed();
                return true;
            }
            Intent intent;
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.action_user_profile:
                    // Unreachable in practice from this screen, because onCreateOptionsMenu hides
                    // this item.
                    intent = new Intent(this, UserProfile.class);
                    startActivity(intent);
                    return true;
                case R.id.action_user_helth_profile:
                    intent = new Intent(this, HealthProfileActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_uploads:
                    intent = new Intent(this, ViewUploadsActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_health_kit:
                    intent = new Intent(this, ConfigrationScreen.class);
                    startActivity(intent);
                    return true;
                case R.id.action_trends:
                    intent = new Intent(this, ReportActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_user_Score:
                    intent = new Intent(this, UserScoreActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_health_lib:
                    intent = new Intent(this, HealthLibraryActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_health_Chat:
                    // The chat screen needs the user's id, the assigned doctor's id and the
                    // white-label logo URL, all taken from Config.
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("userId", Config.getKeyUserUniqueNumberId());
                    intent.putExtra("userDoctorId", Config.getKeyUserDoctorUniqueNumberId());
                    intent.putExtra("whiteLabel", Config.getImageUrl() + Config.getDisplayLogo());
                    startActivity(intent);
                    return true;
                case R.id.action_logout:
                    // Logs out through the model at once, with no connectivity check and no retry
                    // here, unlike logOut.
                    postLoginModel.logOut(this, llUpMain);
                    return true;
                case R.id.action_help:
                    intent = new Intent(this, HelpActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_my_contact:
                    intent = new Intent(this, MyContactListActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.action_reset_pass:
                    // Same guard as the change-password link: onStop must not log out while
                    // ResetPassword covers this screen.
                    changingPassword = true;
                    intent = new Intent(this, ResetPassword.class);
                    startActivity(intent);
                    return true;
                case android.R.id.home:
                    onBackPressed();
                    return true;
                case R.id.action_Notification:
                    intent = new Intent(this, NotificationActivity.class);
                    startActivity(intent);
                    return true;
                default:
                    // Items not handled here go to the superclass; an exception in this method
                    // returns false instead.
                    return super.onOptionsItemSelected(item);
            }
        }catch (Exception ex){ex.printStackTrace();}
        return false;
    }

    @Override
    protected void onResume() {
        // Clears changingPassword on every return, so leaving the screen later is again judged by
        // onStop's forced-change rule. It then sends a screen view named with the party role name
        // followed by the profile screen string.
        super.onResume();
        changingPassword = false;
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.profile_screen));
    }

    /**
     * Stopping Curr activity
     * This will call logout if the initial password change of the first login is not completed
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving this screen while the forced first-login password change is still pending ends
        // the session. onStop also runs when another activity covers this one or the app goes to
        // the background, so every exit path counts, not just Back, except going on to
        // ResetPassword to make that change.
        if (Config.getIsFirstLogin() && Config.getIsInitialPasswordChange() && !passwordResetDone && !changingPassword) {
            // passwordResetDone is set only by a successful reset result in update, so a session
            // with a forced change that is still pending ends here when the screen stops.
            postLoginModel.logOut(this, llResetPassMain);
        }
    }
}
