/*
 * Keeps one shared writable SQLite handle and offers reads, inserts, updates and deletes on two
 * tables: pedometer_raw and the result table named by PedometerResultData.TABLE_NAME. getInstance
 * opens the database through DatabaseHelper on its first call, and every other method works on the
 * static sqLiteDb handle, so getInstance must run before any of them. Inserts go through
 * synchronized helpers that wrap the write in a transaction and replace rows on conflict. Queries
 * copy each cursor row into a new data object and close the cursor before returning. Exceptions
 * are printed and swallowed: reads return the list built so far or 0, and writes just stop.
 */
package cyvorio.helthcius.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.pedometer_activity.PedometerData;
import cyvorio.helthcius.dao.pedometer_activity.PedometerResultData;

import java.util.ArrayList;

public class DatabaseMgr {

    /**
     * Set only after init has opened the database, so a non-null instance means sqLiteDb is ready.
     */
    private static DatabaseMgr instance;
    private static SQLiteDatabase sqLiteDb = null;

    private DatabaseMgr() {
    }

    /**
     * The first call opens the database. init either returns true or throws, in which case the
     * exception reaches the caller and instance stays null. Later calls skip init and return the
     * same object.
     */
    public static DatabaseMgr getInstance(final Context context) {
        if (instance == null && init(context))
            instance = new DatabaseMgr();
        return instance;
    }

    /**
     * Synchronized on the class, so two threads cannot open the helper at the same moment.
     */
    private static synchronized boolean init(Context baseContext) {
        DatabaseHelper dbHelper = new DatabaseHelper(baseContext);
        sqLiteDb = dbHelper.getWritableDatabase();
        // Sets the SQLite page size to 4096 bytes on the opened handle.
        sqLiteDb.setPageSize(4096);
        return true;
    }

