package cyvorio.helthcius.manager;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import server.AppServer;

/**
 * Seeds the server with users under the UserData field names and with members' reports, as sign-up and the members'
 * reporting store them.
 */
final class Teams {
    private Teams() {
    }

    /** A user of the role, under the boss given by the field (doctorId, managerId or executiveId). */
    static JsonObject user(AppServer server, String userId, String role, String bossField, String bossId, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("partyRoleId", role);
        user.addProperty("firstName", name);
        user.addProperty("lastName", "");
        user.addProperty("email", userId + "@example.org");
        if (bossField != null)
            user.addProperty(bossField, bossId);
        server.data.users.add(user);
        return user;
    }

    /** A value the member reported today. */
    static void report(AppServer server, String userId, int parameterId, String parameterName, String category, int score) {
        JsonObject report = new JsonObject();
        report.addProperty("userId", userId);
        report.addProperty("parameterId", String.valueOf(parameterId));
        report.addProperty("parameterName", parameterName);
        report.addProperty("category", category);
        report.addProperty("value", String.valueOf(score));
        report.addProperty("score", score);
        report.addProperty("date", LocalDate.now().toString());
        server.data.reports.add(report);
    }
}
