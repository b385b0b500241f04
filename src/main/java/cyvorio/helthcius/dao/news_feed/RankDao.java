/*
 * Pairs a community ranking object with a separate list of rank entries.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;
import java.util.ArrayList;

public class RankDao implements Serializable {

    public NewsFeedRawRankDao rankMap;
    public ArrayList<RankDetailDao> ranks;

}
