package cyvorio.helthcius.aimeoV2.MemberDashBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.OffLineMode.services.SyncDataToServerService;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create.CreatePostService;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.youtube.YoutubeActivity;
import cyvorio.helthcius.dao.TaskMediaDao;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.MemberTaskRoutes;

/**
 * A member's task tab: what the member reports through the rows reaches the server, and comes back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTasksTest {
    private static final String MEMBER = "41";

    private AppServer server;

    @Before
    public void signedInMember() {
        server = Running.server();
        JsonObject user = new JsonObject();
        user.addProperty("userId", MEMBER);
        user.addProperty("firstName", "Mia");
        user.addProperty("lastName", "Lee");
        user.addProperty("partyRoleId", "1");
        user.addProperty("planCode", "GetHealthy");
        server.data.users.add(user);
        Config.setUserId(MEMBER);
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    /** Configures a catalogue parameter for the member logged in through the server's assign call. */
    private void assign(String parameterId, String dueTime) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userId", Config.getUserId());
        body.addProperty("parameterId", parameterId);
        body.addProperty("dueTime", dueTime);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + "/parameter/assign").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("\"success\":true"));
        }
    }

    /** Opens the member home as the splash does and waits for the task tab's first rows. */
    private MemberHomeActivity openHome() {
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberHomeActivity.class)).setup().get();
        Running.until(() -> all(home.findViewById(R.id.vpFragmentCategories), R.id.txtParamName).size()
                + all(home.findViewById(R.id.vpFragmentCategories), R.id.txtMedicationName).size() > 0);
        return home;
    }

    /** Services Android keeps running because a screen is bound to them. */
    private final Map<String, Service> boundServices = new HashMap<>();

    /** Plays Android's part for a service a screen binds to: creates it and hands its binder to the screen. */
    private void bindable(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        boundServices.put(type.getName(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(null));
    }

    /** Plays Android's part for the services the app started: runs each one with its intent. */
    private void runStartedServices() {
        Intent intent;
        Intent last = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // A start from the application context is recorded twice by the host; Android starts it once.
            if (intent == last)
                continue;
            last = intent;
            // Android hands a service a copy of the intent, its extras written and read back.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            Service running = boundServices.get(intent.getComponent().getClassName());
            if (running != null) {
                running.onStartCommand(intent, 0, 1);
                continue;
            }
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown())
            found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** The view with this id in the task page now shown. */
    private static View onPage(MemberHomeActivity home, int id) {
        ViewPager pager = home.findViewById(R.id.vpFragmentCategories);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) page.getLayoutParams();
            if (!params.isDecor && page.getLeft() == pager.getScrollX() && !all(page, id).isEmpty())
                return all(page, id).get(0);
        }
        throw new AssertionError("nothing with that id on the page shown");
    }

    private List<MemberTaskRoutes.Report> reportsToday(String parameterId) {
        return MemberTaskRoutes.of(server).reports(MEMBER, parameterId, LocalDate.now().toString());
    }

    @Test
    public void reportedNumberComesBackOnTheReopenedTab() throws Exception {
        assign("101", "08:00:00");
        MemberHomeActivity home = openHome();
        ((EditText) onPage(home, R.id.etNumber)).setText("72");
        onPage(home, R.id.imgNumberClick).performClick();
        runStartedServices();
        Running.until(() -> reportsToday("101").size() == 1);
        assertEquals("72", reportsToday("101").get(0).reportedData1);
        assertEquals("Green", reportsToday("101").get(0).colorCode);

        MemberHomeActivity reopened = openHome();
        assertEquals("72", ((EditText) onPage(reopened, R.id.etNumber)).getText().toString());
        assertEquals(View.VISIBLE, onPage(reopened, R.id.imgParameterReported).getVisibility());
    }

    /** A view of a set's row, drawn, on the task page now shown: the set's repetition or weight field, or its tick. */
    private static View set(MemberHomeActivity home, int set, int id) {
        View row = ((ViewGroup) onPage(home, R.id.llExerciseChild)).getChildAt(set);
        assertTrue(row.getWidth() > 0);
        return row.findViewById(id);
    }

    /** How many answers to a report the app has heard from the server. */
    private static long reportAnswers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(intent -> intent.getComponent() != null
                && CategoryContainerFragment.ParameterReportReceiver.class.getName().equals(intent.getComponent().getClassName())).count();
    }

    /**
     * Ticks a set and lets its report reach the server and its answer the app (an exercise report opens the post
     * screen, which the member leaves with Back).
     */
    private void tick(MemberHomeActivity home, int set) {
        long answers = reportAnswers();
        set(home, set, R.id.imgParameterChildClick).performClick();
        runStartedServices();
        Running.until(() -> reportAnswers() > answers);
        // Back from the post screen shows the task page with its set rows again.
        home.onBackPressed();
        Running.until(() -> !all(home.findViewById(R.id.vpFragmentCategories), R.id.llExerciseChild).isEmpty());
    }

    private static boolean ticked(MemberHomeActivity home, int set) {
        return shadowOf(((ImageView) set(home, set, R.id.imgParameterChildClick)).getDrawable()).getCreatedFromResId() == R.mipmap.check;
    }

    private static void type(MemberHomeActivity home, int set, int id, String text) {
        ((EditText) set(home, set, id)).setText(text);
    }

    @Test
    public void setsTickedOneByOneReachTheServerWithTheirRepetitionsAndWeights() throws Exception {
        assign("401", "08:00:00");
        MemberHomeActivity home = openHome();
        assertEquals(2, all(onPage(home, R.id.llExerciseChild), R.id.imgParameterChildClick).size());
        type(home, 0, R.id.etExerciseLeft, "12");
        type(home, 0, R.id.etExerciseRight, "20");
        tick(home, 0);
        assertTrue(ticked(home, 0));
        // One set of two ticked is reported as one.
        assertEquals("1", reportsToday("401").get(0).reportedData1);
        // A weight without repetitions is cleared when its set is ticked; the member takes the tick back.
        EditText weight = (EditText) set(home, 1, R.id.etExerciseRight);
        weight.setText("25");
        tick(home, 1);
        assertEquals("", weight.getText().toString());
        tick(home, 1);
        type(home, 1, R.id.etExerciseLeft, "10");
        type(home, 1, R.id.etExerciseRight, "25");
        tick(home, 1);

        assertEquals("[{\"index\":1,\"repetition\":\"12\",\"weight\":\"20\",\"isReported\":true},"
                + "{\"index\":2,\"repetition\":\"10\",\"weight\":\"25\",\"isReported\":true}]", reportsToday("401").get(0).setDetails.toString());
        assertEquals("10", ((EditText) set(home, 1, R.id.etExerciseLeft)).getText().toString());
        assertTrue(ticked(home, 0) && ticked(home, 1));
        assertEquals(View.VISIBLE, onPage(home, R.id.imgParameterReported).getVisibility());
    }

    /** The videos of a parameter a member is given show on its task row, and a tap opens one in the video screen. */
    @Test
    public void aVideoOfATaskRowOpensInTheVideoScreen() throws Exception {
        Running.signUp("1", "Vera", "9000000051", "vera@example.com", "GH-WALK");
        Running.firstLogin("9000000051", "secret123");
        assign("201", "08:00:00");
        MemberHomeActivity home = openHome();
        ((ViewGroup) onPage(home, R.id.taskGroup)).getChildAt(0).findViewById(R.id.imgGridRow).performClick();
        Intent video = Running.started(home, YoutubeActivity.class);
        assertEquals("M7lc1UVf-VE", ((TaskMediaDao) video.getSerializableExtra("taskMediaDao")).videoId);
    }

    @Test
    public void mcqAnswerIsReportedAsTheChosenOption() throws Exception {
        assign("303", "08:00:00");
        MemberHomeActivity home = openHome();
        onPage(home, R.id.imgMCQselection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Running.until(() -> all(dialog.getWindow().getDecorView(), R.id.txtOptionId).size() == 3);
        for (View option : all(dialog.getWindow().getDecorView(), R.id.txtOptionText))
            if ("Great".equals(((TextView) option).getText().toString()))
                ((View) option.getParent()).findViewById(R.id.llMCQrowMain).performClick();
        dialog.findViewById(R.id.btnMCQSelection).performClick();
        runStartedServices();
        Running.until(() -> reportsToday("303").size() == 1);
        assertEquals("3", reportsToday("303").get(0).reportedData1);
        assertEquals("Great", ((TextView) onPage(home, R.id.txtMCQResultTitle)).getText().toString());
    }

    @Test
    public void medicationCheckAllReportsEveryShownRow() throws Exception {
        String now = LocalTime.now().withNano(0).toString();
        assign("601", now);
        assign("602", now);
        MemberHomeActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.vpFragmentCategories)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        onPage(home, R.id.imgCheckAll).performClick();
        runStartedServices();
        Running.until(() -> reportsToday(null).size() == 2);
        for (MemberTaskRoutes.Report report : reportsToday(null))
            assertEquals("Yes", report.reportedData1);
        RecyclerView rows = (RecyclerView) onPage(home, R.id.rvCategory);
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.ImageView check = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgCheck);
            assertEquals(R.mipmap.ic_correct, shadowOf(check.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void selfAssignedParameterAppearsAsARow() throws Exception {
        assign("201", "08:00:00");
        MemberHomeActivity home = openHome();
        Running.until(Config::isSelfConfigureAssign);
        ((ViewPager) home.findViewById(R.id.vpFragmentCategories)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.imgSelfAssignParameter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDisplayName)).setText("Stretch");
        dialog.findViewById(R.id.txtSubmit).performClick();
        // The page adds the row two seconds after the server's answer.
        Running.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (View name : all(onPage(home, R.id.rvCategory), R.id.txtParamName))
                if ("Stretch".equals(((TextView) name).getText().toString()))
                    return true;
            return false;
        });
    }

    /**
     * The member home in low-network mode, with these parameters given (id, due time, id, due time...): the plan
     * allows the mode, the offline banner has stored a slow connection, and the home has stored that reports are kept
     * on the phone; posts go through the screen's upload service.
     */
    private MemberHomeActivity offlineHome(String... parametersAndTimes) throws Exception {
        JsonObject settings = new JsonObject();
        settings.addProperty("isLowNetworkModeAllowed", true);
        server.data.user(MEMBER).add("settings", settings);
        // What the offline banner stores on a slow connection.
        Config.setIsOfflineAssign(true);
        for (int i = 0; i < parametersAndTimes.length; i += 2)
            assign(parametersAndTimes[i], parametersAndTimes[i + 1]);
        MemberHomeActivity home = openHome();
        Running.until(() -> Config.isManagerOfflineAssign() && Config.isSelfConfigureAssign());
        bindable(CreatePostService.class);
        return home;
    }

    /** The view with this id in the row of the named parameter, on the task pages. */
    private static View inRow(MemberHomeActivity home, String name, int id) {
        for (View text : all(home.findViewById(R.id.vpFragmentCategories), R.id.txtParamName))
            if (name.equals(((TextView) text).getText().toString())) {
                View row = text;
                while (!(row.getParent() instanceof RecyclerView))
                    row = (View) row.getParent();
                return row.findViewById(id);
            }
        throw new AssertionError("no row " + name);
    }

    /** Reports a value on the named number row of the first task page and opens its post with a web link typed, not yet done. */
    private void linkPost(MemberHomeActivity home, String name, String value) {
        ((ViewPager) home.findViewById(R.id.vpFragmentCategories)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) inRow(home, name, R.id.etNumber)).setText(value);
        inRow(home, name, R.id.imgNumberClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        inRow(home, name, R.id.taskReference).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The post screen opens its options only with the media permissions, which the member has granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.imgLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) home.findViewById(R.id.etWebLink)).setText(server.baseUrl() + "/files/diary.html");
    }

    /** The reports kept on the phone that the next sync sends. */
    private static List<ReportedData> pending() {
        return Running.inBackground(() -> DataBaseClient.getInstance(RuntimeEnvironment.getApplication()).reportedDataDao().getReportedDataForSync());
    }

    @Test
    public void offlineReportReachesTheServerOnSyncAndLeavesNothingPending() throws Exception {
        MemberHomeActivity home = offlineHome("101", "08:00:00", "201", "09:00:00");

        // A self-assigned parameter on Mondays and Fridays, kept in Room.
        ViewPager pager = home.findViewById(R.id.vpFragmentCategories);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.imgSelfAssignParameter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDisplayName)).setText("Stretch");
        Running.until(() -> all(dialog.getWindow().getDecorView(), R.id.txtRecurrence).size() == 8);
        List<View> days = all(dialog.getWindow().getDecorView(), R.id.txtRecurrence);
        days.get(1).performClick();
        days.get(5).performClick();
        dialog.findViewById(R.id.txtSubmit).performClick();
        Running.until(() -> Running.inBackground(() -> DataBaseClient.getInstance(home).configuredParameterDao().getSelfConfigureParameter().size()) == 1);

        // A value reported with a web-link post, kept in Room with the post.
        linkPost(home, "Pulse", "72");
        home.findViewById(R.id.txtDone).performClick();
        runStartedServices();
        Running.until(() -> pending().size() == 1);

        // Back online, the app syncs.
        Config.setIsOfflineAssign(false);
        Intent sync = new Intent(home, SyncDataToServerService.class).putExtra("inputExtra", "Syncing");
        Robolectric.buildService(SyncDataToServerService.class, sync).create().startCommand(0, 1);
        Running.until(() -> Running.inBackground(() -> DataBaseClient.getInstance(home).reportedDataDao().getReportedDataForSync().size()
                + DataBaseClient.getInstance(home).configuredParameterDao().getSelfConfigureParameter().size()) == 0);
        assertEquals("72", reportsToday("101").get(0).reportedData1);
        assertEquals("sync", reportsToday("101").get(0).source);
        JsonObject stretch = null;
        for (JsonObject parameter : MemberTaskRoutes.of(server).assignedParameters(MEMBER))
            if ("Stretch".equals(parameter.get("displayName").getAsString()))
                stretch = parameter;
        assertEquals("[\"1\",\"5\"]", stretch.get("weekDays").toString());
    }

    /**
     * A report the member saves while a sync's upload is on its way is not in that upload: it stays waiting for the
     * next sync, and only what the upload sent counts as synced.
     */
    @Test
    public void reportSavedWhileASyncIsOnItsWayStaysPendingForTheNextSync() throws Exception {
        MemberHomeActivity home = offlineHome("101", "08:00:00", "102", "09:00:00");
        linkPost(home, "Pulse", "72");
        home.findViewById(R.id.txtDone).performClick();
        runStartedServices();
        Running.until(() -> pending().size() == 1);
        // The member goes on to report the weight, also with a link, and is about to tap Done. The app sends each
        // number to the server as it is reported, even in low-network mode.
        MemberHomeActivity again = openHome();
        linkPost(again, "Weight", "80");
        runStartedServices();
        Running.until(() -> reportsToday("101").size() + reportsToday("102").size() == 2);

        // The app syncs; Android starts the service and leaves the main looper alone. The app starts the upload from
        // the main looper and hears the server's answer there, so the looper runs one task at a time, each queued
        // before the server held the pulse: the answer waits.
        Intent sync = new Intent(home, SyncDataToServerService.class).putExtra("inputExtra", "Syncing");
        Robolectric.buildService(SyncDataToServerService.class, sync).create().get().onStartCommand(sync, 0, 1);
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            boolean due = !shadowOf(Looper.getMainLooper()).isIdle();
            if ("sync".equals(reportsToday("101").get(0).source))
                break;
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (due)
                shadowOf(Looper.getMainLooper()).runOneTask();
            else
                Thread.sleep(10);
        }
        again.findViewById(R.id.txtDone).performClick();
        runStartedServices();
        while (pending().size() < 2) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }

        // The answer comes: the pulse it was for is synced, the weight waits for the next sync.
        Running.until(() -> pending().stream().noneMatch(report -> "101".equals(report.getParameterId())));
        assertEquals(1, pending().size());
        assertEquals("102", pending().get(0).getParameterId());
        assertEquals("80", pending().get(0).getReportedData1());
    }
}
