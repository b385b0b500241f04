/*
 * Maps one row of configured_parameter: a parameter id with a validity window plus scheduling,
 * labelling, limit and flag columns. Room reads and writes each annotated field through the
 * matching getter and setter. The five @Ignore lists carry related rows that live in their own
 * tables, such as ConfiguredReportingTime, ConfiguredSetDetails and MCQDetails, each linked back
 * by this row's id with cascading delete. The class is Serializable, so Java serialization writes
 * the whole instance, and the lists go with it whenever they are set.
 */
package cyvorio.helthcius.room.entitis;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import cyvorio.helthcius.room.databse.DateConverter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The unique index allows a parameter_id to repeat only with a different validity window; both
 * Calendar columns are compared as stored millis, so two windows that differ by a single
 * millisecond count as distinct.
 */
@Entity(tableName = "configured_parameter", indices = {@Index(value = {"parameter_id", "valid_from", "valid_to"}, unique = true)})
public class ConfiguredParameter implements Serializable {


    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    // Not unique by itself; the same value can repeat across rows whose validity windows differ,
    // per the composite index above.
    @ColumnInfo(name = "parameter_id")
    private int parameterId;

    // Stored as epoch millis by DateConverter; a null Calendar would be written as 0 and read back
    // as null.
    @NotNull
    @ColumnInfo(name = "valid_from")
    @TypeConverters(DateConverter.class)
    private Calendar validFrom;

    // Column name valid_to differs from the field name validTill; queries and the unique index use
    // valid_to.
    @NotNull
    @ColumnInfo(name = "valid_to")
    @TypeConverters(DateConverter.class)
    private Calendar validTill;

    @ColumnInfo(name = "is_local")
    private boolean isLocal;

    @ColumnInfo(name = "parameter_name")
    private String parameterName;

    @ColumnInfo(name = "data_type")
    private String dataType;

    @ColumnInfo(name = "sub_category")
    private String subCategory;

    @ColumnInfo(name = "display_name")
    private String displayName;

    @ColumnInfo(name = "reporting_date_month")
    private String reporting_date_month;

    @ColumnInfo(name = "is_all_day")
    private boolean isAllDayParameter;

    @ColumnInfo(name = "once_date")
    private String onceDate;

    @ColumnInfo(name = "dose")
    private String dose;

    // Converted like the validity dates, so only the instant in millis survives a round trip; the
    // Calendar read back uses the device's current default time zone.
    @ColumnInfo(name = "due_time")
    @TypeConverters(DateConverter.class)
    private Calendar dueTime;

    @ColumnInfo(name = "frequency")
    private String frequency;

    @ColumnInfo(name = "frequency_unit")
    private String frequencyUnit;

    @ColumnInfo(name = "week_day")
    private String weekDay;

    @ColumnInfo(name = "unit")
    private String unit;

    @ColumnInfo(name = "value_label1")
    private String valueLabel1;

    @ColumnInfo(name = "is_mandatory_upload")
    private boolean isMandatoryUpload;

    @ColumnInfo(name = "is_read_only")
    private boolean isReadOnly;

    @ColumnInfo(name = "value_label2")
    private String valueLabel2;

    @ColumnInfo(name = "is_dual_type")
    private boolean isDualType;

    @ColumnInfo(name = "is_self_assigned")
    private boolean isSelfAssigned;

    @ColumnInfo(name = "doctor_name")
    private String doctorName;

    @ColumnInfo(name = "is_pvt_param")
    private boolean isPrivateParameter;

    // Initialised to the empty string so a row built without calling setCategory still satisfies
    // the non-null column.
    @ColumnInfo(name = "param_category")
    @NonNull
    private String category = "";

    @ColumnInfo(name = "is_pvt_upload")
    private boolean isPrivateUpload;

    @ColumnInfo(name = "special_instruction")
    private String specialInstruction;

    @ColumnInfo(name = "target")
    private String target;

    @ColumnInfo(name = "is_disappearing_param")
    private boolean isDisappearingParameter;

    @ColumnInfo(name = "is_summation_param")
    private boolean isSummationParameter;

    @ColumnInfo(name = "is_system_variable")
    private boolean isSystemParameter;

    @ColumnInfo(name = "is_task_list")
    private boolean isTaskList;

    @ColumnInfo(name = "scale_input1")
    private String scaleInput1;

    @ColumnInfo(name = "scale_input2")
    private String scaleInput2;

    @ColumnInfo(name = "scale_input3")
    private String scaleInput3;

    // Field and column names differ: SQL must use user_id, Java code memberProfile.
    @ColumnInfo(name = "user_id")
    private String memberProfile;

