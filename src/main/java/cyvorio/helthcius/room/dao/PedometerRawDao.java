/*
 * Gives Room access to raw pedometer rows: insert or replace a row, read the rows matching a user,
 * type and status, update one row's time, or delete every row.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cyvorio.helthcius.room.entitis.PedometerRaw;

import java.util.List;

@Dao
public abstract class PedometerRawDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertPedometer(PedometerRaw pedometerRaw);

    @Query("SELECT * from pedometer_raw where user_id=:userId and type=:type and status=:status")
    public abstract List<PedometerRaw> getPedometerRawData(String userId, String type, String status);

    /**
     * Only the time column of the row with that id changes; an id with no row changes nothing.
     */
    @Query("update pedometer_raw set time=:time where id=:id")
    public abstract void updatePedometerResultColumn(int id, String time);

    @Query("delete from pedometer_raw")
    public abstract void deleteData();
}
