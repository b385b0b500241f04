/*
 * Extends VitalPData with normal-range limits, reporting status, upload counts, a nested data
 * list, a health score, MCQ options and flags for read-only, mandatory or private upload and
 * doctor-side use.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class VitalsData extends VitalPData implements Serializable {
    public float normal_upper_Limit1;
    public float normal_lower_Limit1;
    public float normal_upper_Limit2;
    public float normal_lower_Limit2;
    public String categoryColor;
    public String displayName;


    /**
     * These are separate from the inherited configured_date, data_type and frequency_unit, and
     * each pair is set independently.
     */
    public String configuredDate;
    public String dataType;
    public String frequencyUnit;
    /**
     * showProgress starts false on every new instance.
     */
    public boolean showProgress = false;
    public String localFilePath;
    public String scaleReportedData;
    public boolean isSelfAssigned;
    public long reportedAt;
    public String reportedBy;
    public boolean reportedByCaptain;
    public String dueDate;
    public String validTill;
    public boolean isReadOnly;
    public String currentServerTimeIST;
    public String fileName;
    public String thumbnailName;

    public int minUploads;
    public int reportedUploads;
    public ArrayList<VitalsData> data;
    public UserScoreRawData healthScore;

    public ArrayList<String> weekDays;
    public boolean isUpdated;

    public ArrayList<McqOptionsDao> mcqOptions;
    public boolean isMandatoryUpload;
    public boolean isPrivateUpload;
    public boolean isDoctorSide;

    public String todayDate;
}
