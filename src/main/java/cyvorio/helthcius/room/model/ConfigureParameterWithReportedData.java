/*
 * Holds one row of a Room query result that puts a configured parameter's columns next to
 * reported-value columns, plus four child lists that Room loads through @Relation. Room copies
 * each result column into the field whose @ColumnInfo name matches it, and turns date columns into
 * Calendar through DateConverter. For each relation it runs a further query for child rows whose
 * configure_id equals this row's id. Callers read values through the getters, while the setters
 * let Room fill the private fields and let callers overwrite values afterwards.
 */
package cyvorio.helthcius.room.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Relation;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;

import java.util.Calendar;
import java.util.List;

public class ConfigureParameterWithReportedData {

    /**
     * Room fills this with every MCQDetails row whose configure_id equals the id column of this
     * result row, using a separate query after the main one.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "configure_id",
            entity = MCQDetails.class
    )
    private List<MCQDetails> mcqOptions;

    /**
     * Loaded the same way as mcqOptions, from ConfiguredSetDetails rows keyed by configure_id
     * against this row's id.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "configure_id",
            entity = ConfiguredSetDetails.class
    )
    private List<ConfiguredSetDetails> configuredSetDetails;

    @Relation(
            parentColumn = "id",
            entityColumn = "configure_id",
            entity = ParametersVasDetails.class
    )
    private List<ParametersVasDetails> configuredVasDetails;


    /**
     * Loaded from ParameterMedia rows whose configure_id matches id, like the three lists above.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "configure_id",
            entity = ParameterMedia.class
    )
    private List<ParameterMedia> mediaList;

    @ColumnInfo(name = "id")
    private int id;

    /**
     * Converted from the stored column to Calendar by DateConverter, as is every Calendar field in
     * this class.
     */
    @ColumnInfo(name = "valid_from")
    @TypeConverters(DateConverter.class)
    private Calendar validFrom;

    @ColumnInfo(name = "valid_to")
    @TypeConverters(DateConverter.class)
    private Calendar validTill;


    /**
     * Read from the user_id column despite the field's name. Changing the annotation, not the
     * field, is what changes the mapping.
     */
    @ColumnInfo(name = "user_id")
    private String memberProfile;

    @ColumnInfo(name = "parameter_id")
    @NonNull
    private int parameterId;

    @ColumnInfo(name = "param_category")
    @NonNull
    private String category;

    /**
     * Mapped from is_system_variable, a column name that does not follow the field name.
     */
    @ColumnInfo(name = "is_system_variable")
    private boolean isSystemParameter;

    @ColumnInfo(name = "sub_category")
    private String subCategory;

    @ColumnInfo(name = "display_name")
    private String displayName;

    @ColumnInfo(name = "parameter_name")
    private String parameterName;

    @ColumnInfo(name = "data_type")
    private String dataType;

    @ColumnInfo(name = "is_dual_type")
    private boolean isDualType;

    @ColumnInfo(name = "value_label1")
    private String valueLabel1;

    @ColumnInfo(name = "value_label2")
    private String valueLabel2;

    @ColumnInfo(name = "scale_input1")
    private String scaleInput1;


    @ColumnInfo(name = "scale_input2")
    private String scaleInput2;


    @ColumnInfo(name = "scale_input3")
    private String scaleInput3;

    @ColumnInfo(name = "is_all_day")
    private boolean isAllDayParameter;

    @ColumnInfo(name = "icon")
    private String icon;

    @ColumnInfo(name = "unit")
    private String unit;

    @ColumnInfo(name = "is_summation_param")
    private boolean isSummationParameter;

    @ColumnInfo(name = "is_disappearing_param")
    private boolean isDisappearingParameter;

    @ColumnInfo(name = "target")
    private String target;

    /**
     * The four normal limits use boxed Integer, so a null column stays null instead of turning
     * into 0 as the int fields would. Callers must null-check them before unboxing.
     */
    @ColumnInfo(name = "normal_lower_limit1")
    private Integer normalLowerLimit1;

