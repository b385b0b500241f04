/*
 * Runs star, privacy, delete-with-paging and repost flows under Robolectric against the server
 * replacement, with screens built from recorded intents. Most tests seed the team through
 * FeedTestSupport.team and the post helper, which sends posts the same way the member's task rows
 * do, then open either the member home or the captain's feed list. One test instead signs up two
 * teams and logs in through the login screen. Results are read two ways: from bound rows of
 * rvFeedsList, and from the server's own answer for Ann (user 21) through annsFirstPost. Every
 * wait polls with Running.until, because uploads and page loads finish in the background. The
 * captain's tests store a captain profile first and let the splash screen choose the home.
 */
package cyvorio.helthcius.newsfeeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorDashboard;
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
 * A member stars a team mate's post and deletes one of the member's own; the captain reposts a member's post from
 * the feed and from the post's details.
 */
@RunWith(RobolectricTestRunner.class)
public class RepostAndPostStarTest {

    /**
     * Each call builds and runs a new member home, so a second call reloads its feed from the
     * server.
     */
    private static MemberHomeActivity home() {
        return Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
    }

    /**
     * Unchecked cast; the id must name a TextView inside the bound row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A member's post, as the member's task rows send it. */
    private static void post(AppServer server, String userId, String description) {
        // The description is pasted into the JSON unescaped, so a test must not pass quotes or
        // backslashes in it.
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"" + userId + "\",\"feeds\":[{\"description\":\"" + description + "\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
    }

    /** The first post of Ann's feed, as the server lists it. */
    private static JsonObject annsFirstPost(AppServer server) {
        // Page 1 with size 20 as user 21; every post the tests check sits near the top, so one
        // page is enough.
        String feed = FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager", "{\"userId\":\"21\",\"page\":1,\"size\":20}");
        // Takes feedList[0], the newest post Ann sees; an empty list throws, and inside
        // Running.until the wait keeps polling.
        return new JsonParser().parse(feed).getAsJsonObject().getAsJsonArray("feedList").get(0).getAsJsonObject();
    }

    /** The list's first row, once it shows text. */
    private static View firstRow(Activity screen, String text) {
        // Takes any Activity, because the same list id serves the captain's feed list, the member
        // home and the details screen.
        Running.until(() -> FeedTestSupport.row(screen, R.id.rvFeedsList, 0) != null
                && FeedTestSupport.texts(FeedTestSupport.row(screen, R.id.rvFeedsList, 0)).contains(text));
        return FeedTestSupport.row(screen, R.id.rvFeedsList, 0);
    }

