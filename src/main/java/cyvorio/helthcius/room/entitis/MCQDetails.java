/*
 * Holds one option row of mcq_details, with an option id, emoji text and label, linked to its
 * ConfiguredParameter through configure_id; Room builds rows through the constructor and sets the
 * generated id afterwards.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

/**
 * An insert fails unless a configured_parameter row whose id equals configure_id exists; deleting
 * that row deletes every option that points to it.
 */
@Entity(tableName = "mcq_details",
        foreignKeys = @ForeignKey(entity = ConfiguredParameter.class,
                parentColumns = "id",
                childColumns = "configure_id",
                onDelete = ForeignKey.CASCADE))
public class MCQDetails {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "configure_id")
    private int configureId;

    /**
     * No id argument: new options start at 0 and get a generated key on insert, and Room sets the
     * stored id through setId when reading.
     */
    public MCQDetails(int configureId, String optionId, String optionEmoji, String optionText) {
        this.configureId = configureId;
        this.optionId = optionId;
        this.optionEmoji = optionEmoji;
        this.optionText = optionText;
    }

    /**
     * option_id is free text with no unique constraint, so two options of one parameter may share
     * it.
     */
    @ColumnInfo(name = "option_id")
    private String optionId;

    @ColumnInfo(name = "option_emoji")
    private String optionEmoji;

    @ColumnInfo(name = "option_text")
    private String optionText;

    public int getConfigureId() {
        return configureId;
    }

    public int getId() {
        return id;
    }

    public String getOptionEmoji() {
        return optionEmoji;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setConfigureId(int configureId) {
        this.configureId = configureId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptionEmoji(String optionEmoji) {
        this.optionEmoji = optionEmoji;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}
