/*
 * Robolectric tests that start the splash activity, wait for the screen it launches, and check
 * which activity class that is. Each test can store a user id and party role through Config and
 * savePreferences before the splash is built. With no stored user the expected screen is
 * LoginSignUp. Roles "1", "2" and "7" expect the member home, the doctor dashboard and the manager
 * activity. openFromSplash then builds the launched screen from the same intent and checks that it
 * put views into its content area.
 */
package cyvorio.helthcius.preLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.manager.ManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher waits, then opens the home of the stored user's role.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void pointAtServer() {
        // The returned server is not kept here; only Running.server() itself runs before each
        // test.
        Running.server();
    }

    /** Starts the splash, lets its delay pass, and opens the screen it launched. */
    private Activity openFromSplash(Class<? extends Activity> expected) {
        // setup() takes the splash through create, start and resume, so any delayed launch is
        // scheduled by the time polling begins.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The splash starts its next screen only after a delay, so this polls. peek leaves the
        // intent queued for getNextStartedActivity on the next line.
        Running.until(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the launched intent so that any extras the splash added reach the opened
        // screen.
        Activity home = Robolectric.buildActivity(expected, intent).setup().get();
        ViewGroup content = home.findViewById(android.R.id.content);
        // An empty content view would mean the screen set no layout during setup.
        assertTrue(content.getChildCount() > 0);
        return home;
    }

    @Test
    public void noStoredUserOpensLoginSignUp() {
        openFromSplash(LoginSignUp.class);
    }

    @Test
    public void memberOpensMemberHome() {
        Config.setUserId("11");
        Config.setPartyRole("1");
        // Saved after both setters, and before the splash is built, so the splash sees the stored
        // pair.
        Config.savePreferences();
        openFromSplash(MemberHomeActivity.class);
    }

    @Test
    public void doctorOpensDoctorDashboard() {
        Config.setDoctorOrFamilyId("12");
        Config.setPartyRole("2");
        Config.savePreferences();
        openFromSplash(DoctorDashboard.class);
    }

    @Test
    public void managerOpensManagerHome() {
        Config.setManagerId("13");
        Config.setPartyRole("7");
        Config.savePreferences();
        openFromSplash(ManagerActivity.class);
    }
}
