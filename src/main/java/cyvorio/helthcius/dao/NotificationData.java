/*
 * Serializable notification payload with public fields only. The same type serves as the response
 * envelope (success, error, data) and as each nested entry in data or colorCode. It also carries
 * alert and reminder text and lists of reporting items.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationData implements Serializable
{
    public String error;
    public String errror;
    public Boolean success;
    /**
     * Nests the same type, so entries are read with the same fields as the envelope.
     */
    public ArrayList<NotificationData> data;


    public ArrayList<NotificationData> colorCode;
    public String color_code;
    public String triggered_on;
    public String generated_on;
    public String type;
    public String alertText;
    public String reminderText;
    public ArrayList<String> reportingHabits;
    public String reportingParams;
    public ArrayList<String> reportingMedication;
    public ArrayList<String> reportingVitals;
    public ArrayList<String> reportingAppointments;

}
