/*
 * Runs the sign-up screen: form fields are read into a UserData, checked in a fixed order, and
 * then either passed to AddFamilyMemberActivity for family accounts or sent through PreLoginModel.
 * The model reports back through update(), which tells apart sign-up results (UserData), team
 * lists for a plan code (TeamCodeDao) and network failures (RetrofitError). Leaving the plan code
 * field starts a team lookup. The chosen team's id is kept as the tag of the team field, and
 * getValuesFromUI sends that tag in preference to the typed text. The signUpInProgress flag blocks
 * a second submission until update() runs, and the language picked in the language view arrives
 * through callBack().
 */
package cyvorio.helthcius.preLogin;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.hbb20.CountryCodePicker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.DoctorDialog;
import cyvorio.helthcius.custom.LanguageTextView;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.TeamCodeDao;
import cyvorio.helthcius.dao.TeamCodeRawDao;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

/**
 * One listener serves every tappable view on the screen, dispatching on view id in onClick. The
 * class is also the CallBack registered on the language view, and all model results come back
 * through update().
 */
public class SignUpActivity extends AbstractFragmentActivity implements View.OnClickListener, CallBack {
    private DoctorDialog doctorDialog;
    private Spinner spinnerUser;
    private TextView txtSelectUser, txtSignUpDoctor, txtSignUpPatient, txtSignUpFamily;
    private LinearLayout llSignUpExtAddress, llSelectUserSignUp;
    private ImageView imgArrowExtAddress;
    private CountryCodePicker countryCode;
    private ScrollView llSignUpMain;
    private RippleTextView btnSignUpCreateAccount;
    private TextView txtAllReadyLogin, txtTermsAndCondition, txtPrivecyAndPolicy, txtTermsCond, etSUPlanCode;
    private EditText etSUEmail, etSUFirstName, etSULastName, etSUUserName, etSUExternalId,
            etSUPhoneNum, etSUPassword, etSUConPassword, etSUAddress;
    private CheckBox chkSignUpTermsCond, chkSignUpCalling, chkSignUpWhatsUp;
    private AppLoderView appLoderView;
    private ArrayList<String> userRoleList;
    private boolean uRDoctor = true;
    /**
     * Role id sent with the sign-up: "1" member, "2" doctor, "5" family, and null until a role is
     * chosen. The role buttons, the role popup menu and the spinner listener all write it, and
     * whichever ran last wins.
     */
    private String partyRoleId;
    private PreLoginModel preLoginModel = new PreLoginModel();
    private boolean isDoctors = true;
    private AutoCompleteTextView etSUTeamCode;
    /**
     * One list backs the team autocomplete adapter and is also read by the team popup. update()
     * clears and refills it in place on each team lookup result.
     */
    private ArrayList<TeamCodeRawDao> teamCodesList = new ArrayList<TeamCodeRawDao>();
    private ArrayAdapter<TeamCodeRawDao> arrayAdapter;
    private LanguageTextView txtLanguage;
    /**
     * Plan code of the last lookup, starting as null. Leaving an empty plan code field the first
     * time still counts as a change, because "".equalsIgnoreCase(null) is false. That sets this
     * field to "" and clears the team tag without starting a lookup.
     */
    private String lastPlanCode;
    /**
     * Defaults to English until the language view reports a choice through callBack.
     */
    private String preferredLanguageCode = "en";
    AlertDialog loginDialog = null;
    /**
     * Set just before a sign-up request and reset at the top of update(). While it is true, signUp
     * ignores further taps of the create button.
     */
    boolean signUpInProgress = false;

