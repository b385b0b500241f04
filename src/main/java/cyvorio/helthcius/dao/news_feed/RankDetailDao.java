/*
 * One ranked entry: the user's name, image, id and influencer flag, with rank, maxRank, absolute
 * and percentage values and an isRanked flag.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class RankDetailDao implements Serializable {

    public String firstName;

    public String lastName;

    public int rank;

    public String userImage;

    public String userId;

    public boolean isInfluencer;

    public int maxRank;

    public int absolute;

    public boolean isRanked;

    public int percentage;

}
