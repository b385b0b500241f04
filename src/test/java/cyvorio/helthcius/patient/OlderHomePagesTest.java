/*
 * These tests sign a member up through the server's own HTTP call and store the returned id as a
 * login would. They then drive the dashboard and HomeActivity under Robolectric, tapping tiles and
 * row controls as a member would. After each save, a test polls the server's list call until the
 * parameter's row carries its reported field and checks the stored values. It then reopens the
 * page through the dashboard to check that the row and the score are drawn from what was saved.
 * The helpers share the userId field, so call(path) and savedRow work only after signedInMember
 * has run.
 */
package cyvorio.helthcius.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.adapter.ExerciseAdaptor;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.utility.Constants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/**
 * The older member home's Vitals, Nutrition and Exercise pages, which a FitAtWork member reaches from the dashboard's
 * tiles: a value reported through the page is saved, listed back by the server and shown reported when the page opens
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomePagesTest {
    /** The dashboard's three tiles, their titles and totals. */
    private static final int[] TILES = {R.id.llOne, R.id.llTwo, R.id.llThree};
    /**
     * Indexed in step with TILES: entry i of each array is the tile, title and total of the same
     * category, so openHome can match a title and click the tile at that index.
     */
    private static final int[] TITLES = {R.id.txtTitleOne, R.id.txtTitleTwo, R.id.txtTitleThree};
    private static final int[] TOTALS = {R.id.txtTotalOne, R.id.txtTotalTwo, R.id.txtTotalThree};
    /**
     * Set from the sign-up reply in signedInMember and sent in every call(path) body.
     */
    private String userId;

    /** A member of the FitAtWork plan's team, signed up through the server's call and stored as a login stores it. */
    @Before
    public void signedInMember() throws Exception {
        // The server is used here only for its base URL, from which the stored image URL is built.
        AppServer server = Running.server();
        JsonObject body = new JsonObject();
        body.addProperty("partyRoleId", "1");
        body.addProperty("firstName", "Asha");
        body.addProperty("mobile", "9000000041");
        body.addProperty("password", "secret12");
        // The dashboard test below expects this team code to give the member the categories
        // Exercise, Nutrition and Vitals.
        body.addProperty("teamCodes", "FW-DESK");
        userId = call("/v4/userByTeamCode", body).get("userId").getAsString();
        // All of these are stored before any activity is built, since every test opens the
        // dashboard or the home afterwards.
        Config.setUserId(userId);
        Config.setImageUrl(server.baseUrl() + AppServer.FILES_PATH);
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    /** Calls the server the way the app does (a JSON body with the user's id). */
    private JsonObject call(String path) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        return call(path, body);
    }

    /**
     * Posts the body as UTF-8 JSON to Constants.BASE_URL plus the path and parses the whole reply
     * as one JSON object; getInputStream throws on an error status, so a failed call fails the
     * test instead of returning an empty object.
     */
    private static JsonObject call(String path, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the entire
            // body as one token; an empty body would make next() throw.
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The row the server lists under the key, once it has been reported (then with the reported value's key). */
    private JsonObject savedRow(String path, String listKey, String idKey, String parameterId, String reportedKey) {
        // A one-element array lets the lambda hand back the row it found, since a local captured
        // by a lambda must be effectively final.
        JsonObject[] saved = new JsonObject[1];
        Running.until(() -> {
            try {
                // Each poll scans the whole list, and when several rows share the id the last one
                // wins; a row listed before its save has landed lacks the reported key, so the
                // wait goes on rather than failing.
                for (JsonElement row : call(path).getAsJsonArray(listKey))
                    if (parameterId.equals(row.getAsJsonObject().get(idKey).getAsString()))
                        saved[0] = row.getAsJsonObject();
                return saved[0] != null && saved[0].has(reportedKey);
            } catch (Exception e) {
                // The condition cannot throw call's checked exceptions, so they are rethrown
                // unchecked, which ends the wait with a failure.
                throw new IllegalStateException(e);
            }
        });
        return saved[0];
    }

    /** The dashboard as the app opens it, once its tiles are drawn. */
    private static DashBoardActivity openDashboard() {
        // setup() takes the activity through create, start and resume, as opening it from the app
        // would.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup().get();
        // The third title appearing is taken as the sign that the tiles are drawn; a plan with
        // fewer than three categories would never end this wait.
        Running.until(() -> dashboard.findViewById(R.id.txtTitleThree) != null);
        return dashboard;
    }

    /** Opens the dashboard, taps the category's tile and opens HomeActivity with the intent the tile starts. */
    private static HomeActivity openHome(String category) {
        DashBoardActivity dashboard = openDashboard();
        for (int i = 0; i < TILES.length; i++) {
            // Matching on the title text means the tile is found wherever the dashboard draws that
            // category.
            if (category.equals(((TextView) dashboard.findViewById(TITLES[i])).getText().toString())) {
                dashboard.findViewById(TILES[i]).performClick();
                // The tap only records the intent under Robolectric; building HomeActivity from
                // that same intent keeps the extras the tile set, such as "pos".
                Intent opened = shadowOf(dashboard).getNextStartedActivity();
                assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
                return Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
            }
        }
        // Reached only when none of the three titles equals the category.
        throw new AssertionError("no tile " + category);
    }

    /** The first row of the list on the page the home was opened on, once the list has come. */
    private static View firstRow(HomeActivity home) {
        // The page is the pager adapter's item at the position the intent's "pos" extra names, or
        // 0 when the extra is absent.
        Fragment page = ((HomeViewPagerAdaptor) home.vpHomeMain.getAdapter()).getItem(home.getIntent().getIntExtra("pos", 0));
        RecyclerView list = page.getView().findViewById(R.id.rvExerciseMain);
        // Waits until at least one row is laid out, since the list is filled only after its data
        // loads.
        Running.until(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void scoreShown(HomeActivity home, String text) {
        TextView score = home.findViewById(R.id.txtTodayScore);
        // A different text keeps the wait going instead of failing at once, so a score still
        // loading is not mistaken for a wrong one.
        Running.until(() -> text.equals(score.getText().toString()));
    }

    /** The dashboard lists the plan's categories, one tab each. */
    @Test
    public void dashboardListsThePlansCategories() {
        DashBoardActivity dashboard = openDashboard();
        String[] titles = {"Exercise", "Nutrition", "Vitals"};
        // Read in the same order as titles: tile i must show titles[i] and totals[i].
        String[] totals = {"1", "1", "2"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) dashboard.findViewById(TITLES[i])).getText().toString());
            assertEquals(totals[i], ((TextView) dashboard.findViewById(TOTALS[i])).getText().toString());
        }
        // No fourth tile is drawn for a plan with three categories.
        assertNull(dashboard.findViewById(R.id.txtTitleFour));
        // The dashboard also stores the categories in Config, in the same order as its tiles.
        assertEquals(Arrays.asList(titles), Config.getParamCategoryList());
    }

    @Test
    public void bloodPressureReportedIsSavedAndShownAgain() {
        HomeActivity home = openHome("Vitals");
        View row = firstRow(home);
        ((EditText) row.findViewById(R.id.etRow2Vitals)).setText("120");
        ((EditText) row.findViewById(R.id.etRow3Vitals)).setText("80");
        // The Vitals row is saved from its own save image; both fields are set first so the pair
        // is sent together.
        row.findViewById(R.id.imgVtRowSave).performClick();

        // Vitals rows are listed under "data" with snake_case keys, unlike the camelCase keys of
        // the Nutrition and Exercise lists.
        JsonObject saved = savedRow("/v4/userParameterAndData1", "data", "parameter_id", "401", "reported_data1");
        assertEquals("120", saved.get("reported_data1").getAsString());
        assertEquals("80", saved.get("reported_data2").getAsString());
        // The colour code is the server's; for 120 over 80 this test expects "Green".
        assertEquals("Green", saved.get("color_code").getAsString());

        // A fresh dashboard tap builds a new HomeActivity, so the values shown come from the
        // server's list, not from the first activity's views.
        HomeActivity again = openHome("Vitals");
        View shown = firstRow(again);
        assertEquals("120", ((EditText) shown.findViewById(R.id.etRow2Vitals)).getText().toString());
        assertEquals("80", ((EditText) shown.findViewById(R.id.etRow3Vitals)).getText().toString());
        scoreShown(again, "Vitals Score: 1");
    }

    @Test
    public void fruitTickedAndSavedIsShownAgain() {
        HomeActivity home = openHome("Nutrition");
        // Ticking Yes on the row only makes the page's save button visible; the save is sent by
        // the tap that follows.
        firstRow(home).findViewById(R.id.llNutritionYes).performClick();
        assertEquals(View.VISIBLE, home.txtSaveHome.getVisibility());
        home.txtSaveHome.performClick();

        JsonObject saved = savedRow("/getNutritionData", "nutritionData", "parameterId", "501", "reportedData1");
        assertEquals("Yes", saved.get("reportedData1").getAsString());

        HomeActivity again = openHome("Nutrition");
        ImageView yes = firstRow(again).findViewById(R.id.imgNutritionYes);
        // The tick is read from the drawable's source resource id, because ImageView keeps no
        // ticked state of its own.
        assertEquals(R.mipmap.radio_chack, shadowOf(yes.getDrawable()).getCreatedFromResId());
        scoreShown(again, "Nutrition Score: 1");
    }

    /** A fruit ticked, then the row's post opened and left: the page reloads on return and saves the tick when left. */
    @Test
    public void fruitTickedBeforeItsPostIsSavedWhenThePageIsLeft() {
        // Logs in with the signed-up credentials before the dashboard opens.
        Running.firstLogin("9000000041", "secret12");
        DashBoardActivity dashboard = openDashboard();
        // TILES[1] is the Nutrition tile, as the title order checked in
        // dashboardListsThePlansCategories shows.
        dashboard.findViewById(TILES[1]).performClick();
        // Kept as a controller so that the test can step the lifecycle itself.
        ActivityController<HomeActivity> page = Robolectric.buildActivity(HomeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        View row = firstRow(page.get());
        row.findViewById(R.id.llNutritionYes).performClick();
        // Opening the row's post screen makes the home leave the foreground.
        row.findViewById(R.id.txtHabitsRowUpload).performClick();
        assertEquals(NewsFeedCreateActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        // Coming back from the post screen: stopping and then restarting is what makes the page
        // reload.
        page.pause().stop().restart().start().resume();
        // The row's parent is the list; it becoming visible again marks the end of the reload.
        View list = (View) row.getParent();
        Running.until(() -> list.getVisibility() == View.VISIBLE);
        // The page is left without tapping save, so the save checked next has to come from
        // leaving.
        page.pause().stop();

        JsonObject saved = savedRow("/getNutritionData", "nutritionData", "parameterId", "501", "reportedData1");
        assertEquals("Yes", saved.get("reportedData1").getAsString());
    }

    @Test
    public void walkingMinutesSavedFromTheRowAreShownAgain() {
        HomeActivity home = openHome("Exercise");
        View row = firstRow(home);
        ((EditText) row.findViewById(R.id.etHabits)).setText("30");
        // Exercise rows save from the row's own button, whereas Nutrition saves from the page's
        // button.
        row.findViewById(R.id.txtHabitsRowSave).performClick();

        JsonObject saved = savedRow("/v4/userParameterAndDataExercise", "exerciseDetails", "parameterId", "601", "reportedData1");
        assertEquals("30", saved.get("reportedData1").getAsString());

        HomeActivity again = openHome("Exercise");
        assertEquals("30", ((EditText) firstRow(again).findViewById(R.id.etHabits)).getText().toString());
        scoreShown(again, "Exercise Score: 1");

        // The day's score counts the member's four tasks only.
        DashBoardActivity dashboard = openDashboard();
        // One task reported out of the four gives a score of 1 and 1/4 = 25%.
        assertEquals("Today's score 1", ((TextView) dashboard.findViewById(R.id.txtTodayScore)).getText().toString());
        assertEquals("25%", ((TextView) dashboard.findViewById(R.id.txtDashBoardTotalPercentage)).getText().toString());
    }

    /** Push-ups reported in sets on the Exercise page keep their sets when saved again from the row, its sets unopened. */
    @Test
    public void setsSavedAgainFromTheRowUnopenedAreKept() throws Exception {
        // Assigning parameter 401 with a due time adds a second exercise row; the first
        // parameterList entry's configurationId is the id under which the exercise list reports
        // it.
        JsonObject assign = new JsonObject();
        assign.addProperty("userId", userId);
        assign.addProperty("parameterId", "401");
        assign.addProperty("dueTime", "07:00:00");
        String pushUps = call("/parameter/assign", assign).getAsJsonArray("parameterList").get(0).getAsJsonObject().get("configurationId").getAsString();
        Running.firstLogin("9000000041", "secret12");
        // The assigned row is expected second, after the walking row at index 0.
        View row = rows(openHome("Exercise")).getChildAt(1);
        // Expands the row so that its sets are drawn.
        row.findViewById(R.id.imgParameterMainClick).performClick();
        ViewGroup sets = row.findViewById(R.id.llExerciseChild);
        // Each set gets 12 and is ticked on its own.
        for (int i = 0; i < sets.getChildCount(); i++) {
            ((EditText) sets.getChildAt(i).findViewById(R.id.etExerciseLeft)).setText("12");
            sets.getChildAt(i).findViewById(R.id.imgParameterChildClick).performClick();
        }
        row.findViewById(R.id.txtHabitsRowSave).performClick();
        // reportedData1 holds the number of sets, 2 here.
        assertEquals("2", savedRow("/v4/userParameterAndDataExercise", "exerciseDetails", "parameterId", pushUps, "reportedData1").get("reportedData1").getAsString());

        RecyclerView again = rows(openHome("Exercise"));
        // Saved again without opening the sets, which is the case this test checks.
        again.getChildAt(1).findViewById(R.id.txtHabitsRowSave).performClick();
        // Waits until the adapter's isProgress flag is cleared and row 1 has been bound again,
        // since the save redraws the list.
        Running.until(() -> !((ExerciseAdaptor) again.getAdapter()).isProgress && again.getChildAt(1).findViewById(R.id.imgParameterMainClick) != null);
        again.getChildAt(1).findViewById(R.id.imgParameterMainClick).performClick();
        ViewGroup shown = again.getChildAt(1).findViewById(R.id.llExerciseChild);
        // Both sets are still there after the second save, each with 12 reported.
        assertEquals(2, shown.getChildCount());
        assertEquals("12", ((EditText) shown.getChildAt(1).findViewById(R.id.etExerciseLeft)).getText().toString());
    }

    /** The Exercise list of the page the home was opened on, once it has two rows. */
    private static RecyclerView rows(HomeActivity home) {
        // The same lookup as firstRow, but it waits for two rows, since the sets test needs row 1.
        Fragment page = ((HomeViewPagerAdaptor) home.vpHomeMain.getAdapter()).getItem(home.getIntent().getIntExtra("pos", 0));
        RecyclerView list = page.getView().findViewById(R.id.rvExerciseMain);
        Running.until(() -> list.getChildCount() > 1);
        return list;
    }
}
