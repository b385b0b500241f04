/*
 * Exercise report to be saved: parameter, target, time reported, the two reported values and the
 * per-set details. It has public fields only and does not implement Serializable.
 */
package cyvorio.helthcius.dao;

import java.util.ArrayList;

public class SaveExerciseData
{
    public String configuredReportingTimeStr;
    public String parameterId;
    public String parameterName;
    public  String target;
    public String reportedUploads;
    /**
     * Time of the report held as a long.
     */
    public long reportedAt;
    public String reportedData1;
    public String type;
    public  String reportedData2;
    public String userId;
    /**
     * One entry per exercise set, with repetitions, weight and reported state.
     */
    public ArrayList<SetsDetails> saveSetsDetails;
    public String thumbnailName;
    public String localFilePath;
    public boolean reportedAsTarget;
}
