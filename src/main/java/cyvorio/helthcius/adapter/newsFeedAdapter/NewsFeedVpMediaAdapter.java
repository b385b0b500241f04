/*
 * Pages through a feed item's media, building each page from a MediaDao as either a zoomable image
 * loaded with Picasso or a video player whose thumbnail Glide loads from the same URL. Each media
 * URL is Config.getImageUrl() followed by the media name. Video players are added to videoPlayers
 * when their page is built and removed when the page is destroyed, so stopVideo only walks players
 * of pages the pager still holds. Location and time overlays appear only when geotagging is
 * enabled and the values are present. Inside MemberHomeActivity or NewsFeedsListActivity the
 * bottom location bar is hidden.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.SquaredFrameLayout;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.util.ArrayList;

public class NewsFeedVpMediaAdapter extends PagerAdapter {

    public Bitmap sBitmap = null;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Overwritten on every instantiateItem, so it refers to the frame of the most recently built
     * page only.
     */
    private SquaredFrameLayout llVpMedia;
    private RelativeLayout rlLocationBottom;
    private ArrayList<MediaDao> mediaList;
    /**
     * Holds only the player of the most recently instantiated video page.
     */
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    /**
     * Players of pages that currently exist; kept in step by instantiateItem and destroyItem.
     */
    private ArrayList<JZVideoPlayerStandard> videoPlayers = new ArrayList<>();

    public NewsFeedVpMediaAdapter(Context context, ArrayList<MediaDao> dao) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mediaList = dao;

    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // matches a page to its view.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the key returned by instantiateItem, the inflated root, to be a
        // SquaredFrameLayout.
        container.removeView((SquaredFrameLayout) object);
        if (object instanceof View) {
            // Dropping this page's player keeps stopVideo from acting on a player whose page is
            // gone.
            videoPlayers.remove(((View) object).findViewById(R.id.videoPlayer));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        System.out.println("");
        // The base PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        try {
            // The outer page layout provides the square frame; the image or video layout is
            // inflated separately and added into it below.
            View itemView = mLayoutInflater.inflate(R.layout.item_news_feed_vp_multi_file, container, false);
            llVpMedia = (SquaredFrameLayout) itemView.findViewById(R.id.llVpMedia);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MediaDao mediaDetail = mediaList.get(position);
            final TextView txtLocation, txtFeedDatTime;
            final LinearLayout llLocation;
            final String imageUrl = Config.getImageUrl() + mediaDetail.mediaName;
            View imageLayout = null;
            // Only the "image" and "video" media types build page content.
            if ("image".equals(mediaDetail.mediaType)) {
                // Inflated without a parent because it is attached to the square frame later.
                imageLayout = inflater.inflate(R.layout.item_news_feed_image, null);
                final ImageView imgNfMultiView = (ImageView) imageLayout.findViewById(R.id.imgNfMultiView);
                RelativeLayout rlLocationBottom = (RelativeLayout) imageLayout.findViewById(R.id.rlLocationBottom);
                Picasso.with(mContext).load(imageUrl).into(imgNfMultiView);
                ImageZoomHelper.setViewZoomable(imgNfMultiView);
                if (mContext instanceof MemberHomeActivity || mContext instanceof NewsFeedsListActivity) {
                    rlLocationBottom.setVisibility(View.GONE);
                }

            } else if ("video".equals(mediaDetail.mediaType)) {
                imageLayout = inflater.inflate(R.layout.item_news_feed_video, null);
                jzVideoPlayerStandard = (JZVideoPlayerStandard) imageLayout.findViewById(R.id.videoPlayer);
                // A local copy lets the asynchronous thumbnail load target this page's player even
                // after the field has moved to a later page's player.
                final JZVideoPlayerStandard player = jzVideoPlayerStandard;
                videoPlayers.add(player);
                RelativeLayout rlLocationBottom = (RelativeLayout) imageLayout.findViewById(R.id.rlLocationBottom);
                // The player is set up in list-window mode with an empty title.
                jzVideoPlayerStandard.setUp(imageUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                // The bitmap loaded from the video URL becomes the player's thumbnail once Glide
                // delivers it.
                Glide.with(mContext)
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                player.thumbImageView.setImageBitmap(resource);
                                int height = resource.getHeight();
                                System.out.println("");
                            }
                        });
                if (mContext instanceof MemberHomeActivity || mContext instanceof NewsFeedsListActivity) {
                    rlLocationBottom.setVisibility(View.GONE);
                }

            }
            llLocation = (LinearLayout) imageLayout.findViewById(R.id.llLocation);
            txtLocation = (TextView) imageLayout.findViewById(R.id.txtLocation);
            txtFeedDatTime = (TextView) imageLayout.findViewById(R.id.txtFeedDatTime);
            // Both overlays start hidden and are shown only when geotagging is enabled and the
            // matching value is not null.
            llLocation.setVisibility(View.GONE);
            txtFeedDatTime.setVisibility(View.GONE);
            if (Config.getIsGeoTagVisible()) {
                if (mediaDetail.location != null) {
                    txtLocation.setText(mediaDetail.location);
                    llLocation.setVisibility(View.VISIBLE);
                }
                if (mediaDetail.createdAt != null) {
                    // Converts the stored "yyyy-MM-dd HH:mm:ss.SSS" timestamp into a weekday, day,
                    // month and 12-hour time display.
                    txtFeedDatTime.setText(DateTimeUtility.setFormat("yyyy-MM-dd HH:mm:ss.SSS", "EEE, d MMM hh:mm a", mediaDetail.createdAt));
                    txtFeedDatTime.setVisibility(View.VISIBLE);
                }
            }
            // The type-specific view goes into the frame, and the outer page view is both added to
            // the pager and returned as the page key.
            llVpMedia.addView(imageLayout);
            container.addView(itemView);
            return itemView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in building the page.
        return null;
    }

    /**
     * Releases only players reporting isCurrentPlay; paused or idle players in the list are left
     * as they are.
     */
    public void stopVideo() {
        try {
            for (JZVideoPlayerStandard player : videoPlayers) {
                if (player != null && player.isCurrentPlay()) {
                    player.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
