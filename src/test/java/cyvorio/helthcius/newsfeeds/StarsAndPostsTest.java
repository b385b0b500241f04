/*
 * Drives the news-feed screens under Robolectric against an AppServer returned by
 * FeedTestSupport.team(), checking three flows from start to finish. Giving stars reorders the
 * team ranking. The my-posts view shows a seeded post and keeps an edited bio. The options-menu
 * member search leads to that member's posts. Each test gets its own server and calls
 * FeedTestSupport.logIn before building any activity, and each check that depends on a server
 * reply goes through Running.until with a condition lambda rather than a single assertion.
 */
package cyvorio.helthcius.newsfeeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.search.SearchActivity;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * Stars given to a member and the ranking they raise; a member's own posts and bio.
 */
@RunWith(RobolectricTestRunner.class)
public class StarsAndPostsTest {

    /** The ranking of the member's team mates, as the leader board opens it, once it lists name first. */
    private static void rankingShowsFirst(String name) {
        // The extras pick the team-members ranking and the user id it is built for, and the intent
        // is handed to the activity before setup() runs its lifecycle.
        Intent intent = new Intent().putExtra("type", NewsFeedRankingActivity.KEY_TEAM_MEMBERS).putExtra("userId", FeedTestSupport.ANN);
        NewsFeedRankingActivity ranking = Robolectric.buildActivity(NewsFeedRankingActivity.class, intent).setup().get();
        // The condition also requires a second row, so a list holding only one member cannot pass
        // the check on the first row by default.
        Running.until(() -> FeedTestSupport.row(ranking, R.id.rvFeedCreateStar, 1) != null
                && FeedTestSupport.texts(FeedTestSupport.row(ranking, R.id.rvFeedCreateStar, 0)).contains(name));
    }

    @Test
    public void starGivenRaisesMembersRank() {
        // The server handle is kept so the star total can later be read from it directly.
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        // Before any stars are given, Ann Lee must head the ranking; this fixes the starting order
        // that the stars are expected to change.
        rankingShowsFirst("Ann Lee");

        NewsFeedCreateStarActivity stars = Robolectric.buildActivity(NewsFeedCreateStarActivity.class, new Intent()).setup().get();
        Running.until(() -> FeedTestSupport.row(stars, R.id.rvFeedCreateStar, 0) != null);
        // The rating control on the first listed row opens a dialog, which is read back through
        // ShadowDialog.getLatestDialog().
        FeedTestSupport.row(stars, R.id.rvFeedCreateStar, 0).findViewById(R.id.start_rating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fifty option is clicked before the confirm button, so the choice is in place when it
        // is confirmed.
        dialog.findViewById(R.id.txt50).performClick();
        dialog.findViewById(R.id.txtStarOk).performClick();
        // The manager-members endpoint is queried directly until its JSON holds a stars count of
        // 50, proving the dialog's choice reached the server before a new ranking is built.
        Running.until(() -> FeedTestSupport.call(server, "/newsFeed/getManagerMembers", "{\"userId\":\"21\"}").contains("\"stars\":50"));

        // A freshly built ranking must now list Bob Ray first.
        rankingShowsFirst("Bob Ray");
    }

    @Test
    public void myPostsShowMyPostAndSavedBio() {
        AppServer server = FeedTestSupport.team();
        // The post is stored through the postFeed endpoint before login, so it already exists when
        // the my-posts view loads.
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"21\",\"feeds\":[{\"description\":\"Mine\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
        // The "my posts" tab
        home.myPostFragment(FeedTestSupport.ANN, null, false, "Ann Lee", false);
        // Finding imgEdit is not enough: the team name reading Blue shows the profile reply has
        // been applied before the edit button is clicked.
        Running.until(() -> home.findViewById(R.id.imgEdit) != null && ((TextView) home.findViewById(R.id.txtTeamName)).getText().toString().equals("Blue"));
        home.findViewById(R.id.imgEdit).performClick();
        Dialog bio = ShadowDialog.getLatestDialog();
        ((EditText) bio.findViewById(R.id.etBio)).setText("Runs every morning");
        // The saved bio is checked in the server's user record rather than on screen, so saving is
        // proven apart from display.
        bio.findViewById(R.id.txtBioSubmit).performClick();
        // Waiting for the bio key first matters because get on a missing key returns null, and
        // getAsString would then throw.
        Running.until(() -> server.data.user(FeedTestSupport.ANN).has("bio"));
        assertEquals("Runs every morning", server.data.user(FeedTestSupport.ANN).get("bio").getAsString());

        // A second home activity shows that the bio comes back from the server on a fresh load.
        MemberHomeActivity again = Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
        again.myPostFragment(FeedTestSupport.ANN, null, false, "Ann Lee", false);
        Running.until(() -> again.findViewById(R.id.txtBio) != null && ((TextView) again.findViewById(R.id.txtBio)).getText().toString().equals("Runs every morning"));
        GridView grid = again.findViewById(R.id.rvMyPostMain);
        // Exactly one post is expected, the seeded one; the adapter item is cast to FeedListRowDao
        // to read its description.
        Running.until(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Mine", ((FeedListRowDao) grid.getAdapter().getItem(0)).description);
    }

    @Test
    public void searchMembersOpensMembersPosts() {
        AppServer server = FeedTestSupport.team();
        // The post is seeded for user id 22, so the posts screen reached through search has
        // something to list.
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"22\",\"feeds\":[{\"description\":\"Bobs run\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[{\"mediaName\":\"a.jpg\",\"mediaType\":\"image\"}]}]}");
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
        // The options menu is built by hand on a RoboMenu, calling onCreateOptionsMenu and then
        // onPrepareOptionsMenu as the framework would before display.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        // The item is matched by title; if no title matches, search stays null and
        // onOptionsItemSelected receives null.
        MenuItem search = null;
        for (int i = 0; i < menu.size(); i++)
            if ("Search members".contentEquals(menu.getItem(i).getTitle()))
                search = menu.getItem(i);
        home.onOptionsItemSelected(search);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and used to build SearchActivity.
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        SearchActivity searchScreen = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        Running.until(() -> FeedTestSupport.row(searchScreen, R.id.rvSearchMember, 0) != null);
        View bob = FeedTestSupport.row(searchScreen, R.id.rvSearchMember, 0);
        // The first result row holds only Bob Ray's name, so its texts print as a one-element
        // list.
        assertEquals("[Bob Ray]", FeedTestSupport.texts(bob).toString());
        bob.findViewById(R.id.textView).performClick();

        // Clicking the name started the posts screen; its intent is captured the same way and
        // built into NewsFeedMyPostActivity.
        Intent postsIntent = shadowOf(searchScreen).getNextStartedActivity();
        NewsFeedMyPostActivity posts = Robolectric.buildActivity(NewsFeedMyPostActivity.class, postsIntent).setup().get();
        GridView grid = posts.findViewById(R.id.rvMyPostMain);
        Running.until(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Bobs run", ((FeedListRowDao) grid.getAdapter().getItem(0)).description);
    }
}
