package cyvorio.helthcius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;

import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.preLogin.IntroScreenActivity;
import cyvorio.helthcius.preLogin.Login;
import cyvorio.helthcius.preLogin.LoginSignUp;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.utility.Constants;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.synebex.lib.init.Env;

import server.AppServer;

/**
 * What the tests share: the server replacement, started once, with the app pointed at it, a wait that lets the
 * main looper run while the app's calls come back, and users signed up and logged in as the app's screens do it.
 */
public final class Running {
    private static AppServer server;

    private Running() {
    }

    /**
     * The running server, emptied of what earlier tests stored. Also does what Android does at start for the
     * manifest's providers, which Robolectric leaves to the test: the Facebook SDK starts through its provider.
     */
    public static AppServer server() {
        try {
            // Each test is a fresh start of the app: its database is the new application's, not the last test's.
            DataBaseClient.destroyDatabase();
            // Built at once on this application, so that a background task left over from the last test, asking
            // with its own context, gets this database rather than reopening the last one.
            DataBaseClient.getInstance(RuntimeEnvironment.getApplication());
            // Dexter keeps, in a static field, a request that an earlier test left open (its permission screen
            // never runs on this host), and answers no other request until it closes.
            Field dexter = Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
            if (!FacebookSdk.isInitialized())
                Robolectric.setupContentProvider(FacebookInitProvider.class, "cyvorio.helthcius.FacebookInitProvider");
            if (server == null) {
                server = AppServer.start();
                Constants.DOMAIN_URL = server.baseUrl();
                Constants.BASE_URL = Constants.DOMAIN_URL + AppServer.SERVICE_PATH;
            }
            server.reset();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes each test a fresh start of the app. Robolectric runs it as it sets up a test, before it builds the app
     * and runs the main looper: calls that the last test's screens made and left unanswered are let finish, and
     * their answers, which would reach that test's screens on the main looper during this test, are dropped; the
     * static that held the last test's screen is cleared.
     */
    public static final class FreshStart implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            long end = System.currentTimeMillis() + 30000;
            while (working() && System.currentTimeMillis() < end)
                pause(10);
            if (Looper.getMainLooper() != null)
                shadowOf(Looper.getMainLooper().getQueue()).reset();
            Env.currentActivity = null;
        }

        /**
         * Whether a thread other than this one runs code of the app or its libraries: a call still waiting for its
         * answer, or handing it to the main looper. Threads parked in their pools are idle; the JVM's own threads and
         * the server's dispatcher run JDK code only, and the test runner's threads are left out.
         */
        private static boolean working() {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE
                        || thread.getKey().getName().startsWith("surefire"))
                    continue;
                for (StackTraceElement frame : thread.getValue()) {
                    String type = frame.getClassName();
                    if (!type.startsWith("java.") && !type.startsWith("jdk.") && !type.startsWith("sun."))
                        return true;
                }
            }
            return false;
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until done says so, for thirty seconds at most. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            pause(20);
        }
        fail("timed out");
    }

    /**
     * Signs a user up (role "1" member, "2" captain, "7" manager) with the password "secret123" through the server's
     * own sign-up call, as the app's sign-up screen sends it; answers the stored user.
     */
    public static JsonObject signUp(String role, String firstName, String mobile, String email, String teamOrPlan) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("partyRoleId", role);
        body.addProperty("firstName", firstName);
        body.addProperty("lastName", "Tester");
        body.addProperty("username", mobile);
        body.addProperty("mobile", mobile);
        body.addProperty("email", email);
        body.addProperty("password", "secret123");
        body.addProperty("7".equals(role) ? "planCodes" : "teamCodes", teamOrPlan);
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + AppServer.SERVICE_PATH + "/v4/userByTeamCode").openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = call.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(all.next().contains("\"success\":true"));
        }
        return server.data.userBy("mobile", mobile);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start a screen of this type and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static Intent click(Activity activity, int viewId, Class<? extends Activity> type) {
        activity.findViewById(viewId).performClick();
        return started(activity, type);
    }

    /**
     * LoginSignUp → Login, and the user's login id and password typed with the terms accepted; the screens other
     * screens started before are left behind.
     */
    public static Login typeLogin(String loginId, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginSignUp start = open(LoginSignUp.class, new Intent());
        Login login = open(Login.class, click(start, R.id.llLgnWithPassword, Login.class));
        ((TextView) login.findViewById(R.id.etLoginEmail)).setText(loginId);
        ((TextView) login.findViewById(R.id.etLoginPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.chkSignUpTermsCond)).setChecked(true);
        return login;
    }

    /**
     * A member's first login through the app: the login screen, the plan's intro slides skipped, then the member
     * home, returned once it has stored the user's details and settings it asks the server for (the first-login
     * mark the login answered with is then cleared).
     */
    public static MemberHomeActivity firstLogin(String loginId, String password) {
        Login login = typeLogin(loginId, password);
        IntroScreenActivity intro = open(IntroScreenActivity.class, click(login, R.id.txtLgnSignin, IntroScreenActivity.class));
        MemberHomeActivity home = open(MemberHomeActivity.class, click(intro, R.id.txtSkip, MemberHomeActivity.class));
        until(() -> !Config.getIsFirstLogin());
        return home;
    }

    /** What query answers, asked on a thread of its own (Room refuses queries on the main thread). */
    public static <T> T inBackground(Callable<T> query) {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
