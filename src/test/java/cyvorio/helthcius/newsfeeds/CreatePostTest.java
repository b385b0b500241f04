/*
 * Drives a member's post creation end to end against the test server and checks the result in a
 * team mate's feed. Each test logs Ann in, registers the upload service and opens the create
 * screen the way a task row does. It then types text or attaches a picked photo, video, document
 * or link, and taps Done. uploadStart finds the start the screen asked for, and the test runs that
 * start on the service itself. untilPosted then waits for the text to reach the server; only after
 * that does Bob log in and open a fresh home, whose first feed row must be Ann's post. The offline
 * test instead checks that the post waits in the Room database and goes up when the sync service
 * runs.
 */
package cyvorio.helthcius.newsfeeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cyvorio.helthcius.OffLineMode.services.SyncDataToServerService;
import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create.CreatePostService;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create.NFCreateMediaSelectionFragment;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.room.databse.DataBaseClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import server.AppServer;

/**
 * A member posts from a task row; the post reaches the top of a team mate's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePostTest {

    /**
     * Each call builds a fresh activity, created, started and resumed through setup, so a home
     * built after Bob logs in is a separate screen from Ann's.
     */
    private static MemberHomeActivity home() {
        return Robolectric.buildActivity(MemberHomeActivity.class, new Intent()).setup().get();
    }

    /**
     * Opens post creation the way a task row does (CommonViewHolder.goToCreateFeed), with the camera and storage
     * permissions granted (the create screen asks for them as it opens).
     */
    private static void createFromTaskRow(MemberHomeActivity home) {
        // Granting the permissions before the screen opens means its requests find them already
        // held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A BOOLEAN task in the Habits category with parameter 301 and configuration 401, carrying
        // the fields a task row passes.
        AdditionalCategoryRawDao row = new AdditionalCategoryRawDao();
        row.parameterId = "301";
        row.configurationId = "401";
        row.displayName = "Walk";
        row.category = "Habits";
        row.dataType = "BOOLEAN";
        home.goToCreateFeed(new NFCreateMediaSelectionFragment(), row);
        // Waits for the media-selection step's Next button to appear in the view tree.
        Running.until(() -> home.findViewById(R.id.btnNext) != null);
    }

    /** The upload service, created and handed to the screens that bind it, as Android does. */
    private static ServiceController<CreatePostService> uploadService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs only onCreate; nothing calls onStartCommand until a test does so with the
        // intent the screen started.
        ServiceController<CreatePostService> service = Robolectric.buildService(CreatePostService.class).create();
        // Registers the service's binder under its component, so a bindService call from a screen
        // connects to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CreatePostService.class), service.get().onBind(null));
        return service;
    }

    /** The start the screen asked of the upload service, once it has asked. */
    private static Intent uploadStart() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Drains the queue of started-service intents, skipping any without the transfer-operation
        // extra. Skipped intents are consumed, and null means the screen has not asked yet.
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService())
            if (started.hasExtra(CreatePostService.INTENT_TRANSFER_OPERATION))
                return started;
        return null;
    }

    /** Waits until the post has reached the server, before another member logs in. */
    private static void untilPosted(AppServer server, String description) {
        // Asks the feed endpoint, as userId 22, for the first page of 20, and waits for the
        // description to show up in the raw response.
        Running.until(() -> FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager",
                "{\"userId\":\"22\",\"page\":1,\"size\":20}").contains(description));
    }

    /**
     * Text-only post: Next skips the media step, the description is typed, and Done is tapped
     * until the service start appears. Bob's first row must then carry the text.
     */
    @Test
    public void postedTextAppearsAtTopOfTeamMatesFeed() {
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        createFromTaskRow(home);
        home.findViewById(R.id.btnNext).performClick();
        Running.until(() -> home.findViewById(R.id.etDescription) != null);
        ((EditText) home.findViewById(R.id.etDescription)).setText("Walked 5 km");
        // Done posts once the background the text is drawn on has loaded; the service then runs the upload.
        Intent[] start = new Intent[1];
        // A one-element array lets the lambda hand the intent back, since a lambda may not assign
        // a local variable of the enclosing method.
        Running.until(() -> {
            home.findViewById(R.id.txtDone).performClick();
            start[0] = uploadStart();
            return start[0] != null;
        });
        // Flags 0 and start id 1, as for the first start the service receives; the upload runs
        // from this call.
        upload.get().onStartCommand(start[0], 0, 1);
        untilPosted(server, "Walked 5 km");

        // Bob logs in only once the post is on the server, so his feed is loaded with it.
        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        View row = MemberFeedTest.firstRow(home(), "Ann Lee");
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).contains("Walked 5 km"));
    }

    /** A text holding a percent sign shows as typed in the team mate's feed. */
    @Test
    public void postedTextWithPercentSignAppearsInTeamMatesFeed() {
        // The steps match the plain text test; the percent sign must pass through the upload and
        // the feed unchanged.
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        createFromTaskRow(home);
        home.findViewById(R.id.btnNext).performClick();
        Running.until(() -> home.findViewById(R.id.etDescription) != null);
        ((EditText) home.findViewById(R.id.etDescription)).setText("Walked 50% more today");
        Intent[] start = new Intent[1];
        // Same retry as the plain text test: Done is tapped until the screen has asked the service
        // to start.
        Running.until(() -> {
            home.findViewById(R.id.txtDone).performClick();
            start[0] = uploadStart();
            return start[0] != null;
        });
        upload.get().onStartCommand(start[0], 0, 1);
        untilPosted(server, "Walked 50% more today");

        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        View row = MemberFeedTest.firstRow(home(), "Ann Lee");
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).contains("Walked 50% more today"));
    }

    /** Two pictures picked at once go up in one post, which the team mate's feed shows with a page for each. */
    @Test
    public void postedImagesAppearAtTopOfTeamMatesFeed() throws Exception {
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        Application app = RuntimeEnvironment.getApplication();
        createFromTaskRow(home);
        // The first tap asks for the permissions; once they are known to be granted a tap opens the gallery.
        Running.until(() -> {
            if (home.findViewById(R.id.etDescription) != null)
                return true;
            home.findViewById(R.id.imgGallery).performClick();
            return false;
        });
        // Waits for the gallery's start-for-result and takes its intent, so the pick can be
        // delivered back to that request.
        Running.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Two small JPEGs, 40 by 30 pixels at quality 90, are written to the cache so the picked
        // URIs point at real image files.
        File[] photos = {new File(app.getCacheDir(), "walk.jpg"), new File(app.getCacheDir(), "park.jpg")};
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (File photo : photos) {
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A multi-pick result carries its URIs in ClipData; newRawUri starts it with the first
        // photo, and addItem adds the second.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(photos[0]));
        picked.addItem(new ClipData.Item(Uri.fromFile(photos[1])));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult matches the picker intent and delivers RESULT_OK with both photos to the
        // activity's result handler.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, result);
        ((EditText) home.findViewById(R.id.etDescription)).setText("Morning walk");
        home.findViewById(R.id.txtDone).performClick();
        Intent start = uploadStart();
        upload.get().onStartCommand(start, 0, 1);
        untilPosted(server, "Morning walk");

        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        MemberHomeActivity bobsHome = home();
        View row = MemberFeedTest.firstRow(bobsHome, "Ann Lee");
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).contains("Morning walk"));
        // the list's own row, laid out on the screen: its pager holds a page for each picture
        RecyclerView list = bobsHome.findViewById(R.id.rvFeedsList);
        // A height of 4000 lets the first row, pager included, be laid out in full, so its view
        // holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(2, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vpMultiFile)).getChildCount());
    }

    @Test
    public void postedVideoAppearsAtTopOfTeamMatesFeed() throws Exception {
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        Application app = RuntimeEnvironment.getApplication();
        // The phone's camera app records the video.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Record");
        // The filter for ACTION_VIDEO_CAPTURE with the default category lets an implicit capture
        // intent resolve to this activity in the shadow package manager.
        IntentFilter records = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        records.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, records);
        createFromTaskRow(home);
        Running.until(() -> {
            if (home.findViewById(R.id.etDescription) != null)
                return true;
            // Taps the video button until the description field appears, as the gallery test does
            // with its button.
            home.findViewById(R.id.imgVideo).performClick();
            return false;
        });
        Running.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // The clip is 2048 zero bytes; the check below only looks for a video media entry on the
        // server.
        File clip = new File(app.getCacheDir(), "run.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        // The recorder's result carries the clip as the intent's data URI, not as ClipData.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        ((EditText) home.findViewById(R.id.etDescription)).setText("Evening run");
        home.findViewById(R.id.txtDone).performClick();
        upload.get().onStartCommand(uploadStart(), 0, 1);
        untilPosted(server, "Evening run");
        // The recorded clip went up with the post, through the compressor.
        assertTrue(FeedTestSupport.call(server, "/newsFeed/v2/getFeedsUnderManager", "{\"userId\":\"22\",\"page\":1,\"size\":20}")
                .contains("\"mediaType\":\"video\""));

        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        View row = MemberFeedTest.firstRow(home(), "Ann Lee");
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).contains("Evening run"));
    }

    @Test
    public void offlineTextPostReachesTheServerOnSync() throws Exception {
        AppServer server = FeedTestSupport.team();
        // Low-network mode is allowed in Ann's settings on the server before she logs in.
        server.data.user(FeedTestSupport.ANN).getAsJsonObject("settings").addProperty("isLowNetworkModeAllowed", true);
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        // What the offline banner stores on a slow connection.
        Config.setIsOfflineAssign(true);
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        // Waits for Config.isManagerOfflineAssign to turn true once the home has loaded, before
        // the create screen is opened.
        Running.until(Config::isManagerOfflineAssign);
        createFromTaskRow(home);
        home.findViewById(R.id.btnNext).performClick();
        Running.until(() -> home.findViewById(R.id.etDescription) != null);
        ((EditText) home.findViewById(R.id.etDescription)).setText("Quiet day");
        // The text is drawn on the app's own background while offline; the post waits in the database.
        Intent[] start = new Intent[1];
        Running.until(() -> {
            home.findViewById(R.id.txtDone).performClick();
            start[0] = uploadStart();
            return start[0] != null;
        });
        // In offline mode this start stores the post rather than uploading it, so the wait below
        // expects one waiting row.
        upload.get().onStartCommand(start[0], 0, 1);
        Running.until(() -> offlinePosts(home) == 1);

        // Back online, the app syncs.
        Config.setIsOfflineAssign(false);
        Intent sync = new Intent(home, SyncDataToServerService.class).putExtra("inputExtra", "Syncing");
        // The sync service is built with its start intent and run once with start id 1. The post
        // should then reach the server and leave the offline table empty.
        Robolectric.buildService(SyncDataToServerService.class, sync).create().startCommand(0, 1);
        untilPosted(server, "Quiet day");
        Running.until(() -> offlinePosts(home) == 0);
    }

    /** The posts waiting in the database for the next sync (read off the main thread, as Room demands). */
    private static int offlinePosts(Context context) {
        return Running.inBackground(() -> DataBaseClient.getInstance(context).newsFeedDao().getFeedOffline().size());
    }

    @Test
    public void postedLinkShowsThePagesPreview() {
        AppServer server = FeedTestSupport.team();
        // The feed to link to is posted straight to the server as userId 22, with description
        // Hello and no media.
        String posted = FeedTestSupport.call(server, "/newsFeed/v2/postFeed", "{\"userId\":\"22\",\"feeds\":[{\"description\":\"Hello\","
                + "\"feedType\":\"multimedia\",\"parameterCategory\":\"Habits\",\"mediaList\":[]}]}");
        // The feedId read from the response is joined to the test server's page path, so the
        // preview is fetched from this server.
        String link = server.baseUrl() + "/pages/feed/" + new com.google.gson.JsonParser().parse(posted).getAsJsonObject().get("feedId").getAsString();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        createFromTaskRow(home);
        home.findViewById(R.id.imgLink).performClick();
        Running.until(() -> home.findViewById(R.id.etWebLink) != null);
        EditText webLink = home.findViewById(R.id.etWebLink);
        webLink.setText(link);
        // setText does not move focus, so the focus listener is called directly with hasFocus
        // false, as when the user leaves the field. The test then waits for the preview.
        webLink.getOnFocusChangeListener().onFocusChange(webLink, false);
        // The preview must show the author name the linked page carries.
        Running.until(() -> FeedTestSupport.texts(home.findViewById(R.id.llWebLinkPreview)).contains("Bob Ray"));
        ((EditText) home.findViewById(R.id.etDescription)).setText("Read this");
        home.findViewById(R.id.txtDone).performClick();
        upload.get().onStartCommand(uploadStart(), 0, 1);
        untilPosted(server, "Read this");

        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        MemberHomeActivity bobsHome = home();
        View row = MemberFeedTest.firstRow(bobsHome, "Ann Lee");
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).contains("Read this"));
        // The row reads the page's preview as it is shown.
        Running.until(() -> FeedTestSupport.texts(row).contains("Bob Ray"));
    }

    @Test
    public void postedDocumentAppearsAtTopOfTeamMatesFeed() throws Exception {
        AppServer server = FeedTestSupport.team();
        FeedTestSupport.logIn(FeedTestSupport.ANN, "Ann");
        ServiceController<CreatePostService> upload = uploadService();
        MemberHomeActivity home = home();
        Application app = RuntimeEnvironment.getApplication();
        createFromTaskRow(home);
        Running.until(() -> {
            if (home.findViewById(R.id.etDescription) != null)
                return true;
            home.findViewById(R.id.imgDocument).performClick();
            return false;
        });
        Running.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // A few bytes beginning with a PDF header are written to the cache, and their file URI is
        // returned as the picked document.
        File plan = new File(app.getCacheDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write("%PDF-1.4 plan".getBytes("UTF-8"));
        }
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        ((EditText) home.findViewById(R.id.etDescription)).setText("My plan");
        home.findViewById(R.id.txtDone).performClick();
        // The start is passed straight in, and the service uploads the document post from it.
        upload.get().onStartCommand(uploadStart(), 0, 1);
        untilPosted(server, "My plan");

        FeedTestSupport.logIn(FeedTestSupport.BOB, "Bob");
        View row = MemberFeedTest.firstRow(home(), "Ann Lee");
        assertTrue(FeedTestSupport.texts(row).toString(), FeedTestSupport.texts(row).contains("My plan"));
    }
}
