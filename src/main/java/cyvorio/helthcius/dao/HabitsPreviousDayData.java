/*
 * Extends MedicationPData with habit fields such as target, attachment and video details, VAS
 * labels and a health score. habitsList nests this same type for the previous day's entries.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitsPreviousDayData extends MedicationPData implements Serializable{

	public String data_type;
	public String attachmentType;
	public String target;
	public String subCategory;
	public ArrayList<HabitsPreviousDayData> habitsList;
	public String parameterIcon;
	public String webUrl,vedioTitle,videoPlayListId,vedioDescription,vedioId,videoStartTime,urlLabel;
	public ArrayList<VasLabelsData> vasLabels;
	public UserScoreRawData healthScore;

}
