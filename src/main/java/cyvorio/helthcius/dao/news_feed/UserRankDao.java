/*
 * A user's name, rank and score, each kept as a string.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class UserRankDao implements Serializable {
    public String name;
    public String rank;
    public String score;
}
