/*
 * Runs the entry screen where a user signs in with Facebook or Google, or opens the OTP, password
 * or sign-up screens. A social sign-in fills the shared socialLoginData and asks socialLoginModel
 * whether the account is registered; update() handles every reply by type. An unregistered account
 * gets a registration dialog, while a known one has its login details copied into Config. Once
 * details are saved, gcmDeviceTokenId registers the push token and device id, and a successful
 * device reply opens the dashboard for the stored party role. init must run from setupView before
 * any click, because it creates the Google client and the Facebook callback manager.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoaderAndMessages;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.LanguageTextView;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.dao.CheckEmailAndLoginDao;
import cyvorio.helthcius.dao.CheckTeamCodeAndLoginDao;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.SocialLoginData;
import cyvorio.helthcius.dao.TeamCodeDao;
import cyvorio.helthcius.dao.TeamCodeRawDao;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.model.SocialLoginModel;
import cyvorio.helthcius.preLogin.fb.GetUserCallback;
import cyvorio.helthcius.preLogin.fb.User;
import cyvorio.helthcius.preLogin.fb.UserRequest;
import cyvorio.helthcius.services.pedometer.PedometerStartService;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

/**
 * Entry screen offering Facebook and Google login and navigation to OTP login,
 * password login and sign-up.
 */
