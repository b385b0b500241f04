/*
 * Stores news feed posts with their media and reads back the ones still flagged as local.
 * insertAllFeeds writes a post, then one MediaDetails row per entry of its media list, each tied
 * to the post's row id, and marks Config as having data to sync. The queries read posts with
 * is_local set, clear that flag on all posts, or return the top score in a time range.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.entitis.NewsFeedDetails;
import cyvorio.helthcius.room.relation.FeedWithMedia;

import java.util.List;

@Dao
public abstract class NewsFeedDao {

    /**
     * Exceptions are logged and rethrown, so the transaction rolls back any rows already written
     * and nothing is stored.
     */
    @Transaction
    public boolean insertAllFeeds(NewsFeedDetails newsFeedDetails) {
        // When the method returns, this is always true, because every failure is rethrown instead.
        boolean isInsertedSuccessful = false;
        try {
            // The returned row id becomes the configure id of each media row below.
            long id = insertFeed(newsFeedDetails);
            // A null media list throws here after the feed row is inserted, so the transaction
            // rolls back and the feed is not saved.
            for (MediaDao mediaDetails : newsFeedDetails.getMediaDaoList()) {
                MediaDetails details = new MediaDetails();
                details.setMediaName(mediaDetails.mediaName);
                details.setMediaPath(mediaDetails.mediaPath);
                details.setMediaType(mediaDetails.mediaType);
                // Without a location, the address, latitude and longitude are left unset.
                if (mediaDetails.adLocation != null) {
                    details.setAddress(mediaDetails.adLocation.address);
                    details.setLatitude(mediaDetails.adLocation.lat);
                    details.setLongitude(mediaDetails.adLocation.longi);
                }
                details.setConfigureId(id);
                insertMediaDetails(details);
            }
            // Reached only after the feed row and all its media rows were inserted.
            Config.setHaveDataForSync(true);
            isInsertedSuccessful = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof RuntimeException) throw (RuntimeException) ex;
            throw new RuntimeException(ex);
        }

        return isInsertedSuccessful;
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertFeed(NewsFeedDetails newsFeedDetails);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertMediaDetails(MediaDetails mediaDetails);

    @Query("SELECT * from news_feed_details where is_local=1 order by posted_on ASC")
    public abstract List<FeedWithMedia> getFeedOffline();

    /**
     * isPrivateFeed is compared with private_uploads; unlike the other two offline queries, this
     * one returns the newest posts first.
     */
    @Query("SELECT * from news_feed_details where is_local=1 and private_uploads=:isPrivateFeed order by posted_on DESC")
    public abstract List<FeedWithMedia> getPrivateFeedOffline(int isPrivateFeed);

    @Query("SELECT * from news_feed_details where is_local=1 and private_uploads=0 order by posted_on ASC")
    public abstract List<FeedWithMedia> getPublicFeedOffline();

    /**
     * Clears is_local on every feed row, so all three offline queries return nothing until new
     * local rows are added.
     */
    @Query("update news_feed_details set is_local=0")
    public abstract void updateLocalFeedsByServer();

    /**
     * BETWEEN includes both ends; with no post in the range MAX gives null, so the Long can be
     * null.
     */
    @Query("select max(score) from news_feed_details where posted_on BETWEEN :from and :toDate")
    public abstract Long newsFeedScore(long from, long toDate);


}
