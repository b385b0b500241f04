/*
 * Runs the sign-in screen: it reads a username and password, requires the terms checkbox, and
 * sends the login request through preLoginModel. Results come back in update. A successful
 * UserData is written to Config and PreferenceUtils by saveUserData, and then gcmDeviceTokenId
 * registers the device's push token and id. A successful DeviceInfoData reply then picks a start
 * screen from the stored role, first-login and password-change flags, starts the pedometer service
 * and closes every activity below it in the task. The main layout is hidden while a request is
 * pending and shown again on any other reply, and Back is ignored while it is hidden.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.services.pedometer.PedometerStartService;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

/**
 * Handles its own text-view clicks through onClick. The terms and privacy spans in the combined
 * label also call onClick, so both kinds of click share one path.
 */
public class Login extends AbstractFragmentActivity implements View.OnClickListener {
    private RelativeLayout llLgnMain;
    private TextView txtLgnForgotPass, txtCreateNewUser, txtTermsCond, txtPrivecyAndPolicy, txtLgnSignin, txtTermsAndCondition;
    private EditText etLoginEmail, etLoginPassword;
    private CheckBox chkSignUpTermsCond;
    AppLoderView loaderView;
    /**
     * This same instance is returned by createModel and receives both the login and the
     * device-registration calls.
     */
    PreLoginModel preLoginModel = new PreLoginModel();
    /**
     * Filled only by saveUserData from the server settings. It is read in update to decide whether
     * a first-time member sees the intro screens.
     */
    private ArrayList<String> appIntroImages = new ArrayList<>();

