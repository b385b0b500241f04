package com.sendbird.android.sample.aimeo_member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sendbird.android.sample.R;
import com.sendbird.android.sample.main.LoginActivity;
import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.ApiCachingPreference;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat's member picker lists the cached star users and filters them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberSelectionActivityTest {

    @Test
    public void pickerListsCachedUsersAndFiltersByName() {
        Running.server();
        PreferenceUtils.setPartyRole("7");
        ApiCachingPreference.setStarUserList("{\"managers\":[{\"userId\":\"1\",\"name\":\"Mira Manager\"}],"
                + "\"teamLeads\":[{\"userId\":\"2\",\"name\":\"Lee Lead\"}],"
                + "\"memberList\":[{\"userId\":\"3\",\"name\":\"Max Member\"},{\"userId\":\"4\",\"name\":\"Ann Member\"}]}");

        LoginActivity chat = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("userId", "1")).setup().get();
        ArrayList<View> groupButton = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(groupButton, chat.getString(R.string.select_members), View.FIND_VIEWS_WITH_TEXT);
        groupButton.get(0).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        MemberSelectionActivity selection = Robolectric.buildActivity(MemberSelectionActivity.class, picker).setup().get();

        RecyclerView members = selection.findViewById(R.id.rvChatMember);
        assertEquals(4, members.getAdapter().getItemCount());
        ((EditText) selection.findViewById(R.id.etSearchMember)).setText("member");
        assertEquals(2, members.getAdapter().getItemCount());
    }
}
