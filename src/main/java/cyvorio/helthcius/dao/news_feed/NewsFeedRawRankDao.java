/*
 * Community ranking for a user: team name and colors, ranked lists of team members and of teams,
 * and the user's own rank and team rank.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsFeedRawRankDao implements Serializable {

    public String teamName;

    public String teamColor;

    public String teamMemberColor;

    public ArrayList<RankDetailDao> teamMembersRanks;

    public ArrayList<RankDetailDao> teamRanks;

    public int userRank;

    public int userTeamRank;

}
