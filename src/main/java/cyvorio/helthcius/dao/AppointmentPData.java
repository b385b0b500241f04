/*
 * Extends MedicationPData with name, specialization, report and due-date fields. The tests and
 * follwUps lists nest this same type, and the class adds the Serializable marker that its parent
 * lacks.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class AppointmentPData extends MedicationPData implements Serializable {

	public String FIRST_NAME;
	public String LAST_NAME;
	public String reported_on;
	public String speciallization;
	public ArrayList<AppointmentPData> tests;
	public ArrayList<AppointmentPData> follwUps;
	public String due_date, middle_name;

}
