/*
 * Robolectric tests that fire a background service, broadcast receiver or token callback, then
 * poll until its effect shows up. The effect shows in the local AppServer's member record, in
 * Config or in the local tables. storeMember registers user "21" with role "1" both in the
 * server's user list and in Config. Because member is the very object added to server.data.users,
 * fields set on it there are visible to polls of member. The tests cover a time-zone change, a
 * service restart after destroy, a push-token refresh, a rank refresh with its time gate, tag
 * saving, and a table clean-up alarm. call posts JSON straight to the server.
 */
package cyvorio.helthcius.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvorio.helthcius.FCM.MyFirebaseIDService;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.RankDao;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderService;
import cyvorio.helthcius.patient.HealthProfileActivity;
import cyvorio.helthcius.dao.pedometer_activity.PedometerData;
import cyvorio.helthcius.database.DatabaseMgr;
import cyvorio.helthcius.receiver.TableDataDeleteReceiver;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.PedometerRaw;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.AppServer;

/**
 * The background work does its job when its trigger fires.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private AppServer server;
    /**
     * The same instance held in server.data.users, which the time-zone and token tests poll.
     */
    private JsonObject member;

    @Before
    public void storeMember() {
        server = Running.server();
        member = new JsonObject();
        member.addProperty("userId", "21");
        member.addProperty("partyRoleId", "1");
        server.data.users.add(member);
        Config.setUserId("21");
        Config.setPartyRole("1");
        Config.savePreferences();
    }

    @Test
    public void timeZoneChangeIsSent() {
        // The service is created and started before the broadcast is sent, so it is already
        // running when ACTION_TIMEZONE_CHANGED arrives.
        Robolectric.buildService(TimeZoneService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        Running.until(() -> member.has("timeZone"));
        // Expected value is the zone id of the test JVM's default time zone.
        assertEquals(java.util.TimeZone.getDefault().getID(), member.get("timeZone").getAsString());
    }

    @Test
    public void stoppedTimeZoneServiceIsRestarted() {
        ServiceController<TimeZoneService> service = Robolectric.buildService(TimeZoneService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // Only destroy is called. The restart shows up as a service start recorded on the
        // application's shadow.
        service.destroy();
        Running.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(TimeZoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newPushTokenIsRegisteredOnTheServer() {
        FirebaseInstanceId.getInstance().setToken("token-1");
        // onTokenRefresh is called directly on the created service, with the token already set.
        Robolectric.buildService(MyFirebaseIDService.class).create().get().onTokenRefresh();
        Running.until(() -> member.has("gcmTokenId"));
        assertEquals("token-1", member.get("gcmTokenId").getAsString());
        assertEquals("token-1", Config.getGcmDeviceTokenId());
    }

    @Test
    public void rankRefreshStoresTheComputedRanksAndWaitsThirtySeconds() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("userId", "22");
        other.addProperty("partyRoleId", "1");
        server.data.users.add(other);
        member.addProperty("doctorId", "20");
        // With a shared doctorId of "20", members 21 and 22 are in one team.
        other.addProperty("doctorId", "20");
        // The assignment response lists parameters, and the first carries the configurationId used
        // for the report.
        JsonObject walk = call("/parameter/assign", "{\"userId\":\"22\",\"parameterId\":\"201\",\"dueTime\":\"08:00:00\"}");
        String configurationId = walk.getAsJsonArray("parameterList").get(0).getAsJsonObject().get("configurationId").getAsString();
        // After this, 22 has a reported value and 21 has none. The asserts below expect 22 first
        // and 21 at rank 2.
        call("/member/onlineReportParameter", "{\"userId\":\"22\",\"parameterList\":[{\"configurationId\":\"" + configurationId
                + "\",\"reportedData1\":\"Yes\"}]}");

        Application app = RuntimeEnvironment.getApplication();
        // When the gate allows a refresh, getRankHeaderService returns the intent that starts the
        // service.
        Robolectric.buildService(RankHeaderService.class, RankHeaderService.getRankHeaderService(app, false)).create().startCommand(0, 1);
        Running.until(() -> Config.getRankHeaderResponse() != null);
        RankDao ranks = new Gson().fromJson(Config.getRankHeaderResponse(), RankDao.class);
        assertEquals("22", ranks.rankMap.teamMembersRanks.get(0).userId);
        assertEquals(2, ranks.rankMap.userRank);

        // Straight after a refresh it returns null. Once the last rank time is 90 s in the past it
        // returns an intent. The test checks only those two points.
        assertNull(RankHeaderService.getRankHeaderService(app, false));
        Config.setLastRankApiTime(System.currentTimeMillis() - 90000);
        assertNotNull(RankHeaderService.getRankHeaderService(app, false));
    }

    @Test
    public void savedTagsComeBackInTheProfile() {
        Application app = RuntimeEnvironment.getApplication();
        // Tags "runner" and "early bird" are saved for user 21.
        Robolectric.buildService(SaveTagService.class, SaveTagService.getIntent(app, "21", new ArrayList<>(Arrays.asList("runner", "early bird"))))
                .create().startCommand(0, 1);
        HealthProfileActivity profile = Robolectric.buildActivity(HealthProfileActivity.class).setup().get();
        // Polls until a view in the profile's window shows "early bird", which is a tag saved by
        // the service.
        Running.until(() -> {
            ArrayList<View> shown = new ArrayList<>();
            profile.getWindow().getDecorView().findViewsWithText(shown, "early bird", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
    }

    private JsonObject call(String path, String body) throws Exception {
        // The URL is baseUrl + SERVICE_PATH + path. getInputStream sends the request and reads the
        // reply, which must be a JSON object.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Room refuses the main thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // get blocks until the work ends, and rethrows its failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void cleanUpAlarmClearsTheLocalTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PedometerRaw raw = new PedometerRaw();
        raw.setUserId("21");
        raw.setType(1);
        raw.setStatus(0);
        // One row in the Room pedometer table for user 21, with type 1 and status 0.
        offMain(() -> DataBaseClient.getInstance(app).pedoMeterRawDao().insertPedometer(raw));
        PedometerData data = new PedometerData();
        data.userId = "21";
        data.type = 1;
        // A second row written through DatabaseMgr, so the clean-up is checked on both stores.
        DatabaseMgr.getInstance(app).insertDataToPedometerTable(data);
        // The query arguments are strings, and they match the row inserted above.
        assertEquals(1, offMain(() -> DataBaseClient.getInstance(app).pedoMeterRawDao().getPedometerRawData("21", "1", "0")).size());

        // The receiver runs directly with an empty intent, as an alarm would deliver it.
        new TableDataDeleteReceiver().onReceive(app, new Intent());

        // Polls the DatabaseMgr table until it is empty, then checks the Room table once.
        Running.until(() -> DatabaseMgr.getInstance(app).getPedometerRawDataById("21", "1").isEmpty());
        assertTrue(offMain(() -> DataBaseClient.getInstance(app).pedoMeterRawDao().getPedometerRawData("21", "1", "0")).isEmpty());
    }
}
