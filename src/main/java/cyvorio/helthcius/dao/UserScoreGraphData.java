/*
 * Serializable flat row for score graphs: color, dates, parameter, the two reported values,
 * frequency and unit, with the server time and date and the success, message and error fields
 * alongside.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class UserScoreGraphData implements Serializable
{
    public String color_code;
    public String reported_on;
    public String parameter_name;
    public String reporting_time;
    public String reporting_date_month;
    public String reported_data1;
    public String reported_data2;
    public String configured_date;
    public String configured_reporting_time;
    public String member_complaince;
    public String data_type;
    public String frequency_unit;
    public String value_label1;
    public String parameter_id;
    public String value_label2;
    public String category;
    /**
     * Boxed Boolean here and Integer for frequency, so both can be null, and unboxing a null
     * throws.
     */
    public Boolean success;
    public String message;
    public String error;
    public String currentServerTimeIST;
    public String currentServerDate;
    public String todayDate;
    public String parameter_type;
    public Integer frequency;
    public String week_day;
    public String unit;
}
