/*
 * Shows the health profile screen by inflating a layout and placing a new HeathProfileFragment
 * into its frame container. onResume sends a Google Analytics screen view named after the party
 * role, and onClick routes a click by view id to the notification screen, back navigation or the
 * member home screen. createModel returns null and update is empty, so the activity keeps no model
 * state of its own.
 */
package cyvorio.helthcius.patient;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.doctor.DoctorNotification;
import cyvorio.helthcius.helthProfile.HeathProfileFragment;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

/**
 * <code><pre>
 * CLASS        : HealthProfileActivity.java
 * PURPOSE      : Show Health profile screen
 * <pre/><code/>
 */
public class HealthProfileActivity extends AbstractAppCompatActivity implements View.OnClickListener {
    /**
     * Only its id is used, as the container that receives the fragment in setupView.
     */
    private FrameLayout fmHPActivity;
    private ImageView imgToolbarNameLeft;
    private AppLoderView appLoderView;
    private TextView txtToolbarNameLeft;
    private RelativeLayout rlToolbarNotification, rlToolbarReport;
    private ImageView imgHeaderNotification;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Any exception during setup is printed and swallowed, so a failure part way leaves the
        // screen only partly built instead of crashing.
        try {
            setContentView(R.layout.health_profile_activity);
            fmHPActivity = (FrameLayout) findViewById(R.id.fmHPActivity);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            // Only in white-label mode is the toolbar image replaced, with a logo loaded from the
            // configured image URL joined to the display logo path; otherwise the layout's own
            // image stays.
            if (Config.getIsWhiteLabel()) {
                Util.setAppLogo(HealthProfileActivity.this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }
            // replace removes whatever fragment the container already holds, so each call to
            // setupView leaves exactly one new HeathProfileFragment there; commit schedules the
            // change rather than running it at once.
            getSupportFragmentManager().beginTransaction().replace(fmHPActivity.getId(), new HeathProfileFragment()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // Returning null gives the base class no model for this screen.
        return null;
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * <p><code><pre>
     * METHOD	    :void  onResume()
     * DESCRIPTION  :This method is used for google analytics
     * <pre/></code><p/>
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first start, so returning to this screen records
        // another view; the role name and the string resource are joined with no separator.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.health_profile_screen));

    }

    /**
     * <p><code><pre>
     * METHOD	    :void  googleNotify()
     * DESCRIPTION  :This method is used for tracking the event.
     * <pre/></code><p/>
     *
     * @param appcontext the appcontext
     * @param screenName the screen name
     */
    public void googleNotify(Application appcontext, String screenName) {
        try {
            // This cast requires the application class to be Cyvorio. Otherwise the exception
            // is caught and printed, and no screen view is sent.
            Cyvorio application = (Cyvorio) appcontext;
            Tracker tracker = Util.getGoogleAnalyticsTracker(application
                    .getDefaultAnalyst());
            // Automatic activity tracking is turned off so that only the manual screen view below
            // is recorded for this screen.
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screenName);
            // The hit takes the screen name set on the tracker just before, so the two calls must
            // stay in this order.
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Ids that match none of the branches fall through and do nothing.
            int id = view.getId();
            if (id == R.id.rlHeaderNotification) {
                startActivity(new Intent(HealthProfileActivity.this, DoctorNotification.class));
            } else if (id == R.id.llBackHeader) {
                onBackPressed();
            } else if (id == R.id.imgToolbarNameLeft) {
                Intent intentHome = new Intent(HealthProfileActivity.this, MemberHomeActivity.class);
                // With CLEAR_TOP, activities above an existing MemberHomeActivity are removed, and
                // finish also drops this screen from the back stack.
                intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
