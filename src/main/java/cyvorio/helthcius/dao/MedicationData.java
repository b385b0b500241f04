/*
 * Serializable holder for medication data, and also its response envelope. It carries status,
 * parameter and labels, dose, schedule and reporting times, server time fields, set details,
 * health score and flags. data nests further MedicationData entries, so one object can list many
 * medications.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.custom.SetsDetailsGraph;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicationData implements Serializable {
    public boolean isSelfAssigned;
    public Boolean success;
    public String error;
    public String message;
    /**
     * Boxed Long, null when unset, unlike the primitive member_profile_id below.
     */
    public Long reporting_timeLong;

    public String parameterName;
    public String value_label1;
    public String value_label2;
    public String parameter_type;
    public String data_type;
    public String unit;
    public String displayName;
    public String frequency_unit;
    public String description;
    public String reported_data1;
    public String reported_data2;

    public String configured_reporting_time;
    public String reporting_time;
    public boolean privateParameter;
    public boolean isUpdated;
    public String week_day;
    public String category;
    public String color_code;
    public String member_complaince;
    public Boolean is_dual_type;
    public String reporting_date_month;

    public String parameter_id;
    public String parameter_name;
    public String reported_on;
    public ArrayList<String> weekDays;
    public String todayDate;

    /**
     * Integer, so an unset image resource is null, not 0.
     */
    public Integer imageResource;
    public boolean reportedByCaptain;
    public String reportedBy;
    public String parameterId;
    public String subCategory;
    public boolean system_variable;
    public ArrayList<SetsDetailsGraph> reportedSetDetails;
    public String attachment;
    public UserScoreRawData healthScore;
    /**
     * Four strings share this declaration: configured date, dose, special instruction and
     * valid-till.
     */
    public String configured_date,dose,special_instruction,valid_till;
    /**
     * Primitive long, so an unset profile id reads 0.
     */
    public long member_profile_id;
    public Long currentServerTimeLong;
    public boolean isMandatoryUpload;
    public boolean isDoctorSide;
    public boolean isProgressBarShow;
    /**
     * Child entries of this same type; the list starts null.
     */
    public ArrayList<MedicationData> data;
    public String currentServerTime;
    public String currentServerTimeIST;
    public String currentServerDate;

    /**
     * Boxed Long, so null when no report time is set.
     */
    public Long reportedAt;
    public boolean issave;
    public String categoryColor;

}
