/*
 * Serializable record for one parameter in an additional category, extending CommonDao with
 * identity, display, limits, reported data, upload rules, scheduling, video and web links, and
 * nested groups, MCQ options, VAS labels, set details and media. Identity for equals and hashCode
 * is the pair of parameterId and configuredReportingTime, which the two-argument constructor sets
 * directly.
 */
package cyvorio.helthcius.dao.additional_category;

import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.TaskMediaDao;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalCategoryRawDao extends CommonDao implements Serializable {
    public String parameterId;
    public String imageName;
    public String localFilePath;
    public String displayName;
    public String description;
    public float normalUpperLimit1;
    public float normalLowerLimit1;
    public String dueDate;
    public String dataType;
    public String reportedData1;
    public long reportedAt;
    public String fileType;
    public String fileSelectionType;
    public int minUploads;
    public int reportedUploads;
    public boolean isAdditive;
    public String valueLabel1;
    public String reportedDataId;
    public boolean isAllDay;
    public String specialInstruction;
    public boolean isSelfAssigned;
    public boolean isProgressBarShow;
    public String reportedBy;
    public String attachment;
    public String attachmentType;
    public boolean isSummationParameter;
    /**
     * vedioStartTime and vedioType are separate from videoStartTime; nothing here copies one field
     * to the other.
     */
    public String vedioStartTime;
    public String vedioType;
    public String videoId;
    public String videoStartTime;
    public String urlLabel;
    public float normalLowerLimit2;
    public float normalUpperLimit2;
    public String configuredReportingTime;
    public String configuredDate;
    public String unit;
    public String frequencyUnit;
    public String category;
    public String subCategory;
    public boolean isUploadShow;
    public boolean isTaskList;
    public String thumbnailName;
    public String maxStarValue;
    public String videoPlayListId;
    public String videoUrl;
    public String categoryColor;
    public String colorCode;
    public String scaleInput1;
    public String scaleInput2;
    public String scaleInput3;
    public String webUrl;
    public boolean isSystemVariable;
    public boolean privateParameter;
    public ArrayList<String> weekDays;
    public String target;
    public String validTill;
    public String parameterName;
    public boolean isReportedFrom;
    public int rowPosition;
    public String parameterIcon;
    public String reportedData2;
    public ArrayList<GroupData> groups;
    public boolean dualType;
    public boolean isReadOnly;
    public String configurationId;
    public boolean isPrivateUpload;
    public boolean isMandatoryUpload;

    public boolean reportedByCaptain;
    public ArrayList<McqOptionsDao> mcqOptions;

    public ArrayList<VasLabelsData> vasLabels;
    public ArrayList<SetsDetails> set_details;
    public ArrayList<TaskMediaDao> mediaList;
    public String dose;
    /**
     * The no-argument constructor leaves both identity fields null, so equals or hashCode on such
     * an object throws NullPointerException until they are set.
     */
    public AdditionalCategoryRawDao() {

    }

    public AdditionalCategoryRawDao(String parameterId, String configuredReportingTime) {
        this.parameterId = parameterId;
        this.configuredReportingTime = configuredReportingTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            // The exact-class check means a subclass instance never equals an
            // AdditionalCategoryRawDao, even with the same identity pair.
            if (o.getClass() != this.getClass()) return false;
            AdditionalCategoryRawDao data = (AdditionalCategoryRawDao) o;
            // There is no null guard or catch here: a null parameterId or configuredReportingTime
            // on this object throws, while nulls on the other object simply give false.
            if (this.parameterId.equals(data.parameterId) && (this.configuredReportingTime.equals(data.configuredReportingTime))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 21;
        // Sums the two hashes: with a parameterId hash of 5 and a time hash of 3, hash = 21+5+3 =
        // 29; swapping the two strings gives the same hash, but equals still tells the two objects
        // apart.
        hash = hash + parameterId.hashCode() + configuredReportingTime.hashCode();
        return hash;
    }
}
