/*
 * Stores one indexed entry, made up of a weight, a repetition and a selected flag, that belongs to
 * a ReportedData row and lives in reported_set_details. Its configure_id holds the parent's _id,
 * and the cascading foreign key deletes these rows when that parent row is deleted.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "reported_set_details",
        foreignKeys = {@ForeignKey(entity = ReportedData.class,
                parentColumns = "_id",
                childColumns = "configure_id",
                onDelete = ForeignKey.CASCADE)})

public class ReportedSetDetails implements Serializable {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    // Declared as long while the parent key is an int, so a row id returned as a long from an
    // insert can be stored here without a cast.
    @ColumnInfo(name = "configure_id")
    private long configureId;

    // The column is named index, which is an SQL keyword; Room escapes the column names in the
    // statements it generates, but hand-written query strings must quote it.
    @ColumnInfo(name = "index")
    private int index;

    @ColumnInfo(name = "weight")
    private String weight;

    @ColumnInfo(name = "repetition")
    private String repetition;

    @ColumnInfo(name = "is_selected")
    private boolean isSelected;

    // Room builds instances through this constructor, matching parameter names to fields, and sets
    // id afterwards through setId; a new object therefore starts with id 0, which lets SQLite
    // generate the key on insert.
    public ReportedSetDetails(long configureId, int index, String weight, String repetition, boolean isSelected){

        this.configureId = configureId;
        this.index = index;
        this.weight = weight;
        this.repetition = repetition;
        this.isSelected = isSelected;
    }

    public long getConfigureId() {
        return configureId;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getRepetition() {
        return repetition;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setConfigureId(long configureId) {
        this.configureId = configureId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
