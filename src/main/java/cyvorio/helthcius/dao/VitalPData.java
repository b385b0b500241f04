/*
 * Serializable vital-parameter record covering a parameter's identity, display, reported values,
 * schedule, linked video or web content and response status, with nested lists for subcategories,
 * groups, further vitals and VAS labels.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class VitalPData implements Serializable {
    /**
     * Values sit in numbered slots (value_label1 and 2, reported_data1 and 2, scaleInput1 to 3),
     * each a separate string.
     */
    public String value_label1;
    public String reported_data1;
    public String parameter_id;
    public String parameterIcon;
    public String parameter_name;
    public String color_code;
    public String configured_date;
    /**
     * configuredReportingTime and configured_reporting_time are separate fields, so setting one
     * leaves the other unchanged; VitalsMultipleSaveData's equality reads only
     * configured_reporting_time.
     */
    public String configuredReportingTime;
    public String configured_reporting_time;
    public String data_type;
    public Boolean is_dual_type;
    public String scaleInput1;
    public String scaleInput2;
    public String value_label2;
    public String reported_data2;
    public String unit;
    public String reporting_date_month;
    public String frequency_unit;
    public String videoId;
    public String videoUrl;
    public String webUrl;
    public String videoStartTime;
    public String videoPlayListId;
    public String videoType;
    public String urlLabel;
    public String scaleInput3;
    public boolean privateParameter;
    public boolean systemVariable;
    public Integer frequency;
    public String parameter_type;
    public String week_day;
    public String reporting_time;
    public String member_complaince;
    public Boolean success;
    public String error;
    public String currentServerDate;
    public String attachmentType;
    public String imageName;

    public ArrayList<ModelData> subCategory;
    public ArrayList<GroupData> groups;
    public ArrayList<VitalPData> vitalList;
    public ArrayList<VasLabelsData> vasLabels;
}
