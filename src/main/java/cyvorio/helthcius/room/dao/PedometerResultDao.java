package cyvorio.helthcius.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cyvorio.helthcius.room.entitis.PedometerResult;

@Dao
public abstract class PedometerResultDao {

    /**
     * user_id is unique, so this replaces the user's earlier result row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertPedometerResult(PedometerResult pedometerResult);

    /**
     * Returns null when the user has no result row yet.
     */
    @Query("SELECT * from pedometer_result where user_id=:userId")
    public abstract PedometerResult getPedometerResult(String userId);

    /**
     * Deletes every row for all users.
     */
    @Query("delete from pedometer_result")
    public abstract void deleteData();
}
