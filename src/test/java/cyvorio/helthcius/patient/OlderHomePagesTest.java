package cyvorio.helthcius.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Constants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The older member home's Vitals, Nutrition and Exercise pages: a value reported through the page is saved, listed
 * back by the server and shown reported when the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomePagesTest {
    private static final String USER = "41";

    @Before
    public void signedInMember() {
        AppServer server = Running.server();
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER);
        user.addProperty("firstName", "Asha");
        user.addProperty("partyRoleId", "1");
        user.addProperty("mediaKey", server.baseUrl() + AppServer.FILES_PATH);
        server.data.users.add(user);
        Config.setUserId(USER);
        Config.setImageUrl(user.get("mediaKey").getAsString());
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    /** Calls the server the way the app does (a JSON body with the user's id). */
    private JsonObject call(String path) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userId", USER);
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The row the server lists under the key, once it has been reported (then with the reported value's key). */
    private JsonObject savedRow(String path, String listKey, String idKey, String parameterId, String reportedKey) {
        JsonObject[] saved = new JsonObject[1];
        Running.until(() -> {
            try {
                for (JsonElement row : call(path).getAsJsonArray(listKey))
                    if (parameterId.equals(row.getAsJsonObject().get(idKey).getAsString()))
                        saved[0] = row.getAsJsonObject();
                return saved[0] != null && saved[0].has(reportedKey);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return saved[0];
    }

    /** Opens HomeActivity as a dashboard tile does, on the only tab. */
    private static HomeActivity openHome(String category) {
        Config.setParamCategory("{\"" + category + "\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("pos", 0);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The first row of the page's list, once the list has come. */
    private static View firstRow(HomeActivity home) {
        Fragment page = ((HomeViewPagerAdaptor) home.vpHomeMain.getAdapter()).getItem(0);
        RecyclerView list = page.getView().findViewById(R.id.rvExerciseMain);
        Running.until(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void scoreShown(HomeActivity home, String text) {
        TextView score = home.findViewById(R.id.txtTodayScore);
        Running.until(() -> text.equals(score.getText().toString()));
    }

    @Test
    public void bloodPressureReportedIsSavedAndShownAgain() {
        HomeActivity home = openHome("Vitals");
        View row = firstRow(home);
        ((EditText) row.findViewById(R.id.etRow2Vitals)).setText("120");
        ((EditText) row.findViewById(R.id.etRow3Vitals)).setText("80");
        row.findViewById(R.id.imgVtRowSave).performClick();

        JsonObject saved = savedRow("/v4/userParameterAndData1", "data", "parameter_id", "401", "reported_data1");
        assertEquals("120", saved.get("reported_data1").getAsString());
        assertEquals("80", saved.get("reported_data2").getAsString());
        assertEquals("Green", saved.get("color_code").getAsString());

        HomeActivity again = openHome("Vitals");
        View shown = firstRow(again);
        assertEquals("120", ((EditText) shown.findViewById(R.id.etRow2Vitals)).getText().toString());
        assertEquals("80", ((EditText) shown.findViewById(R.id.etRow3Vitals)).getText().toString());
        scoreShown(again, "Vitals Score: 1");
    }

    @Test
    public void fruitTickedAndSavedIsShownAgain() {
        HomeActivity home = openHome("Nutrition");
        firstRow(home).findViewById(R.id.llNutritionYes).performClick();
        assertEquals(View.VISIBLE, home.txtSaveHome.getVisibility());
        home.txtSaveHome.performClick();

        JsonObject saved = savedRow("/getNutritionData", "nutritionData", "parameterId", "501", "reportedData1");
        assertEquals("Yes", saved.get("reportedData1").getAsString());

        HomeActivity again = openHome("Nutrition");
        ImageView yes = firstRow(again).findViewById(R.id.imgNutritionYes);
        assertEquals(R.mipmap.radio_chack, shadowOf(yes.getDrawable()).getCreatedFromResId());
        scoreShown(again, "Nutrition Score: 1");
    }

    @Test
    public void walkingMinutesSavedFromTheRowAreShownAgain() {
        HomeActivity home = openHome("Exercise");
        View row = firstRow(home);
        ((EditText) row.findViewById(R.id.etHabits)).setText("30");
        row.findViewById(R.id.txtHabitsRowSave).performClick();

        JsonObject saved = savedRow("/v4/userParameterAndDataExercise", "exerciseDetails", "parameterId", "601", "reportedData1");
        assertEquals("30", saved.get("reportedData1").getAsString());

        HomeActivity again = openHome("Exercise");
        assertEquals("30", ((EditText) firstRow(again).findViewById(R.id.etHabits)).getText().toString());
        scoreShown(again, "Exercise Score: 1");
    }
}
