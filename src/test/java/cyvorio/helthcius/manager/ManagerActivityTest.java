/*
 * Checks the dashboard that lists a manager's captains, or an executive's managers, each with a
 * score, and the tap on a row that drills down. Before every test, seedTeams builds the same tree:
 * M1 under E1, captains C1 and C2 under M1, members U1 and U2 under C1, and U3 under C2. Each
 * member has one report, scoring 80, 40 and 100. The static helpers store the login in Config,
 * start ManagerActivity and wait for its team list, and the other test classes in this package
 * reuse them.
 */
package cyvorio.helthcius.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The manager's and executive's dashboards: teams with the scores computed from their members' reports, and the
 * drill-down from a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerActivityTest {
    /**
     * Filled by seedTeams before each test; the executive test adds more users to it.
     */
    private AppServer server;

    @Before
    public void seedTeams() {
        server = Running.server();
        Teams.user(server, "M1", "7", "executiveId", "E1", "Maya");
        Teams.user(server, "C1", "2", "managerId", "M1", "Carl");
        Teams.user(server, "C2", "2", "managerId", "M1", "Cleo");
        Teams.user(server, "U1", "1", "doctorId", "C1", "Uma");
        Teams.user(server, "U2", "1", "doctorId", "C1", "Ugo");
        Teams.user(server, "U3", "1", "doctorId", "C2", "Ulla");
        Teams.report(server, "U1", 1, "Walk", "Exercise", 80);
        Teams.report(server, "U2", 2, "Water", "Habits", 40);
        Teams.report(server, "U3", 1, "Walk", "Exercise", 100);
    }

    /**
     * Writes the manager id and role "7" into Config and saves them, so the activity built next
     * starts with this login.
     */
    static void loginManager(String managerId) {
        Config.setManagerId(managerId);
        Config.setPartyRole("7");
        Config.savePreferences();
    }

    static ManagerActivity open(Intent intent) {
        return Robolectric.buildActivity(ManagerActivity.class, intent).setup().get();
    }

    static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), ManagerActivity.class);
    }

    static RecyclerView list(ManagerActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Waits for the team list to hold the rows, and returns the row at the position, laid out. */
    static View row(ManagerActivity activity, int rows, int position) {
        // The list is built with its page, once the manager home's answer shows the page.
        Running.until(() -> list(activity, R.id.rvManagerTeam) != null && list(activity, R.id.rvManagerTeam).getAdapter() != null
                && list(activity, R.id.rvManagerTeam).getAdapter().getItemCount() == rows);
        // Measuring at exactly 1080 by 1920 and then laying out makes the RecyclerView bind its
        // view holders; before that, findViewHolderForAdapterPosition returns null.
        RecyclerView team = list(activity, R.id.rvManagerTeam);
        team.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        team.layout(0, 0, 1080, 1920);
        return team.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * C2's only member scored 100, and C1's two members scored 80 and 40, so C1 shows (80+40)/2 =
     * 60% with 2 members. The expected order puts the higher score first. The last wait expects
     * two average-parameter entries, as many as the distinct parameters in the seeded reports.
     */
    @Test
    public void managerSeesCaptainsWithTheirMembersScores() {
        loginManager("M1");
        ManagerActivity activity = open(home());

        View first = row(activity, 2, 0);
        assertEquals("Cleo", text(first, R.id.txtManagerTeamName));
        assertEquals("100%", text(first, R.id.txtTotalValue));
        View second = row(activity, 2, 1);
        assertEquals("Carl", text(second, R.id.txtManagerTeamName));
        assertEquals("60%", text(second, R.id.txtTotalValue));
        assertEquals("2", text(second, R.id.txtMemberValue));
        RecyclerView speedometers = list(activity, R.id.rvAverageParameter);
        Running.until(() -> speedometers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void tappingCaptainOpensThatCaptainsDashboard() {
        loginManager("M1");
        ManagerActivity activity = open(home());

        // Row 1 is C1. Tapping it should start DoctorDashboard and store C1 in Config as the
        // doctor-or-family id.
        row(activity, 2, 1).findViewById(R.id.llManagerRow).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", Config.getDoctorOrFamilyId());
    }

    @Test
    public void executiveDrillsFromManagerToThatManagersTeam() {
        // Adds E1 and a second manager, M2, who has no captains, and logs in with role "9" and
        // executive id E1, so the list holds two managers.
        Teams.user(server, "E1", "9", null, null, "Eve");
        Teams.user(server, "M2", "7", "executiveId", "E1", "Milo");
        Config.setExecutiveId("E1");
        Config.setPartyRole("9");
        Config.savePreferences();
        ManagerActivity executive = open(home());

        View manager = row(executive, 2, 0);
        assertEquals("Maya", text(manager, R.id.txtManagerTeamName));
        // 73% fits the mean over M1's three members, (80+40+100)/3 = 73.3, rather than the mean of
        // the two captains' figures, (100+60)/2 = 80.
        assertEquals("73%", text(manager, R.id.txtTotalValue));
        manager.findViewById(R.id.llManagerRow).performClick();

        Intent next = shadowOf(executive).getNextStartedActivity();
        // The tap stores M1 as the manager id, and the started intent then opens M1's own list,
        // with C2 before C1 as on the manager's dashboard.
        assertEquals("M1", Config.getManagerId());
        ManagerActivity team = open(next);
        assertEquals("Cleo", text(row(team, 2, 0), R.id.txtManagerTeamName));
        assertEquals("Carl", text(row(team, 2, 1), R.id.txtManagerTeamName));
    }

    @Test
    public void failedDashboardEndsTheLoader() {
        // M404 is not among the seeded users. The test expects the error view to become visible
        // and the loader to be gone.
        loginManager("M404");
        ManagerActivity activity = open(home());

        View errorView = activity.findViewById(R.id.appErrorView);
        Running.until(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.appLoderView).getVisibility());
    }
}
