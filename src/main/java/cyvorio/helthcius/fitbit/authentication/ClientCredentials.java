package cyvorio.helthcius.fitbit.authentication;

/**
 * The app's Fitbit client id and secret and the redirect URL the sign-in returns to.
 */
public class ClientCredentials {

    private final String clientId;
    private final String clientSecret;
    private final String redirectUrl;

    public ClientCredentials(String clientId, String clientSecret, String redirectUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUrl = redirectUrl;
    }
}
