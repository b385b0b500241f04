/*
 * Drives the member home's feed tab under Robolectric against the server replacement. Each test
 * seeds the team with FeedTestSupport.team, posts through the server's postFeed route, stores a
 * member as logged in, then builds MemberHomeActivity and polls until row 0 of rvFeedsList shows
 * the expected text. Rows come from FeedTestSupport.row, which binds a new view from the adapter
 * on every call, so a clicked row is one bound copy and later checks bind again. Posts reach the
 * server before the login is stored and before the home is built, so the home's first page already
 * carries them. After an action, a second home is built so that the counts it shows come from what
 * the server kept.
 */
package cyvorio.helthcius.newsfeeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The member home's feed tab: the team's posts, likes and comments, deleting a post.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFeedTest {

    /**
     * setup runs the whole lifecycle up to visible with an empty intent, and each call gives a new
     * activity, so a second call reloads the feed.
     */
    private static MemberHomeActivity home() {
        return Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
    }

    /** The feed's first row, once it shows text. */
    static View firstRow(MemberHomeActivity home, String text) {
        // Polls because the first page arrives in the background; while the adapter is shorter,
        // row gives null, and that keeps the wait going.
        Running.until(() -> {
            View row = FeedTestSupport.row(home, R.id.rvFeedsList, 0);
            return row != null && FeedTestSupport.texts(row).contains(text);
        });
        // Binds position 0 again, so the returned view is a new copy; it shows the checked post
        // only while the list stays unchanged.
        return FeedTestSupport.row(home, R.id.rvFeedsList, 0);
    }

    /**
     * Casts without checking, so an id that names no TextView in the row fails the test at once.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likeAndCommentAreCountedAndShown() {
        AppServer server = FeedTestSupport.team();
        // User 22 (Bob) posts one image post, so Ann, who logs in next, sees a team mate's post on
        // row 0.
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"22\",\"feeds\":[{\"description\":\"Hello\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        View row = firstRow(home, "Hello");
        row.findViewById(R.id.llNfHeart).performClick();
        row.findViewById(R.id.llNfComment).performClick();
        // Robolectric only records started activities, so the comment screen is built by hand from
        // the recorded intent, with its extras.
        Intent commentIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsFeedCommentActivity.class.getName(), commentIntent.getComponent().getClassName());
        NewsFeedCommentActivity comment = Robolectric.buildActivity(NewsFeedCommentActivity.class, commentIntent).setup().get();
        ((EditText) comment.findViewById(R.id.etCommentPost)).setText("well done");
        comment.findViewById(R.id.txtPostComment).performClick();
        // The comment screen finishes after the post is sent; waiting for that keeps the reload
        // below from racing the upload.
        Running.until(comment::isFinishing);

        // A fresh home reads the counts back from the server: one like and one comment, each shown
        // as "1".
        row = firstRow(home(), "Hello");
        assertEquals("1", text(row, R.id.txtNfHeart));
        assertEquals("1", text(row, R.id.txtNfComment));
        // The typed "well done" is expected back as "Well done" after the commenter's name; the
        // row's whole text list is the failure message.
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).stream().anyMatch(text -> text.trim().equals("Ann Lee Well done")));
    }

    @Test
    public void deletedPostStaysGoneOnReload() {
        AppServer server = FeedTestSupport.team();
        // Bob's "Older" is posted before Ann's "Mine", so "Mine" is row 0 and "Older" moves up
        // once it is deleted.
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"22\",\"feeds\":[{\"description\":\"Older\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"b.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"21\",\"feeds\":[{\"description\":\"Mine\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        firstRow(home, "Mine").findViewById(R.id.imgFeedDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtPermissionOk).performClick();
        // Waits for the local list to drop the post before the reload, so the second home sees the
        // finished delete.
        Running.until(() -> FeedTestSupport.texts(FeedTestSupport.row(home, R.id.rvFeedsList, 0)).contains("Older"));

        MemberHomeActivity again = home();
        firstRow(again, "Older");
        // Exactly one row after a fresh load shows that the server removed the post, not only the
        // first screen.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rvFeedsList)).getAdapter().getItemCount());
    }

    @Test
    public void postMadePrivateLeavesFeedAndOpensAsModeratedFromNotification() {
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"22\",\"feeds\":[{\"description\":\"Older\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"b.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"21\",\"feeds\":[{\"description\":\"Mine\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = home();
        // Ann makes her own post private; the confirm dialog's OK sends the change.
        firstRow(home, "Mine").findViewById(R.id.imgFeedPrivate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPermissionOk).performClick();

        // Polls Bob's feed on the server until the private post has left it, before any screen is
        // checked.
        Running.until(() -> !FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager", "{\"userId\":\"22\",\"page\":1,\"size\":20}").contains("Mine"));
        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        MemberHomeActivity bobsHome = home();
        firstRow(bobsHome, "Older");
        // Bob's feed holds only his own "Older": the private post is gone for team mates.
        assertEquals(1, ((RecyclerView) bobsHome.findViewById(R.id.rvFeedsList)).getAdapter().getItemCount());

        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        // Carries the extras a notification opens Ann's posts with, so the screen lists her posts,
        // private ones included.
        Intent notification = new Intent().putExtra("userId", FeedTestSupport.ANN).putExtra("userBName", "Ann Lee").putExtra("ByNotification", true);
        NewsFeedMyPostActivity posts = Robolectric.buildActivity(NewsFeedMyPostActivity.class, notification).setup().get();
        GridView grid = posts.findViewById(R.id.rvMyPostMain);
        Running.until(() -> grid.getAdapter().getCount() == 1);
        // "Older" is Bob's, so the single cell must be Ann's private "Mine", read from the
        // adapter's row object.
        assertEquals("Mine", ((FeedListRowDao) grid.getAdapter().getItem(0)).description);
    }
}
