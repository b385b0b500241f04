/*
 * Serializable habit record that is also its own response envelope: success, error and health
 * score sit beside one habit's fields, and habitDetails nests further HabitsData entries.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitsData implements Serializable {
	
	public boolean success;
	public String error; 
	public UserScoreRawData healthScore;
	public boolean isProgressBarShow;
	public boolean isUpdated;
	public boolean isAdditive;
	/**
	 * parameterId is a boxed Long here, whereas most classes in this package hold it as a String.
	 */
	public Long parameterId;
	public String vitalName;
	public String dataType;
	public String reportedData1;
	public String reportedData2;
	public String unit;
	public String colorCode;
	public String thumbnailName;
	public String score;
	public String parameterIcon;
	public String subCategory;
	public String target;
	public String attachmentType;
	public String webUrl,urlLabel;
	public String scaleReportedData;
	public String scaleInput1;
	public String scaleInput2;
	public String scaleInput3;
	public ArrayList<VasLabelsData> vasLabels;
	public String valueLabel1;
	/**
	 * Boxed Boolean with a null state, unlike the primitive isAdditive and isUpdated.
	 */
	public Boolean dualType;
	/**
	 * Nested list of this same type; it is null until filled.
	 */
	public ArrayList<HabitsData> habitDetails;

	public String vedioId;
	public String videoPlayListId;
	public String vedioTitle;
	public String vedioDescription;
	public String videoStartTime;
	public int rowPosition;
	public String configured_reporting_time;



}
