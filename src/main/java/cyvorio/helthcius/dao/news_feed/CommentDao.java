/*
 * Response for a post's comments, adding a comment list and comments text to the shared status
 * fields.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentDao extends CommonDao implements Serializable {

    public String comments;

    public ArrayList<CommentRawDao> commentList;
}
