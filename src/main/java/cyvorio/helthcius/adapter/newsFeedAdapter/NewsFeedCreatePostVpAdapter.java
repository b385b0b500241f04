/*
 * Shows the media attached to a post being composed as ViewPager pages. Each page inflates a
 * wrapper and adds one child view picked by media type: an image with location and date, a
 * document icon, or a video player with a thumbnail frame. A tap on a page's remove icon reports
 * its position and media through the supplied CallBack. A tap on an image or its crop icon opens a
 * cropper whose result replaces the media path and rebuilds every page, because getItemPosition
 * returns POSITION_NONE. llVpMedia and jzVideoPlayerStandard are reassigned on every
 * instantiateItem call, so stopVideo reaches only the video player built most recently.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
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
import cyvorio.helthcius.aimeoV2.views.CropperViewDialog;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.SquaredFrameLayout;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.io.File;
import java.util.ArrayList;

public class NewsFeedCreatePostVpAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Public so callers can read or set it directly; nothing in this adapter assigns it.
     */
    public Bitmap sBitmap = null;
    private ArrayList<MediaDao> mediaList;
    private CallBack callBack;

    public NewsFeedCreatePostVpAdapter(Context context, ArrayList<MediaDao> mediaList, CallBack callBack) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mediaList = mediaList;
        this.callBack = callBack;
    }

    @Override
    public float getPageWidth(int position) {
        // Fraction of the pager width each page takes. Inside MemberHomeActivity, 3 or more items
        // give 0.46 so two pages fit with room to spare, 2 items give 0.5, and 1 item also gives
        // 0.5. Elsewhere, several items give 0.9 so the next page peeks in, and a single item
        // fills the width.
        if (mediaList.size() > 1) {

            if (mContext instanceof MemberHomeActivity) {
                if (mediaList.size() > 2) {
                    return 0.46f;
                }

                return 0.5f;
            } else {
                return 0.9f;
            }
        } else {

            if (mContext instanceof MemberHomeActivity) {
                return 0.5f;
            } else {
                return 1f;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Any exception during inflation or binding is printed and the method returns null instead
        // of a page.
        try {
            View itemView = mLayoutInflater.inflate(R.layout.item_news_feed_vp_multi_file, container, false);

            // Stored in a field that the next instantiateItem call overwrites; only this call's
            // wrapper receives the child below.
            llVpMedia = itemView.findViewById(R.id.llVpMedia);

            final LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MediaDao media = mediaList.get(position);

            String url = media.mediaPath;

            View view;
            ImageView iv = null;
            ImageView ivImageCrop;
            // "image" and "video" must match case exactly, while "Document" is matched ignoring
            // case.
            if ("image".equals(media.mediaType)) {

                view = li.inflate(R.layout.item_write_post_vp, null);

                ImageView selectedImage = view.findViewById(R.id.ivSelectedImage);
                ivImageCrop = view.findViewById(R.id.ivImageCrop);

                TextView tvLocation = view.findViewById(R.id.txtImageLocation);
                TextView tvDate = view.findViewById(R.id.txtImageDate);
                iv = view.findViewById(R.id.ivRemoveImage);

                // With more than one item, a 32-pixel right margin keeps a gap between
                // neighbouring pages.
                if (mediaList.size() > 1) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectedImage.getLayoutParams();
                    lp.setMargins(0, 0, 32, 0);
                }

                selectedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // mediaPath is treated as a local file path here, and it is replaced after a crop.
                Picasso.with(mContext).load(new File(url)).into(selectedImage);
                cropImage(ivImageCrop, selectedImage, media);


                if (media.adLocation != null) {
                    tvLocation.setText(media.adLocation.address);

                    // The date shows only for a positive timestamp, so zero or negative leaves the
                    // text view as inflated.
                    if (media.adLocation.createdAt > 0) {
                        tvDate.setText(DateTimeUtility.formatTime("EEE, d MMM hh:mm a", media.adLocation.createdAt));
                    }

                }

                ImageZoomHelper.setViewZoomable(selectedImage);

            } else if ("Document".equalsIgnoreCase(media.mediaType)) {

                view = li.inflate(R.layout.item_write_post_vp, null);
                ImageView selectedImage = view.findViewById(R.id.ivSelectedImage);
                iv = view.findViewById(R.id.ivRemoveImage);

                if (mediaList.size() > 1) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectedImage.getLayoutParams();
                    lp.setMargins(0, 0, 32, 0);
                }

                Picasso.with(mContext).load(R.mipmap.ic_doc_new).into(selectedImage);

                ImageZoomHelper.setViewZoomable(selectedImage);

            } else if ("video".equals(media.mediaType)) {
                view = li.inflate(R.layout.item_write_post_video_row, null);

                iv = view.findViewById(R.id.ivRemoveImage);
                // Assigns the shared field, so stopVideo later sees this player until another
                // video page is built.
                jzVideoPlayerStandard = view.findViewById(R.id.videoPlayer);
                LinearLayout llLocation = view.findViewById(R.id.llLocation);
                TextView txtLocation = view.findViewById(R.id.txtLocation);
                TextView txtFeedDatTime = view.findViewById(R.id.txtFeedDatTime);

                if (mediaList.size() > 1) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jzVideoPlayerStandard.getLayoutParams();
                    lp.setMargins(0, 0, 32, 0);
                }

                // The player is set up in list-window mode with an empty title.
                jzVideoPlayerStandard.setUp(Uri.parse(url).toString(), JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");

                // Captures this page's player, because the field may point at another page's
                // player by the time Glide delivers the frame.
                final JZVideoPlayerStandard pagePlayer = jzVideoPlayerStandard;
                Glide.with(mContext)
                        .asBitmap()
                        .load(Uri.parse(url))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                pagePlayer.thumbImageView.setImageBitmap(resource);
                                int height = resource.getHeight();

                                System.out.println("");
                            }
                        });

                // INVISIBLE rather than GONE keeps the location row's space when no address
                // exists.
                llLocation.setVisibility(View.INVISIBLE);

                if (media.adLocation != null && media.adLocation.address != null) {
                    llLocation.setVisibility(View.VISIBLE);
                    txtLocation.setText(media.adLocation.address);
                }

                // Unlike the location row, the date depends only on a positive createdAt and is
                // shown even when the address is null.
                if (media.adLocation != null && media.adLocation.createdAt > 0) {
                    txtFeedDatTime.setText(DateTimeUtility.formatTime("EEE, d MMM hh:mm a", media.adLocation.createdAt));
                }

            } else {
                view = null;
            }

            // Documents and videos get a remove listener as well; the position is the one captured
            // when this page was built.
            if (iv != null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.callBack(position, media);
                    }
                });
            }

            llVpMedia.addView(view);

            container.addView(itemView);

            return itemView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        SquaredFrameLayout view = (SquaredFrameLayout) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }

    /**
     * The crop icon is visible only inside MemberHomeActivity, but both listeners are always set,
     * so tapping the image opens the cropper in any context.
     */
    private void cropImage(ImageView crop, ImageView img, final MediaDao media) {
        try {
            crop.setVisibility(View.GONE);
            if (mContext instanceof MemberHomeActivity) {
                crop.setVisibility(View.VISIBLE);
            }
            crop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cropImage(media);
                }
            });

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cropImage(media);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SquaredFrameLayout llVpMedia;
    private JZVideoPlayerStandard jzVideoPlayerStandard;

    /**
     * Crops start from mediaOriginalPath, so each new crop begins from the original rather than
     * the last result. The dialog is expected to return a String path, which overwrites mediaPath
     * and rebuilds every page.
     */
    private void cropImage(final MediaDao media) {

        try {

            CropperViewDialog dialog = new CropperViewDialog(mContext, media.mediaOriginalPath, new CallBack() {
                @Override
                public void callBack(int position, Object data) {
                    String mediaPath = (String) data;
                    media.mediaPath = mediaPath;

                    notifyDataSetChanged();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DISPLAY_NAME column of the first row the resolver gives for the URI and closes
     * the cursor afterwards.
     */
    private static String queryName(ContentResolver resolver, Uri uri) {
        Cursor returnCursor = resolver.query(uri, null, null, null, null);
        assert returnCursor != null;

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

    public void stopVideo() {
        try {
            // Releases only when that player is the one currently playing.
            if (jzVideoPlayerStandard != null && jzVideoPlayerStandard.isCurrentPlay()) {
                jzVideoPlayerStandard.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
