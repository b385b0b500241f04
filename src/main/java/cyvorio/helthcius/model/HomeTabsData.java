/*
 * Serializable holder for one dashboard category: score, total and percentage, a colour code,
 * counts for red, green, blue and yellow, identifying strings, and the configured parameters with
 * their reported data. MedicationModel reads score, total, green and the parameter list from it.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTabsData implements Serializable {

    public int score;
    public int total;
    public int percentage;
    public String colorCode;
    public int red;
    public int green;
    public int blue;
    public int yellow;
    public String reportedOn;
    public String parameterId;
    public String categoryDisplayName;
    public String type;
    public String color;
    public ArrayList<ConfigureParameterWithReportedData> configureParameterWithReportedData = new ArrayList<>();

}
