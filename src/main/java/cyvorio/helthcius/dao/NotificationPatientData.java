/*
 * Serializable notification or question payload with options that nest the same type. It covers
 * message state, labels and answers, and holds option and list entries.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationPatientData implements Serializable
{
    public String message;
    public boolean success;
    public boolean seen;

    public String label;
    public String  name;
    public String  id;
    public String  description;
    /**
     * Starts at -1, so an unset position differs from index 0.
     */
    public int position=-1;
    public  String option;
    public boolean isSubmitted;
    public  String url;
    public  String answer;
    public String imageUrl;
    public ArrayList<NotificationPatientData> options;
    public ArrayList<NotificationPatientData> list;
}
