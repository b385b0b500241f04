/*
 * Drives two flows against the in-process AppServer. In the first, a campaign goes through
 * FileUploadService, gets a member's answer, then shows in ShowCampaignActivity and opens in
 * CampaignDetailsActivity. In the second, two feedback entries, once posted, become dials in
 * FeedbackActivity, and a double tap drills down a level. Users are written straight into the
 * server's data, and answers and feedback go through its HTTP calls. Config preferences tell each
 * screen whose data to load.
 */
package cyvorio.helthcius.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.campaign.custom.FileUploadService;
import cyvorio.helthcius.campaign.showCampaign.CampaignDetailsActivity;
import cyvorio.helthcius.campaign.showCampaign.ShowCampaignActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.campaign.CampaignDetails;
import cyvorio.helthcius.feedback.FeedBackFragment;
import cyvorio.helthcius.feedback.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * A manager's campaign goes through the upload service into the list and its details with the members' answers;
 * feedback shows as dials.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignAndFeedbackTest {

    /**
     * Adds a user straight to the server's data; when field is given it links the user to owner,
     * so the first test builds the chain 70 → 20 (managerId) → 10 (doctorId).
     */
    private static JsonObject user(AppServer server, String id, String role, String field, String owner) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("firstName", "User" + id);
        user.addProperty("partyRoleId", role);
        if (field != null)
            user.addProperty(field, owner);
        server.data.users.add(user);
        return user;
    }

    @Test
    public void createdCampaignIsListedAndOpens() throws Exception {
        AppServer server = Running.server();
        // User 70 is the one Config logs in below as manager; user 20 is the team the campaign
        // selects, and user 10 belongs to that team and answers the campaign.
        user(server, "70", "7", null, null);
        user(server, "20", "2", "managerId", "70");
        user(server, "10", "1", "doctorId", "20");
        Config.setManagerId("70");
        Config.setPartyRole("7");
        Config.savePreferences();

        // A three-byte file in the cache directory gives the upload service a real path to send as
        // the campaign image.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "campaign.jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        CampaignDetails campaign = new CampaignDetails();
        campaign.setName("Walk more");
        campaign.setDescription("Ten thousand steps");
        campaign.setImage(image.getPath());
        campaign.setValidFrom("2026-12-01");
        campaign.setValidTill("2026-12-31");
        campaign.setSelectedTeams(new ArrayList<>(Collections.singletonList("20")));
        // The campaign reaches the service as an intent extra, just as the app would start it;
        // startCommand runs it, and the server's campaign list is polled until the upload lands.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), FileUploadService.class).putExtra("campaignData", campaign);
        Robolectric.buildService(FileUploadService.class, create).create().startCommand(0, 1);
        Running.until(() -> server.data.campaigns.size() == 1);
        // The server keeps only the file name, not the device path set with setImage.
        assertEquals("campaign.jpg", server.data.campaigns.get(0).get("image").getAsString());

        // the member answers the card (the notification screen's call)
        post(server, "/saveCampaignResponse", "{\"userId\":\"10\",\"id\":\"" + server.data.campaigns.get(0).get("id").getAsString()
                + "\",\"response\":\"Yes\"}");

        ShowCampaignActivity list = Robolectric.buildActivity(ShowCampaignActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvCampaign);
        Running.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // One member in the selected team answered once, and the row is expected to show 100.
        assertEquals("100", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCampResponse)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.llCampaignRowMain).performClick();
        // The click only records the started intent; the details screen is built from that same
        // intent so it gets whatever extras the list put in.
        Intent details = shadowOf(list).getNextStartedActivity();
        CampaignDetailsActivity opened = Robolectric.buildActivity(CampaignDetailsActivity.class, details).setup().get();
        TextView name = opened.findViewById(R.id.txtCampaignName);
        Running.until(() -> "Walk more".contentEquals(name.getText()));
        assertEquals(1, ((RecyclerView) opened.findViewById(R.id.rvCampaignDetails)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackShowsDialsAndDrillsDown() throws Exception {
        AppServer server = Running.server();
        user(server, "10", "1", null, null);
        Config.setUserId("10");
        Config.setPartyRole("1");
        Config.savePreferences();
        // Both entries share the relation Peers but differ in attribute and score.
        give(server, "{\"userId\":\"10\",\"sender\":\"Ann\",\"relation\":\"Peers\",\"attribute\":\"Kindness\",\"score\":4}");
        give(server, "{\"userId\":\"10\",\"sender\":\"Bob\",\"relation\":\"Peers\",\"attribute\":\"Punctuality\",\"score\":2}");

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView dials = activity.findViewById(R.id.rvFeedBackDials);
        RecyclerView details = activity.findViewById(R.id.rvFeedBackDetails);
        // The top level is expected to hold one dial for the shared relation and two detail rows,
        // one per entry.
        Running.until(() -> dials.getAdapter().getItemCount() == 1 && details.getAdapter().getItemCount() == 2);

        dials.measure(0, 0);
        dials.layout(0, 0, 1000, 1000);
        View dial = dials.getChildAt(0).findViewById(R.id.rlFeedBackRow);
        long now = SystemClock.uptimeMillis();
        // Two down/up pairs at the same point, 100 ms apart with each up 20 ms after its down,
        // make the quick double tap the dial needs.
        for (int tap = 0; tap < 2; tap++) {
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now + tap * 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now + tap * 100 + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        FeedBackFragment fragment = (FeedBackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentFeedBack);
        // After the double tap the fragment is at level 2 and the two attributes each get a dial.
        Running.until(() -> fragment.getCurrentLevel() == 2 && dials.getAdapter().getItemCount() == 2);
    }

    /** External feedback comes in through the server's own form call. */
    private static void give(AppServer server, String json) throws Exception {
        post(server, "/feedback/saveExternalFeedback", json);
    }

    private static void post(AppServer server, String path, String json) throws Exception {
        // The request goes to the server's base URL plus its service path, so path is only the
        // call's own suffix.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(json.getBytes("UTF-8"));
        // getResponseCode sends the written body and waits for the reply; any status other than
        // 200 fails the test.
        assertEquals(200, post.getResponseCode());
    }
}
