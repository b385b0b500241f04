/*
 * Serializable holder for one family member's name, contact and ids, or for a response listing
 * members in familyList with success and message.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyListData implements Serializable {
    public String name;
    public String email;
    public String mobileNumber;
    public boolean isDelete;
    public ArrayList<FamilyListData> familyList;
    public boolean success;
    public String message,lastName;
    public String id,uniqueNumber,firstName,userName;
}
