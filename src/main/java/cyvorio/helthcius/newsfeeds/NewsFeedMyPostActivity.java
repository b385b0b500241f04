/*
 * Hosts a MyPostFragment that shows one user's posts inside fmMyPost. setupView reads the user ID,
 * name, image URL, influencer flag and notification flag from the intent, then passes them to the
 * fragment as arguments. The fragment is added only on a fresh start, because after recreation the
 * fragment manager restores the fragment it already had. createModel gives the base class its
 * NewsFeedModel, and each onResume sends one analytics screen view.
 */
package cyvorio.helthcius.newsfeeds;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.myPost.MyPostFragment;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.utility.FragmentUtility;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;

public class NewsFeedMyPostActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {
    private NewsFeedModel newsFeedModel = new NewsFeedModel();
    private FrameLayout fmMyPost;
    /**
     * Read from the "userId" extra; userName below is read from "userBName".
     */
    public String ownerId = null;
    public String userName = null;

    public String imageUrl = null;
    public boolean isInfluencer;
    public static final int moderatedFeed = 102;
    /**
     * Not assigned in this class, so getFeedType returns 0 unless other code sets this field.
     */
    int feedType;
    public NewsFeedRawRankDao communityScore;
    boolean byNotification;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_news_feed_my_post);
            fmMyPost = (FrameLayout) findViewById(R.id.fmMyPost);
            ownerId = getIntent().getStringExtra("userId");
            userName = getIntent().getStringExtra("userBName");
            imageUrl = getIntent().getStringExtra("imageUrl");
            isInfluencer = getIntent().getBooleanExtra("isInfluencer", false);
            // Read before myPostFragment runs, because that method puts the field's value into the
            // arguments.
            byNotification = getIntent().getBooleanExtra("ByNotification", false);
            // A saved state means the fragment manager will restore the fragment, so adding
            // another would stack a second copy in fmMyPost.
            if (savedInstanceState == null) {
                myPostFragment(ownerId, imageUrl, isInfluencer, userName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return newsFeedModel;
    }

    @Override
    public Context getContext() {
        return NewsFeedMyPostActivity.this;
    }

    public int getFeedType() {
        return feedType;
    }

    @Override
    public View getMainView() {
        return null;
    }

    /**
     * Same screen-view reporting as NewsFeedDetailsActivity. Failures, including a non-Cyvorio
     * Application, are only logged.
     */
    public void googleNotify(Application application, String screen) {
        try {
            Cyvorio cyvorio = (Cyvorio) application;
            GoogleAnalytics analytics = cyvorio.getDefaultAnalyst();
            // Same one-second local dispatch and explicit screen send as in
            // NewsFeedDetailsActivity.
            analytics.setLocalDispatchPeriod(1);
            Tracker tracker = Util.getGoogleAnalyticsTracker(analytics);
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screen);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The argument keys match the intent extras, so the fragment reads the same names this
     * activity read; the notification flag comes from the field, not from a parameter.
     */
    public void myPostFragment(String userId, String imageUrl, boolean isInfluencer, String userBName) {
        try {
            MyPostFragment myPostFragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("imageUrl", imageUrl);
            bundle.putBoolean("isInfluencer", isInfluencer);
            bundle.putString("userBName", userBName);
            bundle.putBoolean("ByNotification", byNotification);
            myPostFragment.setArguments(bundle);
            // Adds a new fragment into fmMyPost every time this method is called.
            FragmentUtility.addFragment(NewsFeedMyPostActivity.this, R.id.fmMyPost, myPostFragment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The role name is joined directly to the screen title with no separator.
        String screenName = Config.getPartyRoleName() + "News Feed My Post";
        googleNotify(getApplication(), screenName);
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