    /**
     * Returns the new row's ID cast to int, or 0 when contentValues is null. It returns -1 when
     * insertWithOnConflict reports failure or throws. Because the method is synchronized on the
     * single instance, writes made through it run one at a time.
     */
    private synchronized int insertRow(String tableName, ContentValues contentValues) {
        int affectedRowCount = -1;
        try {
            sqLiteDb.beginTransaction();
            if (contentValues != null) {
                try {
                    /*
                     *  SQLiteDatabase.CONFLICT_REPLACE attribute is used to assign spcific value if there is any conflict in table
                     */
                    affectedRowCount = (int) sqLiteDb.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Returning here still runs the finally block, so the transaction begun above is
                // marked successful and ended.
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is marked successful and ended on every exit from the try, including
            // after a caught insert error. Any row already written stays committed.
            if (sqLiteDb != null) {
                sqLiteDb.setTransactionSuccessful();
                sqLiteDb.endTransaction();
            }
        }
        return affectedRowCount;
    }

    /**
     * Writes all rows inside one transaction and returns the ID of the last row inserted. For [a,
     * b, null, c], a and b are inserted, the null entry returns 0, and c is never reached, while
     * the finally block still commits a and b. An empty array returns -1.
     */
    private synchronized int insertRows(String tableName, ContentValues[] arrContentValues) {
        int affectedRowCount = -1;
        try {
            sqLiteDb.beginTransaction();
            for (ContentValues contentValues : arrContentValues) {
                if (contentValues != null) {
                    try {
                        /*
                         *  SQLiteDatabase.CONFLICT_REPLACE attribute is used to assign spcific value if there is any conflict in table
                         */
                        affectedRowCount = (int) sqLiteDb.insertWithOnConflict(tableName, null, contentValues,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDb != null) {
                sqLiteDb.setTransactionSuccessful();
                sqLiteDb.endTransaction();
            }
        }
        return affectedRowCount;
    }

    /**
     * Deletes every row from both tables but keeps the tables themselves. If the first statement
     * throws, the second is skipped.
     */
    public void clearDB() {
        try {
            sqLiteDb.execSQL("delete from pedometer_raw");
            sqLiteDb.execSQL("delete from " + PedometerResultData.TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the rows in the named table. If the query fails, for example because the table does
     * not exist, it returns 0.
     */
    public long getNoOfRecords(String tableName) {
        try {
            return DatabaseUtils.queryNumEntries(sqLiteDb, tableName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns every raw row whose user_id and type equal the arguments, both bound as string
     * parameters. A null userId skips the query and yields an empty list.
     */
    public ArrayList<PedometerData> getPedometerRawDataById(String userId, String type) {
        ArrayList<PedometerData> pedometerDataArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (userId != null) {
                /*
                 * user_id and type are the conditional fields, compared with the given userId and type
                 */
                cursor = sqLiteDb.query("pedometer_raw", null, "user_id = ? AND type = ?", new String[]{userId, type}, null, null, null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PedometerData pedometerData = new PedometerData();
                    // Columns are looked up by name on each row. If a column is missing, the
                    // getter throws, the loop ends, and the rows gathered so far are returned.
                    pedometerData.id = cursor.getString(cursor.getColumnIndex("id"));
                    pedometerData.type = cursor.getInt(cursor.getColumnIndex("type"));
                    pedometerData.time = cursor.getLong(cursor.getColumnIndex("time"));
                    pedometerData.name = cursor.getString(cursor.getColumnIndex("name"));
                    pedometerData.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                    pedometerData.status = cursor.getInt(cursor.getColumnIndex("status"));
                    pedometerDataArrayList.add(pedometerData);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pedometerDataArrayList;
    }

    /**
     * Same as getPedometerRawDataById, with an extra equality test on status, which is also bound
     * as a string.
     */
    public ArrayList<PedometerData> getPedometerRawDataHasStatus(String userId, String type, String status) {
        ArrayList<PedometerData> pedometerDataArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (userId != null) {
                /*
                 * user_id, type and status are the conditional fields, compared with the given values
                 */
                cursor = sqLiteDb.query("pedometer_raw", null, "user_id = ? AND type = ? AND status = ?", new String[]{userId, type, status}, null, null, null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PedometerData pedometerData = new PedometerData();
                    pedometerData.id = cursor.getString(cursor.getColumnIndex("id"));
                    pedometerData.type = cursor.getInt(cursor.getColumnIndex("type"));
                    pedometerData.time = cursor.getLong(cursor.getColumnIndex("time"));
                    pedometerData.name = cursor.getString(cursor.getColumnIndex("name"));
                    pedometerData.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                    pedometerData.status = cursor.getInt(cursor.getColumnIndex("status"));
                    pedometerDataArrayList.add(pedometerData);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pedometerDataArrayList;
    }

    /**
     * Reads every row of the result table with no filter. No ORDER BY is given, so the order of
     * the list is whatever SQLite returns.
     */
    public ArrayList<PedometerResultData> getPedometerResultData() {
        ArrayList<PedometerResultData> pedometerResultDataArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = sqLiteDb.query(PedometerResultData.TABLE_NAME, null, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PedometerResultData pedometerResultData = new PedometerResultData();
                    pedometerResultData.id = cursor.getInt(cursor.getColumnIndex(PedometerResultData.FLD_ID));
                    pedometerResultData.type = cursor.getInt(cursor.getColumnIndex(PedometerResultData.FLD_TYPE));
                    pedometerResultData.duration = cursor.getLong(cursor.getColumnIndex(PedometerResultData.FLD_DURATION));
                    pedometerResultData.userId = cursor.getString(cursor.getColumnIndex(PedometerResultData.FLD_USER_ID));
                    pedometerResultDataArrayList.add(pedometerResultData);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pedometerResultDataArrayList;
    }

    /**
     * Returns the result rows that match both userId and type. A null userId returns an empty list
     * without querying.
     */
    public ArrayList<PedometerResultData> getPedometerResultDataById(String userId, String type) {
        ArrayList<PedometerResultData> pedometerResultDataArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (userId != null) {
                /*
                 * user_id and type are the conditional fields, compared with the given userId and type
                 */
                cursor = sqLiteDb.query(PedometerResultData.TABLE_NAME, null, "user_id = ? AND " + PedometerResultData.FLD_TYPE + " = ?", new String[]{userId, type}, null, null, null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PedometerResultData pedometerResultData = new PedometerResultData();
                    pedometerResultData.id = cursor.getInt(cursor.getColumnIndex(PedometerResultData.FLD_ID));
                    pedometerResultData.type = cursor.getInt(cursor.getColumnIndex(PedometerResultData.FLD_TYPE));
                    pedometerResultData.duration = cursor.getLong(cursor.getColumnIndex(PedometerResultData.FLD_DURATION));
                    pedometerResultData.userId = cursor.getString(cursor.getColumnIndex(PedometerResultData.FLD_USER_ID));
                    pedometerResultDataArrayList.add(pedometerResultData);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pedometerResultDataArrayList;
    }

    /**
     * The user ID is taken from Config.getUserId(), not from the argument. The argument's id and
     * userId fields are not written. insertRow's return value is discarded, so callers cannot tell
     * whether the insert succeeded.
     */
    public void insertDataToPedometerResultTable(PedometerResultData pedometerResultData){
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(PedometerResultData.FLD_USER_ID, Config.getUserId());
            contentValues.put(PedometerResultData.FLD_DURATION, pedometerResultData.duration);
            contentValues.put(PedometerResultData.FLD_TYPE, pedometerResultData.type);
            insertRow(PedometerResultData.TABLE_NAME, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The object's id field is not written. Only user_id, name, status, time and type are stored,
     * with conflicts resolved by replacing the row.
     */
    public void insertDataToPedometerTable(PedometerData pedometerData){
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", pedometerData.userId);
            contentValues.put("name", pedometerData.name);
            contentValues.put("status", pedometerData.status);
            contentValues.put("time", pedometerData.time);
            contentValues.put("type", pedometerData.type);
            insertRow("pedometer_raw", contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the time column to duration on the raw row whose id equals the given id. If no row
     * matches, nothing changes and nothing is reported.
     */
    public void updatePedometerRawColumn(String id, long duration) {
        try {
            ContentValues args = new ContentValues();
            args.put("time", duration);
            /*
             * Note perform update with conditional values
             */
            sqLiteDb.update("pedometer_raw", args, "id= ?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the duration field on the result rows whose id column equals the given id. The number
     * of rows changed is ignored.
     */
    public void updatePedometerResultColumn(String id, long duration) {
        try {
            ContentValues args = new ContentValues();
            args.put(PedometerResultData.FLD_DURATION, duration);
            /*
             * Note perform update with conditional values
             */
            sqLiteDb.update(PedometerResultData.TABLE_NAME, args, "id= ?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
