/*
 * Keeps one process-wide AimeoRoomDatabase, built lazily on the first getInstance call and reused
 * by every later call until destroyDatabase clears the reference.
 */
package cyvorio.helthcius.room.databse;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import io.reactivex.annotations.NonNull;

public class DataBaseClient {
    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees the fully
     * built database.
     */
    private static volatile AimeoRoomDatabase instance;

    private Context context;

    public DataBaseClient(Context context) {
        this.context = context;
    }

    // Build the database
    private static AimeoRoomDatabase buildDatabase(Context appContext) {
        return Room.databaseBuilder(appContext,
                AimeoRoomDatabase.class,
                "AimeoDB")
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        System.out.println("");

                    }
                }).build();
    }

    public static void destroyDatabase() {
        instance = null;
    }

    // Get an instance of the AimeoRoomDatabase
    public static AimeoRoomDatabase getInstance(final Context context) {
        // Double-checked locking: the inner test stops a second thread that waited on the lock
        // from building another database after the first one finished.
        if (instance == null) {
            synchronized (AimeoRoomDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }
}