    @ColumnInfo(name = "normal_upper_limit1")
    private Integer normalUpperLimit1;

    @ColumnInfo(name = "normal_lower_limit2")
    private Integer normalLowerLimit2;

    @ColumnInfo(name = "normal_upper_limit2")
    private Integer normalUpperLimit2;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "last_updated_on")
    private Calendar lastUpdatedOn;


    @ColumnInfo(name = "color_code")
    private String colorCode;


    /**
     * A plain int, so a row without a value reads as 0 rather than null.
     */
    @ColumnInfo(name = "reminder_before_hours")
    private int reminderBeforeHours;

    ///For Special Instruction
    @ColumnInfo(name = "is_task_list")
    private boolean isTaskList;

    @ColumnInfo(name = "is_mandatory_upload")
    private boolean isMandatoryUpload;

    @ColumnInfo(name = "doctor_name")
    private String doctorName;

    @ColumnInfo(name = "special_instruction")
    private String specialInstruction;

    @ColumnInfo(name = "min_upload")
    private int minimumUploads;

    @ColumnInfo(name = "is_read_only")
    private boolean isReadOnly;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "due_time")
    private Calendar dueTime;

    @Ignore
    private List<String> configuredReportingTimes = null;

    /**
     * The one reporting time Room can read from a result row, as opposed to the ignored list
     * above.
     */
    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "reporting_time")
    private Calendar configuredReportingTime;

///For Medication
    @ColumnInfo(name = "dose")
    private String dose;

    @ColumnInfo(name = "week_day")
    private String weekDay;

    /**
     * The field keeps the column's underscore name, and its getter and setter repeat it. Renaming
     * it means changing all three together.
     */
    @ColumnInfo(name = "reporting_date_month")
    private String reporting_date_month;


    @ColumnInfo(name = "is_pvt_param")
    private boolean isPrivateParameter;

    @ColumnInfo(name = "is_pvt_upload")
    private boolean isPrivateUpload;

    @ColumnInfo(name = "frequency")
    private String frequency;


    @ColumnInfo(name = "frequency_unit")
    private String frequencyUnit;

    @ColumnInfo(name = "once_date")
    private String onceDate;

///For Acknowledgement
    @ColumnInfo(name = "is_valid_today")
    private String isValidToday;


