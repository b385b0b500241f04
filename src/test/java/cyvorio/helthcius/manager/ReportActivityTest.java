/*
 * Walks a manager from the dashboard into the report screen. The test picks one captain, sets
 * today as both ends of the date range, and compares the CSV written to external storage line by
 * line. openFilter opens a filter's member dialog and lays out its list, and pick drives the date
 * picker behind a calendar field; both run only after the report screen has loaded its two team
 * leads. A second report screen, built from the same intent, checks that both captains are still
 * offered after a report has been made.
 */
package cyvorio.helthcius.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Reports.ReportActivity;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.customViews.CaptainOrManagerFilterView;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The CSV report of chosen teams and dates, opened from the manager's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** Opens the filter's list of teams, laid out. */
    static MDMemberListDialog openFilter(ReportActivity activity, int filterId) {
        ((CaptainOrManagerFilterView) activity.findViewById(filterId)).getTextView().performClick();
        // The filter's tap shows the dialog, and ShadowDialog hands back the most recently shown
        // one.
        MDMemberListDialog dialog = (MDMemberListDialog) ShadowDialog.getLatestDialog();
        dialog.rvTeamMemSel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dialog.rvTeamMemSel.layout(0, 0, 1080, 1920);
        return dialog;
    }

    /** Taps the calendar field and picks the day in its date picker. */
    static void pick(ReportActivity activity, int calendarId, LocalDate day) {
        activity.findViewById(calendarId).findViewById(R.id.llCalendarView).performClick();
        // The picker is added as a fragment transaction; running the pending transactions makes it
        // findable by its tag at once.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The picker takes a zero-based month, so for April, getMonthValue gives 4 and 3 is
        // passed.
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Pressing OK hands the chosen day back to the calendar field.
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
    }

    @Test
    public void reportOfTeamAndDatesHoldsTheServersLinesAndTheTeamsStayListed() throws Exception {
        AppServer server = Running.server();
        Teams.user(server, "M1", "7", null, null, "Maya");
        Teams.user(server, "C1", "2", "managerId", "M1", "Carl");
        Teams.user(server, "C2", "2", "managerId", "M1", "Cleo");
        Teams.user(server, "U1", "1", "doctorId", "C1", "Uma");
        Teams.user(server, "U2", "1", "doctorId", "C1", "Ugo");
        Teams.user(server, "U3", "1", "doctorId", "C2", "Ulla");
        Teams.report(server, "U1", 1, "Walk", "Exercise", 80);
        Teams.report(server, "U2", 2, "Water", "Habits", 40);
        Teams.report(server, "U3", 1, "Walk", "Exercise", 100);
        ManagerActivityTest.loginManager("M1");
        ManagerActivity home = ManagerActivityTest.open(ManagerActivityTest.home());
        // Waits for both captain rows, so the dashboard has loaded before its menu is used.
        ManagerActivityTest.row(home, 2, 0);

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_reports, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        Running.until(() -> report.getTeamLeadList().size() == 2);
        MDMemberListDialog teams = openFilter(report, R.id.captainFilter);
        // The expected CSV holds only C1's members, so the first entry of this list stands for C1.
        teams.rvTeamMemSel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkbName).performClick();
        teams.btnSubmit.performClick();
        pick(report, R.id.fromCalender, LocalDate.now());
        pick(report, R.id.toCalender, LocalDate.now());
        report.findViewById(R.id.llSubmitReport).performClick();

        RecyclerView files = report.findViewById(R.id.rvReport);
        // The report list gains one entry once the file is written; only then is the folder read.
        Running.until(() -> files.getAdapter().getItemCount() == 1);
        File[] csv = new File(Environment.getExternalStorageDirectory(), "CyvoRio/Reports").listFiles();
        // Each row is one member of the chosen team. Total repeats the member's score, and each
        // category column holds the score reported in that category, left empty otherwise. So U1's
        // 80 in Exercise gives "80,80,", and U2's 40 in Habits gives "40,,40".
        assertEquals(Arrays.asList("Team,Member,Total,Exercise,Habits", "Carl,Uma,80,80,", "Carl,Ugo,40,,40"),
                Files.readAllLines(csv[0].toPath()));

        // Builds a fresh screen from the same intent, without waiting for it to load, and expects
        // the filter still to offer both captains.
        ReportActivity again = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        assertEquals(2, openFilter(again, R.id.captainFilter).rvTeamMemSel.getAdapter().getItemCount());
    }
}
