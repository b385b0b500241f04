/*
 * Runs the screens before login against the server from Running.server(). They cover sign-up with
 * a plan and team lookup, family sign-up with picked members, password login for each role, and
 * login by code, including resent codes. They also cover forgot password, the terms pages, and the
 * pledge reached from the member menu. Accounts are created through Running.signUp, and activities
 * are driven through the static helpers open, click, started and typeLogin. Outcomes are checked
 * in three places: the screen reached or the text shown, the values saved in Config, and the user
 * records kept in server.data. The shows and waitForText helpers search the window for visible
 * text, because many results are messages rather than new screens.
 */
package cyvorio.helthcius.preLogin;

import static cyvorio.helthcius.Running.click;
import static cyvorio.helthcius.Running.open;
import static cyvorio.helthcius.Running.signUp;
import static cyvorio.helthcius.Running.started;
import static cyvorio.helthcius.Running.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.PatientData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.DoctorSeeds;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.utility.Constants;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

import server.AppServer;

/**
 * The jobs before login, from the screen the splash opens, against the server replacement: sign-up, password and
 * OTP login, forgot password, and the pledge.
 */
@RunWith(RobolectricTestRunner.class)
public class PreLoginJobsTest {
    private AppServer server;

    @Before
    public void start() {
        server = Running.server();
    }

    /**
     * The view must be a TextView or a subclass such as EditText. Any other view fails with a
     * ClassCastException.
     */
    private static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the given text. isShown()
     * also requires every ancestor to be visible, so text inside a hidden layout does not count.
     * The match is exact: "80" does not match inside "180".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * Repeats the search from the activity's decor view through Running.until until the text
     * shows.
     */
    private static void waitForText(Activity activity, String text) {
        Running.until(() -> shows(activity.getWindow().getDecorView(), text));
    }

    /** Opens the sign-up screen from the start and fills in the names, phone, password and the FitAtWork plan. */
    private static SignUpActivity signUpForm(String firstName, String lastName, String phone, String password) {
        // Each call opens a new start screen from an empty intent and taps through to sign-up.
        LoginSignUp start = open(LoginSignUp.class, new Intent());
        SignUpActivity signUp = open(SignUpActivity.class, click(start, R.id.txtSignUp, SignUpActivity.class));
        type(signUp, R.id.etSUFirstName, firstName);
        type(signUp, R.id.etSULastName, lastName);
        type(signUp, R.id.etSUPhoneNum, phone);
        type(signUp, R.id.etSUPassword, password);
        type(signUp, R.id.etSUConPassword, password);
        TextView planCode = signUp.findViewById(R.id.etSUPlanCode);
        planCode.setText("FitAtWork");
        // leaving the plan code field looks the plan's teams up; its only team is filled in
        planCode.getOnFocusChangeListener().onFocusChange(planCode, false);
        // The lookup result is read from the team field's tag, which must become FW-DESK before
        // the form is used further.
        Running.until(() -> "FW-DESK".equals(signUp.findViewById(R.id.etSUTeamCode).getTag()));
        return signUp;
    }

