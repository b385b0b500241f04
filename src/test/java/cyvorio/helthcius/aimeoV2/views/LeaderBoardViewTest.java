package cyvorio.helthcius.aimeoV2.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorSeeds;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flepsik.github.com.progress_ring.ProgressRingView;
import server.AppServer;

/**
 * The member home's leaderboard: the member and team rings drawn from the ranks its service fetched after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardViewTest {

    /** Signs up a GH-WALK captain and the member Ivy, with these settings of her own over the plan's. */
    private static JsonObject ivy(JsonObject settings) throws Exception {
        Running.signUp("2", "Cora", "9000000101", "cora@example.com", "GH-WALK");
        JsonObject ivy = Running.signUp("1", "Ivy", "9000000102", "ivy@example.com", "GH-WALK");
        ivy.add("settings", settings);
        return ivy;
    }

    /** Ivy logs in; the leaderboard her home shows, once it has drawn the ranks its service fetched. */
    private static LeaderBoardView leaderBoard() {
        LeaderBoardView board = Running.firstLogin("9000000102", "secret123").appHeaderView.leaderBoardView;
        // Plays Android's part: runs the rank service the leaderboard started.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (new ComponentName(RuntimeEnvironment.getApplication(), RankHeaderService.class).equals(intent.getComponent()))
                Robolectric.buildService(RankHeaderService.class, intent).create().startCommand(0, 1);
        Running.until(() -> Config.getRankHeaderResponse() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return board;
    }

    /** The member reports a green morning walk (catalogue parameter 201) through the server's calls. */
    private static void walk(AppServer server, JsonObject member) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", member.get("userId").getAsString());
        body.addProperty("parameterId", "201");
        body.addProperty("dueTime", "08:00:00");
        JsonObject row = DoctorSeeds.post(server, "/parameter/assign", body).getAsJsonArray("parameterList").get(0).getAsJsonObject();
        row.addProperty("reportedData1", "Yes");
        body.add("parameterList", new JsonArray());
        body.getAsJsonArray("parameterList").add(row);
        DoctorSeeds.post(server, "/member/onlineReportParameter", body);
    }

    @Test
    public void hiddenTeamRankHidesTheTeamRingAndShowsTheMemberRing() throws Exception {
        Running.server();
        JsonObject settings = new JsonObject();
        settings.addProperty("hideTeamRank", true);
        ivy(settings);
        LeaderBoardView board = leaderBoard();
        assertEquals(View.VISIBLE, board.findViewById(R.id.userScore).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.teamScore).getVisibility());
    }

    @Test
    public void teamRingShowsTheTeamsStandingWhenTheMemberLeadsTheTeam() throws Exception {
        AppServer server = Running.server();
        walk(server, ivy(new JsonObject()));
        Running.signUp("2", "Gus", "9000000103", "gus@example.com", "GH-YOGA");
        walk(server, Running.signUp("1", "Gia", "9000000104", "gia@example.com", "GH-YOGA"));
        walk(server, Running.signUp("1", "Hal", "9000000105", "hal@example.com", "GH-YOGA"));
        // Ivy's one walk puts her first in her team, but her team's one walk puts it second of two: no team is below it.
        LeaderBoardView board = leaderBoard();
        assertEquals(0f, ((ProgressRingView) board.findViewById(R.id.teamScore).findViewById(R.id.progressView)).getProgress(), 0f);
    }

    @Test
    public void forcedRefreshKeepsOnePairOfRings() throws Exception {
        Running.server();
        ivy(new JsonObject());
        LeaderBoardView board = leaderBoard();
        board.rankServiceStart(true);
        assertEquals(1, board.getChildCount());
    }
}
