package cyvorio.helthcius.doctor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.config.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import server.AppServer;

/**
 * What the doctor's tests start from: a doctor stored on the server, members signed up under it through the server's
 * sign-up call, what the members reported, and the doctor logged in the way a login stores it.
 */
public final class DoctorSeeds {
    private DoctorSeeds() {
    }

    private static int lastMobile;

    /** A doctor (captain, "2") or family user ("5") of one of the server's teams, signed up through its call. */
    static String doctor(AppServer server, String role, String teamCode, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("partyRoleId", role);
        body.addProperty("firstName", "Dana");
        body.addProperty("lastName", "Doc");
        body.addProperty("mobile", String.valueOf(8000000000L + ++lastMobile));
        body.addProperty("password", password);
        body.addProperty("teamCodes", teamCode);
        return signUp(server, body);
    }

    /** Signs a member up under the doctor through the server's own sign-up call; returns its userId. */
    static String member(AppServer server, String doctorId, String firstName, String lastName, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("firstName", firstName);
        body.addProperty("lastName", lastName);
        body.addProperty("password", "secret12");
        body.addProperty("partyRoleId", "1");
        body.addProperty("doctorId", doctorId);
        return signUp(server, body);
    }

    private static String signUp(AppServer server, JsonObject body) {
        JsonObject answer = post(server, "/v4/userByTeamCode", body);
        assertEquals(answer.toString(), true, answer.get("success").getAsBoolean());
        return answer.get("userId").getAsString();
    }

    /** What a member reported, daysAgo days before today. */
    static void report(AppServer server, String userId, String category, String parameter, String value, int score, int daysAgo) {
        JsonObject report = new JsonObject();
        report.addProperty("userId", userId);
        report.addProperty("parameterId", parameter.toLowerCase());
        report.addProperty("parameterName", parameter);
        report.addProperty("category", category);
        report.addProperty("value", value);
        report.addProperty("score", score);
        report.addProperty("date", LocalDate.now().minusDays(daysAgo).toString());
        server.data.reports.add(report);
    }

    /** Stores the user as a login does for a doctor ("2"/"10") or a family user ("5"). */
    static void logIn(String userId, String role) {
        Config.setDoctorOrFamilyId(userId);
        Config.setPartyRole(role);
        Config.savePreferences();
    }

    public static JsonObject post(AppServer server, String path, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a text view showing exactly this text is anywhere on the screen (a snackbar too). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
