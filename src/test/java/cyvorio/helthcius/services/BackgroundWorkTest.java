package cyvorio.helthcius.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import cyvorio.helthcius.FCM.MyFirebaseIDService;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.pedometer_activity.PedometerData;
import cyvorio.helthcius.database.DatabaseMgr;
import cyvorio.helthcius.receiver.TableDataDeleteReceiver;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.PedometerRaw;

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
        Robolectric.buildService(TimeZoneService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        Running.until(() -> member.has("timeZone"));
        assertEquals(java.util.TimeZone.getDefault().getID(), member.get("timeZone").getAsString());
    }

    @Test
    public void stoppedTimeZoneServiceIsRestarted() {
        ServiceController<TimeZoneService> service = Robolectric.buildService(TimeZoneService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        service.destroy();
        Running.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(TimeZoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newPushTokenIsRegisteredOnTheServer() {
        FirebaseInstanceId.getInstance().setToken("token-1");
        Robolectric.buildService(MyFirebaseIDService.class).create().get().onTokenRefresh();
        Running.until(() -> member.has("gcmTokenId"));
        assertEquals("token-1", member.get("gcmTokenId").getAsString());
        assertEquals("token-1", Config.getGcmDeviceTokenId());
    }

    /** Room refuses the main thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void cleanUpAlarmClearsTheLocalTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PedometerRaw raw = new PedometerRaw();
        raw.setUserId("21");
        raw.setType(1);
        raw.setStatus(0);
        offMain(() -> DataBaseClient.getInstance(app).pedoMeterRawDao().insertPedometer(raw));
        PedometerData data = new PedometerData();
        data.userId = "21";
        data.type = 1;
        DatabaseMgr.getInstance(app).insertDataToPedometerTable(data);
        assertEquals(1, offMain(() -> DataBaseClient.getInstance(app).pedoMeterRawDao().getPedometerRawData("21", "1", "0")).size());

        new TableDataDeleteReceiver().onReceive(app, new Intent());

        Running.until(() -> DatabaseMgr.getInstance(app).getPedometerRawDataById("21", "1").isEmpty());
        assertTrue(offMain(() -> DataBaseClient.getInstance(app).pedoMeterRawDao().getPedometerRawData("21", "1", "0")).isEmpty());
    }
}