    /**
     * Joins four strings into one label and records character offsets as it goes. Example: a
     * 10-character left text gives start 11 (the trailing space counts), a 5-character credits
     * text gives end1 16, and " & " with a 1-character amp gives end2 19. The second link then
     * runs from 19 to the end.
     */
    private void createTermsAndCondition() {
        try {
            String allStr = getString(R.string.terms_con_left) + " ";
            int termsConStartpos = allStr.length();
            allStr += getString(R.string.txtCredits);
            int termsConEndPos1 = allStr.length();
            allStr += " " + getString(R.string.amp) + " ";
            int termsConEndPos2 = allStr.length();
            allStr += getString(R.string.txt_p_and_p);
            int termsConEndPos3 = allStr.length();

            SpannableString ss = new SpannableString(allStr);
            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colours the link text blue instead of the theme's default link colour.
                    ds.setColor(getResources().getColor(R.color.blue)); // set text color
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // Routes the tap through onClick, so the inline link opens the same terms
                    // screen, with the same plan and team extras, as the separate txtTermsCond
                    // view.
                    SignUpActivity.this.onClick(txtTermsCond);
                }
            };

            ClickableSpan clickableSpanPrivePol = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue)); // set text color
                }

                @Override
                public void onClick(@NonNull View widget) {
                    SignUpActivity.this.onClick(txtPrivecyAndPolicy);
                }
            };

            // Each span covers [start, end). The " & " joining the two links stays plain,
            // unclickable text.
            ss.setSpan(clickableSpanTerms, termsConStartpos, termsConEndPos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(clickableSpanPrivePol, termsConEndPos2, termsConEndPos3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTermsAndCondition.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            txtTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the current field values. If any read throws, it returns null, and
     * validation() then fails inside its own try block and returns false.
     */
    private UserData getValuesFromUI() {
        try {
            UserData userData = new UserData();
            userData.firstName = etSUFirstName.getText().toString().trim();
            userData.lastName = etSULastName.getText().toString().trim();
            userData.userExternalId = etSUExternalId.getText().toString().trim();
            userData.mobile = etSUPhoneNum.getText().toString().trim();
            userData.email = etSUEmail.getText().toString().trim();
            userData.address = etSUAddress.getText().toString().trim();
            // The password is not trimmed, so leading and trailing spaces are part of it and also
            // take part in the match with the confirm field.
            userData.password = etSUPassword.getText().toString();
            userData.preferredLanguageCode = preferredLanguageCode;
            userData.ISDCode = countryCode.getSelectedCountryCode();
            userData.partyRoleId = partyRoleId;
            // Sends the picked team's id when one was chosen from the list or auto-selected.
            // Otherwise the raw typed text is sent.
            userData.teamCode = etSUTeamCode.getTag() != null ? etSUTeamCode.getTag().toString() : etSUTeamCode.getText().toString();
            userData.planCode = etSUPlanCode.getText().toString().trim();
            userData.availableForUpdates = chkSignUpCalling.isChecked();
            if (TextUtils.isEmpty(userData.email)) {
                userData.email = userData.mobile + "@hc.com";
            }
            // The username is always the mobile number. The etSUUserName field is never read here.
            userData.username = userData.mobile;
            return userData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void init() {
        try {
            appLoderView = findViewById(R.id.appLoderView);
            btnSignUpCreateAccount = findViewById(R.id.btnSignUpCreateAccount);
            txtTermsAndCondition = findViewById(R.id.txtTermsAndCondition);
            llSelectUserSignUp = findViewById(R.id.llSelectUserSignUp);
            llSignUpExtAddress = findViewById(R.id.llSignUpExtAddress);
            imgArrowExtAddress = findViewById(R.id.imgArrowExtAddress);
            txtAllReadyLogin = findViewById(R.id.txtAllReadyLogin);
            txtPrivecyAndPolicy = findViewById(R.id.txtPrivecyAndPolicy);
            txtSignUpDoctor = findViewById(R.id.txtSignUpDoctor);
            txtSignUpPatient = findViewById(R.id.txtSignUpPatient);
            txtSignUpFamily = findViewById(R.id.txtSignUpFamily);
            txtSelectUser = findViewById(R.id.txtSelectUser);
            etSUUserName = findViewById(R.id.etSUUserName);
            txtTermsCond = findViewById(R.id.txtTermsCond);
            etSUPhoneNum = findViewById(R.id.etSUPhoneNum);
            etSUEmail = findViewById(R.id.etSUEmail);
            etSUExternalId = findViewById(R.id.etSUExternalId);
            etSUAddress = findViewById(R.id.etSUAddress);
            etSUPassword = findViewById(R.id.etSUPassword);
            etSUConPassword = findViewById(R.id.etSUConPassword);
            etSUFirstName = findViewById(R.id.etSUFirstName);
            etSULastName = findViewById(R.id.etSULastName);
            llSignUpMain = findViewById(R.id.llSignUpMain);
            chkSignUpTermsCond = findViewById(R.id.chkSignUpTermsCond);
            chkSignUpCalling = findViewById(R.id.chkSignUpCalling);
            chkSignUpWhatsUp = findViewById(R.id.chkSignUpWhatsUp);
            spinnerUser = findViewById(R.id.spinnerUser);
            etSUTeamCode = findViewById(R.id.etSUTeamCode);
            txtLanguage = findViewById(R.id.txtLanguageView);
            // Registers this activity so that language picks in the view reach callBack().
            txtLanguage.setCallBack(this);
            etSUPlanCode = findViewById(R.id.etSUPlanCode);
            countryCode = findViewById(R.id.countryCode);
            // Gives the password and external-id fields the same typeface as the address field.
            etSUPassword.setTypeface(etSUAddress.getTypeface());
            etSUConPassword.setTypeface(etSUAddress.getTypeface());
            etSUExternalId.setTypeface(etSUAddress.getTypeface());
            btnSignUpCreateAccount.setOnClickListener(this);
            txtAllReadyLogin.setOnClickListener(this);
            txtSignUpDoctor.setOnClickListener(this);
            txtSignUpPatient.setOnClickListener(this);
            txtSignUpFamily.setOnClickListener(this);
            txtTermsCond.setOnClickListener(this);
            txtPrivecyAndPolicy.setOnClickListener(this);
            imgArrowExtAddress.setOnClickListener(this);
            txtLanguage.setOnClickListener(this);


            // The updates checkbox starts ticked, so availableForUpdates is true unless the user
            // unticks it.
            chkSignUpCalling.setChecked(true);
            // The loader stays hidden until signUp starts a request. update() hides it again.
            appLoderView.setVisibility(View.GONE);
            chkSignUpTermsCond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chkSignUpTermsCond.setChecked(isChecked);
                }
            });
            chkSignUpCalling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chkSignUpCalling.setChecked(isChecked);
                }
            });
            // Opens the team suggestions on any touch. Returning false lets the field still handle
            // the touch itself, for focus and cursor placement.
            etSUTeamCode.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etSUTeamCode.showDropDown();
                    return false;
                }
            });
            etSUPlanCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // The team id picked earlier is dropped only when the plan code changes.
                    // Until a team is chosen again, getValuesFromUI sends the typed team text
                    // instead of an id.
                    if (!b) {
                        String planCode = etSUPlanCode.getText().toString();
                        // The comparison ignores case, so changing "abc" to "ABC" is not a change
                        // and starts no new lookup.
                        if (!planCode.equalsIgnoreCase(lastPlanCode)) {
                            lastPlanCode = planCode;
                            etSUTeamCode.setTag(null);
                            // An emptied plan code only drops the team id. The typed team text
                            // stays and no request is made.
                            if (planCode.length() > 0) {
                                etSUTeamCode.getText().clear();
                                // The progress dialog shown here is dismissed in update() when the
                                // team list or an error comes back.
                                Util.showProDialog(SignUpActivity.this);
                                preLoginModel.getTeamCodes(planCode);
                                Util.hideKeyboard(llSignUpMain);
                            }
                        } else {

                            // Leaving the field with the same code does not repeat the lookup. It
                            // reopens the list already loaded.
                            etSUTeamCode.showDropDown();
                        }
                    }
                }
            });
            etSUTeamCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    etSUTeamCode.showDropDown();
                }
            });

            // Must run after etSUTeamCode is found above, because it attaches the adapter and item
            // listener to that view.
            setTeamData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.signup);
            init();
            createTermsAndCondition();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }

    /**
     * Gives all three role buttons the bordered background, then the filled one to the chosen
     * button, so exactly one looks selected.
     */
    private void selectAllUser(TextView txtSelectedRole) {
        try {
            txtSignUpPatient.setBackgroundResource(R.drawable.green_border_rect_bg);
            txtSignUpDoctor.setBackgroundResource(R.drawable.green_border_rect_bg);
            txtSignUpFamily.setBackgroundResource(R.drawable.green_border_rect_bg);
            txtSelectedRole.setBackgroundResource(R.drawable.greenbg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When online, the result arrives later in update(). When offline, the snackbar's Retry runs
     * this method again with the same data, and keeps doing so until the device is online.
     */
    private void selectPatientDoctor(final UserData data) {
        try {
            if (Util.isDeviceOnline()) {
                preLoginModel.selectPatientDoctor(data);
            } else {
                final Snackbar snackBar = Util.showRetrySnakBarWithTheam(llSignUpMain, SignUpActivity.this, getResources().getString(R.string.noInternetMsg));
                snackBar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackBar.dismiss();
                        selectPatientDoctor(data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The language list comes from the team lookup result, so it is replaced on every TeamCodeDao
     * update, whether it succeeded or failed.
     */
    private void setLanguageData(TeamCodeDao teamCodeDao) {
        try {
            txtLanguage.setLanguageList(teamCodeDao.allowedLanguages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // show spinner list of user data...
    private void setSeinerList() {
        try {
            userRoleList = new ArrayList<>();
            userRoleList.add("Please select role");
            userRoleList.add("Member");
            userRoleList.add("Family");
            userRoleList.add("Doctor");
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_drop_down, userRoleList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerUser.setAdapter(adapter);
            spinnerUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    // Maps spinner positions to role ids: 0 (the prompt) gives null, 1 gives "1",
                    // 2 gives "5" and 3 gives "2". The ids do not follow position order.
                    if (0 == pos) {
                        partyRoleId = null;
                    } else if (1 == pos) {
                        partyRoleId = "1";
                    } else if (2 == pos) {
                        partyRoleId = "5";
                    } else if (3 == pos) {
                        partyRoleId = "2";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list shows team entries, and picking one writes its name as the visible text and its id
     * as the tag. The id is what getValuesFromUI sends.
     */
    private void setTeamData() {
        try {
            arrayAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_textview, teamCodesList);
            etSUTeamCode.setAdapter(arrayAdapter);
            etSUTeamCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                    // Reads the item from the adapter passed to the callback, so the correct entry
                    // is used even after update() swaps in a new adapter.
                    TeamCodeRawDao teamCode = (TeamCodeRawDao) arg0.getAdapter().getItem(pos);
                    etSUTeamCode.setText(teamCode.name);
                    etSUTeamCode.setTag(teamCode.id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use and reused afterwards. Its menu is rebuilt on every showTeamCodeList
     * call.
     */
    PopupMenu teamCodePopup;

    /**
     * Menu titles come from each entry's toString(). A tap sets the team only when some entry's
     * name equals the title, ignoring case. With duplicate names, the first match in the list
     * wins.
     */
    private void showTeamCodeList() {
        // creating a popup menu
        if (teamCodePopup == null) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popup_signup);
            teamCodePopup = new PopupMenu(ctw, etSUTeamCode);
        }
        // Clears the old items so that repeated calls do not stack duplicate entries.
        teamCodePopup.getMenu().clear();
        for (TeamCodeRawDao teamCode : teamCodesList) {
            teamCodePopup.getMenu().add(teamCode.toString());
        }
        teamCodePopup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        teamCodePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(
                    MenuItem item) {

                TeamCodeRawDao teamCode = null;
                for (TeamCodeRawDao teamCodeData : teamCodesList) {
                    if (teamCodeData.name.equalsIgnoreCase(item.getTitle().toString())) {
                        teamCode = teamCodeData;
                        break;
                    }
                }
                if (teamCode != null) {
                    etSUTeamCode.setText(teamCode.name);
                    etSUTeamCode.setTag(teamCode.id);
                }
                return false;
            }
        });
        if (teamCodePopup != null) {
            teamCodePopup.show();
        }
    }

    /**
     * Does nothing while a request is in flight. Offline, the snackbar's Retry only dismisses it,
     * and the user has to tap create again to resubmit.
     */
    private void signUp(final UserData userData) {
        try {
            if (!signUpInProgress) {
                if (Util.isDeviceOnline()) {
                    signUpInProgress = true;
                    appLoderView.setVisibility(View.VISIBLE);
                    preLoginModel.signUp(userData);
                } else {
                    final Snackbar snackBar = Util.showRetrySnakBarWithTheam(llSignUpMain, this, getResources().getString(R.string.noInternetMsg));
                    snackBar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackBar.dismiss();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run left to right and stop at the first one that returns false, so later fields
     * are not checked. The terms checkbox is checked last, only after every field passes, and it
     * shows its own message.
     */
    private boolean validation(UserData userData) {
        try {
            if (Util.firstNameValidation(llSignUpMain, this, userData.firstName)
                    && Util.mobileNumberValidation(llSignUpMain, this, userData.mobile)
                    && (TextUtils.isEmpty(userData.email.trim()) || Util.emailValilidation(llSignUpMain, this, userData.email))
                    && Util.planCodeValidation(llSignUpMain, this, userData.planCode)
                    && Util.teamCodeValidation(llSignUpMain, this, userData.teamCode)
                    && Util.passValidation(llSignUpMain, this, userData.password)
                    && Util.passRepassValidation(llSignUpMain, this,
                    userData.password, etSUConPassword.getText().toString())) {
                if (chkSignUpTermsCond.isChecked()) {
                    return true;
                } else {
                    Util.showOKSnakBar(this, llSignUpMain, getResources().getString(R.string.pls_select_terms_and_rule));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void callBack(int responseCode, Object object) {
        LanguageDao languageDao = (LanguageDao) object;
        preferredLanguageCode = languageDao.supportedLanguageCode;
    }

    /**
     * Shows the success alert. Its button closes the alert, opens LoginSignUp and finishes this
     * screen.
     */
    public void goToLogin() {
        try {
            loginDialog = Util.showAlertDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loginDialog.dismiss();
                    Intent intent = new Intent(SignUpActivity.this, LoginSignUp.class);
                    // CLEAR_TOP removes any activities above an existing LoginSignUp in the task
                    // instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    );
                    startActivity(intent);
                    finish();
                }
            }, getString(R.string.sign_up_success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off automatic activity tracking so that the screen name set here is the one sent with
     * the screen view.
     */
    public void googleNotify(Application app, String screenName) {
        try {
            Tracker tracker = Util.getGoogleAnalyticsTracker(((Cyvorio) app).getDefaultAnalyst());
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screenName);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while doctorDialog is showing.
        if (doctorDialog != null && doctorDialog.isShowing()) {
            // do nothing.
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnSignUpCreateAccount:
                    // Fields are read and checked only on the create button. All other views just
                    // change state or navigate.
                    UserData userData = getValuesFromUI();
                    if (validation(userData)) {
                        Util.hideKeyBoardMethod(this, llSignUpMain);
                        // A family user first picks the members to follow; that screen signs up.
                        if ("5".equals(userData.partyRoleId)) {
                            // The family screen receives the validated UserData under
                            // "KEY_SIGNUP_DATA", wrapped in a bundle under "KEY_BUNDLE".
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_SIGNUP_DATA", userData);
                            startActivity(new Intent(this, AddFamilyMemberActivity.class).putExtra("KEY_BUNDLE", bundle));
                        } else {
                            signUp(userData);
                        }
                    }
                    break;
                // Both ids share this case. Only txtAllReadyLogin opens LoginSignUp, while
                // llBackHeader goes through onBackPressed.
                case R.id.llBackHeader:
                case R.id.txtAllReadyLogin:
                    Intent intentLogin = null;
                    if (v.getId() == R.id.txtAllReadyLogin) {
                        intentLogin = new Intent(SignUpActivity.this, LoginSignUp.class);
                        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLogin);
                    } else {
                        onBackPressed();
                    }
                    // Runs in both branches, so this screen closes either way.
                    finish();
                    break;
                case R.id.txtSignUpDoctor:
                    //click 0 for Doctor word.
                    partyRoleId = "2";
                    selectAllUser(txtSignUpDoctor);
                    break;
                case R.id.txtSignUpPatient:
                    // click 1 for user.
                    partyRoleId = "1";
                    selectAllUser(txtSignUpPatient);
                    break;
                case R.id.txtSignUpFamily:
                    //click 2 for family
                    partyRoleId = "5";
                    selectAllUser(txtSignUpFamily);
                    break;
                case R.id.txtgraphTrendsList:
                    // The UserData to send is carried as the tag of the tapped view.
                    selectPatientDoctor((UserData) v.getTag());
                    break;
                case R.id.txtTermsCond:
                    Intent intentTC = new Intent(SignUpActivity.this, TermsAndConditionActivity.class);
                    intentTC.putExtra("data", Constants.TERMS_AND_CONDITION);
                    // Sends the current plan code. The team id is added only when a team was
                    // picked, so the terms screen may receive a plan code alone.
                    intentTC.putExtra("planCode", etSUPlanCode.getText().toString().trim());
                    if (etSUTeamCode.getTag() != null) {
                        intentTC.putExtra("teamCode", etSUTeamCode.getTag().toString());
                    }
                    startActivity(intentTC);
                    break;
                case R.id.llSelectUserSignUp:
                    PopupMenu popup = new PopupMenu(SignUpActivity.this, llSelectUserSignUp);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_signup, popup.getMenu());
                    popup.show();
                    // The listener is attached right after show(). Because this happens within the
                    // same click handling, it is in place before any menu tap can be handled.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.action_SignUp_doctor:
                                    partyRoleId = "2";
                                    txtSelectUser.setText(getResources().getString(R.string.doctor));
                                    break;
                                case R.id.action_SignUp_patient:
                                    partyRoleId = "1";
                                    txtSelectUser.setText(getResources().getString(R.string.member));
                                    break;
                                case R.id.action_SignUp_family:
                                    partyRoleId = "5";
                                    txtSelectUser.setText(getResources().getString(R.string.family));
                                    break;
                            }
                            return false;
                        }
                    });
                    break;
                case R.id.txtPrivecyAndPolicy:
                    Intent intentPP = new Intent(SignUpActivity.this, TermsAndConditionActivity.class);
                    intentPP.putExtra("data", Constants.PRIVACY_POLICY);
                    intentPP.putExtra("planCode", etSUPlanCode.getText().toString().trim());
                    if (etSUTeamCode.getTag() != null) {
                        intentPP.putExtra("teamCode", etSUTeamCode.getTag().toString());
                    }
                    startActivity(intentPP);
                    break;
                case R.id.imgArrowExtAddress:
                    if (llSignUpExtAddress.getVisibility() == View.VISIBLE) {
                        llSignUpExtAddress.setVisibility(View.GONE);
                    } else {
                        llSignUpExtAddress.setVisibility(View.VISIBLE);
                    }
                    // Turning the arrow 180 degrees on each tap flips it in step with the open or
                    // closed state of the address section.
                    imgArrowExtAddress.setRotation(imgArrowExtAddress.getRotation() + 180);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records another screen view.
        googleNotify(getApplication(), getResources().getString(R.string.sign_up_screen));
    }

    @Override
    public void update(Observable o, Object data) {
        try {
            // Reset for every kind of result, including team lookups and errors, before the
            // result's type is checked.
            signUpInProgress = false;
            appLoderView.setVisibility(View.GONE);
            Util.dimissProDialog();
            if (data != null && data instanceof UserData) {
                UserData userData = (UserData) data;
                if (doctorDialog != null) {
                    doctorDialog.dismiss();
                }
                // On success, the login prompt appears when a doctor is set, when a member has at
                // least one doctor, or when the role is "2", "10" or "5". For example, a member
                // with an empty doctors list gets no prompt and stays here.
                if (userData.success) {
                    if (userData.isDoctorSet) {
                        goToLogin();
                    } else if (userData.partyRoleId.equals("1")
                            && userData.doctorsList != null && userData.doctorsList.size() > 0) {
                        goToLogin();
                    } else if (userData.partyRoleId.equals("2") || userData.partyRoleId.equals("10") || userData.partyRoleId.equals("5")) {
                        goToLogin();
                    }
                } else {
                    // Shows the server's error text as it was received.
                    Util.showOKSnakBar(this, llSignUpMain, userData.error);
                }
            } else if (data != null && data instanceof TeamCodeDao) {
                TeamCodeDao teamCodeDao = (TeamCodeDao) data;

                // Empties both the backing list and the adapter currently on the field before the
                // new result is applied.
                teamCodesList.clear();
                if (etSUTeamCode.getAdapter() != null) {
                    ((ArrayAdapter) etSUTeamCode.getAdapter()).clear();
                }
                if (teamCodeDao.success) {
                    teamCodesList.addAll(teamCodeDao.teamCodes);
                    if (teamCodesList.size() > 0) {
                        // More than one team opens a fresh list for the user to choose from.
                        // Exactly one is filled in automatically, and the adapter is removed so no
                        // suggestions appear. Zero leaves the field empty, since its text was
                        // cleared when the lookup started.
                        if (teamCodesList.size() > 1) {
                            arrayAdapter = new ArrayAdapter<TeamCodeRawDao>(this, R.layout.autocomplete_textview, teamCodesList);
                            etSUTeamCode.setAdapter(arrayAdapter);
                            etSUTeamCode.setHint("Select");
                            // Moving focus onto the plan code also fires its focus listener; the
                            // team tag was already cleared when this lookup started.
                            etSUPlanCode.requestFocus();
                            etSUTeamCode.showDropDown();
                        } else {
                            TeamCodeRawDao teamCode = teamCodesList.get(0);
                            etSUTeamCode.setText(teamCode.name);
                            etSUTeamCode.setTag(teamCode.id);
                            etSUTeamCode.setAdapter(null);
                        }
                    }
                } else {
                    // On a failed lookup, the field gets an adapter over the now-empty list, so no
                    // stale teams are offered.
                    arrayAdapter = new ArrayAdapter<TeamCodeRawDao>(this, R.layout.autocomplete_textview, teamCodesList);
                    etSUTeamCode.setAdapter(arrayAdapter);
                }
                setLanguageData(teamCodeDao);
            } else if (data != null && data instanceof RetrofitError) {
                // After a failed request the team lookup runs again when the plan code field is
                // next left, even with the same code.
                lastPlanCode = null;
                // Asks the user to try again. The progress dialog and loader were already hidden
                // at the top of this method.
                Util.showSnakBar(llSignUpMain, getResources().getString(R.string.pls_try_again), SignUpActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
