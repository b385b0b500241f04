/*
 * Serializable nutrition report to be saved. It holds the parameter, target, upload count, time
 * reported, the reported values and local file details.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

   public class SaveNutritionData implements Serializable {
    public String dataType;
    public String configuredReportingTimeStr;
    public String parameterId;
    public String parameterName;
    public String target;
    /**
     * Upload count held as an int here.
     */
    public int reportedUploads;
    public long reportedAt;
    public String reportedData1;
    public String reportedData2;
    public String type;
    public String userId;
    public String localFilePath;
    public String thumbnailName;
}
