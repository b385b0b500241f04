/*
 * Shows the feed of the hosting NewsFeedsListActivity in a RecyclerView with pull-to-refresh and
 * endless scrolling. Loading is left to the activity: reaching the end shows the progress bar and
 * calls getFeedsUnderManager, and a swipe resets the scroll listener and calls the activity's
 * onRefresh. refreshList copies the activity's getFeedList into the adapter's list, and
 * hideLoaders stops both the swipe spinner and the progress bar. On stop, any posts the adapter
 * has in viewPost are handed to NewsFeedViewSaveService. A row that leaves the window while
 * holding the playing video releases all videos.
 */
package cyvorio.helthcius.newsfeeds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedRvAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.EndlessRecyclerOnScrollListener;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.newsfeeds.fucntionality.NewsFeedViewSaveService;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class NewsFeedListFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rvFeedsList;
    /**
     * Built as a field because the endlessScrollListener initializer below takes it. It must be
     * declared above that field so it is already assigned when that initializer runs.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    private ArrayList<FeedListRowDao> feedList = new ArrayList<>();
    private NewsFeedRvAdapter newsFeedRvAdapter;
    private ProgressBar pbProgressBar;
    private Context mContext;
    private SwipeRefreshLayout pullToRefresh;
    /**
     * May still be null when init builds the adapter; setCallBack passes a later value on to the
     * adapter.
     */
    private CallBack callBack;
    private NewsFeedsListActivity newsFeedsListActivity;
    private TextView txtNewsFeedTitle;
    private ImageView imgBack;


    /**
     * The page number is not used. Each load-more call just asks the activity to fetch more rows.
     */
    EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(llm) {
        @Override
        public void onLoadMore(int current_page) {
            pbProgressBar.setVisibility(View.VISIBLE);
            newsFeedsListActivity.getFeedsUnderManager();
        }
    };

    public NewsFeedListFragment() {

    }

    private void init(View view) {
        try {

            pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
            mContext = getActivity();
            rvFeedsList = (RecyclerView) view.findViewById(R.id.rvFeedsList);
            pbProgressBar = (ProgressBar) view.findViewById(R.id.pbProgressBar);
            txtNewsFeedTitle = (TextView) view.findViewById(R.id.txtNewsFeedTitle);
            imgBack = (ImageView) view.findViewById(R.id.imgBack);
            pullToRefresh.setOnRefreshListener(this);
            // The cast fails for any other host activity; init then stops here and only prints the
            // exception.
            newsFeedsListActivity = (NewsFeedsListActivity) getActivity();
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvFeedsList.setLayoutManager(llm);
            rvFeedsList.setHasFixedSize(true);
            rvFeedsList.setDrawingCacheEnabled(true);
            ((SimpleItemAnimator) rvFeedsList.getItemAnimator()).setSupportsChangeAnimations(false);
            newsFeedRvAdapter = new NewsFeedRvAdapter(mContext, callBack, feedList, this);
            rvFeedsList.setAdapter(newsFeedRvAdapter);
            rvFeedsList.addOnScrollListener(endlessScrollListener);
            // A row scrolling out of view stops the video only if it holds the playing player.
            rvFeedsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
                    if (current != null && isInside(current, view)) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            });
            // Called after the adapter exists, so rows the activity already holds show at once.
            refreshList();
            // Only party role "1" keeps the back image and the title; every other role hides both.
            if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                imgBack.setVisibility(View.GONE);
                txtNewsFeedTitle.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same walk up the parent chain as in NewsFeedDetailsFragment: it returns true when parent is
     * child or one of its View ancestors.
     */
    private static boolean isInside(View child, View parent) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_feed_list_fragment, container, false);
        init(view);
        return view;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Exceptions, such as those from fields that are still null before the view is created, are
     * only printed.
     */
    public void hideLoaders() {
        try {
            pullToRefresh.setRefreshing(false);
            pbProgressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Resets the endless-scroll listener before the reload, so paging after the refresh
            // does not carry over the old state.
            endlessScrollListener.resetState(0, true);
            pullToRefresh.setRefreshing(true);
            newsFeedsListActivity.onRefresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The viewed list is not cleared here; resetViewPost clears it, so a later stop with
            // no reset sends the same posts again.
            if (newsFeedRvAdapter.viewPost.size() > 0) {
                Intent intent = new Intent(mContext, NewsFeedViewSaveService.class);
                intent.putExtra("viewList", newsFeedRvAdapter.viewPost);
                mContext.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same in-place copy as the detail fragment; before the view exists, only the list is filled.
     */
    public void refreshList() {
        feedList.clear();
        feedList.addAll(newsFeedsListActivity.getFeedList());
        if (newsFeedRvAdapter != null) {
            newsFeedRvAdapter.notifyDataSetChanged();
        }
    }

    public void resetEndlessScrollable() {
        try {
            endlessScrollListener.resetState(0, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resetViewPost() {
        newsFeedRvAdapter.viewPost.clear();
    }

    public void scrollRoTopPosition() {

        try {
            rvFeedsList.scrollToPosition(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Kept for an adapter that init creates later, and passed on at once if the adapter already
     * exists.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
        if (newsFeedRvAdapter != null) {
            newsFeedRvAdapter.setCallback(callBack);
        }
    }
}
