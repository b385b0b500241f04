/*
 * Tests the member's uploads page against the server from Running.server(). Files written into the
 * app cache are returned as picker results through the shadow activity, and the test waits for the
 * grid adapter to list the stored upload. The @Before method opens the page as a fixed member
 * through Config. Two tests instead sign a captain and a member up through openMembersUploads,
 * which replaces activity and uploadsPage. Stored bytes are checked in server.data.files under the
 * file name the tapped row passes on, and each opened viewer is checked by the URL or page count
 * it shows. A layOut pass is needed before rows can be read or tapped.
 */
package cyvorio.helthcius.patient.viewUploads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create.CreatePostService;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;
import cyvorio.helthcius.mdViewUpload.MDViewUploadsActivity;
import cyvorio.helthcius.newsfeeds.custom.DocumentWebView;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.preLogin.Login;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * A member's private uploads from the profile menu: an upload with a description and a picked file is stored and
 * listed with its file, which opens in its viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewUploadsActivityTest {

    /**
     * The server from Running.server(), kept so tests can read its base URL and stored files.
     */
    private AppServer server;
    /**
     * The uploads page under test. openMembersUploads replaces it with the page opened after a
     * real login.
     */
    private ViewUploadsActivity activity;
    /**
     * Set only by openMembersUploads, so a test can pause and resume the page around another
     * activity. It stays null after openUploads alone.
     */
    private ActivityController<ViewUploadsActivity> uploadsPage;

    @Before
    public void openUploads() {
        // The image URL points at the server's files path, so listed uploads resolve to files that
        // server holds.
        server = Running.server();
        Config.setUserId("21");
        Config.setDoctorOrFamilyId("20");
        Config.setPartyRole("1");
        Config.setImageUrl(server.baseUrl() + AppServer.FILES_PATH);
        Config.savePreferences();
        // Storage permissions are granted before any activity is built, so the page starts with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_uploads);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The menu item must start ViewUploadsActivity, and that started intent is then used to
        // build the page itself.
        assertEquals(ViewUploadsActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(ViewUploadsActivity.class, intent).setup().get();
    }

    /**
     * Writes content as UTF-8 into the app's cache directory and returns the file. An existing
     * file of the same name is overwritten. Tests compare these same bytes with what the server
     * stored.
     */
    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    /** Picks the file through the picker the button opens, types the description and submits. */
    private RecyclerView upload(int pickerButton, File picked, String description) {
        // pickerButton selects which picker opens: imgExistingImage for images and imgDocument for
        // documents in these tests. The picked file comes back as a RESULT_OK intent whose data is
        // its file URI.
        activity.findViewById(pickerButton).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((EditText) activity.findViewById(R.id.etViewUpload)).setText(description);
        // Submitting uploads the file. The wait for exactly one grid item assumes the page was
        // empty before, so each test uploads through here once.
        activity.findViewById(R.id.txtVUSubmit).performClick();
        RecyclerView grid = activity.findViewById(R.id.rvViewUploads);
        Running.until(() -> grid.getAdapter().getItemCount() == 1);
        // Laying the window out creates the grid's row views, so child 0 can be read and tapped.
        layOut(activity.getWindow().getDecorView());
        assertEquals(description, ((TextView) grid.getChildAt(0).findViewById(R.id.txtViewUploadsName)).getText().toString());
        return grid;
    }

    @Test
    public void uploadWithAPickedImageIsListedWithItsImage() throws Exception {
        File picture = file("knee.jpg", "knee picture");
        RecyclerView grid = upload(R.id.imgExistingImage, picture, "Knee");

        // Tapping the row's main layout must open ViewUploadAttachment. Its "fileName" extra keys
        // the bytes the server stored, which must equal the written file's bytes.
        grid.getChildAt(0).findViewById(R.id.rlRawMain).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewUploadAttachment.class.getName(), opened.getComponent().getClassName());
        String fileName = opened.getStringExtra("fileName");
        assertArrayEquals("knee picture".getBytes("UTF-8"), server.data.files.get(fileName));
    }

    /** A captain and a member of its team; the member logs in and opens the uploads page from the menu. */
    private void openMembersUploads() throws Exception {
        // Both sign-ups use team code GH-WALK. The member then logs in for the first time with the
        // sign-up password.
        Running.signUp("2", "Cora", "9000000021", "cora@example.com", "GH-WALK");
        Running.signUp("1", "Mila", "9000000022", "mila@example.com", "GH-WALK");
        MemberHomeActivity home = Running.firstLogin("9000000022", "secret123");
        shadowOf(home).clickMenuItem(R.id.action_uploads);
        // The page is built from the intent the menu tap started, and its controller is kept in
        // uploadsPage.
        uploadsPage = Robolectric.buildActivity(ViewUploadsActivity.class, Running.started(home, ViewUploadsActivity.class)).setup();
        activity = uploadsPage.get();
    }

    /** A member's upload shows on its captain's uploads page, the member picked there. */
    @Test
    public void membersUploadShowsOnItsCaptainsUploadsPage() throws Exception {
        openMembersUploads();
        // The member's own upload goes through the same picker path as the first test.
        upload(R.id.imgExistingImage, file("knee.jpg", "knee picture"), "Knee");

        Login login = Running.typeLogin("9000000021", "secret123");
        // The captain logs in with the same password and lands on the dashboard, whose uploads
        // menu item opens the team uploads page.
        DoctorDashboard captain = Running.open(DoctorDashboard.class, Running.click(login, R.id.txtLgnSignin, DoctorDashboard.class));
        shadowOf(captain).clickMenuItem(R.id.action_uploads);
        MDViewUploadsActivity uploads = Running.open(MDViewUploadsActivity.class, Running.started(captain, MDViewUploadsActivity.class));
        View main = uploads.findViewById(R.id.coordinatorMain);
        // The page's main layout becomes visible only after its load, so the member picker is
        // tapped after that.
        Running.until(() -> main.getVisibility() == View.VISIBLE);
        uploads.findViewById(R.id.rlViewUploadTeamMember).performClick();
        // Tapping the team-member row opens a dialog, and the latest dialog is cast to the member
        // list dialog.
        MDMemberListDialog members = (MDMemberListDialog) ShadowDialog.getLatestDialog();
        layOut(members.rvTeamMemSel);
        // The list is laid out so that position 0 has a view holder. The team has a single member
        // here, so position 0 is that member, and its checkbox is ticked before submit.
        members.rvTeamMemSel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkbName).performClick();
        members.btnSubmit.performClick();
        // Searching loads the picked member's uploads into the grid. Its first row must carry the
        // member's description.
        uploads.findViewById(R.id.llVUSearch).performClick();
        RecyclerView grid = uploads.findViewById(R.id.rvViewUploads);
        Running.until(() -> grid.getAdapter().getItemCount() > 0);
        layOut(grid);
        assertEquals("Knee", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtViewUploadsName)).getText().toString());
    }

    /**
     * A member's private upload of two pictures, made from the uploads page, shows that page's progress bar while it
     * runs; once stored, the same page lists it once, and it opens with a page for each picture.
     */
    @Test
    public void privateUploadOfTwoPicturesOpensWithAPageForEach() throws Exception {
        openMembersUploads();
        Application app = RuntimeEnvironment.getApplication();
        // The upload service is created and its binder registered, so a bindService call for
        // CreatePostService reaches this instance.
        ServiceController<CreatePostService> upload = Robolectric.buildService(CreatePostService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CreatePostService.class), upload.get().onBind(null));
        activity.findViewById(R.id.imgPrivateUploadCreate).performClick();
        // The uploads page is paused while the create screen is in front. It is resumed only after
        // the result has been handed back.
        uploadsPage.pause();
        Intent createIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        NewsFeedCreateActivity create = Running.open(NewsFeedCreateActivity.class, createIntent);
        // Setting the calling activity lets the create screen's result code and intent be read
        // back for the uploads page.
        shadowOf(create).setCallingActivity(activity.getComponentName());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        create.findViewById(R.id.imgGallery).performClick();
        // The gallery picker may start later than the tap, so the test waits for it before
        // answering.
        Running.until(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        // Two picked pictures arrive as ClipData items, as a multiple-selection gallery result
        // does.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture("knee.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture("elbow.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        ((EditText) create.findViewById(R.id.etDescription)).setText("Joints");
        create.findViewById(R.id.txtDone).performClick();
        Intent start = null;
        // Drains every started service intent and keeps the last one that carries the transfer
        // operation extra. That intent is later replayed into the service. If none carries it,
        // start stays null.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService())
            if (started.hasExtra(CreatePostService.INTENT_TRANSFER_OPERATION))
                start = started;
        assertTrue(create.isFinishing());
        // The create screen's result code and intent are handed to the uploads page by hand,
        // matched on the intent that started the create screen.
        shadowOf(activity).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        uploadsPage.resume();
        RecyclerView grid = activity.findViewById(R.id.rvViewUploads);
        View bar = activity.findViewById(R.id.uploadProgressBar);
        // The service has not run its command yet, so no upload is listed and the progress bar
        // shows.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Replaying the captured intent with start id 1 runs the upload. The grid then gains
        // exactly one item and the bar is hidden.
        upload.get().onStartCommand(start, 0, 1);
        Running.until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, bar.getVisibility());
        layOut(activity.getWindow().getDecorView());
        // Clearing earlier started activities makes the next started one the attachment viewer
        // opened by this tap.
        shadowOf(activity).clearNextStartedActivities();
        grid.getChildAt(0).findViewById(R.id.rlRawMain).performClick();
        ViewUploadsMultipleAttachment pages = Running.open(ViewUploadsMultipleAttachment.class,
                Running.started(activity, ViewUploadsMultipleAttachment.class));
        layOut(pages.getWindow().getDecorView());
        // The view pager holds one page per picked picture, two here.
        assertEquals(2, ((ViewGroup) pages.findViewById(R.id.vpMultiFile)).getChildCount());
    }

    /**
     * Writes a real 40 by 30 JPEG at quality 90 into the cache, so the picked file decodes as an
     * image. The stream is closed even if compression throws.
     */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920, so RecyclerViews and other lists
     * inside it create their child views.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void documentUploadOpensInTheDocumentViewer() throws Exception {
        // The file's content is PDF header text, and it goes through the document picker button.
        File report = file("report.pdf", "%PDF-1.4 report");
        RecyclerView grid = upload(R.id.imgDocument, report, "Blood Test");

        // A document row opens DocumentWebView instead of the attachment viewer, with the same
        // "fileName" extra.
        grid.getChildAt(0).findViewById(R.id.rlRawMain).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentWebView.class.getName(), opened.getComponent().getClassName());
        String fileName = opened.getStringExtra("fileName");
        assertArrayEquals("%PDF-1.4 report".getBytes("UTF-8"), server.data.files.get(fileName));
        DocumentWebView viewer = Robolectric.buildActivity(DocumentWebView.class, opened).setup().get();
        // The viewer loads an embedding viewer URL whose file address is the server's base URL,
        // its files path and the stored file name.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + server.baseUrl() + AppServer.FILES_PATH + fileName,
                shadowOf((WebView) viewer.findViewById(R.id.wvAppointment)).getLastLoadedUrl());
    }
}
