/*
 * Shows the feed posts shared by one user. setupView copies the rows carried in the launching
 * intent into feedList and then has the embedded NewsFeedDetailsFragment copy that list through
 * getFeedList. likeFeed, deleteFeed and setStarFeedList call the NewsFeedModel only when the
 * device is online; otherwise they show a snackbar whose retry click calls the same method again
 * with the same arguments. changePublicPostToPrivate and broadcastFeed call the model with no such
 * check. The public youTubePlayer field changes what back does, and each onResume sends one
 * analytics screen view.
 */
package cyvorio.helthcius.newsfeeds;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

public class NewsFeedDetailsActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {
    private NewsFeedDetailsFragment newsFeedDetailsFragment;
    private LinearLayout llBackHeader;
    /**
     * Built at construction and returned by createModel, so the model the base activity works with
     * is the same instance the action methods below call.
     */
    private NewsFeedModel newFeedModel = new NewsFeedModel();
    private RelativeLayout rlNewFeedMain;
    private int pageNo = 0;
    private ImageView imgToolbarNameLeft;
    private ImageView imgFeedProgress;
    private TextView txtMyPostHeader;
    /**
     * Owned by the activity. The fragment keeps its own copy, so later changes here show only
     * after the fragment's refreshList runs again.
     */
    private ArrayList<FeedListRowDao> feedList = new ArrayList<>();
    private FeedListDao feedListDao;
    /**
     * This class only ever clears this field. While it is non-null, back and the header back
     * button leave fullscreen video instead of closing the screen.
     */
    public YouTubePlayer youTubePlayer;

    public NewsFeedDetailsActivity() {
    }

    /**
     * Must run after setContentView so the lookups find the inflated views. An exception stops the
     * remaining lookups and is only printed, so any later field stays null.
     */
    private void init() {
        try {
            newsFeedDetailsFragment = (NewsFeedDetailsFragment) getSupportFragmentManager().
                    findFragmentById(R.id.newsFeedDetailFragment);
            llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
            rlNewFeedMain = (RelativeLayout) findViewById(R.id.rlNewFeedMain);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            imgFeedProgress = (ImageView) findViewById(R.id.imgFeedProgress);
            txtMyPostHeader = (TextView) findViewById(R.id.txtMyPostHeader);

            llBackHeader.setOnClickListener(this);

            // Managers and associates get the manager logo. In both cases the URL is the image
            // base URL joined directly to the logo name.
            if (Util.isManagerOrAssociate()) {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
            } else {
                Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Kept outside the try so the layout exists before init looks up the fragment and the
        // views.
        setContentView(R.layout.news_feed_details_activity);
        try {
            init();

            String name = getIntent().getStringExtra("userName");
            String userId = getIntent().getStringExtra("ownerId");
            // The rows arrive as a serialized FeedListDao under "feedData", inside the "bundle"
            // extra. With no bundle, feedList stays empty and the fragment shows no rows.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                feedListDao = (FeedListDao) bundle.getSerializable("feedData");
                feedList.addAll(feedListDao.feedList);
            }
            // Must follow the addAll, because the fragment copies the list at the moment of this
            // call.
            newsFeedDetailsFragment.refreshList();
            // Shows "You" when ownerId is the signed-in user's ID; otherwise shows the trimmed
            // name after Util.allFirstLaterCaps. A null ownerId or name throws here, and the
            // header text is then never set.
            String userN = userId.equals(Util.getUserId()) ? "You" : Util.allFirstLaterCaps(name.trim());
            txtMyPostHeader.setText(getString(R.string.shared_by) + " " + userN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return newFeedModel;
    }

    public void changePublicPostToPrivate(final FeedListRowDao feed) {
        newFeedModel.changePublicPostToPrivate(feed.feedId);
    }

    public void broadcastFeed(FeedListRowDao feed) {
        newFeedModel.postFeed(feed);
    }

    /**
     * While offline, each retry tap calls deleteFeed again, which checks the connection again, so
     * the snackbar keeps coming back until the device is online.
     */
    public void deleteFeed(final FeedListRowDao feed) {
        try {
            if (Util.isDeviceOnline()) {
                newFeedModel.deleteFeed(feed);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFeed(feed);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        return NewsFeedDetailsActivity.this;
    }

    public ArrayList<FeedListRowDao> getFeedList() {
        return feedList;
    }

    @Override
    public View getMainView() {
        return null;
    }

    /**
     * The cast assumes the Application is Cyvorio; any failure is only logged. Auto activity
     * tracking is off, so each onResume sends exactly one screen view.
     */
    public void googleNotify(Application application, String screen) {
        try {
            Cyvorio cyvorio = (Cyvorio) application;
            GoogleAnalytics analytics = cyvorio.getDefaultAnalyst();
            // Sets local dispatch to every 1 second, so the screen hit leaves the device almost at
            // once.
            analytics.setLocalDispatchPeriod(1);
            Tracker tracker = Util.getGoogleAnalyticsTracker(analytics);
            // Screens are reported only by this explicit send, not by automatic activity tracking.
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screen);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same online check and retry snackbar as deleteFeed; the retry resends the same
     * feedId.
     */
    public void likeFeed(final long feedId) {
        try {
            if (Util.isDeviceOnline()) {
                newFeedModel.likeFeed(feedId);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeFeed(feedId);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If a YouTube player was attached, this forces portrait, leaves fullscreen and detaches the
     * player instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (youTubePlayer!=null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            youTubePlayer.setFullscreen(false);
            // Clearing the field means the next back press takes the default path and closes the
            // activity.
            youTubePlayer = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The header back view is sent through onBackPressed so that
        // it also leaves fullscreen video.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.hideKeyboard(rlNewFeedMain);
        // The role name is joined with no separator, for example a role name "Member" gives
        // "MemberNews Feed Details".
        String screenName = Config.getPartyRoleName() + "News Feed Details";
        googleNotify(getApplication(), screenName);
    }

    /**
     * The retry listener captures the four final parameters, so a retry sends the same star value,
     * comment and notify flag.
     */
    public void setStarFeedList(final long feedId, final String starValue, final String comment, final boolean notifyUsers) {
        try {
            if (Util.isDeviceOnline()) {
                newFeedModel.setStarFeedList(feedId, starValue, comment, notifyUsers);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setStarFeedList(feedId, starValue, comment, notifyUsers);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof CommonDao) {
            CommonDao commonDao = (CommonDao) arg;
            boolean isSuccess = commonDao.success;
        }
    }
}
