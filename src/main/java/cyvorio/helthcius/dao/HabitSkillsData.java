/*
 * Response for the skills section: status, progress flag, a HabitSubCategoryData list under
 * skillsDetails and health score.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitSkillsData implements Serializable {

	public boolean success;
	public String error;
	public boolean isProgressBarShow;
	public ArrayList<HabitSubCategoryData> skillsDetails;
	public UserScoreRawData healthScore;
	
}
