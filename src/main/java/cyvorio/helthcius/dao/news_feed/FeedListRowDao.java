/*
 * One post in the feed, with its author, content, media, counters, comments, parameter details and
 * posting flags, as used in the feed, upload and ranking responses. Identity rests only on feedId:
 * equals and hashCode ignore every other field, so two copies of the same post compare equal
 * however their counters or flags differ.
 */
package cyvorio.helthcius.dao.news_feed;

import cyvorio.helthcius.dao.FeedBackgroundDetailsDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FeedListRowDao implements Serializable {
    public long feedId;

    public boolean isNotifyAll;

    public boolean notifyUsers;

    public String ownerId;

    public String parameterId;

    public String postedBy;

    public Long postedOn;

    public String title;

    public String description;

    public String teamName;

    public String imageUrl;

    public String feedType;

    public ArrayList<MediaDao> mediaList;

    public int likes;

    public boolean liked;

    public int comments;

    public boolean viewed;

    public int views;

    public long stars;

    public long feedScore;

    public boolean isInfluencer;

    public boolean starred;

    public ArrayList<CommentRawDao> commentList;

    public String userImage;

    public String callToActionMessage;

    public String externalLink;

    public FeedParameterDetails parameter;

    public boolean isModeratedFeed;

    public boolean isPrivateParameter;

    public String parameterCategory;

    /**
     * Starts false, as do isReposted and isLocal below, until code sets them.
     */
    public boolean isCompressed= false;

    public boolean privateUpload;

    public String webPreviewDescription;


    /**
     * Builds a row with only its id set, which is enough for equals, hashCode and so for lookups
     * in lists or sets.
     */
    public FeedListRowDao(long feedId) {
        this.feedId = feedId;
    }

    public FeedListRowDao() {
    }

    public boolean isReposted = false;

    public boolean isLocal = false;

    public boolean uploadByDoctor;

    public String textDescription;

    public String partyRole;

    public String partyRoleId;

    public HashMap<String, Object> request;

    public boolean isPrivateFeed;

    public ArrayList<String> selectedManagers;

    /**
     * True only when the other object is exactly this class, not a subclass, and has the same
     * feedId. Null, another class or another id gives false, and any exception is printed and also
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj != null) {
                if (obj.getClass() != this.getClass()) {
                    return false;
                } else {
                    FeedListRowDao tempObject = ((FeedListRowDao) obj);
                    if (feedId == tempObject.feedId) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
         return false;
    }

    /**
     * The hash uses only feedId, so rows that are equal under equals always hash alike. It is 21
     * plus the hash of the id's decimal string; for feedId 5 that is 21 + "5".hashCode() = 21 + 53
     * = 74.
     */
    @Override
    public int hashCode() {
        int hash = 21;
        hash += String.valueOf(this.feedId).hashCode();
        return hash;
    }

    public FeedBackgroundDetailsDao feedBackground;

    public boolean byCategory;

    /**
     * Starts at -1 until code sets an id.
     */
    public int feedBackgroundId = -1;

}
