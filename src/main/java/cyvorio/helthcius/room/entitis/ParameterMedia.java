/*
 * Models one media entry attached to a ConfiguredParameter row and stored in parameter_media,
 * built by Room through the implicit no-argument constructor and the setters. The foreign key ties
 * configure_id to the parent's id with cascade on delete, so deleting the parent removes every
 * media row that points at it. While SQLite enforces foreign keys, inserting a row whose
 * configure_id matches no parent is rejected.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "parameter_media",
        foreignKeys = {@ForeignKey(entity = ConfiguredParameter.class,
                parentColumns = "id",
                childColumns = "configure_id",
                onDelete = ForeignKey.CASCADE)})
public class ParameterMedia {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    // Must equal the id of an existing ConfiguredParameter row for the foreign key to hold;
    // updating it moves this media entry to another parent.
    @ColumnInfo(name ="configure_id")
    private int configureId;

    // Plain text; nothing in this class links its value to which of the image, web or video fields
    // are filled.
    @ColumnInfo(name ="type")
    private String type;

    @ColumnInfo(name ="image_name")
    private String imageName;

    @ColumnInfo(name ="url_label")
    private String urlLabel;

    @ColumnInfo(name ="web_url")
    private String webUrl;

    @ColumnInfo(name ="video_type")
    private String videoType;

    // Kept as text; nothing in this class parses or validates it as a time.
    @ColumnInfo(name ="video_start_time")
    private String videoStartTime;

    @ColumnInfo(name ="video_play_list_id")
    private String videoPlayListId;

    @ColumnInfo(name ="video_url")
    private String videoUrl;

    @ColumnInfo(name ="video_id")
    private String videoId;

    // Stored with each media row rather than in a separate table, so rows meant to share a group
    // each carry their own copy of the name and icon.
    @ColumnInfo(name ="group_name")
    private String groupName;

    @ColumnInfo(name ="group_icon")
    private String groupIcon;

    public int getConfigureId() {
        return configureId;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getType() {
        return type;
    }

    public String getUrlLabel() {
        return urlLabel;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPlayListId() {
        return videoPlayListId;
    }

    public String getVideoStartTime() {
        return videoStartTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setConfigureId(int configureId) {
        this.configureId = configureId;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlLabel(String urlLabel) {
        this.urlLabel = urlLabel;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPlayListId(String videoPlayListId) {
        this.videoPlayListId = videoPlayListId;
    }

    public void setVideoStartTime(String videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
