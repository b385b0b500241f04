/*
 * Checks that the application Robolectric creates is a Cyvorio whose onCreate has readied its
 * controller, a pedometer table that stores and returns rows, and Config preferences that keep a
 * saved user id.
 */
package cyvorio.helthcius.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.pedometer_activity.PedometerData;
import cyvorio.helthcius.database.DatabaseMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application the manifest names starts and sets up its settings, preferences and database.
 */
@RunWith(RobolectricTestRunner.class)
public class CyvorioTest {

    @Test
    public void onCreateSetsUpTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Cyvorio);
        Cyvorio app = (Cyvorio) RuntimeEnvironment.getApplication();

        assertNotNull(app.getAimeoController());
        // One pedometer row for user 42 with type 1; the lookup below passes both as strings and
        // must find exactly this row.
        PedometerData walk = new PedometerData();
        walk.userId = "42";
        walk.type = 1;
        walk.status = 0;
        walk.time = 60L;
        DatabaseMgr.getInstance(app).insertDataToPedometerTable(walk);
        assertEquals(1, DatabaseMgr.getInstance(app).getPedometerRawDataById("42", "1").size());

        Config.setUserId("42");
        Config.savePreferences();
        assertEquals("42", Config.getUserId());
    }
}
