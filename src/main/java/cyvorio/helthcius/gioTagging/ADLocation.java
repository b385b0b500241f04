package cyvorio.helthcius.gioTagging;

import java.io.Serializable;

/**
 * A geocoded position attached to a picked media file. lat and longi stay 0 when no fix was
 * taken; createdAt is the epoch millis the location or the file belongs to, 0 when unknown.
 */
public class ADLocation implements Serializable {
    public String address;
    public String city;
    public String state;
    public String country;
    public String pincode;
    public double lat;
    public double longi;
    public long createdAt;
}
