/*
 * Serializable holder for one reported parameter, with its labels, type, unit, frequency,
 * reporting times, compliance and graph set details, plus the success, error and message status
 * fields. It has no methods.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.custom.SetsDetailsGraph;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonData implements Serializable {
    public String error;
    /**
     * Boxed Boolean, so it stays null rather than false when never set; unboxing a null here
     * throws.
     */
    public Boolean success;
    public String message;

    public String parameterName;
    public String value_label1;
    public String value_label2;
    public String parameter_type;
    public String data_type;
    public String unit;
    public String displayName;
    /**
     * Integer, not int, so an unset frequency is null, not 0.
     */
    public Integer frequency;
    public String frequency_unit;
    public String reported_data1;
    public String reported_data2;

    public String configured_reporting_time;
    public String reporting_time;
    public String week_day;
    public String category;
    public String color_code;
    public String member_complaince;
    /**
     * Boxed like success, so it has a null third state besides true and false.
     */
    public Boolean is_dual_type;
    public String reporting_date_month;

    public String parameter_id;
    public String parameter_name;
    public String reported_on;
    public ArrayList<ModelData> subCategory;
    /**
     * Three date and time strings share this one declaration.
     */
    public String todayDate, currentServerDate, currentServerTimeIST;
    public String parameterId;
    public boolean system_variable;
    /**
     * The set details hold SetsDetailsGraph entries from the custom package, not the SetsDetails
     * type used in ExerciseData.
     */
    public ArrayList<SetsDetailsGraph> reportedSetDetails;
    public String attachment;
    public String configured_date;


}
