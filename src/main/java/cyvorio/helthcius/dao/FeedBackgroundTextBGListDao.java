/*
 * Serializable wrapper holding the list of feed text backgrounds.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedBackgroundTextBGListDao implements Serializable {
    public ArrayList<FeedBackgroundDetailsDao> feedTextBackgroundList;
}
