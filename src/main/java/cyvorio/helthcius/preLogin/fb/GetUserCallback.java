package cyvorio.helthcius.preLogin.fb;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Turns the Graph API's answer to UserRequest into a User for the screen. A failed request, or an
 * answer without a name, is reported as a null user.
 */
public class GetUserCallback {

    /**
     * The screen that waits for the user.
     */
    public interface IGetUserResponse {
        void onCompleted(User user);
    }

    private final GraphRequest.Callback callback;

    public GetUserCallback(final IGetUserResponse getUserResponse) {
        this.callback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                User user = null;
                try {
                    if (response != null && response.getError() == null) {
                        user = jsonToUser(response.getJSONObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getUserResponse.onCompleted(user);
            }
        };
    }

    public GraphRequest.Callback getCallback() {
        return callback;
    }

    /**
     * Reads "name", "email" and the picture's "picture.data.url" of the /me answer.
     */
    private User jsonToUser(JSONObject user) {
        if (user == null) {
            return null;
        }
        String name = user.optString("name", null);
        if (name == null) {
            return null;
        }
        String email = user.optString("email", null);
        Uri picture = null;
        JSONObject pictureObject = user.optJSONObject("picture");
        if (pictureObject != null) {
            JSONObject data = pictureObject.optJSONObject("data");
            if (data != null) {
                String url = data.optString("url", null);
                if (url != null) {
                    picture = Uri.parse(url);
                }
            }
        }
        return new User(picture, name, email);
    }
}
