package cyvorio.helthcius.newsfeeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.preLogin.SplashScreen;
import cyvorio.helthcius.utility.Constants;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.FeedRoutes;

/**
 * A member stars a team mate's post; the captain reposts a member's post from the older feed.
 */
@RunWith(RobolectricTestRunner.class)
public class RepostAndPostStarTest {

    private static MemberHomeActivity home() {
        return Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Bob's post, as the member's task rows send it. */
    private static void bobPosts(AppServer server, String description) {
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"22\",\"feeds\":[{\"description\":\"" + description + "\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
    }

    @Test
    public void starOnTeamMatesPostRaisesItsStarsAndPoints() {
        AppServer server = FeedTestSupport.team();
        bobPosts(server, "Hello");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        MemberFeedTest.firstRow(home, "Hello").findViewById(R.id.imgFeedStar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt50).performClick();
        dialog.findViewById(R.id.txtStarOk).performClick();
        Running.until(() -> FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager",
                "{\"userId\":\"21\",\"page\":1,\"size\":20}").contains("\"stars\":50"));

        // The page shown at first may be the cached one; the server's answer follows it.
        MemberHomeActivity again = home();
        Running.until(() -> "50".equals(text(MemberFeedTest.firstRow(again, "Hello"), R.id.txtNfStar)));
        View row = MemberFeedTest.firstRow(again, "Hello");
        assertTrue(text(row, R.id.txtNfGauge), text(row, R.id.txtNfGauge).startsWith("50 "));
    }

    /** Stores the captain as a login does, with the feed as the home screen, and opens the home the splash picks. */
    private static NewsFeedsListActivity captainsHome() {
        Config.setPartyRole("2");
        Config.setDoctorOrFamilyId(FeedTestSupport.CAPTAIN);
        Config.setUserFirstName("Cora");
        Config.setIsNewsFeedOn(true);
        Config.setIsNewsFeedAsHomeScreen(true);
        Config.setFeedStarOn(true);
        Config.setImageUrl(Constants.DOMAIN_URL + AppServer.FILES_PATH);
        Config.savePreferences();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Running.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsFeedsListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsFeedsListActivity.class, intent).setup().get();
    }

    @Test
    public void captainsRepostTopsTeamFeedAndNotifiesOfTheRepost() {
        AppServer server = FeedTestSupport.team();
        bobPosts(server, "Ran 5 km");
        NewsFeedsListActivity feeds = captainsHome();
        Running.until(() -> FeedTestSupport.row(feeds, R.id.rvFeedsList, 0) != null
                && FeedTestSupport.texts(FeedTestSupport.row(feeds, R.id.rvFeedsList, 0)).contains("Ran 5 km"));
        FeedTestSupport.row(feeds, R.id.rvFeedsList, 0).findViewById(R.id.imgFeedBroadcast).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFeedDescription)).setText("Well done, team");
        ((CheckBox) dialog.findViewById(R.id.chkNotifyAll)).setChecked(true);
        dialog.findViewById(R.id.btnShare).performClick();
        // The team is told of the repost, not of the post it repeats.
        Running.until(() -> !FeedRoutes.notifiedFeeds(server).isEmpty());
        JsonObject top = new JsonParser().parse(FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager",
                "{\"userId\":\"21\",\"page\":1,\"size\":20}")).getAsJsonObject().getAsJsonArray("feedList").get(0).getAsJsonObject();
        assertEquals("Well done, team", top.get("description").getAsString());
        assertEquals(Collections.singletonList(top.get("feedId").getAsString()), FeedRoutes.notifiedFeeds(server));

        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        View row = MemberFeedTest.firstRow(home(), "Well done, team");
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgIsRePosted).getVisibility());
    }
}
