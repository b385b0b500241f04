/*
 * Serializable habit response with two separate HabitSubCategoryData lists, details and
 * habitDetails, plus status and health score.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitsData2 implements Serializable {

    public boolean success;
    public String error;
    public boolean isProgressBarShow;
    public ArrayList<HabitSubCategoryData> details;
    public UserScoreRawData healthScore;
    public ArrayList<HabitSubCategoryData> habitDetails;
}
