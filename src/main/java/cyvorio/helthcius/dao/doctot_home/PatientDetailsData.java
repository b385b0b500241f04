/*
 * Describes one patient in a doctor's list: contact and identity details, tags, category status
 * entries, score fields, and flags for unviewed uploads and privacy.
 */
package cyvorio.helthcius.dao.doctot_home;

import cyvorio.helthcius.model.HomeTabsData;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientDetailsData implements Serializable {
    public  String name;
    public String userId;
    public String firstName;
    public String lastName;
    public String prefix;
    public String userNumber;
    public String address;
    public String locality;
    public String pincode;
    public String dob;
    public String email;
    public String condition;
    public String mobileNumber;
    public String userImage;
    public String uniqueNumber;
    public String user_id;
    public String patientColor;
    public String selectedScore;
    public String selectedScoreLabel;
    /**
     * Defaults to -1 rather than null, so an unset rank reads as -1; any assigned value replaces
     * it.
     */
    public Float rank = -1f;
    public ArrayList<String> tags;
    public String userExternalId;
    public ArrayList<HomeTabsData> categoryStatus;
    public boolean hasNonViewedUploads;
    public boolean privateUser;

}
