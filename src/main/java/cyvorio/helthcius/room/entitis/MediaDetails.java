/*
 * Describes the media_details table for Room. Each field marked with ColumnInfo becomes a column
 * of that name, and Room reads and writes the fields through the public getters and setters.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

/**
 * One media file of a locally stored feed. configure_id holds the NewsFeedDetails id, and deleting
 * that feed deletes its media rows.
 */
@Entity(tableName = "media_details",
        foreignKeys = {@ForeignKey(entity = NewsFeedDetails.class,
                parentColumns = "id",
                childColumns = "configure_id",
                onDelete = ForeignKey.CASCADE)})
public class MediaDetails {

    // Left at 0 on new rows so that SQLite assigns the id.
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    // Must hold the id of a stored NewsFeedDetails row before this row is inserted, because the
    // foreign key points at that feed's id column.
    @ColumnInfo(name = "configure_id")
    private long configureId;

    @ColumnInfo(name = "media_name")
    private String mediaName;

    @ColumnInfo(name = "media_path")
    private String mediaPath;

    @ColumnInfo(name = "media_type")
    private String mediaType;

    // Boxed, so a media file without a location keeps NULL coordinates rather than 0.0.
    @ColumnInfo(name = "latitude")
    private Double latitude;

    // Boxed like latitude, so check each coordinate for null before using the pair.
    @ColumnInfo(name = "longitude")
    private Double longitude;

    @ColumnInfo(name = "address")
    private String address;

    public String getAddress() {
        return address;
    }

    public long getConfigureId() {
        return configureId;
    }

    public int getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConfigureId(long configureId) {
        this.configureId = configureId;
    }

    // Room fills this with the stored row id when it reads rows back, while a new row keeps the
    // default 0 until it is inserted.
    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
