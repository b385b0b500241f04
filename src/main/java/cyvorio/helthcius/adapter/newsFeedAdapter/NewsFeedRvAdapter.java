package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.youtube.player.YouTubePlayer;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.sample.groupchannel.GroupChatActivity;
import com.sendbird.android.sample.utils.Utils;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.CircleImageView;
import cyvorio.helthcius.custom.FileOpen;
import cyvorio.helthcius.custom.LinkUtil;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.SquaredFrameLayout;
import cyvorio.helthcius.custom.youtube.ImageLoader;
import cyvorio.helthcius.custom.youtube.YouTubeEventListener;
import cyvorio.helthcius.custom.youtube.YouTubePlayerView;
import cyvorio.helthcius.dao.FeedBackgroundDetailsDao;
import cyvorio.helthcius.dao.news_feed.CommentRawDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.dialog_box.CommonDialogBoxWithOkCancel;
import cyvorio.helthcius.dialog_box.ConfigureStarValueDialog;
import cyvorio.helthcius.newsfeeds.NewsFeedCommentActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedDetailsActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedMyPostActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.newsfeeds.custom.DocumentWebView;
import cyvorio.helthcius.newsfeeds.custom.FeedCategoryDetails;
import cyvorio.helthcius.newsfeeds.fucntionality.BrodcastFeedDialogue;
import cyvorio.helthcius.newsfeeds.fucntionality.DeleteFeedDialogue;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageTextFeedDialogue;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.utility.CalculationUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.TextUtility;
import cyvorio.helthcius.utility.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.synebex.lib.init.Env;
import org.synebex.lib.view.AbstractFragment;

/**
 * Holders keep no post of their own between binds: every bindView looks its post up with
 * feedList.get(position) when it runs, so the shared list must still contain that position at bind
 * time, and edits made by the caller to a row object show up on the next bind.
 */
