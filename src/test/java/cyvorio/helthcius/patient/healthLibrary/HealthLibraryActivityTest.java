/*
 * Drives the member's health library screen under Robolectric against the server from
 * Running.server(). The first test reaches the library from the member home menu and waits for the
 * categories adapter. It then lays the window out so that rows exist as views, taps one entry and
 * follows the web view intent to the URL that page loads. The second test cuts the network before
 * opening the library and checks the error view and its Retry button. It then puts the saved
 * network back and retries until the categories load. Both tests expect the server's library to
 * hold three categories.
 */
package cyvorio.helthcius.patient.healthLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.dao.HealthLibDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The health library from the member's menu: its categories with their entries, and an entry opened in the
 * library's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthLibraryActivityTest {

    /**
     * Config is filled in directly instead of by login, so the home activity opens as user "21"
     * with "20" as doctor or family id. savePreferences stores these before any activity is built.
     */
    @Test
    public void listsCategoriesAndOpensAnEntry() {
        AppServer server = Running.server();
        Config.setUserId("21");
        Config.setDoctorOrFamilyId("20");
        Config.setPartyRole("1");
        Config.savePreferences();

        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_health_lib);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthLibraryActivity.class.getName(), intent.getComponent().getClassName());
        HealthLibraryActivity library = Robolectric.buildActivity(HealthLibraryActivity.class, intent).setup().get();
        ExpandableListView list = library.findViewById(R.id.expHealthLib);
        // The adapter is set only once the library's request comes back, so the test waits for it
        // instead of reading it right after setup.
        Running.until(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The test expects three groups, in the adapter's order: "Diet" first, holding two
        // children, and "Exercise" second.
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Diet", ((HealthLibDao) adapter.getGroup(0)).category);
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("Exercise", ((HealthLibDao) adapter.getGroup(1)).category);

        View root = library.getWindow().getDecorView();
        // Without a measure and layout pass the list has created no row views and getChildCount()
        // is zero. An exact 1080 by 1920 size gives rows to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View entry = null;
        // Scans the laid-out rows for the child title "Water". Rows without that title view give
        // null and are skipped. If two rows matched, the later one would win.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtHPChildTitle);
            if (title != null && "Water".contentEquals(title.getText()))
                entry = list.getChildAt(i);
        }
        assertNotNull(entry);
        entry.performClick();

        // The tap must start the web view activity with the entry's address in the "data" extra,
        // built on the server's base URL.
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(HealthLibraryWebView.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra("data");
        assertEquals(server.baseUrl() + "/library/0-2", url);
        HealthLibraryWebView page = Robolectric.buildActivity(HealthLibraryWebView.class, opened).setup().get();
        // Building the web view activity from that same intent shows it loads exactly the address
        // it was given.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Opened with the network down, the library says so and loads on Retry once the network is back. */
    @Test
    public void offlineShowsTheMessageAndRetryLoads() throws Exception {
        // Unlike the first test, this one signs a captain and a member up and logs in, so Config
        // is filled by the login.
        Running.server();
        Running.signUp("2", "Cara", "9000000030", "cara@example.com", "GH-WALK");
        Running.signUp("1", "Hana", "9000000031", "hana@example.com", "GH-WALK");
        MemberHomeActivity home = Running.firstLogin("9000000031", "secret123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before Retry. Setting it to null
        // makes the connectivity manager report no active network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.action_health_lib);
        HealthLibraryActivity library = Running.open(HealthLibraryActivity.class, Running.started(home, HealthLibraryActivity.class));
        AppErrorView error = library.findViewById(R.id.appErrorView);
        // Both the error view and its Retry button must be visible while offline.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, error.btnRetry.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Retry can load only because the saved network was restored on the line before.
        error.btnRetry.performClick();
        ExpandableListView list = library.findViewById(R.id.expHealthLib);
        Running.until(() -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }
}
