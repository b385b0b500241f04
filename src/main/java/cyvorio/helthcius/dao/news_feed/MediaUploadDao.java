/*
 * Result of a media upload: a boxed success flag that may be null, a message, error text and a
 * file name.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class MediaUploadDao implements Serializable {
    public Boolean success;

    public String message;

    public String error;

    public String fileName;
}
