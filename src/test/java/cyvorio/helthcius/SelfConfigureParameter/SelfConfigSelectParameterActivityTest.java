/*
 * Drives the member's self-planning screens against the server replacement that Running sets up.
 * The setup signs up and logs in a GetHealthy member, opens the older home's Exercise page through
 * the dashboard, taps its calendar icon and waits for the package screen's two packages. Tests
 * then reach the parameter screen through openHeartCare and find rows by name with row and
 * findRow. Those helpers work only on laid-out views, so each lookup first runs layOut. Results
 * are checked in the server's stored data and in the screens built afterwards.
 */
package cyvorio.helthcius.SelfConfigureParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.services.VideoViewFrequency;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;
import server.MemberTaskRoutes;
import server.NotificationRoutes;

/**
 * A member's own plan from the calendar icon of the older home's Exercise page: a package's parameters ticked and
 * saved stay assigned and join the member's tasks and the older home's page of their category, and opening a
 * parameter's video sends one view count.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfConfigSelectParameterActivityTest {

    /**
     * Kept so tests can read what the app stored, through MemberTaskRoutes and NotificationRoutes.
     */
    private AppServer server;
    /**
     * The userId the server gave the signed-up member, the key for its assignments and view
     * counts.
     */
    private String member;
    private SelfConfigSelectCategoryActivity packages;

    /**
     * A member of the GetHealthy plan, whose settings let its members plan for themselves, logged in, on the older
     * home's Exercise page.
     */
    @Before
    public void memberWithPlan() throws Exception {
        // Must run first: it sets Running's static server, which signUp reads for its URL. It also
        // clears the last test's database and stored data.
        server = Running.server();
        member = Running.signUp("1", "Gita", "9000000031", "gita@example.com", "GH-WALK").get("userId").getAsString();
        Running.firstLogin("9000000031", "secret123");
        HomeActivity home = exercisePage();
        // GetHealthy's settings show the calendar; fitAtWorkMemberHasNoCalendar checks that
        // FitAtWork's hide it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgCalender).getVisibility());
        home.findViewById(R.id.imgCalender).performClick();
        // Read at once, with no wait, so the tap must record the started screen before it returns.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SelfConfigSelectCategoryActivity.class.getName(), intent.getComponent().getClassName());
        packages = Robolectric.buildActivity(SelfConfigSelectCategoryActivity.class, intent).setup().get();
        // The packages come from the server, so the adapter fills only once the main looper has
        // run the answer.
        Running.until(() -> packages.rvSelectExcCat.getAdapter().getItemCount() == 2);
    }

    /** The dashboard's Exercise tile (its second: Appointments, Exercise, Habits, ...) opens the older home there. */
    private static HomeActivity exercisePage() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The tiles are built from a server answer, so the title view is null until then.
        Running.until(() -> dashboard.findViewById(R.id.txtTitleTwo) != null);
        assertEquals("Exercise", ((TextView) dashboard.findViewById(R.id.txtTitleTwo)).getText().toString());
        return Running.open(HomeActivity.class, Running.click(dashboard, R.id.llTwo, HomeActivity.class));
    }

    /**
     * Without a measure and layout pass the RecyclerViews hold no child views, so getChildAt and
     * findRow would find nothing; 1080 by 1920 is a fixed phone-sized window.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the "Heart care" package and opens the parameter screen it starts. */
    private SelfConfigSelectParameterActivity openHeartCare() {
        layOut(packages);
        // Child 0 is the first cell laid out, asserted to be Heart care before it is tapped.
        View cell = packages.rvSelectExcCat.getChildAt(0);
        assertEquals("Heart care", ((TextView) cell.findViewById(R.id.txtGridView)).getText().toString());
        cell.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelfConfigSelectParameterActivity.class.getName(), intent.getComponent().getClassName());
        SelfConfigSelectParameterActivity activity = Robolectric.buildActivity(SelfConfigSelectParameterActivity.class, intent).setup().get();
        // The pager's adapter is set only after the parameters arrive; Heart care's parameters
        // fall into three category tabs.
        Running.until(() -> activity.vpSelfCategory.getAdapter() != null);
        assertEquals(3, activity.vpSelfCategory.getAdapter().getCount());
        return activity;
    }

    /** The row of the named parameter, turning to its category's tab. */
    private static View row(SelfConfigSelectParameterActivity activity, String name) {
        ViewPager pager = activity.vpSelfCategory;
        // Tabs are tried in order and the first match wins. For example, "Blood pressure" on tab 2
        // is found only after tabs 0 and 1 come up empty; null means no tab has it.
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            // Without smooth scrolling the page is in place at once, so the layout right after
            // sees it.
            pager.setCurrentItem(tab, false);
            layOut(activity);
            View found = findRow(pager, name);
            if (found != null)
                return found;
        }
        return null;
    }

    private static View findRow(View view, String name) {
        // Only a RecyclerView's direct children are checked as rows; when none matches, the search
        // goes on with the next sibling of the list.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.txtHabitName);
                // contentEquals compares the CharSequence as it is; isShown skips a row that is
                // hidden itself or sits in a hidden parent.
                if (title != null && name.contentEquals(title.getText()) && list.getChildAt(i).isShown())
                    return list.getChildAt(i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Gives the resource id the check image's drawable was made from, so ticked and unticked can
     * be told apart by mipmap id.
     */
    private static int checkRes(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgCheck)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tickedParameterIsAssignedShownTickedOnReturnAndListedInTheTasksTillUnticked() {
        SelfConfigSelectParameterActivity activity = openHeartCare();
        View walk = row(activity, "Brisk walk");
        assertNotNull(walk);
        assertEquals(R.mipmap.checkbox_uncheck, checkRes(walk));
        walk.findViewById(R.id.imgCheck).performClick();
        assertEquals(View.VISIBLE, activity.imgSaveHome.getVisibility());
        activity.imgSaveHome.performClick();
        // the answer's dialog, after any the login left open
        Running.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "1 added to your plan, 0 removed.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button closes the parameter screen, which the wait on isFinishing confirms.
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Running.until(activity::isFinishing);

        // A fresh screen reloads from the server, so the tick shown here proves the save was
        // stored.
        SelfConfigSelectParameterActivity again = openHeartCare();
        assertEquals(R.mipmap.checkbox_check, checkRes(row(again, "Brisk walk")));
        assertEquals(R.mipmap.checkbox_uncheck, checkRes(row(again, "Blood pressure")));
        // The saved parameter must also show up as a task row on the member home and on the older
        // home's page.
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class).setup().get();
        Running.until(() -> {
            TextView task = home.findViewById(R.id.txtParamName);
            return task != null && "Brisk walk".contentEquals(task.getText());
        });
        HomeActivity exercise = exercisePage();
        Running.until(() -> findRow(exercise.findViewById(R.id.viewpager), "Brisk walk") != null);
        // unticked and saved, it leaves the tasks
        row(again, "Brisk walk").findViewById(R.id.imgCheck).performClick();
        again.imgSaveHome.performClick();
        // Empty means the saved untick removed the one parameter this member had assigned.
        Running.until(() -> MemberTaskRoutes.of(server).assignedParameters(member).isEmpty());
    }

    /** The FitAtWork plan's settings keep its members from planning for themselves: no calendar on the home. */
    @Test
    public void fitAtWorkMemberHasNoCalendar() throws Exception {
        // A second member with a fresh mobile number, because the setup has already signed up
        // Gita.
        Running.signUp("1", "Finn", "9000000032", "finn@example.com", "FW-DESK");
        Running.firstLogin("9000000032", "secret123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.imgCalender).getVisibility());
    }

    @Test
    public void openingAVideoRowSendsOneViewCount() {
        SelfConfigSelectParameterActivity activity = openHeartCare();
        View walk = row(activity, "Brisk walk");
        assertNotNull(walk);
        walk.findViewById(R.id.llHabitClick).performClick();
        assertEquals(View.VISIBLE, walk.findViewById(R.id.llYouTubePlayer).getVisibility());

        // Other services started earlier are recorded too, so intents are taken one by one until
        // VideoViewFrequency's turns up; intents with no component are passed over.
        Intent count = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (count.getComponent() == null || !VideoViewFrequency.class.getName().equals(count.getComponent().getClassName()))
            count = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("101", count.getStringExtra("parameterId"));
        // The test plays Android's part, creating the intent service and handing it the intent.
        Robolectric.buildIntentService(VideoViewFrequency.class, count).create().startCommand(0, 1);
        Running.until(() -> NotificationRoutes.viewCount(server.data, member, "101") > 0);
        // Waiting for a count above zero and then asserting exactly 1 shows that opening the video
        // sent only one count.
        assertEquals(1, NotificationRoutes.viewCount(server.data, member, "101"));
    }
}
