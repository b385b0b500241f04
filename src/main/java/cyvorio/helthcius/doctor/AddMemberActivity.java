/*
 * Registers a new member from a form filled in by a signed-in doctor or manager, reading the
 * fields into a UserData, validating them and sending the sign-up through PreLoginModel. Every
 * model request is answered through update(), which tells sign-up results, team-code lists and
 * network errors apart by the type of the data it receives. Leaving the plan code field fetches
 * that plan's team codes, which fill the team dropdown and the language picker, and the language
 * picker reports the chosen language back through callBack(). The signUpInProgress flag is set
 * when a request starts and cleared by update(), so repeated taps on the create button send one
 * request at a time. A successful sign-up stores the new member's details in Config and opens
 * DoctorHomeActivity on its uploads tab.
 */
package cyvorio.helthcius.doctor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Patterns;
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
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.DoctorDialog;
import cyvorio.helthcius.custom.LanguageTextView;
import cyvorio.helthcius.custom.ManagerCaptainFilter;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.customViews.FeedBackCaptainOrManagerFilterView;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.TeamCodeDao;
import cyvorio.helthcius.dao.TeamCodeRawDao;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.preLogin.LoginSignUp;
import cyvorio.helthcius.preLogin.TermsAndConditionActivity;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class AddMemberActivity extends AbstractFragmentActivity implements View.OnClickListener, CallBack {
    /**
     * Returned by createModel(), so every request made on it delivers its result to update() on
     * this activity.
     */
    private PreLoginModel preLoginModel = new PreLoginModel();
    private TextView txtSignUpDoctor, txtSignUpPatient, txtSignUpFamily, txtSelectUser;
    private EditText etSUPhoneNum, etSUEmail, etSUExternalId, etSUUserName, etSUAddress, etSUPassword, etSUConPassword,
            etSUFirstName, etSULastName;
    private RippleTextView btnSignUpCreateAccount;
    private LinearLayout llSignUpExtAddress, llSelectUserSignUp;
    private ImageView imgArrowExtAddress;
    private ScrollView llSignUpMain;
    private CheckBox chkSignUpTermsCond, chkSignUpCalling, chkSignUpWhatsUp;
    private TextView txtTermsCond, txtPrivecyAndPolicy, txtAllReadyLogin;
    private AppLoderView appLoderView;
    private boolean uRDoctor = true;
    private DoctorDialog doctorDialog;
    /**
     * Role sent with the sign-up: null until a role is chosen, then "1" for member, "2" for doctor
     * and "5" for family, matching the labels the click, popup and spinner handlers set together
     * with it.
     */
    private String partyRoleId;
    private Spinner spinnerUser;
    private ArrayList<String> userRoleList;
    private boolean isDoctors = true;
    private AutoCompleteTextView etSUTeamCode;
    /**
     * Shared backing list for the team dropdown: the adapter built in setTeamData() wraps it, and
     * update() clears and refills it whenever team codes arrive.
     */
    private ArrayList<TeamCodeRawDao> teamCodesList = new ArrayList<>();
    private ArrayAdapter<TeamCodeRawDao> arrayAdapter;
    private LanguageTextView txtLanguage;
    private FeedBackCaptainOrManagerFilterView captainFilter;
    private ManagerCaptainFilter managerCaptainFilter;
    private TextView etSUPlanCode;
    private CountryCodePicker countryCode;
    /**
     * Defaults to "en" and is replaced only when the language picker reports a choice through
     * callBack().
     */
    private String preferredLanguageCode = "en";

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.add_member);
            init();
            setCaptainData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }

    @Override
    public void callBack(int requestCode, Object data) {
        // The requestCode is ignored and data is cast without a check, so anything other than a
        // LanguageDao raises a ClassCastException here that is not caught.
        LanguageDao languageDao = (LanguageDao) data;
        preferredLanguageCode = languageDao.supportedLanguageCode;
    }

    private void init() {
        try {
            // initialing all view variables.
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            btnSignUpCreateAccount = (RippleTextView) findViewById(R.id.btnSignUpCreateAccount);
            llSelectUserSignUp = (LinearLayout) findViewById(R.id.llSelectUserSignUp);
            llSignUpExtAddress = (LinearLayout) findViewById(R.id.llSignUpExtAddress);
            imgArrowExtAddress = (ImageView) findViewById(R.id.imgArrowExtAddress);
            txtAllReadyLogin = (TextView) findViewById(R.id.txtAllReadyLogin);
            txtPrivecyAndPolicy = (TextView) findViewById(R.id.txtPrivecyAndPolicy);

            txtSignUpDoctor = (TextView) findViewById(R.id.txtSignUpDoctor);
            txtSignUpPatient = (TextView) findViewById(R.id.txtSignUpPatient);
            txtSignUpFamily = (TextView) findViewById(R.id.txtSignUpFamily);
            txtSelectUser = (TextView) findViewById(R.id.txtSelectUser);
            etSUUserName = (EditText) findViewById(R.id.etSUUserName);
            txtTermsCond = (TextView) findViewById(R.id.txtTermsCond);

            etSUPhoneNum = (EditText) findViewById(R.id.etSUPhoneNum);
            etSUEmail = (EditText) findViewById(R.id.etSUEmail);
            etSUExternalId = (EditText) findViewById(R.id.etSUExternalId);
            etSUAddress = (EditText) findViewById(R.id.etSUAddress);
            etSUPassword = (EditText) findViewById(R.id.etSUPassword);
            etSUConPassword = (EditText) findViewById(R.id.etSUConPassword);
            etSUFirstName = (EditText) findViewById(R.id.etSUFirstName);
            etSULastName = (EditText) findViewById(R.id.etSULastName);
            llSignUpMain = (ScrollView) findViewById(R.id.llSignUpMain);
            chkSignUpTermsCond = (CheckBox) findViewById(R.id.chkSignUpTermsCond);
            chkSignUpCalling = (CheckBox) findViewById(R.id.chkSignUpCalling);
            chkSignUpWhatsUp = (CheckBox) findViewById(R.id.chkSignUpWhatsUp);
            spinnerUser = (Spinner) findViewById(R.id.spinnerUser);
            etSUTeamCode = (AutoCompleteTextView) findViewById(R.id.etSUTeamCode);
            captainFilter = (FeedBackCaptainOrManagerFilterView)findViewById(R.id.captainFilter);
            txtLanguage = (LanguageTextView)findViewById(R.id.txtLanguageView);
            txtLanguage.setCallBack(this);

            etSUPlanCode = (EditText)findViewById(R.id.etSUPlanCode);
            countryCode = (CountryCodePicker)findViewById(R.id.countryCode);

            // Password type Face.
            etSUPassword.setTypeface(etSUAddress.getTypeface());
            etSUConPassword.setTypeface(etSUAddress.getTypeface());
            etSUExternalId.setTypeface(etSUAddress.getTypeface());
            // setup onclick listeners.
            btnSignUpCreateAccount.setOnClickListener(this);
            txtAllReadyLogin.setOnClickListener(this);
            txtSignUpDoctor.setOnClickListener(this);
            txtSignUpPatient.setOnClickListener(this);
            txtSignUpFamily.setOnClickListener(this);
            txtTermsCond.setOnClickListener(this);
            txtPrivecyAndPolicy.setOnClickListener(this);
            imgArrowExtAddress.setOnClickListener(this);
            txtLanguage.setOnClickListener(this);
            // The calling box starts ticked, so availableForUpdates is sent as true unless the
            // user unticks it.
            chkSignUpCalling.setChecked(true);
            appLoderView.setVisibility(View.GONE);

            // The filter writes the chosen team into the captain view's text view, and
            // getValuesFromUI() later reads its selected teams to pick the member's team id;
            // single selection means at most one team is expected there.
            managerCaptainFilter = new ManagerCaptainFilter(this);
            captainFilter.setType(FeedBackCaptainOrManagerFilterView.TYPE_CAPTAIN);
            managerCaptainFilter.setTeamTextView(captainFilter.getTextView());
            captainFilter.managerCaptainFilter(managerCaptainFilter);
            captainFilter.setHint(getString(R.string.select_team));
            captainFilter.setSingleSelection(true);
            captainFilter.setBackground(getResources().getDrawable(R.drawable.rect_black_border));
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

            // Returning false leaves the touch to the field's own handling, so focus and the
            // cursor still work after the dropdown opens.
            etSUTeamCode.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etSUTeamCode.showDropDown();
                    return false;
                }
            });
            // The team id tag is cleared when the plan code changes, so a team picked earlier
            // must be picked again. Team codes are fetched only when the
            // field loses focus with a non-empty code that differs, ignoring case, from the last
            // one seen. For example, "ABC" followed by "abc" does not fetch again but reopens the
            // dropdown.
            etSUPlanCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        String planCode = etSUPlanCode.getText().toString();
                        if(!planCode.equalsIgnoreCase(lastPlanCode)){
                            lastPlanCode = planCode;
                            etSUTeamCode.setTag(null);
                            // An empty plan code still clears the tag but keeps the old team text
                            // and starts no request.
                            if(planCode.length() > 0) {
                                etSUTeamCode.getText().clear();
                                // The progress dialog shown here is dismissed in update() whatever
                                // the result is.
                                Util.showProDialog(AddMemberActivity.this);
                                preLoginModel.getTeamCodes(planCode);
                                Util.hideKeyboard(llSignUpMain);
                            }
                        } else{
                            etSUTeamCode.showDropDown();
                        }
                    }

                }
            });

            // The dropdown is shown both when the field gains focus and when it loses it.
            etSUTeamCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    etSUTeamCode.showDropDown();
                }
            });
            // The team adapter is bound before the captain list is loaded; both run once, when the
            // screen is built.
            setTeamData();
            getCaptainManagerList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Starts as null, and equalsIgnoreCase(null) is false, so the first plan code always triggers
     * a fetch; update() sets it back to null on a network error so the same code can be fetched
     * again.
     */
    private String lastPlanCode;
    /**
     * Resets all three role buttons to the bordered background and then fills only the tapped one,
     * so exactly one of them appears selected.
     */
    private void selectUserRole(TextView selectTxt) {
        try {
            txtSignUpPatient.setBackgroundResource(R.drawable.green_border_rect_bg);
            txtSignUpDoctor.setBackgroundResource(R.drawable.green_border_rect_bg);
            txtSignUpFamily.setBackgroundResource(R.drawable.green_border_rect_bg);
            selectTxt.setBackgroundResource(R.drawable.greenbg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is stored in alertDialog before any button can be pressed, so the click handler
     * can dismiss it; CLEAR_TOP removes the activities above an existing dashboard before it comes
     * to the front.
     */
    public void goToDashBoard() {
        try {
            alertDialog = Util.showAlertDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(AddMemberActivity.this, DoctorDashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, getString(R.string.sign_up_member_success));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by goToDashBoard() and goToLogin(); each call overwrites it with its own dialog.
     */
    AlertDialog alertDialog = null;
    public void goToLogin() {
        try {
            alertDialog = Util.showAlertDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(AddMemberActivity.this, LoginSignUp.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, getString(R.string.sign_up_success));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, Retry calls this method again with the same UserData, so a device that is
     * still offline just gets a fresh snackbar.
     */
    private void selectPatientDoctor(UserData userData) {
        try {
            if (Util.isDeviceOnline()) {
                preLoginModel.selectPatientDoctor(userData);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llSignUpMain, this, getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        selectPatientDoctor(userData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean emailValilidation(View v, Context context, String email) {
        if (email.trim().length() != 0) {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return true;
            } else {
                Util.showOKSnakBar(context, v,  context.getResources().getString(R.string.email_error_msg));
                return false;
            }
        }
        return true;
    }

    /**
     * The member's id, email, name and mobile are stored in Config before the home activity
     * starts, because that activity is launched with only the uploads-tab flag. The full name is
     * trimmed, so a first name "Ann" with an empty last name is saved as "Ann" rather than "Ann ".
     */
    public void goToUploads(UserData userData) {
        Intent intent = new Intent(this, DoctorHomeActivity.class);
        Config.setUserId(userData.userId);
        Config.setPatientEmail(userData.email);
        String paientFullName = userData.firstName+ " " + userData.lastName;
        PreferenceUtils.setPatientName(paientFullName.trim());
        Config.setPatientName(paientFullName.trim());
        intent.putExtra("isUploadsTab",true);
        Config.setPaitentMobile(userData.mobile);
        JSONObject categoryTabs = new JSONObject(new HashMap<String, String>());
        // Category tabs are reset to an empty JSON object, "{}", for the new member.
        Config.setParamCategoryTabs(categoryTabs.toString());
        startActivity(intent);
        finish();
    }

    /**
     * The spinner position maps to the role id: position 0 is the prompt and clears the role, and
     * position 2, "Family", gives "5".
     */
    private void setSeinerList() {
        try {
            userRoleList = new ArrayList<>();
            userRoleList.add("Please select role");
            userRoleList.add("Member");
            userRoleList.add("Family");
            userRoleList.add("Doctor");
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop_down, userRoleList);
            arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerUser.setAdapter(arrayAdapter);
            spinnerUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        partyRoleId = null;
                    } else if (position == 1) {
                        partyRoleId = "1";
                    } else if (position == 2) {
                        partyRoleId = "5";
                    }else if (position == 3) {
                        partyRoleId = "2";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties and hides the team code field; update() can still write a team name and id into it
     * after a plan code lookup.
     */
    private void setCaptainData() {
        try {
            etSUTeamCode.setText("");
            etSUTeamCode.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hands the team's allowed languages to the picker, which later reports the chosen one through
     * callBack().
     */
    private void setLanguageData(TeamCodeDao teamCodeDao) {
        try {
            txtLanguage.setLanguageList(teamCodeDao.allowedLanguages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The adapter shows each team through its toString(); a pick stores the name as the field's
     * text and the team id as its tag, and the tag is what the terms and privacy pages receive.
     */
    private void setTeamData() {
        try {
            ArrayAdapter<TeamCodeRawDao> arrayAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_textview, teamCodesList);
            etSUTeamCode.setAdapter(arrayAdapter);
            etSUTeamCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayAdapter<TeamCodeRawDao> arrayAdapter01 = (ArrayAdapter) parent.getAdapter();
                    TeamCodeRawDao team = arrayAdapter01.getItem(position);
                    etSUTeamCode.setText(team.name);
                    etSUTeamCode.setTag(team.id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The in-progress flag is set only when a request is actually sent, and update() clears it on
     * any reply. Offline, the flag stays false and Retry only closes the snackbar, so the user has
     * to tap the create button again.
     */
    private void signUp(final UserData userData) {
        try {
            if (!signUpInProgress) {
                if (Util.isDeviceOnline()) {
                    signUpInProgress = true;
                    appLoderView.setVisibility(View.VISIBLE);
                    preLoginModel.signUp(userData);
                } else {
                    final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llSignUpMain, this, getResources().getString(R.string.noInternetMsg));
                    snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.txtSignUpPatient:
                    partyRoleId = "1";
                    selectUserRole(txtSignUpPatient);
                    break;

                case R.id.txtSignUpDoctor:
                    partyRoleId = "2";
                    selectUserRole(txtSignUpDoctor);
                    break;

                case R.id.txtSignUpFamily:
                    partyRoleId = "5";
                    selectUserRole(txtSignUpFamily);
                    break;

                // Runs the normal back handling and then finishes the activity.
                case R.id.llBackHeader:
                    onBackPressed();
                    finish();
                    break;

                case R.id.btnSignUpCreateAccount:
                    // getValuesFromUI() is called twice: validation checks the second read, while
                    // the email default below is written into this first object, which is the one
                    // sent.
                    UserData userData = getValuesFromUI();
                    if (validation(getValuesFromUI())) {
                        if (TextUtils.isEmpty(userData.email)) {
                            // Done only after validation, which skips the email check for an empty
                            // email; the address is the mobile number followed by a fixed domain.
                            userData.email = userData.mobile + "@member.example";
                        }
                        Util.hideKeyBoardMethod(this, llSignUpMain);
                        signUp(userData);
                    }
                    break;

                case R.id.txtAllReadyLogin:
                    Intent intentLogin = new Intent(this, LoginSignUp.class);
                    intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLogin);
                    finish();
                    break;

                case R.id.txtgraphTrendsList:
                    // The clicked view's tag must hold a UserData; it is passed on unchanged.
                    UserData userDataSelectDoctor = (UserData) v.getTag();
                    selectPatientDoctor(userDataSelectDoctor);
                    break;

                case R.id.txtTermsCond:
                    Intent intentTC = new Intent(this, TermsAndConditionActivity.class);
                    intentTC.putExtra("data", Constants.TERMS_AND_CONDITION);
                    // The terms page receives the trimmed plan code and, only when a team has been
                    // picked, its id.
                    intentTC.putExtra("planCode", etSUPlanCode.getText().toString().trim());
                    if(etSUTeamCode.getTag() != null) {
                        intentTC.putExtra("teamCode", etSUTeamCode.getTag().toString());
                    }
                    startActivity(intentTC);
                    break;
                // Each menu item sets the role id and shows the matching label; the listener
                // returns false for every item.
                case R.id.llSelectUserSignUp:
                    PopupMenu menuSetting = new PopupMenu(this, llSelectUserSignUp);
                    MenuInflater inflater = menuSetting.getMenuInflater();
                    inflater.inflate(R.menu.menu_signup, menuSetting.getMenu());
                    menuSetting.show();
                    menuSetting.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            switch (id) {
                                case R.id.action_SignUp_patient:
                                    partyRoleId = "1";
                                    txtSelectUser.setText(getResources().getString(R.string.member));
                                    break;
                                case R.id.action_SignUp_doctor:
                                    partyRoleId = "2";
                                    txtSelectUser.setText(getResources().getString(R.string.doctor));
                                    break;
                                case R.id.action_SignUp_family:
                                    partyRoleId = "5";
                                    txtSelectUser.setText(getResources().getString(R.string.family));
                                    break;
                                default:
                                    return false;
                            }
                            return false;
                        }
                    });
                    break;
                case R.id.txtPrivecyAndPolicy:
                    Intent intentPP = new Intent(this, TermsAndConditionActivity.class);
                    intentPP.putExtra("data", Constants.PRIVACY_POLICY);
                    intentPP.putExtra("planCode", etSUPlanCode.getText().toString().trim());
                    if(etSUTeamCode.getTag() != null) {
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
                    // Adding 180 degrees on each tap flips the arrow with the section's
                    // visibility: 0 becomes 180 when it opens and 360 when it closes again.
                    imgArrowExtAddress.setRotation(imgArrowExtAddress.getRotation() + 180);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards signUp() against a second request; cleared at the start of update().
     */
    boolean signUpInProgress = false;

    /**
     * Text fields are trimmed except the password, which is taken as typed, and the username is
     * set to the phone number. A doctor or associate sends their own id from Config as docterId, a
     * manager or associate sends the first selected team, and any other user sends none. Any
     * exception returns null.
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
            userData.password = etSUPassword.getText().toString();
            userData.preferredLanguageCode = preferredLanguageCode;
            userData.ISDCode = countryCode.getSelectedCountryCode();
            userData.username = etSUPhoneNum.getText().toString().trim();
            userData.partyRoleId = partyRoleId;
            if (Util.isDoctorOrAssociate()) {
                userData.docterId = Config.getDoctorOrFamilyId();
            } else if(Util.isManagerOrAssociate()) {
                ArrayList<String> selectedTeames = managerCaptainFilter.getSelectedTeams();
                if(selectedTeames.size() > 0) {
                    userData.docterId = selectedTeames.get(0);
                }
            }
            userData.planCode = etSUPlanCode.getText().toString().trim();
            userData.availableForUpdates = chkSignUpCalling.isChecked();
            userData.isWhatsAppAllowed = chkSignUpWhatsUp.isChecked();
            return userData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks run in order (first name, mobile, email, password, password match) and stop at the
     * first failure, which shows its own message. Email is checked only when it is not blank; an
     * exception returns false.
     */
    private boolean validation(UserData userData) {
        try {
            if (!Util.firstNameValidation(llSignUpMain, this, userData.firstName)) {
                return false;
            } else if (!Util.mobileNumberValidation(llSignUpMain, this, userData.mobile)) {
                return false;
            } else if (!TextUtils.isEmpty(userData.email.trim()) && !emailValilidation(llSignUpMain, this, userData.email)) {
                return false;
            } else if (!Util.passValidation(llSignUpMain, this, userData.password)) {
                return false;
            } else if (!Util.passRepassValidation(llSignUpMain, this, userData.password, etSUConPassword.getText().toString())) {
                return false;
            } else {
                return true;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view each time the screen resumes, including on return from the terms
        // pages.
        googleNotify(getApplication(), getResources().getString(R.string.sign_up_screen));
    }

    /**
     * Automatic activity tracking is turned off so that only this manual hit is sent for the
     * screen. If the application is not a Cyvorio, the cast fails and the exception is only
     * printed.
     */
    public void googleNotify(Application application, String screenName) {
        try {
            Cyvorio cyvorio = (Cyvorio) application;
            Tracker gTracker = Util.getGoogleAnalyticsTracker(cyvorio.getDefaultAnalyst());
            gTracker.enableAutoActivityTracking(false);
            gTracker.setScreenName(screenName);
            gTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (doctorDialog != null && doctorDialog.isShowing()) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Turns the cached team leads into upload-team entries holding each lead's id, name and email,
     * and feeds them to the manager filter. A null cache or list throws before the filter is fed
     * and before the visibility check, and the exception is only printed. The captain filter is
     * hidden for anyone who is not a manager or associate.
     */
    private void getCaptainManagerList() {
        try {
            UserStarDao starUserList = ApiCachingPreference.getStarUserList();
            MDViewUploadDao mdViewUploadDaoObj = new MDViewUploadDao();
            mdViewUploadDaoObj.teamLeads = new ArrayList<>();
            for (UserStarRawDao userStarRawDao : starUserList.teamLeads) {
                MDViewUploadTeamDao mdViewUploadTeamDaoObj = new MDViewUploadTeamDao();
                mdViewUploadTeamDaoObj.id = userStarRawDao.userId;
                mdViewUploadTeamDaoObj.name = userStarRawDao.name;
                mdViewUploadTeamDaoObj.email = userStarRawDao.email;
                mdViewUploadDaoObj.teamLeads.add(mdViewUploadTeamDaoObj);
            }
            if (mdViewUploadDaoObj != null) {
                managerCaptainFilter.setMembersUpdateData(mdViewUploadDaoObj);
            }
            if (!Util.isManagerOrAssociate()) {
                captainFilter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress flag, the loader and the progress dialog are cleared before the data is
     * examined, so each kind of reply ends the pending state.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            signUpInProgress = false;
            appLoderView.setVisibility(View.GONE);
            Util.dimissProDialog();
            if (data != null && data instanceof UserData) {
                final UserData userData = (UserData) data;
                if (doctorDialog != null)
                    doctorDialog.dismiss();
                // A successful reply opens a dialog whose button moves to the new member's
                // uploads.
                if (userData.success) {
                    Util.showAlertDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToUploads(userData);
                        }
                    }, getString(R.string.member_add_success));


                } else {
                    Util.showOKSnakBar(this, llSignUpMain, userData.error);
                }
            } else if (data != null && data instanceof TeamCodeDao) {
                TeamCodeDao model = (TeamCodeDao) data;
                // Both the backing list and the field's current adapter are emptied before the new
                // codes are added, so codes from an earlier plan never remain.
                teamCodesList.clear();
                if(etSUTeamCode.getAdapter() != null) {
                    ArrayAdapter<TeamCodeRawDao> adapter = (ArrayAdapter) etSUTeamCode.getAdapter();
                    adapter.clear();
                }
                if(model.success) {
                    teamCodesList.addAll(model.teamCodes);
                    if(teamCodesList.size() > 0) {
                        // With several teams the user picks from a new dropdown with the hint
                        // "Select". With exactly one, its name and id are filled in directly and
                        // the adapter is removed so no dropdown appears. With none, the field
                        // keeps the null tag set when the plan code changed.
                        if(teamCodesList.size() > 1) {
                            ArrayAdapter<TeamCodeRawDao> arrayAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_textview, teamCodesList);
                            etSUTeamCode.setAdapter(arrayAdapter);
                            etSUTeamCode.setHint("Select");
                            etSUPlanCode.requestFocus();
                            etSUTeamCode.showDropDown();
                        } else {
                            TeamCodeRawDao rawDao = teamCodesList.get(0);
                            etSUTeamCode.setText(rawDao.name);
                            etSUTeamCode.setTag(rawDao.id);
                            etSUTeamCode.setAdapter(null);
                        }
                    }
                } else{
                    // A failed lookup leaves an adapter over the now empty list, so the dropdown
                    // shows nothing.
                    ArrayAdapter<TeamCodeRawDao> arrayAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_textview, teamCodesList);
                    etSUTeamCode.setAdapter(arrayAdapter);
                }
                // The language list is updated from the reply whether or not the lookup succeeded.
                setLanguageData(model);
            } else if (data != null && data instanceof RetrofitError) {
                // Clearing lastPlanCode makes the next focus change on the plan field fetch the
                // same code again instead of just reopening the dropdown.
                lastPlanCode = null;
                Util.showSnakBar(llSignUpMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // PopupMenu...
    PopupMenu teamCodeMenu;

    /**
     * The popup is created once and reused; its items are rebuilt from teamCodesList on every
     * call, using each team's toString() as the title.
     */
    private void showTeamCodeList() {
        if(teamCodeMenu == null) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popup_signup);
            teamCodeMenu = new PopupMenu(ctw, etSUTeamCode);
        }
        teamCodeMenu.getMenu().clear();
        for(TeamCodeRawDao data : teamCodesList){
            teamCodeMenu.getMenu().add(data.toString());
        }

        teamCodeMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });

        teamCodeMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                TeamCodeRawDao selectedTeam = null;
                for(TeamCodeRawDao data : teamCodesList){
                    // A team matches when its name equals the item title, ignoring case; if no
                    // team matches, the field and its tag stay unchanged.
                    if(data.name.equalsIgnoreCase(menuItem.getTitle().toString())){
                        selectedTeam = data;
                        break;
                    }
                }
                if(selectedTeam != null) {
                    etSUTeamCode.setText(selectedTeam.name);
                    etSUTeamCode.setTag(selectedTeam.id);
                }
                return false;
            }
        });
        // The popup shows the current teams, and a pick stores the name as text and the id as tag,
        // as a dropdown pick does.
        if(teamCodeMenu != null)
            teamCodeMenu.show();
    }
}
