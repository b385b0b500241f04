/*
 * Display details of a parameter tied to a feed: names, id, position, category and category color.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class FeedParameterDetails implements Serializable {

    public String displayName;

    public String parameterId;

    public String parameterName;

    public int position;

    public String category;

    public String categoryColor;
}
