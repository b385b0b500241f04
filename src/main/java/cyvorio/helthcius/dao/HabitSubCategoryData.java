/*
 * Serializable holder for one habit parameter within a section. It carries flags, reported values,
 * scale inputs, VAS labels, video fields, groups and a row position. Each HabitActivityData,
 * HabitMindData and similar section response holds a list of these.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitSubCategoryData implements Serializable {

	public boolean isProgressBarShow;
	public boolean isUpdated;
	public boolean isAdditive;
	public boolean privateParameter;

	public String parameterId;
	public String vitalName;
	public String dataType;
	public String urlLabel;
	public String reportedData1;
	/**
	 * dualType is a boxed Boolean, so unlike the primitive flags above it reads null, not false,
	 * when unset.
	 */
	public Boolean dualType;
	public String reportedData2;
	public String unit;
	public String colorCode;
	public String configured_reporting_time;
	public String thumbnailName;
	public String description;
	public String score;
	public String subCategory;
	public String target;
	public String attachmentType;
	public String webUrl;
	public String scaleReportedData;
	public String scaleInput1;
	public String scaleInput2;
	public String scaleInput3;
	/**
	 * The VAS labels and groups lists start null, so readers should check before looping.
	 */
	public ArrayList<VasLabelsData> vasLabels;
	public String valueLabel1;
	public String vedioId;
	public String videoPlayListId;
	public String vedioTitle;
	public String vedioDescription;
	public String vedioType,videoUrl;
	public String vedioUrl, parameterIcon,vedioStartTime;
	/**
	 * rowPosition is a plain int and reads 0 until set.
	 */
	public int rowPosition;
	public ArrayList<GroupData> groups;

}
