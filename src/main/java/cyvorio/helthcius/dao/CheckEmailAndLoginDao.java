/*
 * Serializable holder for the outcome of an email check and login, with status, user identity,
 * team, branding, doctor and family details. It has no methods, so callers read and write the
 * public fields directly.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckEmailAndLoginDao implements Serializable {

    public boolean success;
    public boolean login;
    public boolean availableForUpdates;
    /**
     * Several fields are declared on one line; each is a separate String that starts as null.
     */
    public String userId, firstName, lastName,userUniqueNumber;
    public int statusCode;
    public String message, error;
    public String address;
    public boolean isLogout;

    public String username;
    public String middletName, mobile, email, partyRoleId;
    public String password;
    public boolean isInfluencer;
    public String mediaKey;
    public String planCode;
    public String displayLogoMobile;
    public String displayScreen;
    /**
     * loginDetails nests another instance of this class, so the login part can arrive as its own
     * object inside the outer result.
     */
    public CheckEmailAndLoginDao loginDetails;
    public String userImage;
    public String docterId;
    public String doctorNameForSendBird;
    /**
     * Starts false on every new instance until some caller sets it.
     */
    public boolean isDoctorSet = false;
    /**
     * The user list and the family list each start null, not empty.
     */
    public ArrayList<UserData> doctorsList;
    public String id;
    public String teamCode;
    public boolean isWhiteLabelled, feedEnabled, starredUser;
    public PledgeResultData plegeResult;
    public String iconKey;
    public String userDotorUniqueNumber;
    public ArrayList<FamilyUserData> familyUserDatas;
    public boolean isPublicPostAllowed;
    public String userExternalId,defaultScore;

    public boolean isNewsfeedAsHomeScreen;
}
