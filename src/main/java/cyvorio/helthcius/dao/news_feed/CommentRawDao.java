/*
 * One comment: its text, its author and a long commentOn value.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class CommentRawDao implements Serializable {
    public String comment;

    public String commentedBy;

    public long commentOn;
}
