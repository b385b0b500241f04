// Part of the stand-in for the app's REST server: what the app's background work sends (the time zone).
package server;

import com.google.gson.JsonObject;

class BackgroundRoutes {

    BackgroundRoutes(final AppServer server) {
        // The device's time zone, kept on the user.
        server.post("/v4/saveTimeZone", request -> {
            JsonObject user = server.data.user(request.string("userId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", user != null);
            if (user != null)
                user.addProperty("timeZone", request.string("timeZone"));
            return answer;
        });
    }
}
