/*
 * Each setter overwrites its field, so the last call wins, while scopes accumulate across calls;
 * build then snapshots the current state into an AuthenticationConfiguration, and the builder
 * stays usable afterwards.
 */
package cyvorio.helthcius.fitbit.authentication;

import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the settings of a Fitbit sign-in step by step; every setter returns the builder.
 * A scope asked for both ways counts as required.
 */
public class AuthenticationConfigurationBuilder {

    private ClientCredentials clientCredentials;
    private String encryptionKey;
    private Long tokenExpiresIn;
    private Intent beforeLoginActivity;
    /**
     * LinkedHashSet drops duplicate scopes and keeps the order they were first added.
     */
    private final Set<Scope> requiredScopes = new LinkedHashSet<>();
    private final Set<Scope> optionalScopes = new LinkedHashSet<>();

    public AuthenticationConfigurationBuilder setClientCredentials(ClientCredentials clientCredentials) {
        this.clientCredentials = clientCredentials;
        return this;
    }

    public AuthenticationConfigurationBuilder setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
        return this;
    }

    /**
     * In seconds.
     */
    public AuthenticationConfigurationBuilder setTokenExpiresIn(Long tokenExpiresIn) {
        this.tokenExpiresIn = tokenExpiresIn;
        return this;
    }

    public AuthenticationConfigurationBuilder setBeforeLoginActivity(Intent beforeLoginActivity) {
        this.beforeLoginActivity = beforeLoginActivity;
        return this;
    }

    public AuthenticationConfigurationBuilder addRequiredScopes(Scope... scopes) {
        requiredScopes.addAll(Arrays.asList(scopes));
        // Promotes scopes: after addOptionalScopes(sleep, weight) then addRequiredScopes(sleep),
        // required is {sleep} and optional is {weight}.
        optionalScopes.removeAll(requiredScopes);
        return this;
    }

    public AuthenticationConfigurationBuilder addOptionalScopes(Scope... scopes) {
        for (Scope scope : scopes) {
            // The reverse order is covered here, so the two sets stay disjoint whichever method
            // runs first.
            if (!requiredScopes.contains(scope)) {
                optionalScopes.add(scope);
            }
        }
        return this;
    }

    public AuthenticationConfiguration build() {
        // Copies both sets, so scopes added to the builder later do not reach a configuration
        // already built; unset fields pass through as null.
        return new AuthenticationConfiguration(clientCredentials, encryptionKey, tokenExpiresIn, beforeLoginActivity,
                new LinkedHashSet<>(requiredScopes), new LinkedHashSet<>(optionalScopes));
    }
}
