/*
 * Lists the detail feed rows in a vertical RecyclerView. createView casts the host activity to
 * NewsFeedDetailsActivity outside any try block, so hosting this fragment in another activity
 * throws there. refreshList copies that activity's getFeedList into the list the adapter was built
 * with. When a row leaves the window while holding the JZVideoPlayer that is playing, all videos
 * are released.
 */
package cyvorio.helthcius.newsfeeds;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedRvAdapter;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class NewsFeedDetailsFragment extends AbstractFragment {
    private RecyclerView rvFeedsList;
    private LinearLayoutManager llm;
    /**
     * The adapter is given this exact list object. refreshList clears and refills it in place so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<FeedListRowDao> feedList = new ArrayList<>();
    private NewsFeedRvAdapter newsFeedRvAdapter;
    private Context context;
    private NewsFeedDetailsActivity newsFeedDetailsActivity;

    public NewsFeedDetailsFragment() {
    }

    private void init(View view) {
        try {
            rvFeedsList = (RecyclerView) view.findViewById(R.id.rvFeedsList);
            llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvFeedsList.setLayoutManager(llm);
            // No callback is passed, and the fragment itself is handed to the adapter.
            newsFeedRvAdapter = new NewsFeedRvAdapter(context, null, feedList, this);
            rvFeedsList.setAdapter(newsFeedRvAdapter);
            // A row leaving the window stops the video only if it holds the playing player.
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

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Climbs from child through each parent that is a View, and returns true when it reaches
     * parent, including when child is parent itself. For example, player inside FrameLayout inside
     * row gives player, then FrameLayout, then row, which matches. It returns false when the chain
     * reaches a non-View parent or null.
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
        View view = inflater.inflate(R.layout.newsfeed_detail_fragment, container, false);

        // Set before init, because init builds the layout manager and the adapter with this
        // context.
        context = getActivity();
        newsFeedDetailsActivity = (NewsFeedDetailsActivity) context;
        init(view);
        return view;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Before the view exists the adapter is null, so only the list is filled; the adapter created
     * later is built on this same list and shows it.
     */
    public void refreshList() {
        feedList.clear();
        feedList.addAll(newsFeedDetailsActivity.getFeedList());
        if (newsFeedRvAdapter != null) {
            newsFeedRvAdapter.notifyDataSetChanged();
        }

    }
}