    @Test
    public void signUpThenLogInLandsOnMemberHome() throws Exception {
        // The captain on team FW-DESK is signed up first. The new member's doctorId must later
        // equal this captain's userId.
        signUp("2", "Cora", "9000000001", "cora@example.com", "FW-DESK");
        SignUpActivity signUp = signUpForm("Mila", "Stone", "9876543210", "walking99");
        type(signUp, R.id.etSUEmail, "mila@example.com");
        // the member's own language, among the plan's
        signUp.findViewById(R.id.txtLanguage).performClick();
        android.widget.PopupMenu languages = ShadowPopupMenu.getLatestPopupMenu();
        // Picks the menu item with id 2 through the popup's listener. The test later expects
        // language "hi" in Config.
        shadowOf(languages).getOnMenuItemClickListener().onMenuItemClick(languages.getMenu().findItem(2));
        ((CheckBox) signUp.findViewById(R.id.chkSignUpTermsCond)).setChecked(true);
        signUp.findViewById(R.id.btnSignUpCreateAccount).performClick();
        // the progress dialog is an AlertDialog too: wait for the answer's dialog
        Running.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button, the sign-up screen must start the start screen
        // again.
        started(signUp, LoginSignUp.class);

        JsonObject member = server.data.userBy("mobile", "9876543210");
        // Sign-up through the form stores party role "1", the role that later opens the member
        // home.
        assertEquals("1", member.get("partyRoleId").getAsString());
        assertEquals(server.data.userBy("mobile", "9000000001").get("userId"), member.get("doctorId"));

        // the first login shows the plan's intro slides, then the member home, which keeps what the login gave: the
        // member's language over the plan's, the plan's feed settings, the captain and the address of the files
        Running.firstLogin("9876543210", "walking99");
        assertEquals(member.get("userId").getAsString(), Config.getUserId());
        assertEquals("1", Config.getPartyRole());
        // "hi" comes from the language picked at sign-up, which takes precedence over the plan's
        // language.
        assertEquals("hi", Config.getLanguage());
        assertTrue(Config.isNewsFeedOn() && Config.isTextFeedsAllowed() && Config.isCommentsAllowed());
        assertEquals(member.get("doctorId").getAsString(), Config.getDoctorOrFamilyId());
        assertEquals(server.baseUrl() + AppServer.FILES_PATH, Config.getImageUrl());
        // The default locale is reset so that a language change in this test does not reach later
        // tests.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Picks the member from the family screen's drop-down by its number, types the names and adds it. */
    private static void addMember(AddFamilyMemberActivity family, JsonObject member, String firstName) {
        // The drop-down is shown and the main looper idled, so its list is filled before any items
        // are compared.
        AutoCompleteTextView number = family.findViewById(R.id.autoCompSUUserName);
        number.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListPopupWindow dropDown = ShadowListPopupWindow.getLatestListPopupWindow();
        // Taps each adapter item whose text equals the member's unique number. With no match
        // nothing is picked, and the add below runs with no member chosen.
        for (int i = 0; i < number.getAdapter().getCount(); i++)
            if (member.get("userUniqueNumber").getAsString().equals(number.getAdapter().getItem(i).toString()))
                dropDown.performItemClick(i);
        type(family, R.id.etFirstNameFamily, firstName);
        type(family, R.id.etLastNameFamily, "Tester");
        // The add button sends the pick with the typed names. A first name that does not match the
        // member's record is refused.
        family.findViewById(R.id.btnAddPatientFamily).performClick();
    }

    @Test
    public void familySignUpWithPickedMembersLogsInToTheirPatientList() throws Exception {
        JsonObject asha = signUp("1", "Asha", "9000000011", "asha@example.com", "FW-DESK");
        JsonObject ben = signUp("1", "Ben", "9000000012", "ben@example.com", "FW-DESK");
        // Asha is assigned Pulse and reports it today in her member home, as the app's sync sends it
        DoctorSeeds.post(server, "/parameter/assign", new JsonParser().parse(String.format("{userId:'%s',parameterId:'101',"
                + "dueTime:'08:00:00'}", asha.get("userId").getAsString())).getAsJsonObject());
        DoctorSeeds.post(server, "/member/reportParameter", new JsonParser().parse(String.format("{userId:'%s',nonTaskListReportedData:"
                + "[{parameterId:'101',reportedOn:'%s',configuredReportingTime:'08:00:00',reportedData1:'80'}]}",
                asha.get("userId").getAsString(), LocalDate.now())).getAsJsonObject());
        SignUpActivity signUp = signUpForm("Fay", "Rao", "9876500000", "family99");
        // Choosing the family option makes the create button open AddFamilyMemberActivity instead
        // of finishing sign-up.
        signUp.findViewById(R.id.txtSignUpFamily).performClick();
        ((CheckBox) signUp.findViewById(R.id.chkSignUpTermsCond)).setChecked(true);
        AddFamilyMemberActivity family = open(AddFamilyMemberActivity.class,
                click(signUp, R.id.btnSignUpCreateAccount, AddFamilyMemberActivity.class));
        // The number field's adapter is set only after the member list arrives, so the test waits
        // before picking.
        Running.until(() -> ((AutoCompleteTextView) family.findViewById(R.id.autoCompSUUserName)).getAdapter() != null);

        RecyclerView picked = family.findViewById(R.id.rvFamilyPatientList);
        addMember(family, asha, "Asha");
        // The second member with a wrong first name is refused with the mismatch message, which
        // leaves one picked row. Retried with the right name, that member becomes the second row.
        addMember(family, ben, "Bob");
        waitForText(family, family.getString(R.string.your_information_did_not_match));
        assertEquals(1, picked.getAdapter().getItemCount());
        addMember(family, ben, "Ben");
        assertEquals(2, picked.getAdapter().getItemCount());
        click(family, R.id.btnSaveFamily, Login.class);
        // Saving goes to Login, and the server stores the account with party role "5".
        assertEquals("5", server.data.userBy("mobile", "9876500000").get("partyRoleId").getAsString());

        PatientList list = open(PatientList.class, click(typeLogin("9876500000", "family99"), R.id.txtLgnSignin, PatientList.class));
        RecyclerView rows = list.findViewById(R.id.rvPatientList);
        // Logging in as this account opens the patient list. The wait for two rows means both
        // picked members came back.
        Running.until(() -> rows.getAdapter().getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (PatientData patient : list.patientListMain)
            names.add(patient.firstName);
        assertTrue(names.contains("Asha") && names.contains("Ben"));

        // Asha's view: her tasks, by the category she reported in today, show what she reported
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The row is chosen by the first member's index in patientListMain, which relies on the
        // adapter showing rows in that list's order.
        rows.findViewHolderForAdapterPosition(names.indexOf("Asha")).itemView.findViewById(R.id.lllistMain).performClick();
        DoctorHomeActivity member = open(DoctorHomeActivity.class, started(list, DoctorHomeActivity.class));
        // The task list may not exist yet, so each poll looks it up, lays it out and checks for
        // both the parameter name and the reported value.
        Running.until(() -> {
            RecyclerView tasks = member.findViewById(R.id.rvExerciseMain);
            if (tasks == null)
                return false;
            tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            tasks.layout(0, 0, 1080, 1920);
            return shows(tasks, "Pulse") && shows(tasks, "80");
        });
    }

    @Test
    public void doctorAndManagerLogInToTheirHomes() throws Exception {
        // The manager is signed up before the captain, and the captain's managerId must equal the
        // manager's userId.
        signUp("7", "Mona", "9000000007", "mona@example.com", "GetHealthy");
        JsonObject captain = signUp("2", "Carl", "9000000002", "carl@example.com", "GH-WALK");
        assertEquals(server.data.userBy("mobile", "9000000007").get("userId"), captain.get("managerId"));

        // The captain logs in by email rather than mobile and lands on DoctorDashboard. Its own
        // userId is then saved as the doctor or family id.
        Login doctor = typeLogin("carl@example.com", "secret123");
        click(doctor, R.id.txtLgnSignin, DoctorDashboard.class);
        assertEquals(captain.get("userId").getAsString(), Config.getDoctorOrFamilyId());

        Login manager = typeLogin("9000000007", "secret123");
        // The account with role "7" logs in to ManagerActivity, and "7" is saved as the party
        // role.
        click(manager, R.id.txtLgnSignin, ManagerActivity.class);
        assertEquals("7", Config.getPartyRole());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheRefusal() throws Exception {
        signUp("1", "Nina", "9000000003", "nina@example.com", "GH-YOGA");
        Login login = typeLogin("9000000003", "not-her-password");
        login.findViewById(R.id.txtLgnSignin).performClick();
        // The refusal text is matched exactly. The login screen must stay open, start nothing and
        // save no user id.
        waitForText(login, "The password does not match this login id.");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Config.getUserId());
    }

    /** From the start, asks for a login code for this mobile; the code screen's intent carries the code sent. */
    private static Intent sendCode(String mobile) {
        // Opens the code sign-in from a new start screen, and the terms box is ticked before
        // sending.
        LoginSignUp start = open(LoginSignUp.class, new Intent());
        SendOtpActivity send = open(SendOtpActivity.class, click(start, R.id.llLoginWithOTP, SendOtpActivity.class));
        type(send, R.id.etSendMobileNumber, mobile);
        ((CheckBox) send.findViewById(R.id.chkMobileTermsCond)).setChecked(true);
        return click(send, R.id.txtMobileLogin, GetOtpActivity.class);
    }

    /** Types the four digits of code into the code screen's boxes. */
    private static void typeCode(GetOtpActivity get, String code) {
        // code needs at least four characters. One character goes into each box, left to right,
        // and any further characters are ignored.
        int[] boxes = {R.id.etGetOtp1, R.id.etGetOtp2, R.id.etGetOtp3, R.id.etGetOtp4};
        for (int i = 0; i < 4; i++)
            type(get, boxes[i], code.substring(i, i + 1));
    }

    @Test
    public void otpLoginTakesOnlyTheIssuedCode() throws Exception {
        JsonObject member = signUp("1", "Omar", "9000000004", "omar@example.com", "GH-WALK");
        Intent codeSent = sendCode("9000000004");
        String code = codeSent.getStringExtra("otpData");
        assertEquals(4, code.length());

        GetOtpActivity get = open(GetOtpActivity.class, codeSent);
        // Builds a different four-digit code by adding one and wrapping: "0412" gives "0413" and
        // "9999" gives "0000". The result never equals the issued code.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        typeCode(get, wrong);
        get.findViewById(R.id.txtLgn).performClick();
        waitForText(get, get.getString(R.string.invalid_otp));
        // A refused code shows the invalid code message and starts no screen. The same screen then
        // takes the right code.
        assertNull(shadowOf(get).getNextStartedActivity());

        typeCode(get, code);
        // The issued code logs the member straight in to MemberHomeActivity and saves its user id.
        click(get, R.id.txtLgn, MemberHomeActivity.class);
        assertEquals(member.get("userId").getAsString(), Config.getUserId());
    }

    @Test
    public void managerLogsInWithACodeToTheManagerHome() throws Exception {
        signUp("7", "Mona", "9000000007", "mona@example.com", "GetHealthy");
        Intent codeSent = sendCode("9000000007");
        String code = codeSent.getStringExtra("otpData");

        GetOtpActivity get = open(GetOtpActivity.class, codeSent);
        typeCode(get, code);
        // The manager's code login ends on ManagerActivity with role "7" saved, as its password
        // login does.
        click(get, R.id.txtLgn, ManagerActivity.class);
        assertEquals("7", Config.getPartyRole());
    }

    @Test
    public void resentCodeReplacesTheFirstOne() throws Exception {
        signUp("1", "Uma", "9000000011", "uma@example.com", "GH-WALK");
        Intent codeSent = sendCode("9000000011");
        String first = codeSent.getStringExtra("otpData");

        GetOtpActivity get = open(GetOtpActivity.class, codeSent);
        get.findViewById(R.id.txtResendOtp).performClick();
        // The main layout is visible again once the resend completes, and only then is the old
        // code typed.
        Running.until(() -> get.findViewById(R.id.rlGetOtpMain).getVisibility() == View.VISIBLE);
        typeCode(get, first);
        get.findViewById(R.id.txtLgn).performClick();
        waitForText(get, get.getString(R.string.invalid_otp));
        // After a resend the first code is refused, and no user id is saved.
        assertNull(Config.getUserId());
    }

    @Test
    public void otpLoginWithoutAnIssuedCodeIsRefused() throws Exception {
        signUp("1", "Pia", "9000000005", "pia@example.com", "GH-WALK");
        // a code the server never sent: the screen's check passes, the server refuses the login
        GetOtpActivity get = open(GetOtpActivity.class, new Intent()
                .putExtra("otpData", "1234").putExtra("mobileData", "9000000005"));
        typeCode(get, "1234");
        get.findViewById(R.id.txtLgn).performClick();
        waitForText(get, "No login code was sent to this mobile number.");
        assertNull(Config.getUserId());
    }

    @Test
    public void forgotPasswordResetsTheStoredPassword() throws Exception {
        JsonObject member = signUp("1", "Rita", "9000000006", "rita@example.com", "GH-YOGA");
        // Empty login fields are enough to reach forgot password.
        Login login = typeLogin("", "");
        ForgotPassword forgot = open(ForgotPassword.class, click(login, R.id.txtLgnForgotPass, ForgotPassword.class));
        type(forgot, R.id.etForgotEmail, "rita@example.com");
        forgot.findViewById(R.id.txtForgotSubmit).performClick();
        // The server record's password changes from the sign-up one, "secret123", and the screen
        // then shows the new password in its message.
        Running.until(() -> !"secret123".equals(member.get("password").getAsString()));
        waitForText(forgot, "Your password has been reset to " + member.get("password").getAsString() + ".");

        Login again = typeLogin("rita@example.com", member.get("password").getAsString());
        // The new password logs in, and this first login lands on the intro slides.
        click(again, R.id.txtLgnSignin, IntroScreenActivity.class);
    }

    @Test
    public void termsShowThePagesOfTheTypedUsersPlan() throws Exception {
        signUp("1", "Tara", "9000000009", "tara@example.com", "FW-DESK");
        Login login = typeLogin("9000000009", "");
        TermsAndConditionActivity terms = open(TermsAndConditionActivity.class, click(login, R.id.txtTermsCond, TermsAndConditionActivity.class));
        WebView page = terms.findViewById(R.id.webView);
        // The expected page address is the service path plus the plan of the typed user's record.
        // Only the mobile is typed, with no password.
        String url = server.baseUrl() + AppServer.SERVICE_PATH + "/policies/FitAtWork/terms";
        Running.until(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void termsForALoginIdOfNoPlanShowTheBuiltInPage() {
        Login login = typeLogin("nobody@example.com", "");
        TermsAndConditionActivity terms = open(TermsAndConditionActivity.class, click(login, R.id.txtTermsCond, TermsAndConditionActivity.class));
        WebView page = terms.findViewById(R.id.webView);
        // A login id with no account falls back to the app's built-in terms address.
        Running.until(() -> Constants.TERMS_AND_CONDITION_URL.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void pledgeFromTheMemberMenuIsSaved() throws Exception {
        JsonObject member = signUp("1", "Sami", "9000000008", "sami@example.com", "GH-WALK");
        // Config is filled in directly instead of logging in, and first launch is cleared, so the
        // true checked at the end comes from the pledge flow.
        Config.setUserId(member.get("userId").getAsString());
        Config.setPartyRole("1");
        Config.savePreferences();
        Config.setFirstTimeLaunch(false);
        MemberHomeActivity home = open(MemberHomeActivity.class, new Intent());
        // A PopupMenu is used only to get an empty Menu, which onPrepareOptionsMenu fills as the
        // home screen would.
        Menu menu = new PopupMenu(home, home.findViewById(android.R.id.content)).getMenu();
        home.onPrepareOptionsMenu(menu);
        MenuItem pledge = null;
        // Finds the item titled Pledge. If no title matches, pledge stays null.
        for (int i = 0; i < menu.size(); i++)
            if ("Pledge".equals(String.valueOf(menu.getItem(i).getTitle())))
                pledge = menu.getItem(i);
        home.onOptionsItemSelected(pledge);
        PladgeScreen screen = open(PladgeScreen.class, started(home, PladgeScreen.class));
        HelpActivity help = open(HelpActivity.class, click(screen, R.id.txtOKPladge, HelpActivity.class));
        // Three Next taps move through the help pages, after which the help screen must start the
        // member home.
        for (int page = 0; page < 3; page++)
            help.findViewById(R.id.llHelpNext).performClick();
        started(help, MemberHomeActivity.class);
        // The server keeps the pledge result on the member's record, and its success flag must be
        // true.
        assertTrue(member.getAsJsonObject("plegeResult").get("success").getAsBoolean());
        assertTrue(Config.isFirstTimeLaunch());
    }
}
