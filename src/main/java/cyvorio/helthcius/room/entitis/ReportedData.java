package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import cyvorio.helthcius.room.databse.DateConverter;

import java.util.Calendar;
import java.util.List;

/**
 * Inserting a second row with the same param_id, reported_on and configured_reporting_time
 * violates the unique index; whether that aborts or replaces the row depends on the conflict
 * strategy of the insert call.
 */
@Entity(
        tableName = "reported_data",
        indices = @Index(value = {"param_id", "reported_on", "configured_reporting_time"}, unique = true)
)
public class ReportedData {

    // Named _id rather than id, and ReportedSetDetails points its foreign key at this exact column
    // name, so renaming it means changing that child entity too.
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    // @NonNull makes the column NOT NULL, so inserting a row with a null parameter id fails even
    // though setParameterId performs no check.
    @ColumnInfo(name = "param_id")
    @NonNull
    private String parameterId;

    @ColumnInfo(name = "param_name")
    private String parameterName;

    @ColumnInfo(name = "category")
    @NonNull
    private String category;

    @ColumnInfo(name = "is_system_parameter")
    private boolean isSystemParameter;

    @ColumnInfo(name = "color_code")
    private String colorCode;

    @ColumnInfo(name = "reported_by")
    private String reportedBy;

    @ColumnInfo(name = "reported_at")
    @TypeConverters(DateConverter.class)
    private Calendar reportedAt;

    // This column and configured_reporting_time are both NOT NULL and part of the unique index, so
    // both must be set before insert. For example, two rows for the same param_id with equal
    // reported_on but different configured_reporting_time can both be stored, but if all three
    // values match, the second insert violates the index.
    @ColumnInfo(name = "reported_on")
    @TypeConverters(DateConverter.class)
    @NonNull
    private Calendar reportedOn;

    @ColumnInfo(name = "configured_reporting_time")
    @TypeConverters(DateConverter.class)
    @NonNull
    private Calendar configuredReportingTime;

    // Both data columns are plain text; this class does not interpret either value.
    @ColumnInfo(name = "reported_data1")
    private String reportedData1;

    @ColumnInfo(name = "reported_data2")
    private String reportedData2;

    @ColumnInfo(name = "is_local")
    private boolean isLocal;

    @ColumnInfo(name = "is_reported_by_captain")
    private boolean isReportedByCaptain;

    @ColumnInfo(name = "is_task_list")
    private boolean isTaskList;

    @ColumnInfo(name = "reported_uploads")
    private String reportedUploads;

    @ColumnInfo(name = "local_file_path")
    private String localFilePath;

    @ColumnInfo(name = "attachment")
    private String attachment;

    // Starts as null, not as an empty list, and Room never fills it, so getSetDetails returns null
    // for every queried row until setSetDetails is called.
    @Ignore
    private List<ReportedSetDetails> reportedSetDetails = null;

    public String getAttachment() {
        return attachment;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    public String getColorCode() {
        return colorCode;
    }

    // Returns the held Calendar itself, so editing it in place changes a value that is part of the
    // unique key without going through a setter.
    public Calendar getConfiguredReportingTime() {
        return configuredReportingTime;
    }

    public int getId() {
        return id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getParameterId() {
        return parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public Calendar getReportedAt() {
        return reportedAt;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public String getReportedData1() {
        return reportedData1;
    }

    public String getReportedData2() {
        return reportedData2;
    }

    public Calendar getReportedOn() {
        return reportedOn;
    }

    public String getReportedUploads() {
        return reportedUploads;
    }

    public List<ReportedSetDetails> getSetDetails() {
        return reportedSetDetails;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isReportedByCaptain() {
        return isReportedByCaptain;
    }

    public boolean isSystemParameter() {
        return isSystemParameter;
    }

    public boolean isTaskList() {
        return isTaskList;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCategory(@NonNull String category) {
        this.category = category;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setConfiguredReportingTime(Calendar configuredReportingTime) {
        this.configuredReportingTime = configuredReportingTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setReportedAt(Calendar reportedAt) {
        this.reportedAt = reportedAt;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public void setReportedByCaptain(boolean reportedByCaptain) {
        isReportedByCaptain = reportedByCaptain;
    }

    public void setReportedData1(String reportedData1) {
        this.reportedData1 = reportedData1;
    }

    public void setReportedData2(String reportedData2) {
        this.reportedData2 = reportedData2;
    }

    public void setReportedOn(Calendar reportedOn) {
        this.reportedOn = reportedOn;
    }

    public void setReportedUploads(String reportedUploads) {
        this.reportedUploads = reportedUploads;
    }

    // Keeps the caller's list reference; nothing here writes these details to their own table.
    public void setSetDetails(List<ReportedSetDetails> reportedSetDetails) {
        this.reportedSetDetails = reportedSetDetails;
    }

    public void setSystemParameter(boolean systemParameter) {
        isSystemParameter = systemParameter;
    }

    public void setTaskList(boolean taskList) {
        isTaskList = taskList;
    }
}
