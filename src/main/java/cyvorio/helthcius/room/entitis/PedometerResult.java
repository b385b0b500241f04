package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The day's walking time of one user, summed from the pedometer_raw bouts. The unique index keeps
 * one row per user_id, so a REPLACE insert for the same user overwrites the earlier row.
 */
@Entity(tableName = "pedometer_result",
        indices = @Index(value = {"user_id"}, unique = true))
public class PedometerResult {

    // Left at 0 on new rows so that SQLite assigns the id.
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "type")
    private Integer type;

    // Milliseconds of walking.
    @ColumnInfo(name = "duration")
    private Long duration;

    public Long getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
