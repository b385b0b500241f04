package cyvorio.helthcius.fitbit.authentication;

/**
 * A Fitbit OAuth access token, as handed out by AuthenticationManager after a sign-in.
 */
public class AccessToken {

    private final String accessToken;

    AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
