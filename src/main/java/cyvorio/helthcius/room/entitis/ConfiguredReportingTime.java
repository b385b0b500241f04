/*
 * Stores one reporting time string per row for a ConfiguredParameter, keyed by parent id plus
 * time, so a parameter can hold several times but never the same time twice; deleting the parent
 * removes its rows.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.support.annotation.NonNull;

@Entity(tableName = "configured_reporting_time",
        primaryKeys = {"id", "reporting_time"},
        foreignKeys = @ForeignKey(entity = ConfiguredParameter.class, parentColumns = "id", childColumns = "id",
                onDelete = ForeignKey.CASCADE))
public class ConfiguredReportingTime {

    // Serves both as half of the composite key and as the foreign key to configured_parameter.id,
    // so the parent row must exist before insert.
    @ColumnInfo(name = "id")
    private @NonNull
    int id;
    @ColumnInfo(name = "reporting_time")
    private @NonNull
    String reportingTime;

    public ConfiguredReportingTime(int id, String reportingTime) {
        this.id = id;
        this.reportingTime = reportingTime;
    }

    public int getId() {
        return id;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }
}
