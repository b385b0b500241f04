/*
 * Response for one feed page, extending the shared status fields. It carries the main, new and
 * moderated feed rows, system posts, a community ranking, the user profile, settings, menu items
 * and tags, plus sync, cache, access and paging values.
 */
package cyvorio.helthcius.dao.news_feed;

import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.dao.SystemPostDao;
import cyvorio.helthcius.dao.UserData;

import java.util.ArrayList;
import java.util.Set;

public class FeedListDao extends CommonDao{
    public Long postedOn;

    public Long lastSyncOn;

    public String lastLoginId;

    public Set<String> menuItems;

    public NewsFeedRawRankDao communityScore;

    public ArrayList<FeedListRowDao> moderatedFeedList;

    public ArrayList<SystemPostDao> systemPosts;

    public String accessId;

    public UserData userProfile;

    public boolean configuredMenu;

    public SettingsData settings;

    public boolean newFeedsAvailable;

    /**
     * Rows kept apart from feedList and paired with the newFeedsAvailable flag.
     */
    public ArrayList<FeedListRowDao> newFeeds;

    public ArrayList<String> tags;

    public String lastCachedOn;

    public ArrayList<FeedListRowDao> feedList;

    public int paheNo;

    public boolean isPublicPostAllowed;

}
