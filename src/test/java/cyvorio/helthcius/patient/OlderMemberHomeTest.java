/*
 * These tests put a member straight into the server replacement's data, or sign one up and log in
 * through Running, and store the id in Config. They then drive DashBoardActivity and the category
 * pages of HomeActivity under Robolectric: tiles, row ticks, the page save button, lifecycle
 * steps, dialogs and a file picker result. A save is confirmed either by polling a server list
 * call until the row carries its reported field or by waiting for the percentage or score text.
 * Network conditions are set through the ConnectivityManager shadow: no network, Wi-Fi, or GPRS
 * mobile. Tests that use openHome put the category tabs in Config themselves instead of opening
 * the dashboard first.
 */
package cyvorio.helthcius.patient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.doctor.DoctorSeeds;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.patient.homeFragments.HabitCategoryFragment;
import cyvorio.helthcius.patient.timeline_view.TimeLineViewActivity;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.utility.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.AppServer;

/**
 * The older member home: the dashboard's tiles and the category pages HomeActivity pages through, against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMemberHomeTest {
    /**
     * The fixed id of the member added in signedInMember; call adds it to every body it sends.
     */
    private static final String USER = "41";
    /**
     * Kept so that tests can change the server's data, read stored files and build its URLs.
     */
    private AppServer server;

    @Before
    public void signedInMember() {
        server = Running.server();
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER);
        user.addProperty("firstName", "Asha");
        user.addProperty("partyRoleId", "1");
        // The member record carries the files URL as mediaKey, and the same value is stored as the
        // app's image URL.
        user.addProperty("mediaKey", server.baseUrl() + AppServer.FILES_PATH);
        server.data.users.add(user);
        Config.setUserId(USER);
        Config.setImageUrl(user.get("mediaKey").getAsString());
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    /** Calls the server the way the app does (a JSON body with the user's id). */
    private JsonObject call(String path, JsonObject body) throws Exception {
        // Adds the id to the caller's body itself, replacing any userId already in it.
        body.addProperty("userId", USER);
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole reply as one token.
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Returns the first row with the id; an AssertionError is thrown when no row has it.
     */
    private static JsonObject row(JsonArray rows, String parameterId) {
        for (JsonElement row : rows)
            if (parameterId.equals(row.getAsJsonObject().get("parameterId").getAsString()))
                return row.getAsJsonObject();
        throw new AssertionError("no row " + parameterId);
    }

    /** Opens HomeActivity as a dashboard tile does, with the tabs the dashboard stored. */
    private HomeActivity openHome(String tabs, int pos) {
        // The tabs are a JSON object of category names and numbers, in the form the dashboard
        // stores; in these tests the number is the page the category appears on, so
        // "{\"Medications\":0,\"Habits\":1}" puts medications on page 0.
        Config.setParamCategory(tabs);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("pos", pos);
        // The "pos" extra picks the page that opens, as a tile's intent does.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * Waits until at least one row is laid out, since the list fills only after its load.
     */
    private static RecyclerView listWithRows(Fragment page, int listId) {
        RecyclerView list = page.getView().findViewById(listId);
        Running.until(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Returns the pager adapter's item at the position.
     */
    private static Fragment page(HomeActivity home, int position) {
        return ((HomeViewPagerAdaptor) home.vpHomeMain.getAdapter()).getItem(position);
    }

    /** The member reports the water habit done, through the server's own call. */
    private void waterHabitDone() throws Exception {
        // Reports parameter 101 as "Yes" for its 09:00:00 slot, the same report the Habits page
        // sends.
        JsonObject report = new JsonObject();
        report.addProperty("parameterId", "101");
        report.addProperty("reportedData1", "Yes");
        report.addProperty("configuredReportingTimeStr", "09:00:00");
        JsonArray list = new JsonArray();
        list.add(report);
        JsonObject save = new JsonObject();
        save.addProperty("category", "Habits");
        save.add("parameterList", list);
        // The reply is not checked; the tests that call this read the report back through the
        // dashboard's score.
        call("/habits/saveAdditionalParameterData", save);
    }

    private static DashBoardActivity openDashboard() {
        return Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup().get();
    }

    /**
     * Replaces the active network with a connected one of the given type and subtype; the tests
     * use TYPE_WIFI as the fast network and GPRS over TYPE_MOBILE as the slow one.
     */
    private static void network(int type, int subtype) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void dashboardListsTheCategoriesWithTheirScores() throws Exception {
        waterHabitDone();
        DashBoardActivity dashboard = openDashboard();
        // The fifth title appearing marks the five tiles as drawn.
        Running.until(() -> dashboard.findViewById(R.id.txtTitleFive) != null);

        String[] titles = {"Appointments", "Exercise", "Habits", "Medications", "Mind"};
        int[] titleIds = {R.id.txtTitleOne, R.id.txtTitleTwo, R.id.txtTitleThree, R.id.txtTitleFour, R.id.txtTitleFive};
        int[] totalIds = {R.id.txtTotalOne, R.id.txtTotalTwo, R.id.txtTotalThree, R.id.txtTotalFour, R.id.txtTotalFive};
        // Read in the same order as titles; these totals add up to 9.
        String[] totals = {"2", "1", "2", "3", "1"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) dashboard.findViewById(titleIds[i])).getText().toString());
            assertEquals(totals[i], ((TextView) dashboard.findViewById(totalIds[i])).getText().toString());
        }
        assertEquals("Today's score 1", ((TextView) dashboard.findViewById(R.id.txtTodayScore)).getText().toString());
        // One report out of the 9 totals gives 1/9, about 11%.
        assertEquals("11%", ((TextView) dashboard.findViewById(R.id.txtDashBoardTotalPercentage)).getText().toString());

        // The Habits tile opens the home on its page.
        dashboard.findViewById(R.id.llThree).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // The Habits tile is the third, so it opens the home on page 2, which is also Habits'
        // index in the stored category list.
        assertEquals(2, opened.getIntExtra("pos", -1));
        assertEquals("Habits", Config.getParamCategoryList().get(2));
    }

    /** With low-network mode allowed, a fast network copies the member's parameters and reports to the device, and a slow one draws the dashboard from that copy. */
    @Test
    public void lowNetworkDashboardIsDrawnFromTheSyncedCopy() throws Exception {
        waterHabitDone();
        // The member's own settings allow it (the dashboard's answer carries them), and the login stored them.
        JsonObject settings = new JsonObject();
        settings.addProperty("isLowNetworkModeAllowed", true);
        // The settings are attached to the server's member record, so the dashboard's reply
        // carries them.
        server.data.user(USER).add("settings", settings);
        // Stored directly as the login would store it, since no login runs in this test.
        Config.setIsOManagerOfflineAssign(true);
        network(ConnectivityManager.TYPE_WIFI, 0);
        openDashboard();
        // A positive sync time shows that the copy was made on the fast network.
        Running.until(() -> Config.getLastDashBoardSyncTime() > 0);

        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        // A GPRS network counts as slow, so this dashboard is drawn from the copy.
        DashBoardActivity offline = openDashboard();
        assertTrue(Config.isOfflineAssign());
        TextView score = offline.findViewById(R.id.txtTodayScore);
        // The score drawn from the copy includes the water report made before the sync.
        Running.until(() -> "Today's score 1".equals(score.getText().toString()));
    }

    @Test
    public void habitReportedAndSavedComesBackReported() {
        HomeActivity home = openHome("{\"Habits\":0}", 0);
        RecyclerView rows = listWithRows(page(home, 0), R.id.rvHabitsMain);
        rows.getChildAt(0).findViewById(R.id.llNutritionYes).performClick();
        assertEquals(View.VISIBLE, home.txtSaveHome.getVisibility());
        home.txtSaveHome.performClick();
        TextView score = home.findViewById(R.id.txtDashBoardTotalPercentage);
        // One of the two habits reported gives 50%.
        Running.until(() -> "50%".equals(score.getText().toString()));

        HomeActivity again = openHome("{\"Habits\":0}", 0);
        // Cast to the concrete fragment so that the loaded habitDetails can be read directly.
        HabitCategoryFragment habits = (HabitCategoryFragment) page(again, 0);
        listWithRows(habits, R.id.rvHabitsMain);
        assertEquals("101", habits.habitDetails.get(0).parameterId);
        assertEquals("Yes", habits.habitDetails.get(0).reportedData1);
        assertEquals("Habits Score: 1", ((TextView) again.findViewById(R.id.txtTodayScore)).getText().toString());
    }

    /**
     * A member's habit reported on the older home counts in the member's health score, on the dashboard (which loads
     * with the plan's settings, nothing thrown) and on today's timeline.
     */
    @Test
    public void habitReportedThereCountsInTheScoreAndOnTheTimeline() throws Exception {
        // This member is signed up and logged in through Running, not placed in the server's data
        // as in signedInMember.
        Running.signUp("1", "Hana", "9000000011", "hana@example.com", "GH-WALK");
        Running.firstLogin("9000000011", "secret123");
        HomeActivity home = openHome("{\"Habits\":0}", 0);
        listWithRows(page(home, 0), R.id.rvHabitsMain).getChildAt(0).findViewById(R.id.llNutritionYes).performClick();
        home.txtSaveHome.performClick();
        TextView saved = home.findViewById(R.id.txtDashBoardTotalPercentage);
        Running.until(() -> "50%".equals(saved.getText().toString()));

        // The score screen is opened from the home's score view.
        UserScoreActivity score = Running.open(UserScoreActivity.class, Running.click(home, R.id.llScoreHome, UserScoreActivity.class));
        TextView percentage = score.findViewById(R.id.txtTotalPercentage);
        // The one habit reported counts in full on the score page.
        Running.until(() -> "100%".equals(percentage.getText().toString()));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard error is captured while the dashboard loads so that anything printed naming
        // DashBoardActivity can be found; the finally block restores it even if the wait fails.
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        DashBoardActivity dashboard = openDashboard();
        try {
            TextView today = dashboard.findViewById(R.id.txtTodayScore);
            Running.until(() -> "Today's score 1".equals(today.getText().toString()));
        } finally {
            System.setErr(err);
        }
        assertEquals("Habits", ((TextView) dashboard.findViewById(R.id.txtTitleThree)).getText().toString());
        // The captured text is the failure message, so a printed stack trace shows up in the test
        // report.
        assertFalse(printed.toString(), printed.toString().contains(DashBoardActivity.class.getName()));
        TimeLineViewActivity timeline = Running.open(TimeLineViewActivity.class,
                Running.click(dashboard, R.id.imgTimeLineView, TimeLineViewActivity.class));
        RecyclerView hours = timeline.findViewById(R.id.rvTimeLineView);
        Running.until(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() > 0);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < hours.getAdapter().getItemCount(); i++) {
            // Each item gets a holder created and bound by hand, so every hour is checked, not
            // only the ones laid out on screen.
            RecyclerView.ViewHolder hour = hours.getAdapter().createViewHolder(hours, hours.getAdapter().getItemViewType(i));
            hours.getAdapter().bindViewHolder(hour, i);
            LinearLayout row = hour.itemView.findViewById(R.id.llMainChildRow);
            // Hours without a chip row are skipped by the null check.
            for (int j = 0; row != null && j < row.getChildCount(); j++)
                chips.add(((TextView) row.getChildAt(j).findViewById(R.id.txtTimeLine)).getText().toString());
        }
        // Exactly one chip, the reported habit at 100%, on the whole timeline.
        assertEquals(Collections.singletonList("100%"), chips);
    }

    /** A habit saved while the network is down reaches the server when the member taps Retry with it back. */
    @Test
    public void habitSavedOfflineIsSentOnRetry() throws Exception {
        Running.signUp("1", "Hana", "9000000012", "hana@example.com", "GH-WALK");
        Running.firstLogin("9000000012", "secret123");
        DashBoardActivity dashboard = openDashboard();
        Running.until(() -> dashboard.findViewById(R.id.txtTitleFive) != null);
        dashboard.findViewById(R.id.llThree).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The Habits tile opened the home on page 2.
        Fragment habits = page(home, 2);
        RecyclerView rows = listWithRows(habits, R.id.rvHabitsMain);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline while the save is tapped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rows.getChildAt(0).findViewById(R.id.llNutritionYes).performClick();
        home.txtSaveHome.performClick();

        // The network is restored before Retry, so the retried save can reach the server.
        network(ConnectivityManager.TYPE_WIFI, 0);
        ((AppErrorView) habits.getView().findViewById(R.id.appErrorView)).btnRetry.performClick();
        TextView score = home.findViewById(R.id.txtDashBoardTotalPercentage);
        Running.until(() -> "50%".equals(score.getText().toString()));
    }

    /** A habit ticked after the member left the post screen without posting is saved when the member leaves the home. */
    @Test
    public void habitTickedAfterThePostScreenIsSavedOnLeaving() throws Exception {
        Running.signUp("1", "Hana", "9000000013", "hana@example.com", "GH-WALK");
        Running.firstLogin("9000000013", "secret123");
        DashBoardActivity dashboard = openDashboard();
        Running.until(() -> dashboard.findViewById(R.id.txtTitleFive) != null);
        dashboard.findViewById(R.id.llThree).performClick();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        HomeActivity home = screen.get();
        Fragment habits = page(home, 2);
        RecyclerView rows = listWithRows(habits, R.id.rvHabitsMain);
        rows.getChildAt(0).findViewById(R.id.txtHabitsRowUpload).performClick();
        Running.started(home, NewsFeedCreateActivity.class);
        screen.pause().stop();
        screen.restart().start().resume();
        View loader = habits.getView().findViewById(R.id.appLoderView);
        // The page reloads after the return, so the test waits for the loader to hide and the rows
        // to come back before ticking.
        Running.until(() -> loader.getVisibility() != View.VISIBLE && rows.getChildCount() > 0);

        // The tick is made on the reloaded row; leaving the home next, without saving, has to send
        // it.
        rows.getChildAt(0).findViewById(R.id.llNutritionYes).performClick();
        screen.pause().stop();
        TextView score = home.findViewById(R.id.txtDashBoardTotalPercentage);
        Running.until(() -> "50%".equals(score.getText().toString()));
    }

    /** A time habit assigned to the member is listed on the Habits page under its name. */
    @Test
    public void timeHabitAssignedIsListedOnTheHabitsPage() throws Exception {
        JsonObject hana = Running.signUp("1", "Hana", "9000000014", "hana@example.com", "GH-WALK");
        // Assigns parameter 202 with a 22:00:00 due time; Gson's JsonParser is lenient, so the
        // single-quoted keys and values parse.
        DoctorSeeds.post(server, "/parameter/assign", new JsonParser().parse(String.format(
                "{userId:'%s',parameterId:'202',dueTime:'22:00:00'}", hana.get("userId").getAsString())).getAsJsonObject());
        Running.firstLogin("9000000014", "secret123");
        DashBoardActivity dashboard = openDashboard();
        Running.until(() -> dashboard.findViewById(R.id.txtTitleFive) != null);
        HomeActivity home = Running.open(HomeActivity.class, Running.click(dashboard, R.id.llThree, HomeActivity.class));
        RecyclerView rows = listWithRows(page(home, 2), R.id.rvHabitsMain);
        // Position 2 may lie off screen, so the list is scrolled and the test waits until its
        // holder is bound.
        rows.scrollToPosition(2);
        Running.until(() -> rows.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Bed time", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtHabitName)).getText().toString());
    }

    @Test
    public void medicationTickedAndLeftIsSaved() throws Exception {
        HomeActivity home = openHome("{\"Medications\":0,\"Habits\":1}", 0);
        RecyclerView rows = listWithRows(page(home, 0), R.id.rvMedicationMain);
        rows.getChildAt(0).findViewById(R.id.imgMedSelector).performClick();
        // Moving the pager to page 1 leaves the medication page, which is the step expected to
        // save the tick.
        home.vpHomeMain.setCurrentItem(1);

        Running.until(() -> {
            try {
                // The first dose that carries reported_data1 decides: "Yes" ends the wait, and any
                // other value or no reported dose makes it poll again.
                JsonArray doses = call("/v4/userParameterAndDataMedication", new JsonObject()).getAsJsonArray("data");
                for (JsonElement dose : doses)
                    if (dose.getAsJsonObject().has("reported_data1"))
                        return "Yes".equals(dose.getAsJsonObject().get("reported_data1").getAsString());
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Check-all on the medication page shows the doses of the period shown ticked. */
    @Test
    public void medicationCheckAllShowsTheDosesTicked() throws Exception {
        Running.signUp("1", "Ivy", "9000000013", "ivy@example.com", "GH-WALK");
        Running.firstLogin("9000000013", "secret123");
        DashBoardActivity dashboard = openDashboard();
        Running.until(() -> dashboard.findViewById(R.id.txtTitleFour) != null);
        HomeActivity home = Running.open(HomeActivity.class, Running.click(dashboard, R.id.llFour, HomeActivity.class));
        RecyclerView rows = listWithRows(page(home, 3), R.id.rvMedicationMain);
        // Check-all is on the page itself, not on a row.
        page(home, 3).getView().findViewById(R.id.imgCheckAllMedication).performClick();
        // The tick is read from the drawable's source resource id.
        Running.until(() -> shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.imgMedSelector)).getDrawable()).getCreatedFromResId() == R.mipmap.check);
    }

    /** A dose with no instruction or dose, bound to a row scrolled back into use, shows none of that row's earlier dose. */
    @Test
    public void medicationRowScrolledIntoUseShowsOnlyItsOwnDetails() throws Exception {
        String ivy = Running.signUp("1", "Ivy", "9000000014", "ivy@example.com", "GH-WALK").get("userId").getAsString();
        // Eight medications named Pill 0 to Pill 7, due from 09:00:00 to 09:07:00, with no
        // instruction or dose; i stays below 8, so "09:0%d:00" is always a valid time.
        for (int i = 0; i < 8; i++)
            DoctorSeeds.post(server, "/parameter/assign", new JsonParser().parse(String.format(
                    "{userId:'%s',displayName:'Pill %d',category:'Medications',dueTime:'09:0%d:00'}", ivy, i, i)).getAsJsonObject());
        Running.firstLogin("9000000014", "secret123");
        DashBoardActivity dashboard = openDashboard();
        Running.until(() -> dashboard.findViewById(R.id.txtTitleFour) != null);
        HomeActivity home = Running.open(HomeActivity.class, Running.click(dashboard, R.id.llFour, HomeActivity.class));
        // Selects the morning doses, the period the assigned times fall in.
        page(home, 3).getView().findViewById(R.id.imgMedMoring).performClick();
        RecyclerView rows = listWithRows(page(home, 3), R.id.rvMedicationMain);
        // Scrolling four row heights makes earlier rows go out of view and be bound again to other
        // doses.
        for (int step = 0; step < 4; step++)
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The concatenation equals "" only when both the instruction and the dose are empty.
            assertEquals("", ((TextView) row.findViewById(R.id.txtMedInstruction)).getText() + "" + ((TextView) row.findViewById(R.id.txtMedDose)).getText());
        }
    }

    /** The appointment row as the server lists it once it has been reported. */
    private JsonObject savedAppointment(String parameterId) {
        // A one-element array lets the lambda hand back the row it found.
        JsonObject[] saved = new JsonObject[1];
        Running.until(() -> {
            try {
                // row throws an AssertionError, which this catch does not take, so a row missing
                // from the list fails the test at once instead of being polled again.
                saved[0] = row(call("/v4/userParameterAndDataFollowUpsAndTests", new JsonObject()).getAsJsonArray("finalList"), parameterId);
                return saved[0].has("reportedData1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return saved[0];
    }

    @Test
    public void appointmentDoneWithoutAFileIsSavedOnSave() {
        // "Appts" is the tab key for the appointments page.
        HomeActivity home = openHome("{\"Appts\":0}", 0);
        View first = listWithRows(page(home, 0), R.id.rvAppointMain).getChildAt(0);
        first.findViewById(R.id.imgAppointmentSelctedFlag).performClick();
        // No in the dialog marks the appointment done without a file.
        ShadowDialog.getLatestDialog().findViewById(R.id.uploadNo).performClick();
        home.txtSaveHome.performClick();

        JsonObject saved = savedAppointment("301");
        assertEquals("Yes", saved.get("reportedData1").getAsString());
        // With no file, no reportedData2 is stored.
        assertFalse(saved.has("reportedData2"));
    }

    @Test
    public void appointmentDoneWithAFileIsSavedWithTheFile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so that tapping the file icon goes on to open the
        // picker.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = openHome("{\"Appts\":0}", 0);
        Fragment appointments = page(home, 0);
        RecyclerView rows = listWithRows(appointments, R.id.rvAppointMain);
        View first = rows.getChildAt(0);
        first.findViewById(R.id.imgAppointmentSelctedFlag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uploadYes).performClick();
        // The file icon starts a picker for a result, which the test answers below.
        first.findViewById(R.id.imgVtfile).performClick();

        // A small PDF file is written to the cache directory to be picked.
        File pdf = new File(application.getCacheDir(), "report.pdf");
        byte[] content = "%PDF-1.4 lab report".getBytes(StandardCharsets.UTF_8);
        Files.write(pdf.toPath(), content);
        ShadowActivity shadow = shadowOf((Activity) home);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // Hands the picker's RESULT_OK back to the home, with the file's Uri as the data.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        JsonObject saved = savedAppointment("301");
        assertEquals("Yes", saved.get("reportedData1").getAsString());
        String fileName = saved.get("reportedData2").getAsString();
        assertTrue(fileName.endsWith(".pdf"));
        // The server keeps the uploaded bytes under the stored file name, so the exact content
        // sent can be compared.
        assertArrayEquals(content, server.data.files.get(fileName));

        // The row shows its document, which opens in the appointment page.
        RecyclerView shown = listWithRows(appointments, R.id.rvAppointMain);
        // Waits until the row shows its document link, which appears once the saved file is
        // listed.
        Running.until(() -> shown.getChildAt(0).findViewById(R.id.llaptmentDoc).getVisibility() == View.VISIBLE);
        shown.getChildAt(0).findViewById(R.id.llaptmentDoc).performClick();
        Intent page = shadow.getNextStartedActivity();
        assertNotNull(page);
        assertEquals(AppointmentWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(fileName, page.getStringExtra("fileName"));
        AppointmentWebView web = Robolectric.buildActivity(AppointmentWebView.class, page).setup().get();
        String loaded = shadowOf((WebView) web.findViewById(R.id.wvAppointment)).getLastLoadedUrl();
        // The loaded URL is the failure message; it must end with the server's files path and the
        // stored name, after "url=".
        assertTrue(loaded, loaded.endsWith("url=" + server.baseUrl() + "/files/" + fileName));
    }
}
