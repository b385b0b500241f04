/*
 * Builds the pages of a swipeable pager, one per media entry, each showing either a zoomable image
 * or a video player, plus the entry's optional location and formatted creation time.
 * instantiateItem inflates a page, chooses the image or video layout from the entry's type, loads
 * the media from a local file or from the server URL, and adds the page to the container;
 * destroyItem removes it again. The fields llVpMedia, jzVideoPlayerStandard and sBitmap are
 * overwritten as pages are built or images load, so they only reflect the latest one. stopVideo
 * works through the player library's global current player rather than through any page.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.SquaredFrameLayout;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.io.File;
import java.util.ArrayList;

public class ViewUploadMultiAttachmentAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ViewUploadData> mediaList;
    /**
     * Reassigned on every instantiateItem call, so it only refers to the media container of the
     * page built last.
     */
    private SquaredFrameLayout llVpMedia;
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    /**
     * Holds the bitmap of whichever remote image finished loading last, which need not be the page
     * on screen; local images never set it.
     */
    public Bitmap sBitmap = null;
    /**
     * Chooses the image source only: true loads from filePath on disk, false from the server URL.
     * Videos ignore it and choose by whether filePath is null.
     */
    private boolean isLocal;

    public ViewUploadMultiAttachmentAdapter(Context context, ArrayList<ViewUploadData> media, boolean isLocal) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mediaList = media;
        this.isLocal = isLocal;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is what instantiateItem returned, the inflated item root, so the cast
        // requires that root to be a SquaredFrameLayout.
        container.removeView((SquaredFrameLayout) object);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        System.out.println();
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Inflated without attaching so the page is added to the container only after its
            // content is filled in.
            View itemView = mLayoutInflater.inflate(R.layout.item_news_feed_vp_multi_file, container, false);
            llVpMedia = itemView.findViewById(R.id.llVpMedia);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewUploadData viewUploadData = mediaList.get(position);
            // Server URL for this entry; used for remote images and for videos that have no
            // filePath.
            String image_url = Config.getImageUrl() + viewUploadData.fileName;
            View view = null;
            // The type may be in either fileType or type. An entry matching neither leaves view
            // null, so the lookups below throw, the catch returns null and no page is added.
            if ("image".equals(viewUploadData.fileType) || "image".equals(viewUploadData.type)) {
                view = inflater.inflate(R.layout.item_news_feed_image, null);
                final ImageView imageView = view.findViewById(R.id.imgNfMultiView);
                if (isLocal) {
                    if (viewUploadData.filePath != null) {
                        File outFile = new File(viewUploadData.filePath);
                        // If the file is missing nothing is loaded and the image view stays empty.
                        if (outFile.exists()) {
                            Picasso.with(mContext).load(outFile).into(imageView);
                        }
                    }
                } else {
                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            sBitmap = bitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    // Picasso keeps only a weak reference to a Target, so storing it as a tag on
                    // the view keeps it alive until the bitmap arrives.
                    imageView.setTag(R.id.imgNfMultiView, target);
                    Picasso.with(mContext).load(image_url).into(target);
                }
                // Zoom is enabled whichever source the image came from.
                ImageZoomHelper.setViewZoomable(imageView);
            } else if ("video".equals(viewUploadData.fileType) || "video".equals(viewUploadData.type)) {

                view = inflater.inflate(R.layout.item_news_feed_video, null);
                // Overwritten for every video page; stopVideo releases whichever player is playing.
                jzVideoPlayerStandard = view.findViewById(R.id.videoPlayer);
                if (viewUploadData.filePath != null) {
                    File outFile = new File(viewUploadData.filePath);
                    // A filePath whose file no longer exists leaves the player without a source or
                    // thumbnail.
                    if (outFile.exists()) {
                        jzVideoPlayerStandard.setUp(viewUploadData.filePath, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                        Glide.with(mContext).asBitmap().load(outFile).into(jzVideoPlayerStandard.thumbImageView);
                    }
                } else {
                    jzVideoPlayerStandard.setUp(image_url, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                    // Final copy for the callback, because the field is overwritten when a later
                    // video page is built before this thumbnail arrives.
                    final JZVideoPlayerStandard player = jzVideoPlayerStandard;
                    Glide.with(mContext).asBitmap()
                            .load(image_url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    player.thumbImageView.setImageBitmap(resource);
                                }
                            });
                }

            }

            LinearLayout llLocation = view.findViewById(R.id.llLocation);
            TextView txtLocation = view.findViewById(R.id.txtLocation);
            TextView txtFeedDatTime = view.findViewById(R.id.txtFeedDatTime);
            // Hidden by default and shown only for a non-empty location; both layouts must contain
            // these views.
            llLocation.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(viewUploadData.location)) {
                txtLocation.setText(viewUploadData.location);
                llLocation.setVisibility(View.VISIBLE);
            }
            if (viewUploadData.createdAt != null)
                txtFeedDatTime.setText(DateTimeUtility.setFormat("yyyy-MM-dd HH:mm:ss", "EEE, d MMM hh:mm a", viewUploadData.createdAt));
            llVpMedia.addView(view);
            container.addView(itemView);
            return itemView;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the page hands null back to the pager.
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    /**
     * Releases the player that is currently playing, if any.
     */
    public void stopVideo() {
        try {
            JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
            // Releases only when a player exists and reports that it is the one playing; with
            // nothing played yet this does nothing.
            if (current != null && current.isCurrentPlay()) {
                current.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