    // Held as a String column, not a boolean like the other is_ columns, so checks on it compare
    // text.
    @ColumnInfo(name = "is_valid_today")
    private String isValidToday;

    // Primitive ints store 0 when never set, so an unset value cannot be told apart from zero.
    @ColumnInfo(name = "min_upload")
    private int minimumUploads;

    @ColumnInfo(name = "reminder_before_hours")
    private int reminderBeforeHours;

    @ColumnInfo(name = "icon")
    private String icon;

    @ColumnInfo(name = "last_updated_on")
    @TypeConverters(DateConverter.class)
    private Calendar lastUpdatedOn;

    // Boxed Integer, unlike the int fields, so an absent limit stays null in the column instead of
    // becoming 0.
    @ColumnInfo(name = "normal_lower_limit1")
    private Integer normalLowerLimit1;

    @ColumnInfo(name = "normal_lower_limit2")
    private Integer normalLowerLimit2;

    @ColumnInfo(name = "normal_upper_limit1")
    private Integer normalUpperLimit1;

    @ColumnInfo(name = "normal_upper_limit2")
    private Integer normalUpperLimit2;

    // @Ignore keeps these lists out of the table; each stays null until its setter is called, and
    // filling them from the related tables is left to callers.
    @Ignore
    private List<String> configuredReportingTimes = null;

    // Rows of exercise_set_details whose configure_id refers to this row's id.
    @Ignore
    private List<ConfiguredSetDetails> setDetails = null;

    @Ignore
    private List<ParameterMedia> mediaList = null;

    @Ignore
    private List<ParametersVasDetails> vasLabels = null;

    // Options from mcq_details linked by configure_id.
    @Ignore
    private List<MCQDetails> mcqOptions = null;

    // Declared non-null to match the field's empty-string default.
    @NonNull
    public String getCategory() {
        return category;
    }

