/*
 * Lists the user's own posts as thumbnails, with each row showing the first media item of its
 * post. An image loads from a local file or from a server URL built with Config.getImageUrl(). A
 * web link shows a cached or fetched preview, a document shows an icon, and a video shows a
 * decoded frame. A marker icon flags posts with several media items, or video. Tapping a thumbnail
 * opens NewsFeedDetailsActivity with that post wrapped in a one-element FeedListDao. Web-link
 * previews with no cached imageUrl go through omegaWebPreview, which can fall back to
 * webLnikPreview; omegaWebPreview writes any image URL it finds back to the row, so later binds
 * load it directly.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.LinkUtil;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.newsfeeds.NewsFeedDetailsActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedMyPostActivity;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.ArrayList;

public class NewsFeedMyPostRvAdapter extends RecyclerView.Adapter<NewsFeedMyPostRvAdapter.MyFeedHolder> {

    private ArrayList<FeedListRowDao> feedList;
    private Context context;

    public NewsFeedMyPostRvAdapter(Context context, ArrayList<FeedListRowDao> feedList) {
        this.feedList = feedList;
        this.context = context;
    }

    @Override
    public MyFeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_feed_my_post_row, parent, false);

        MyFeedHolder myViewHolder = new MyFeedHolder(itemView);
        // Holders are never reused, so an async image load that finishes late can only land in the
        // row it was started for.
        myViewHolder.setIsRecyclable(false);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyFeedHolder holder, int position) {

        // Any exception while binding is printed and leaves the row partly bound.
        try {

            final FeedListRowDao innerFeeds = feedList.get(position);
            String url = "";

            // Rows with a null or empty media list get no image and no click listener.
            if (innerFeeds.mediaList != null && innerFeeds.mediaList.size() > 0) {
                // The marker starts hidden and shows only for 2 or more media items; the video
                // branch below also shows it, with a camera icon.
                holder.imgMultiFeed.setVisibility(View.GONE);
                if (innerFeeds.mediaList.size() > 1) {
                    holder.imgMultiFeed.setVisibility(View.VISIBLE);
                }

                // Built before the type is known; only the remote image and video branches use it.
                url = innerFeeds.mediaList.get(0).mediaName;
                url = Config.getImageUrl() + url;

                String mediaType = innerFeeds.mediaList.get(0).mediaType;

                if ("image".equals(mediaType)) {
                    // Local posts load from mediaPath, and nothing is loaded when that file is
                    // missing.
                    if (innerFeeds.isLocal) {
                        File imgFile = new File(innerFeeds.mediaList.get(0).mediaPath);

                        if (imgFile.exists()) {
                            Picasso.with(context).load(imgFile).
                                    into(holder.imgMyFeed);
                        }
                    } else {
                        // Resized to a square the width of the display, then center-cropped.
                        Picasso.with(context).load(url).resize(Util.getDisplayWidth(context), Util.getDisplayWidth(context)).centerCrop().
                                error(R.mipmap.image_unavailable_white).
                                into(holder.imgMyFeed);
                    }
                } else if (mediaType.equals("weblink")) {

                    String webLink = innerFeeds.mediaList.get(0).mediaName;
                    if (webLink.endsWith("/")) {
                        webLink = webLink.substring(0, webLink.length() - 1);
                    }

                    // A non-empty imageUrl means an earlier preview already found an image, so the
                    // network lookup is skipped.
                    if (TextUtils.isEmpty(innerFeeds.imageUrl)) {
                        omegaWebPreview(webLink, holder.imgMyFeed, innerFeeds);
                    } else {
                        Picasso.with(context).load(innerFeeds.imageUrl).error(R.mipmap.image_unavailable_white).into(holder.imgMyFeed);
                    }
                } else if (mediaType.equals("Document")) {
                    holder.imgMyFeed.setImageResource(R.mipmap.ic_doc);
                } else {
                    holder.imgMultiFeed.setVisibility(View.VISIBLE);
                    holder.imgMultiFeed.setImageResource(R.drawable.video_camera);
                    if (innerFeeds.isLocal) {
                        File imgFile = new File(innerFeeds.mediaList.get(0).mediaPath);

                        if (imgFile.exists()) {

                            // Glide decodes a bitmap from the video file at half the display width
                            // on each side, for example 540x540 on a display 1080 pixels wide.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(imgFile)
                                    .apply(new RequestOptions().override(Util.getDisplayWidth(context) / 2, Util.getDisplayWidth(context) / 2).centerCrop())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            holder.imgMyFeed.setImageBitmap(resource);
                                        }
                                    });
                        }
                    } else {

                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .apply(new RequestOptions().override(Util.getDisplayWidth(context) / 2, Util.getDisplayWidth(context) / 2).centerCrop())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        holder.imgMyFeed.setImageBitmap(resource);
                                    }
                                });
                    }

                }


                holder.imgMyFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast expects the hosting context to be NewsFeedMyPostActivity. On
                        // the moderated feed, the shared row object itself is marked as moderated.
                        if (((NewsFeedMyPostActivity) context).getFeedType() == NewsFeedMyPostActivity.moderatedFeed) {
                            innerFeeds.isModeratedFeed = true;
                        }

                        // The details screen receives a FeedListDao holding just this one row.
                        FeedListDao dto = new FeedListDao();
                        dto.feedList = new ArrayList<>();
                        dto.feedList.add(innerFeeds);

                        if (context instanceof NewsFeedMyPostActivity) {
                            dto.communityScore = ((NewsFeedMyPostActivity) context).communityScore;
                        }

                        Intent i = new Intent(context, NewsFeedDetailsActivity.class);
                        Bundle b = new Bundle();
                        // The DAO travels under key "feedData" inside a bundle stored as extra
                        // "bundle".
                        b.putSerializable("feedData", dto);
                        i.putExtra("bundle", b);
                        if (context instanceof NewsFeedMyPostActivity) {
                            i.putExtra("userName", ((NewsFeedMyPostActivity) context).userName);
                            i.putExtra("ownerId", ((NewsFeedMyPostActivity) context).ownerId);
                        }

                        context.startActivity(i);
                    }
                });
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Holds the thumbnail view and the marker view of one row.
     */
    public class MyFeedHolder extends RecyclerView.ViewHolder {
        public ImageView imgMyFeed;
        public ImageView imgMultiFeed;

        public MyFeedHolder(View itemView) {
            super(itemView);
            imgMyFeed = (ImageView) itemView.findViewById(R.id.imgMyFeed);
            imgMultiFeed = (ImageView) itemView.findViewById(R.id.imgMultiFeed);
        }
    }

    /**
     * Preview callbacks update views through runOnUiThread, so the context must be an Activity.
     * onFailed compares the message, after colons become spaces and it is trimmed, with "image"
     * ignoring case. For example, "Image:" becomes "Image", which matches, so the link itself is
     * loaded as the picture and cached in imageUrl. Any other failure shows the link icon.
     */
    public void omegaWebPreview(final String webLink, final ImageView imageView, final FeedListRowDao dto) {
        try {
            LinkUtil.getInstance().getLinkPreview(context, webLink, new GetLinkPreviewListener() {
                @Override
                public void onFailed(Exception e) {
                    try {
                        String message = e.getMessage() == null ? "" : e.getMessage().trim();

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String keyword = "image";

                                String msg = message;
                                if (msg.contains(":")) {
                                    msg = msg.replace(":", " ");
                                }

                                if (msg.trim().equalsIgnoreCase(keyword)) {
                                    dto.imageUrl = webLink;
                                    Util.setImageWithPiccaso(context, webLink, imageView);
                                } else {
                                    imageView.setImageResource(R.mipmap.ic_link_preview);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(final LinkPreview preview) {
                    try {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String title = preview.getTitle();
                                String mDesc = preview.getDescription();
                                // A downloaded image file becomes a file URI string, and a missing
                                // file leaves null, which leads to the crawler fallback.
                                String mImageURL = preview.getImageFile() == null ? null : Uri.fromFile(preview.getImageFile()).toString();

                                if (!TextUtils.isEmpty(mImageURL)) {
                                    if (!URLUtil.isValidUrl(mImageURL) && mImageURL.startsWith("//")) {
                                        mImageURL = (URLUtil.isHttpsUrl(webLink) ? "https:" : "http:") + mImageURL;
                                    }
                                    dto.imageUrl = mImageURL;
                                    Picasso.with(context).load(mImageURL).error(R.mipmap.image_unavailable_white).into(imageView);
                                } else {
                                    webLnikPreview(imageView, webLink);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second attempt at a preview. A null result or an empty final URL leaves the image view
     * untouched. Otherwise the first image is used if it is a valid URL, and the unavailable
     * placeholder is shown in its place. A URL found here is not stored on the row, so the next
     * bind crawls again.
     */
    private void webLnikPreview(final ImageView imageView, String webLink) {
        try {
            LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {
                @Override
                public void onPre() {
                }

                @Override
                public void onPos(SourceContent mSourceContent, boolean isNull) {

                    if (!isNull) {
                        if (!mSourceContent.getFinalUrl().equals("")) {
                            if (mSourceContent.getImages().size() > 0) {
                                String imgUrl = mSourceContent.getImages().get(0);
                                if (URLUtil.isValidUrl(imgUrl)) {
                                    Picasso.with(context).load(imgUrl).into(imageView);
                                } else {
                                    imageView.setImageResource(R.mipmap.image_unavailable_white);
                                }
                            } else {
                                imageView.setImageResource(R.mipmap.image_unavailable_white);
                            }

                        }
                    }
                }
            };

            TextCrawler textCrawler = new TextCrawler();
            textCrawler.makePreview(linkPreviewCallback, webLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
