/*
 * Holds one numbered option with a label and an emoji that belongs to a ConfiguredParameter. It is
 * stored in parameters_vas_details and deleted along with its parent through the cascading foreign
 * key. It is Serializable, and each of its fields is a primitive or a String, so an instance can
 * be passed whole through Java serialization.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "parameters_vas_details",
        foreignKeys = {@ForeignKey(entity = ConfiguredParameter.class,
                parentColumns = "id",
                childColumns = "configure_id",
                onDelete = ForeignKey.CASCADE)})
public class ParametersVasDetails implements Serializable {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "configure_id")
    private int configureId;

    @ColumnInfo(name = "number")
    private String number;

    @ColumnInfo(name = "label")
    private String label;

    @ColumnInfo(name = "emoji")
    private String emoji;

    @ColumnInfo(name = "emoji_name")
    private String emojiName;

    // Room builds rows from a query through this constructor, matching its parameter names to
    // fields. Because id and emojiName are not among them, Room fills those through setId and
    // setEmojiName, and a new object leaves emojiName null until it is set.
    public ParametersVasDetails(int configureId, String number, String label, String emoji) {
        this.configureId = configureId;
        this.number = number;
        this.label = label;
        this.emoji = emoji;
    }

    public int getConfigureId() {
        return configureId;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }

    public void setConfigureId(int configureId) {
        this.configureId = configureId;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
