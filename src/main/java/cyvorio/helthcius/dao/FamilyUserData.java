/*
 * Serializable holder for one family user, or for a response listing users in userList. Its string
 * form is the user's unique identification number.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyUserData implements Serializable {
    public String user_id;
    public String user_name;
    public String user_unique_identification_number;
    public String first_name;
    public String last_name;
    public String email;

    public ArrayList<FamilyUserData> userList;
    public boolean success;
    public String error;

    /**
     * Returns the identification number directly, so string conversion shows that number, or null
     * if it was never set.
     */
    @Override
    public String toString() {
        return user_unique_identification_number;
    }
}
