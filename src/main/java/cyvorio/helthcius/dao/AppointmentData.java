/*
 * Plain field holder for appointment data with no methods and no Serializable marker. The same
 * class serves both as the outer response, with success, error and healthScore, and as each entry
 * in its nested lists. Fields with and without underscores, such as parameter_name and
 * parameterName, are separate, unlinked fields.
 */
package cyvorio.helthcius.dao;

import java.util.ArrayList;

public class AppointmentData {

	public boolean success;
	public String error;
	
	public String testName;
	public String categoryColor;
	
	public UserScoreRawData healthScore;
	/**
	 * followUpsList, testsList and finalList all hold AppointmentData again, so one instance can
	 * carry three independent lists of entries of its own type.
	 */
	public ArrayList<AppointmentData> followUpsList;
	public ArrayList<AppointmentData> testsList;
	public ArrayList<AppointmentData> finalList;

	public String doctorName;
	public String doctorSpecialization;
	public ArrayList<String> weekDays;
	public String validTill;
	public String parameterName;
	public String category;
	public String frequencyUnit;
	public String parameterId;
	public String unit;
	public int rowPosition;
	public int imgResource;
	
	public String categoryDisplayName;
	public String dueDate;
	public String configured_reporting_time;
	public String thumbnailName;
	public String colorCode;
	public String dueTimeObj;
	
	public String parameter_name;
	public String parameter_type;

	public String dataType;
	public String followUpName;
	public String configuredReportingTime;
	public String configuredReportingTimeStr;
	public String configuredDate;
	public long reportedAt;
	public String valueLabel1;
	public String reportedData1;
	public String reportedData2;
	public String localFilePath;
	
	public boolean privateParameter;
	public boolean isUpdated = false;

	/**
	 * isProcess is a boxed Boolean preset to false, so it can later be set to null, unlike the
	 * primitive flags beside it.
	 */
	public Boolean isProcess = false;
	public boolean isSelfAssigned;
	public boolean isDoctor;
	public boolean isMandatoryUpload;
	public String displayName;

}
