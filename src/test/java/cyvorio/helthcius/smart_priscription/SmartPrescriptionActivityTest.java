/*
 * Robolectric tests of the smart-prescription screens, opened by a captain (role "2") from the
 * doctor dashboard menu. The first test seeds the server with users directly and walks the whole
 * flow. It picks a team member in MDMemberListDialog, creates a prescription from a PDF, and runs
 * SmartPrescriptionUploadService. It then checks the list row against the file the server stored.
 * The other tests sign up and log in through Running, then check which member the create screen
 * receives, and that submitting without a picture keeps the create screen open. layOut and pick
 * lay out the dialog so its rows exist before they are clicked.
 */
package cyvorio.helthcius.smart_priscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.customViews.CaptainOrManagerFilterView;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * A captain opens smart prescriptions from the menu, finds a team member, and creates a prescription for the member
 * from a document; the upload service stores it and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartPrescriptionActivityTest {

    /**
     * Builds a server user record. doctorId is added only when given, and team members carry their
     * captain's id there.
     */
    private static JsonObject user(String userId, String role, String doctorId, String firstName) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("partyRoleId", role);
        user.addProperty("firstName", firstName);
        user.addProperty("lastName", "Test");
        if (doctorId != null)
            user.addProperty("doctorId", doctorId);
        return user;
    }

    /**
     * Measures and lays out at exactly 1080x1920. A RecyclerView creates its child views only
     * during layout, so getChildAt would otherwise return null.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void prescriptionCreatedWithAFileAppearsInTheList() throws Exception {
        AppServer server = Running.server();
        // Cara (20) is the captain. Mona points at 20 and Otto at 30, so only Mona is on Cara's
        // team.
        server.data.users.add(user("20", "2", null, "Cara"));
        server.data.users.add(user("21", "1", "20", "Mona"));
        server.data.users.add(user("31", "1", "30", "Otto"));
        Config.setDoctorOrFamilyId("20");
        Config.setPartyRole("2");
        Config.savePreferences();

        DoctorDashboard dashboard = Robolectric.buildActivity(DoctorDashboard.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_smart_prescription);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SmartPrescriptionActivity.class.getName(), intent.getComponent().getClassName());
        SmartPrescriptionActivity activity = Robolectric.buildActivity(SmartPrescriptionActivity.class, intent).setup().get();

        // No member chosen: the search lists the captain's team, and one is picked.
        activity.findViewById(R.id.llSubmit1).performClick();
        // The dialog opens only after the team is loaded, so this polls for it.
        Running.until(() -> ShadowDialog.getLatestDialog() instanceof MDMemberListDialog);
        MDMemberListDialog dialog = (MDMemberListDialog) ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        // One row, because only Mona has doctorId "20".
        assertEquals(1, dialog.rvTeamMemSel.getAdapter().getItemCount());
        dialog.rvTeamMemSel.getChildAt(0).findViewById(R.id.chkbName).performClick();
        dialog.btnSubmit.performClick();
        // The shown name is firstName and lastName joined by a space.
        assertEquals("Mona Test", ((TextView) activity.findViewById(R.id.txtSelectedMember)).getText().toString());

        activity.findViewById(R.id.imgNewSmartPrescription).performClick();
        // Started for a result, and that result is handed back to the list screen by hand below.
        Intent createIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CreateSmartPrescriptionActivity create = Robolectric.buildActivity(CreateSmartPrescriptionActivity.class, createIntent).setup().get();
        create.findViewById(R.id.imgDocument).performClick();
        Intent chooser = shadowOf(create).getNextStartedActivityForResult().intent;
        // A small file in the cache dir, whose bytes are compared later with what the server
        // stored.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        out.write("%PDF-1.4 report".getBytes("UTF-8"));
        out.close();
        // The chooser's result is delivered with a file URI pointing at the PDF.
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ((EditText) create.findViewById(R.id.etCondition)).setText("Rash");
        create.findViewById(R.id.btnSubmit).performClick();
        // With a document and a condition set, submit finishes the create screen.
        assertTrue(create.isFinishing());
        // Robolectric does not route results between activities, so the create screen's OK is
        // passed in here.
        shadowOf(activity).receiveResult(createIntent, Activity.RESULT_OK, new Intent());

        // The upload service sends the file, creates the prescription, and the list reloads.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started earlier, so queued starts are skipped until the
        // upload service.
        while (!SmartPrescriptionUploadService.class.getName().equals(upload.getComponent().getClassName()))
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("21", upload.getStringExtra("userId"));
        // onHandleIntent runs on the test thread, so the upload has finished before the list is
        // polled.
        Robolectric.buildIntentService(SmartPrescriptionUploadService.class, upload).create().get().onHandleIntent(upload);
        RecyclerView list = activity.findViewById(R.id.rvSmartPrescription);
        Running.until(() -> list.getAdapter().getItemCount() == 1);
        layOut(activity.getWindow().getDecorView());
        // The row shows the stored file name, which is also the key of the server's files map.
        String fileName = ((TextView) list.getChildAt(0).findViewById(R.id.txtViewUploadsName)).getText().toString();
        assertTrue(fileName.endsWith(".pdf"));
        assertEquals("%PDF-1.4 report", new String(server.data.files.get(fileName), "UTF-8"));
        assertEquals(View.GONE, activity.findViewById(R.id.uploadProgressBar).getVisibility());
    }

    /** A captain of GH-WALK with the members Mona and Otto logs in and opens smart prescriptions from the menu. */
    private static SmartPrescriptionActivity captainOpensSmartPrescriptions() throws Exception {
        // One captain and two members, all with the team code "GH-WALK".
        Running.signUp("2", "Cora", "9000000091", "cora@example.com", "GH-WALK");
        Running.signUp("1", "Mona", "9000000092", "mona@example.com", "GH-WALK");
        Running.signUp("1", "Otto", "9000000093", "otto@example.com", "GH-WALK");
        // Types the captain's mobile and password, clicks sign in, and opens the dashboard that
        // login starts.
        DoctorDashboard dashboard = Running.open(DoctorDashboard.class,
                Running.click(Running.typeLogin("9000000091", "secret123"), R.id.txtLgnSignin, DoctorDashboard.class));
        shadowOf(dashboard).clickMenuItem(R.id.action_smart_prescription);
        return Running.open(SmartPrescriptionActivity.class, Running.started(dashboard, SmartPrescriptionActivity.class));
    }

    /** Ticks the row'th name of the dialog that opens and submits it. */
    private static void pick(int row) {
        // isShowing keeps a latest dialog that is no longer shown from being used.
        Running.until(() -> ShadowDialog.getLatestDialog() instanceof MDMemberListDialog && ShadowDialog.getLatestDialog().isShowing());
        MDMemberListDialog dialog = (MDMemberListDialog) ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        // row is the position among the laid-out children of the list.
        dialog.rvTeamMemSel.getChildAt(row).findViewById(R.id.chkbName).performClick();
        dialog.btnSubmit.performClick();
    }

    /** The member chosen last, in the member filter after one picked from the search, gets the prescription. */
    @Test
    public void theMemberChosenLastInTheFilterGetsTheNewPrescription() throws Exception {
        AppServer server = Running.server();
        SmartPrescriptionActivity activity = captainOpensSmartPrescriptions();
        activity.findViewById(R.id.llSubmit1).performClick();
        pick(0);
        // Mona is row 0 in the search dialog.
        assertEquals("Mona Tester", ((TextView) activity.findViewById(R.id.txtSelectedMember)).getText().toString());

        ((CaptainOrManagerFilterView) activity.findViewById(R.id.userFilter)).getTextView().performClick();
        pick(1);
        activity.findViewById(R.id.llSubmit1).performClick();
        // After the second click the label shows the filter's choice, not the earlier search pick.
        assertEquals("Otto Tester", ((TextView) activity.findViewById(R.id.txtSelectedMember)).getText().toString());
        activity.findViewById(R.id.imgNewSmartPrescription).performClick();
        Intent createIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The expected id is Otto's, looked up on the server by his mobile number.
        assertEquals(server.data.userBy("mobile", "9000000093").get("userId").getAsString(), createIntent.getStringExtra("userId"));
    }

    /** Submit with no picture (the gallery left without a pick) keeps the create screen open for another try. */
    @Test
    public void submitWithoutAPictureKeepsTheCreateScreenOpen() throws Exception {
        Running.server();
        SmartPrescriptionActivity activity = captainOpensSmartPrescriptions();
        activity.findViewById(R.id.llSubmit1).performClick();
        pick(0);
        activity.findViewById(R.id.imgNewSmartPrescription).performClick();
        CreateSmartPrescriptionActivity create = Running.open(CreateSmartPrescriptionActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent);
        create.findViewById(R.id.imgGallery).performClick();
        // A cancelled result with null data stands for leaving the gallery without a pick.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        create.findViewById(R.id.btnSubmit).performClick();
        // The screen is not finishing, so the user can try again.
        assertFalse(create.isFinishing());
    }
}
