/*
 * Feeds a grid of the user's own posts as square thumbnails. getView reuses views through a tagged
 * ViewHolder and hands each row to onBindViewHolder. That method picks the thumbnail from the
 * first media item's type: an image from disk or the server, a link preview image, a document
 * icon, or a video frame with a camera marker. Link previews go first through omegaWebPreview and
 * fall back to webLnikPreview. An image address found by a preview is cached in the row's
 * imageUrl, so later binds load it directly without another lookup. Tapping a thumbnail opens
 * NewsFeedDetailsActivity with that single post. Preview results are posted through runOnUiThread,
 * so the context must be an Activity.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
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

public class MyPostGridAdapter extends BaseAdapter {
    private LayoutInflater mInflaterCatalogListItems;
    private ArrayList<FeedListRowDao> feedList;
    private Context context;

    public MyPostGridAdapter(Context context, ArrayList<FeedListRowDao> feedList) {
        this.feedList = feedList;
        this.context = context;
        mInflaterCatalogListItems = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return feedList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflaterCatalogListItems.inflate(R.layout.item_news_feed_my_post_row, null);
            holder.imgMyFeed = (ImageView) convertView.findViewById(R.id.imgMyFeed);
            holder.imgMultiFeed = (ImageView) convertView.findViewById(R.id.imgMultiFeed);
            // Saves the layout's own marker drawable, so a row that was last bound as a video,
            // which swaps in a camera icon, can have the marker restored on rebind.
            holder.multiMarker = holder.imgMultiFeed.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null rows are not bound, and the view keeps whatever it showed before.
        if (feedList.get(position) != null) {
            onBindViewHolder(holder, position);
        }
        return convertView;
    }

    /**
     * Crawls the page for preview content. When a result exists and its final URL is not empty, it
     * loads the first image if that is a valid URL; otherwise it shows the unavailable
     * placeholder. A null result or an empty final URL leaves the view unchanged.
     */
    private void webLnikPreview(final ImageView imgMyFeed, final String url) {
        try {
            TextCrawler textCrawler = new TextCrawler();
            textCrawler.makePreview(new LinkPreviewCallback() {
                @Override
                public void onPre() {
                }

                @Override
                public void onPos(SourceContent sourceContent, boolean isNull) {
                    // Posts to the UI thread through the Activity cast, since the listener may be
                    // called from another thread.
                    if (!isNull) {
                        if (sourceContent.getFinalUrl().equals(""))
                            return;
                        if (sourceContent.getImages().size() > 0) {
                            String imgUrl = sourceContent.getImages().get(0);
                            boolean isValid = URLUtil.isValidUrl(imgUrl);
                            if (isValid) {
                                Picasso.with(context).load(imgUrl).into(imgMyFeed);
                            } else {
                                imgMyFeed.setImageResource(R.mipmap.image_unavailable_white);
                            }
                        } else {
                            imgMyFeed.setImageResource(R.mipmap.image_unavailable_white);
                        }
                    }
                }
            }, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void omegaWebPreview(final String url, final ImageView imgMyFeed, final FeedListRowDao feedListRowDao) {
        try {
            LinkUtil.getInstance().getLinkPreview(context, url, new GetLinkPreviewListener() {
                @Override
                public void onFailed(Exception e) {
                    try {
                        // A null message is treated as empty.
                        final String error = e.getMessage() == null ? "" : e.getMessage().trim();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                String message = error;
                                // Colons become spaces, so a message of "image:" becomes "image "
                                // and still matches after trimming.
                                if (message.contains(":")) {
                                    message = message.replace(":", " ");
                                }
                                // The preview library reports plain image links as an "image" failure
                                if (message.trim().equalsIgnoreCase("image")) {
                                    // Caching the link as imageUrl lets the next bind load it
                                    // directly and skip the preview request.
                                    feedListRowDao.imageUrl = url;
                                    Util.setImageWithPiccaso(context, url, imgMyFeed);
                                } else {
                                    imgMyFeed.setImageResource(R.mipmap.ic_link_preview);
                                }
                            }
                        });

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(final LinkPreview linkPreview) {
                    try {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                linkPreview.getTitle();
                                linkPreview.getDescription();
                                // The preview's saved image file is used as the image address. A
                                // leading "//" gets a scheme when it is not a valid URL, e.g.
                                // "//host/a.png" becomes "https://host/a.png".
                                String image = linkPreview.getImageFile() == null ? null : Uri.fromFile(linkPreview.getImageFile()).toString();
                                // When the preview has no image file, the page is crawled instead.
                                if (!TextUtils.isEmpty(image)) {
                                    if (!URLUtil.isValidUrl(image)) {
                                        if (image.startsWith("//")) {
                                            image = "https:" + image;
                                        }
                                    }
                                    // Cached so that rebinding this row skips the preview lookup.
                                    feedListRowDao.imageUrl = image;
                                    Picasso.with(context).load(image).error(R.mipmap.image_unavailable_white).into(imgMyFeed);
                                } else {
                                    webLnikPreview(imgMyFeed, url);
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

    public void onBindViewHolder(final ViewHolder holder, int i) {
        try {
            final FeedListRowDao feedListRowDao = feedList.get(i);
            // Posts with no media get an empty thumbnail and no click listener.
            if (feedListRowDao.mediaList != null && feedListRowDao.mediaList.size() > 0) {
                // The marker is hidden and its original drawable restored first, then shown only
                // for posts with more than one media item.
                holder.imgMultiFeed.setVisibility(View.GONE);
                holder.imgMultiFeed.setImageDrawable(holder.multiMarker);
                if (feedListRowDao.mediaList.size() > 1) {
                    holder.imgMultiFeed.setVisibility(View.VISIBLE);
                }
                // The server address is the configured image prefix plus the media name. It is
                // used for remote images and video frames; link rows use mediaName directly.
                String imageUrl = Config.getImageUrl() + feedListRowDao.mediaList.get(0).mediaName;
                String mediaType = feedListRowDao.mediaList.get(0).mediaType;
                if ("image".equals(mediaType)) {
                    // Local posts load from mediaPath on disk, and if the file is missing the view
                    // keeps its previous content.
                    if (feedListRowDao.isLocal) {
                        File postImage = new File(feedListRowDao.mediaList.get(0).mediaPath);
                        if (postImage.exists()) {
                            Picasso.with(context).load(postImage).into(holder.imgMyFeed);
                        }
                    } else {
                        // Remote images are resized to a square of the display width and
                        // centre-cropped, with a placeholder on error.
                        Picasso.with(context)
                                .load(imageUrl)
                                .resize(Util.getDisplayWidth(context), Util.getDisplayWidth(context))
                                .centerCrop()
                                .error(R.mipmap.image_unavailable_white)
                                .into(holder.imgMyFeed);
                    }
                } else if (mediaType.equals("weblink")) {
                    String url = feedListRowDao.mediaList.get(0).mediaName;
                    // Drops one trailing slash before the lookup, so a link ending in "/a/" is
                    // looked up as ending in "/a".
                    if (url.endsWith("/")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    // A cached preview image skips the network lookup.
                    if (TextUtils.isEmpty(feedListRowDao.imageUrl)) {
                        omegaWebPreview(url, holder.imgMyFeed, feedListRowDao);
                    } else {
                        Picasso.with(context).load(feedListRowDao.imageUrl).error(R.mipmap.image_unavailable_white).into(holder.imgMyFeed);
                    }
                } else if (mediaType.equals("Document")) {
                    holder.imgMyFeed.setImageResource(R.mipmap.ic_doc);
                } else {
                    // Any other media type is treated as video: the marker always shows a camera
                    // icon, and a frame is decoded as a bitmap at half the display width, square
                    // and centre-cropped.
                    holder.imgMultiFeed.setVisibility(View.VISIBLE);
                    holder.imgMultiFeed.setImageResource(R.drawable.video_camera);
                    if (feedListRowDao.isLocal) {
                        File postImage = new File(feedListRowDao.mediaList.get(0).mediaPath);
                        if (postImage.exists()) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(postImage)
                                    .apply(new RequestOptions().override(Util.getDisplayWidth(context) / 2,
                                            Util.getDisplayWidth(context) / 2).centerCrop())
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
                                .load(imageUrl)
                                .apply(new RequestOptions().override(Util.getDisplayWidth(context) / 2,
                                        Util.getDisplayWidth(context) / 2).centerCrop())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        holder.imgMyFeed.setImageBitmap(resource);
                                    }
                                });
                    }
                }
                // The click wraps this one post in a new FeedListDao, which is serialized into the
                // Intent bundle under "feedData". Community score, user name and owner id are
                // added only when the host is NewsFeedMyPostActivity.
                holder.imgMyFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (context instanceof NewsFeedMyPostActivity) {
                            if (((NewsFeedMyPostActivity) context).getFeedType() == NewsFeedMyPostActivity.moderatedFeed) {
                                // The flag is set on the shared row object, so it stays true for
                                // later taps and binds of this post.
                                feedListRowDao.isModeratedFeed = true;
                            }
                        }
                        FeedListDao feedListDao = new FeedListDao();
                        feedListDao.feedList = new ArrayList<>();
                        feedListDao.feedList.add(feedListRowDao);
                        if (context instanceof NewsFeedMyPostActivity) {
                            feedListDao.communityScore = ((NewsFeedMyPostActivity) context).communityScore;
                        }

                        Intent intent = new Intent(context, NewsFeedDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("feedData", feedListDao);
                        intent.putExtra("bundle", bundle);
                        if (context instanceof NewsFeedMyPostActivity) {
                            intent.putExtra("userName", ((NewsFeedMyPostActivity) context).userName);
                            intent.putExtra("ownerId", ((NewsFeedMyPostActivity) context).ownerId);
                        }
                        context.startActivity(intent);
                    }
                });
            } else {
                // Clearing image, marker and listener stops a recycled view from showing or
                // opening the previous post.
                holder.imgMyFeed.setImageDrawable(null);
                holder.imgMultiFeed.setVisibility(View.GONE);
                holder.imgMyFeed.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as the row view's tag, so getView finds the same holder when the view is reused.
     */
    private static class ViewHolder {
        public ImageView imgMyFeed;
        public ImageView imgMultiFeed;
        public Drawable multiMarker;
    }
}
