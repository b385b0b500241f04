/*
 * Holds one row of exercise_set_details linked to a ConfiguredParameter through configure_id; Room
 * builds instances with the four-argument constructor and then sets the generated id through
 * setId, and deleting the parent row removes its sets.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * The foreign key requires a configured_parameter row with that id to exist at insert time.
 */
@Entity(tableName = "exercise_set_details",
        foreignKeys = @ForeignKey(entity = ConfiguredParameter.class,
                parentColumns = "id",
                childColumns = "configure_id",
                onDelete = ForeignKey.CASCADE))
public class ConfiguredSetDetails implements Serializable {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "configure_id")
    private int configureId;

    /**
     * Takes no id, so a new object starts at 0 and receives a generated key on insert.
     */
    public ConfiguredSetDetails(int configureId, int index, String weight, String repetition) {
        this.configureId = configureId;
        this.index = index;
        this.weight = weight;
        this.repetition = repetition;
    }

    /**
     * Stored as given; nothing here keeps index values unique or ordered within one configureId.
     */
    @ColumnInfo(name = "index")
    private int index;

    /**
     * Weight and repetition are kept as text, so any arithmetic on them needs parsing by the
     * caller.
     */
    @ColumnInfo(name = "weight")
    private String weight;

    @ColumnInfo(name = "repetition")
    private String repetition;

    public int getConfigureId() {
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

    public void setConfigureId(int configureId) {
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

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
