/*
 * Checks a member's campaign notification list under Robolectric against an AppServer from
 * Running.server(). Setup seeds two users and one two-option campaign, then stores a session for
 * user 21 in Config. openFromBell reaches the list as a member would, by clicking the home toolbar
 * bell and building the activity from the captured intent. It then lays the window out until rows
 * exist. One test answers the campaign and reopens the list to see the chosen option marked; the
 * other leaves the list and reopens it to find no unseen ids. Both tests detect the server's reply
 * by waiting until notificationAdapter has been replaced.
 */
package cyvorio.helthcius.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.NotificationRVAdapters;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * A member's campaign cards: answering one stores the answer, which the card shows when the list is
 * opened again; leaving the list marks the cards seen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Reassigned before each test, so seeded users and campaigns never carry over between tests.
     */
    private AppServer server;

    @Before
    public void memberWithCampaign() {
        server = Running.server();
        // User 20 gets role 2 and no doctorId; user 21 gets role 1 and doctorId 20, tying user 21
        // to user 20.
        server.data.users.add(user("20", "2", null, "Cara", "Captain"));
        server.data.users.add(user("21", "1", "20", "Mona", "Member"));
        JsonObject campaign = new JsonObject();
        campaign.addProperty("id", "c1");
        campaign.addProperty("name", "Walk");
        campaign.addProperty("description", "Did you walk today?");
        campaign.addProperty("option1", "Yes");
        campaign.addProperty("option2", "No");
        // The captains array names user 20, the same id given as user 21's doctorId and as
        // Config's doctor-or-family id below.
        JsonArray captains = new JsonArray();
        captains.add("20");
        campaign.add("captains", captains);
        server.data.campaigns.add(campaign);
        // The session is set and saved with savePreferences here, before any test builds an
        // activity.
        Config.setUserId("21");
        Config.setDoctorOrFamilyId("20");
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    /**
     * Builds a user record; when doctorId is null the key is left out entirely rather than stored
     * as JSON null, so user 20's record has no doctorId.
     */
    static JsonObject user(String userId, String role, String doctorId, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("partyRoleId", role);
        user.addProperty("firstName", firstName);
        user.addProperty("lastName", lastName);
        if (doctorId != null)
            user.addProperty("doctorId", doctorId);
        return user;
    }

    /** Lays the screen out so the list binds its rows, the way a frame would. */
    static void layOut(View root) {
        // Exact 1080 by 1920 specs give the tree a fixed size; a RecyclerView creates and binds
        // children only during layout, and Robolectric draws no frames, so without this the list
        // has no children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Opens the list from the member home's bell and waits for its first card. */
    private NotificationActivity openFromBell() {
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class).setup().get();
        // Clicking the bell starts an activity; the captured intent is checked to target
        // NotificationActivity before the activity is built from it.
        home.findViewById(R.id.rlToolbarNotification).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvNotiList);
        // Layout is repeated inside the condition because the cards arrive after setup, and a
        // layout done before the reply would leave the list empty.
        Running.until(() -> {
            layOut(activity.getWindow().getDecorView());
            return list.getChildCount() > 0;
        });
        return activity;
    }

    private static int drawnRes(ImageView view) {
        // Reads which resource the ImageView's drawable was created from, letting the tests tell
        // the checked and unchecked radio images apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerIsStoredAndShownOnReopening() {
        NotificationActivity activity = openFromBell();
        // The first adapter is kept so that its replacement can be detected by identity.
        NotificationRVAdapters first = activity.notificationAdapter;
        View card = ((RecyclerView) activity.findViewById(R.id.rvNotiList)).getChildAt(0);
        assertEquals("Walk", ((TextView) card.findViewById(R.id.txtNotificationTitle)).getText().toString());
        assertEquals("Yes", ((TextView) card.findViewById(R.id.txtRadio1)).getText().toString());
        // Option 1 (Yes) is picked before submit, with both clicks going to the first card.
        card.findViewById(R.id.llRadio1).performClick();
        card.findViewById(R.id.txtNotificationSubmit).performClick();
        // The save reply carries the refreshed cards, which replace the list.
        Running.until(() -> activity.notificationAdapter != first);

        NotificationActivity reopened = openFromBell();
        View again = ((RecyclerView) reopened.findViewById(R.id.rvNotiList)).getChildAt(0);
        // After reopening, the first option must show radio_chack and the second radio_unchack,
        // matching the stored answer of option 1.
        assertEquals(R.mipmap.radio_chack, drawnRes(again.findViewById(R.id.imgRadio1)));
        assertEquals(R.mipmap.radio_unchack, drawnRes(again.findViewById(R.id.imgRadio2)));
    }

    @Test
    public void leavingMarksTheCardsSeen() {
        NotificationActivity activity = openFromBell();
        // A task of two activities with NotificationActivity on top is installed on the shadow
        // ActivityManager, so any check of the running tasks during onBackPressed finds this
        // stack.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        task.topActivity = new ComponentName(activity, NotificationActivity.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        NotificationRVAdapters first = activity.notificationAdapter;
        // Before leaving, campaign c1 is the only unseen id.
        assertEquals(Collections.singleton("c1"), first.unseenIds);
        // Back must finish the activity and still replace the adapter, so the wait ensures the
        // server has replied before the list is reopened.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Running.until(() -> activity.notificationAdapter != first);

        NotificationActivity reopened = openFromBell();
        // A list rebuilt from the server has no unseen ids, showing that leaving stored the seen
        // state on the server rather than only changing the old adapter.
        assertTrue(reopened.notificationAdapter.unseenIds.isEmpty());
    }
}
