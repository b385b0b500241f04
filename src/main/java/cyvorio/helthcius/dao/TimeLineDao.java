/*
 * Serializable timeline node. The same type serves as the response (success, message, score, data)
 * and as each item and its timelineDetails.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeLineDao implements Serializable
{
    /**
     * Boxed Integer, so it can be null when no index is set.
     */
    public Integer index;
    public  boolean success;
    public String message;
    public String score;
    public ArrayList<TimeLineDao> data;
    public String time;


    public String type;
    public String colorCode;
    public ArrayList<TimeLineDao> timelineDetails;



}
