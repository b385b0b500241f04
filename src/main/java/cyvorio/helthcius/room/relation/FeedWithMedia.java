/*
 * Room query result that pairs one NewsFeedDetails row with the MediaDetails rows whose
 * configure_id equals the feed's id.
 */
package cyvorio.helthcius.room.relation;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.entitis.NewsFeedDetails;

import java.util.List;

public class FeedWithMedia {

    /**
     * Public field, so Room writes it directly, while the media list goes through its setter.
     */
    @Embedded
    public NewsFeedDetails newsFeedDetails;

    @Relation(entity = MediaDetails.class, parentColumn = "id", entityColumn = "configure_id")
    private List<MediaDetails> feedMediaDetails;

    public List<MediaDetails> getFeedMediaDetails() {
        return feedMediaDetails;
    }

    public void setFeedMediaDetails(List<MediaDetails> feedMediaDetails) {
        this.feedMediaDetails = feedMediaDetails;
    }
}