public class NewsFeedRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; the three places have to agree, because a code created in one switch but
     * missing from onBindViewHolder yields a holder that is never bound.
     */
    public static final int TYPE_SINGLE_IMAGE = 101;
    public static final int TYPE_SINGLE_VIDEO = 102;
    public static final int TYPE_MULTI_FILE = 103;
    public static final int TYPE_WEB_LINK = 104;
    public static final int TYPE_Document = 105;
    public static final int TYPE_TEXT = 106;
    public static final int TYPE_YOUTUBE = 107;
    public static final int TYPE_LOCAL_DOCUMENT = 108;
    public static final String DOWNLOAD_FILE_URL = "";
    /**
     * Feed ids, as strings, of posts that were bound while still marked unviewed and that belong
     * to someone other than the current user. bindCommonData adds to it on every bind and this
     * class only adds, never removes; because it is a set, a row rebound many times while
     * scrolling still leaves one entry per post.
     */
    public HashSet<String> viewPost = new HashSet<>();
    /**
     * Used for inflating layouts, reading resources and starting activities. Several handlers cast
     * it to NewsFeedsListActivity or NewsFeedDetailsActivity to report likes, stars and deletes,
     * and omegaWebPreview casts it to Activity for runOnUiThread, so it needs to be the hosting
     * Activity rather than an application context.
     */
    public Context context;
    /**
     * Held by reference, not copied: the caller and this adapter see the same list, and the delete
     * handlers in bindCommonData remove rows from it before calling the host activity and
     * notifyDataSetChanged.
     */
    ArrayList<FeedListRowDao> feedList;
    int displayWidth;
    private CallBack callBack;
    /**
     * Handed through unchanged to YouTubePlayerView.initPlayer for every YouTube row.
     */
    private AbstractFragment newsFeedListFragment;

    public NewsFeedRvAdapter(Context context, CallBack callBack, ArrayList<FeedListRowDao> feedList, AbstractFragment newsFeedListFragment) {
        this.context = context;
        this.feedList = feedList;
        this.callBack = callBack;
        this.newsFeedListFragment = newsFeedListFragment;
        displayWidth = Util.getDisplayWidth(context);
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            int type = TYPE_MULTI_FILE;
            FeedListRowDao feedRow = feedList.get(position);
            // An empty mediaList skips this test and makes get(0) below throw; the catch turns
            // that into TYPE_MULTI_FILE as well, so empty posts end up in the pager layout.
            if (feedRow.mediaList.size() > 1) {
                type = TYPE_MULTI_FILE;
            } else {
                MediaDao meadia = feedRow.mediaList.get(0);
                // The YouTube test runs before feedType is looked at, so even a text post whose
                // first media name is a YouTube URL gets the embedded player layout.
                if (Util.isYoutubeUrl(meadia.mediaName)) {
                    type = TYPE_YOUTUBE;
                } else if ("text".equalsIgnoreCase(feedRow.feedType)) {
                    type = TYPE_TEXT;
                } else if ("image".equals(meadia.mediaType)) {
                    type = TYPE_SINGLE_IMAGE;
                } else if ("video".equals(meadia.mediaType)) {
                    type = TYPE_SINGLE_VIDEO;
                } else if ("weblink".equals(meadia.mediaType)) {
                    // For weblinks the URL itself decides the layout: Util.getUrlType is called
                    // once per comparison, up to three times, and a URL it calls neither image,
                    // video nor Document gets the preview card.
                    if ("image".equalsIgnoreCase(Util.getUrlType(meadia.mediaName))) {
                        type = TYPE_SINGLE_IMAGE;
                    } else if ("video".equalsIgnoreCase(Util.getUrlType(meadia.mediaName))) {
                        type = TYPE_SINGLE_VIDEO;
                    } else if ("Document".equalsIgnoreCase(Util.getUrlType(meadia.mediaName))) {
                        type = TYPE_Document;
                    } else {
                        type = TYPE_WEB_LINK;
                    }
                } else if (feedRow.isLocal && "Document".equalsIgnoreCase(meadia.mediaType)) {
                    type = TYPE_LOCAL_DOCUMENT;
                } else {
                    if ("Document".equals(meadia.mediaType)) {
                        type = TYPE_Document;
                    } else {
                        type = TYPE_SINGLE_IMAGE;
                    }
                }
            }
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return TYPE_MULTI_FILE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case TYPE_SINGLE_IMAGE:
                SingleImageHolder singleImageHolder = (SingleImageHolder) holder;
                singleImageHolder.bindView(context, position);
                break;
            case TYPE_SINGLE_VIDEO:
                SingleVideoHolder singleVideoHolder = (SingleVideoHolder) holder;
                singleVideoHolder.bindView(context, position);
                break;
            case TYPE_MULTI_FILE:
                MultipleFileHolder multipleFileHolder = (MultipleFileHolder) holder;
                multipleFileHolder.bindView(context, position);
                break;
            case TYPE_WEB_LINK:
                WebLinkHolder weblink = (WebLinkHolder) holder;
                weblink.bindView(context, position);
                break;
            case TYPE_YOUTUBE:
                SingleYoutubeVideoHolder youtubeVideo = (SingleYoutubeVideoHolder) holder;
                youtubeVideo.bindView(context, position);
                break;
            case TYPE_Document:
                SingleDocumentHolder documentHolder = (SingleDocumentHolder) holder;
                documentHolder.bindView(context, position);
                break;
            case TYPE_TEXT:
                TextImageHolder textHolder = (TextImageHolder) holder;
                textHolder.bindView(context, position);
                break;
            case TYPE_LOCAL_DOCUMENT:
                LocalDocumentHolder localDocumentHolder = (LocalDocumentHolder) holder;
                localDocumentHolder.bindView(context, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            View view = null;
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_SINGLE_IMAGE:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_image_post, viewGroup, false);
                    holder = new SingleImageHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_SINGLE_VIDEO:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_video_post, viewGroup, false);
                    holder = new SingleVideoHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_MULTI_FILE:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_multi_file_post, viewGroup, false);
                    holder = new MultipleFileHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_WEB_LINK:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_weblink, viewGroup, false);
                    holder = new WebLinkHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_Document:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_document, viewGroup, false);
                    holder = new SingleDocumentHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_TEXT:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_text_post, viewGroup, false);
                    holder = new TextImageHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_YOUTUBE:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_youtube_video, viewGroup, false);
                    holder = new SingleYoutubeVideoHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                case TYPE_LOCAL_DOCUMENT:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_local_document, viewGroup, false);
                    holder = new LocalDocumentHolder(view);
                    holder.setIsRecyclable(false);
                    break;
                // Unlisted view types get the single-image layout here, though onBindViewHolder
                // has no case that binds them.
                default:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_feed_image_post, viewGroup, false);
                    holder = new SingleImageHolder(view);
                    holder.setIsRecyclable(false);
                    break;
            }
            return holder;
        } catch (Exception e) {
            // Inflation or holder-construction errors are printed and the method falls through to
            // return null.
            e.printStackTrace();
        }
        return null;
    }

    public void setCallback(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shares a video file already on disk through the system chooser. The file is turned into a
     * content Uri by the FileProvider whose authority is R.string.file_provider_authority,
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it, and the post description travels
     * as EXTRA_TEXT. SingleVideoHolder and MultipleFileHolder call it directly when the file
     * exists, and DownloadFileFromURL calls it after a download.
     */
    public void sendVideo(File file, String description) {
        try {
            // Installs a VmPolicy built with no detections, which replaces whatever process-wide
            // VM policy was set before for the rest of the process's life.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths the provider is configured for; the catch below prints it and no
            // chooser is shown.
            Uri uri = FileProvider.getUriForFile(this.context, this.context.getString(R.string.file_provider_authority), file);
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            intentShareFile.putExtra(Intent.EXTRA_TEXT, description);
            intentShareFile.setType("video/*");
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.context.startActivity(Intent.createChooser(intentShareFile, "via MediNest"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row for a document post that is still on the device (isLocal). Tapping the document icon
     * opens the file at mediaPath with FileOpen; the share button sends only the media name as
     * plain text, not the file itself.
     */
    public class LocalDocumentHolder extends CommonView {
        private ImageView imgDocument;

        public LocalDocumentHolder(View view) {
            super(view);
            imgDocument = view.findViewById(R.id.imgDocument);
            // CommonView does not look up ivShare, so every subclass assigns it in its own
            // constructor before bindCommonData reads it.
            ivShare = view.findViewById(R.id.imgFeedShare);
        }

        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                final MediaDao meadia = dao.mediaList.get(0);
                final String fileName = dao.mediaList.get(0).mediaName;
                bindCommonData(dao);
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both Config.isManagerOfflineAssign() and Config.isOfflineAssign() must
                        // be true for the low-network toast to replace the action; the same guard
                        // fronts most network-bound click handlers in this file.
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is
                            // not an Activity.
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                            // Shared text is the media name, a newline, then
                            // Config.getMarketingText(), under a fixed subject line.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, fileName + "\n" + Config.getMarketingText());
                            sendIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                        }

                    }
                });
                imgDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (dao.isLocal) {
                                // Opens the on-device copy at mediaPath rather than mediaName,
                                // which for local rows names the file but not where it lives.
                                File file = new File(meadia.mediaPath);
                                FileOpen.openFile(context, file);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Renders a link preview card for a single web link. When the row already carries a cached
     * preview (dao.imageUrl set), the card is built from it; otherwise a fallback card is shown at
     * once and a preview is fetched with LinkUtil, retrying with TextCrawler if that yields no
     * image or fails. Fetched title, description and image location are written back onto the row,
     * so the next bind of the same post uses the cached path.
     */
    public class WebLinkHolder extends CommonView {
        private LinearLayout llWebLinkPreview;

        public WebLinkHolder(View view) {
            super(view);
            llWebLinkPreview = view.findViewById(R.id.llWebLinkPreview);
            ivShare = view.findViewById(R.id.imgFeedShare);
        }

        /**
         * Replaces the container's content with the "preview not found" layout that shows the raw
         * URL; tapping it opens the URL in SimpleUrlWebViewActivity. It is used both as the
         * placeholder while a preview loads and as the final state when no usable preview arrives.
         */
        private void errorWebLink(final String url) {
            try {
                llWebLinkPreview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the root layout parameters in the XML are not
                // applied before addView.
                View view = inflater.inflate(R.layout.news_feed_preview_not_found, null);
                TextView txtWebLink = view.findViewById(R.id.txtWebLink);
                LinearLayout llWebLinkMain = view.findViewById(R.id.llWebLinkMain);
                txtWebLink.setText(url);
                llWebLinkPreview.addView(view);
                llWebLinkMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", url);
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the card from the row's cached title, description and imageUrl and appends it
         * without clearing the container, so callers clear first: bindView clears before choosing
         * this path, and omegaWebPreview clears when it has an image file.
         */
        private void setWebViewPreview(FeedListRowDao dao, int index) {
            try {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.news_feed_web_link_preview, null);
                ImageView imgPreview = view.findViewById(R.id.imgPreview);
                TextView txtPreTitle = view.findViewById(R.id.txtTitlePreview);
                TextView txtPrevDescription = view.findViewById(R.id.txtPrevDescription);
                txtPreTitle.setText(dao.title);
                txtPrevDescription.setText(dao.webPreviewDescription);
                // imageUrl may be a local file path written by omegaWebPreview or a web URL. A
                // non-null value that URLUtil doesn't accept as a URL is treated as a path and
                // loaded only if that file exists, so a cached path whose file was deleted leaves
                // the image empty; everything else, including null, goes to Picasso as a URL
                // string.
                if (dao.imageUrl != null && !URLUtil.isValidUrl(dao.imageUrl)) {
                    File imgFile = new File(dao.imageUrl);
                    if (imgFile.exists()) {
                        Picasso.with(context).load(imgFile).into(imgPreview);
                    }
                } else {
                    Picasso.with(context).load(dao.imageUrl).into(imgPreview);
                }
                llWebLinkPreview.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Clears the preview area, fills the shared parts and then either draws the cached preview
         * or starts the fetch chain; the container click and share handlers both use the raw media
         * name as the link.
         */
        void bindView(final Context context, final int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                final String url = dao.mediaList.get(0).mediaName;
                llWebLinkPreview.removeAllViews();
                bindCommonData(dao);
                // The tag records the position this card is currently bound to; the asynchronous
                // preview callbacks compare it with the index they captured and drop results that
                // arrive for a different row.
                llWebLinkPreview.setTag(index);
                // A non-empty cached imageUrl is enough to skip fetching; the title and
                // description are taken from the row as they are, even if empty.
                if (!TextUtils.isEmpty(dao.imageUrl)) {
                    setWebViewPreview(dao, index);
                } else {
                    omegaWebPreview(url, dao, index);
                }
                // The whole container opens the link; the cards placed inside also set their own
                // listener on llWebLinkMain to do the same.
                llWebLinkPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", url);
                            context.startActivity(intent);
                        }
                    }
                });
                // Shares the link itself as plain text, followed by a newline and the marketing
                // text.
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, url + "\n" + Config.getMarketingText());
                            sendIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Second preview source, used when LinkUtil finds no image or fails. TextCrawler reports
         * through onPos; the result is applied only while the container is still tagged with this
         * index. Title and description are stored on the row before the image is checked, so they
         * are cached even when the card ends up as the fallback.
         */
        public void leoNardoWebLink(final String url, final FeedListRowDao dao, final int index) {
            TextCrawler textCrawler = new TextCrawler();
            textCrawler.makePreview(new LinkPreviewCallback() {
                @Override
                public void onPos(SourceContent sourceContent, boolean b) {
                    // The tag was stored with setTag(int), so it unboxes back to the index; a
                    // mismatch means the holder has since been bound to another position.
                    if ((int) llWebLinkPreview.getTag() == index) {
                        llWebLinkPreview.removeAllViews();
                        // The boolean is treated as a failure flag here; together with an empty
                        // final URL it sends the row to the fallback card showing that final URL.
                        if (b || sourceContent.getFinalUrl().equals("")) {
                            errorWebLink(sourceContent.getFinalUrl());
                            return;
                        }
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        final View view = inflater.inflate(R.layout.news_feed_web_link_preview, null);
                        LinearLayout llWebLinkMain = view.findViewById(R.id.llWebLinkMain);
                        ImageView imgPreview = view.findViewById(R.id.imgPreview);
                        TextView txtPreTitle = view.findViewById(R.id.txtTitlePreview);
                        TextView txtPrevDescription = view.findViewById(R.id.txtPrevDescription);
                        final String title = sourceContent.getTitle();
                        final String description = sourceContent.getDescription();
                        dao.title = title;
                        dao.webPreviewDescription = description;
                        txtPreTitle.setText(Util.initText(title));
                        txtPrevDescription.setText(Util.initText(description));
                        // A preview needs at least one image: the first one is cached on the row
                        // and shown only if it is a valid URL, while no images or an invalid first
                        // image give the fallback card. The invalid string is still stored in
                        // dao.imageUrl, so the next bind takes the cached path and
                        // setWebViewPreview treats it as a file path.
                        if (sourceContent.getImages().size() > 0) {
                            final String imageUrl = sourceContent.getImages().get(0);
                            dao.imageUrl = imageUrl;
                            if (URLUtil.isValidUrl(imageUrl)) {
                                Picasso.with(context).load(imageUrl).into(imgPreview);
                            } else {
                                errorWebLink(sourceContent.getFinalUrl());
                                return;
                            }
                        } else {
                            errorWebLink(sourceContent.getFinalUrl());
                            return;
                        }
                        // The card is added only after the image check passed, so a failed check
                        // leaves just the fallback card from errorWebLink.
                        llWebLinkPreview.addView(view);
                        llWebLinkMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                    Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                                    intent.putExtra("fileName", url);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onPre() {

                }
            }, url);
        }

        /**
         * Primary preview fetch. The fallback card is shown first so the row is never blank, then
         * LinkUtil loads the page. On success, back on the UI thread and only while the tag still
         * matches, the title and description are cached; with an image file its absolute path is
         * cached and the card is drawn from it, without one the TextCrawler retry runs. onFailed
         * goes straight to the retry, without posting to the UI thread first.
         */
        public void omegaWebPreview(final String url, final FeedListRowDao dao, final int index) {
            try {
                errorWebLink(url);
                LinkUtil.getInstance().getLinkPreview(context, url,
                        new GetLinkPreviewListener() {
                            @Override
                            public void onSuccess(final LinkPreview result) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ((int) llWebLinkPreview.getTag() == index) {
                                            // The fallback card is removed only when an image file
                                            // exists; with no image it stays until
                                            // leoNardoWebLink's onPos clears the container and
                                            // draws its own result.
                                            if (result.getImageFile() != null) {
                                                llWebLinkPreview.removeAllViews();
                                            }
                                            String title = result.getTitle();
                                            String description = result.getDescription();
                                            dao.webPreviewDescription = description;
                                            dao.title = title;
                                            // Caching the local file path makes the next bind go
                                            // through setWebViewPreview, which recognises the
                                            // non-URL value as a file and loads it with Picasso.
                                            if (result.getImageFile() != null) {
                                                dao.imageUrl = result.getImageFile().getAbsolutePath();
                                                setWebViewPreview(dao, index);
                                            } else {
                                                leoNardoWebLink(url, dao, index);
                                            }
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailed(Exception e) {
                                if ((int) llWebLinkPreview.getTag() == index) {
                                    leoNardoWebLink(url, dao, index);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Embeds a YouTube player for a post whose single media is a YouTube link. The video id and
     * start time are both parsed by Util from the trimmed media name, and the player is
     * initialised on each bind. Of the player callbacks, only the full-screen one does anything:
     * it turns the host activity's orientation and stores the player on it.
     */
    public class SingleYoutubeVideoHolder extends CommonView {
        YouTubePlayerView youTubePlayerView;
        /**
         * The loader receives height before width, while Picasso's resize takes width first, so
         * the two are passed in swapped order here; centerCrop fills the requested box and crops
         * the overflow.
         */
        private ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadImage(@NonNull ImageView imageView, @NonNull String imageUrl, int height, int width) {
                Picasso.with(imageView.getContext()).load(imageUrl).resize(width, height).centerCrop().into(imageView);
            }
        };

        public SingleYoutubeVideoHolder(View view) {
            super(view);
            youTubePlayerView = view.findViewById(R.id.youtube_player_view);
            ivShare = view.findViewById(R.id.imgFeedShare);
        }

        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                bindCommonData(dao);
                // Trimmed because the id and start-time parsers and the shared link text all work
                // on this value, and stray spaces would become part of them.
                final String fileName = dao.mediaList.get(0).mediaName.trim();
                String id = Util.getYoutubeVideoId(fileName);
                String startTime = Util.getYoutubeVideoStartTime(fileName);
                String clientKey = "youTubeId";
                String playerUrl = "https://www.youtube.com/embed";
                youTubePlayerView.initPlayer(clientKey, id, playerUrl, 2, new YouTubeEventListener() {
                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void onBuffering(int state, boolean playWhenReady) {
                    }

                    @Override
                    public void onPlay(int state) {
                    }

                    @Override
                    public void onPause(int playbackState) {
                    }

                    @Override
                    public void onStop(int playbackState, int currentSec) {
                    }

                    @Override
                    public void onInitializationFailure(String error) {
                    }

                    @Override
                    public void onCued() {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onNativeNotSupported() {
                    }

                    @Override
                    public void onFullScreen(boolean isFullScreen, YouTubePlayer youTubePlayer) {
                        if (context instanceof NewsFeedsListActivity) {
                            if (isFullScreen) {
                                ((NewsFeedsListActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                ((NewsFeedsListActivity) context).youTubePlayer = youTubePlayer;
                            } else {
                                ((NewsFeedsListActivity) context).youTubePlayer = null;
                                ((NewsFeedsListActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        } else if (context instanceof NewsFeedDetailsActivity) {
                            if (isFullScreen) {
                                ((NewsFeedDetailsActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                ((NewsFeedDetailsActivity) context).youTubePlayer = youTubePlayer;
                            } else {
                                ((NewsFeedDetailsActivity) context).youTubePlayer = null;
                                ((NewsFeedDetailsActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                    }
                }, newsFeedListFragment, imageLoader, startTime);
                // Shares the trimmed YouTube link as text instead of a file.
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, fileName + "\n" + Config.getMarketingText());
                            sendIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for one video. The playable path is resolved from the row, handed to the list-mode video
     * player, and also given to Glide for a frame that serves as thumbnail and sets the
     * container's height. Sharing reuses a stored copy when it exists and otherwise downloads the
     * file first.
     */
    public class SingleVideoHolder extends CommonView {
        JZVideoPlayerStandard videoPlayer;
        FrameLayout playerContainer;

        public SingleVideoHolder(View view) {
            super(view);
            videoPlayer = view.findViewById(R.id.videoPlayer);
            ivShare = view.findViewById(R.id.imgFeedShare);
            playerContainer = view.findViewById(R.id.fmVideoPlayer);
        }

        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                bindCommonData(dao);
                final MediaDao meadia = dao.mediaList.get(0);
                final String fileName = meadia.mediaName;
                String filePath = "";
                // Path resolution used by several holders: local rows play from mediaPath, a full
                // URL is used as it is, and a bare name is appended to Config.getImageUrl(). For
                // example, a mediaName of "clip.mp4" plays from getImageUrl() followed by
                // "clip.mp4".
                if (dao.isLocal) {
                    filePath = meadia.mediaPath;
                } else {
                    if (URLUtil.isValidUrl(fileName)) {
                        filePath = fileName;
                    } else {
                        filePath = Config.getImageUrl() + fileName;
                    }
                }
                // SCREEN_WINDOW_LIST puts the player in its inline list mode; the title is left
                // empty.
                videoPlayer.setUp(filePath, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                // If Glide delivers a bitmap for the same path, it becomes the thumbnail and its
                // proportions size the container; if it doesn't, the container keeps its layout
                // size and the thumbnail stays blank.
                Glide.with(context).asBitmap().load(filePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            videoPlayer.thumbImageView.setImageBitmap(resource);
                            int bitWid = resource.getWidth();
                            int bitHig = resource.getHeight();
                            int screenWid = Util.getDisplayWidth(context);
                            int screenHig;
                            // Portrait frames get a square box as wide as the screen; others keep
                            // their ratio. With a 1920x1080 frame on a 1080-pixel-wide screen, the
                            // ratio is 1920/1080 = 1.78 and the height is 1080 / 1.78, truncated
                            // to 607. A square frame goes to the second branch and also comes out
                            // as a full-width square.
                            if (bitHig > bitWid) {
                                screenHig = Util.getDisplayWidth(context);
                            } else {
                                screenHig = (int) (screenWid / ((float) bitWid / bitHig));
                            }
                            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
                            params.width = screenWid;
                            params.height = screenHig;
                            playerContainer.setLayoutParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            // Looks for an earlier copy in a subfolder of the public Downloads
                            // directory, named by the raw media name. When it is absent,
                            // DownloadFileFromURL fetches it (full URLs keep the name returned by
                            // Util.getFileName, bare names are prefixed with Config.getImageUrl())
                            // and shares it when finished; otherwise the existing copy is shared
                            // at once.
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MediNest/", fileName);
                            if (!file.exists()) {
                                if (URLUtil.isValidUrl(fileName)) {
                                    new DownloadFileFromURL(Util.getFileName(fileName), dao.description).execute(fileName);
                                } else {
                                    new DownloadFileFromURL(fileName, dao.description).execute(Config.getImageUrl() + fileName);
                                }
                            } else {
                                sendVideo(file, dao.description);
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Row for posts with several media items, shown as pages in a ViewPager with a bubble
     * indicator and an "n/total" counter. Each page change stops any playing video, updates the
     * counter and shows that item's location and date. The share button acts on the page recorded
     * in currentPosition.
     */
    public class MultipleFileHolder extends CommonView {
        public ViewPager vpMultiFile;
        public BubblePageIndicator vpTabLayout;
        public TextView txtVpIndicate;
        /**
         * Created fresh on each bind; the page listener calls stopVideo on it, and sBitmap is read
         * from it after an image share starts.
         */
        public NewsFeedVpMediaAdapter newsFeedVpMedia;
        public Bitmap mBitmap;
        public String tvDescription;
        /**
         * Updated only by onPageSelected and read by the share handler; it starts at 0, matching
         * the first page shown after binding.
         */
        public int currentPosition;

        public MultipleFileHolder(View view) {
            super(view);
            vpMultiFile = view.findViewById(R.id.vpMultiFile);
            vpTabLayout = view.findViewById(R.id.vpTabLayout);
            txtVpIndicate = view.findViewById(R.id.txtVpIndicate);
            ivShare = view.findViewById(R.id.imgFeedShare);
            // Keeps one page on each side of the visible one alive, so neighbouring media are not
            // rebuilt on every swipe.
            vpMultiFile.setOffscreenPageLimit(1);
        }

        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                tvDescription = dao.description;
                bindCommonData(dao);
                // Hides the location block that bindCommonData's gpsLocation may have shown for
                // the first item; bindLocation below decides again per page.
                llGpsLocation.setVisibility(View.GONE);
                newsFeedVpMedia = new NewsFeedVpMediaAdapter(context, dao.mediaList);
                vpMultiFile.setAdapter(newsFeedVpMedia);
                vpTabLayout.setViewPager(vpMultiFile);
                // The counter is 1-based: with three media the first page reads "1/3", and
                // onPageSelected(2) later shows "3/3".
                txtVpIndicate.setText("1/" + dao.mediaList.size());
                bindLocation(dao.mediaList.get(0));
                // Listeners are added, not replaced, so a holder bound more than once carries one
                // listener per bind.
                vpMultiFile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        currentPosition = i;
                        // Stops playback before the counter and location change, so a video on the
                        // page just left doesn't keep playing.
                        newsFeedVpMedia.stopVideo();
                        txtVpIndicate.setText((i + 1) + "/" + dao.mediaList.size());
                        bindLocation(dao.mediaList.get(i));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                // Non-image media (videos, documents) are shared as files: an
                                // existing copy under an attachments folder in external storage is
                                // sent directly, otherwise it is downloaded first. Images are
                                // fetched again as a bitmap through Glide and shared as a PNG.
                                if (!"image".equals(dao.mediaList.get(currentPosition).mediaType)) {
                                    String fileName = dao.mediaList.get(currentPosition).mediaName;
                                    String folder_name = Environment.getExternalStorageDirectory() + File.separator + "MediNest" + File.separator +
                                            "attachments";
                                    File file = new File(folder_name, fileName);
                                    if (!file.exists()) {
                                        if (URLUtil.isValidUrl(fileName)) {
                                            new DownloadFileFromURL(Util.getFileName(fileName), dao.description).execute(fileName);
                                        } else {
                                            new DownloadFileFromURL(fileName, dao.description).execute(Config.getImageUrl() + fileName);
                                        }
                                    } else {
                                        sendVideo(file, tvDescription);
                                    }
                                } else {
                                    // The current page's name is made absolute the same way as for
                                    // playback: full URLs stay as they are, bare names get
                                    // Config.getImageUrl() in front.
                                    String mediaPath = dao.mediaList.get(currentPosition).mediaName;
                                    String sUrl = URLUtil.isValidUrl(mediaPath) ? mediaPath : Config.getImageUrl() + mediaPath;
                                    Glide.with(context).asBitmap().load(sUrl).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // Every image share writes the same Share.png in the
                                            // public Pictures directory, so each share overwrites
                                            // the previous one; a failed write is printed and the
                                            // intent still goes out pointing at that file.
                                            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Share.png";
                                            File file = new File(path);
                                            try {
                                                OutputStream os = new FileOutputStream(file);
                                                resource.compress(Bitmap.CompressFormat.PNG, 100, os);
                                                os.flush();
                                                os.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
                                            Intent sendIntent = new Intent();
                                            sendIntent.setAction(Intent.ACTION_SEND);
                                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                            sendIntent.setType("image/*");
                                            context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                                        }
                                    });

                                    if (newsFeedVpMedia.sBitmap != null) {
                                        mBitmap = newsFeedVpMedia.sBitmap;
                                    }
                                }

                            }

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
         * Shows one media item's location and creation time, both only when the geo-tag setting is
         * on. The location row appears only when a location is present, and the time is
         * reformatted from "yyyy-MM-dd HH:mm:ss.SSS" to a short weekday, day, month and 12-hour
         * time with AM/PM.
         */
        void bindLocation(final MediaDao meadia) {
            try {
                // Both parts are hidden first, so a page without location or date doesn't keep the
                // values of the page shown before it.
                llLocation.setVisibility(View.GONE);
                txtFeedDatTime.setVisibility(View.GONE);
                if (Config.getIsGeoTagVisible()) {
                    if (meadia.location != null) {
                        llGpsLocation.setVisibility(View.VISIBLE);
                        txtLocation.setText(meadia.location);
                        llLocation.setVisibility(View.VISIBLE);
                    }
                    if (meadia.createdAt != null) {
                        String outputFormat = "EEE, d MMM hh:mm a";
                        String date = DateTimeUtility.setFormat("yyyy-MM-dd HH:mm:ss.SSS", outputFormat, meadia.createdAt);
                        txtFeedDatTime.setText(date);
                        txtFeedDatTime.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for a single remote or local document, shown inside a WebView through the Google Docs
     * embedded viewer. Lifting a finger anywhere on the WebView opens DocumentWebView for a full
     * view. Sharing captures what the WebView currently shows into a PNG and sends that image.
     */
    public class SingleDocumentHolder extends CommonView {
        public Bitmap mBitmap;
        public String tvDescription;
        private WebView webView;
        private SquaredFrameLayout squaredFrameLayout;

        public SingleDocumentHolder(View view) {
            super(view);
            squaredFrameLayout = view.findViewById(R.id.squaredFrameLayout);
            webView = view.findViewById(R.id.webView);
            ivShare = view.findViewById(R.id.imgFeedShare);
            // Clickable and focusable so the WebView receives the touches that the onTouch handler
            // in bindView watches for.
            webView.invalidate();
            webView.setClickable(true);
            webView.setFocusable(true);
        }

        private void clickImage(final float x, final float y) {
            System.out.println("");
        }

        /**
         * Loads the document through the Google Docs embedded viewer. Links clicked inside are
         * loaded in the same WebView, since returning true keeps them away from other apps.
         * JavaScript, overview mode and a wide viewport let the viewer page fit the row.
         */
        private void startWebView(String url) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setScrollContainer(false);
            // The document URL is passed through Uri.encode so its own query can't leak into the
            // viewer's: a document address ending "a.pdf?x=1&y=2" has its "?", "=" and "&"
            // percent-encoded, keeping "y=2" from becoming a separate viewer parameter.
            webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
        }

        /**
         * Variant that loads the given URL straight into the WebView, with JavaScript, file-URL
         * access and zoom controls turned on and a default WebChromeClient installed.
         */
        private void startWebViewLOcal(String url) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setBuiltInZoomControls(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(url);
            webView.loadUrl(url);
        }

        /**
         * Resolves the document location, starts the viewer, installs the tap-to-open handler,
         * fills the shared parts and wires the screenshot share. Local rows pass the file's
         * absolute path into startWebView; remote bare names are prefixed with
         * Config.getImageUrl().
         */
        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                MediaDao meadia = dao.mediaList.get(0);
                String fileName = meadia.mediaName;
                tvDescription = dao.description;
                if (dao.isLocal) {
                    File file = new File(meadia.mediaPath);
                    startWebView(file.getAbsolutePath());
                    // After this line local rows carry a null documentUrl, so tapping opens
                    // DocumentWebView with a null "fileName" extra.
                    fileName = null;
                } else {
                    if (!URLUtil.isValidUrl(fileName)) {
                        fileName = Config.getImageUrl() + fileName;
                    }
                    startWebView(fileName);
                }
                try {
                    squaredFrameLayout.setClickable(true);
                    final String documentUrl = fileName;
                    // Any gesture that ends in ACTION_UP opens the full viewer, including the end
                    // of a scroll; returning false still lets the WebView process the touch
                    // itself.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    Intent intent = new Intent(context, DocumentWebView.class);
                                    intent.putExtra("fileName", documentUrl);
                                    context.startActivity(intent);
                                    break;
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the WebView setup, so a failure while preparing the viewer skips the
                // shared parts too, because both sit in the same outer try.
                bindCommonData(dao);
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                // The current millisecond time names the file, so each capture
                                // gets its own PNG in the public Pictures directory instead of
                                // overwriting an earlier one.
                                long time = System.currentTimeMillis();
                                // The capture is the WebView's current on-screen size; a WebView
                                // that has not been laid out yet has zero size, createBitmap then
                                // throws, and the catch below drops the share.
                                mBitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                                webView.draw(new Canvas(mBitmap));
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + time + ".png";
                                File file = new File(path);
                                file.exists();
                                try {
                                    OutputStream stream = new FileOutputStream(file);
                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    stream.flush();
                                    stream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String fileName = file.getPath();
                                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                sendIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Row for a text-only post: the text is drawn with auto-sized type over a background image.
     * Long-press copies the description to the clipboard, a tap opens ImageTextFeedDialogue with
     * the full text and background, and sharing sends the background bitmap together with the
     * description as text.
     */
    public class TextImageHolder extends CommonView {
        public Bitmap mBitmap;
        public String tvDescription;
        private TextView txtNFText;
        private ImageView imgFeed;
        private SquaredFrameLayout squaredFrameLayout;

        public TextImageHolder(View view) {
            super(view);
            squaredFrameLayout = view.findViewById(R.id.squaredFrameLayout);
            imgFeed = view.findViewById(R.id.imgFeed);
            txtNFText = view.findViewById(R.id.txtNFText);
            ivShare = view.findViewById(R.id.imgFeedShare);
            // At least 300 pixels tall, pinch-zoomable through ImageZoomHelper, and capped at the
            // display width for a square-ish box.
            imgFeed.setMinimumHeight(300);
            ImageZoomHelper.setViewZoomable(imgFeed);
            imgFeed.setMaxHeight(Util.getDisplayWidth(context));
        }

        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                final MediaDao meadia = dao.mediaList.get(0);
                final String fileName = meadia.mediaName;
                String fileUrl = "";
                tvDescription = dao.description;
                String imageUrl = Config.getImageUrl();
                if (dao.feedBackground != null) {
                    fileUrl = imageUrl + dao.feedBackground.backgroundImage;
                }
                bindCommonData(dao);
                // The description is already drawn over the image, so the shared description line
                // below the media is hidden for this layout.
                txtNfDescription.setVisibility(View.GONE);

                // Android O and later have built-in auto-size; older versions go through
                // TextViewCompat. Both shrink or grow the text from 1 to 50 dip in steps of 1 to
                // fit the box.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    txtNFText.setAutoSizeTextTypeUniformWithConfiguration(1, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
                } else {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNFText, 1, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
                }

                setValue(dao.description, dao);
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                long time = System.currentTimeMillis();
                                // The bitmap comes from imgFeed, which holds only the background;
                                // the overlaid text lives in txtNFText, so it reaches the
                                // recipient through EXTRA_TEXT rather than inside the image. If no
                                // drawable has loaded, the cast or getBitmap fails and the outer
                                // catch drops the share.
                                mBitmap = ((BitmapDrawable) imgFeed.getDrawable()).getBitmap();
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + time + ".png";
                                File file = new File(path);
                                file.exists();
                                try {
                                    OutputStream stream = new FileOutputStream(file);
                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    stream.flush();
                                    stream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String fileName = file.getPath();
                                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                sendIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the click when the finger lifts and the full-text dialog may open right
                // after the copy.
                imgFeed.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData
                                .newPlainText("text", dao.description);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied..",
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });

                imgFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageTextFeedDialogue imageTextFeedDialogue = new ImageTextFeedDialogue(context, android.R.style.Theme_Black_NoTitleBar);
                        imageTextFeedDialogue.setValue(dao.description, dao.feedBackground);
                        imageTextFeedDialogue.show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Turns Java-style escapes such as a backslash-n into real characters, keeps at most 400
         * characters and renders the rest as HTML. A 450-character description becomes its first
         * 400 characters plus "...", 403 in all, before HTML parsing. Only
         * Resources.NotFoundException is caught here, so a remote row with no feedBackground
         * throws on to bindView's catch.
         */
        public void setValue(String description, FeedListRowDao dao) {
            try {
                FeedBackgroundDetailsDao feedBackground = dao.feedBackground;
                String html = StringEscapeUtils.unescapeJava(description);
                if (html.length() > 400) {
                    html = html.substring(0, 400) + "...";
                }
                txtNFText.setText(Html.fromHtml(html));
                // Local rows are drawn black on a drawable looked up by resource name; remote rows
                // take their text colour from feedBackground.foregroundColor through TextUtility
                // and load the background image from Config.getImageUrl() plus its name.
                if (dao.isLocal) {
                    int color = NewsFeedRvAdapter.this.context.getResources().getColor(R.color.black);
                    txtNFText.setTextColor(color);
                    // getIdentifier returns 0 when no drawable of that name exists in this
                    // package.
                    int backgroundImage = NewsFeedRvAdapter.this.context.getResources().getIdentifier("img_1559032706474",
                            "drawable",
                            NewsFeedRvAdapter.this.context.getPackageName());
                    Picasso.with(NewsFeedRvAdapter.this.context).load(backgroundImage).into(imgFeed);
                } else {
                    txtNFText.setTextColor(TextUtility.getTextFeedColor(NewsFeedRvAdapter.this.context, feedBackground.foregroundColor));
                    Util.setImageWithPiccaso(NewsFeedRvAdapter.this.context, Config.getImageUrl() + feedBackground.backgroundImage, imgFeed);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row for one image. Local rows load their file from mediaPath, remote ones a full URL or
     * Config.getImageUrl() plus the name; Picasso loads the image into a zoomable ImageView.
     * Sharing saves the displayed bitmap as a time-named PNG and sends it with the description.
     */
    public class SingleImageHolder extends CommonView {
        public Bitmap mBitmap;
        public String tvDescription;
        private RelativeLayout squaredFrameLayout;
        private ImageView imgFeed;

        public SingleImageHolder(View view) {
            super(view);
            squaredFrameLayout = view.findViewById(R.id.squaredFrameLayout);
            imgFeed = view.findViewById(R.id.imgFeed);
            ivShare = view.findViewById(R.id.imgFeedShare);
            imgFeed.setMinimumHeight(300);
            ImageZoomHelper.setViewZoomable(imgFeed);
            imgFeed.setMaxHeight(Util.getDisplayWidth(context));
        }

        void bindView(final Context context, int index) {
            try {
                final FeedListRowDao dao = feedList.get(index);
                final MediaDao meadia = dao.mediaList.get(0);
                final String fileName = meadia.mediaName;
                String fileUrl = "";
                tvDescription = dao.description;
                File imgFile = null;
                if (dao.isLocal) {
                    imgFile = new File(meadia.mediaPath);
                } else {
                    if (URLUtil.isValidUrl(fileName)) {
                        fileUrl = fileName;
                    } else {
                        fileUrl = Config.getImageUrl() + fileName;
                    }
                }
                try {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_feed_loder);
                    options.error(R.mipmap.ic_feed_loder);
                    // A local file that no longer exists is skipped silently, so the image view
                    // keeps whatever it showed before.
                    if (imgFile != null) {
                        if (imgFile.exists()) {
                            Picasso.with(context).load(imgFile).into(imgFeed);
                        }
                    } else {
                        Picasso.with(context).load(fileUrl).into(imgFeed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bindCommonData(dao);
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                long time = System.currentTimeMillis();
                                // Shares exactly what is on screen: if the image hasn't loaded
                                // yet, the drawable is missing, the resulting exception is caught
                                // below, and nothing is shared.
                                mBitmap = ((BitmapDrawable) imgFeed.getDrawable()).getBitmap();
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + time + ".png";
                                File file = new File(path);
                                file.exists();
                                try {
                                    OutputStream stream = new FileOutputStream(file);
                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    stream.flush();
                                    stream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String fileName = file.getPath();
                                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "@MediNest");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                sendIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(sendIntent, "via MediNest"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one file in the background and then shares it as a video. onPreExecute shows a
     * progress dialog, doInBackground writes the stream to a fixed folder in external storage
     * under the given name and returns its path or null, and onPostExecute dismisses the dialog
     * and either shows a toast or calls sendVideo. The description given here becomes the shared
     * text.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String fileName;
        String description;

        DownloadFileFromURL(String fileName, String description) {
            this.fileName = fileName;
            this.description = description;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Util.showProDialog(context);

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                File baseDir = new File(Environment.getExternalStorageDirectory().toString() +
                        "/" + "Medinest");
                File outFile = new File(baseDir, fileName);
                // Rejects names that would leave the base folder once resolved: a fileName of
                // "../x" resolves outside it, so the IOException is logged below, null is returned
                // and the user sees the error toast instead of a file being written elsewhere.
                if (!outFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                // The first connection supplies only the content length; the bytes themselves come
                // from a second request opened by url.openStream().
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                // Reads through an 8 KB buffered stream and copies in 1 KB chunks.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = null;
                try {
                    output = new FileOutputStream(outFile);
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Progress is total*100/length in long arithmetic: 512000 of 2048000 bytes
                        // gives 25.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                } finally {
                    if (output != null) {
                        output.close();
                    }
                    input.close();
                }
                return outFile.getPath();
            } catch (Exception e) {
                // Any failure, including the name check above, ends here and the task reports
                // null.
                Log.e("Error: ", "Download failed", e);
            }

            return null;
        }

        protected void publishDownloadProgress(String... progress) {

        }

        /**
         * Runs on the main thread after the download. The dialog is dismissed first, so it closes
         * on failure too; null means the download failed and only a toast appears. On success the
         * file is shared from a path rebuilt from the storage root, a fixed folder name and
         * fileName.
         */
        protected void sendDownloadedVideo(String file_url) {
            try {
                Util.dimissProDialog();
                if (file_url == null) {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = Environment.getExternalStorageDirectory().toString() + "/MediNest/" + fileName;
                File file = new File(path);
                sendVideo(file, description);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            publishDownloadProgress(progress);
        }

        @Override
        protected void onPostExecute(String file_url) {
            sendDownloadedVideo(file_url);
        }

    }

    /**
     * Base holder for every post layout. It finds the views the layouts share and, through
     * bindCommonData, fills the header, counters, description, comment preview and action icons.
     * Some views are absent in some layouts, so ivShare, txtFeedLearnMore, imgIsRePosted and
     * feedParameterDetails are null-checked before use.
     */
    class CommonView extends RecyclerView.ViewHolder {
        public RelativeLayout rlNewsFeedBottom;
        public LinearLayout llStar;
        public TextView txtNfHeart;
        public TextView txtNfComment;
        public TextView txtNfGauge;
        public TextView txtNfView;
        public TextView txtNfDescription;
        public TextView txtTeamName;
        public TextView txtPostedBy;
        public TextView txtNfStar;
        public TextView txtFeedLearnMore;
        public LinearLayout llShareAndDelete;
        public LinearLayout llNfUserHeader;
        public LinearLayout llNfHeart;
        public LinearLayout llNfComment;
        public LinearLayout llCommentList;
        public ImageView imgNfHeart;
        public LinearLayout llAddComment;
        public ImageView imgFeedUser;
        public CircleImageView imgUserImg;
        public ImageView imgFeedCategory;
        public ImageView imgFeedStar;
        public ImageView imgFeedDelete;
        public ImageView imgFeedBroadcast;
        public ImageView imgFeedPrivate;
        public ImageView imgIsRePosted;
        public ImageView imgChat;

        public LinearLayout llCredits;
        public RelativeLayout llGpsLocation;
        public TextView txtLocation;
        public LinearLayout llLocation;
        public TextView txtFeedDatTime;
        public ImageView imgNounVerified;
        /**
         * Assigned by each subclass constructor, not here; bindCommonData only touches it when it
         * is non-null.
         */
        public ImageView ivShare;
        public FeedCategoryDetails feedParameterDetails;

        /**
         * The dialog last shown by showConfirmDialog, kept so that a new one closes the old one
         * first.
         */
        public AlertDialog alertDialog;

        public CommonView(View view) {
            super(view);
            rlNewsFeedBottom = view.findViewById(R.id.rlNewsFeedBottom);
            txtNfHeart = view.findViewById(R.id.txtNfHeart);
            txtNfComment = view.findViewById(R.id.txtNfComment);
            txtNfGauge = view.findViewById(R.id.txtNfGauge);
            txtNfView = view.findViewById(R.id.txtNfView);
            txtNfDescription = view.findViewById(R.id.txtNfDescription);
            txtTeamName = view.findViewById(R.id.txtTeamName);
            txtPostedBy = view.findViewById(R.id.txtPostedBy);
            txtNfStar = view.findViewById(R.id.txtNfStar);
            txtFeedLearnMore = view.findViewById(R.id.txtFeedLearnMore);
            llShareAndDelete = view.findViewById(R.id.llShareAndDelete);
            llNfComment = view.findViewById(R.id.llNfComment);
            llNfHeart = view.findViewById(R.id.llNfHeart);
            llNfUserHeader = view.findViewById(R.id.llNfUserHeader);
            llStar = view.findViewById(R.id.llStar);
            llAddComment = view.findViewById(R.id.llAddComment);
            llCommentList = view.findViewById(R.id.llCommentList);
            llCredits = view.findViewById(R.id.llCredits);
            llGpsLocation = view.findViewById(R.id.llGpsLocation);
            txtLocation = view.findViewById(R.id.txtLocation);
            llLocation = view.findViewById(R.id.llLocation);
            txtFeedDatTime = view.findViewById(R.id.txtFeedDatTime);
            imgNounVerified = view.findViewById(R.id.imgNounVerified);
            imgNfHeart = view.findViewById(R.id.imgNfHeart);
            imgFeedDelete = view.findViewById(R.id.imgFeedDelete);
            imgFeedCategory = view.findViewById(R.id.imgFeedCategory);
            imgFeedStar = view.findViewById(R.id.imgFeedStar);
            imgFeedUser = view.findViewById(R.id.imgFeedUser);
            imgUserImg = view.findViewById(R.id.imgUserImg);
            imgFeedBroadcast = view.findViewById(R.id.imgFeedBroadcast);
            imgFeedPrivate = view.findViewById(R.id.imgFeedPrivate);
            imgIsRePosted = view.findViewById(R.id.imgIsRePosted);
            imgChat = view.findViewById(R.id.imgChat);
            feedParameterDetails = view.findViewById(R.id.feedParameterDetails);
            // Links in the description are set up once here and again after each bind writes new
            // text into it.
            TextUtility.showLinkInText(context, txtNfDescription);
        }

        /**
         * The broadcast icon shows for any party role other than the string "1" and opens
         * BrodcastFeedDialogue for this post; the repost badge, where the layout has one, follows
         * isReposted. Both are reset to hidden first so a rebound holder drops the previous post's
         * state.
         */
        private void broadCastFeed(final FeedListRowDao feedRawDao) {
            try {
                imgFeedBroadcast.setVisibility(View.GONE);
                if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                    imgFeedBroadcast.setVisibility(View.VISIBLE);
                }
                if (imgIsRePosted != null) {
                    imgIsRePosted.setVisibility(View.GONE);
                    if (feedRawDao.isReposted)
                        imgIsRePosted.setVisibility(View.VISIBLE);
                }
                imgFeedBroadcast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrodcastFeedDialogue brodcastFeedDialogue = new BrodcastFeedDialogue(NewsFeedRvAdapter.this.context, feedRawDao);
                        brodcastFeedDialogue.show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the chat icon when Util.isNewsFeedChatAllowedOrNot allows it for this post;
         * tapping opens a one-to-one chat with the post's owner unless low-network mode blocks it.
         */
        private void chatFunctionality(final FeedListRowDao feedRawDao) {
            imgChat.setVisibility(View.GONE);
            if (Util.isNewsFeedChatAllowedOrNot(feedRawDao)) {
                imgChat.setVisibility(View.VISIBLE);
            }
            imgChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                        Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                    } else {
                        List<String> userIds = new ArrayList<>();
                        userIds.add(feedRawDao.ownerId);
                        createOneTOOneChat(userIds, true);
                    }
                }
            });
        }

        /**
         * Creates a SendBird group channel with the given users and opens GroupChatActivity on it.
         * With isDistinct true, SendBird returns the existing channel for the same members instead
         * of creating another. The bundled user icon is saved to a file and used as the channel
         * cover; the channel name is empty.
         */
        private void createOneTOOneChat(List<String> userIds, boolean isDistinct) {
            Util.showProDialog(context);
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_icon);
            File file = Utils.saveBitmap(image, "userImage.png");
            // The channel request is sent only if the cover file was written.
            if (file.exists()) {
                GroupChannel.createChannelWithUserIds(
                        userIds, isDistinct, "", file, null,
                        null, new GroupChannel.GroupChannelCreateHandler() {
                            @Override
                            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                                Util.dimissProDialog();
                                // An error from SendBird just closes the progress dialog; nothing
                                // is opened and nothing is shown to the user.
                                if (e != null) {
                                    return;
                                }
                                String groupChannelUrl = groupChannel.getUrl();
                                Intent intent = new Intent(context, GroupChatActivity.class);
                                intent.putExtra("groupChannelUrl", groupChannelUrl);
                                context.startActivity(intent);
                            }
                        });
            }
        }

        /**
         * Shows the parameter panel only when the layout has one and the post carries parameter
         * data; it is hidden first so a rebound holder doesn't keep another post's values.
         */
        private void displayFeedDetails(FeedListRowDao feedRowDao) {
            try {
                if (feedParameterDetails == null)
                    return;
                feedParameterDetails.setVisibility(View.GONE);
                if (feedParameterDetails != null && feedRowDao.parameter != null) {
                    feedParameterDetails.setVisibility(View.VISIBLE);
                    feedParameterDetails.displayParameterData(feedRowDao.parameter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Inflates a standalone TextView for one line of the comment preview, with blue link
         * colour and web-URL linkification. It returns null if inflation fails, and the callers
         * then fail on their first use of it, which bindCommonData's catch absorbs.
         */
        private TextView getTextView() {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                TextView textView = (TextView) inflater.inflate(R.layout.item_textview_row, null);
                int commentColor = context.getResources().getColor(R.color.blue);
                textView.setLinkTextColor(commentColor);
                Linkify.addLinks(textView, Linkify.WEB_URLS);
                return textView;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Shows the first media item's location and date when the geo-tag setting is on and the
         * post has media; both parts are hidden first. MultipleFileHolder redoes this per page
         * through bindLocation.
         */
        private void gpsLocation(final FeedListRowDao feedRawDao) {
            try {
                llLocation.setVisibility(View.GONE);
                txtFeedDatTime.setVisibility(View.GONE);
                if (Config.getIsGeoTagVisible() && feedRawDao.mediaList.size() > 0) {
                    MediaDao mediaDao = feedRawDao.mediaList.get(0);
                    if (mediaDao.location != null) {
                        txtLocation.setText(mediaDao.location);
                        llLocation.setVisibility(View.VISIBLE);
                    }
                    if (mediaDao.createdAt != null) {
                        String outputFormat = "EEE, d MMM hh:mm a";
                        String date = DateTimeUtility.setFormat("yyyy-MM-dd HH:mm:ss.SSS", outputFormat, mediaDao.createdAt);
                        txtFeedDatTime.setText(date);
                        txtFeedDatTime.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Private posts hide the comment list, share and delete row, add-comment, private toggle
         * and like button; public posts get them back. The toggle also needs the star feature on
         * and a poster role of "Member". Confirming it marks the row private, refreshes the whole
         * list and asks the host activity to change the post on the server side.
         */
        private void newsFeedPrivateUpload(final FeedListRowDao feedRawDao) {
            try {
                llCommentList.setVisibility(View.VISIBLE);
                llShareAndDelete.setVisibility(View.VISIBLE);
                imgFeedPrivate.setVisibility(View.VISIBLE);
                llNfHeart.setVisibility(View.VISIBLE);
                if (feedRawDao.isPrivateFeed) {
                    llCommentList.setVisibility(View.GONE);
                    llShareAndDelete.setVisibility(View.GONE);
                    llAddComment.setVisibility(View.GONE);
                    imgFeedPrivate.setVisibility(View.GONE);
                    llNfHeart.setVisibility(View.GONE);
                }
                if (!Config.isFeedStarOn() || !"Member".equalsIgnoreCase(feedRawDao.partyRole)) {
                    imgFeedPrivate.setVisibility(View.GONE);
                }
                imgFeedPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg = context.getString(R.string.alert_private_feed);
                        new CommonDialogBoxWithOkCancel(context, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is changed and redrawn before the host is told, so the
                                // card hides its controls at once whatever the host does next.
                                feedRawDao.isPrivateFeed = true;
                                notifyDataSetChanged();
                                if (context instanceof NewsFeedsListActivity) {
                                    ((NewsFeedsListActivity) context).changePublicPostToPrivate(feedRawDao);
                                } else if (context instanceof NewsFeedDetailsActivity) {
                                    ((NewsFeedDetailsActivity) context).changePublicPostToPrivate(feedRawDao);
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the comment screen with the feed id and description, unless offline assignment is
         * on. From the list activity it is started for a result with request code 101 so that
         * activity can react when the screen closes; other hosts just start it.
         */
        private void startCommentScreen(final FeedListRowDao feedRawDao) {
            try {
                if (!Config.isOfflineAssign()) {
                    Intent intent = new Intent(context, NewsFeedCommentActivity.class);
                    intent.putExtra("feedId", feedRawDao.feedId);
                    intent.putExtra("post_Disc", feedRawDao.description);
                    if (context instanceof NewsFeedsListActivity) {
                        ((NewsFeedsListActivity) context).startActivityForResult(intent, 101);
                    } else {
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Fills the parts every layout shares and wires their handlers, in order: parameters,
         * verification badge, viewed tracking, counters, share and delete visibility, description
         * with its "more" link, poster and team, comment controls and preview, like, comment,
         * profile and learn-more, delete, stars, then privacy, broadcast, chat and location. Each
         * visibility is reset before it is set, so a holder bound again shows only the new post's
         * state. Any exception stops the rest of the bind and is only printed.
         */
        public void bindCommonData(final FeedListRowDao feedRaw) {
            try {
                // Cleared first so a failure later in the description block leaves an empty line
                // instead of the previous post's text.
                txtNfDescription.setText("");
                displayFeedDetails(feedRaw);
                imgUserImg.setVisibility(View.GONE);
                if (feedRaw.isInfluencer) {
                    imgNounVerified.setVisibility(View.VISIBLE);
                } else {
                    imgNounVerified.setVisibility(View.GONE);
                }
                // Records the post for view tracking when it is unviewed and not the current
                // user's own; the set in viewPost keeps one entry per post.
                if (!feedRaw.viewed) {
                    if (!Util.getUserId().equals(feedRaw.ownerId)) {
                        viewPost.add(String.valueOf(feedRaw.feedId));
                    }
                }
                txtNfView.setText(String.valueOf(feedRaw.views));
                // Share shows only on the current user's own, unmoderated posts; every holder
                // still wires a share listener, which stays unreachable while the button is
                // hidden.
                if (ivShare != null) {
                    ivShare.setVisibility(View.GONE);
                    if (!feedRaw.isModeratedFeed) {
                        if (Util.getUserId().equals(feedRaw.ownerId)) {
                            ivShare.setVisibility(View.VISIBLE);
                        }
                    }
                }
                llNfUserHeader.setVisibility(View.VISIBLE);
                // The details screen shows its own header, so the poster row is hidden there.
                if (context instanceof NewsFeedDetailsActivity) {
                    llNfUserHeader.setVisibility(View.GONE);
                }
                if (txtFeedLearnMore != null) {
                    txtFeedLearnMore.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(feedRaw.externalLink)) {
                        txtFeedLearnMore.setVisibility(View.VISIBLE);
                    }
                }
                // Each counter is shown only above zero; at zero the number is hidden instead of
                // displaying "0".
                if (feedRaw.likes > 0) {
                    txtNfHeart.setText(String.valueOf(feedRaw.likes));
                    txtNfHeart.setVisibility(View.VISIBLE);
                } else {
                    txtNfHeart.setVisibility(View.GONE);
                }
                if (feedRaw.comments > 0) {
                    txtNfComment.setText(String.valueOf(feedRaw.comments));
                    txtNfComment.setVisibility(View.VISIBLE);
                } else {
                    txtNfComment.setVisibility(View.GONE);
                }
                if (feedRaw.feedScore > 0) {
                    txtNfGauge.setText(CalculationUtility.format(feedRaw.feedScore) + " " +
                            Util.initText(context.getString(R.string.point_scored)));
                    txtNfGauge.setVisibility(View.VISIBLE);
                } else {
                    txtNfGauge.setVisibility(View.GONE);
                }
                llCredits.setVisibility(View.GONE);
                if (feedRaw.views > 0) {
                    txtNfView.setText(String.valueOf(feedRaw.views));
                    txtNfView.setVisibility(View.VISIBLE);
                } else {
                    txtNfView.setVisibility(View.GONE);
                }

                try {
                    // The description is passed through Util.initText, Java unescaping and HTML
                    // parsing, then flattened to plain text. Above 250 characters it is cut to its
                    // first 150 and the dot_more string is appended; for a 300-character text that
                    // gives 150 characters plus that string. Text of 250 characters or fewer is
                    // shown in full, with HTML formatting.
                    CharSequence description = Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(feedRaw.description))).toString();
                    if (description.length() > 250) {
                        String moreString = context.getString(R.string.dot_more);
                        description = description.subSequence(0, 150) + moreString;
                        SpannableString spannableString = new SpannableString(description);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                System.out.println("");
                                // Tapping the tail replaces the cut text with the full
                                // description, HTML formatting included.
                                txtNfDescription.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(feedRaw.description))));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                int color = context.getResources().getColor(R.color.grey_light);
                                ds.setColor(color);
                            }
                        };
                        // The clickable span covers the last seven characters of the combined
                        // text, which is the tail of the dot_more string when that string is at
                        // least seven characters long.
                        spannableString.setSpan(clickableSpan, description.length() - 7, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtNfDescription.setText(spannableString);
                        // LinkMovementMethod is what makes the ClickableSpan respond to taps.
                        txtNfDescription.setMovementMethod(LinkMovementMethod.getInstance());

                    } else {
                        txtNfDescription.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(feedRaw.description))));
                    }
                    TextUtility.showLinkInText(context, txtNfDescription);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtPostedBy.setText(Util.allFirstLaterCaps(feedRaw.postedBy));
                // The team name is shown only for posts whose poster role is "Member"; other posts
                // get whatever Util.allFirstLaterCaps returns for an empty string.
                if (feedRaw.partyRole != null && "Member".equalsIgnoreCase(feedRaw.partyRole)) {
                    txtTeamName.setText(Util.allFirstLaterCaps(feedRaw.teamName));
                } else {
                    txtTeamName.setText(Util.allFirstLaterCaps(""));
                }
                llNfComment.setVisibility(View.VISIBLE);
                llAddComment.setVisibility(View.VISIBLE);
                // When comments are turned off or the post is private, add-comment is hidden; the
                // comment button is also hidden if there are no comments or the post is private.
                // With comments off, three comments and a public post, the button stays so
                // existing comments can be read, while add-comment disappears.
                if (!Config.isCommentsAllowed() || feedRaw.isPrivateFeed) {
                    if (feedRaw.comments <= 0 || feedRaw.isPrivateFeed) {
                        llNfComment.setVisibility(View.GONE);
                    }
                    llAddComment.setVisibility(View.GONE);
                }
                // Old preview lines are removed before new ones are added, since the preview is
                // built from scratch on every bind.
                llCommentList.removeAllViews();
                if (feedRaw.commentList != null && feedRaw.commentList.size() > 0) {
                    String commentData = "";
                    // Builds one HTML string with a bold capitalised name, the unescaped comment
                    // text and a line break per comment, in list order.
                    for (CommentRawDao row : feedRaw.commentList) {
                        String commentText = Util.initText(StringEscapeUtils.unescapeJava(row.comment));
                        commentData = commentData + "<b>" + Util.allFirstLaterCaps(row.commentedBy) + "</b>" + " " + commentText + "<br/>";
                    }
                    llCommentList.setVisibility(View.GONE);
                    boolean isCommentShowing = false;
                    if (!TextUtils.isEmpty(commentData)) {
                        llCommentList.setVisibility(View.VISIBLE);
                        // The 200-character limit counts the HTML markup too. Longer previews are
                        // cut to 200 characters plus "..." and followed by a "view all" line
                        // showing the total comment count; shorter ones are shown whole in a
                        // single line.
                        if (commentData.length() > 200) {
                            TextView txtComment = getTextView();
                            TextView txtViewAll = getTextView();
                            txtComment.setText(Html.fromHtml(commentData.substring(0, 200).trim() + "..."));
                            txtViewAll.setText(String.format(context.getResources().getString(R.string.view_all_comments), String.valueOf(feedRaw.comments)));
                            txtViewAll.setTextColor(context.getResources().getColor(R.color.light_grey_text));
                            txtViewAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                        Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                                    } else {
                                        startCommentScreen(feedRaw);
                                    }
                                }
                            });
                            txtComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startCommentScreen(feedRaw);
                                }
                            });
                            llCommentList.addView(txtComment);
                            llCommentList.addView(txtViewAll);
                            isCommentShowing = true;
                        } else {
                            TextView txtComment = getTextView();
                            txtComment.setText(Html.fromHtml(commentData));
                            txtComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startCommentScreen(feedRaw);
                                }
                            });
                            llCommentList.addView(txtComment);
                        }
                    }
                    // When fewer comments are loaded than the post's total and no "view all" line
                    // was added yet, one is added: 2 loaded of 5 total in a short preview gets the
                    // full preview plus a "view all (5)" style line.
                    if (feedRaw.commentList != null) {
                        if (feedRaw.commentList.size() < feedRaw.comments) {
                            if (!isCommentShowing) {
                                TextView txtViewAll = getTextView();
                                txtViewAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                                        } else {
                                            startCommentScreen(feedRaw);
                                        }
                                    }
                                });
                                txtViewAll.setText(String.format(context.getResources().getString(R.string.view_all_comments), String.valueOf(feedRaw.comments)));
                                txtViewAll.setTextColor(context.getResources().getColor(R.color.light_grey_text));
                                llCommentList.addView(txtViewAll);
                            }
                        }
                    }
                }
                if (feedRaw.liked) {
                    imgNfHeart.setImageResource(R.mipmap.ic_heart_select);
                } else {
                    imgNfHeart.setImageResource(R.mipmap.ic_heart);
                }
                // Likes are taken only for other users' posts that are not yet liked, only outside
                // offline assignment, and only inside the two feed activities. The score text is
                // updated at once to feedScore + 1, the heart turns filled, liked is set and the
                // host's likeFeed is called; feedScore itself and the likes count are left
                // unchanged.
                llNfHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!Util.getUserId().equals(feedRaw.ownerId)) {
                                if (!feedRaw.liked) {
                                    if (!Config.isOfflineAssign()) {
                                        if (context instanceof NewsFeedsListActivity || context instanceof NewsFeedDetailsActivity) {
                                            if (!feedRaw.liked) {
                                                txtNfGauge.setText(CalculationUtility.format(feedRaw.feedScore + 1) + " "
                                                        + Util.initText(context.getString(R.string.point_scored)));
                                                feedRaw.liked = true;
                                                if (context instanceof NewsFeedsListActivity) {
                                                    ((NewsFeedsListActivity) context).likeFeed(feedRaw.feedId);
                                                } else if (context instanceof NewsFeedDetailsActivity) {
                                                    ((NewsFeedDetailsActivity) context).likeFeed(feedRaw.feedId);
                                                }
                                                imgNfHeart.setImageResource(R.mipmap.ic_heart_select);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                });
                llNfComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            startCommentScreen(feedRaw);
                        }
                    }
                });
                llAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            startCommentScreen(feedRaw);
                        }
                    }
                });
                // The avatar was hidden at the start of the bind and is shown only when the post
                // has an image URL.
                if (!TextUtils.isEmpty(feedRaw.userImage)) {
                    imgUserImg.setVisibility(View.VISIBLE);
                    imgUserImg.loadUrl(feedRaw.userImage);
                }
                // Opens the poster's own post list, passing id, name, image and influencer flag.
                llNfUserHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewsFeedMyPostActivity.class);
                        intent.putExtra("userId", feedRaw.ownerId);
                        intent.putExtra("userBName", feedRaw.postedBy);
                        intent.putExtra("imageUrl", feedRaw.userImage);
                        intent.putExtra("isInfluencer", feedRaw.isInfluencer);
                        context.startActivity(intent);
                    }
                });

                try {
                    if (txtFeedLearnMore != null) {
                        txtFeedLearnMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (txtFeedLearnMore != null) {
                                    Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                                    intent.putExtra("fileName", feedRaw.externalLink);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Delete shows on unmoderated posts that belong to the current user or when the
                // user is a manager or associate.
                imgFeedDelete.setVisibility(View.GONE);
                if (!feedRaw.isModeratedFeed) {
                    if (Util.getUserId().equals(feedRaw.ownerId) || Util.isManagerOrAssociate()) {
                        imgFeedDelete.setVisibility(View.VISIBLE);
                    }
                }
                imgFeedDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            // Users whose party role is "1" get a plain confirm dialog; others get
                            // DeleteFeedDialogue, whose callback does the removal. Both paths
                            // remove the post from the shared list, tell the host activity, then
                            // refresh. In any other host the handler returns before touching the
                            // list.
                            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                                String msg = context.getString(R.string.are_you_sure_you_want_to_delete_this_post);
                                new CommonDialogBoxWithOkCancel(context, msg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (context instanceof NewsFeedsListActivity) {
                                            // The index is read before removal so the list
                                            // activity learns where the post used to be.
                                            int feedIndex = feedList.indexOf(feedRaw);
                                            feedList.remove(feedRaw);
                                            ((NewsFeedsListActivity) context).deleteFeed(feedRaw, feedIndex);
                                        } else if (context instanceof NewsFeedDetailsActivity) {
                                            feedList.remove(feedRaw);
                                            ((NewsFeedDetailsActivity) context).deleteFeed(feedRaw);
                                        } else {
                                            return;
                                        }
                                        notifyDataSetChanged();
                                    }
                                }).show();
                            } else {
                                DeleteFeedDialogue deleteFeedDialogue = new DeleteFeedDialogue(context, feedRaw);
                                deleteFeedDialogue.show();
                                deleteFeedDialogue.setCallBack(new CallBack() {
                                    @Override
                                    public void callBack(int reuest, Object object) {
                                        if (context instanceof NewsFeedsListActivity) {
                                            int feedIndex = feedList.indexOf(feedRaw);
                                            feedList.remove(feedRaw);
                                            ((NewsFeedsListActivity) context).deleteFeed(feedRaw, feedIndex);
                                        } else if (context instanceof NewsFeedDetailsActivity) {
                                            feedList.remove(feedRaw);
                                            ((NewsFeedDetailsActivity) context).deleteFeed(feedRaw);
                                        } else {
                                            return;
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }

                    }
                });
                // Stars show only on "Member" posts. With the feature on the row is visible, an
                // own post hides it, and a positive star count shows it again with the formatted
                // count: an own Member post with 4 stars still displays "4".
                llStar.setVisibility(View.GONE);
                if ("Member".equalsIgnoreCase(feedRaw.partyRole)) {
                    if (Config.isFeedStarOn()) {
                        llStar.setVisibility(View.VISIBLE);
                    }
                    if (feedRaw.ownerId.equalsIgnoreCase(Util.getUserId())) {
                        llStar.setVisibility(View.GONE);
                    }
                    if (feedRaw.stars > 0) {
                        txtNfStar.setText(CalculationUtility.format(feedRaw.stars));
                        llStar.setVisibility(View.VISIBLE);
                    } else {
                        txtNfStar.setText("");
                    }
                }

                if (!feedRaw.starred) {
                    imgFeedStar.setImageResource(R.mipmap.ic_star);
                } else {
                    imgFeedStar.setImageResource(R.mipmap.ic_star_yellow);
                }
                // The old listener is cleared first, and a new one is set only for posts not yet
                // starred, so a starred post's star icon doesn't react.
                imgFeedStar.setOnClickListener(null);
                if (!feedRaw.starred) {
                    imgFeedStar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                // Starring needs the feature on, the post not yet starred, someone
                                // else's post, and no offline assignment; the dialog then asks for
                                // a value, an optional comment and a notify flag.
                                if (Config.isFeedStarOn() && !feedRaw.starred && !Util.getUserId().equals(feedRaw.ownerId)) {
                                    if (!Config.isOfflineAssign()) {
                                        ConfigureStarValueDialog configureStarValueDialog = new ConfigureStarValueDialog(context, new ConfigureStarValueDialog.CallBack() {
                                            @Override
                                            public void callBack(String starValue, String comment, boolean notifyUsers) {
                                                // The checks are repeated because the settings or
                                                // the post may have changed while the dialog was
                                                // open.
                                                if (Config.isFeedStarOn()) {
                                                    if (!Util.getUserId().equals(feedRaw.ownerId)) {
                                                        if (!feedRaw.starred) {
                                                            feedRaw.starred = true;
                                                            // The chosen value is added to both the star count
                                                            // and the score: 3 stars and a score of 10 with a
                                                            // value of "5" become 8 stars and 15. starValue must
                                                            // be a whole number for Long.parseLong.
                                                            feedRaw.stars = feedRaw.stars + Long.parseLong(starValue.toString());
                                                            feedRaw.feedScore = feedRaw.feedScore + Long.parseLong(starValue.toString());
                                                            // A non-empty comment is added to the local comment
                                                            // list under the current user's first and last name,
                                                            // so the preview shows it after the refresh without
                                                            // a reload.
                                                            if (!TextUtils.isEmpty(comment)) {
                                                                CommentRawDao commentRawDao = new CommentRawDao();
                                                                commentRawDao.comment = comment;
                                                                commentRawDao.commentedBy = Config.getUserFirstName();
                                                                if (!TextUtils.isEmpty(Config.getUserLstName())) {
                                                                    commentRawDao.commentedBy = commentRawDao.commentedBy + " " + Config.getUserLstName();
                                                                }
                                                                if (feedRaw.commentList == null) {
                                                                    feedRaw.commentList = new ArrayList<>();
                                                                }
                                                                feedRaw.commentList.add(commentRawDao);
                                                            }
                                                            txtNfStar.setText(CalculationUtility.format(feedRaw.stars));
                                                            txtNfGauge.setText(CalculationUtility.format(feedRaw.feedScore) + " "
                                                                    + Util.initText(context.getString(R.string.point_scored)));
                                                            // The host activity is told the feed id, value,
                                                            // comment and notify flag; the counters on screen
                                                            // have already been updated above.
                                                            if (context instanceof NewsFeedsListActivity) {
                                                                ((NewsFeedsListActivity) context).setStarFeedList(feedRaw.feedId, starValue, comment, notifyUsers);
                                                            } else if (context instanceof NewsFeedDetailsActivity) {
                                                                ((NewsFeedDetailsActivity) context).setStarFeedList(feedRaw.feedId, starValue, comment, notifyUsers);
                                                            }
                                                            NewsFeedRvAdapter.this.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        configureStarValueDialog.show();
                                    }
                                }
                            }
                        }
                    });
                }

                // These run last and can override visibility set earlier; for example,
                // newsFeedPrivateUpload shows llCommentList for every public post, even one whose
                // comment preview came out empty.
                newsFeedPrivateUpload(feedRaw);
                broadCastFeed(feedRaw);
                chatFunctionality(feedRaw);
                gpsLocation(feedRaw);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows a non-cancelable dialog titled with the app name and returns it. The given
         * listener goes on the negative button, which is labelled OK; the positive button is
         * labelled Cancel and just dismisses. A null listener is replaced by one that cancels the
         * dialog and clears alertDialog, and a null message by the generic error text.
         */
        public AlertDialog showConfirmDialog(DialogInterface.OnClickListener onClickListener, String errorMsg) {
            try {
                // Any dialog still showing from an earlier call is closed first, so only one is on
                // screen at a time.
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsFeedRvAdapter.this.context);
                builder.setTitle(R.string.app_name);
                if (onClickListener == null) {
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            alertDialog = null;
                        }
                    };
                }
                builder.setNegativeButton(NewsFeedRvAdapter.this.context.getString(R.string.ok), onClickListener);
                builder.setPositiveButton(NewsFeedRvAdapter.this.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (errorMsg == null) {
                    errorMsg = NewsFeedRvAdapter.this.context.getString(R.string.something_went_wrong);
                }
                builder.setMessage(errorMsg);

                alertDialog = builder.create();
                alertDialog.show();
                // Applied after show(): once the dialog is up, back presses and outside taps no
                // longer dismiss it.
                alertDialog.setCancelable(false);
                // getButton returns null until the dialog is shown, which is why the buttons are
                // coloured only after show(); the colour is resolved against Env.currentActivity
                // rather than the adapter's context.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat
                        .getColor(Env.currentActivity, R.color.black));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat
                        .getColor(Env.currentActivity, R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On an exception this returns whatever alertDialog held before, which may be the
            // previous dialog or null.
            return alertDialog;
        }

    }

}
