/*
 * Describes one row of the news_feed_details table, which Room reads and writes through the
 * implicit no-argument constructor and the setters and getters. Each field except the media list
 * maps to the column named in its @ColumnInfo, and the posted_on Calendar passes through
 * DateConverter on the way in and out. The media list is marked @Ignore, so it lives only in
 * memory: callers fill it after a query and store media elsewhere if it must persist.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.room.databse.DateConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Entity(tableName = "news_feed_details")
public class NewsFeedDetails {

    /**
     * Room treats an id of 0 as unset on insert and lets SQLite assign the next row id, so a new
     * feed built without setId gets its key only after it is inserted.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    @ColumnInfo(name = "posted_by")
    private String postedBy;


    /**
     * Room cannot store a Calendar directly; DateConverter supplies the conversion in both
     * directions for this column.
     */
    @ColumnInfo(name = "posted_on")
    @TypeConverters(DateConverter.class)
    private Calendar postedOn;


    @ColumnInfo(name = "party_role_id")
    private String partyRoleId;

    @ColumnInfo(name = "party_role")
    private String partyRole;

    @ColumnInfo(name = "score")
    private int score;

    @ColumnInfo(name = "feed_type")
    private String feedType;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "text_description")
    private String textDescription;

    @ColumnInfo(name = "external_link")
    private String externalLink;

    /**
     * Unlike the other columns, this one keeps the camel-case field name as its column name, so
     * hand-written queries must use feedBackgroundId rather than a snake_case name.
     */
    @ColumnInfo(name = "feedBackgroundId")
    private String feedBackgroundId;


    /**
     * Room stores booleans as integer columns, so this flag and the ones below read back as 0 or 1
     * in raw SQL.
     */
    @ColumnInfo(name = "is_private_feed")
    private boolean isPrivateFeed;

    @ColumnInfo(name = "is_notify_all")
    private boolean isNotifyAll;


    @ColumnInfo(name = "is_local")
    @TypeConverters(DateConverter.class)
    private boolean isLocal;

    @ColumnInfo(name = "private_uploads")
    private boolean privateUpload;


    @ColumnInfo(name = "owner_id")
    private String ownerId;

    @ColumnInfo(name = "parameter_id")
    private String parameterId;

    @ColumnInfo(name = "parameter_row_id")
    private String parameterRowId;

    @ColumnInfo(name = "parameter_category")
    private String parameterCategory;

    @ColumnInfo(name = "team_name")
    private String teamName;

    /**
     * Starts as an empty list rather than null, so getMediaDaoList gives a usable list for a new
     * or queried object unless setMediaDaoList is handed null.
     */
    @Ignore
    private List<MediaDao> mediaDaoList = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getFeedBackgroundId() {
        return feedBackgroundId;
    }

    public String getFeedType() {
        return feedType;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the list itself, not a copy, so adding to the result changes this object's media.
     */
    public List<MediaDao> getMediaDaoList() {
        return mediaDaoList;
    }


    public String getOwnerId() {
        return ownerId;
    }

    public String getParameterCategory() {
        return parameterCategory;
    }

    public String getParameterId() {
        return parameterId;
    }

    public String getParameterRowId() {
        return parameterRowId;
    }

    public String getPartyRole() {
        return partyRole;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPostedBy() {
        return postedBy;
    }

    /**
     * Returns the held Calendar object itself; changing it in place alters this entity's posted
     * time without calling setPostedOn.
     */
    public Calendar getPostedOn() {
        return postedOn;
    }

    public int getScore() {
        return score;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isNotifyAll() {
        return isNotifyAll;
    }

    public boolean isPrivateFeed() {
        return isPrivateFeed;
    }

    public boolean isPrivateUpload() {
        return privateUpload;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public void setFeedBackgroundId(String feedBackgroundId) {
        this.feedBackgroundId = feedBackgroundId;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    /**
     * A nonzero id set before insert makes Room use that key instead of generating one; a clash
     * with an existing row is settled by the conflict strategy of the insert call.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Keeps the given reference without copying, so later changes to the caller's list show
     * through here, and passing null makes getMediaDaoList return null.
     */
    public void setMediaDaoList(List<MediaDao> mediaDaoList) {
        this.mediaDaoList = mediaDaoList;
    }

    public void setNotifyAll(boolean notifyAll) {
        isNotifyAll = notifyAll;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setParameterCategory(String parameterCategory) {
        this.parameterCategory = parameterCategory;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public void setParameterRowId(String parameterRowId) {
        this.parameterRowId = parameterRowId;
    }

    public void setPartyRole(String partyRole) {
        this.partyRole = partyRole;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setPostedOn(Calendar postedOn) {
        this.postedOn = postedOn;
    }

    public void setPrivateFeed(boolean privateFeed) {
        isPrivateFeed = privateFeed;
    }

    public void setPrivateUpload(boolean privateUpload) {
        this.privateUpload = privateUpload;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }
}
