/*
 * Serializable record for one reported parameter, covering limits, targets, units, media links,
 * labels and reporting times. The same type also serves as the response envelope: success, the
 * server's current time and date, and the nutritionData and allDayNutritionList lists hold items
 * of this same class. It has public fields and no methods.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class NutritionData implements Serializable
{
    public String error;
    public String dataType;
    public String dueDate;
    public String validTill;
    public String todayDate;
    public boolean isProgressBarShow;
    public boolean isReadOnly;
    public String minLimit;
    public String target;
    public String unit;
    public String attachmentType;
    public String imageName;
    public String thumbnailName;
    public boolean dualType;
    public String displayName;
    public String category;
    public String subCategory;

    public String scaleInput3;
    public String scaleInput1;
    public String scaleInput2;
    public String vedioUrl;
    public String vedioId;
    public String vedioTitle;
    public String vedioStartTime;
    public String vedioDescription;
    public String videoPlayListId;
    public String webUrl;

    public boolean isAdditive;
    public  String urlLabel;
    public String valueLabel1;
    public String valueLabel2;
    public String parameterId;
    public String parameterName;
    public String maxLimit;
    public String countOFVasSet;
    public String parameterIcon;

    public String reportingTime;
    /**
     * Numeric form of the reporting time, kept next to the string form in reportingTime.
     */
    public long reportingTimeLong;
    public String reportedBy;
    public String reportedData1;
    public String reportedData2;
    public String colorCode;
    public String vedioType;
   /**
    * Score details nested inside each parameter entry.
    */
   public UserScoreRawData healthScore;
    public boolean reportedByCaptain;
    public String configuredReportingTime;
    public String localFilePath;
    /**
     * Together with the upload counts and the mandatory and private upload flags, this describes
     * how uploads for the parameter are handled.
     */
    public boolean privateParameter;
    public  int rowPosition;
    public int reportedUploads;
    public int minUploads;
    public boolean isAllDay;
    public boolean isMandatoryUpload;
    public boolean isPrivateUpload;
    public ArrayList<GroupData> groups;

    public boolean success;

    public String currentServerTimeIST;
    public String currentServerDate;

    /**
     * Item lists of the same type; a nested item can carry its own nested lists.
     */
    public ArrayList<NutritionData> nutritionData;
    public ArrayList<NutritionData> allDayNutritionList;

    public String categoryColor;

    /**
     * Option and scale-label lists for the question and scale style parameters.
     */
    public ArrayList<McqOptionsDao> mcqOptions;

    public ArrayList<VasLabelsData> vasLabels;
}
