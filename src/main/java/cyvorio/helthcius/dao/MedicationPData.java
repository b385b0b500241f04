/*
 * Base medication data class, extended by AppointmentPData and HabitsPreviousDayData. It is not
 * Serializable itself, so Java serialization of those subclasses skips these fields and needs this
 * class's no-argument constructor. It holds status, parameter labels, dose, times and reported
 * values.
 */
package cyvorio.helthcius.dao;

import java.util.ArrayList;

public class MedicationPData {
    public Boolean success;
    public String error;

    public String parameter_name;
    public String value_label1;
    public String value_label2;
    public String parameter_type;
    public String unit;

    public String configured_reporting_time;
    public String reporting_time;
    public String color_code;
    public String member_complaince;
    /**
     * Boxed Boolean that stays null when unset.
     */
    public Boolean is_dual_type;

    public String parameter_id;
    public String dose;
    public String special_instruction;
    public String reported_data1;
    public String reported_data2;
    /**
     * Nested list of this base type; subclass instances can also sit in it.
     */
    public ArrayList<MedicationPData> data;
    public boolean privateParameter;

    public String scaleInput1;
    public String scaleInput2;
    public String scaleInput3;

}
