// Part of the stand-in for the app's REST server: what the app's background work sends (time zone, push token).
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
        // The push token and device of a user, answered as DeviceInfoData.
        server.post("/userRegistration", request -> {
            JsonObject user = server.data.user(request.string("userId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", user != null);
            if (user != null) {
                user.addProperty("gcmTokenId", request.string("tokenId"));
                user.addProperty("deviceMacId", request.string("macId"));
                user.addProperty("os", request.string("os"));
                answer.addProperty("userId", request.string("userId"));
                answer.addProperty("gcmTokenId", request.string("tokenId"));
            }
            return answer;
        });
    }
}
