package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One walking bout counted by the phone's step sensor. status is 1 while the bout is still open and
 * 0 once a pause in the steps has closed it; time holds the epoch millis of the bout's last step.
 */
@Entity(tableName = "pedometer_raw")
public class PedometerRaw {

    // Left at 0 on new rows so that SQLite assigns the id.
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "type")
    private Integer type;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "status")
    private Integer status;

    @ColumnInfo(name = "time")
    private Long time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
