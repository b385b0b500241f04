/*
 * Holds display and branding fields, such as the name, logos, white-label flag and screen, along
 * with a user's name, contact, role and identifiers.
 */
package cyvorio.helthcius.dao.doctot_home;

import java.io.Serializable;

public class UserDetailsData implements Serializable {

    public String displayName;
    public String displayLogo;
    public String displayLogoMobile;
    public String firstName;
    public String lastName;
    public String email;
    public String mobile;
    public String docterName;
    public String role;
    public String userNumber;
    public String userId;
    public boolean isWhiteLabelled;
    public String  displayScreen;
}
