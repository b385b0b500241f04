/*
 * Serializable holder for one feed text background: an id, image and foreground color.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class FeedBackgroundDetailsDao implements Serializable {

    public int id;
    public String backgroundImage;
    public String foregroundColor;


}
