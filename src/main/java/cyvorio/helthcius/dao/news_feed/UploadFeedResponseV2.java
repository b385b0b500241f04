/*
 * Like UploadFeedResponse, but it returns a list of feed rows instead of one row.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadFeedResponseV2 extends CommonDao implements Serializable {

    public String feedId;

    public ArrayList<FeedListRowDao> feeds;
}
