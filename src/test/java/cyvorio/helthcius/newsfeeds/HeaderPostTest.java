package cyvorio.helthcius.newsfeeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.newsfeeds.fucntionality.UploadService;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.preLogin.IntroScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.AppServer;

/**
 * The captain posts from the header of the feed list; the upload service reports back and the list shows the post.
 * A member's header post reaches the team. A member's search row, opened before any feed has come, clears with its
 * icon or a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderPostTest {

    /** Posts a text from the list's header through the create screen, and lets the upload service run the upload. */
    private static void postFromHeader(NewsFeedsListActivity list, String text) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<UploadService> upload = Robolectric.buildService(UploadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), upload.get().onBind(null));
        list.findViewById(R.id.rlHeaderFeedCreate).performClick();
        NewsFeedCreateActivity create = Robolectric.buildActivity(NewsFeedCreateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        create.findViewById(R.id.btnNext).performClick();
        Running.until(() -> create.findViewById(R.id.etDescription) != null);
        ((EditText) create.findViewById(R.id.etDescription)).setText(text);
        // Done posts once the background the text is drawn on has loaded.
        Intent[] start = new Intent[1];
        Running.until(() -> {
            create.findViewById(R.id.txtDone).performClick();
            start[0] = shadowOf(app).getNextStartedService();
            // the binding's intent is recorded too, without the post
            return start[0] != null && start[0].hasExtra(UploadService.INTENT_TRANSFER_OPERATION)
                    && UploadService.class.getName().equals(start[0].getComponent().getClassName());
        });
        upload.get().onStartCommand(start[0], 0, 1);
    }

    @Test
    public void headerPostAppearsAtTopOfCaptainsFeedList() {
        FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.CAPTAIN, "Cora");
        Config.setPartyRole("2");
        Config.savePreferences();
        Application app = RuntimeEnvironment.getApplication();
        NewsFeedsListActivity list = Robolectric.buildActivity(NewsFeedsListActivity.class, new Intent()).setup().get();
        postFromHeader(list, "Team walk at noon");

        // The service's report reaches the list through the upload receiver the manifest declares; the list reloads
        // two seconds later.
        Running.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> sent.getComponent() != null
                && sent.getComponent().getClassName().equals(NewsFeedsListActivity.UploadReceiver.class.getName())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Running.until(() -> {
            View row = FeedTestSupport.row(list, R.id.rvFeedsList, 0);
            return row != null && FeedTestSupport.texts(row).contains("Team walk at noon");
        });
        // The post stays on top when the list is pulled to refresh, though it is the team's only post.
        NewsFeedListFragment feed = (NewsFeedListFragment) list.getSupportFragmentManager().findFragmentById(R.id.newFeedFragment);
        feed.onRefresh();
        SwipeRefreshLayout pull = list.findViewById(R.id.pullToRefresh);
        Running.until(() -> !pull.isRefreshing());
        View row = FeedTestSupport.row(list, R.id.rvFeedsList, 0);
        assertTrue(row != null && FeedTestSupport.texts(row).contains("Team walk at noon"));
    }

    /** A member's header post is public, as the member's plan allows: it reaches a team mate's feed. */
    @Test
    public void membersHeaderPostReachesTeamMatesFeed() throws Exception {
        AppServer server = Running.server();
        Running.signUp("2", "Cora", "9000000061", "cora@example.com", "GH-WALK");
        String bob = Running.signUp("1", "Bob", "9000000062", "bob@example.com", "GH-WALK").get("userId").getAsString();
        Running.signUp("1", "Ann", "9000000063", "ann@example.com", "GH-WALK");
        FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"" + bob + "\",\"feeds\":[{\"description\":\"Hello team\"}]}");
        Running.firstLogin("9000000063", "secret123");
        NewsFeedsListActivity list = Robolectric.buildActivity(NewsFeedsListActivity.class, new Intent()).setup().get();
        // the list's first page, which tells whether public posts are allowed, has come
        Running.until(() -> {
            View row = FeedTestSupport.row(list, R.id.rvFeedsList, 0);
            return row != null && FeedTestSupport.texts(row).contains("Hello team");
        });
        postFromHeader(list, "Walk at noon");
        Running.until(() -> FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager",
                "{\"userId\":\"" + bob + "\",\"page\":1,\"size\":20}").contains("Walk at noon"));
    }

    /** A member of a team with no posts opens the feed list: its first page comes empty, and the spinner goes. */
    @Test
    public void emptyFirstPageHidesTheSpinner() throws Exception {
        Running.server();
        Running.signUp("1", "Ann", "9000000065", "ann@example.com", "GH-WALK");
        Running.firstLogin("9000000065", "secret123");
        NewsFeedsListActivity list = Robolectric.buildActivity(NewsFeedsListActivity.class, new Intent()).setup().get();
        Running.until(() -> list.findViewById(R.id.imgFeedProgress).getVisibility() == View.GONE);
    }

    /**
     * A member logs in and opens the feed list offline, so no feed comes; back online, the member opens the dashboard,
     * which stores the plan's categories, returns to the list and opens the search, which shows the categories' row.
     */
    private static NewsFeedsListActivity searchedBeforeAnyFeed() throws Exception {
        Running.server();
        Running.signUp("1", "Ann", "9000000064", "ann@example.com", "GH-WALK");
        Running.click(Running.typeLogin("9000000064", "secret123"), R.id.txtLgnSignin, IntroScreenActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<NewsFeedsListActivity> list = Robolectric.buildActivity(NewsFeedsListActivity.class, new Intent()).setup();
        shadowOf(network).setActiveNetworkInfo(online);
        list.pause().stop();
        Robolectric.buildActivity(DashBoardActivity.class, new Intent(app, DashBoardActivity.class)).setup();
        Running.until(() -> !Config.getParamCategoryList().isEmpty());
        list.restart().start().resume().get().findViewById(R.id.imgSearch).performClick();
        return list.get();
    }

    @Test
    public void searchRowClearsBeforeAnyFeedHasCome() throws Exception {
        NewsFeedsListActivity list = searchedBeforeAnyFeed();
        list.findViewById(R.id.ivUserIcon).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.edtUserSearch).getVisibility());
    }

    @Test
    public void pullBeforeAnyFeedHasComeClearsTheSearchRow() throws Exception {
        NewsFeedsListActivity list = searchedBeforeAnyFeed();
        ((NewsFeedListFragment) list.getSupportFragmentManager().findFragmentById(R.id.newFeedFragment)).onRefresh();
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.llSystemPost)).getChildCount());
    }
}
