package cyvorio.helthcius;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.karumi.dexter.Dexter;

import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.utility.Constants;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * What the tests share: the server replacement, started once, with the app pointed at it, and a wait that lets the
 * main looper run while the app's calls come back.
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

    /** Runs the main looper until done says so, for thirty seconds at most. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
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
