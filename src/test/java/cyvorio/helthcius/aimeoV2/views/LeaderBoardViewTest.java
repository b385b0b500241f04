package cyvorio.helthcius.aimeoV2.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The member home's leaderboard: the member and team rings drawn from the ranks its service fetched after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardViewTest {

    /** A GH-WALK member (with these settings of its own over the plan's) logs in; the leaderboard its home shows. */
    private static LeaderBoardView logIn(JsonObject settings) throws Exception {
        Running.signUp("2", "Cora", "9000000101", "cora@example.com", "GH-WALK");
        Running.signUp("1", "Ivy", "9000000102", "ivy@example.com", "GH-WALK").add("settings", settings);
        LeaderBoardView board = Running.firstLogin("9000000102", "secret123").appHeaderView.leaderBoardView;
        // Plays Android's part: runs the rank service the leaderboard started, whose answer it then draws.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (new ComponentName(RuntimeEnvironment.getApplication(), RankHeaderService.class).equals(intent.getComponent()))
                Robolectric.buildService(RankHeaderService.class, intent).create().startCommand(0, 1);
        Running.until(() -> Config.getRankHeaderResponse() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return board;
    }

    @Test
    public void hiddenTeamRankHidesTheTeamRingAndShowsTheMemberRing() throws Exception {
        Running.server();
        JsonObject settings = new JsonObject();
        settings.addProperty("hideTeamRank", true);
        LeaderBoardView board = logIn(settings);
        assertEquals(View.VISIBLE, board.findViewById(R.id.userScore).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.teamScore).getVisibility());
    }
}
