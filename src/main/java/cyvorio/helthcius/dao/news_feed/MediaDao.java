/*
 * One media item of a feed: its type, paths, name, thumbnail name, height and creation value.
 * Location is held both as latitude, longitude and location strings and as an ADLocation object,
 * plus an index.
 */
package cyvorio.helthcius.dao.news_feed;

import cyvorio.helthcius.gioTagging.ADLocation;

import java.io.Serializable;

public class MediaDao implements Serializable {
    public String mediaType;

    public String mediaPath;

    public String mediaOriginalPath;

    public String latitude;

    public String longitude;

    public String location;

    public String createdAt;

    public String mediaName;

    public String imageHeight;

    public String thumbMediaName;

    public ADLocation adLocation;

    public int index;
}
