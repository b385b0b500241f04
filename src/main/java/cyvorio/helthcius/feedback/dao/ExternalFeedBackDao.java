package cyvorio.helthcius.feedback.dao;

import java.io.Serializable;

/**
 * One feedback entry. date is "yyyy-MM-dd" and score a number in text, from -2 to 2.
 */
public class ExternalFeedBackDao implements Serializable {
    public String attribute;
    public String date;
    public String sender;
    public String score;
    public String filePath;
}
