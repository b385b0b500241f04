package cyvorio.helthcius.newsfeeds;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Constants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * What the feed tests share: a team (captain 20, members 21 and 22), a member logged in the way a login stores it,
 * calls to the server replacement and the texts a screen shows.
 */
final class FeedTestSupport {
    static final String CAPTAIN = "20";
    static final String ANN = "21";
    static final String BOB = "22";

    private FeedTestSupport() {
    }

    /** Starts the server with a captain and two members of the team "Blue". */
    static AppServer team() {
        AppServer server = Running.server();
        server.data.users.add(user(CAPTAIN, "Cora", "Lead", "2"));
        server.data.users.add(user(ANN, "Ann", "Lee", "1"));
        server.data.users.add(user(BOB, "Bob", "Ray", "1"));
        return server;
    }

    private static JsonObject user(String userId, String first, String last, String role) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("firstName", first);
        user.addProperty("lastName", last);
        user.addProperty("partyRoleId", role);
        user.addProperty("teamName", "Blue");
        user.addProperty("planCode", "GetHealthy");
        if ("1".equals(role))
            user.addProperty("doctorId", CAPTAIN);
        JsonObject settings = new JsonObject();
        settings.addProperty("isNewsfeedAsHomeScreen", true);
        user.add("settings", settings);
        return user;
    }

    /** Stores the member as logged in, with the feed as the home tab. */
    static void logIn(String userId, String first) {
        Config.setUserId(userId);
        Config.setPartyRole("1");
        Config.setDoctorOrFamilyId(CAPTAIN);
        Config.setUserFirstName(first);
        Config.setIsNewsFeedOn(true);
        Config.setIsNewsFeedAsHomeScreen(true);
        Config.setIsCommentsAllowed(true);
        Config.setIsTextFeedsAllowed(true);
        Config.setImageUrl(Constants.DOMAIN_URL + AppServer.FILES_PATH);
        Config.savePreferences();
    }

    /** Posts to the server replacement as the app does, and answers the reply. */
    static String call(AppServer server, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible views under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /**
     * The list's row at position, made and bound by the list's own adapter (the stand-in layouts give the list no
     * height, so it lays out no rows by itself); null while the list is shorter.
     */
    @SuppressWarnings("unchecked")
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        if (adapter == null || adapter.getItemCount() <= position)
            return null;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
