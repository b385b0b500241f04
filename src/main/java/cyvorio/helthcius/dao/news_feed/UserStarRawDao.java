/*
 * One user in the star lists: name, id, image, email and team, a star count with a starred flag, a
 * community score and a starValue string.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class UserStarRawDao implements Serializable {
    public String name;

    public boolean isInfluencer;

    public long stars;

    public boolean starred;

    public long communityScore;

    public String userId;

    public String userImage;

    public String starValue;

    public String email;

    public String teamName;

}
