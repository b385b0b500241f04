/*
 * Drives the chat's member picker under Robolectric. Each scenario prepares users, either as a
 * cached star-user list or through Running's sign-ups and login, then opens the chat screen and
 * clicks its select-members or select-member text. It then launches the picker from the intent the
 * chat started, since Robolectric only records started activities and does not open them. The
 * assertions count the picker's rows, check that typed text narrows them, and check that two
 * picked members reach CreateGroupActivity as groupIds.
 */
package com.sendbird.android.sample.aimeo_member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sendbird.android.sample.R;
import com.sendbird.android.sample.main.LoginActivity;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.ApiCachingPreference;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat's member picker lists the cached star users, which the chat's menu entry loads, and filters them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberSelectionActivityTest {

    @Test
    public void pickerListsCachedUsersAndFiltersByName() {
        Running.server();
        PreferenceUtils.setPartyRole("7");
        // Four cached users across managers, teamLeads and memberList, so a count of four below
        // means the picker lists all three groups together.
        ApiCachingPreference.setStarUserList("{\"managers\":[{\"userId\":\"1\",\"name\":\"Mira Manager\"}],"
                + "\"teamLeads\":[{\"userId\":\"2\",\"name\":\"Lee Lead\"}],"
                + "\"memberList\":[{\"userId\":\"3\",\"name\":\"Max Member\"},{\"userId\":\"4\",\"name\":\"Ann Member\"}]}");

        // The userId extra "1" is the same id as the cached manager entry.
        LoginActivity chat = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("userId", "1")).setup().get();
        ArrayList<View> groupButton = new ArrayList<>();
        // Collects every view showing the select_members text; the first one found is taken as the
        // group button.
        chat.getWindow().getDecorView().findViewsWithText(groupButton, chat.getString(R.string.select_members), View.FIND_VIEWS_WITH_TEXT);
        groupButton.get(0).performClick();
        // The chat only records the picker's intent, so the test builds the picker from it itself.
        Intent picker = shadowOf(chat).getNextStartedActivity();
        MemberSelectionActivity selection = Robolectric.buildActivity(MemberSelectionActivity.class, picker).setup().get();

        RecyclerView members = selection.findViewById(R.id.rvChatMember);
        assertEquals(4, members.getAdapter().getItemCount());
        ((EditText) selection.findViewById(R.id.etSearchMember)).setText("member");
        assertEquals(2, members.getAdapter().getItemCount());
    }

    /** After a member's real login, the chat from the options menu lists the team; two picked make a group. */
    @Test
    public void membersGroupPickerListsTheTeamAfterLogin() throws Exception {
        Running.server();
        Running.signUp("2", "Cora", "9000000031", "cora@example.com", "GH-WALK");
        // The ids the server hands back are kept so that the rows for Ann and Bob can be found and
        // picked later.
        String ann = Running.signUp("1", "Ann", "9000000032", "ann@example.com", "GH-WALK").get("userId").getAsString();
        String bob = Running.signUp("1", "Bob", "9000000033", "bob@example.com", "GH-WALK").get("userId").getAsString();
        Running.signUp("1", "Mila", "9000000034", "mila@example.com", "GH-WALK");
        // Logs in as Mila, the last member signed up, by her mobile number.
        MemberHomeActivity home = Running.firstLogin("9000000034", "secret123");
        shadowOf(home).clickMenuItem(cyvorio.helthcius.R.id.action_health_Chat);
        Intent opened = Running.started(home, LoginActivity.class);
        // the plan names no logo, so none is asked of the server
        assertNull(opened.getStringExtra("whiteLabel"));
        LoginActivity chat = Running.open(LoginActivity.class, opened);
        ArrayList<View> groupButton = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(groupButton, chat.getString(R.string.select_members), View.FIND_VIEWS_WITH_TEXT);
        // The group button is clicked only once the star user list has been stored, so that the
        // picker opens with data to list.
        Running.until(() -> PreferenceUtils.getStarUserList() != null);
        groupButton.get(0).performClick();
        MemberSelectionActivity selection = Running.open(MemberSelectionActivity.class, Running.started(chat, MemberSelectionActivity.class));

        RecyclerView members = selection.findViewById(R.id.rvChatMember);
        // the captain and the two team mates
        assertEquals(3, members.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out; without this
        // pass getChildCount is zero and nothing is picked.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 1920);
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < members.getChildCount(); i++) {
            // Reads the id from filteredMembers at the child's index, which assumes the freshly
            // laid-out list shows its rows from position zero in order.
            String userId = selection.filteredMembers.get(i).userId;
            if (userId.equals(ann) || userId.equals(bob)) {
                members.getChildAt(i).performClick();
                picked.add(userId);
            }
        }
        // Both Ann and Bob must have been on screen and clicked; if either row is missing, this
        // count falls below two.
        assertEquals(2, picked.size());
        selection.findViewById(R.id.txtNextButton).performClick();
        // The ids are compared as an ordered list, so groupIds must come in the order the rows
        // were clicked.
        assertEquals(picked, Running.started(selection, CreateGroupActivity.class).getStringArrayListExtra("groupIds"));
    }

    /** FitAtWork allows no member-to-member chat: after a member's login the one-to-one picker lists the captain only. */
    @Test
    public void membersOneToOnePickerListsOnlyTheCaptainWithoutMemberChat() throws Exception {
        Running.server();
        Running.signUp("2", "Carl", "9000000035", "carl@example.com", "FW-DESK");
        Running.signUp("1", "Finn", "9000000036", "finn@example.com", "FW-DESK");
        Running.signUp("1", "Tara", "9000000037", "tara@example.com", "FW-DESK");
        MemberHomeActivity home = Running.firstLogin("9000000037", "secret123");
        shadowOf(home).clickMenuItem(cyvorio.helthcius.R.id.action_health_Chat);
        LoginActivity chat = Running.open(LoginActivity.class, Running.started(home, LoginActivity.class));
        Running.until(() -> PreferenceUtils.getStarUserList() != null);
        ArrayList<View> oneToOne = new ArrayList<>();
        // Uses the singular select_member text, the one-to-one entry, rather than the group
        // button.
        chat.getWindow().getDecorView().findViewsWithText(oneToOne, chat.getString(R.string.select_member), View.FIND_VIEWS_WITH_TEXT);
        oneToOne.get(0).performClick();
        MemberSelectionActivity selection = Running.open(MemberSelectionActivity.class, Running.started(chat, MemberSelectionActivity.class));
        // With Carl, Finn and Tara signed up on the same plan, only one of the three is listed to
        // Tara.
        assertEquals(1, ((RecyclerView) selection.findViewById(R.id.rvChatMember)).getAdapter().getItemCount());
    }
}
