/*
 * Immutable holder of the sign-in settings: the constructor is package-private, so instances are
 * made inside this package, and every field is final and read directly by package code.
 */
package cyvorio.helthcius.fitbit.authentication;

import android.content.Intent;

import java.util.Set;

/**
 * The settings of a Fitbit sign-in, built by AuthenticationConfigurationBuilder and kept by
 * AuthenticationManager.configure.
 */
public class AuthenticationConfiguration {

    final ClientCredentials clientCredentials;
    final String encryptionKey;
    /**
     * A Long, so it stays null when no expiry was given to the builder.
     */
    final Long tokenExpiresIn;
    final Intent beforeLoginActivity;
    final Set<Scope> requiredScopes;
    final Set<Scope> optionalScopes;

    AuthenticationConfiguration(ClientCredentials clientCredentials, String encryptionKey, Long tokenExpiresIn,
                                Intent beforeLoginActivity, Set<Scope> requiredScopes, Set<Scope> optionalScopes) {
        this.clientCredentials = clientCredentials;
        this.encryptionKey = encryptionKey;
        this.tokenExpiresIn = tokenExpiresIn;
        this.beforeLoginActivity = beforeLoginActivity;
        this.requiredScopes = requiredScopes;
        this.optionalScopes = optionalScopes;
    }
}
