/*
 * Serializable health profile response. Most sections are lists of untyped maps, and profile,
 * lifestyle and user details are String-to-String maps.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HealthProfileData implements Serializable {

	/**
	 * Static, so one key string is shared by the class and not stored per instance.
	 */
	public static String KEY_HEALTHPROFILEDATA = "HealthProfileData";

	public Boolean success;
	/**
	 * Values are Object, so any reader must cast each one to the type it expects.
	 */
	public ArrayList<HashMap<String, Object>> healthHistories;
	public ArrayList<HashMap<String, Object>> allergies;
	public ArrayList<HashMap<String, Object>> medications;
	public ArrayList<HashMap<String, Object>> familyHistories;
	public ArrayList<HashMap<String, Object>> otherConditions;
	public ArrayList<HashMap<String, Object>> dispotionDetails;
	public ArrayList<HashMap<String, Object>> dietDetails;
	/**
	 * sexualHistory maps to Object values, while the three maps below hold only Strings.
	 */
	public HashMap<String, Object> sexualHistory;
	public HashMap<String, String> profileDetails;
	public HashMap<String, String> userLifestyleAndHabits;
	public HashMap<String, String> userDetails;
	public ArrayList<String> tags;
	public String error;
}
