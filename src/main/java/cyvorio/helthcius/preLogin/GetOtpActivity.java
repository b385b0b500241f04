/*
 * Checks a one-time code typed into four boxes against the code passed in by intent, logs in
 * through PreLoginModel, stores the returned user data and settings in Config, registers the
 * device token, and opens a role-specific screen. A login tap runs onClick, then login, then the
 * model; its UserData result reaches update, which calls saveUserData and then gcmDeviceTokenId,
 * and the DeviceInfoData result from that registration leads to navigation. The rlGetOtpMain
 * layout acts as a busy flag: it is hidden while a request is pending and shown again when most
 * results arrive. Back presses are ignored while it is hidden. appIntroImages is filled by
 * saveUserData and read during navigation, so the order of those calls matters.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.R;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.dao.SendOtpData;
import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

/**
 * Results from preLoginModel reach this activity through update, so every network step here is a
 * request followed by a later callback rather than a direct return value.
 */
public class GetOtpActivity extends AbstractFragmentActivity implements View.OnClickListener {
    private TextView txtResendOtp;
    private RelativeLayout rlGetOtpMain;
    private EditText etGetOtp1, etGetOtp2, etGetOtp3, etGetOtp4;
    private TextView txtTimer;
    private RippleTextView txtLgn;
    /**
     * OTP starts as the "otpData" intent extra and is replaced by each resend response.
     * mobileNumber comes from "mobileData" and is reused for resend and for login.
     */
    private String OTP, mobileNumber;
    /**
     * Returned by createModel. Every request in this screen goes through this one instance, and
     * its results come back through update.
     */
    private PreLoginModel preLoginModel = new PreLoginModel();
    /**
     * Cleared and refilled on each successful login. A non-empty list sends a first-time patient
     * to the intro screen.
     */
    private ArrayList<String> appIntroImages = new ArrayList<>();
    /**
     * Kept as a field so onDestroy can cancel it. Each resend tap replaces it with a new timer.
     */
    private CountDownTimer resendTimer;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.get_otp_activity);
        rlGetOtpMain = (RelativeLayout) findViewById(R.id.rlGetOtpMain);
        etGetOtp1 = (EditText) findViewById(R.id.etGetOtp1);
        etGetOtp2 = (EditText) findViewById(R.id.etGetOtp2);
        etGetOtp3 = (EditText) findViewById(R.id.etGetOtp3);
        etGetOtp4 = (EditText) findViewById(R.id.etGetOtp4);
        txtTimer = (TextView) findViewById(R.id.txtTimer);
        txtLgn = (RippleTextView) findViewById(R.id.txtLgn);
        txtResendOtp = (TextView) findViewById(R.id.txtResendOtp);
        txtLgn.setOnClickListener(this);
        txtResendOtp.setOnClickListener(this);
        // Listeners are attached before the extras are read. If "otpData" is missing, OTP is null
        // and every entry fails the equals check in onClick.
        onTextChangeListener();
        OTP = getIntent().getStringExtra("otpData");
        mobileNumber = getIntent().getStringExtra("mobileData");
    }


    /**
     * Chains the four boxes. Text in a box moves focus to the next one. A deletion in boxes two to
     * four clears that box and moves focus back. Text in the last box hides the keyboard.
     */
    private void onTextChangeListener() {
        try {
            etGetOtp1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed, so a space alone does not move focus forward.
                    if (s.toString().trim().length() > 0) {
                        etGetOtp2.requestFocus();
                    }
                }
            });
            etGetOtp2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A count of 0 means the edit inserted no characters, as when backspacing. The
                    // box is emptied before focus returns to the previous box.
                    if (count == 0) {
                        etGetOtp2.getText().clear();
                        etGetOtp1.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        etGetOtp3.requestFocus();
                    }
                }
            });
            etGetOtp3.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 0) {
                        etGetOtp3.getText().clear();
                        etGetOtp2.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        etGetOtp4.requestFocus();
                    }
                }
            });

            etGetOtp4.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 0) {
                        etGetOtp4.getText().clear();
                        etGetOtp3.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        // The last box has no box after it, so the keyboard is dismissed instead
                        // of moving focus.
                        Util.hideKeyboard(etGetOtp4);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }


    /**
     * Handles results by their runtime type. UserData leads to device registration, DeviceInfoData
     * to navigation, SendOtpData to a new expected code, and RetrofitError to a retry message.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            // Any result other than UserData, null included, makes the layout visible again. A
            // successful UserData keeps it hidden until device registration answers.
            if (!(data instanceof UserData)) {
                rlGetOtpMain.setVisibility(View.VISIBLE);
            }
            if (data != null && data instanceof UserData) {
                UserData userData = (UserData) data;
                if (userData.success) {
                    // saveUserData must run first, because gcmDeviceTokenId reads the party role
                    // and ids that it stores.
                    saveUserData(userData);
                    gcmDeviceTokenId();
                } else {
                    rlGetOtpMain.setVisibility(View.VISIBLE);
                    Util.showOKSnakBar(this, rlGetOtpMain,
                            TextUtils.isEmpty(userData.error) ? getString(R.string.username_or_password_is_not_valid) : userData.error);
                }
            } else if (data != null && data instanceof DeviceInfoData) {
                DeviceInfoData deviceInfoData = (DeviceInfoData) data;
                if (deviceInfoData.success) {
                    Intent intent = null;
                    // For role "1" on first login, intro images take precedence. Without them, a
                    // pending initial password change opens UserProfile, and otherwise
                    // MemberHomeActivity opens. Later logins go straight to MemberHomeActivity.
                    if (Config.getPartyRole().equals("1")) {
                        if (Config.getIsFirstLogin()) {

                            if (appIntroImages.size() > 0) {
                                intent = IntroScreenActivity.getIntent(this, appIntroImages);
                            } else {
                                if (Config.getIsInitialPasswordChange()) {
                                    intent = new Intent(this, UserProfile.class);
                                } else {
                                    intent = new Intent(this, MemberHomeActivity.class);
                                }
                            }


                        } else {
                            intent = new Intent(GetOtpActivity.this, MemberHomeActivity.class);
                        }
                    } else if (Util.isDoctorOrAssociate()) {
                        intent = new Intent(getBaseContext(), DoctorDashboard.class);
                    } else if (Config.getPartyRole().equals("5")) {
                        intent = new Intent(this, PatientList.class);
                    } else if (Util.isManagerOrAssociate()) {
                        intent = new Intent(getBaseContext(), ManagerActivity.class);
                    }
                    startActivity(intent);
                    // Closes this activity and the ones below it in the task, so back from the new
                    // screen does not return to login.
                    finishAffinity();

                } else {
                    Util.showOKSnakBar(this, rlGetOtpMain, deviceInfoData.error);
                }
            } else if (data != null && data instanceof SendOtpData) {
                // The resent code replaces the old one, so only the latest code matches from now
                // on.
                OTP = ((SendOtpData) data).otp;
                rlGetOtpMain.setVisibility(View.VISIBLE);
            } else if (data != null && data instanceof RetrofitError) {
                Util.showSnakBar(rlGetOtpMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // While the layout is hidden, a request is pending and back does nothing.
            if (rlGetOtpMain.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.txtLgn:
                    // Joins the trimmed box contents. Boxes "1","2","","4" give "124", which then
                    // must equal OTP exactly. Four empty boxes give "" and show the enter-code
                    // prompt.
                    String otpData = "";
                    otpData += etGetOtp1.getText().toString().trim();
                    otpData += etGetOtp2.getText().toString().trim();
                    otpData += etGetOtp3.getText().toString().trim();
                    otpData += etGetOtp4.getText().toString().trim();
                    if (otpData.trim().length() > 0) {
                        // The comparison is made locally against the stored code. Only on a match
                        // is login called, and login sends the mobile number alone.
                        if (otpData.equals(OTP)) {
                            login();
                        } else {
                            Util.showSnakBar(rlGetOtpMain, getResources().getString(R.string.invalid_otp), this);
                        }

                    } else {
                        Util.showSnakBar(rlGetOtpMain, getResources().getString(R.string.please_enter_otp), this);
                    }
                    break;
                case R.id.txtResendOtp:
                    // The resend link is disabled and greyed before the request goes out, and the
                    // timer re-enables it after 30000 ms.
                    txtResendOtp.setEnabled(false);
                    txtResendOtp.setTextColor(ContextCompat.getColor(this, R.color.grey_light));
                    sendOtp(mobileNumber);
                    resendTimer = new CountDownTimer(30000, 1000) {


                        public void onTick(long millisUntilFinished) {
                            // Ticks about every 1000 ms and shows whole seconds left. For example,
                            // 29500 ms shows "00:29" and 5000 ms shows "00:5".
                            txtTimer.setText("00:" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            txtTimer.setText("");
                            txtResendOtp.setTextColor(ContextCompat.getColor(GetOtpActivity.this, R.color.black));
                            txtResendOtp.setClickable(true);
                            txtResendOtp.setEnabled(true);
                            txtResendOtp.setEnabled(true);
                        }
                    }.start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * When online, hides the layout and asks the model for a new code, which arrives later as
     * SendOtpData in update. When offline, shows a snackbar whose Retry action dismisses it and
     * calls this method again with the same number.
     */
    private void sendOtp(final String mobileNumber) {
        try {
            if (Util.isDeviceOnline()) {
                rlGetOtpMain.setVisibility(View.GONE);
                preLoginModel.sendOtp(mobileNumber);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(rlGetOtpMain, this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        sendOtp(mobileNumber);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same online and offline pattern as sendOtp. A successful response arrives as
     * UserData in update.
     */
    private void login() {
        try {
            if (Util.isDeviceOnline()) {
                rlGetOtpMain.setVisibility(View.GONE);
                preLoginModel.loginWithOtp(mobileNumber);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(rlGetOtpMain, this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        login();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics on every resume, not only the first time it is shown.
        googleNotify(getApplication(), getResources().getString(R.string.get_otp));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not touch the views after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Saves the Firebase token and device id to Config, then builds the registration payload. Its
     * userId depends on the role that saveUserData stored. Roles matching none of the branches,
     * such as "9", leave userId at its default. The payload is then handed to ragistreatonData.
     */
    public void gcmDeviceTokenId() {
        try {
            Config.setGcmDeviceTokenId(FirebaseInstanceId.getInstance().getToken());
            Config.setMacId(Util.getDeviceID(this));
            Config.savePreferences();
            DeviceInfoData deviceInfoData = new DeviceInfoData();
            if (Config.getPartyRole().equals("1")) {
                deviceInfoData.userId = Config.getUserId();
            } else if ((Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5"))) {
                deviceInfoData.userId = Config.getDoctorOrFamilyId();
            } else if ("7".equals(Config.getPartyRole())) {
                deviceInfoData.userId = Config.getManagerId();
            } else if ("8".equals(Config.getPartyRole())) {
                deviceInfoData.userId = Config.getAssociateId();

            }
            deviceInfoData.deviceMacId = Config.getMacId();
            deviceInfoData.gcmTokenId = Config.getGcmDeviceTokenId();
            deviceInfoData.os = "Android";
            // The registration result comes back to update as DeviceInfoData and drives navigation
            // there.
            ragistreatonData(deviceInfoData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same retry pattern to device registration. The layout is not hidden here because
     * it stays hidden from the login request.
     */
    private void ragistreatonData(final DeviceInfoData finalDeviceInfoData) {
        try {
            if (Util.isDeviceOnline()) {

                preLoginModel.deviceRegistrationData(finalDeviceInfoData);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(rlGetOtpMain, this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        ragistreatonData(finalDeviceInfoData);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off automatic activity tracking before sending, so only this explicit screen view with
     * the given name is recorded.
     */
    public void googleNotify(Application application, String activityName) {
        try {
            Cyvorio application1 = (Cyvorio) application;

            Tracker mTracker = Util.getGoogleAnalyticsTracker(application1.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(activityName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the login response into Config and PreferenceUtils. The role is stored first, because
     * later branches and gcmDeviceTokenId read it back from Config.
     */
    private void saveUserData(UserData userData) {
        try {
            // Cleared so a repeated login does not append images to those from an earlier
            // response.
            appIntroImages.clear();
            Config.setPartyRole(userData.partyRoleId);
            // Role "1" stores both its own id and a doctor id. Roles "2", "10" and "5" store their
            // user id in the doctor-or-family slot. Roles "7", "9" and "8" each have their own
            // setter.
            if (userData.partyRoleId.equals("1")) {
                Config.setUserId(userData.userId);
                Config.setDoctorOrFamilyId(userData.docterId);


            } else if (userData.partyRoleId.equals("2") || userData.partyRoleId.equals("10") || userData.partyRoleId.equals("5")) {
                Config.setDoctorOrFamilyId(userData.userId);
            } else if ("7".equals(userData.partyRoleId)) {
                Config.setManagerId(userData.userId);
            } else if ("9".equals(userData.partyRoleId)) {
                Config.setExecutiveId(userData.userId);
            } else if ("8".equals(userData.partyRoleId)) {
                Config.setAssociateId(userData.userId);
            }
            Config.setKeyUserUniqueNumberId(userData.userUniqueNumber);
            Config.setKeyUserDoctorUniqueNumberId(userData.userDotorUniqueNumber);

            PreferenceUtils.setKeyDoctorName(userData.doctorNameForSendBird);
            Config.setUserFirstName(userData.firstName);
            Config.setIsWhiteLabel(userData.isWhiteLabelled);
            Config.setDisplayLogo(userData.displayLogoMobile);
            Config.setDisplayScreen(userData.displayScreen);
            Config.setUserLastName(userData.lastName);
            Config.setUserEmaiId(userData.email);
            Config.setUserImageUrl(userData.userImage);
            Config.setImageUrl(userData.mediaKey);
            Config.setLocalImageUrl(userData.iconKey);
            Config.setPartyRole(userData.partyRoleId);
            PreferenceUtils.setPartyRole(userData.partyRoleId);
            Config.setInfluencer(userData.isInfluencer);
            Config.setUserTelephone(userData.mobile);
            // plegeResult is dereferenced here without a null check. If it is null, the exception
            // skips every setter below, including savePreferences.
            Config.setFirstTimeLaunch(userData.plegeResult.success);
            Config.setIsPublicPostAllowed(userData.isPublicPostAllowed);

            // Without settings, every value taken from settings keeps its earlier value and no
            // intro images are collected.
            if (userData.settings != null) {
                Config.setIsMemberRankHide(userData.settings.hideMemberRank);
                Config.setIsTeamRankHide(userData.settings.hideTeamRank);
                Config.setHidePlanForDay(userData.settings.hidePlanForDay);
                Config.setManagerDefaultTime(userData.settings.defaultPeriod);
                Config.setDefaultScore(userData.settings.defaultScore);
                Config.setIsCommentsAllowed(userData.settings.isCommentsAllowed);
                Config.setAllowedLanguages(userData.settings.allowedLanguages);
                Config.selfTaskCreationAllowed(userData.settings.isSelfTaskCreationAllowed);
                chatSettings(userData.settings);
                // The language is changed only when the response names one that differs from the
                // current one. It is then applied to Config, PreferenceUtils and the activity
                // locale together.
                if (userData.settings.preferredLanguageCode != null && !Config.getLanguage().equalsIgnoreCase(userData.settings.preferredLanguageCode)) {
                    Config.setLanguage(userData.settings.preferredLanguageCode);
                    PreferenceUtils.setLanguage(userData.settings.preferredLanguageCode);
                    LocaleHelper.setLocale(this, userData.settings.preferredLanguageCode);
                }
                if (!TextUtils.isEmpty(userData.settings.brandColorCode)) {
                    Config.setBrandColorCode(userData.settings.brandColorCode);

                }
                // Reads the role back from Config, which was set from this same response above.
                if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                    Config.setWhatsAppSettings(userData.settings.isWhatsAppAllowed);
                    if (userData.settings.isCreatePostIconVisible != null) {

                        Config.setCreatePostIconVisible(userData.settings.isCreatePostIconVisible);
                    }
                } else if (userData.partyRoleId.equals("2") || userData.partyRoleId.equals("10") || userData.partyRoleId.equals("5")) {
                    Config.setIsMemberEditsAllowed(userData.settings.isMemberEditsAllowed);
                }
                if (userData.settings.appIntroImages != null) {
                    appIntroImages.addAll(userData.settings.appIntroImages);
                }
                // For managers and associates, the white-label flag from settings overwrites the
                // one set from the top-level response earlier.
                if (Util.isManagerOrAssociate()) {
                    Config.setManagerWhiteLabel(userData.settings.isWhiteLabelled);
                    if (userData.settings.whiteLabelDetails != null) {
                        Config.setDisplayLogoManager(userData.settings.whiteLabelDetails.displayLogoMobile);
                        Config.setDisplayScreenManager(userData.settings.whiteLabelDetails.displayScreen);
                    }
                    Config.setIsWhiteLabel(userData.settings.isWhiteLabelled);
                }
                // The analytics ids are written to both Config and PreferenceUtils, so both stores
                // hold the same values.
                Config.setKeyCaptainIdAnalytics(userData.settings.captainId);
                Config.setKeyManagerIdAnalytics(userData.settings.managerId);
                Config.setKeyMemberIdAnalytics(userData.settings.memberId);

                Config.setIsGeoTagVisible(userData.settings.isGeoTagVisible);
                Config.setIsNewsFeedOn(userData.settings.feedEnabled);
                Config.setIsOManagerOfflineAssign(userData.settings.isLowNetworkModeAllowed);
                Config.setIsExternalFeedbackAllowed(userData.settings.isExternalFeedbackAllowed);
                Config.setDailyTimeLimit(userData.settings.dailyTimeLimit);
                Config.setIsPrivatePostAllowed(userData.settings.isPrivatePostAllowed);
                Config.setFeedCountOfWeek(userData.settings.feedCountOfWeek);
                Config.setMaxFeedPerWeek(userData.settings.maxUploadsPerUser);
                Config.setStarNotificationAllowed(userData.settings.isStarNotificationAllowed);

                PreferenceUtils.setKeyCaptainIdAnalytics(userData.settings.captainId);
                PreferenceUtils.setKeyManagerIdAnalytics(userData.settings.managerId);
                PreferenceUtils.setKeyMemberIdAnalytics(userData.settings.memberId);
            }
            // Maps role codes to display names. A code not listed here leaves the previous name
            // unchanged.
            switch (Config.getPartyRole()) {
                case "1":
                    Config.setPartyRoleName("Patient");
                    break;
                case "2":
                    Config.setPartyRoleName("Doctor");
                    break;
                case "10":
                    Config.setPartyRoleName("Doctor");
                    break;
                case "5":
                    Config.setPartyRoleName("Family");
                    break;
                case "7":
                    Config.setPartyRoleName("Manager");
                    break;
                case "8":
                    Config.setPartyRoleName("Associate");
                    break;
                case "9":
                    Config.setPartyRoleName("9");
                    break;
            }
            // Written once after all setters, so a failure partway through skips the save.
            Config.savePreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The discussions flag applies to every role. The member-to-captain and member-to-member chat
     * flags are stored only for role "1".
     */
    private void chatSettings(SettingsData settingsData) {
        try {
            Config.setDiscussionsAllowed(settingsData.isDiscussionsAllowed);
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                Config.setMemberToCaptainChatAllowed(settingsData.isMemberToCaptainChatAllowed);
                Config.setMemberToMemberChatAllowed(settingsData.isMemberToMemberChatAllowed);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