    /** Reposts the row's post with a message, telling the team when notifyAll. */
    private static void repost(View row, String message, boolean notifyAll) {
        // The broadcast icon opens the repost dialog; getLatestDialog gives the dialog that click
        // just showed.
        row.findViewById(R.id.imgFeedBroadcast).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFeedDescription)).setText(message);
        ((CheckBox) dialog.findViewById(R.id.chkNotifyAll)).setChecked(notifyAll);
        // Share sends the repost with the typed message and the state of the notify box.
        dialog.findViewById(R.id.btnShare).performClick();
    }

    /** Stores the captain as a login does, with the feed as the home screen, and opens the home the splash picks. */
    private static NewsFeedsListActivity captainsHome() {
        // No user id is set here; the id stays whatever the login before it stored.
        Config.setPartyRole("2");
        Config.setDoctorOrFamilyId(FeedTestSupport.CAPTAIN);
        Config.setUserFirstName("Cora");
        Config.setIsNewsFeedOn(true);
        Config.setIsNewsFeedAsHomeScreen(true);
        Config.setImageUrl(Constants.DOMAIN_URL + AppServer.FILES_PATH);
        Config.savePreferences();
        // The splash reads the stored profile and starts a home; it may do so later, so the test
        // polls without consuming the intent.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Running.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // With party role 2 and the feed as home screen, the splash must pick the feed list;
        // building from its intent keeps its extras.
        assertEquals(NewsFeedsListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsFeedsListActivity.class, intent).setup().get();
    }

    @Test
    public void starOnTeamMatesPostRaisesItsStarsAndPoints() {
        AppServer server = FeedTestSupport.team();
        post(server, FeedTestSupport.BOB, "Hello");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        // The star shows once the member home has the plan's settings.
        Running.until(() -> MemberFeedTest.firstRow(home, "Hello").findViewById(R.id.llStar).getVisibility() == View.VISIBLE);
        MemberFeedTest.firstRow(home, "Hello").findViewById(R.id.imgFeedStar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the 50 preset before OK, so the server's count must reach exactly 50.
        dialog.findViewById(R.id.txt50).performClick();
        dialog.findViewById(R.id.txtStarOk).performClick();
        // Polls the server until the star is saved, before any screen is reopened.
        Running.until(() -> annsFirstPost(server).get("stars").getAsLong() == 50);

        // The page shown at first may be the cached one; the server's answer follows it.
        MemberHomeActivity again = home();
        Running.until(() -> "50".equals(text(MemberFeedTest.firstRow(again, "Hello"), R.id.txtNfStar)));
        View row = MemberFeedTest.firstRow(again, "Hello");
        // The "50 " prefix, with its space, checks that the gauge begins with the 50 points; "500"
        // or "5" would fail.
        assertTrue(text(row, R.id.txtNfGauge), text(row, R.id.txtNfGauge).startsWith("50 "));
    }

    /** The star dialog's 200 preset gives the post 200 stars. */
    @Test
    public void starPreset200GivesThePost200Stars() {
        AppServer server = FeedTestSupport.team();
        post(server, FeedTestSupport.BOB, "Hello");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        Running.until(() -> MemberFeedTest.firstRow(home, "Hello").findViewById(R.id.llStar).getVisibility() == View.VISIBLE);
        MemberFeedTest.firstRow(home, "Hello").findViewById(R.id.imgFeedStar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt200).performClick();
        dialog.findViewById(R.id.txtStarOk).performClick();
        // Waits for any nonzero count, then asserts 200, so a wrong preset shows its value instead
        // of timing out.
        Running.until(() -> annsFirstPost(server).get("stars").getAsLong() != 0);
        assertEquals(200, annsFirstPost(server).get("stars").getAsLong());
    }

    /**
     * The plan gives stars and make-private: a GetHealthy captain makes a member's post private from the feed list,
     * and the team mates no longer see it; a FitAtWork member sees neither icon on a team mate's post.
     */
    @Test
    public void getHealthyCaptainMakesAPostPrivateAndFitAtWorkMembersSeeNeitherIcon() throws Exception {
        AppServer server = Running.server();
        Running.signUp("2", "Cora", "9000000071", "cora@example.com", "GH-WALK");
        // Bob's sign-up answer gives his user id, which his post needs; Ann's id is kept to ask
        // the server for her feed.
        post(server, Running.signUp("1", "Bob", "9000000072", "bob@example.com", "GH-WALK").get("userId").getAsString(), "Hello");
        String ann = Running.signUp("1", "Ann", "9000000073", "ann@example.com", "GH-WALK").get("userId").getAsString();
        // Logs the captain in through the login screen, which must lead to DoctorDashboard, and
        // opens the feed list from its header.
        DoctorDashboard dashboard = Running.open(DoctorDashboard.class,
                Running.click(Running.typeLogin("9000000071", "secret123"), R.id.txtLgnSignin, DoctorDashboard.class));
        NewsFeedsListActivity feeds = Running.open(NewsFeedsListActivity.class, Running.click(dashboard, R.id.rlHeaderNewsFeed, NewsFeedsListActivity.class));
        View row = firstRow(feeds, "Hello");
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgFeedPrivate).getVisibility());
        row.findViewById(R.id.imgFeedPrivate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPermissionOk).performClick();
        // Ann's feed on the server drops the post once the captain's private request is done.
        Running.until(() -> !FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager", "{\"userId\":\"" + ann + "\",\"page\":1,\"size\":20}").contains("Hello"));

        // A second team with its own plan code; Finn's login stores that team's plan settings.
        Running.signUp("2", "Carl", "9000000074", "carl@example.com", "FW-DESK");
        post(server, Running.signUp("1", "Tara", "9000000075", "tara@example.com", "FW-DESK").get("userId").getAsString(), "Desk stretch");
        Running.signUp("1", "Finn", "9000000076", "finn@example.com", "FW-DESK");
        Running.firstLogin("9000000076", "secret123");
        row = firstRow(Running.open(NewsFeedsListActivity.class, new Intent()), "Desk stretch");
        // Both the star row and the private icon must be hidden on Tara's post for a member of
        // this team.
        assertEquals(View.GONE, row.findViewById(R.id.llStar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imgFeedPrivate).getVisibility());
    }

    @Test
    public void postDeletedOnFirstPageStaysGoneWhenNextPageLoads() {
        AppServer server = FeedTestSupport.team();
        // Bob's 21 posts plus Ann's make 22, so the feed runs past its first page; Ann's, posted
        // last, is row 0.
        for (int i = 1; i <= 21; i++)
            post(server, FeedTestSupport.BOB, "Run " + i);
        post(server, FeedTestSupport.ANN, "Mine");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        MemberFeedTest.firstRow(home, "Mine").findViewById(R.id.imgFeedDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPermissionOk).performClick();
        // Polls the server until its newest post is no longer "Mine", so the delete is done before
        // paging.
        Running.until(() -> !"Mine".equals(annsFirstPost(server).get("description").getAsString()));

        // Scrolled to the end of the first page, the list asks for the next one (the oldest post).
        RecyclerView list = home.findViewById(R.id.rvFeedsList);
        // Scrolling alone would not ask for the next page; the explicit layout gives the list a
        // size, which it otherwise lacks, so it lays out rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 1080, 1920);
        // The item count is read again on each poll because it grows when the next page arrives;
        // the last row must be "Run 1".
        Running.until(() -> FeedTestSupport.texts(FeedTestSupport.row(home, R.id.rvFeedsList, list.getAdapter().getItemCount() - 1)).contains("Run 1"));
        // Row 0's first text must be "Run 21", the newest post left once "Mine" is gone.
        assertEquals("Run 21", FeedTestSupport.texts(FeedTestSupport.row(home, R.id.rvFeedsList, 0)).get(0));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            assertFalse(FeedTestSupport.texts(FeedTestSupport.row(home, R.id.rvFeedsList, i)).contains("Mine"));
    }

    @Test
    public void captainsRepostTopsTeamFeedAndNotifiesOfTheRepost() {
        AppServer server = FeedTestSupport.team();
        post(server, FeedTestSupport.BOB, "Ran 5 km");
        NewsFeedsListActivity feeds = captainsHome();
        repost(firstRow(feeds, "Ran 5 km"), "Well done, team", true);
        // The team is told of the repost, not of the post it repeats.
        Running.until(() -> !FeedRoutes.notifiedFeeds(server).isEmpty());
        // Ann's newest post is now the repost, with the captain's message as its description.
        JsonObject top = annsFirstPost(server);
        assertEquals("Well done, team", top.get("description").getAsString());
        // Exactly one feed was notified, and its id is the repost's, not Bob's original.
        assertEquals(Collections.singletonList(top.get("feedId").getAsString()), FeedRoutes.notifiedFeeds(server));

        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        View row = MemberFeedTest.firstRow(home(), "Well done, team");
        // Ann's home marks the row as a repost.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgIsRePosted).getVisibility());
    }

    @Test
    public void captainRepostsFromThePostsDetails() {
        AppServer server = FeedTestSupport.team();
        post(server, FeedTestSupport.BOB, "Ran 5 km");
        NewsFeedsListActivity feeds = captainsHome();
        // Tapping the poster's header opens that member's posts, recorded as a started activity
        // and built here from its intent.
        firstRow(feeds, "Ran 5 km").findViewById(R.id.llNfUserHeader).performClick();
        NewsFeedMyPostActivity posts = Robolectric.buildActivity(NewsFeedMyPostActivity.class, shadowOf(feeds).getNextStartedActivity()).setup().get();
        GridView grid = posts.findViewById(R.id.rvMyPostMain);
        Running.until(() -> grid.getAdapter().getCount() == 1);
        // getView with no recycled view builds and binds the grid's first cell without layout, so
        // its image can be clicked.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgMyFeed).performClick();
        NewsFeedDetailsActivity details = Robolectric.buildActivity(NewsFeedDetailsActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
        // The details screen lists the post under the same list id, so firstRow finds it; notify
        // is off here.
        repost(firstRow(details, "Ran 5 km"), "Keep going", false);

        // Polls until Ann's newest post carries the captain's message, then checks the server
        // marks it as reposted.
        Running.until(() -> "Keep going".equals(annsFirstPost(server).get("description").getAsString()));
        assertTrue(annsFirstPost(server).get("isReposted").getAsBoolean());
    }
}
