/*
 * Serializable user response used around password reset. It holds many of the same identity, team
 * and flag fields as the main user record, with doctorsList nesting this same type. It has public
 * fields and no behavior.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class UserResetPassData implements Serializable
{
    public boolean success;
    public String id;
    public String userId;
    public String userExternalId;
    public String message;
    public String error;
    public String firstName;
    public String lastName;
    public String middletName;
    public String address;
    public String mobile;
    public String email;
    public String password;
    public String username;
    public String displayLogoMobile;
    public String displayScreen;
    /**
     * Nests the same type, so each doctor is read with these fields.
     */
    public ArrayList<UserResetPassData>doctorsList;
    public String docterId;
    public String teamCode;
    public ArrayList<FamilyUserData>  familyUserDatas;
    /**
     * Starts as false until a value is assigned.
     */
    public boolean isDoctorSet=false;
    public String doctorNameForSendBird;
    public String defaultScore;
    public boolean configuredMenu;
    public boolean isWhiteLabelled;
    public boolean feedEnabled;
    public Set<String> menuItems;
    public PledgeResultData plegeResult;
    public String partyRoleId;
    public String userDotorUniqueNumber;
    public  String mediaKey;
    public String iconKey;
    public String  userUniqueNumber;
    public boolean isLogout;
    public boolean isPublicPostAllowed;
    public boolean availableForUpdates;
    public  boolean starredUser;
    public String planCode;

}
