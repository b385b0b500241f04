/*
 * Shows the comments of one feed post and lets the user add one. setupView reads the feed id and
 * post text from the launching intent, binds the views, asks NewsFeedModel for the comments and
 * focuses the input. Tapping the post button escapes the text and asks the model to store it.
 * Replies are handled in update, which refreshes the shared commentList behind the adapter and
 * sets that list as the activity result. The commentCreate flag separates the reply to a post from
 * the first load; after a post, update closes the screen.
 */
package cyvorio.helthcius.newsfeeds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedRvCommentAdapter;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.CommentDao;
import cyvorio.helthcius.dao.news_feed.CommentRawDao;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class NewsFeedCommentActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    private LinearLayout llBackHeader, llCommentBottom;
    private RelativeLayout rlToolbarNameLeft;
    private LinearLayout llCommentMain;
    private ImageView imgToolbarNameLeft;
    private ImageView imgFeedProgress;

    private TextView txtCommentHeader;
    private TextView txtPostComment;
    private EditText etCommentPost;
    private RecyclerView rvNfComments;
    private NewsFeedRvCommentAdapter newsFeedRvCommentAdapter;
    private NewsFeedModel newFeedModel = new NewsFeedModel();
    /**
     * Handed to the adapter as is; update replaces its contents in place, so the adapter keeps the
     * same list reference.
     */
    private ArrayList<CommentRawDao> commentList = new ArrayList<>();
    /**
     * Read from the intent, or -1 when the extra is absent. It is sent with every comment request
     * and returned in the result.
     */
    private long feedId;
    /**
     * Set once a non-empty comment is posted. While true, the next non-empty comment reply makes
     * update show a toast and close the screen.
     */
    private boolean commentCreate = false;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_news_feed_comment);
            feedId = getIntent().getLongExtra("feedId", -1);
            String postDescription = getIntent().getStringExtra("post_Disc");
            init();
            getFeedComments();
            etCommentPost.requestFocus();

            // The header unescapes the Java escapes (the same form onClick sends) before parsing
            // the text as HTML. An empty or missing description leaves the header without text.
            if (!TextUtils.isEmpty(postDescription)) {
                if (postDescription.length() > 0) {
                    txtCommentHeader.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(postDescription))));
                }
            } else {
                txtCommentHeader.setVisibility(View.VISIBLE);
            }

            // When comments are not allowed the input bar is hidden, and onResume also skips
            // showing the keyboard.
            if (!Config.isCommentsAllowed()) {
                llCommentBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return newFeedModel;
    }

    /**
     * Initialize View
     */
    private void init() {
        try {
            llCommentMain = (LinearLayout) findViewById(R.id.llCommentMain);
            imgFeedProgress = (ImageView) findViewById(R.id.imgFeedProgress);
            txtCommentHeader = (TextView) findViewById(R.id.txtCommentHeader);
            llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
            rlToolbarNameLeft = (RelativeLayout) findViewById(R.id.rlToolbarNameLeft);
            llCommentBottom = (LinearLayout) findViewById(R.id.llCommentBottom);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            etCommentPost = (EditText) findViewById(R.id.etCommentPost);
            rvNfComments = (RecyclerView) findViewById(R.id.rvNfComments);
            txtPostComment = (TextView) findViewById(R.id.txtPostComment);

            txtPostComment.setOnClickListener(this);
            llBackHeader.setOnClickListener(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
            ViewCompat.setNestedScrollingEnabled(rvNfComments, false);
            rvNfComments.setLayoutManager(linearLayoutManager);

            // The adapter holds commentList itself, so later changes to that list only need a
            // notify call.
            newsFeedRvCommentAdapter = new NewsFeedRvCommentAdapter(NewsFeedCommentActivity.this, commentList);
            rvNfComments.setAdapter(newsFeedRvCommentAdapter);

            Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);

            etCommentPost.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int after, int count) {
                    // Only recolors the post button. The length is checked untrimmed here, so
                    // spaces alone turn it black, although onClick discards them after trimming.
                    if (charSequence.toString().length() > 0) {
                        txtPostComment.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        txtPostComment.setTextColor(getResources().getColor(R.color.grey_light));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Call api to get the feed's comments
     */
    private void getFeedComments() {
        try {
            // Offline, a snackbar offers a retry that calls this method again, so connectivity is
            // checked anew on each attempt.
            if (Util.isDeviceOnline()) {
                newFeedModel.getFeedComments(feedId);
            } else {
                Util.showRetryClickSnakBarTheem(llCommentMain, NewsFeedCommentActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFeedComments();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call Model Method for api calling to post a comment on the feed
     */
    private void commentFeed(final String comments) {
        try {
            if (Util.isDeviceOnline()) {
                // The comment arrives already escaped by onClick; this screen always passes false
                // as the third argument.
                newFeedModel.commentFeed(feedId, comments, false);
            } else {
                Util.showRetryClickSnakBarTheem(llCommentMain, NewsFeedCommentActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentFeed(comments);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Config.isCommentsAllowed())
            Util.showKeyBoardMethod(NewsFeedCommentActivity.this);
        googleNotify(getApplication(), Config.getPartyRoleName() + "News Feed Comment");
    }

    /**
     * Sends one manual screen view named by the role name joined directly to the given label, with
     * no separator. Automatic activity tracking is off, so only this hit is recorded. Any failure
     * is caught and printed, including an application that is not a Cyvorio.
     */
    public void googleNotify(Application application, String name) {
        try {
            Cyvorio feedApp = (Cyvorio) application;
            GoogleAnalytics feedAnalytics = feedApp.getDefaultAnalyst();
            feedAnalytics.setLocalDispatchPeriod(1);
            Tracker tracker = Util.getGoogleAnalyticsTracker(feedAnalytics);
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(name);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the parent back handling has run.
        Util.hideKeyboard(llCommentMain);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;

            case R.id.txtPostComment:
                // escapeJava turns quotes, backslashes, line breaks and non-ASCII characters into
                // escape sequences, the same form the header unescapes. The input is cleared and
                // the keyboard hidden even when the trimmed text was empty and nothing was sent.
                String comments = StringEscapeUtils.escapeJava(etCommentPost.getText().toString().trim());
                if (comments.length() > 0) {
                    commentCreate = true;
                    commentFeed(comments);
                }
                etCommentPost.getText().clear();
                Util.hideKeyboard(llCommentMain);
                break;

            default:
                break;

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Every reply ends loading, so the progress image is hidden before the data is looked
            // at.
            imgFeedProgress.setVisibility(View.GONE);
            // A CommonDao reply is handled as a CommentDao. A false success flag shows the server
            // message and stops there.
            if (data != null && data instanceof CommonDao) {
                CommentDao commentDao = (CommentDao) data;
                if (!commentDao.success) {
                    Util.showOKSnakBar(NewsFeedCommentActivity.this, llCommentMain, commentDao.message);
                    return;
                }

                // An empty comment list leaves the screen and the result unchanged. Otherwise the
                // list is swapped in place and returned with the feed id under RESULT_OK.
                if (commentDao.commentList.size() > 0) {
                    commentList.clear();
                    commentList.addAll(commentDao.commentList);
                    newsFeedRvCommentAdapter.notifyDataSetChanged();

                    Intent feedData = new Intent();
                    feedData.putExtra("id", feedId);
                    feedData.putExtra("commentList", commentList);
                    setResult(Activity.RESULT_OK, feedData);

                    // After a post, the reply to it closes the screen with the result already set;
                    // the 1 ms sleep runs on the calling thread just before closing.
                    if (commentCreate) {
                        Util.showToast(this, getString(R.string.comment_success));
                        Thread.sleep(1);
                        onBackPressed();
                    }
                }
            } else if (data != null && data instanceof RetrofitError) {
                Util.showSnakBar(llCommentMain, getResources().getString(R.string.pls_try_again), NewsFeedCommentActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
