/*
 * Upload result: the shared status fields plus a feed id string and one feed row.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class UploadFeedResponse extends CommonDao implements Serializable {

    public String feedId;

    public FeedListRowDao feed;
}
