/*
 * Serializable patient record that also serves as the list response. The success and error flags
 * and patientList (items of this same type) act as the envelope, while the remaining fields
 * describe one patient: contact details, category colors, score, dates and identity. It has public
 * fields and no behavior.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.model.HomeTabsData;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientData implements Serializable
{
    public Boolean success;
    public String error;
    public UserData userDetails;
    public String name;
    /**
     * Nests the same type, so each listed patient uses the fields below.
     */
    public ArrayList<PatientData> patientList;
    public String address;
    public String mobileNumber;
    public String PatientCondition;
    public String userImage;
    public String userNumber;
    /**
     * Paging count returned along with the list.
     */
    public int pageCount;
    public String userName;
    public String vitalColor;
    public String habitColor;
    public String medicationColor;
    public String patientColor;
    public String appointmnetColor;
    public String score;
    public String todayDate;
    public String currentServerDate;
    /**
     * Tab definitions that accompany the patient data.
     */
    public ArrayList<HomeTabsData> dynamicTabs;
    public String color;
    public String locality;
    public String percentage;
    public String userExternalId;
    public boolean isWhiteLabelled;
    public String uniqueNumber;
    public String user_id;
    public String email;
    public String firstName;
    public String lastName;
    public String middleName;
    public String dob;
    public String displayLogo;
    public boolean isViewed;
    public boolean privateUser;

}
