/*
 * Wraps one community ranking, the same type FeedListDao carries as communityScore.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class NewsFeedRankDao implements Serializable {

    public NewsFeedRawRankDao communityScore;

}
