/*
 * Checks that the health profile keeps what is entered. signUpMember stores member U1 both on the
 * local AppServer and in Config as the logged-in member. Tests fill a section through its dialog
 * or the basic-info group, leave the screen with pause().stop(), read the stored profile back
 * through call(), and then reopen the screen to see what it shows. Other tests reach the same
 * profile page inside DoctorHomeActivity, as a doctor or as a family user following a private
 * member through privateProfile(). list() lays an ExpandableListView out so that openSection() and
 * shows() have child rows to search.
 */
package cyvorio.helthcius.helthProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.patient.HealthProfileActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import server.AppServer;

/**
 * The health profile: items added through the sections' dialogs are saved when the screen is left and come back on
 * the next load.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthProfileTest {
    private AppServer server;

    @Before
    public void signUpMember() {
        server = Running.server();
        JsonObject member = new JsonObject();
        // Added straight to the server's users instead of through sign-up; the fixed id U1 is what
        // storedProfile() asks for.
        member.addProperty("userId", "U1");
        member.addProperty("partyRoleId", "1");
        member.addProperty("firstName", "Ann");
        member.addProperty("lastName", "Lee");
        server.data.users.add(member);
        Config.setUserId("U1");
        Config.setPartyRole("1");
        Config.setPatientName("Ann Lee");
        // Saved so that screens opened afterwards read U1 as the member.
        Config.savePreferences();
    }

    /** Calls the server the way the app does and returns its answer. */
    private JsonObject call(String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + path).openConnection();
            connection.setRequestMethod("POST");
            // No Content-Type header is set, unlike in DoctorSeeds.post.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // An answer that is not a JSON object throws IllegalStateException from
                // getAsJsonObject.
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject storedProfile() {
        // Always reads U1; tests on other members pass their own id to call().
        return call("/v4/userProfile", "{\"userId\":\"U1\"}");
    }

    private static ExpandableListView list(Activity activity, int id) {
        Running.until(() -> activity.findViewById(id) != null);
        ExpandableListView list = activity.findViewById(id);
        // An exact 480 × 20000 measure lays out every group and expanded child so getChildAt can
        // reach them. Call list() again after expanding a group.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /** Opens a section's dialog through its "+" and returns it. */
    private static Dialog openSection(ExpandableListView list, String title) {
        // Only laid-out children are searched, so list() must have run first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtHPParent);
            if (name != null && title.contentEquals(name.getText())) {
                list.getChildAt(i).findViewById(R.id.expPlus).performClick();
                // The "+" opens the section's dialog, and ShadowDialog returns the most recent one
                // shown.
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no section " + title);
    }

    /** Picks a type from the dialog's type menu. */
    private static void pick(Dialog dialog, int typeRow, int item) {
        dialog.findViewById(typeRow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Looks the item up by its menu id and hands it to the listener as a tap would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static boolean shows(View view, String text) {
        // Matches a substring and ignores visibility, unlike DoctorSeeds.shows, which needs the
        // exact text on a shown view.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        }
        return false;
    }

    private static boolean has(JsonArray list, String field, String value) {
        // Entries without the field are skipped rather than failing on get.
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getAsJsonObject().has(field) && value.equals(list.get(i).getAsJsonObject().get(field).getAsString()))
                return true;
        return false;
    }

    @Test
    public void allergyAndPastHistoryComeBackOnReopening() {
        // The controller is kept so this same screen can be paused and stopped later.
        ActivityController<HealthProfileActivity> screen = Robolectric.buildActivity(HealthProfileActivity.class).setup();
        Activity activity = screen.get();
        Dialog allergy = openSection(list(activity, R.id.expProfile), activity.getString(R.string.allergies));
        pick(allergy, R.id.llAllergiesType, R.id.action_food);
        ((EditText) allergy.findViewById(R.id.etSpecific)).setText("Peanut");
        allergy.findViewById(R.id.btnSubmit).performClick();

        // Reveals the second list, expMoreList, which holds health history.
        activity.findViewById(R.id.txtHPMore).performClick();
        Dialog history = openSection(list(activity, R.id.expMoreList), activity.getString(R.string.health_history));
        pick(history, R.id.llPHistoryType, R.id.action_diabetes);
        ((EditText) history.findViewById(R.id.etDuration)).setText("5 years");
        history.findViewById(R.id.btnSubmit).performClick();
        // Leaving the screen triggers the save, so the server is read only after this.
        screen.pause().stop();
        // The test waits on the history first, then checks the allergy once. The stored key is
        // specific_allergy, although the saves below send specificAllergy.
        Running.until(() -> has(storedProfile().getAsJsonArray("healthHistories"), "duration", "5 years"));
        assertTrue(has(storedProfile().getAsJsonArray("allergies"), "specific_allergy", "Peanut"));

        // A fresh activity, so whatever it shows has come back from the server.
        Activity again = Robolectric.buildActivity(HealthProfileActivity.class).setup().get();
        Running.until(() -> shows(list(again, R.id.expProfile), "Peanut"));
        again.findViewById(R.id.txtHPMore).performClick();
        ExpandableListView more = list(again, R.id.expMoreList);
        // Group 0 of the more list is expanded, and list() is run again so the child row holding
        // "5 years" is laid out.
        more.expandGroup(0);
        assertTrue(shows(list(again, R.id.expMoreList), "5 years"));
    }

    /** The basic info a member saves without an age (details left empty) comes back on the next load. */
    @Test
    public void basicInfoSavedWithoutAnAgeComesBack() throws Exception {
        // A real sign-up and first login, so this member's profile has no age.
        String userId = Running.signUp("1", "Bela", "9000000041", "bela@example.com", "GH-YOGA").get("userId").getAsString();
        Running.firstLogin("9000000041", "secret123");
        ActivityController<HealthProfileActivity> screen = Robolectric.buildActivity(HealthProfileActivity.class).setup();
        ExpandableListView basic = list(screen.get(), R.id.expProfile);
        // Expanding adds the group's child views; list() runs again to lay them out before
        // findViewById.
        basic.expandGroup(0);
        basic = list(screen.get(), R.id.expProfile);
        ((EditText) basic.findViewById(R.id.txtBIBloodGroup)).setText("B+");
        basic.findViewById(R.id.btnSubmit).performClick();
        screen.pause().stop();
        // profileDetails gains bloodGroup once the save has landed.
        Running.until(() -> call("/v4/userProfile", "{\"userId\":\"" + userId + "\"}").getAsJsonObject("profileDetails").has("bloodGroup"));

        Activity again = Robolectric.buildActivity(HealthProfileActivity.class).setup().get();
        // Expansion and lookup are repeated on every check because the list may be rebuilt when
        // the profile loads.
        Running.until(() -> {
            ExpandableListView shown = list(again, R.id.expProfile);
            shown.expandGroup(0);
            EditText bloodGroup = list(again, R.id.expProfile).findViewById(R.id.txtBIBloodGroup);
            return bloodGroup != null && "B+".equals(bloodGroup.getText().toString());
        });
    }

    /**
     * The member is made private; a family user with this mobile and member edits allowed follows the member, logs in
     * and opens the member's profile page, which has loaded once its private view shows.
     */
    private ActivityController<DoctorHomeActivity> privateProfile(String member, String familyMobile) throws Exception {
        server.data.user(member).addProperty("privateUser", true);
        // A role "5" family user on GH-YOGA who follows the member through familyUserDatas.
        String family = call("/v4/userByTeamCode", "{\"partyRoleId\":\"5\",\"firstName\":\"Fay\",\"mobile\":\"" + familyMobile + "\",\"password\":\"secret123\","
                + "\"teamCodes\":\"GH-YOGA\",\"familyUserDatas\":[{\"user_id\":\"" + member + "\"}]}").get("userId").getAsString();
        JsonObject settings = new JsonObject();
        settings.addProperty("isMemberEditsAllowed", true);
        // The settings object on the family user's server record turns member edits on.
        server.data.user(family).add("settings", settings);
        // The typed login as the family user lands on PatientList.
        PatientList patients = Running.open(PatientList.class, Running.click(Running.typeLogin(familyMobile, "secret123"), R.id.txtLgnSignin, PatientList.class));
        RecyclerView rows = patients.findViewById(R.id.rvPatientList);
        // The single row is the followed member.
        Running.until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.lllistMain).performClick();
        // Built from the Intent the row click started, because Robolectric does not start it.
        ActivityController<DoctorHomeActivity> screen = Robolectric.buildActivity(DoctorHomeActivity.class, Running.started(patients, DoctorHomeActivity.class)).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 of the pager is the profile page, and rlDefault turning visible marks that it has
        // loaded.
        Running.until(() -> profilePage(screen).findViewById(R.id.rlDefault).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static View profilePage(ActivityController<DoctorHomeActivity> screen) {
        // getView is null until the fragment's view is created, which privateProfile waits for
        // before returning.
        return ((HomeViewPagerAdaptor) ((ViewPager) screen.get().findViewById(R.id.viewpager)).getAdapter()).getItem(3).getView();
    }

    /**
     * A family user with member edits allowed saves a private member's name typed with a trailing space, and the email
     * and mobile typed beside it reach the server.
     */
    @Test
    public void nameWithATrailingSpaceIsSavedWithEmailAndMobile() throws Exception {
        String member = Running.signUp("1", "Ann", "9000000042", "ann@example.com", "GH-YOGA").get("userId").getAsString();
        ActivityController<DoctorHomeActivity> screen = privateProfile(member, "9000000043");
        View profile = profilePage(screen);
        ((EditText) profile.findViewById(R.id.etName)).setText("Ann ");
        ((EditText) profile.findViewById(R.id.etEmail)).setText("ann.new@example.com");
        ((EditText) profile.findViewById(R.id.etPhoneNumber)).setText("9000000044");
        // The name keeps its trailing space, and txtSave must be visible to a family user with
        // edits allowed.
        assertTrue(profile.findViewById(R.id.txtSave).isShown());
        profile.findViewById(R.id.txtSave).performClick();
        screen.pause().stop();
        String body = "{\"userId\":\"" + member + "\"}";
        // firstName appears in userDetails once the save has landed.
        Running.until(() -> call("/v4/userProfile", body).getAsJsonObject("userDetails").has("firstName"));
        JsonObject details = call("/v4/userProfile", body).getAsJsonObject("userDetails");
        assertTrue(details.toString(), details.has("email"));
        assertEquals("ann.new@example.com", details.get("email").getAsString());
        assertEquals("9000000044", details.get("mobile").getAsString());
    }

    /** A family user who saves a private member's name keeps the allergy that member had saved. */
    @Test
    public void privateMembersSectionsSurviveTheirNameBeingSaved() throws Exception {
        String member = Running.signUp("1", "Ann", "9000000045", "ann@example.com", "GH-YOGA").get("userId").getAsString();
        String body = "{\"userId\":\"" + member + "\"}";
        // The allergy is saved directly, before the family user opens the profile.
        call("/member/saveMemberProfile", "{\"userId\":\"" + member + "\",\"allergies\":[{\"allergyType\":\"Food\",\"specificAllergy\":\"Peanut\"}]}");
        ActivityController<DoctorHomeActivity> screen = privateProfile(member, "9000000046");
        View profile = profilePage(screen);
        ((EditText) profile.findViewById(R.id.etName)).setText("Ann Lee");
        profile.findViewById(R.id.txtSave).performClick();
        screen.pause().stop();
        // The test waits on lastName, which the saved name "Ann Lee" carries.
        Running.until(() -> call("/v4/userProfile", body).getAsJsonObject("userDetails").has("lastName"));
        // Saving the name must not drop the allergy that was stored earlier.
        assertTrue(has(call("/v4/userProfile", body).getAsJsonArray("allergies"), "specific_allergy", "Peanut"));
    }

    @Test
    public void habitIsSavedUnderItsOwnKey() {
        ActivityController<HealthProfileActivity> screen = Robolectric.buildActivity(HealthProfileActivity.class).setup();
        Dialog habit = openSection(list(screen.get(), R.id.expProfile), screen.get().getString(R.string.habits));
        // Recreational drugs is picked from the habit menu, with a frequency of 2 typed below.
        pick(habit, R.id.llPHistoryType, R.id.action_recreational_drugs);
        ((EditText) habit.findViewById(R.id.etFrequency)).setText("2");
        habit.findViewById(R.id.btnSubmit).performClick();
        screen.pause().stop();
        Running.until(() -> storedProfile().getAsJsonObject("userLifestyleAndHabits").has("drugs_daily_frequency"));
        JsonObject habits = storedProfile().getAsJsonObject("userLifestyleAndHabits");
        assertEquals("2", habits.get("drugs_daily_frequency").getAsString());
        // Another habit's key stays absent, so the value was stored only under the drugs key.
        assertFalse(habits.has("panmasala_daily_frequency"));
    }

    @Test
    public void leavingBeforeTheLoadChangesNothing() {
        // An allergy is already on the server before the screen opens.
        call("/member/saveMemberProfile", "{\"userId\":\"U1\",\"allergies\":[{\"allergyType\":\"Food\",\"specificAllergy\":\"Peanut\"}]}");
        // The network is down when the screen opens, so nothing loads.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on, the ConnectivityManager shadow reports no active network.
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<HealthProfileActivity> screen = Robolectric.buildActivity(HealthProfileActivity.class).setup();
        screen.pause().stop();
        // Waits a full second so that any save made on leaving would have reached the server by
        // the check below.
        long end = System.currentTimeMillis() + 1000;
        Running.until(() -> System.currentTimeMillis() > end);
        // The stored allergy survives, so leaving a screen that never loaded wrote nothing over
        // it.
        assertTrue(has(storedProfile().getAsJsonArray("allergies"), "specific_allergy", "Peanut"));
    }

    @Test
    public void doctorsTabShowsMembersSavedProfile() {
        call("/member/saveMemberProfile", "{\"userId\":\"U1\",\"allergies\":[{\"allergyType\":\"Food\",\"specificAllergy\":\"Peanut\"}]}");
        // Doctor D1 is added to the server and stored in Config, while U1 stays Config's user from
        // signUpMember.
        JsonObject doctor = new JsonObject();
        doctor.addProperty("userId", "D1");
        doctor.addProperty("partyRoleId", "2");
        server.data.users.add(doctor);
        Config.setDoctorOrFamilyId("D1");
        Config.setPartyRole("2");
        Config.savePreferences();
        // Built with no Intent extras, so the member comes from Config.
        DoctorHomeActivity home = Robolectric.buildActivity(DoctorHomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        // Page 3 is the profile page, which must show the Peanut allergy saved for U1.
        Running.until(() -> home.findViewById(R.id.expProfile) != null && shows(list(home, R.id.expProfile), "Peanut"));
    }
}
