/*
 * Creates and opens the app's SQLite database, which holds the pedometer raw table and the
 * pedometer result table. SQLiteOpenHelper drives the lifecycle: on first open onCreate builds the
 * raw table, then the result table. Column names come from the PedometerData and
 * PedometerResultData constants.
 */
package cyvorio.helthcius.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cyvorio.helthcius.dao.pedometer_activity.PedometerData;
import cyvorio.helthcius.dao.pedometer_activity.PedometerResultData;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION =1;
    // Database Name
    public static final String DATABASE_NAME = "Cyvorio";

    /**
     * SQLiteOpenHelper calls onCreate the first time the database is opened, and onUpgrade when
     * DATABASE_VERSION is higher than the stored version.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Table for the activity raw data.
     */
    private void createPedometerRawTable(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS turns a repeat call into a no-op. A SQL error is only printed, so
            // onCreate still goes on to the second table.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + PedometerData.TABLE_NAME + "(" +
                    PedometerData.FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    PedometerData.FLD_USER_ID + " TEXT," +
                    PedometerData.FLD_TYPE + " INTEGER," +
                    PedometerData.FLD_NAME + " TEXT," +
                    PedometerData.FLD_STATUS+ " INTEGER," +
                    PedometerData.FLD_TIME + " LONG);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Table for the activity results.
     */
    private void createActivityResultTable(SQLiteDatabase db) {
        try {
            // Same pattern as the raw table, with names read from PedometerResultData's static
            // fields when this runs.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + PedometerResultData.TABLE_NAME + "(" +
                    PedometerResultData.FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    PedometerResultData.FLD_USER_ID+ " TEXT  ," +
                    PedometerResultData.FLD_TYPE + " INTEGER  ," +
                    PedometerResultData.FLD_DURATION + " LONG);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created in its own try block, so a failure on the first does not stop the
        // second.
        createPedometerRawTable(db);

        createActivityResultTable(db);
    }

    /**
     * Empty, so raising DATABASE_VERSION changes no existing schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
