/*
 * Drives the doctor-side screens under Robolectric against a local AppServer that seed() fills
 * before each test: two captains on different teams, two members under the first and one under the
 * second, and four scored reports. Each test builds DoctorDashboard, DoctorNotification or
 * DoctorHomeActivity, lays out its RecyclerView with rows() so that child rows exist, and reads
 * their text. Tapping a member row only records an Intent, so the tests build DoctorHomeActivity
 * themselves from shadowOf(dashboard).getNextStartedActivity(). Three tests go beyond the seeded
 * login: one reports tasks as a member first and runs the report service by hand, and two log in
 * as the second captain through the Login screen.
 */
package cyvorio.helthcius.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.services.ReportParameterService;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.feedback.FeedBackFragment;
import cyvorio.helthcius.patient.homeFragments.HabitCategoryFragment;
import cyvorio.helthcius.preLogin.Login;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import server.AppServer;
import server.MemberTaskRoutes;

/**
 * A doctor's dashboard lists the members who signed up under the doctor, with the scores their reports earned, and
 * a member's row opens that member's view.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDashboardTest {
    /**
     * Set afresh by seed() before each test, so no server data carries over between tests.
     */
    private AppServer server;
    /**
     * UserId of the FW-DESK captain; seed() logs this one in, so DoctorDashboard opens as this
     * doctor unless a test logs in again.
     */
    private String doctor;
    /**
     * Asha's userId, needed after seeding because the calendar test posts her pulse and checks
     * that tapping her row stores her as the user.
     */
    private String asha;
    /**
     * UserId of the GH-YOGA captain, whose only seeded member is Cy; the tests that log in as this
     * doctor expect Cy plus any member they sign up.
     */
    private String yogaDoctor;

    @Before
    public void seed() {
        server = Running.server();
        // Role "2" is the captain role; the password is what a later typed login would have to
        // match.
        doctor = DoctorSeeds.doctor(server, "2", "FW-DESK", "secret12");
        asha = DoctorSeeds.member(server, doctor, "Asha", "Rao", "9000000001");
        String ben = DoctorSeeds.member(server, doctor, "Ben", "Lee", "9000000002");
        yogaDoctor = DoctorSeeds.doctor(server, "2", "GH-YOGA", "secret34");
        // Cy belongs to the other captain, so the first captain's lists must hold only Asha and
        // Ben.
        String other = DoctorSeeds.member(server, yogaDoctor, "Cy", "Other", "9000000003");
        // The final 0 puts every report on today. The scores give Asha a total of 90 and Ben (20 +
        // 80) / 2 = 50, while on Vitals alone Ben has 20.
        DoctorSeeds.report(server, asha, "Vitals", "Pulse", "72", 90, 0);
        DoctorSeeds.report(server, ben, "Vitals", "Pulse", "110", 20, 0);
        DoctorSeeds.report(server, ben, "Habits", "Walk", "1", 80, 0);
        DoctorSeeds.report(server, other, "Vitals", "Pulse", "70", 100, 0);
        // Stores the captain as a login would, so the activities below open as this doctor without
        // going through the Login screen.
        DoctorSeeds.logIn(doctor, "2");
    }

    private DoctorDashboard openDashboard() {
        // An empty Intent is enough because the dashboard takes its doctor from Config rather than
        // from extras.
        DoctorDashboard dashboard = Robolectric.buildActivity(DoctorDashboard.class, new Intent()).setup().get();
        RecyclerView list = patientList(dashboard);
        // Two rows means both of the first captain's members arrived and Cy did not; tests call
        // this before reading any row.
        Running.until(() -> list.getAdapter() != null && rows(list) == 2);
        return dashboard;
    }

    /** The patient list, once the page that holds it has been made; that waits for the dashboard's first answer. */
    private static RecyclerView patientList(DoctorDashboard dashboard) {
        Running.until(() -> dashboard.findViewById(R.id.rvPatientList) != null);
        return dashboard.findViewById(R.id.rvPatientList);
    }

    /** Lays every row out, as on a screen tall enough for them, and counts them. */
    private static int rows(RecyclerView list) {
        // getChildCount counts only rows that have been laid out, so without this exact measure
        // and layout it would stay 0. A 4000 px height leaves room for every row these tests
        // expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    /** Whether the member view's task list, laid out whole, shows the text. */
    private static boolean listShows(DoctorHomeActivity member, String text) {
        // Null until the task page has been attached, hence the guard before laying it out.
        RecyclerView list = member.findViewById(R.id.rvExerciseMain);
        // rows() is called here for its layout step; the text check then walks the whole window,
        // not just this list.
        return list != null && rows(list) > 0 && DoctorSeeds.shows(member, text);
    }

    private static String text(View row, int id) {
        // Expects the id to be a TextView inside the row; a missing id or another view type throws
        // instead of returning false.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorSeesTheirMembersWithTheScoresTheyEarned() {
        DoctorDashboard dashboard = openDashboard();
        RecyclerView list = patientList(dashboard);
        // Rows come in the order Asha, then Ben.
        assertEquals("Asha Rao", text(list.getChildAt(0), R.id.txtPatientName));
        assertEquals("90%", text(list.getChildAt(0), R.id.txtPLScore));
        assertEquals("Ben Lee", text(list.getChildAt(1), R.id.txtPatientName));
        // Ben's 50% is the mean of his Pulse score of 20 and his Walk score of 80.
        assertEquals("50%", text(list.getChildAt(1), R.id.txtPLScore));
        // One speedometer a parameter the members reported: Pulse and Walk.
        RecyclerView averages = dashboard.findViewById(R.id.rvAverageParameter);
        // Cy's Pulse is left out along with Cy. The count is read from the adapter, so no layout
        // is needed here.
        Running.until(() -> averages.getAdapter() != null && averages.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aScoreTileListsTheScoresOfItsCategory() {
        DoctorDashboard dashboard = openDashboard();
        GridLayout tiles = dashboard.findViewById(R.id.gridManagerScore);
        Running.until(() -> tiles.getChildCount() == 2);
        // Total, Habits, Vitals: the tiles leave the total out.
        tiles.getChildAt(1).performClick();
        RecyclerView list = patientList(dashboard);
        // With only Vitals counted, Ben's row reads 20% instead of 50%. The test waits on the text
        // because the list reloads after the tap.
        Running.until(() -> rows(list) == 2 && "20%".equals(text(list.getChildAt(1), R.id.txtPLScore)));
        assertEquals("Ben Lee", text(list.getChildAt(1), R.id.txtPatientName));
        // The categories keep the server's positions, the total first.
        Running.until(() -> Config.getParamCategoryMap() != null && tiles.getChildCount() == 2);
        assertEquals(Integer.valueOf(1), Config.getParamCategoryMap().get("Habits"));
        assertEquals(Integer.valueOf(2), Config.getParamCategoryMap().get("Vitals"));
    }

    @Test
    public void aCategoryPickedFromTheScoreFilterListsItsScores() {
        DoctorDashboard dashboard = openDashboard();
        // The filter opens a PopupMenu, and ShadowPopupMenu keeps the latest one shown.
        dashboard.findViewById(R.id.llScoreFilter).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        MenuItem vitals = null;
        // Finds the item by title rather than by id. If no item is titled Vitals, vitals stays
        // null and the click below receives null.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if ("Vitals".contentEquals(popup.getMenu().getItem(i).getTitle())) {
                vitals = popup.getMenu().getItem(i);
            }
        }
        // Calls the menu's listener directly, with the same item a tap would deliver.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(vitals);
        RecyclerView list = patientList(dashboard);
        Running.until(() -> rows(list) == 2 && "20%".equals(text(list.getChildAt(1), R.id.txtPLScore)));
        // The filter label takes the name of the picked category.
        assertEquals("Vitals", ((TextView) dashboard.findViewById(R.id.txtScoreFilter)).getText().toString());
    }

    @Test
    public void theDoctorsAlertsAreTheMembersReportsThatScoredLow() {
        // No login step here: the activity uses the captain that seed() stored.
        DoctorNotification alerts = Robolectric.buildActivity(DoctorNotification.class).setup().get();
        RecyclerView list = alerts.findViewById(R.id.rvPatientList);
        // Of the first captain's reports only Ben's Pulse, scored 20, is listed; Asha's 90 and
        // Ben's Walk at 80 are not, and Cy's report belongs to another captain.
        Running.until(() -> list.getAdapter() != null && rows(list) == 1);
        assertEquals("Ben Lee reported Pulse 110 (score 20)", text(list.getChildAt(0), R.id.txtNotificationAlertText));
    }

    /** What the member reported on the older home's Vitals page, daysAgo days before today. */
    private void pulse(String value, int daysAgo) {
        // Built in the shape the older home posts: one entry per parameter, with its configured
        // reporting time and first reported value.
        JsonObject pulse = new JsonObject();
        pulse.addProperty("parameterId", "402");
        pulse.addProperty("configuredReportingTimeStr", "08:00:00");
        pulse.addProperty("reportedData1", value);
        JsonArray list = new JsonArray();
        list.add(pulse);
        JsonObject body = new JsonObject();
        body.addProperty("userId", asha);
        // ISO date of today minus daysAgo; for example, 1 gives yesterday's date.
        body.addProperty("contextDate", LocalDate.now().minusDays(daysAgo).toString());
        body.add("parameterList", list);
        DoctorSeeds.post(server, "/v4/parameterData1", body);
    }

    @Test
    public void tappingAMemberOpensThatMembersViewWhoseCalendarShowsThePickedDay() {
        // Different values on the two days, 75 yesterday and 72 today, let the page's date be read
        // from which value it shows.
        pulse("75", 1);
        pulse("72", 0);
        DoctorDashboard dashboard = openDashboard();
        RecyclerView list = patientList(dashboard);
        Running.until(() -> list.getAdapter() != null && rows(list) == 2);
        // The click listener sits on lllistMain inside the row, not on the row view itself.
        list.getChildAt(0).findViewById(R.id.lllistMain).performClick();
        // Robolectric records the start instead of running it, so the activity is built from this
        // Intent below.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping a row also stores that member as Config's user, which is what the member view
        // then loads.
        assertEquals(asha, Config.getUserId());
        DoctorHomeActivity member = Robolectric.buildActivity(DoctorHomeActivity.class, intent).setup().get();
        assertTrue(DoctorSeeds.shows(member, "Asha Rao"));
        // The first tab is the member's tasks by category, asked of the server for the member now stored as the user.
        assertTrue(member.adapter.getItem(0) instanceof ParameterFragments);
        // Today's 72 shows first because the calendar starts on today.
        Running.until(() -> listShows(member, "72"));

        LocalDate yesterday = pickYesterday(member);
        // After yesterday is picked, the list switches to the 75 posted for yesterday.
        Running.until(() -> listShows(member, "75"));
        // The date label must match what DateTimeUtility formats for yesterday.
        assertEquals(DateTimeUtility.doctorHomeDate(yesterday.toString()),
                ((TextView) member.findViewById(R.id.txtToDate)).getText().toString());
    }

    /** Picks yesterday on the member view's calendar. */
    private static LocalDate pickYesterday(DoctorHomeActivity member) {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        member.findViewById(R.id.rlCalendar).performClick();
        // The calendar click adds the dialog through a fragment transaction; running the pending
        // ones makes findFragmentByTag find it.
        member.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) member.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker counts months from zero, so getMonthValue's 1–12 is reduced by one; for
        // example, March becomes 2.
        picker.onDayOfMonthSelected(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        // Selecting a day alone does not deliver the date; pressing OK does.
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        return yesterday;
    }

    /**
     * A GetHealthy member's Pulse and Morning walk, reported for the member home's tasks tab, show in the captain's
     * view of the member (reached after the captain's login) on the day they were reported; a weekly Weight only on
     * its weekday.
     */
    @Test
    public void tasksReportedInTheMemberHomeShowOnTheCaptainsTasksTab() throws Exception {
        // A role "1" member on GH-YOGA, so the yoga captain's list gains Gia beside Cy.
        String gia = Running.signUp("1", "Gia", "9000000081", "gia@example.com", "GH-YOGA").get("userId").getAsString();
        for (String parameter : new String[]{"101", "201"}) {
            JsonObject assign = new JsonObject();
            assign.addProperty("userId", gia);
            assign.addProperty("parameterId", parameter);
            // No frequency is given for these two, unlike the weekly Weight below.
            assign.addProperty("dueTime", "08:00:00");
            DoctorSeeds.post(server, "/parameter/assign", assign);
        }
        // Weight is due weekly, on yesterday's weekday only.
        JsonObject weekly = new JsonObject();
        weekly.addProperty("userId", gia);
        weekly.addProperty("parameterId", "102");
        weekly.addProperty("frequencyUnit", "week");
        weekly.add("weekDays", new JsonArray());
        // Uses the ISO weekday number, 1 for Monday through 7 for Sunday. Taking yesterday's
        // number makes Weight due yesterday but not today.
        weekly.getAsJsonArray("weekDays").add(String.valueOf(LocalDate.now().minusDays(1).getDayOfWeek().getValue()));
        DoctorSeeds.post(server, "/parameter/assign", weekly);
        // Yesterday's pulse as the app's sync sends a value kept on the phone; today's from the tasks tab.
        JsonObject kept = new JsonObject();
        kept.addProperty("parameterId", "101");
        kept.addProperty("parameterName", "Pulse");
        // Because reportedOn is yesterday, this pulse is not among today's reports that the test
        // waits for below.
        kept.addProperty("reportedOn", LocalDate.now().minusDays(1).toString());
        kept.addProperty("configuredReportingTime", "08:00:00");
        kept.addProperty("reportedData1", "75");
        JsonObject sync = new JsonObject();
        sync.addProperty("userId", gia);
        sync.add("nonTaskListReportedData", new JsonArray());
        sync.getAsJsonArray("nonTaskListReportedData").add(kept);
        DoctorSeeds.post(server, "/member/reportParameter", sync);
        // Logs Gia in for the first time and returns her member home.
        MemberHomeActivity home = Running.firstLogin("9000000081", "secret123");
        Running.until(() -> home.findViewById(R.id.etNumber) != null && home.findViewById(R.id.imgYes) != null);
        ((EditText) home.findViewById(R.id.etNumber)).setText("72");
        // The typed 72 is confirmed with imgNumberClick, and imgYes marks the yes/no task done.
        home.findViewById(R.id.imgNumberClick).performClick();
        home.findViewById(R.id.imgYes).performClick();
        // Robolectric queues started services without running them, so each queued start is taken
        // off here. Only ReportParameterService starts are created and run; any others are
        // discarded.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (new ComponentName(RuntimeEnvironment.getApplication(), ReportParameterService.class).equals(started.getComponent()))
                Robolectric.buildService(ReportParameterService.class, started).create().startCommand(0, 1);
        // Two reports for today, the pulse and the walk; the synced pulse from yesterday is not
        // counted.
        Running.until(() -> MemberTaskRoutes.of(server).reports(gia, null, LocalDate.now().toString()).size() == 2);

        // Logging in by mobile as the yoga captain replaces the captain that seed() stored.
        Login login = Running.typeLogin(server.data.user(yogaDoctor).get("mobile").getAsString(), "secret34");
        DoctorDashboard dashboard = Running.open(DoctorDashboard.class, Running.click(login, R.id.txtLgnSignin, DoctorDashboard.class));
        RecyclerView list = patientList(dashboard);
        // The two rows are Cy and Gia.
        Running.until(() -> list.getAdapter() != null && rows(list) == 2);
        // The row order is not relied on, so the row is chosen by name.
        View row = "Gia Tester".equals(text(list.getChildAt(0), R.id.txtPatientName)) ? list.getChildAt(0) : list.getChildAt(1);
        row.findViewById(R.id.lllistMain).performClick();
        DoctorHomeActivity member = Robolectric.buildActivity(DoctorHomeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The first tab, Habits, shows the walk done; the second, Vitals, today's pulse, and yesterday's once picked.
        Running.until(() -> {
            // The Habits fragment sits in frameDoctorMain, and its habitDetails must hold Morning
            // walk reported as Yes.
            Fragment habits = member.getSupportFragmentManager().findFragmentById(R.id.frameDoctorMain);
            return habits instanceof HabitCategoryFragment && ((HabitCategoryFragment) habits).habitDetails.stream()
                    .anyMatch(task -> "Morning walk".equals(task.displayName) && "Yes".equals(task.reportedData1));
        });
        ((ViewGroup) member.findViewById(R.id.llDynamicTab)).getChildAt(1).findViewById(R.id.llTabLayout).performClick();
        // The second child of llDynamicTab is the Vitals tab, and its list must show today's 72.
        Running.until(() -> listShows(member, "Pulse") && listShows(member, "72"));
        // Weight is due only on yesterday's weekday, so it is absent today.
        assertFalse(DoctorSeeds.shows(member, "Weight"));
        pickYesterday(member);
        // Once yesterday is picked, both the synced 75 and the weekly Weight appear.
        Running.until(() -> listShows(member, "75") && listShows(member, "Weight"));
    }

    /** After a GetHealthy doctor's login, a member's view has the feedback tab that plan allows. */
    @Test
    public void aGetHealthyDoctorsMemberViewHasTheFeedbackTab() {
        Login login = Running.typeLogin(server.data.user(yogaDoctor).get("mobile").getAsString(), "secret34");
        DoctorDashboard dashboard = Running.open(DoctorDashboard.class, Running.click(login, R.id.txtLgnSignin, DoctorDashboard.class));
        RecyclerView list = patientList(dashboard);
        // Only Cy belongs to the yoga captain in this test.
        Running.until(() -> list.getAdapter() != null && rows(list) == 1);
        list.getChildAt(0).findViewById(R.id.lllistMain).performClick();
        DoctorHomeActivity member = Robolectric.buildActivity(DoctorHomeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The feedback tab is the fifth page, index 4, of the member view's adapter.
        assertTrue(member.adapter.getItem(4) instanceof FeedBackFragment);
    }
}
