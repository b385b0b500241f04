/*
 * One parameter type's score: its own and average percentages as ints, a display name and a color.
 */
package cyvorio.helthcius.dao.manager_dao;

import java.io.Serializable;

public class ParameterScoreData implements Serializable {
    public String type;
    public int percentage;
    public String categoryDisplayName;
    public int averagePercentage;
    public String colorCode;
}
