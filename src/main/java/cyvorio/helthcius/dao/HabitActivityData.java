/*
 * Response for the activity habit section: status, progress flag, list of HabitSubCategoryData and
 * updated health score.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitActivityData implements Serializable {

	public boolean success;
	public String error;
	public boolean isProgressBarShow;
	public ArrayList<HabitSubCategoryData> activityDetails;
	public UserScoreRawData healthScore;
	
}
