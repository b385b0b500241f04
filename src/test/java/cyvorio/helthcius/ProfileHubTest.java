/*
 * Runs the profile screens under Robolectric against an AppServer whose user list holds one
 * member, U1, which is copied into Config as a login would store it. Each test opens a screen,
 * types or clicks as a user would, waits with Running.until for the asynchronous result, and then
 * checks the screen or Config together with the server's record. Robolectric only records the
 * activities and services an app starts, so the tests take each recorded intent and build the next
 * activity or service from it themselves.
 */
package cyvorio.helthcius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.custom.ImagePickerActivity;
import cyvorio.helthcius.language.LanguageActivity;
import cyvorio.helthcius.patient.MyContactListActivity;
import cyvorio.helthcius.receiver.HealthSchedulerReceiver;
import cyvorio.helthcius.services.UserProfileUpdateService;
import cyvorio.helthcius.services.pedometer.PedometerStartService;
import cyvorio.helthcius.services.pedometer.PedometerSyncDataService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

/**
 * The profile hub: password change on first login, profile and photo, language, step source and family contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileHubTest {
    private AppServer server;
    /**
     * The assertions read the server's changes, such as a new password, last name or image,
     * through this object, which is the one placed in the server's user list.
     */
    private JsonObject member;

    /**
     * Runs before each test, so every test starts with a fresh server and U1 logged in with both
     * first-login flags false.
     */
    @Before
    public void signUpMember() {
        server = Running.server();
        member = new JsonObject();
        member.addProperty("userId", "U1");
        member.addProperty("partyRoleId", "1");
        member.addProperty("firstName", "Ann");
        member.addProperty("lastName", "Lee");
        member.addProperty("email", "ann@example.com");
        member.addProperty("mobile", "9876543210");
        member.addProperty("password", "oldPass1");
        member.addProperty("isFirstLogin", false);
        member.addProperty("isInitialPasswordChange", false);
        server.data.users.add(member);
        // Image URLs are this prefix followed by a file name; the photo test strips it off to find
        // the stored file.
        Config.setImageUrl(server.baseUrl() + AppServer.FILES_PATH);
        logIn();
    }

    /** Stores the member in Config from the server's record, as the login does. */
    private void logIn() {
        // Each value is read from the JSON record, so a flag changed on member takes effect only
        // once logIn runs again.
        Config.setUserId(member.get("userId").getAsString());
        Config.setPartyRole(member.get("partyRoleId").getAsString());
        Config.setUserFirstName(member.get("firstName").getAsString());
        Config.setUserLastName(member.get("lastName").getAsString());
        Config.setUserEmaiId(member.get("email").getAsString());
        Config.setUserTelephone(member.get("mobile").getAsString());
        Config.setISDCode("91");
        Config.setIsFirstLogin(member.get("isFirstLogin").getAsBoolean());
        Config.setIsInitialPasswordChange(member.get("isInitialPasswordChange").getAsBoolean());
        Config.savePreferences();
    }

    /**
     * Sets the text directly, without key events, which is enough for screens that read the field
     * when a button is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void laidOut(RecyclerView list) {
        // Gives the list an exact size of 480 by 1600 so that it binds rows; before a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The change-password link of the forced first-login screen keeps the session, and ResetPassword shows the answer. */
    @Test
    public void firstLoginMemberChangesPasswordOnResetPasswordScreen() {
        // The flags are changed on the record first and then copied by logIn, because Config only
        // sees what logIn copies.
        member.addProperty("isFirstLogin", true);
        member.addProperty("isInitialPasswordChange", true);
        logIn();
        // The controller is kept so that UserProfile can be paused and stopped, as it would be
        // when ResetPassword comes to the front.
        ActivityController<UserProfile> controller = Robolectric.buildActivity(UserProfile.class).setup();
        controller.get().findViewById(R.id.txtChangePassword).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop();
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, intent).setup().get();
        type(reset, R.id.etOldPass, "oldPass1");
        type(reset, R.id.etNewPass, "newPass12");
        type(reset, R.id.etConfirmPass, "newPass12");
        reset.findViewById(R.id.btnUpdatePass).performClick();
        // Waits on the screen's passwordReset field, which marks that the server accepted the
        // change.
        Running.until(() -> reset.passwordReset);
        // The user id survives the change, so the password change keeps the session.
        assertEquals("U1", Config.getUserId());
        assertEquals("newPass12", member.get("password").getAsString());
        assertFalse(member.get("isInitialPasswordChange").getAsBoolean());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        type(reset, R.id.etOldPass, "notMine12");
        type(reset, R.id.etNewPass, "newPass12");
        type(reset, R.id.etConfirmPass, "newPass12");
        reset.findViewById(R.id.btnUpdatePass).performClick();
        EditText confirm = reset.findViewById(R.id.etConfirmPass);
        // A refused old password shows up as the confirm field being emptied, and the test waits
        // for that.
        Running.until(() -> confirm.getText().length() == 0);
        assertFalse(reset.passwordReset);
        // The server record still has the first password, so nothing was saved.
        assertEquals("oldPass1", member.get("password").getAsString());
    }

    @Test
    public void editedLastNameIsSavedAndShownAgain() {
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        type(profile, R.id.etUPLName, "Smith");
        profile.findViewById(R.id.btnuserUpdateAccount).performClick();
        // The update is asynchronous, so the test waits until Config holds the new last name
        // before checking the server.
        Running.until(() -> "Smith".equals(Config.getUserLstName()));
        assertEquals("Smith", member.get("lastName").getAsString());
        // A second screen is opened so that the field is filled from stored data rather than from
        // the text just typed.
        UserProfile again = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertEquals("Smith", ((EditText) again.findViewById(R.id.etUPLName)).getText().toString());
    }

    @Test
    public void photoUploadChangesStoredImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The three permissions are granted up front so the photo flow reaches its chooser without
        // a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        profile.findViewById(R.id.img_plus).performClick();
        Running.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The chooser's second item leads to ImagePickerActivity, as the next assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        // A real 20 by 20 PNG is written so that the upload has an image file to send.
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picker's result by hand, with the file's Uri under the "path" extra.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(photo)));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UserProfileUpdateService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run started services, so the upload service is built and given a
        // start command, with flags 0 and start id 1.
        Robolectric.buildService(UserProfileUpdateService.class, upload).create().startCommand(0, 1);
        Running.until(() -> member.has("userImage") && member.get("userImage").getAsString().startsWith(Config.getImageUrl()));
        // For example, with an image URL of ".../files/" and a userImage of ".../files/a.png", the
        // name is "a.png", which must be a key in the server's files.
        String name = member.get("userImage").getAsString().substring(Config.getImageUrl().length());
        assertTrue(server.data.files.containsKey(name));
    }

    @Test
    public void chosenLanguageIsSavedAndApplied() {
        // the plan's languages come with the member's settings, which the home applies when they arrive
        member.addProperty("planCode", "GetHealthy");
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class).setup().get();
        // The home must first load the plan's two languages and show English; otherwise the list
        // could still be empty or in another state when it is clicked.
        Running.until(() -> Config.getAllowedLanguages() != null && Config.getAllowedLanguages().size() == 2
                && "en".equals(Config.getLanguage()));
        shadowOf(home).clickMenuItem(R.id.action_language);
        Intent intent = shadowOf(home).getNextStartedActivity();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvLanguage);
        laidOut(list);
        // Position 1, the second row of the list, is expected to be Hindi, as the next checks
        // show.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtLanguage).performClick();
        screen.findViewById(R.id.btnLanguageSelection).performClick();
        Running.until(() -> "hi".equals(Config.getLanguage()));
        assertEquals("hi", member.get("preferredLanguageCode").getAsString());
        // The chosen language is applied to the screen's resources as well as being stored in
        // Config and on the server.
        assertEquals("hi", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Puts the JVM default locale back, since applying a language may change it and later
        // tests expect English.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void pedometerChosenAsSourceIsShownAgainOnReturn() {
        // The health type starts at 3 here, and after the pedometer is chosen it is expected to be
        // 1.
        Config.setHealthType(3);
        Config.savePreferences();
        ConfigrationScreen screen = Robolectric.buildActivity(ConfigrationScreen.class).setup().get();
        Switch googleFit = screen.findViewById(R.id.switchGoogleFit);
        // Turning Google Fit off starts PedometerStartService, which is checked on the next line.
        googleFit.setChecked(false);
        assertEquals(PedometerStartService.class.getName(), shadowOf(screen.getApplication()).getNextStartedService().getComponent().getClassName());
        screen.findViewById(R.id.btnConfigurationSync).performClick();
        Intent sync = shadowOf(screen.getApplication()).getNextStartedService();
        assertEquals(PedometerSyncDataService.class.getName(), sync.getComponent().getClassName());
        // The sync service is run by hand, as Robolectric only records it.
        Robolectric.buildService(PedometerSyncDataService.class, sync).create().startCommand(0, 1);
        // The server's wearable settings gain reportedOnTime once the pedometer data has been
        // synced.
        Running.until(() -> wearableSettings().has("reportedOnTime"));
        assertEquals("Pedometer", wearableSettings().get("wearable").getAsString());

        ConfigrationScreen again = Robolectric.buildActivity(ConfigrationScreen.class).setup().get();
        TextView time = again.findViewById(R.id.txtConfigurationTime);
        // A second screen must show the server's reportedOnTime, which proves it reloads the
        // stored source on return.
        Running.until(() -> time.getText().toString().contains(wearableSettings().get("reportedOnTime").getAsString()));
        assertEquals(1L, Config.getHealthType());
        assertFalse(((Switch) again.findViewById(R.id.switchGoogleFit)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switchFitBit)).isChecked());
    }

    /** The member's step source and last stored wearable data, as the server answers them. */
    private JsonObject wearableSettings() {
        // Reads the settings straight from the server over HTTP, without going through the app's
        // code.
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + AppServer.SERVICE_PATH + "/v4/getWearableSettings/U1").openStream()) {
            return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in)).getAsJsonObject();
        } catch (java.io.IOException e) {
            // The IOException is wrapped in an unchecked exception so that callers, including the
            // waiting lambdas, need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void menuOpensNotificationSettings() {
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_notification_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MyNotification settings = Robolectric.buildActivity(MyNotification.class, intent).setup().get();
        View section = settings.findViewById(R.id.llMapSettings);
        // Only a change of visibility is checked, so the test holds whichever state the section
        // starts in.
        int shown = section.getVisibility();
        settings.findViewById(R.id.rlHeaderMapSettings).performClick();
        assertTrue(section.getVisibility() != shown);
    }

    @Test
    public void dailyReminderShowsNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is called directly, without an alarm, and must post exactly one
        // notification.
        new HealthSchedulerReceiver().onReceive(context, new Intent(context, HealthSchedulerReceiver.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void familyContactInvitedThenDeletedLeavesListEmpty() {
        MyContactListActivity screen = Robolectric.buildActivity(MyContactListActivity.class).setup().get();
        type(screen, R.id.etFamilyEmail, "bob@example.com");
        type(screen, R.id.etCLFirstName, "Bob");
        type(screen, R.id.etCLLastName, "Ray");
        type(screen, R.id.etCLPhoneNum, "9123456780");
        screen.findViewById(R.id.btnFamilyMailSend).performClick();
        RecyclerView list = screen.findViewById(R.id.rvFamilyList);
        // Waits for the adapter to be set and to hold the single invited contact.
        Running.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row joins the first and last names with a space.
        assertEquals("Bob Ray", ((TextView) row.findViewById(R.id.txtFamilyMemberName)).getText().toString());

        row.findViewById(R.id.imgFamilyDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        // Confirming the dialog deletes the contact; the empty-state view then becomes visible and
        // the list's section is hidden.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View noData = screen.findViewById(R.id.appErrorView);
        Running.until(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rlNotificationsMain).getVisibility());
    }
}
