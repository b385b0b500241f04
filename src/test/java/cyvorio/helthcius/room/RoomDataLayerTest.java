/*
 * Tests that open the app's Room database in memory and run its DAOs. The first test inserts one
 * configured parameter with two reporting times, along with set, VAS, MCQ and media children. It
 * then reads the parameter back through getTodayConfiguredParameter and checks each child count
 * per row. The second test inserts three reports with different local and task-list flags. It
 * checks which of them come back through the sync queries, the local count and the set-detail
 * lookup, both before and after updateLocalParameterByServer.
 */
package cyvorio.helthcius.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import cyvorio.helthcius.room.databse.AimeoRoomDatabase;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The Room database the app opens through DataBaseClient, here in memory: a configured parameter
 * comes back through the task screens' query with each child list filled once, and reported data
 * comes back through the filters the offline sync uses.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDataLayerTest {

    /**
     * 60 * 60 * 1000 = 3,600,000 ms. Because HOUR is long, products such as 24 * HOUR stay long.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private AimeoRoomDatabase database;
    /**
     * Set only by the onCreate callback. Room builds the schema on first access, so this stays
     * false until the first DAO call.
     */
    private boolean created;
    /**
     * Local midnight of the current day, in epoch millis. It is the base for every timestamp in
     * both tests.
     */
    private long todayStart;

    @Before
    public void openDatabase() {
        // Same builder and callback as DataBaseClient.buildDatabase, but in memory.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AimeoRoomDatabase.class)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        created = true;
                    }
                })
                .allowMainThreadQueries()
                .build();
        // Zeroing hour, minute, second and millisecond turns the current time, for example
        // 14:35:12.250, into 00:00:00.000 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        todayStart = calendar.getTimeInMillis();
    }

    @After
    public void closeDatabase() {
        // Closing an in-memory database discards its tables, so each test starts empty.
        database.close();
    }

    @Test
    public void configuredParameterComesBackWithEachChildListOnce() {
        ConfiguredParameter parameter = new ConfiguredParameter();
        parameter.setParameterId(101);
        parameter.setParameterName("Push ups");
        parameter.setDisplayName("Push ups");
        parameter.setCategory("Exercise");
        parameter.setDataType("Sets");
        // Valid from yesterday's midnight to tomorrow's midnight, so todayStart falls inside the
        // window.
        parameter.setValidFrom(calendarAt(todayStart - 24 * HOUR));
        parameter.setValidTill(calendarAt(todayStart + 24 * HOUR));
        // Two reporting times give two rows for the same parameter, which share its child lists.
        parameter.setConfiguredReportingTimes(Arrays.asList(String.valueOf(todayStart + 8 * HOUR),
                String.valueOf(todayStart + 18 * HOUR)));
        parameter.setSetDetails(Arrays.asList(new ConfiguredSetDetails(0, 1, "10", "12"),
                new ConfiguredSetDetails(0, 2, "12", "10")));
        parameter.setVasLabels(Arrays.asList(new ParametersVasDetails(0, "1", "Low", null),
                new ParametersVasDetails(0, "5", "Mid", null), new ParametersVasDetails(0, "10", "High", null)));
        parameter.setMcqOptions(Arrays.asList(new MCQDetails(0, "a", null, "Yes"), new MCQDetails(0, "b", null, "No")));
        ParameterMedia media = new ParameterMedia();
        media.setType("video");
        media.setGroupName("How to");
        parameter.setMediaList(Collections.singletonList(media));

        // This first DAO call opens the database and so fires onCreate.
        database.configuredParameterDao().insertAll(Collections.singletonList(parameter));

        assertTrue(created);
        // The day is passed as a string of epoch millis, the same form used for the reporting
        // times.
        List<ConfigureParameterWithReportedData> rows = database.configuredParameterDao()
                .getTodayConfiguredParameter(String.valueOf(todayStart));
        // One row for each reporting time (08:00 and 18:00), and both rows are parameter 101.
        assertEquals(2, rows.size());
        for (ConfigureParameterWithReportedData row : rows) {
            assertEquals(101, row.getParameterId());
            // The counts equal what was inserted: 2 sets, 3 VAS labels, 2 options and 1 media. A
            // join that multiplied rows would inflate them.
            assertEquals(2, row.getConfiguredSetDetails().size());
            assertEquals(3, row.getConfiguredVasDetails().size());
            assertEquals(2, row.getMcqOptions().size());
            assertEquals(1, row.getMediaList().size());
            assertEquals("How to", row.getMediaList().get(0).getGroupName());
            // Nothing was reported yet.
            assertNull(row.getReportedId());
        }
    }

    @Test
    public void reportedDataComesBackThroughTheSyncFilters() {
        // Three flag combinations: 101 is local from yesterday, 102 is a local task-list report
        // from today, and 103 is today's report that is not local.
        ReportedData local = report("101", todayStart - 24 * HOUR, false, true);
        ReportedData localTask = report("102", todayStart, true, true);
        ReportedData synced = report("103", todayStart, false, false);

        // The returned row id links the two set details to report 101.
        long localId = database.reportedDataDao().insertParameter(local);
        database.reportedDataDao().insertReportedSetDetails(Arrays.asList(
                new ReportedSetDetails(localId, 1, "10", "12", true),
                new ReportedSetDetails(localId, 2, "12", "10", false)));
        database.reportedDataDao().insertAllParameter(new ArrayList<>(Arrays.asList(localTask, synced)));

        // Only the two local reports are counted. 103 is excluded because isLocal is false.
        assertEquals(2, database.reportedDataDao().getCountLocalReportedData());
        List<ReportedData> forSync = database.reportedDataDao().getReportedDataForSync();
        assertEquals(2, forSync.size());
        // Oldest report first.
        assertEquals("101", forSync.get(0).getParameterId());
        assertEquals("102", forSync.get(1).getParameterId());
        List<ReportedData> taskListForSync = database.reportedDataDao().getReportedDataTaskListForSync();
        // Of the two local reports, only 102 has isTaskList set.
        assertEquals(1, taskListForSync.size());
        assertEquals("102", taskListForSync.get(0).getParameterId());
        // forSync.get(0) is 101, the report that got the two set details.
        assertEquals(2, database.reportedDataDao().getReportedSetDetails(forSync.get(0).getId()).size());

        // What the sync does once the server has taken the reports.
        database.reportedDataDao().updateLocalParameterByServer();
        // Both sync queries come back empty afterwards, so the update left no report with the
        // local flag they select on.
        assertEquals(0, database.reportedDataDao().getReportedDataForSync().size());
        assertEquals(0, database.reportedDataDao().getCountLocalReportedData());
    }

    /**
     * Derives the two other times from reportedOn. For todayStart, the configured time is 08:00
     * and reportedAt is 09:00.
     */
    private ReportedData report(String parameterId, long reportedOn, boolean isTaskList, boolean isLocal) {
        ReportedData reportedData = new ReportedData();
        reportedData.setParameterId(parameterId);
        reportedData.setCategory("Exercise");
        reportedData.setReportedOn(calendarAt(reportedOn));
        reportedData.setReportedAt(calendarAt(reportedOn + 9 * HOUR));
        reportedData.setConfiguredReportingTime(calendarAt(reportedOn + 8 * HOUR));
        reportedData.setReportedData1("1");
        reportedData.setTaskList(isTaskList);
        reportedData.setLocal(isLocal);
        return reportedData;
    }

    private static Calendar calendarAt(long millis) {
        // Uses the default time zone, which is the same zone in which todayStart was computed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