    // Returns the held list itself, not a copy, so changes made through the result show in this
    // object; null when never set.
    public List<String> getConfiguredReportingTimes() {
        return configuredReportingTimes;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDose() {
        return dose;
    }

    public Calendar getDueTime() {
        return dueTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public String getIcon() {
        return icon;
    }

    // Reads 0 on a new object; Room fills it when loading a stored row, while an insert leaves
    // this object's value unchanged.
    public int getId() {
        return id;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public boolean getIsMandatoryUpload() {
        return isMandatoryUpload;
    }

    public String getIsValidToday() {
        return isValidToday;
    }

    // Returns the Calendar object held by this entity, so mutating it changes the value that the
    // next save writes.
    public Calendar getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public List<MCQDetails> getMcqOptions() {
        return mcqOptions;
    }

    public List<ParameterMedia> getMediaList() {
        return mediaList;
    }

    public String getMemberProfile() {
        return memberProfile;
    }

    public int getMinimumUploads() {
        return minimumUploads;
    }

    // May return null when no limit is stored; unboxing the result into an int without a check
    // throws NullPointerException.
    public Integer getNormalLowerLimit1() {
        return normalLowerLimit1;
    }

    public Integer getNormalLowerLimit2() {
        return normalLowerLimit2;
    }

    public Integer getNormalUpperLimit1() {
        return normalUpperLimit1;
    }

    public Integer getNormalUpperLimit2() {
        return normalUpperLimit2;
    }

    public String getOnceDate() {
        return onceDate;
    }

    // Not the primary key; child tables link through getId instead.
    public int getParameterId() {
        return parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public int getReminderBeforeHours() {
        return reminderBeforeHours;
    }

    // The underscore name follows the field name so Room can pair getter, setter and field.
    public String getReporting_date_month() {
        return reporting_date_month;
    }

    public String getScaleInput1() {
        return scaleInput1;
    }

    public String getScaleInput2() {
        return scaleInput2;
    }

    public String getScaleInput3() {
        return scaleInput3;
    }

    public List<ConfiguredSetDetails> getSetDetails() {
        return setDetails;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTarget() {
        return target;
    }

    public String getUnit() {
        return unit;
    }

    // Returns the stored Calendar itself; mutating it moves the validity window and can make the
    // row collide with another under the unique index on the next save.
    public Calendar getValidFrom() {
        return validFrom;
    }

    public Calendar getValidTill() {
        return validTill;
    }

    public String getValueLabel1() {
        return valueLabel1;
    }

    public String getValueLabel2() {
        return valueLabel2;
    }

    public List<ParametersVasDetails> getVasLabels() {
        return vasLabels;
    }

    public String getWeekDay() {
        return weekDay;
    }

    // Boolean getters use the field names directly, while the matching setters drop the is prefix.
    public boolean isAllDayParameter() {
        return isAllDayParameter;
    }

    public boolean isDisappearingParameter() {
        return isDisappearingParameter;
    }

    public boolean isDualType() {
        return isDualType;
    }

    public boolean isPrivateParameter() {
        return isPrivateParameter;
    }

    public boolean isPrivateUpload() {
        return isPrivateUpload;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public boolean isSelfAssigned() {
        return isSelfAssigned;
    }

    public boolean isSummationParameter() {
        return isSummationParameter;
    }

    public boolean isSystemParameter() {
        return isSystemParameter;
    }

    public boolean isTaskList() {
        return isTaskList;
    }

    public void setAllDayParameter(boolean allDayParameter) {
        isAllDayParameter = allDayParameter;
    }

    // A null here would be bound into a NOT NULL column and the insert would be rejected.
    public void setCategory(@NonNull String category) {
        this.category = category;
    }

    // Stores the caller's list reference, so later changes to that list are visible through this
    // entity.
    public void setConfiguredReportingTimes(List<String> configuredReportingTimes) {
        this.configuredReportingTimes = configuredReportingTimes;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDisappearingParameter(boolean disappearingParameter) {
        isDisappearingParameter = disappearingParameter;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setDualType(boolean dualType) {
        isDualType = dualType;
    }

    public void setDueTime(Calendar dueTime) {
        this.dueTime = dueTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    // A non-zero id makes the insert use that key instead of generating one.
    public void setId(int id) {
        this.id = id;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setIsMandatoryUpload(boolean mandatoryUpload) {
        isMandatoryUpload = mandatoryUpload;
    }

    public void setIsValidToday(String isValidToday) {
        this.isValidToday = isValidToday;
    }

    public void setLastUpdatedOn(Calendar lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setMcqOptions(List<MCQDetails> mcqOptions) {
        this.mcqOptions = mcqOptions;
    }

    public void setMediaList(List<ParameterMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMemberProfile(String memberProfile) {
        this.memberProfile = memberProfile;
    }

    public void setMinimumUploads(int minimumUploads) {
        this.minimumUploads = minimumUploads;
    }

    // Accepts null to leave the limit unset in the column.
    public void setNormalLowerLimit1(Integer normalLowerLimit1) {
        this.normalLowerLimit1 = normalLowerLimit1;
    }

    public void setNormalLowerLimit2(Integer normalLowerLimit2) {
        this.normalLowerLimit2 = normalLowerLimit2;
    }

    public void setNormalUpperLimit1(Integer normalUpperLimit1) {
        this.normalUpperLimit1 = normalUpperLimit1;
    }

    public void setNormalUpperLimit2(Integer normalUpperLimit2) {
        this.normalUpperLimit2 = normalUpperLimit2;
    }

    public void setOnceDate(String onceDate) {
        this.onceDate = onceDate;
    }

    // Changing this on a stored row can clash with the unique index if another row already has the
    // same parameter id and validity window.
    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setPrivateParameter(boolean privateParameter) {
        isPrivateParameter = privateParameter;
    }

    public void setPrivateUpload(boolean privateUpload) {
        isPrivateUpload = privateUpload;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setReminderBeforeHours(int reminderBeforeHours) {
        this.reminderBeforeHours = reminderBeforeHours;
    }

    public void setReporting_date_month(String reporting_date_month) {
        this.reporting_date_month = reporting_date_month;
    }

    public void setScaleInput1(String scaleInput1) {
        this.scaleInput1 = scaleInput1;
    }

    public void setScaleInput2(String scaleInput2) {
        this.scaleInput2 = scaleInput2;
    }

    public void setScaleInput3(String scaleInput3) {
        this.scaleInput3 = scaleInput3;
    }

    public void setSelfAssigned(boolean selfAssigned) {
        isSelfAssigned = selfAssigned;
    }

    public void setSetDetails(List<ConfiguredSetDetails> setDetails) {
        this.setDetails = setDetails;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSummationParameter(boolean summationParameter) {
        isSummationParameter = summationParameter;
    }

    public void setSystemParameter(boolean systemParameter) {
        isSystemParameter = systemParameter;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTaskList(boolean taskList) {
        isTaskList = taskList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    // Together with setValidTill and setParameterId this sets the unique trio; two saved rows must
    // not end up with the same three values.
    public void setValidFrom(Calendar validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(Calendar validTill) {
        this.validTill = validTill;
    }

    public void setValueLabel1(String valueLabel1) {
        this.valueLabel1 = valueLabel1;
    }

    public void setValueLabel2(String valueLabel2) {
        this.valueLabel2 = valueLabel2;
    }

    // Only affects this object; Room never writes the ignored list.
    public void setVasLabels(List<ParametersVasDetails> vasLabels) {
        this.vasLabels = vasLabels;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
