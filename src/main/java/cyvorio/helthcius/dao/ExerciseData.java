/*
 * Serializable holder for one exercise parameter. It covers what to report (data type, limits,
 * scale inputs, MCQ options, VAS labels, set details), attached media and groups, schedule and
 * dates, and reporting state. exerciseDetails nests this same type, so one object can be the
 * response and also hold a list of entries.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class ExerciseData implements Serializable {

	public boolean success;
	public String error;
	public UserScoreRawData healthScore;
	public boolean isProgressBarShow;
	public String parameterId;
	public String parameterName;
	public String displayName;
	public String urlLabel;
	public String dataType;
	public String reportedData1;
	public String reportedData2;
	public String unit;
	public String colorCode;
	public String thumbnailName;
	public String description;
	public String category;
	public String subCategory;
	public String target;
	public boolean isAdditive;
	public boolean dualType;
	public String attachmentType;
	public String webUrl;
	public String imageName;
	/**
	 * A long copy of the reporting time, held beside the reportingTime string and kept apart from
	 * it.
	 */
	public long reportingTimeLong;
	public String scaleInput1;
	public String scaleInput2;
	public String scaleInput3;

	/**
	 * McqOptionsDao equality rests only on optionId, so list methods like contains or remove match
	 * an option by its id alone.
	 */
	public ArrayList<McqOptionsDao> mcqOptions;
	public String reportingTime;
	public String configuredReportingTime;
	public String todayDate;
	public String currentServerTimeIST;
	public String currentServerDate;
	public ArrayList<VasLabelsData> vasLabels;
	/**
	 * set_details holds SetsDetails, not the SetsDetailsGraph type used in CommonData.
	 */
	public ArrayList<SetsDetails> set_details;
	public ArrayList<String> weekDays;
	public String valueLabel1;
	public String valueLabel2;
	public String maxLimit;
	public String minLimit;
	public String countOFVasSet;
	public String vedioId;
	public String videoPlayListId;
	public String vedioTitle;
	/**
	 * Four video strings share this one declaration; each starts null.
	 */
	public String vedioType,vedioDescription,vedioUrl,vedioStartTime;
	public int rowPosition;
	public ArrayList<GroupData> groups;
	public boolean isAllDay;
	public boolean isReadOnly;
	public boolean isReported;
	public String localFilePath;
	public String validTill,configuredDate;
	public boolean privateParameter;
	/**
	 * Child exercises of this same type; the list starts null, not empty.
	 */
	public ArrayList<ExerciseData> exerciseDetails;
	public String parameterIcon;
	public boolean isPrivateUpload;
	public boolean reportedByCaptain;
	public boolean reportedAsTarget;
	public String reportedBy;

	public boolean isMandatoryUpload;
	public boolean isSelfAssigned;

	/**
	 * minUploads and reportedUploads are plain ints, so both read 0 until set.
	 */
	public int minUploads;
	public int reportedUploads;

	public String dueDate;
	public String frequencyUnit;
}
