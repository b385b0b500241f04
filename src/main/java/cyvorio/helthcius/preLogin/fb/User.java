package cyvorio.helthcius.preLogin.fb;

import android.net.Uri;

/**
 * The Facebook user read by UserRequest: name, e-mail and profile picture. E-mail and picture are
 * null when the user did not share them.
 */
public class User {

    private final Uri picture;
    private final String name;
    private final String email;

    public User(Uri picture, String name, String email) {
        this.picture = picture;
        this.name = name;
        this.email = email;
    }

    public Uri getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
