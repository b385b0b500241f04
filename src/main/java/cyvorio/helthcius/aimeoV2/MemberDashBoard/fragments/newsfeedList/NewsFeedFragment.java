/*
 * Shows a paged, pull-to-refresh list of feed posts in a RecyclerView, asking a NewsFeedModel for
 * pages of 20 and receiving its results through the update callback. Each FeedListDao page
 * replaces feedList on page 1 or is appended after it; addParameterInFeed then copies feedList
 * into feedListWithCategory, the list the adapter renders, inserting category parameters when the
 * host activity holds them. pageNo is shared state: refreshes and upload broadcasts reset it to 1,
 * and each delivered page advances it, while the endless scroll listener asks for the next page.
 * UploadReceiver forwards upload results as a local "refreshNewsFeed" broadcast, which
 * feedRefreshReceiver turns into a toast and a reload two seconds later.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.newsfeedList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.google.android.youtube.player.YouTubePlayer;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.NewsFeedRvAdapter;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.EndlessRecyclerOnScrollListener;
import cyvorio.helthcius.dao.aimeo_v2.CategoriesTaskDao;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.newsfeeds.custom.feedForFilter.FeedForFilterView;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.newsfeeds.fucntionality.NewsFeedViewSaveService;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class NewsFeedFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Context mContext;
    private NewsFeedRvAdapter newsFeedRvAdapter;
    public YouTubePlayer youTubePlayer;
    private RecyclerView rvFeedsList;
    /**
     * The same layout manager is handed to the endless scroll listener and set on the RecyclerView
     * in init, so the listener reads the positions of the list it watches.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    /**
     * Holds only posts, in page order; feedListWithCategory is always rebuilt from it, so row
     * edits and removals must happen here.
     */
    private ArrayList<Object> feedList = new ArrayList<>();
    /**
     * Next page to request. It is incremented only in addFeed when a page arrives, so if no
     * FeedListDao comes back, the next scroll asks for the same page again.
     */
    private int pageNo = 1;
    private NewsFeedModel newFeedModel = new NewsFeedModel();
    private SwipeRefreshLayout pullToRefresh;
    private ProgressBar uploadProgressBar, pbProgressBar;
    private AppErrorView appMessageView;
    EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(llm) {
        @Override
        public void onLoadMore(int current_page) {
            pbProgressBar.setVisibility(View.VISIBLE);
            getFeedsUnderManager();
        }
    };
    private LinearLayout rlNewFeedMain;
    private String searchByCategory;
    private FeedForFilterView managerFilterView;
    private TextView txtNewFeedAvailable, txtNewsFeedTitle;
    private ImageView imgBack;
    /**
     * byReference is true while the arguments carry a parameterId and turns off category
     * insertion. byNotification means feedListRowDao must be pinned at the top of the next first
     * page; addFeed clears it once the post is pinned.
     */
    private boolean byReference, byNotification;
    /**
     * The adapter keeps this exact list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<Object> feedListWithCategory = new ArrayList<>();
    private ImageZoomHelper imageZoomHelper;
    private ImageZoomHelper.OnZoomListener onZoomListener;
    private FeedListRowDao feedListRowDao;

    /**
     * Holds no reference to a fragment. It copies the success, privateUpload, error and
     * feedListRowDao extras into a local broadcast; missing booleans become false.
     */
    public static class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Must match the IntentFilter registered in showProgressBar, or
                // feedRefreshReceiver never sees the result.
                Intent intentRefresh = new Intent("refreshNewsFeed");
                intentRefresh.putExtra("success", intent.getBooleanExtra("success", false));
                intentRefresh.putExtra("privateUpload", intent.getBooleanExtra("privateUpload", false));
                intentRefresh.putExtra("error", intent.getStringExtra("error"));
                intentRefresh.putExtra("feedListRowDao", intent.getSerializableExtra("feedListRowDao"));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentRefresh);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: init finds the views that showProgressBar and getFeedListData use, and
        // showProgressBar also registers the refresh receiver that onDestroy unregisters.
        View view = inflater.inflate(R.layout.news_feed_list_fragment, container, false);
        try {
            this.mContext = getActivity();
            init(view);
            showProgressBar();
            setImageZoomHelper();
            getFeedListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void getFeedListData() {
        try {
            // Resetting pageNo and the scroll state before the request makes the coming page
            // replace the list in addFeed instead of being appended.
            pageNo = 1;
            resetEndlessScrollable();
            getFeedsUnderManager();
            newFeedModel.getValidParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(View view) {
        try {
            pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
            rvFeedsList = (RecyclerView) view.findViewById(R.id.rvFeedsList);
            pbProgressBar = (ProgressBar) view.findViewById(R.id.pbProgressBar);
            rlNewFeedMain = (LinearLayout) view.findViewById(R.id.rlNewFeedMain);
            txtNewFeedAvailable = (TextView) view.findViewById(R.id.txtNewFeedAvailable);
            txtNewsFeedTitle = (TextView) view.findViewById(R.id.txtNewsFeedTitle);
            imgBack = (ImageView) view.findViewById(R.id.imgBack);
            pullToRefresh.setOnRefreshListener(this);
            txtNewFeedAvailable.setOnClickListener(this);
            managerFilterView = (FeedForFilterView) view.findViewById(R.id.managerFilterView);
            uploadProgressBar = (ProgressBar) view.findViewById(R.id.uploadProgressBar);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            appMessageView = (AppErrorView) view.findViewById(R.id.appMessageView);
            appMessageView.setMainView(pullToRefresh);
            rvFeedsList.setLayoutManager(llm);
            rvFeedsList.setHasFixedSize(true);
            // Keeps up to 20 off-screen rows bound, matching the page size of 20 used for
            // requests.
            rvFeedsList.setItemViewCacheSize(20);
            rvFeedsList.setDrawingCacheEnabled(true);
            ((SimpleItemAnimator) rvFeedsList.getItemAnimator()).setSupportsChangeAnimations(false);
            // Passing this fragment lets the adapter call back into likeFeed, deleteFeed and the
            // other row actions below.
            newsFeedRvAdapter = new NewsFeedRvAdapter(mContext, feedListWithCategory, NewsFeedFragment.this);
            rvFeedsList.setAdapter(newsFeedRvAdapter);
            rvFeedsList.addOnScrollListener(endlessScrollListener);
            stopVideoWhenScroll();
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) mContext).onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImageZoomHelper() {
        try {
            // The helper is only created under MemberHomeActivity; otherwise imageZoomHelper stays
            // null and onResume skips adding the listener.
            if (mContext instanceof MemberHomeActivity) {
                imageZoomHelper = new ImageZoomHelper((MemberHomeActivity) mContext);
                ((MemberHomeActivity) mContext).setImageZoomHelper(imageZoomHelper);
            }
            onZoomListener = new ImageZoomHelper.OnZoomListener() {
                @Override
                public void onImageZoomStarted(View view) {

                }

                @Override
                public void onImageZoomEnded(View view) {

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressBar() {
        try {
            Bundle bundle = getArguments();
            // The upload bar is shown or hidden only when the argument is present; without it the
            // layout's own visibility is kept.
            if (bundle != null && bundle.containsKey("isProgressBar")) {
                if (bundle.getBoolean("isProgressBar", false)) {
                    uploadProgressBar.setVisibility(View.VISIBLE);
                } else {
                    uploadProgressBar.setVisibility(View.GONE);
                }
            }
            // Registered once per view creation and removed in onDestroy.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(feedRefreshReceiver, new IntentFilter("refreshNewsFeed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVideoWhenScroll() {
        try {
            rvFeedsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Any row leaving the window releases every JZVideoPlayer video, not only the
                    // one in that row, so playback stops once rows scroll off.
                    JZVideoPlayer.releaseAllVideos();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return newFeedModel;
    }

    /**
     * Sends parameterId as the fourth model argument and null as the sixth, the reverse of the
     * no-argument overload. Offline, the request still goes out when manager offline assignment is
     * configured; otherwise a retry snackbar calls the no-argument overload.
     */
    public void getFeedsUnderManager(String parameterId) {
        try {
            if (Util.isDeviceOnline() || Config.isManagerOfflineAssign()) {
                newFeedModel.getFeedsUnderManager(mContext, pageNo, 20, parameterId, managerFilterView.getSelectedManagers(), null);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, mContext, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFeedsUnderManager();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the adapter's record of viewed posts, which onStop otherwise sends to
     * NewsFeedViewSaveService.
     */
    public void resetViewPost() {
        newsFeedRvAdapter.viewPost.clear();
    }

    public void getFeedsUnderManager() {
        try {
            // Title and back button start hidden and reappear only when the arguments carry a
            // parameterId.
            txtNewsFeedTitle.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);
            String parameterId = null;
            Bundle bundle = getArguments();
            if (bundle != null) {
                parameterId = bundle.getString("parameterId", null);
                // Because addFeed clears byNotification after pinning, each later call reads
                // notificationFeed from the arguments again, so while that argument remains, the
                // post is pinned on every first page.
                if (!byNotification) {
                    feedListRowDao = (FeedListRowDao) bundle.getSerializable("notificationFeed");
                    if (feedListRowDao != null) byNotification = true;
                }
                if (parameterId != null) {
                    txtNewsFeedTitle.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                }
            }
            if (parameterId != null) byReference = true;
            else byReference = false;
            if (Util.isDeviceOnline() || Config.isManagerOfflineAssign()) {
                // Requests pageNo with 20 rows; the reply reaches update, which passes FeedListDao
                // to addFeed.
                newFeedModel.getFeedsUnderManager(mContext, pageNo, 20, null, managerFilterView.getSelectedManagers(), parameterId);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, mContext, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFeedsUnderManager();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the start of every update, whatever the result, so both the pull spinner and the
     * bottom spinner stop.
     */
    public void hideLoaders() {
        try {
            pullToRefresh.setRefreshing(false);
            pbProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void likeFeed(final long feedId) {
        try {
            // The retry snackbar calls the model directly, so a tap does not check connectivity
            // again.
            if (Util.isDeviceOnline()) {
                newFeedModel.likeFeed(feedId);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, mContext, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newFeedModel.likeFeed(feedId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFeed(final FeedListRowDao feedListRowDao, final int position) {
        try {
            // The adapter's rows are rebuilt from feedList when a page arrives, so the post leaves it too.
            feedList.remove(feedListRowDao);
            if (Util.isDeviceOnline()) {
                newFeedModel.deleteFeed(feedListRowDao);
                // Only positions up to 20, the page size used here, make the application's
                // controller run cachingGetFeedUnderManager.
                if (position <= 20) {
                    ((Cyvorio) mContext.getApplicationContext()).getAimeoController().cachingGetFeedUnderManager();
                }
            } else {
                // Retrying re-enters deleteFeed, repeating the removal from feedList and the
                // connectivity check.
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, mContext, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteFeed(feedListRowDao, position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStarFeedList(final long feedId, final String starValue, final String comment, final boolean notifyUsers) {
        try {
            // The retry re-enters this method with the same arguments, so connectivity is checked
            // again on each tap.
            if (Util.isDeviceOnline()) {
                newFeedModel.setStarFeedList(feedId, starValue, comment, notifyUsers);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, mContext, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setStarFeedList(feedId, starValue, comment, notifyUsers);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changePublicPostToPrivate(FeedListRowDao feedListRowDao) {
        // No connectivity check; only the feedId reaches the model.
        newFeedModel.changePublicPostToPrivate(feedListRowDao.feedId);
    }

    BroadcastReceiver feedRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // feedListRowDao is overwritten from the intent even when the upload failed, but
                // byNotification is set only on success with a post present, so addFeed pins it
                // only then.
                final boolean isSuccess = intent.getBooleanExtra("success", false);
                feedListRowDao = (FeedListRowDao) intent.getSerializableExtra("feedListRowDao");
                if (isSuccess) {
                    if (feedListRowDao != null) byNotification = true;
                    // LocalBroadcastManager delivers on the main thread, so this Handler posts
                    // back to it; after 2000 ms the toast is shown, the list reloads from page 1,
                    // and the upload bar is hidden.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Party role "1" gets the post-created message; every other role gets
                            // the generic success text.
                            Util.showToast(context, "1".equalsIgnoreCase(Config.getPartyRole()) ? context.getString(R.string.post_create_success) : context.getString(R.string.successfully_post));
                            getFeedListData();
                            uploadProgressBar.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            String errorMessage = intent.getStringExtra("error");
                            Util.showToast(context, errorMessage);
                            getFeedListData();
                            uploadProgressBar.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(feedRefreshReceiver);
    }

    public void refreshList() {
        // Does nothing until init has created the adapter.
        if (newsFeedRvAdapter != null) newsFeedRvAdapter.notifyDataSetChanged();
    }

    public void resetEndlessScrollable() {
        try {
            // Called with every reset of pageNo to 1, so the listener's own paging starts over
            // with the list.
            endlessScrollListener.resetState(0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollRoTopPosition() {
        try {
            rvFeedsList.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            // Both kinds of result are handled, and only these two; any other argument just stops
            // the loaders.
            hideLoaders();
            if (arg instanceof FeedListDao) {
                addFeed((FeedListDao) arg);
            } else if (arg instanceof CategoriesTaskDao) {
                CategoriesTaskDao categoriesTaskDao = (CategoriesTaskDao) arg;
                // Categories are stored only when the call succeeded and returned at least one
                // parameter; the feed is rebuilt at once if posts are already loaded, so they
                // appear without waiting for another page.
                if (categoriesTaskDao.success && categoriesTaskDao.parameterList != null && categoriesTaskDao.parameterList.size() > 0) {
                    if (mContext instanceof MemberHomeActivity) {
                        ((MemberHomeActivity) mContext).setCategoryData(categoriesTaskDao);
                    }
                    if (feedList.size() > 0) addParameterInFeed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFeed(FeedListDao feedListDao) {
        try {
            // On page 1 the pinned post goes first and any equal entry in the incoming page is
            // removed. Example: pinned post P with an incoming page of 20 that contains P gives 20
            // rows with P first.
            if (pageNo == 1) {
                feedList.clear();
                if (byNotification) {
                    uploadProgressBar.setVisibility(View.GONE);
                    byNotification = false;
                    if (feedListRowDao != null) feedList.add(feedListRowDao);
                    if (feedListRowDao != null && feedListDao.feedList.contains(feedListRowDao))
                        feedListDao.feedList.remove(feedListRowDao);
                }
                feedList.addAll(feedListDao.feedList);
            } else {
                feedList.addAll(feedListDao.feedList);
            }
            // Rebuilds the adapter list from the whole of feedList on every page, not just the new
            // rows.
            if (feedList.size() > 0) addParameterInFeed();
            // An empty first page shows the no-updates message; an empty later page keeps the
            // existing rows shown, and pageNo still advances.
            if (feedList.size() > 0) {
                appMessageView.showMainView();
            } else {
                appMessageView.setErrorMessage(getString(R.string.no_updates_yet));
                appMessageView.showNoDataMsg();
            }
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inserts the next category parameter after every third feed, unless the feed is opened by reference
    private void addParameterInFeed() {
        try {
            ArrayList<Object> target;
            // Example with seven posts and two parameters: P1 P2 P3 C1 P4 P5 P6 C2 P7. With one
            // parameter, nothing follows P6. Each rebuild hands out parameters from the start of
            // parameterList again.
            if (mContext instanceof MemberHomeActivity && ((MemberHomeActivity) mContext).getCategoryData() != null && !byReference) {
                int j = 0;
                int index = 0;
                ArrayList parameterList = ((MemberHomeActivity) mContext).getCategoryData().parameterList;
                target = new ArrayList<>();
                for (int i = 0; i < feedList.size(); i++) {
                    target.add(feedList.get(i));
                    // index counts posts since the last slot; it is set to -1 so that the
                    // increment below brings it back to 0.
                    if (index == 2) {
                        index = -1;
                        if (j < parameterList.size()) {
                            target.add(parameterList.get(j));
                            j++;
                        }
                    }
                    index++;
                }
                feedListWithCategory.clear();
                feedListWithCategory.addAll(target);
                refreshList();
            } else {
                feedListWithCategory.clear();
                feedListWithCategory.addAll(feedList);
                refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtNewFeedAvailable) {
            // Hides the new-posts banner and jumps to the first row.
            txtNewFeedAvailable.setVisibility(View.GONE);
            scrollRoTopPosition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A null imageZoomHelper throws here and is caught, so the video release on the next
            // line is skipped in that case.
            imageZoomHelper.removeOnZoomListener(onZoomListener);
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Does what getFeedListData does, but also shows the pull spinner and skips
            // getValidParameters.
            pageNo = 1;
            endlessScrollListener.resetState(0, true);
            pullToRefresh.setRefreshing(true);
            getFeedsUnderManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the comment list returned for request 101 to the matching post in feedList. Only
        // the first post with that id is changed, and a post with a null commentList is left as it
        // is.
        if (requestCode == 101 && Activity.RESULT_OK == resultCode) {
            try {
                long feedId = (Long) data.getSerializableExtra("id");
                ArrayList commentList = (ArrayList) data.getSerializableExtra("commentList");
                for (FeedListRowDao dao : ((ArrayList<FeedListRowDao>) (ArrayList<?>) feedList)) {
                    if (dao.feedId == feedId && dao.commentList != null) {
                        dao.commentList.clear();
                        dao.commentList.addAll(commentList);
                        dao.comments = commentList.size();
                        break;
                    }
                }
                // feedListWithCategory holds the same row objects as feedList, so redrawing shows
                // the edited comments.
                refreshList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageZoomHelper != null) imageZoomHelper.addOnZoomListener(onZoomListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The viewed posts go to the service only when there are any; the adapter's list is
            // not cleared here.
            if (newsFeedRvAdapter.viewPost.size() > 0) {
                Intent i = new Intent(mContext, NewsFeedViewSaveService.class);
                i.putExtra("viewList", newsFeedRvAdapter.viewPost);
                mContext.startService(i);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