public class LoginSignUp extends AbstractAppCompatActivity implements View.OnClickListener, GetUserCallback.IGetUserResponse {
    /**
     * Only this read permission is requested from the Facebook login button, so the profile
     * fetched later can carry the user's email.
     */
    private final String EMAIL = "email";
    private final String USER_POSTS = "user_posts";
    /**
     * Passed as the Facebook auth type so permissions the user declined earlier are asked for
     * again on the next login.
     */
    private final String AUTH_TYPE = "rerequest";
    private final String PUBLISH_ACTIONS = "publish_actions";
    /**
     * Request code that marks the Google sign-in result in onActivityResult; results with any
     * other code skip the Google handling.
     */
    private final int RC_SIGN_IN = 102;
    private LoginButton mFBLogin;
    private RelativeLayout mBtnGoogle;
    /**
     * One instance serves Facebook sign-in, Google sign-in and registration alike, and nothing
     * resets it. Fields set by an earlier attempt stay in place, e.g. a lastName from a Facebook
     * name survives a later Google sign-in, which never sets lastName.
     */
    private SocialLoginData socialLoginData = new SocialLoginData();
    /**
     * The same object is handed to the base class through createModel and used for every server
     * request here; update() handles the replies it produces.
     */
    private SocialLoginModel socialLoginModel = new SocialLoginModel();
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInOptions gso;
    private EditText etSUExternalId, etSUAddress;
    private LinearLayout llSignUpExtAddress;
    private ImageView imgArrowExtAddress;
    /**
     * Looked up in init but given no click listener, so tapping it does nothing.
     */
    TextView txtSignIn;
    private TextView llLoginWithOTP, llLgnWithPassword, txtSignUp;
    private CallbackManager callbackManager;
    /**
     * Plan code written into the dialog's plan code field, which is then locked, when the plan
     * code checkbox is ticked.
     */
    private String mDefaultPlanCode = "GetHealthy";
    private RelativeLayout relativeMain;
    /**
     * Holds the most recent registration dialog so update() and the continue button can dismiss
     * it; each call to showRegistrationDialog replaces it.
     */
    private Dialog dialog;
    /**
     * Plan code whose team codes were last requested. The plan code field compares against it,
     * ignoring case, on focus loss to skip repeat fetches; a failed fetch sets it back to null so
     * the same code is tried again.
     */
    private String lastPlanCode;
    /**
     * Backing list shared by every team code dropdown adapter built here; each successful fetch
     * clears and refills it.
     */
    private ArrayList<TeamCodeRawDao> teamCodesList = new ArrayList<>();
    /**
     * Loader overlay that swaps with relativeMain; it is shown before each server request and
     * update() switches back to the main view.
     */
    private AppLoaderAndMessages appLoaderAndMessage;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.login_signup);
        // init has to follow setContentView, because every findViewById in it needs the inflated
        // layout.
        init();
    }

    @Override
    protected BasicModel createModel() {
        // Returns the field instance rather than a new model, so requests made here and the base
        // class observe one object.
        return socialLoginModel;
    }

    /**
     * Configures the Facebook login button. On success a Graph user request is started whose
     * result comes back through GetUserCallback to onCompleted; cancel does nothing and an error
     * shows a toast.
     */
    private void fbLoginSetup() {

        mFBLogin.setReadPermissions(Arrays.asList(EMAIL));
        mFBLogin.setAuthType(AUTH_TYPE);
        callbackManager = CallbackManager.Factory.create();
        mFBLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                UserRequest.makeUserRequest(new GetUserCallback(LoginSignUp.this).getCallback());
                // The Facebook session is dropped right after the profile request is started, so
                // the next tap on the button starts a fresh login.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // The toast text depends on connectivity: a Facebook error message when online,
                // the no-internet message otherwise.
                Toast.makeText(LoginSignUp.this, Util.isDeviceOnline() ? getString(R.string.facebook_errror) : getString(R.string.noInternetMsg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void googleLoginSetup() {
        // Default sign-in options plus the email scope, since the email is the key sent to
        // checkIsRegisterSocial.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, because the Facebook login
        // button delivers its result through this callback too. This relies on init having reached
        // fbLoginSetup.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in started by signInGoogle is handled here; other request codes end
        // after the Facebook and base-class forwarding.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            socialLoginData.email = account.getEmail();
            // A display name with a space keeps only its first word, e.g. "Ana Maria Lopez" gives
            // firstName "Ana". A name without a space, including null, is used as it stands. No
            // last name is set on this path.
            if (account.getDisplayName() != null && account.getDisplayName().contains(" ")) {
                Log.e("sucess","success");
                String[] words = account.getDisplayName().split(" ");
                socialLoginData.firstName = words[0]; }
            else {
                Log.e("sucess1","success1");
                socialLoginData.firstName = account.getDisplayName(); }
            socialLoginData.action = "login with google";
            if (account.getPhotoUrl() != null) {
                // Appending "" turns the photo Uri into its string form; a missing photo leaves
                // any earlier imageUrl in place.
                socialLoginData.imageUrl = account.getPhotoUrl() + ""; }
            socialLoginModel.checkIsRegisterSocial(socialLoginData);

            // Signs out of the Google client on a separate thread so the next tap on the Google
            // button asks for an account again instead of reusing this one.
            new Thread(new Runnable() {
                public void run() {
                    mGoogleSignInClient.signOut();
                }
            }).start();
            // The loader stays visible until update() receives the model's reply and calls
            // showMainView.
            appLoaderAndMessage.showLoader();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(LoginSignUp.this, Util.isDeviceOnline() ? getString(R.string.pls_try_again) : getString(R.string.noInternetMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the views, wires the click listeners, sends the analytics screen view, then sets up
     * Facebook and Google. Any exception is printed and the remaining steps are skipped, e.g. a
     * missing view leaves both sign-in setups undone.
     */
    private void init() {
        try {
            relativeMain = (RelativeLayout) findViewById(R.id.llLgnSignUpMain);
            mBtnGoogle = (RelativeLayout) findViewById(R.id.llLgnWithGoogle);
            mFBLogin = (LoginButton) findViewById(R.id.login_button);
            txtSignIn = (TextView) findViewById(R.id.txtLgnSignin);
            llLoginWithOTP = (TextView) findViewById(R.id.llLoginWithOTP);
            llLgnWithPassword = (TextView) findViewById(R.id.llLgnWithPassword);
            txtSignUp = (TextView) findViewById(R.id.txtSignUp);
            appLoaderAndMessage = (AppLoaderAndMessages) findViewById(R.id.appLoaderAndMessage);
            // Lets the loader hide relativeMain while it shows and bring it back in showMainView.
            appLoaderAndMessage.setMainView(relativeMain);
            llLoginWithOTP.setOnClickListener(this);
            llLgnWithPassword.setOnClickListener(this);
            mBtnGoogle.setOnClickListener(this);
            txtSignUp.setOnClickListener(this);
            Util.setAppVersion(this);
            googleNotify(getApplication(), getString(R.string.login_signup));
            fbLoginSetup();
            googleLoginSetup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.txtSignUp:
                    intent = new Intent(this, SignUpActivity.class);
                    break;
                case R.id.llLoginWithOTP:
                    intent = new Intent(this, SendOtpActivity.class);
                    break;
                case R.id.llLgnWithPassword:
                    intent = new Intent(this, Login.class);
                    break;
                default:
                    // Any id not listed, other than the Google button, falls through to return and
                    // does nothing.
                    if (R.id.llLgnWithGoogle == v.getId()) {
                        signInGoogle();
                    }
                    return;
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signInGoogle() {
        // The chosen account comes back in onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onCompleted(User user) {
        if (user != null) {
            try {
                socialLoginData.email = user.getEmail();
                // The name is split on single spaces, e.g. "Ana Maria Lopez" gives firstName "Ana"
                // and lastName "Maria", and the third word is dropped. A one-word name leaves any
                // earlier lastName untouched.
                String[] words = user.getName().split(" ");
                socialLoginData.firstName = words[0];
                if (words.length > 1) {
                    socialLoginData.lastName = words[1];
                }
                socialLoginData.action = "login with facebook";
                if (user.getPicture() != null) {
                    socialLoginData.imageUrl = user.getPicture() + ""; }
                // The loader is shown before the request here, and update() hides it again when
                // the reply arrives.
                appLoaderAndMessage.showLoader();
                socialLoginModel.checkIsRegisterSocial(socialLoginData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs out of Facebook.
     */

    private void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }


    /**
     * Builds the registration form for a social account that is not yet registered; socialData is
     * the same socialLoginData object that update() passes in. The form gathers phone, plan code,
     * team code, optional address and external id, language and contact choices, then sends them
     * to teamCodeAndRegister.
     */
    private void showRegistrationDialog(final SocialLoginData socialData) {
        dialog = new Dialog(this);
        // Resize mode keeps the form's lower fields and button reachable when the keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            dialog.setCanceledOnTouchOutside(false);
            // Back and outside taps are ignored, so only the close icon, the continue button or a
            // reply in update() can remove the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.social_login_layout_dialog);
            dialog.show();

            // After show, the window is widened to the full screen width while its height follows
            // the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // set the custom dialog components - text, image and button

            final CheckBox planCodeCheckBox = (CheckBox) dialog.findViewById(R.id.chkPlanCode);
            final CheckBox whatsAppCheckBox = (CheckBox) dialog.findViewById(R.id.chkSignUpWhatsUp);
            final CheckBox callingCheckBox = (CheckBox) dialog.findViewById(R.id.chkSignUpCalling);
            final EditText phoneEdit = (EditText) dialog.findViewById(R.id.edtPhone);
            final EditText planCodeEdit = (EditText) dialog.findViewById(R.id.edtPlanCode);
            final LanguageTextView languageView = (LanguageTextView) dialog.findViewById(R.id.languageView);
            final CountryCodePicker countryCodePicker = (CountryCodePicker) dialog.findViewById(R.id.countryCode);
            RippleTextView continueBtn = (RippleTextView) dialog.findViewById(R.id.btnContinue);

            final ImageView closeImage = (ImageView) dialog.findViewById(R.id.ivClose);
            // These four views are kept in fields, not locals, and the continue listener reads the
            // address and external id through them; a second dialog replaces them.
            llSignUpExtAddress = dialog.findViewById(R.id.llSignUpExtAddress);
            etSUExternalId = dialog.findViewById(R.id.etSUExternalId);
            etSUAddress = dialog.findViewById(R.id.etSUAddress);
            imgArrowExtAddress = dialog.findViewById(R.id.imgArrowExtAddress);

            imgArrowExtAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (llSignUpExtAddress.getVisibility() == View.VISIBLE)
                        llSignUpExtAddress.setVisibility(View.GONE);
                    else
                        llSignUpExtAddress.setVisibility(View.VISIBLE);

                    // Each tap adds 180 degrees, so the arrow flips between facing one way and the
                    // other: 0, 180, 360 and so on.
                    imgArrowExtAddress.setRotation(imgArrowExtAddress.getRotation() + 180);
                }
            });
            languageView.setCallBack(new CallBack() {
                @Override
                public void callBack(int type, Object data) {
                    // The cast assumes the language view always passes a LanguageDao; the chosen
                    // code is stored straight into socialLoginData.
                    LanguageDao dao = (LanguageDao) data;
                    socialLoginData.preferredLanguageCode = dao.supportedLanguageCode;
                }
            });

            final AutoCompleteTextView teamCodeField = dialog.findViewById(R.id.etSUTeamCode);

            // Built on the shared teamCodesList, so a new dialog first offers whatever codes the
            // last successful fetch left in it.
            ArrayAdapter<TeamCodeRawDao> adapter = new ArrayAdapter<TeamCodeRawDao>(LoginSignUp.this, R.layout.autocomplete_textview, teamCodesList);

            teamCodeField.setAdapter(adapter);

            teamCodeField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int Position, long id) {
                    // The visible text becomes the team name while the tag holds its id; the
                    // continue button sends the tag when it is set and the typed text otherwise.
                    ArrayAdapter<TeamCodeRawDao> adapter = (ArrayAdapter<TeamCodeRawDao>) parent.getAdapter();
                    TeamCodeRawDao dao = adapter.getItem(Position);
                    teamCodeField.setText(dao.name);
                    teamCodeField.setTag(dao.id);
                }
            });

            planCodeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking locks the plan code to mDefaultPlanCode and fills the team code from
                    // socialData.teamcode, copied from the server reply in update(); unticking
                    // unlocks the field and clears both.
                    if (planCodeCheckBox.isChecked()) {
                        planCodeEdit.setEnabled(false);
                        planCodeEdit.setText(mDefaultPlanCode);
                        teamCodeField.setText(socialData.teamcode);
                    } else {
                        planCodeEdit.setEnabled(true);
                        planCodeEdit.setText("");
                        teamCodeField.setText("");
                    }

                }
            });
            teamCodeField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Opens the suggestions and hides the keyboard on every touch; returning false
                    // lets the field still handle the touch as usual.
                    teamCodeField.showDropDown();
                    Util.hideKeyboard(relativeMain);
                    return false;
                }
            });

            continueBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String message;
                                // Checks run in order phone, plan code, team code; the first empty
                                // one, after trimming, shows its snackbar and nothing is sent.
                                if (phoneEdit.getText().toString().trim().equalsIgnoreCase("")) {
                                    message = getResources().getString(R.string.enter_valid_phone);
                                    Util.showSnakBar(relativeMain, message, LoginSignUp.this);
                                } else if (planCodeEdit.getText().toString().trim().equalsIgnoreCase("")) {
                                    message = getResources().getString(R.string.code_validation);
                                    Util.showSnakBar(relativeMain, message, LoginSignUp.this);
                                } else if (teamCodeField.getText().toString().trim().equalsIgnoreCase("")) {
                                    message = getResources().getString(R.string.team_validation);
                                    Util.showSnakBar(relativeMain, message, LoginSignUp.this);
                                } else {
                                    Util.hideKeyboard(teamCodeField);
                                    // The dialog is dismissed before the connectivity check, so
                                    // when the device is offline the no-internet snackbar appears
                                    // with the dialog already gone.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    socialLoginData.mobileNumber = phoneEdit.getText().toString().trim();
                                    socialLoginData.planCode = planCodeEdit.getText().toString().trim();
                                    socialLoginData.address = etSUAddress.getText().toString();
                                    socialLoginData.userExternalId = etSUExternalId.getText().toString();
                                    // Prefers the id stored as a tag by a dropdown pick or a
                                    // single-result fetch, e.g. tag "42" is sent instead of the
                                    // shown name; typed text is sent only when no tag is set.
                                    socialLoginData.teamcode = (teamCodeField.getTag() != null) ? teamCodeField.getTag().toString() : teamCodeField.getText().toString();
                                    // Every social registration from this dialog uses role "1" and
                                    // status "Active".
                                    socialLoginData.role = "1";
                                    socialLoginData.status = "Active";
                                    socialLoginData.isWhatsAppAllowed = whatsAppCheckBox.isChecked();
                                    socialLoginData.availableForUpdates = callingCheckBox.isChecked();
                                    socialLoginData.ISDCode = countryCodePicker.getSelectedCountryCode();
                                    if (Util.isDeviceOnline()) {
                                        appLoaderAndMessage.showLoader();
                                        // The reply to this request is handled by the
                                        // CheckTeamCodeAndLoginDao branch of update().
                                        socialLoginModel.teamCodeAndRegister(socialLoginData);
                                    } else {
                                        message = getResources().getString(R.string.noInternetMsg);
                                        Util.showSnakBar(relativeMain, message, LoginSignUp.this);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing also logs out of Facebook; socialLoginData keeps everything gathered
                    // so far.
                    logoutFacebook();
                    dialog.dismiss();
                }
            });

            planCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Team codes are fetched only when the plan code field loses focus, never
                    // while typing.
                    if (!hasFocus) {
                        String data = planCodeEdit.getText().toString();
                        // Compared ignoring case, so changing "GetHealthy" to "gethealthy"
                        // triggers no new fetch and only reopens the dropdown in the else branch.
                        if (!data.equalsIgnoreCase(lastPlanCode)) {
                            lastPlanCode = data;
                            // Clears the id from the previous plan so a stale team id is not sent
                            // if the user keeps the old text.
                            teamCodeField.setTag(null);
                            // An empty plan code is recorded as lastPlanCode but fetches nothing
                            // and leaves the team field as it was.
                            if (data.length() > 0) {
                                teamCodeField.getText().clear();
                                Util.showProDialog(LoginSignUp.this);
                                Util.hideKeyboard(relativeMain);
                                RestClient.getRestInterface().getTeamCodes(data, new retrofit.Callback<JsonObject>() {
                                    @Override
                                    public void success(JsonObject data, retrofit.client.Response response) {
                                        Util.dimissProDialog();
                                        Gson gson = new Gson();
                                        TeamCodeDao dao = gson.fromJson(data, TeamCodeDao.class);
                                        // The shared list and the current adapter are both
                                        // cleared, so any result, including a failure response,
                                        // drops the old choices.
                                        teamCodesList.clear();
                                        if (teamCodeField.getAdapter() != null) {
                                            ((ArrayAdapter<TeamCodeRawDao>) teamCodeField.getAdapter()).clear();
                                        }
                                        if (dao.success) {
                                            teamCodesList.addAll(dao.teamCodes);
                                            if (teamCodesList.size() > 0) {
                                                // Two or more codes fill a fresh dropdown; exactly
                                                // one fills the field and tag directly and removes
                                                // the adapter so no dropdown appears; zero leaves
                                                // the field empty.
                                                if (teamCodesList.size() > 1) {
                                                    ArrayAdapter<TeamCodeRawDao> adapter = new ArrayAdapter<TeamCodeRawDao>(LoginSignUp.this, R.layout.autocomplete_textview, teamCodesList);
                                                    teamCodeField.setAdapter(adapter);
                                                    teamCodeField.setHint("Select");
                                                    // Focus goes back to the plan code field; leaving it
                                                    // again with the same code skips the fetch and only
                                                    // reopens the dropdown.
                                                    planCodeEdit.requestFocus();
                                                    teamCodeField.showDropDown();
                                                } else {
                                                    TeamCodeRawDao dao1 = teamCodesList.get(0);
                                                    teamCodeField.setText(dao1.name);
                                                    teamCodeField.setTag(dao1.id);
                                                    teamCodeField.setAdapter(null);
                                                }
                                            }
                                            // The language choices are refreshed only on a
                                            // successful reply, even when it holds no team codes.
                                            languageView.setLanguageList(dao.allowedLanguages);
                                        } else {
                                            // An unsuccessful reply leaves an adapter over the now
                                            // empty list, so the dropdown shows nothing.
                                            ArrayAdapter<TeamCodeRawDao> adapter = new ArrayAdapter<TeamCodeRawDao>(LoginSignUp.this, R.layout.autocomplete_textview, teamCodesList);
                                            teamCodeField.setAdapter(adapter);
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Util.dimissProDialog();
                                        // Resetting lastPlanCode lets the next focus loss with the
                                        // same code retry the request.
                                        lastPlanCode = null;
                                        Toast.makeText(LoginSignUp.this, Util.isDeviceOnline() ? getString(R.string.pls_try_again) : getString(R.string.noInternetMsg), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            teamCodeField.showDropDown();
                        }
                    }
                }

            });
            teamCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs on both gaining and losing focus, so the suggestions open in either
                    // case.
                    teamCodeField.showDropDown();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the push token and device id and registers them for the logged-in user.
     */

    public void gcmDeviceTokenId() {
        try {
            // FirebaseInstanceId.getToken returns null until a token has been generated, in which
            // case null is stored and sent.
            String token = FirebaseInstanceId.getInstance().getToken();
            Config.setGcmDeviceTokenId(token);
            // set mac id
            Config.setMacId(Util.getDeviceID(this));
            // Stores the token and device id before the request is built, so the request reads
            // them back from Config.
            Config.savePreferences();
            DeviceInfoData regisData = new DeviceInfoData();
            // Picks the id that matches the party role saved by saveUserData or
            // saveUserDataRegistration: "1" uses the user id, a doctor or associate or role "5"
            // the doctor-or-family id, "7" the manager id, "8" the associate id. Earlier branches
            // win, and any other role leaves userId unset.
            if (Config.getPartyRole().equals("1")) {
                regisData.userId = Config.getUserId();
            } else if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5")) {
                regisData.userId = Config.getDoctorOrFamilyId();
            } else if ("7".equals(Config.getPartyRole())) {
                regisData.userId = Config.getManagerId();
            } else if ("8".equals(Config.getPartyRole())) {
                regisData.userId = Config.getAssociateId();
            }
            regisData.deviceMacId = Config.getMacId();
            regisData.gcmTokenId = Config.getGcmDeviceTokenId();
            regisData.os = "Android";
            // Its reply, a DeviceInfoData, is what update() uses to open the dashboard.
            ragistreatonData(regisData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a screen view to Google Analytics.
     *
     * @param application
     * @param name
     */

    public void googleNotify(Application application, String name) {
        try {
            // The cast assumes the application class is Cyvorio; any other class throws and the
            // screen view is not sent.
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            // Turning off automatic activity tracking leaves this manual screen name as the only
            // screen view sent from here.
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(name);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device registration data, offering a retry when offline.
     *
     * @param deviceInfoData
     */
    private void ragistreatonData(final DeviceInfoData deviceInfoData) {
        // Online, the data goes straight to the model. Offline, a snackbar offers Retry, and each
        // tap re-runs this method with the same data until the device is online.
        try {
            if (Util.isDeviceOnline()) {
                socialLoginModel.deviceRegistrationData(deviceInfoData);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(relativeMain, this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                        ragistreatonData(deviceInfoData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * save user data
     *
     * @param loginDetails
     */

    private void saveUserData(CheckEmailAndLoginDao loginDetails) {
        // Copies the login reply into Config and PreferenceUtils, then saves and prefetches the
        // logo and splash images. The first exception, e.g. a null partyRoleId or plegeResult,
        // stops the copy, so later settings and savePreferences never run.
        try {
            Config.setPartyRole(loginDetails.partyRoleId);
            // Role "1" stores both its own id and docterId; roles "2", "10" and "5" store their id
            // as the doctor-or-family id; "7", "9" and "8" store manager, executive and associate
            // ids; any other role stores no id.
            if (loginDetails.partyRoleId.equals("1")) {
                Config.setUserId(loginDetails.userId);
                Config.setDoctorOrFamilyId(loginDetails.docterId);
            } else {
                if (loginDetails.partyRoleId.equals("2") || loginDetails.partyRoleId.equals("10") || loginDetails.partyRoleId.equals("5")) {
                    Config.setDoctorOrFamilyId(loginDetails.userId);
                    PreferenceUtils.setDoctorId(loginDetails.userId);
                } else if ("7".equals(loginDetails.partyRoleId)) {
                    Config.setManagerId(loginDetails.userId);
                } else if ("9".equals(loginDetails.partyRoleId)) {
                    Config.setExecutiveId(loginDetails.userId);
                } else if ("8".equals(loginDetails.partyRoleId)) {
                    Config.setAssociateId(loginDetails.userId);
                }
            }
            Config.setIsNewsFeedOn(loginDetails.feedEnabled);
            Config.setDefaultScore(loginDetails.defaultScore);
            Config.setFeedStarOn(loginDetails.starredUser);
            Config.setKeyUserUniqueNumberId(loginDetails.userUniqueNumber);
            Config.setKeyUserDoctorUniqueNumberId(loginDetails.userDotorUniqueNumber);
            Config.setIsNewsFeedAsHomeScreen(loginDetails.isNewsfeedAsHomeScreen);
            PreferenceUtils.setKeyDoctorName(loginDetails.doctorNameForSendBird);
            Config.setIsPublicPostAllowed(loginDetails.isPublicPostAllowed);
            Config.setUserFirstName(loginDetails.firstName);
            Config.setIsWhiteLabel(loginDetails.isWhiteLabelled);
            Config.setDisplayLogo(loginDetails.displayLogoMobile);
            Config.setDisplayScreen(loginDetails.displayScreen);
            Config.setUserLastName(loginDetails.lastName);
            Config.setUserEmaiId(loginDetails.email);
            Config.setUserImageUrl(loginDetails.userImage);
            Config.setImageUrl(loginDetails.mediaKey);
            Config.setLocalImageUrl(loginDetails.iconKey);
            Config.setPartyRole(loginDetails.partyRoleId);
            PreferenceUtils.setPartyRole(loginDetails.partyRoleId);
            Config.setInfluencer(loginDetails.isInfluencer);
            Config.setUserTelephone(loginDetails.mobile);
            // The first-launch flag comes from the success field of plegeResult in the reply.
            Config.setFirstTimeLaunch(loginDetails.plegeResult.success);
            // Turns the role code into a display name; a code not listed keeps whatever role name
            // was stored before.
            switch (Config.getPartyRole()) {
                case "1":
                    Config.setPartyRoleName("Patient");
                    break;
                case "2":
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

            // Nothing set above is persisted until this call.
            Config.savePreferences();
            // Loads the logo and splash screen URLs into the cache ahead of the next screen that
            // shows them.
            Util.loadUrlToCache(this, loginDetails.displayLogoMobile);
            Util.loadUrlToCache(this, loginDetails.displayScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveUserDataRegistration(CheckTeamCodeAndLoginDao loginDetails) {
        // Same copy as saveUserData but from a registration reply; it leaves out default score,
        // newsfeed-as-home, public post and influencer settings, so those keep their previously
        // stored values.
        try {
            Config.setPartyRole(loginDetails.partyRoleId);
            if (loginDetails.partyRoleId.equals("1")) {
                Config.setUserId(loginDetails.userId);
                Config.setDoctorOrFamilyId(loginDetails.docterId);
            } else {
                if (loginDetails.partyRoleId.equals("2") || loginDetails.partyRoleId.equals("10") || loginDetails.partyRoleId.equals("5")) {
                    Config.setDoctorOrFamilyId(loginDetails.userId);
                    PreferenceUtils.setDoctorId(loginDetails.userId);
                } else if ("7".equals(loginDetails.partyRoleId)) {
                    Config.setManagerId(loginDetails.userId);
                } else if ("9".equals(loginDetails.partyRoleId)) {
                    Config.setExecutiveId(loginDetails.userId);
                } else if ("8".equals(loginDetails.partyRoleId)) {
                    Config.setAssociateId(loginDetails.userId);
                }
            }
            Config.setIsNewsFeedOn(loginDetails.feedEnabled);
            Config.setFeedStarOn(loginDetails.starredUser);
            Config.setKeyUserUniqueNumberId(loginDetails.userUniqueNumber);
            Config.setKeyUserDoctorUniqueNumberId(loginDetails.userDotorUniqueNumber);
            PreferenceUtils.setKeyDoctorName(loginDetails.doctorNameForSendBird);
            Config.setUserFirstName(loginDetails.firstName);
            Config.setIsWhiteLabel(loginDetails.isWhiteLabelled);
            Config.setDisplayLogo(loginDetails.displayLogoMobile);
            Config.setDisplayScreen(loginDetails.displayScreen);
            Config.setUserLastName(loginDetails.lastName);
            Config.setUserEmaiId(loginDetails.email);
            Config.setUserImageUrl(loginDetails.userImage);
            Config.setImageUrl(loginDetails.mediaKey);
            Config.setLocalImageUrl(loginDetails.iconKey);
            Config.setPartyRole(loginDetails.partyRoleId);
            PreferenceUtils.setPartyRole(loginDetails.partyRoleId);
            Config.setUserTelephone(loginDetails.mobile);
            Config.setFirstTimeLaunch(loginDetails.plegeResult.success);
            switch (Config.getPartyRole()) {
                case "1":
                    Config.setPartyRoleName("Patient");
                    break;
                case "2":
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


            Config.savePreferences();
            Util.loadUrlToCache(this, loginDetails.displayLogoMobile);
            Util.loadUrlToCache(this, loginDetails.displayScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data != null && data instanceof CheckEmailAndLoginDao) {
                CheckEmailAndLoginDao checkEmailData = (CheckEmailAndLoginDao) data;
                // A failed email check closes any open dialog and shows the server's message.
                if (!checkEmailData.success) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Util.showOKSnakBar(LoginSignUp.this, relativeMain, checkEmailData.message);
                } else {
                    // A successful check with login false means the social account has no profile
                    // yet: the server's team code is kept for the plan code checkbox and the
                    // registration dialog opens.
                    if (!checkEmailData.login) {
                        socialLoginData.teamcode = checkEmailData.teamCode;
                        showRegistrationDialog(socialLoginData);
                    } else {
                        // A known account is saved first so gcmDeviceTokenId can read the party
                        // role and ids from Config.
                        saveUserData(checkEmailData.loginDetails);
                        gcmDeviceTokenId();
                    }
                }

            } else if (data != null && data instanceof CheckTeamCodeAndLoginDao) {
                CheckTeamCodeAndLoginDao checkTeamCodeAndLoginData = (CheckTeamCodeAndLoginDao) data;
                if (!checkTeamCodeAndLoginData.success) {
                    if (dialog != null)
                        dialog.dismiss();
                    Util.showOKSnakBar(LoginSignUp.this, relativeMain, checkTeamCodeAndLoginData.message);
                } else {
                    // A successful reply with a status other than 200 shows the server message and
                    // saves nothing.
                    if (checkTeamCodeAndLoginData.statusCode != 200) {
                        Util.showOKSnakBar(LoginSignUp.this, relativeMain, checkTeamCodeAndLoginData.message);
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Util.showOKSnakBar(LoginSignUp.this, relativeMain, checkTeamCodeAndLoginData.message);
                        saveUserDataRegistration(checkTeamCodeAndLoginData.loginDetails);
                        gcmDeviceTokenId();
                    }
                }

            } else if (data != null && data instanceof DeviceInfoData) {
                DeviceInfoData deviceObj = (DeviceInfoData) data;
                if (deviceObj.success) {
                    Intent intent = null;
                    if (Config.getPartyRole().equals("1")) {
                        intent = new Intent(this, MemberHomeActivity.class);
                    } else if (Util.isDoctorOrAssociate()) {
                        intent = new Intent(this, DoctorDashboard.class);
                    } else if (Config.getPartyRole().equals("5")) {
                        intent = new Intent(this, PatientList.class);
                    } else if (Util.isManagerOrAssociate()) {
                        intent = new Intent(this, ManagerActivity.class);
                    }
                    startActivity(intent);
                    // Starts the pedometer service, then finishes this activity and those below it
                    // with the same affinity so Back does not return to login.
                    Intent start_pedometerService = new Intent(this, PedometerStartService.class);
                    startService(start_pedometerService);
                    finishAffinity();
                } else {
                    Util.showOKSnakBar(LoginSignUp.this, LoginSignUp.this.relativeMain, deviceObj.error);
                }
            } else if (data != null && data instanceof RetrofitError) {
                // A network error from any request shows a generic retry message.
                Util.showSnakBar(LoginSignUp.this.relativeMain, getResources().getString(R.string.pls_try_again), LoginSignUp.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so the main view comes back even when the handling above threw.
        try {
            if (appLoaderAndMessage != null)
                appLoaderAndMessage.showMainView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
