/*
 * Serializable user record that is also the login and profile response. It holds success, message
 * and error alongside identity, contact, team, doctor, score and feature flag fields. Nested
 * settings and a pledge result travel with the user. doctorsList nests the same type, so each
 * doctor is read with these fields. It has public fields and no behavior.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class UserData implements Serializable
{
    public String name;
    public boolean success;
    public String id;
    public String userId;
    public String message;
    public String userExternalId;
    public String error;
    public String firstName;
    public String lastName;
    public String middletName;
    public String address;
    public String mobile;
    public String email;
    public String password;
    public String userImage;
    public String username;
    public String displayLogoMobile;
    public String displayScreen;
    /**
     * Nests the same type; each doctor uses the fields of this class.
     */
    public ArrayList<UserData> doctorsList;
    public String docterId;
    public  String teamCode;
    public String teamName;
    public ArrayList<FamilyUserData>  familyUserDatas;
    /**
     * Settings object nested in the user; several flags here, such as isWhiteLabelled and
     * menuItems, also appear in it.
     */
    public SettingsData settings;
    /**
     * Starts as false until a value is assigned.
     */
    public boolean isDoctorSet=false;
    public boolean isFirstLogin;

    public String doctorId;
    public String userDotorUniqueNumber;
    public String userUniqueNumber;

    /**
     * Profile score held as an int, while the week and lifetime totals below are strings.
     */
    public  int profileScore;

    public String totalWeekScore;
    public String totalLifetimeScore;

    public String iconKey;
    public  String mediaKey;


    public boolean isLogout;
    public  boolean isInitialPasswordChange;

    public boolean isWhiteLabelled;
    public boolean isNewsfeedAsHomeScreen;
    public boolean configuredMenu;
    public boolean feedEnabled;
    public PledgeResultData plegeResult;
    public Set<String> menuItems;
    public String defaultScore;
    public String preferredLanguageCode;
    public String partyRoleId;
    public String bio;
    public  String doctorNameForSendBird;
    public boolean isMyPlanActive;
    public boolean isInfluencer;
    public  boolean isPublicPostAllowed;
    public boolean isWhatsAppAllowed;
    public boolean availableForUpdates;
    public  boolean starredUser;
    public String ISDCode;
    public String planCode;

}
