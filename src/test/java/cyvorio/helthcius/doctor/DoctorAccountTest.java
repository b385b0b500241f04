/*
 * Tests a doctor's own account screens against the in-process AppServer. Before each test a doctor
 * with password secret12 is seeded and logged in, and its id is kept. DoctorResetPassword must
 * refuse a wrong old password and leave the stored one unchanged. DoctorProfile must save edits
 * both on the server and in Config. A member created from the dashboard's Add member item is
 * stored under the doctor, and at its first login it sets a new password before reaching its home.
 */
package cyvorio.helthcius.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.preLogin.IntroScreenActivity;
import cyvorio.helthcius.preLogin.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

/**
 * A doctor's own account: the password change checks the old password on the server, the profile is saved, and a
 * member the doctor adds is stored under the doctor and, at its first login, changes the password chosen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorAccountTest {
    private AppServer server;
    private String doctor;

    @Before
    public void seed() {
        server = Running.server();
        doctor = DoctorSeeds.doctor(server, "2", "GH-WALK", "secret12");
        DoctorSeeds.logIn(doctor, "2");
    }

    /**
     * Fills a form field by id; the id must name an EditText on the given activity, or the cast
     * throws.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithTheServersMessage() {
        DoctorResetPassword screen = Robolectric.buildActivity(DoctorResetPassword.class).setup().get();
        type(screen, R.id.etOldPass, "wrong-one");
        type(screen, R.id.etNewPass, "newpass12");
        type(screen, R.id.etConfirmPass, "newpass12");
        screen.findViewById(R.id.btnUpdatePass).performClick();
        // The server's message must reach the screen, and the stored password must still be the
        // seeded secret12.
        Running.until(() -> DoctorSeeds.shows(screen, "The old password is not correct"));
        assertEquals("secret12", server.data.user(doctor).get("password").getAsString());
    }

    @Test
    public void anEditedProfileIsStoredOnTheServer() {
        DoctorProfile profile = Robolectric.buildActivity(DoctorProfile.class).setup().get();
        type(profile, R.id.etUPFName, "Diana");
        type(profile, R.id.etUPLName, "Doc");
        type(profile, R.id.etUPPhoneNum, "9000000009");
        type(profile, R.id.etUPEmail, "diana@doc.example");
        profile.findViewById(R.id.btnuserUpdateAccount).performClick();
        // The Config first name changes only after the server call returns, so it is what the wait
        // checks before reading the server's copy.
        Running.until(() -> "Diana".equals(Config.getUserFirstName()));
        assertEquals("Diana", server.data.user(doctor).get("firstName").getAsString());
        assertEquals("diana@doc.example", server.data.user(doctor).get("email").getAsString());
    }

    @Test
    public void aMemberAddedByTheDoctorChangesItsPasswordAtItsFirstLogin() {
        DoctorDashboard dashboard = Robolectric.buildActivity(DoctorDashboard.class, new Intent()).setup().get();
        Menu menu = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        // The toolbar menu may not hold the item right after setup, so the wait repeats until find
        // no longer returns null.
        Running.until(() -> find(menu, "Add member") != null);
        dashboard.onOptionsItemSelected(find(menu, "Add member"));
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), intent.getComponent().getClassName());

        AddMemberActivity form = Robolectric.buildActivity(AddMemberActivity.class, intent).setup().get();
        type(form, R.id.etSUFirstName, "Asha");
        type(form, R.id.etSULastName, "Rao");
        type(form, R.id.etSUPhoneNum, "9000000001");
        type(form, R.id.etSUPassword, "member12");
        type(form, R.id.etSUConPassword, "member12");
        form.findViewById(R.id.btnSignUpCreateAccount).performClick();
        // The dialog appears only after the account is created, so the server lookups below can
        // rely on the new row.
        Running.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The member is found by the phone number typed in the form, then checked to be linked to
        // the seeded doctor with party role 1.
        JsonObject member = server.data.userBy("mobile", "9000000001");
        assertNotNull(member);
        assertEquals(doctor, member.get("doctorId").getAsString());
        assertEquals("1", member.get("partyRoleId").getAsString());
        // OK opens the new member's view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the OK button before the started activities
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(form).getNextStartedActivity();
        // Other activities may start before the doctor's home view, so started intents are skipped
        // until DoctorHomeActivity turns up or none remain.
        while (opened != null && !DoctorHomeActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(form).getNextStartedActivity();
        }
        assertNotNull(opened);
        // Opening the member's view switches Config to the new member's id.
        assertEquals(member.get("userId").getAsString(), Config.getUserId());

        // The member's first login shows the intro, then the profile asking only for a new password, as the captain
        // chose the first one; the new one is stored and the next login goes home.
        Login login = Running.typeLogin("9000000001", "member12");
        IntroScreenActivity intro = Running.open(IntroScreenActivity.class, Running.click(login, R.id.txtLgnSignin, IntroScreenActivity.class));
        UserProfile profile = Running.open(UserProfile.class, Running.click(intro, R.id.txtSkip, UserProfile.class));
        // The old-password field is hidden because the member has no password of its own yet to
        // confirm.
        assertEquals(View.GONE, profile.findViewById(R.id.etOldPass).getVisibility());
        type(profile, R.id.etNewPass, "newPass12");
        type(profile, R.id.etConfirmPass, "newPass12");
        profile.findViewById(R.id.btnUpdatePass).performClick();
        // The wait reads the member object fetched earlier from the server's data and passes once
        // its password is the new one.
        Running.until(() -> "newPass12".equals(member.get("password").getAsString()));
        Running.click(Running.typeLogin("9000000001", "newPass12"), R.id.txtLgnSignin, MemberHomeActivity.class);
    }

    /**
     * Menu titles are CharSequence, so contentEquals compares their text; null means no item has
     * that title yet.
     */
    private static MenuItem find(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
