/*
 * Social login or sign-up request with contact, identity, team, role, language and plan fields. It
 * is not Serializable.
 */
package cyvorio.helthcius.dao;

public class SocialLoginData
{
    public String mobileNumber;
    public  String  email;
    public String firstName;
    public String lastName;
    public String address;
    public  String action;
    public String imageUrl;
    public String userExternalId;
    public String status;
    public String teamcode;
    /**
     * Defaults to "en" unless a caller sets another code.
     */
    public String preferredLanguageCode = "en";
    public String role;
    public boolean isWhatsAppAllowed;
    public String ISDCode;
    public boolean availableForUpdates;
    public String planCode;

}
