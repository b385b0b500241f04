/*
 * Drives a manager from the dashboard to the uploads screen and checks that filtering by one team
 * member leaves only that member's upload in the grid. The static upload helper writes upload
 * records straight into the server's data. The test reuses ManagerActivityTest's login, open and
 * row helpers, so the dashboard has shown its team row before the toolbar menu is used. Each list
 * is measured and laid out by hand because a RecyclerView binds view holders only for positions it
 * has laid out.
 */
package cyvorio.helthcius.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;
import cyvorio.helthcius.mdViewUpload.MDViewUploadsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The team's uploads, opened from the manager's menu and filtered by member.
 */
@RunWith(RobolectricTestRunner.class)
public class MDViewUploadsActivityTest {

    /** An upload the member made today, with one image. */
    static void upload(AppServer server, String userId, String description) {
        // One Date feeds both formatted fields, so the day-only uploadDate and the second-precise
        // createdAt always name the same moment.
        Date now = new Date();
        JsonObject media = new JsonObject();
        media.addProperty("fileName", description + ".jpg");
        media.addProperty("fileType", "image");
        JsonArray medias = new JsonArray();
        medias.add(media);
        JsonObject upload = new JsonObject();
        upload.addProperty("userId", userId);
        // The id comes from server.data.nextId(), so the uploads seeded in one test are told apart
        // by the server.
        upload.addProperty("uploadId", server.data.nextId());
        upload.addProperty("description", description);
        upload.addProperty("uploadDate", new SimpleDateFormat("dd/MM/yyyy").format(now));
        upload.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        upload.add("medias", medias);
        server.data.uploads.add(upload);
    }

    /**
     * Seeds captain C1 with members U1 and U2, one upload each, and expects the grid to hold just
     * one upload: the one from the member checked first in the dialog.
     */
    @Test
    public void uploadsFilteredByMemberShowThatMembersUploads() {
        AppServer server = Running.server();
        Teams.user(server, "M1", "7", null, null, "Maya");
        Teams.user(server, "C1", "2", "managerId", "M1", "Carl");
        Teams.user(server, "U1", "1", "doctorId", "C1", "Uma");
        Teams.user(server, "U2", "1", "doctorId", "C1", "Ugo");
        upload(server, "U1", "Blood test");
        upload(server, "U2", "X-ray");
        ManagerActivityTest.loginManager("M1");
        ManagerActivity home = ManagerActivityTest.open(ManagerActivityTest.home());
        // M1 has a single captain, so this waits for one row; the menu is used only after the
        // dashboard has loaded.
        ManagerActivityTest.row(home, 1, 0);

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_uploads, 0);
        // getNextStartedActivity only records the intent, so the uploads activity is built from
        // that intent by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MDViewUploadsActivity.class.getName(), next.getComponent().getClassName());
        MDViewUploadsActivity uploads = Robolectric.buildActivity(MDViewUploadsActivity.class, next).setup().get();
        View main = uploads.findViewById(R.id.coordinatorMain);
        // Waits for the main layout to turn visible before the member field is tapped.
        Running.until(() -> main.getVisibility() == View.VISIBLE);
        uploads.findViewById(R.id.rlViewUploadTeamMember).performClick();
        MDMemberListDialog members = (MDMemberListDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = members.rvTeamMemSel;
        // Without this measure and layout pass the dialog's list has no view holders, and
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkbName).performClick();
        members.btnSubmit.performClick();
        uploads.findViewById(R.id.llVUSearch).performClick();

        RecyclerView grid = uploads.findViewById(R.id.rvViewUploads);
        // Waits for the search's answer to reach the grid, then checks that exactly one of the two
        // seeded uploads came back.
        Running.until(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        TextView name = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtViewUploadsName);
        // The seeded description is "Blood test"; the expected text has each word capitalized.
        assertEquals("Blood Test", name.getText().toString());
    }
}
