/*
 * Serializable holder for the outcome of a team-code check and login. It repeats most fields of
 * CheckEmailAndLoginDao but lacks isInfluencer, defaultScore, isPublicPostAllowed and
 * isNewsfeedAsHomeScreen.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckTeamCodeAndLoginDao implements Serializable {

    public boolean success;
    public boolean login;
    public boolean availableForUpdates;
    public String userId, firstName, lastName,userUniqueNumber;
    public int statusCode;
    public String message, error;
    public String address;
    public boolean isLogout;

    public String username;
    public String middletName, mobile, email, partyRoleId;
    public String password;
    public String mediaKey;
    public String planCode;
    public String displayLogoMobile;
    public String displayScreen;
    /**
     * Typed as this class, so the nested login details carry the same field set as the outer
     * object.
     */
    public CheckTeamCodeAndLoginDao loginDetails;
    public String userImage;
    public String docterId;
    public String doctorNameForSendBird;
    /**
     * Primitive flag preset to false on each new instance.
     */
    public boolean isDoctorSet = false;
    public ArrayList<UserData> doctorsList;
    public String id;
    public String teamCode;
    public boolean isWhiteLabelled, feedEnabled, starredUser;
    public PledgeResultData plegeResult;
    public String iconKey;
    public String userDotorUniqueNumber;
    public ArrayList<FamilyUserData> familyUserDatas;
    public String userExternalId;
}
