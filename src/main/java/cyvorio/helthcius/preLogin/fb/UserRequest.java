package cyvorio.helthcius.preLogin.fb;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class UserRequest
{
    private static final String ME_ENDPOINT = "/me";

    // Make an API call to get user data and define a
    // new callback to handle the response.
    public static void makeUserRequest(GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        // Only these fields are requested from the Graph API; any new field read from the response
        // must be added here.
        parameters.putString("fields", "picture,name,id,email,permissions");
        // Uses whatever access token is current at call time, and the callback runs once the async
        // request completes.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT,
                parameters,
                HttpMethod.GET,
                callback);
        request.executeAsync();
    }
}
