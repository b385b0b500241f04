package cyvorio.helthcius.fitbit.authentication;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the Fitbit sign-in configuration and the signed-in token. The Fitbit web sign-in cannot be
 * reached from this build, so no token is ever stored: isLoggedIn reports false and
 * getCurrentAccessToken returns null.
 */
public class AuthenticationManager {

    private static AuthenticationConfiguration authenticationConfiguration;
    private static AccessToken currentAccessToken;

    public static synchronized void configure(Context context, AuthenticationConfiguration configuration) {
        authenticationConfiguration = configuration;
    }

    /**
     * Null while no one is signed in.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized boolean isLoggedIn() {
        return currentAccessToken != null;
    }

    public static synchronized void logout(Activity contextActivity) {
        currentAccessToken = null;
    }
}