    /**
     * Any exception while the views are looked up or wired is only logged, so a missing view
     * leaves the screen partly set up rather than crashing.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.login);

            llLgnMain = (RelativeLayout) findViewById(R.id.llLgnMain);
            loaderView = (AppLoderView) findViewById(R.id.appLoderView);

            txtTermsCond = (TextView) findViewById(R.id.txtTermsCond);
            txtPrivecyAndPolicy = (TextView) findViewById(R.id.txtPrivecyAndPolicy);
            txtLgnForgotPass = (TextView) findViewById(R.id.txtLgnForgotPass);
            txtCreateNewUser = (TextView) findViewById(R.id.txtCreateNewUser);
            txtLgnSignin = (TextView) findViewById(R.id.txtLgnSignin);
            txtTermsAndCondition = (TextView) findViewById(R.id.txtTermsAndCondition);

            etLoginEmail = (EditText) findViewById(R.id.etLoginEmail);
            etLoginPassword = (EditText) findViewById(R.id.etLoginPassword);
            // Masks the typed password. The next line copies the email field's typeface so both
            // fields render alike.
            etLoginPassword.setTransformationMethod(new PasswordTransformationMethod());


            chkSignUpTermsCond = (CheckBox) findViewById(R.id.chkSignUpTermsCond);

            txtLgnForgotPass.setOnClickListener(this);
            txtTermsCond.setOnClickListener(this);
            txtPrivecyAndPolicy.setOnClickListener(this);
            txtCreateNewUser.setOnClickListener(this);
            txtLgnSignin.setOnClickListener(this);
            Util.setAppVersion(this);
            etLoginPassword.setTypeface(etLoginEmail.getTypeface());
            chkSignUpTermsCond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chkSignUpTermsCond.setChecked(isChecked);
                }
            });
            // Builds the single label that holds both the terms link and the privacy link.
            createTermsAndCondition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes three kinds of reply: login result (UserData), device-registration result
     * (DeviceInfoData) and network failure (RetrofitError). Anything else only makes the layout
     * visible again.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {

            // login hides the layout before the request. Every reply except a UserData brings it
            // back here, so a registration reply or a network error never leaves a blank screen.
            if (!(arg instanceof UserData)) {
                llLgnMain.setVisibility(View.VISIBLE);
            }
            if (arg != null && arg instanceof UserData) {
                UserData userData = (UserData) arg;

                // On success the layout stays hidden. Saving the profile comes first, because
                // gcmDeviceTokenId reads the role and ids that saveUserData stores.
                if (userData.success) {
                    saveUserData(userData);
                    gcmDeviceTokenId();
                } else {
                    llLgnMain.setVisibility(View.VISIBLE);
                    String error = "";
                    // An empty server error falls back to the generic invalid-credentials text.
                    if (TextUtils.isEmpty(userData.error))
                        error = getString(R.string.username_or_password_is_not_valid);
                    else {
                        error = userData.error;
                    }
                    Util.showOKSnakBar(Login.this, llLgnMain, error);
                }
            } else if (arg != null && arg instanceof DeviceInfoData) {

                DeviceInfoData deviceInfoData = (DeviceInfoData) arg;

                if (deviceInfoData.success) {
                    Intent intent = null;
                    try {

                        // Both clears sit in their own try, so a failure here is logged and
                        // navigation still goes ahead.
                        ApiCachingPreference.clearPreferences();
                        Config.removeParamCategory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Role "1" on first login goes to the intro screens when the settings supplied
                    // images. Otherwise it goes to UserProfile if the initial-password flag is
                    // set, else to MemberHomeActivity. Later logins always go to
                    // MemberHomeActivity.
                    if (Config.getPartyRole().equals("1")) {
                        if (Config.getIsFirstLogin()) {
                            if (appIntroImages.size() > 0) {
                                intent = IntroScreenActivity.getIntent(Login.this, appIntroImages);
                            } else {
                                if (Config.getIsInitialPasswordChange()) {
                                    intent = new Intent(Login.this, UserProfile.class);
                                } else {
                                    intent = new Intent(Login.this, MemberHomeActivity.class);
                                }
                            }

                        } else {
                            intent = new Intent(Login.this, MemberHomeActivity.class);

                        }

                    } else if (Util.isDoctorOrAssociate()) {

                        if (Config.getIsInitialPasswordChange()) {

                            if (Config.getIsFirstLogin()) {

                                intent = new Intent(this, UserProfile.class);
                            } else {
                                if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()) {
                                    intent = new Intent(this, NewsFeedsListActivity.class);

                                } else {
                                    intent = new Intent(this, DoctorDashboard.class);
                                }
                            }
                        } else {
                            if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()) {
                                intent = new Intent(this, NewsFeedsListActivity.class);

                            } else {
                                intent = new Intent(this, DoctorDashboard.class);
                            }
                        }

                    } else if (Config.getPartyRole().equals("5")) {
                        intent = new Intent(Login.this, PatientList.class);

                    } else if (Util.isManagerOrAssociate()) {

                        if (Config.getIsInitialPasswordChange()) {

                            if (Config.getIsFirstLogin()) {

                                intent = new Intent(this, UserProfile.class);
                            } else {
                                if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()) {
                                    intent = new Intent(this, NewsFeedsListActivity.class);

                                } else {
                                    intent = new Intent(this, ManagerActivity.class);
                                }
                            }
                        } else {
                            if (Config.getIsNewsFeedAsHomeScreen() && Config.isNewsFeedOn()) {
                                intent = new Intent(this, NewsFeedsListActivity.class);

                            } else {
                                intent = new Intent(this, ManagerActivity.class);
                            }
                        }
                    }

                    // If no role branch matched, intent is still null here. The overridden
                    // startActivity then throws, the outer catch logs it, and the screen stays
                    // open without the service or finishAffinity.
                    startActivity(intent);
                    startService(new Intent(this, PedometerStartService.class));
                    // Ends this activity and those below it in the task, so Back from the new
                    // screen cannot return to the login form.
                    finishAffinity();

                } else {
                    // The layout was already made visible at the top of update, so the snackbar
                    // appears over the form.
                    Util.showOKSnakBar(Login.this, llLgnMain, deviceInfoData.error);
                }
            } else if (arg != null && arg instanceof RetrofitError) {
                // A transport failure from either request shows the same try-again message and
                // sends nothing again automatically.
                Util.showSnakBar(llLgnMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected BasicModel createModel() {
        // Hands the base class the field instance, so the model that sends requests is the one
        // whose replies reach update.
        return preLoginModel;
    }

    /**
     * The username is trimmed but the password is kept exactly as typed, so leading or trailing
     * spaces stay part of the password. On an exception it returns null, and validation then
     * catches the resulting exception and returns false.
     */
    private UserData getLoginData() {
        try {
            UserData userData = new UserData();
            userData.username = etLoginEmail.getText().toString().trim();
            userData.password = etLoginPassword.getText().toString();
            return userData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Link clicks build an intent and break to the shared startActivity call. Sign-in and unknown
     * ids return early, so that call never gets a null intent from this switch.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = null;
            switch (v.getId()) {

                case R.id.txtLgnForgotPass: {
                    intent = new Intent(Login.this, ForgotPassword.class);
                    break;
                }
                case R.id.txtCreateNewUser: {
                    intent = new Intent(Login.this, SignUpActivity.class);
                    break;

                }
                // Checks run in this order: field validation, then the terms checkbox, then hiding
                // the keyboard and sending. An unchecked box shows a prompt and sends nothing.
                case R.id.txtLgnSignin: {
                    UserData loginData = getLoginData();
                    if (validation(loginData)) {
                        if (chkSignUpTermsCond.isChecked()) {
                            Util.hideKeyBoardMethod(Login.this, llLgnMain);
                            login(loginData);
                        } else {
                            Util.showOKSnakBar(this, llLgnMain, getResources().getString(R.string.pls_select_terms_and_rule));
                        }
                    }

                    return;
                }
                case R.id.txtTermsCond: {
                    intent = new Intent(Login.this, TermsAndConditionActivity.class);
                    intent.putExtra("data", Constants.TERMS_AND_CONDITION);
                    // Passes the untrimmed text from the email field, which may be empty.
                    intent.putExtra("username", etLoginEmail.getText().toString());
                    break;
                }
                case R.id.txtPrivecyAndPolicy: {
                    intent = new Intent(Login.this, TermsAndConditionActivity.class);
                    intent.putExtra("data", Constants.PRIVACY_POLICY);
                    intent.putExtra("username", etLoginEmail.getText().toString());
                    break;
                }
                default:
                    return;
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the username before the password, so with both empty only the username message shows.
     * The username was trimmed, so "   " counts as blank. The password uses isEmpty on untrimmed
     * text, so "   " passes.
     */
    private boolean validation(UserData login) {
        try {

            if (login.username.length() > 0) {
                if (!TextUtils.isEmpty(login.password)) {
                    return true;
                }
                Util.showOKSnakBar(this, llLgnMain, getResources().getString(R.string.pass_blank_msg));
                return false;
            } else {
                Util.showOKSnakBar(this, llLgnMain, getResources().getString(R.string.user_blank));
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The connection is checked on every attempt. Offline, nothing is sent and the layout stays
     * visible. Retry dismisses the snackbar and calls login again with the same UserData, so it
     * keeps offering retries until the device is online.
     */
    private void login(UserData user) {
        try {
            if (Util.isDeviceOnline()) {

                // Hidden until update receives a reply. onBackPressed ignores Back during this
                // time.
                llLgnMain.setVisibility(View.GONE);
                preLoginModel.loginUser(user);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llLgnMain, this, getResources().getString(R.string.noInternetMsg));

                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        login(user);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All writes sit in one try. An exception part-way skips the rest of the writes and
     * savePreferences, but update still goes on to gcmDeviceTokenId.
     */
    private void saveUserData(UserData userData) {
        try {
            // Cleared first so a second login in the same session does not add to the first
            // login's images.
            appIntroImages.clear();
            Config.setPartyRole(userData.partyRoleId);
            // The user id goes to a different Config slot by role. Role "1" also stores the linked
            // doctor id. Roles "2", "10" and "5" share the doctor-or-family slot, and "7", "8" and
            // "9" each have their own. Any other role stores no id here.
            if (userData.partyRoleId.equals("1")) {
                Config.setUserId(userData.userId);
                Config.setDoctorOrFamilyId(userData.docterId);

            } else if (userData.partyRoleId.equals("2") || userData.partyRoleId.equals("10") || userData.partyRoleId.equals("5")) {
                Config.setDoctorOrFamilyId(userData.userId);
                PreferenceUtils.setDoctorId(userData.userId);
            } else if ("7".equals(userData.partyRoleId)) {
                Config.setManagerId(userData.userId);
                PreferenceUtils.setManagerId(userData.userId);
            } else if ("8".equals(userData.partyRoleId)) {
                Config.setAssociateId(userData.userId);
                PreferenceUtils.setAssociateId(userData.userId);
            } else if ("9".equals(userData.partyRoleId)) {
                Config.setExecutiveId(userData.userId);
                PreferenceUtils.setExecutiveId(userData.userId);
            }
            Config.setIsNewsFeedOn(userData.feedEnabled);
            Config.setDefaultScore(userData.defaultScore);
            Config.setIsPublicPostAllowed(userData.isPublicPostAllowed);
            Config.setMenuEnable(userData.configuredMenu);
            Config.setConfigMenu(userData.menuItems);
            Config.setKeyUserUniqueNumberId(userData.userUniqueNumber);
            Config.setKeyUserDoctorUniqueNumberId(userData.userDotorUniqueNumber);
            PreferenceUtils.setKeyDoctorName(userData.doctorNameForSendBird);
            Config.setUserFirstName(userData.firstName);
            Config.setIsWhiteLabel(userData.isWhiteLabelled);
            Config.setDisplayLogo(userData.displayLogoMobile);
            Config.setDisplayScreen(userData.displayScreen);

            Config.setUserLastName(userData.lastName);
            Config.setUserEmaiId(userData.email);
            Config.setImageUrl(userData.mediaKey);
            Config.setUserImageUrl(userData.userImage);
            Config.setLocalImageUrl(userData.iconKey);
            Config.setPartyRole(userData.partyRoleId);
            Config.setIsInitialPasswordChange(userData.isInitialPasswordChange);
            Config.setIsFirstLogin(userData.isFirstLogin);
            Config.setInfluencer(userData.isInfluencer);
            PreferenceUtils.setPartyRole(userData.partyRoleId);
            Config.setUserTelephone(userData.mobile);
            Config.setFirstTimeLaunch(userData.plegeResult.success);
            Config.setSelfConfigureAssign(userData.isMyPlanActive);
            Config.setISDCode(userData.ISDCode);
            // Managers and associates always get starring on. Other roles take the server's
            // starredUser value.
            if (Util.isManagerOrAssociate()) {
                Config.setFeedStarOn(true);
            } else {
                Config.setFeedStarOn(Boolean.valueOf(userData.starredUser));
            }


            // Without settings, none of these keys is written, and each keeps whatever Config held
            // before.
            if (userData.settings != null) {
                SettingsData settingsData = userData.settings;

                Config.setIsMemberRankHide(settingsData.hideMemberRank);
                Config.setIsTeamRankHide(settingsData.hideTeamRank);
                Config.setHidePlanForDay(settingsData.hidePlanForDay);
                Config.setManagerDefaultTime(settingsData.defaultPeriod);
                // Overwrites the default score stored from the top-level user data earlier in this
                // method.
                Config.setDefaultScore(settingsData.defaultScore);
                Config.setIsTextFeedsAllowed(settingsData.isTextFeedsAllowed);
                Config.setIsCommentsAllowed(settingsData.isCommentsAllowed);
                Config.setAllowedLanguages(settingsData.allowedLanguages);
                Config.setLanguage(settingsData.preferredLanguageCode);
                Config.selfTaskCreationAllowed(settingsData.isSelfTaskCreationAllowed);
                PreferenceUtils.setLanguage(settingsData.preferredLanguageCode);
                // Applies the server's preferred language to this context straight away, as well
                // as storing it.
                LocaleHelper.setLocale(this, settingsData.preferredLanguageCode);
                if (settingsData.feedBackgrounds != null) {
                    // Stores the list as its toString text.
                    Config.setTextFeedBackgroundList(settingsData.feedBackgrounds.toString());
                }
                Config.setIsNewsFeedAsHomeScreen(settingsData.isNewsfeedAsHomeScreen);
                Config.setIsPublicPostAllowed(userData.isPublicPostAllowed);
                // An empty brand colour leaves the previous colour in place.
                if (!TextUtils.isEmpty(settingsData.brandColorCode))
                    Config.setBrandColorCode(settingsData.brandColorCode);
                if (settingsData.appIntroImages != null) {
                    appIntroImages.addAll(settingsData.appIntroImages);
                }

                // WhatsApp settings apply only to role "1". Member-edit permission applies only to
                // roles "2", "10" and "5".
                if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                    Config.setWhatsAppSettings(settingsData.isWhatsAppAllowed);
                } else if (userData.partyRoleId.equals("2")
                        || userData.partyRoleId.equals("10")
                        || userData.partyRoleId.equals("5")) {
                    Config.setIsMemberEditsAllowed(settingsData.isMemberEditsAllowed);
                }

                // For managers and associates, the settings' white-label flag replaces the
                // top-level isWhiteLabelled stored earlier.
                if (Util.isManagerOrAssociate()) {
                    Config.setManagerWhiteLabel(settingsData.isWhiteLabelled);
                    Config.setIsWhiteLabel(settingsData.isWhiteLabelled);
                    if (settingsData.whiteLabelDetails != null) {
                        Config.setDisplayLogoManager(settingsData.whiteLabelDetails.displayLogoMobile);
                        Config.setDisplayScreenManager(settingsData.whiteLabelDetails.displayScreen);
                    }
                }
                // for analytics
                Config.setKeyCaptainIdAnalytics(settingsData.captainId);
                Config.setKeyManagerIdAnalytics(settingsData.managerId);
                Config.setKeyMemberIdAnalytics(settingsData.memberId);
                Config.setIsGeoTagVisible(settingsData.isGeoTagVisible);
                Config.setIsOManagerOfflineAssign(settingsData.isLowNetworkModeAllowed);

                Config.setIsPrivatePostAllowed(settingsData.isPrivatePostAllowed);
                Config.setFeedCountOfWeek(settingsData.feedCountOfWeek);
                Config.setMaxFeedPerWeek(settingsData.maxUploadsPerUser);
                Config.setStarNotificationAllowed(settingsData.isStarNotificationAllowed);
                Config.setDailyTimeLimit(settingsData.dailyTimeLimit);
                Config.setIsExternalFeedbackAllowed(settingsData.isExternalFeedbackAllowed);
                chatSettings(settingsData);
                PreferenceUtils.setKeyCaptainIdAnalytics(settingsData.captainId);
                PreferenceUtils.setKeyManagerIdAnalytics(settingsData.managerId);
                PreferenceUtils.setKeyMemberIdAnalytics(settingsData.memberId);


            }

            // Switches on the role read back from Config, which was set from userData.partyRoleId
            // at the top of this method.
            String roleName = null;
            switch (Config.getPartyRole()) {
                case "1":
                    roleName = "Patient";
                    break;
                case "2":
                    roleName = "Doctor";
                    break;
                case "10":
                    roleName = "Doctor";
                    break;
                case "5":
                    roleName = "Family";
                    break;
                case "7":
                    roleName = "Manager";
                    break;
                case "8":
                    roleName = "Associate";
                    break;
                case "9":
                    roleName = "Executive";
                    break;
            }
            // unknown roles keep the previously stored role name
            if (roleName != null) {
                Config.setPartyRoleName(roleName);
            }
            // Called once after all Config writes and before update reads the values back for
            // routing and device registration.
            Config.savePreferences();
            Util.loadUrlToCache(this, userData.displayLogoMobile);
            Util.loadUrlToCache(this, userData.displayScreen);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * FirebaseInstanceId.getToken can return null when no token has been issued yet, and that null
     * is stored and sent unchanged. The token and device id are saved before the request is built
     * from them.
     */
    public void gcmDeviceTokenId() {
        try {
            Config.setGcmDeviceTokenId(FirebaseInstanceId.getInstance().getToken());
            Config.setMacId(Util.getDeviceID(this));

            Config.savePreferences();
            DeviceInfoData infoData = new DeviceInfoData();
            // Reads back the id that saveUserData stored for this role. A role matched by no
            // branch here, such as "9", leaves userId unset on the request.
            if (Config.getPartyRole().equals("1")) {

                infoData.userId = Config.getUserId();
            } else if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5")) {

                infoData.userId = Config.getDoctorOrFamilyId();
            } else if ("7".equals(Config.getPartyRole())) {
                infoData.userId = Config.getManagerId();
            } else if ("8".equals(Config.getPartyRole())) {
                infoData.userId = Config.getAssociateId();
            }
            infoData.deviceMacId = Config.getMacId();
            infoData.gcmTokenId = Config.getGcmDeviceTokenId();
            infoData.os = "Android";
            // This request's reply comes back through update as a DeviceInfoData, and that reply
            // drives navigation.
            ragistreatonData(infoData);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Uses the same online check and repeating Retry snackbar as login, but resends the same
     * DeviceInfoData.
     */
    private void ragistreatonData(final DeviceInfoData infoData) {
        try {
            if (Util.isDeviceOnline()) {

                preLoginModel.deviceRegistrationData(infoData);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llLgnMain, this, getResources().getString(R.string.noInternetMsg));

                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        ragistreatonData(infoData);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the terms text, credits text, separator and privacy text into one label with two
     * clickable ranges.
     */
    private void createTermsAndCondition() {
        try {
            final String terms_condition = getString(R.string.terms_con_left);
            final String and = " " + getString(R.string.amp) + " ";
            String ss = terms_condition + " " + getString(R.string.txtCredits);
            String txt = ss;
            ss += and;
            ss += getString(R.string.txt_p_and_p);
            // Span bounds come from the string lengths. Example: a left text of 10 characters,
            // credits text of 18 and a joiner of 3 give a first link at 11 to 29 and a second
            // starting at 32. With a privacy text of 15 the whole string is 47 long, so the second
            // link ends at 47.
            int firstStart = terms_condition.length() + 1;
            int firstEnd = txt.length();
            int secondStart = firstEnd + and.length();
            // The end is the string length, so the whole privacy text is part of the link.
            int secondEnd = ss.length();
            SpannableString spanString = new SpannableString(ss);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Sends the click through onClick with the terms text view, so it opens the
                    // same screen with the same extras as tapping that view.
                    Login.this.onClick(txtTermsCond);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue));
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Login.this.onClick(txtPrivecyAndPolicy);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue));
                }
            };

            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a range does not join the
            // link.
            spanString.setSpan(clickableSpan1, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(clickableSpan2, secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTermsAndCondition.setText(spanString);
            // Without LinkMovementMethod, the TextView does not send touches to the ClickableSpans
            // and the links would not respond.
            txtTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The discussions flag is stored for every role. The member chat flags and the create-post
     * icon apply only to role "1". A null icon flag leaves the stored value unchanged.
     */
    private void chatSettings(SettingsData settingsData) {
        try {
            // for chat
            Config.setDiscussionsAllowed(settingsData.isDiscussionsAllowed);

            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                Config.setMemberToCaptainChatAllowed(settingsData.isMemberToCaptainChatAllowed);
                Config.setMemberToMemberChatAllowed(settingsData.isMemberToMemberChatAllowed);

                //for create post icon
                if (settingsData.isCreatePostIconVisible != null)
                    Config.setCreatePostIconVisible(settingsData.isCreatePostIconVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a screen view with the given label. Automatic activity tracking is turned off so only
     * this manual hit is recorded. The application must be a Cyvorio, otherwise the cast throws
     * and nothing is sent.
     */
    public void googleNotify(Application application, String label) {
        try {
            Cyvorio application1 = (Cyvorio) application;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(application1.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(label);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new screen view each time the screen returns to the front, including after coming
     * back from the terms or sign-up screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        googleNotify(getApplication(), getResources().getString(R.string.login_screen));

    }

    /**
     * Any ACTION_VIEW intent is swapped for one that opens Login again. That new intent has no
     * action, so it passes to the platform on the second call. All other intents are started
     * unchanged.
     */
    @Override
    public void startActivity(Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            startActivity(new Intent(getApplicationContext(),Login.class));
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * Back does nothing while the layout is hidden, which covers the time a request is pending and
     * the gap after a successful login before navigation.
     */
    @Override
    public void onBackPressed() {
        if (llLgnMain.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }
    private void cacheNewsFeedData() {
        try {

            Runnable runnable = new Runnable() {
                public void run() {
                    ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetFeedUnderManager();
                }

            };
            Thread mythread = new Thread(runnable);
            mythread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