///For Report Upload
    @ColumnInfo(name = "_id")
    private Long reportedId;

    @ColumnInfo(name = "local_file_path")
    private String localFilePath;

    @ColumnInfo(name = "attachment")
    private String attachment;

    @ColumnInfo(name = "is_local")
    private boolean isLocal;

    @ColumnInfo(name = "reported_at")
    @TypeConverters(DateConverter.class)
    private Calendar reportedAt;


    /**
     * Paired with reportedData2, both read as raw strings with no conversion.
     */
    @ColumnInfo(name = "reported_data1")
    private String reportedData1;

    @ColumnInfo(name = "reported_data2")
    private String reportedData2;


    @ColumnInfo(name = "reported_on")
    @TypeConverters(DateConverter.class)
    private Calendar reportedOn;

    @ColumnInfo(name = "reported_by")
    private String reportedBy;

    @ColumnInfo(name = "reported_uploads")
    private String reportedUploads;

    @ColumnInfo(name ="is_reported_by_captain")
    private boolean isReportedByCaptain;

    @ColumnInfo(name ="is_self_assigned")
    private boolean isSelfAssigned;

    private String parameterType;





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

    public Calendar getConfiguredReportingTime() {
        return configuredReportingTime;
    }

    /**
     * Returns null unless setConfiguredReportingTimes was called, because Room never fills the
     * ignored field.
     */
    public List<String> getConfiguredReportingTimes() {
        return configuredReportingTimes;
    }

    /**
     * Returns whatever list Room or setConfiguredSetDetails stored last, with no copy, so changes
     * made through it reach this object.
     */
    public List<ConfiguredSetDetails> getConfiguredSetDetails() {
        return configuredSetDetails;
    }

    public List<ParametersVasDetails> getConfiguredVasDetails() {
        return configuredVasDetails;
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

    public int getId() {
        return id;
    }

    /**
     * Uses the getIs prefix, unlike the isX getters below, so callers and any name-based lookups
     * must use this exact name.
     */
    public boolean getIsMandatoryUpload() {
        return isMandatoryUpload;
    }

    /**
     * Returns the raw text of is_valid_today, which is not a boolean.
     */
    public String getIsValidToday() {
        return isValidToday;
    }

    public Calendar getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * Returns the list Room loaded for this row's id, or whatever setMcqOptions stored later.
     */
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

    /**
     * May return null, as may the other three limit getters, because the fields are boxed.
     */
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

    /**
     * Always returns a value, since the field is a primitive int.
     */
    public int getParameterId() {
        return parameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterType() {
        return parameterType;
    }

    public int getReminderBeforeHours() {
        return reminderBeforeHours;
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

    /**
     * May return null when the _id column was null.
     */
    public Long getReportedId() {
        return reportedId;
    }

    public Calendar getReportedOn() {
        return reportedOn;
    }

    public String getReportedUploads() {
        return reportedUploads;
    }

    /**
     * The underscore in the name mirrors the field and column, reporting_date_month.
     */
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

    public String getWeekDay() {
        return weekDay;
    }

    /**
     * The boolean getters from here on drop the is prefix only where the field name already begins
     * with is.
     */
    public boolean isAllDayParameter() {
        return isAllDayParameter;
    }

    public boolean isDisappearingParameter() {
        return isDisappearingParameter;
    }

    public boolean isDualType() {
        return isDualType;
    }

    public boolean isLocal() {
        return isLocal;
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

    public boolean isReportedByCaptain() {
        return isReportedByCaptain;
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

    /**
     * Room fills private fields through setters it finds by name, so renaming a setter here can
     * stop Room from filling its field.
     */
    public void setAllDayParameter(boolean allDayParameter) {
        isAllDayParameter = allDayParameter;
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

    /**
     * The only way this list gets a value, since Room ignores the field.
     */
    public void setConfiguredReportingTimes(List<String> configuredReportingTimes) {
        this.configuredReportingTimes = configuredReportingTimes;
    }

    /**
     * Replaces the Room-loaded list outright rather than merging into it.
     */
    public void setConfiguredSetDetails(List<ConfiguredSetDetails> configuredSetDetails) {
        this.configuredSetDetails = configuredSetDetails;
    }

    public void setConfiguredVasDetails(List<ParametersVasDetails> configuredVasDetails) {
        this.configuredVasDetails = configuredVasDetails;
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

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Pairs with getIsMandatoryUpload, keeping the Is prefix unlike the other boolean setters.
     */
    public void setIsMandatoryUpload(boolean mandatoryUpload) {
        isMandatoryUpload = mandatoryUpload;
    }

    public void setIsValidToday(String isValidToday) {
        this.isValidToday = isValidToday;
    }

    public void setLastUpdatedOn(Calendar lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Replaces the list Room loaded through the configure_id relation.
     */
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

    /**
     * Accepts null, which the getter then passes back unchanged.
     */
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

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    /**
     * Besides a parameterType column matched by name, this is how the field gets set.
     */
    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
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

    /**
     * Accepts null, so a row with no reported record can be represented.
     */
    public void setReportedId(Long reportedId) {
        this.reportedId = reportedId;
    }

    public void setReportedOn(Calendar reportedOn) {
        this.reportedOn = reportedOn;
    }

    public void setReportedUploads(String reportedUploads) {
        this.reportedUploads = reportedUploads;
    }

    /**
     * Keeps the underscore name so it stays paired with its field.
     */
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

    /**
     * Stores the text as given, with no parsing or check.
     */
    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
