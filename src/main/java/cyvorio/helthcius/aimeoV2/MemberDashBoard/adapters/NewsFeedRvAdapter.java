/*
 * Binds a mixed list of feed posts and parameter rows to a RecyclerView. getItemViewType sorts
 * each entry into a view type: FeedListRowDao posts by media count, URL and media type, and
 * AdditionalCategoryRawDao rows by data type and viewer role. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder hands the row to that holder. Every post holder
 * extends CommonView, whose bindCommonData fills the shared header, counters, comments, like,
 * star, delete and privacy controls. User actions go to the NewsFeedFragment or to a
 * NewsFeedDetailsActivity, chosen by the Context class. Deletes mutate the shared feedItems list
 * in place.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedVpMediaAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterBooleanHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterMCQHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterMedicationBooleanHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterNumberHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterPrivateHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterScaleHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterSetsHolder;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterTimerHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterVasHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.newsfeedList.NewsFeedFragment;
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
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.news_feed.CommentRawDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.dialog_box.CommonDialogBoxWithOkCancel;
import cyvorio.helthcius.dialog_box.ConfigureStarValueDialog;
import cyvorio.helthcius.newsfeeds.NewsFeedCommentActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedDetailsActivity;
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
import org.jetbrains.annotations.NotNull;

/**
 * Every holder built here is marked non-recyclable, so RecyclerView keeps it out of the shared
 * pool instead of reusing it at another position. Holders therefore set visibilities and listeners
 * per bind without a separate reset step. Each bind reads its entry from feedItems by position, so
 * the list and the positions RecyclerView passes must stay in step; the delete handlers keep that
 * by calling notifyDataSetChanged after removing.
 */
public class NewsFeedRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String DOWNLOAD_FILE_URL = "";
    /**
     * View type codes. Codes in the 1xx range mark feed posts built from FeedListRowDao, and codes
     * in the 2xx range mark parameter rows built from AdditionalCategoryRawDao. Both ranges go
     * through the same switch in onCreateViewHolder and in onBindViewHolder, so a new code must
     * not collide with any code in either range.
     */
    private static final int TYPE_SINGLE_IMAGE = 101;
    private static final int TYPE_SINGLE_VIDEO = 102;
    private static final int TYPE_MULTI_FILE = 103;
    private static final int TYPE_WEB_LINK = 104;
    private static final int TYPE_Document = 105;
    private static final int TYPE_TEXT = 106;
    private static final int TYPE_YOUTUBE = 107;
    /**
     * Chosen only for local posts whose single media type equals "Document", ignoring case; it
     * uses the local-document layout, whose icon opens the file on the device.
     */
    private static final int TYPE_LOCAL_DOCUMENT = 108;
    private static final int TYPE_NUMBER = 201;
    private static final int TYPE_BOOLEAN = 202;
    private static final int TYPE_SCALE = 203;
    private static final int TYPE_VAS = 204;
    private static final int TYPE_PROGRESS = 205;
    private static final int TYPE_SETS = 206;
    /**
     * Returned for the parameter data type "TIME" and bound by ParameterTimerHolders with the
     * timer row layout.
     */
    private static final int TYPE_ALARM = 207;
    /**
     * Shown for private parameters when the viewer's role is not "1". It is also the fallback for
     * any data type the switch does not list, and for any exception thrown during classification.
     */
    private static final int TYPE_PRIVATE = 208;
    private static final int TYPE_MCQ = 209;
    private static final int TYPE_MEDICATION_BOOLEAN = 210;
    /**
     * Holds feed ids, as strings, of posts bound while item.viewed was false and the viewer was
     * not the owner. Because it is a set, binding the same post again adds nothing new. Only
     * bindCommonData adds to it and nothing here clears it, so a caller that wants a fresh batch
     * of viewed ids must clear it itself.
     */
    public HashSet<String> viewPost = new HashSet<>();
    /**
     * Holds FeedListRowDao and AdditionalCategoryRawDao entries in display order. The constructor
     * stores the caller's list reference, so the removals in the delete handlers change the
     * caller's list as well.
     */
    ArrayList<Object> feedItems;
    int displayWidth;
    private Context context;
    /**
     * Receives like, star, delete, privacy and comment-screen calls when the host Context is
     * MemberHomeActivity. It is also passed to the YouTube player on every bind, whatever the
     * host.
     */
    private NewsFeedFragment newsFeedListFragment;

    /**
     * The Context decides where actions are routed: MemberHomeActivity sends them to the fragment,
     * and NewsFeedDetailsActivity sends them to the activity itself. For any other Context, like,
     * star and delete actions update nothing outside this adapter. omegaWebPreview casts the
     * Context to Activity to reach the UI thread, so web-link rows require an Activity Context.
     */
    public NewsFeedRvAdapter(Context context, ArrayList<Object> feedItems, NewsFeedFragment newsFeedListFragment) {
        this.context = context;
        this.feedItems = feedItems;
        this.newsFeedListFragment = newsFeedListFragment;
        this.displayWidth = Util.getDisplayWidth(context);
    }

    /**
     * The order of checks decides the type. More than one media always gives TYPE_MULTI_FILE;
     * otherwise a YouTube URL in the first media comes next, then a "text" feed type, then the
     * media type. Example: a single-media feed with feedType "text" whose media name is a YouTube
     * link becomes TYPE_YOUTUBE, not TYPE_TEXT. An empty or null mediaList makes get(0) or size()
     * throw, and that exception is caught and gives TYPE_SINGLE_IMAGE.
     */
    private int getViewTypeFeed(@NonNull FeedListRowDao item) {
        try {
            if (item.mediaList.size() > 1) {
                return TYPE_MULTI_FILE;
            }
            MediaDao media = item.mediaList.get(0);
            if (Util.isYoutubeUrl(media.mediaName))
                return TYPE_YOUTUBE;
            else if ("text".equalsIgnoreCase(item.feedType))
                return TYPE_TEXT;
            else if ("image".equals(media.mediaType))
                return TYPE_SINGLE_IMAGE;
            else if ("video".equals(media.mediaType))
                return TYPE_SINGLE_VIDEO;
            else if ("weblink".equals(media.mediaType)) {

                // A weblink is classified again by the type of its own URL, compared without
                // regard to case. A link straight to an image, video or document file is therefore
                // drawn with that media's layout, and every other link gets the preview card of
                // TYPE_WEB_LINK.
                if ("image".equalsIgnoreCase(Util.getUrlType(media.mediaName)))
                    return TYPE_SINGLE_IMAGE;
                else if ("video".equalsIgnoreCase(Util.getUrlType(media.mediaName))) {
                    return TYPE_SINGLE_VIDEO;
                } else if ("Document".equalsIgnoreCase(Util.getUrlType(media.mediaName)))
                    return TYPE_Document;
                else
                    return TYPE_WEB_LINK;
            } else if (item.isLocal) {
                // For local posts, a media type of "Document" in any letter case selects the
                // local-document layout; every other local media type falls through to the
                // single-image layout.
                if ("Document".equalsIgnoreCase(media.mediaType)) {
                    return TYPE_LOCAL_DOCUMENT;
                }
                if ("Document".equals(media.mediaType)) {
                    return TYPE_Document;
                }
                return TYPE_SINGLE_IMAGE;
            } else if ("Document".equals(media.mediaType)) {
                return TYPE_Document;
            }
            return TYPE_SINGLE_IMAGE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_SINGLE_IMAGE;
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            Object item = feedItems.get(position);
            if (item instanceof FeedListRowDao) {
                return getViewTypeFeed(((FeedListRowDao) item));
            }
            if (item instanceof AdditionalCategoryRawDao) {
                return getItemViewTypeParameter((AdditionalCategoryRawDao) item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_MULTI_FILE;
    }

    /**
     * Has a side effect on the shared entry. For a private parameter seen by any role other than
     * "1", it overwrites item.dataType with "PRIVATE", so later calls and every other reader of
     * that entry see the rewritten type. A null dataType throws inside the try and also yields
     * TYPE_PRIVATE.
     */
    public int getItemViewTypeParameter(@NonNull AdditionalCategoryRawDao item) {
        try {
            if (item.privateParameter) {
                if (!"1".equals(Config.getPartyRole())) {
                    item.dataType = "PRIVATE";
                }
            }

            // Both checks here ignore case, so category "medications" with dataType "boolean"
            // still gives TYPE_MEDICATION_BOOLEAN. The switch below is case-sensitive, so the same
            // lowercase "boolean" outside Medications matches no case and ends as TYPE_PRIVATE.
            if ("Medications".equalsIgnoreCase(item.category) && item.dataType.equalsIgnoreCase("BOOLEAN")) {
                return TYPE_MEDICATION_BOOLEAN;
            }

            switch (item.dataType) {
                case "NUMBER":
                    return TYPE_NUMBER;
                case "BOOLEAN":
                    return TYPE_BOOLEAN;
                case "SCALE":
                    return TYPE_SCALE;
                case "VAS":
                    return TYPE_VAS;
                case "SETS":
                    return TYPE_SETS;
                case "TIME":
                    return TYPE_ALARM;
                case "PROGRESS":
                    return TYPE_PROGRESS;
                case "MCQ":
                    return TYPE_MCQ;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_PRIVATE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        try {
            Object item = feedItems.get(position);

            switch (holder.getItemViewType()) {
                case TYPE_SINGLE_IMAGE:
                    SingleImageHolder singleImageHolder = (SingleImageHolder) holder;
                    singleImageHolder.bindImage(context, position);
                    break;
                case TYPE_SINGLE_VIDEO:
                    SingleVideoHolder singleVideoHolder = (SingleVideoHolder) holder;
                    singleVideoHolder.bindVideo(context, position);
                    break;
                case TYPE_MULTI_FILE:
                    MultipleFileHolder multipleFileHolder = (MultipleFileHolder) holder;
                    multipleFileHolder.bindMultipleFile(context, position);
                    break;
                case TYPE_WEB_LINK:
                    WebLinkHolder webLinkHolder = (WebLinkHolder) holder;
                    webLinkHolder.bindWebLink(context, position);
                    break;
                case TYPE_Document:
                    SingleDocumentHolder document = (SingleDocumentHolder) holder;
                    document.bindDocument(context, position);
                    break;
                case TYPE_TEXT:
                    TextImageHolder textHolder = (TextImageHolder) holder;
                    textHolder.bindTextImage(context, position);
                    break;
                case TYPE_YOUTUBE:
                    SingleYoutubeVideoHolder singleYoutubeVideoHolder = (SingleYoutubeVideoHolder) holder;
                    singleYoutubeVideoHolder.bindYoutubeVideo(context, position);
                    break;
                case TYPE_LOCAL_DOCUMENT:
                    LocalDocumentHolder localDocumentHolder = (LocalDocumentHolder) holder;
                    localDocumentHolder.bindLocalDocument(context, position);
                    break;

                case TYPE_NUMBER:
                    ParameterNumberHolders parameterNumberHolders = (ParameterNumberHolders) holder;
                    parameterNumberHolders.bind(context, (AdditionalCategoryRawDao) item);
                    break;

                case TYPE_BOOLEAN:
                    ParameterBooleanHolders booleanHolders = (ParameterBooleanHolders) holder;
                    booleanHolders.bind(context, ((AdditionalCategoryRawDao) item));
                    break;

                case TYPE_MEDICATION_BOOLEAN:
                    ParameterMedicationBooleanHolders medicationBooleanHolders = (ParameterMedicationBooleanHolders) holder;
                    medicationBooleanHolders.bind(context, ((AdditionalCategoryRawDao) item));
                    break;
                case TYPE_SCALE:
                    ParameterScaleHolders scaleHolders = (ParameterScaleHolders) holder;
                    // Scale and VAS binders receive the category as a separate argument as well as
                    // the entry that carries it.
                    scaleHolders.bind(context, ((AdditionalCategoryRawDao) item).category, ((AdditionalCategoryRawDao) item));
                    break;

                case TYPE_VAS:
                    ParameterVasHolders vasHolders = (ParameterVasHolders) holder;
                    vasHolders.bind(context, ((AdditionalCategoryRawDao) item).category, ((AdditionalCategoryRawDao) item));
                    break;

                case TYPE_SETS:
                    ParameterSetsHolder setsHolder = (ParameterSetsHolder) holder;
                    setsHolder.bind(context, ((AdditionalCategoryRawDao) item));
                    break;

                case TYPE_ALARM:
                    ParameterTimerHolders timerHolders = (ParameterTimerHolders) holder;
                    timerHolders.bind(context, ((AdditionalCategoryRawDao) item));
                    break;

                case TYPE_PRIVATE:
                    ParameterPrivateHolders privateHolders = (ParameterPrivateHolders) holder;
                    privateHolders.bind(context, ((AdditionalCategoryRawDao) item));
                    break;

                case TYPE_MCQ:
                    ParameterMCQHolders mcqHolders = (ParameterMCQHolders) holder;
                    // MCQ is the only parameter binder that also receives the adapter position.
                    mcqHolders.bind(context, position, ((AdditionalCategoryRawDao) item));
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        try {
            switch (viewType) {
                case TYPE_SINGLE_IMAGE:
                    View itemViewImage = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_image_post, viewGroup, false);
                    SingleImageHolder imageHolder = new SingleImageHolder(itemViewImage);
                    imageHolder.setIsRecyclable(false);
                    return imageHolder;
                case TYPE_SINGLE_VIDEO:
                    View itemViewSingleVideo = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_video_post, viewGroup, false);
                    SingleVideoHolder singleVideoHolder = new SingleVideoHolder(itemViewSingleVideo);
                    singleVideoHolder.setIsRecyclable(false);
                    return singleVideoHolder;
                case TYPE_MULTI_FILE:
                    View itemViewMideFIle = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_multi_file_post, viewGroup, false);
                    MultipleFileHolder multipleFileHolder = new MultipleFileHolder(itemViewMideFIle);
                    multipleFileHolder.setIsRecyclable(false);
                    return multipleFileHolder;
                case TYPE_WEB_LINK:
                    View itemViewWebLink = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_weblink, viewGroup, false);
                    // Return a new holder instance
                    WebLinkHolder webLinkHolder = new WebLinkHolder(itemViewWebLink);
                    webLinkHolder.setIsRecyclable(false);
                    return webLinkHolder;
                case TYPE_Document:
                    View itemDocument = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_document, viewGroup, false);
                    // Return a new holder instance
                    SingleDocumentHolder documentHolder = new SingleDocumentHolder(itemDocument);
                    documentHolder.setIsRecyclable(false);
                    return documentHolder;
                case TYPE_TEXT:
                    View itemText = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_text_post, viewGroup, false);
                    // Return a new holder instance
                    TextImageHolder textImageHolder = new TextImageHolder(itemText);
                    textImageHolder.setIsRecyclable(false);
                    return textImageHolder;
                case TYPE_YOUTUBE:
                    View itemYoutube = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_youtube_video, viewGroup, false);
                    // Return a new holder instance
                    SingleYoutubeVideoHolder singleYoutubeVideoHolder = new SingleYoutubeVideoHolder(itemYoutube);
                    singleYoutubeVideoHolder.setIsRecyclable(false);
                    return singleYoutubeVideoHolder;
                case TYPE_LOCAL_DOCUMENT:
                    View itemViewLocalDocument = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_local_document, viewGroup, false);
                    LocalDocumentHolder localDocumentHolder = new LocalDocumentHolder(itemViewLocalDocument);
                    localDocumentHolder.setIsRecyclable(false);
                    return localDocumentHolder;

                case TYPE_NUMBER:
                    View itemNumber = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_number, viewGroup, false);
                    ParameterNumberHolders parameterNumberHolders = new ParameterNumberHolders(this, itemNumber);
                    parameterNumberHolders.setIsRecyclable(false);
                    return parameterNumberHolders;

                case TYPE_BOOLEAN:
                    View itemBoolean = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_boolean, viewGroup, false);
                    ParameterBooleanHolders parameterBooleanHolders = new ParameterBooleanHolders(this, itemBoolean);
                    parameterBooleanHolders.setIsRecyclable(false);
                    return parameterBooleanHolders;

                case TYPE_MEDICATION_BOOLEAN:
                    View itemMedicationBoolean = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_medication_boolean, viewGroup, false);
                    ParameterMedicationBooleanHolders parameterMedicationBooleanHolders = new ParameterMedicationBooleanHolders(this, itemMedicationBoolean);
                    parameterMedicationBooleanHolders.setIsRecyclable(false);
                    return parameterMedicationBooleanHolders;

                case TYPE_SCALE:
                    View itemScale = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_scale, viewGroup, false);
                    ParameterScaleHolders parameterScaleHolders = new ParameterScaleHolders(this, itemScale);
                    parameterScaleHolders.setIsRecyclable(false);
                    return parameterScaleHolders;

                case TYPE_VAS:
                    View itemVas = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_vas, viewGroup, false);
                    ParameterVasHolders parameterVasHolders = new ParameterVasHolders(this, itemVas);
                    parameterVasHolders.setIsRecyclable(false);
                    return parameterVasHolders;

                case TYPE_SETS:
                    View itemSets = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_private, viewGroup, false);
                    ParameterSetsHolder setsHolder = new ParameterSetsHolder(itemSets);
                    setsHolder.setIsRecyclable(false);
                    return setsHolder;

                case TYPE_ALARM:
                    View itemAlarm = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_timer, viewGroup, false);
                    ParameterTimerHolders timerHolders = new ParameterTimerHolders(itemAlarm);
                    timerHolders.setIsRecyclable(false);
                    return timerHolders;

                case TYPE_PRIVATE:
                    View itemPrivate = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_private, viewGroup, false);
                    ParameterPrivateHolders privateHolders = new ParameterPrivateHolders(itemPrivate);
                    privateHolders.setIsRecyclable(false);
                    return privateHolders;

                case TYPE_MCQ:
                    View itemMCQ = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.task_row_mcq, viewGroup, false);
                    ParameterMCQHolders mcqHolders = new ParameterMCQHolders(this, itemMCQ);
                    mcqHolders.setIsRecyclable(false);
                    return mcqHolders;

                // Any view type code without its own case is drawn with an image-post holder.
                default:
                    View imageDefault = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_news_feed_image_post, viewGroup, false);
                    SingleImageHolder defImageHolder = new SingleImageHolder(imageDefault);
                    defImageHolder.setIsRecyclable(false);
                    return defImageHolder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendVideo(File savedFilePath, String description) {
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Uri contentUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), savedFilePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, description);
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "via CyvoRio"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base holder for every feed-post layout. It looks up all shared header and footer views by
     * id, and a layout without some of them leaves those fields null; that is why imgIsRePosted,
     * txtFeedLearnMore, ivShare and feedParameterDetails are null-checked before use. Each
     * subclass assigns ivShare after calling super, so ivShare is still null while this
     * constructor runs.
     */
    class CommonView extends RecyclerView.ViewHolder {
        public RelativeLayout rlNewsFeedBottom;
        public TextView txtNfHeart, txtNfComment, txtNfGauge, txtNfView, txtNfDescription, txtTeamName,
                txtPostedBy, txtNfStar;
        public TextView txtFeedLearnMore;
        public LinearLayout llShareAndDelete, llNfComment, llNfHeart, llNfUserHeader, llStar, llAddComment,
                llCommentList, llCredits;
        public RelativeLayout llGpsLocation;
        public TextView txtLocation;
        public LinearLayout llLocation;
        public TextView txtFeedDatTime;
        public ImageView imgNounVerified, imgNfHeart, imgFeedDelete, imgFeedCategory,
                imgFeedStar, imgFeedUser, imgFeedBroadcast, imgFeedPrivate, imgIsRePosted, imgChat;
        public CircleImageView imgUserImg;
        public FeedCategoryDetails feedParameterDetails;
        /**
         * The dialog most recently created by showConfirmDialog, kept so that a later call can
         * dismiss it before showing another.
         */
        public AlertDialog alertDialog;
        public ImageView ivShare;

        public CommonView(View itemView) {
            super(itemView);
            try {
                rlNewsFeedBottom = (RelativeLayout) itemView.findViewById(R.id.rlNewsFeedBottom);
                txtNfHeart = (TextView) itemView.findViewById(R.id.txtNfHeart);
                txtNfComment = (TextView) itemView.findViewById(R.id.txtNfComment);
                txtNfGauge = (TextView) itemView.findViewById(R.id.txtNfGauge);
                txtNfView = (TextView) itemView.findViewById(R.id.txtNfView);
                txtNfDescription = (TextView) itemView.findViewById(R.id.txtNfDescription);
                txtTeamName = (TextView) itemView.findViewById(R.id.txtTeamName);
                txtPostedBy = (TextView) itemView.findViewById(R.id.txtPostedBy);
                txtNfStar = (TextView) itemView.findViewById(R.id.txtNfStar);
                txtFeedLearnMore = (TextView) itemView.findViewById(R.id.txtFeedLearnMore);
                llShareAndDelete = (LinearLayout) itemView.findViewById(R.id.llShareAndDelete);
                llNfComment = (LinearLayout) itemView.findViewById(R.id.llNfComment);
                llNfHeart = (LinearLayout) itemView.findViewById(R.id.llNfHeart);
                llNfUserHeader = (LinearLayout) itemView.findViewById(R.id.llNfUserHeader);
                llStar = (LinearLayout) itemView.findViewById(R.id.llStar);
                llAddComment = (LinearLayout) itemView.findViewById(R.id.llAddComment);
                llCommentList = (LinearLayout) itemView.findViewById(R.id.llCommentList);
                llCredits = (LinearLayout) itemView.findViewById(R.id.llCredits);
                llGpsLocation = (RelativeLayout) itemView.findViewById(R.id.llGpsLocation);
                txtLocation = (TextView) itemView.findViewById(R.id.txtLocation);
                llLocation = (LinearLayout) itemView.findViewById(R.id.llLocation);
                txtFeedDatTime = (TextView) itemView.findViewById(R.id.txtFeedDatTime);
                imgNounVerified = (ImageView) itemView.findViewById(R.id.imgNounVerified);
                imgNfHeart = (ImageView) itemView.findViewById(R.id.imgNfHeart);
                imgFeedDelete = (ImageView) itemView.findViewById(R.id.imgFeedDelete);
                imgFeedCategory = (ImageView) itemView.findViewById(R.id.imgFeedCategory);
                imgFeedStar = (ImageView) itemView.findViewById(R.id.imgFeedStar);
                imgFeedUser = (ImageView) itemView.findViewById(R.id.imgFeedUser);
                imgUserImg = (CircleImageView) itemView.findViewById(R.id.imgUserImg);
                imgFeedBroadcast = (ImageView) itemView.findViewById(R.id.imgFeedBroadcast);
                imgFeedPrivate = (ImageView) itemView.findViewById(R.id.imgFeedPrivate);
                imgIsRePosted = (ImageView) itemView.findViewById(R.id.imgIsRePosted);
                imgChat = (ImageView) itemView.findViewById(R.id.imgChat);
                feedParameterDetails = itemView.findViewById(R.id.feedParameterDetails);

                // Link handling is applied once here; bindCommonData applies it again each time it
                // replaces the description text.
                TextUtility.showLinkInText(context, txtNfDescription);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Starts by hiding the broadcast button and the repost badge, then shows the button for
         * every role except "1" and the badge only for reposted items. Hiding first means a badge
         * from an earlier bind is not left showing. A click opens BrodcastFeedDialogue for this
         * item.
         */
        private void broadCastFeed(FeedListRowDao item) {
            try {

                imgFeedBroadcast.setVisibility(View.GONE);
                if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                    imgFeedBroadcast.setVisibility(View.VISIBLE);
                }

                if (imgIsRePosted != null) {
                    imgIsRePosted.setVisibility(View.GONE);
                    if (item.isReposted) {
                        imgIsRePosted.setVisibility(View.VISIBLE);
                    }
                }

                imgFeedBroadcast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrodcastFeedDialogue feedDialogue = new BrodcastFeedDialogue(context, item);
                        feedDialogue.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Util.isNewsFeedChatAllowedOrNot decides whether the chat button shows. A click starts a
         * one-to-one channel with the post owner, unless both offline-assign flags are set; in
         * that case only a toast is shown.
         */
        private void chatFunctionality(FeedListRowDao item) {
            try {
                imgChat.setVisibility(View.GONE);
                if (Util.isNewsFeedChatAllowedOrNot(item)) {
                    imgChat.setVisibility(View.VISIBLE);
                }

                imgChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            List<String> id = new ArrayList<>();
                            id.add(item.ownerId);
                            createOneTOOneChat(id, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows a progress dialog and writes the bundled user icon to a PNG with Utils.saveBitmap,
         * to serve as the channel cover. It then asks SendBird for a group channel with the given
         * user ids; with distinct set, SendBird returns the existing channel for the same members
         * instead of creating a new one. The result handler hides the dialog and opens
         * GroupChatActivity with the channel URL, or returns silently on error. Only
         * ClassCastException is caught here, so other exceptions go on to the click handler.
         */
        private void createOneTOOneChat(final List<String> userIds, final boolean distinct) {
            try {
                Util.showProDialog(context);
                final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_icon);
                final File coverImageFile = Utils.saveBitmap(bitmap, "userImage.png");

                if (coverImageFile.exists()) {
                    GroupChannel.createChannelWithUserIds(
                            userIds, distinct, "", coverImageFile, null, null,
                            new GroupChannel.GroupChannelCreateHandler() {
                                @Override
                                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                                    Util.dimissProDialog();
                                    if (e != null) {
                                        return;
                                    }


                                    String channelUrl = groupChannel.getUrl();
                                    Intent intent = new Intent(context, GroupChatActivity.class);
                                    intent.putExtra("groupChannelUrl", channelUrl);
                                    context.startActivity(intent);

                                }
                            });
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the parameter panel, then shows it and fills it only when the item carries a
         * parameter. Layouts without the panel return at the first check.
         */
        private void displayFeedDetails(FeedListRowDao item) {

            try {
                if (feedParameterDetails == null) {
                    return;
                }
                feedParameterDetails.setVisibility(View.GONE);

                if (feedParameterDetails != null && item.parameter != null) {
                    feedParameterDetails.setVisibility(View.VISIBLE);
                    feedParameterDetails.displayParameterData(item.parameter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Inflates a new, unattached TextView row for the comment list, sets its link colour to
         * blue and runs Linkify for web URLs over its current text. If inflation throws, the
         * exception is printed and null is returned.
         */
        private TextView getTextView() {
            try {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TextView txCommentView = (TextView) inflater.inflate(
                        R.layout.item_textview_row, null);

                txCommentView.setLinkTextColor((context.getResources().getColor(R.color.blue)));
                Linkify.addLinks(txCommentView, Linkify.WEB_URLS);
                return txCommentView;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Resets the comment list, the share-and-delete row, the private button and the heart to
         * visible. For a private feed it then hides all of them plus the add-comment row.
         * Confirming the dialog marks the item private in place, redraws the whole list and
         * reports the change to the fragment or the details activity.
         */
        private void newsFeedPrivateUpload(FeedListRowDao item) {

            try {
                llCommentList.setVisibility(View.VISIBLE);
                llShareAndDelete.setVisibility(View.VISIBLE);
                imgFeedPrivate.setVisibility(View.VISIBLE);
                llNfHeart.setVisibility(View.VISIBLE);
                if (item.isPrivateFeed) {
                    llCommentList.setVisibility(View.GONE);
                    llShareAndDelete.setVisibility(View.GONE);
                    llAddComment.setVisibility(View.GONE);
                    imgFeedPrivate.setVisibility(View.GONE);
                    llNfHeart.setVisibility(View.GONE);
                }

                // The private button also needs the star feature on and a post whose role is
                // "Member". Example: a public Member post with stars turned off keeps its heart
                // and comments but shows no private button.
                if (!Config.isFeedStarOn() || !"Member".equalsIgnoreCase(item.partyRole)) {
                    imgFeedPrivate.setVisibility(View.GONE);
                }

                imgFeedPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialogBoxWithOkCancel(context, context.getString(R.string.alert_private_feed), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.isPrivateFeed = true;
                                notifyDataSetChanged();
                                if (context instanceof MemberHomeActivity) {
                                    newsFeedListFragment.changePublicPostToPrivate(item);
                                } else if (context instanceof NewsFeedDetailsActivity) {
                                    ((NewsFeedDetailsActivity) context).changePublicPostToPrivate(item);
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
         * Does nothing while Config.isOfflineAssign() is true. From MemberHomeActivity the comment
         * screen is started through the fragment with request code 101, so the fragment's
         * onActivityResult gets the result. From any other host it is started as a plain activity,
         * and no result comes back.
         */
        private void startCommentScreen(FeedListRowDao feedListRowDao) {
            try {
                if (!Config.isOfflineAssign()) {
                    Intent commentIntent = new Intent(context, NewsFeedCommentActivity.class);
                    commentIntent.putExtra("feedId", feedListRowDao.feedId);
                    commentIntent.putExtra("post_Disc", feedListRowDao.description);
                    if (context instanceof MemberHomeActivity) {
                        newsFeedListFragment.startActivityForResult(commentIntent, 101);
                    } else {
                        context.startActivity(commentIntent);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides location and date, then shows each one only when geotags are visible and the media
         * has that value. createdAt is parsed with the pattern "yyyy-MM-dd HH:mm:ss.SSS" and shown
         * as short weekday, day, short month and 12-hour time. llGpsLocation is only ever made
         * visible here and never hidden, so bindMultipleFile hides it before calling.
         */
        void showLocationAndDate(MediaDao mediaDao) {

            try {
                llLocation.setVisibility(View.GONE);
                txtFeedDatTime.setVisibility(View.GONE);
                if (Config.getIsGeoTagVisible()) {
                    if (mediaDao.location != null) {
                        llGpsLocation.setVisibility(View.VISIBLE);
                        txtLocation.setText(mediaDao.location);
                        llLocation.setVisibility(View.VISIBLE);
                    }
                    if (mediaDao.createdAt != null) {
                        String date = DateTimeUtility.setFormat("yyyy-MM-dd HH:mm:ss.SSS", "EEE, d MMM hh:mm a", mediaDao.createdAt);
                        txtFeedDatTime.setText(date);
                        txtFeedDatTime.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("SetTextI18n")
        public void bindCommonData(FeedListRowDao item) {
            try {

                txtNfDescription.setText("");
                displayFeedDetails(item);

                imgFeedCategory.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.parameterCategory)) {
                    imgFeedCategory.setImageResource(Util.getCategoryIcons(context, item.parameterCategory));
                    imgFeedCategory.setVisibility(View.GONE);
                    imgFeedCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            newsFeedListFragment.getFeedsUnderManager(item.parameterCategory);
                        }
                    });
                }

                if (item.isInfluencer) {
                    imgNounVerified.setVisibility(View.VISIBLE);
                } else {
                    imgNounVerified.setVisibility(View.GONE);
                }
                // A post is recorded as newly seen at most once, because viewPost is a set, and
                // the viewer's own posts are never recorded. The current user id is the receiver
                // of equals, so a null ownerId simply fails the comparison.
                if (!item.viewed) {
                    if (!Util.getUserId().equals(item.ownerId)) {
                        viewPost.add(String.valueOf(item.feedId));
                    }
                }
                txtNfView.setText(String.valueOf(item.views));
                // Sharing is offered only on the viewer's own posts that are not moderated.
                // Layouts without a share button skip this block.
                if (ivShare != null) {
                    ivShare.setVisibility(View.GONE);
                    if (!item.isModeratedFeed) {
                        if (Util.getUserId().equals(item.ownerId)) {
                            ivShare.setVisibility(View.VISIBLE);
                        }
                    }
                }

                llNfUserHeader.setVisibility(View.VISIBLE);
                if (context instanceof NewsFeedDetailsActivity) {
                    llNfUserHeader.setVisibility(View.GONE);
                }

                if (txtFeedLearnMore != null) {
                    txtFeedLearnMore.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.externalLink)) {
                        txtFeedLearnMore.setVisibility(View.VISIBLE);
                    }
                }
                // The like, comment, score and view counters are hidden when their value is zero
                // or negative, and shown with the number otherwise.
                if (item.likes > 0) {
                    txtNfHeart.setText(String.valueOf(item.likes));
                    txtNfHeart.setVisibility(View.VISIBLE);
                } else {
                    txtNfHeart.setVisibility(View.GONE);
                }

                if (item.comments > 0) {
                    txtNfComment.setText(String.valueOf(item.comments));
                    txtNfComment.setVisibility(View.VISIBLE);
                } else {
                    txtNfComment.setVisibility(View.GONE);
                }

                if (item.feedScore > 0) {
                    txtNfGauge.setText(CalculationUtility.format(item.feedScore) + " " + Util.initText(context.getString(R.string.point_scored)));
                    txtNfGauge.setVisibility(View.VISIBLE);
                } else {
                    txtNfGauge.setVisibility(View.GONE);
                }

                if (item.views > 0) {
                    txtNfView.setText(String.valueOf(item.views));
                    txtNfView.setVisibility(View.VISIBLE);
                } else {
                    txtNfView.setVisibility(View.GONE);
                }

                try {
                    String fullDescription = (Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(item.description))).toString());
                    // A text over 250 visible characters is cut to its first 150 and followed by
                    // the "more" string. A ClickableSpan over the last 7 characters of that
                    // combined string restores the full HTML text when tapped. Example: a
                    // 300-character description shows characters 0 to 149 plus the suffix. The
                    // short form is built from toString(), so it loses HTML styling, while the
                    // full form keeps it.
                    if (fullDescription.length() > 250) {

                        String mDisplayedValues = Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(item.description))).toString().substring(0, 150) + context.getString(R.string.dot_more);
                        SpannableString mSpannableString = new SpannableString(mDisplayedValues);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                System.out.println("");
                                txtNfDescription.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(item.description))));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // Draws the span in light grey with no underline instead of the
                                // default link look.
                                ds.setUnderlineText(false);
                                ds.setColor(context.getResources()
                                        .getColor(R.color.grey_light));
                            }
                        };

                        mSpannableString.setSpan(clickableSpan, mDisplayedValues.length() - 7, mDisplayedValues.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtNfDescription.setText(mSpannableString);
                        // LinkMovementMethod lets the ClickableSpan receive taps; without it,
                        // tapping the "more" text does nothing.
                        txtNfDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        txtNfDescription.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(item.description))));
                    }
                    TextUtility.showLinkInText(context, txtNfDescription);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtPostedBy.setText(Util.allFirstLaterCaps(item.postedBy));
                // Team names are shown only for posts whose role is "Member"; every other post
                // shows an empty team line.
                if (item.partyRole != null && "Member".equalsIgnoreCase(item.partyRole)) {
                    txtTeamName.setText(Util.allFirstLaterCaps(item.teamName));
                } else {
                    txtTeamName.setText(Util.allFirstLaterCaps(""));
                }
                llNfComment.setVisibility(View.VISIBLE);
                llAddComment.setVisibility(View.VISIBLE);
                // When comments are turned off or the feed is private, the add-comment row is
                // hidden. The comment counter row stays only when comments are turned off, the
                // post is public and it already has comments. Example: comments off with 3
                // comments keeps the counter, while a private post hides both rows.
                if (!Config.isCommentsAllowed() || item.isPrivateFeed) {
                    if (item.comments <= 0 || item.isPrivateFeed) {
                        llNfComment.setVisibility(View.GONE);
                    }
                    llAddComment.setVisibility(View.GONE);
                }
                // The comment rows are rebuilt on every bind; clearing first keeps rows from an
                // earlier bind from piling up.
                llCommentList.removeAllViews();
                if (item.commentList != null && item.commentList.size() > 0) {
                    String commentPlainText = "";

                    for (CommentRawDao cm : item.commentList) {
                        // The comments are joined into one HTML string: bold capitalised author,
                        // unescaped comment text, then a line break for each comment.
                        commentPlainText += "<b>" + Util.allFirstLaterCaps(cm.commentedBy) + "</b> " + Util.initText(StringEscapeUtils.unescapeJava(cm.comment)) + "<br/>";
                    }
                    llCommentList.setVisibility(View.GONE);
                    boolean isCommentShowing = false;
                    if (!TextUtils.isEmpty(commentPlainText)) {
                        llCommentList.setVisibility(View.VISIBLE);
                        // The length is measured on the HTML source, tags included. Past 200
                        // characters the source is cut at 200, trimmed and followed by "...", and
                        // a second row with the "view all N comments" text is added below it. Both
                        // rows open the comment screen.
                        if (commentPlainText.length() > 200) {
                            TextView txtDesView = getTextView();
                            TextView moreView = getTextView();
                            txtDesView.setText(Html.fromHtml((commentPlainText.substring(0, 200).trim() + "...")));

                            // Marks that the "view all" row has already been added, so the check
                            // below does not add a second one.
                            isCommentShowing = true;
                            String outString = String.format(context.getResources().getString(R.string.view_all_comments), String.valueOf(item.comments));
                            moreView.setText(outString);
                            moreView.setTextColor(context.getResources().getColor(R.color.light_grey_text));
                            moreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                        Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                                    } else {
                                        startCommentScreen(item);
                                    }
                                }
                            });

                            txtDesView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startCommentScreen(item);
                                }
                            });

                            llCommentList.addView(txtDesView);
                            llCommentList.addView(moreView);
                        } else {
                            TextView txtDesView = getTextView();
                            txtDesView.setText(Html.fromHtml(commentPlainText));
                            txtDesView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startCommentScreen(item);
                                }
                            });
                            llCommentList.addView(txtDesView);
                        }
                    }
                    // When fewer comments came with the post than its total count, a "view all"
                    // row is added unless the long-text branch already added one. Example:
                    // commentList holds 2 of 5 comments and is short, so one text row and one
                    // "view all 5 comments" row appear.
                    if (item.commentList != null && item.commentList.size() < item.comments) {
                        if (!isCommentShowing) {
                            TextView moreView = getTextView();
                            moreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                        Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();

                                    } else {
                                        startCommentScreen(item);
                                    }
                                }
                            });
                            String outString = String.format(context.getResources().getString(R.string.view_all_comments), String.valueOf(item.comments));
                            moreView.setText(outString);
                            moreView.setTextColor(context.getResources().getColor(R.color.light_grey_text));
                            llCommentList.addView(moreView);
                        }
                    }
                }

                if (item.liked) {
                    imgNfHeart.setImageResource(R.mipmap.ic_heart_select);
                } else {
                    imgNfHeart.setImageResource(R.mipmap.ic_heart);
                }
                llNfHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            // A like is accepted only from a viewer other than the owner, on a
                            // post not yet liked, while not offline-assigned, and only inside the
                            // two known host screens. The screen is updated before the host is
                            // called: the gauge shows feedScore + 1 (a score of 4 shows 5),
                            // item.liked becomes true and the filled heart appears. item.feedScore
                            // and the like counter are left unchanged, so a later bind shows the
                            // stored values.
                            if (!Util.getUserId().equals(item.ownerId) && !item.liked && !Config.isOfflineAssign()) {
                                if ((context instanceof MemberHomeActivity) || (context instanceof NewsFeedDetailsActivity)) {

                                    if (!item.liked) {
                                        txtNfGauge.setText(CalculationUtility.format(item.feedScore + 1) + " " + Util.initText(context.getString(R.string.point_scored)));
                                        item.liked = true;
                                        if (context instanceof MemberHomeActivity) {
                                            newsFeedListFragment.likeFeed(item.feedId);
                                        } else if (context instanceof NewsFeedDetailsActivity) {
                                            ((NewsFeedDetailsActivity) context).likeFeed(item.feedId);

                                        }
                                        imgNfHeart.setImageResource(R.mipmap.ic_heart_select);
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
                            startCommentScreen(item);
                        }
                    }
                });

                llAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            startCommentScreen(item);
                        }
                    }
                });

                // The avatar is loaded only when a URL exists, with the account icon as
                // placeholder and on error; with no URL the view keeps its current image.
                if (!TextUtils.isEmpty(item.userImage))
                    Picasso.with(context).load(item.userImage).placeholder(R.mipmap.account).error(R.mipmap.account).into(imgUserImg);

                // On the home screen, tapping the header clears the selected page and opens the
                // owner's own post list; in any other host the tap does nothing.
                llNfUserHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof MemberHomeActivity) {
                            ((MemberHomeActivity) context).unSelectPage();
                            ((MemberHomeActivity) context).myPostFragment(item.ownerId, item.userImage, item.isInfluencer, item.postedBy, true);
                        }
                    }
                });
                try {
                    if (txtFeedLearnMore != null) {
                        // Opens the post's external link in SimpleUrlWebViewActivity, passed under
                        // the "fileName" extra.
                        txtFeedLearnMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (txtFeedLearnMore != null) {
                                    Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                                    intent.putExtra("fileName", item.externalLink);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The delete button shows on posts that are not moderated, and only for their
                // owner or for a manager or associate.
                imgFeedDelete.setVisibility(View.GONE);
                if (!item.isModeratedFeed) {
                    if (Util.getUserId().equals(item.ownerId) || Util.isManagerOrAssociate()) {
                        imgFeedDelete.setVisibility(View.VISIBLE);
                    }
                }

                imgFeedDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Role "1" gets a plain confirmation dialog; every other role goes through
                        // DeleteFeedDialogue, and that dialogue's callback does the removal. In
                        // both paths the index is read before the removal, so the fragment gets
                        // the item's original position, while the details screen gets only the
                        // item. Outside the two host screens nothing is removed and the list is
                        // not redrawn. The removal uses equals-based List.remove on the shared
                        // feedItems.
                        if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                            new CommonDialogBoxWithOkCancel(context, context.getString(R.string.are_you_sure_you_want_to_delete_this_post), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (context instanceof MemberHomeActivity) {
                                        int feedIndex = feedItems.indexOf(item);
                                        feedItems.remove(item);
                                        newsFeedListFragment.deleteFeed(item, feedIndex);
                                    } else if (context instanceof NewsFeedDetailsActivity) {
                                        feedItems.remove(item);
                                        ((NewsFeedDetailsActivity) context).deleteFeed(item);
                                    } else {
                                        return;
                                    }
                                    // Redraws the whole list, because removing an entry moves
                                    // every later position up by one.
                                    notifyDataSetChanged();

                                }
                            }).show();
                        } else {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                DeleteFeedDialogue feedDialogue = new DeleteFeedDialogue(context, item);
                                feedDialogue.show();
                                // The callback ignores its status and data arguments, so every
                                // call removes the item.
                                feedDialogue.setCallBack(new CallBack() {
                                    @Override
                                    public void callBack(int status, Object data) {
                                        if (context instanceof MemberHomeActivity) {
                                            int feedIndex = feedItems.indexOf(item);
                                            feedItems.remove(item);
                                            newsFeedListFragment.deleteFeed(item, feedIndex);
                                        } else if (context instanceof NewsFeedDetailsActivity) {
                                            feedItems.remove(item);
                                            ((NewsFeedDetailsActivity) context).deleteFeed(item);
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

                // Only Member posts can show the star row. It shows when the star feature is on
                // and hides on the viewer's own post, but existing stars make it show again with
                // the count. Example: the viewer's own Member post with 3 stars still shows "3".
                // An ownerId of null throws in this comparison, and the outer catch then stops the
                // rest of the binding.
                llStar.setVisibility(View.GONE);
                if ("Member".equalsIgnoreCase(item.partyRole)) {
                    if (Config.isFeedStarOn()) {
                        llStar.setVisibility(View.VISIBLE);
                    }
                    if (item.ownerId.equalsIgnoreCase(Util.getUserId())) {
                        llStar.setVisibility(View.GONE);
                    }

                    if (item.stars > 0) {
                        txtNfStar.setText(CalculationUtility.format(item.stars));
                        llStar.setVisibility(View.VISIBLE);
                    } else {
                        txtNfStar.setText("");
                    }
                }

                if (!item.starred) {
                    imgFeedStar.setImageResource(R.mipmap.ic_star);
                } else {
                    imgFeedStar.setImageResource(R.mipmap.ic_star_yellow);
                }
                // The old listener is cleared first, so a post that is already starred has no star
                // handler at all; only unstarred posts get one.
                imgFeedStar.setOnClickListener(null);
                if (!item.starred) {
                    imgFeedStar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {
                                if (Config.isFeedStarOn() && !item.starred) {
                                    if (!Util.getUserId().equals(item.ownerId)) {
                                        if (!Config.isOfflineAssign()) {
                                            new ConfigureStarValueDialog(context, new ConfigureStarValueDialog.CallBack() {
                                                @Override
                                                public void callBack(String starValue, String comment, boolean notifyUsers) {
                                                    // The conditions are checked again inside the
                                                    // callback because the item and the settings are
                                                    // read when the dialog closes, not when it opened.
                                                    if (Config.isFeedStarOn() && !Util.getUserId().equals(item.ownerId) && !item.starred) {

                                                        // The dialog's value is parsed with Long.parseLong
                                                        // and added in memory to both stars and feedScore.
                                                        // Example: 2 stars and a value of "5" give 7 stars
                                                        // and raise the score by 5. A value that is not
                                                        // numeric throws here, before any of the changes
                                                        // below run.
                                                        item.starred = true;
                                                        item.stars += Long.parseLong(starValue.toString());
                                                        item.feedScore += Long.parseLong(starValue.toString());

                                                        // A non-empty comment is also added to the local
                                                        // list as a CommentRawDao under the viewer's first
                                                        // name and last name, and the list is created if it
                                                        // was null. It shows up when notifyDataSetChanged
                                                        // binds the row again.
                                                        if (!TextUtils.isEmpty(comment)) {
                                                            CommentRawDao cmmment = new CommentRawDao();
                                                            cmmment.comment = comment;
                                                            cmmment.commentedBy = Config.getUserFirstName();
                                                            if (!TextUtils.isEmpty(Config.getUserLstName())) {
                                                                cmmment.commentedBy = cmmment.commentedBy + " " + Config.getUserLstName();
                                                            }
                                                            if (item.commentList == null) {
                                                                item.commentList = new ArrayList<>();
                                                            }
                                                            item.commentList.add(cmmment);

                                                        }
                                                        txtNfStar.setText(CalculationUtility.format(item.stars));
                                                        txtNfGauge.setText(CalculationUtility.format(item.feedScore) + " " + Util.initText(context.getString(R.string.point_scored)));
                                                        if (context instanceof MemberHomeActivity) {
                                                            newsFeedListFragment.setStarFeedList(item.feedId, starValue, comment, notifyUsers);
                                                        } else if (context instanceof NewsFeedDetailsActivity) {
                                                            ((NewsFeedDetailsActivity) context).setStarFeedList(item.feedId, starValue, comment, notifyUsers);
                                                        }
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            }).show();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                // This runs after the comment code on purpose: for a private post, its GONE
                // settings replace the visible states set earlier in this method.
                newsFeedPrivateUpload(item);

                broadCastFeed(item);
                chatFunctionality(item);

                // Location and date come from the first media only; an empty media list skips
                // them.
                if (item.mediaList.size() > 0) {
                    MediaDao mediaDao = item.mediaList.get(0);
                    showLocationAndDate(mediaDao);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Dismisses an earlier dialog that is still showing, then builds a new one that cannot be
         * cancelled. The callback goes on the negative button, which carries the "ok" label; the
         * positive button carries "cancel" and only dismisses. With no callback, "ok" cancels the
         * dialog and clears alertDialog. A null message shows the generic error text. On failure
         * the previous value of alertDialog is returned, which may be null.
         */
        public AlertDialog showConfirmDialog(final DialogInterface.OnClickListener callback, String message) {
            try {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                DialogInterface.OnClickListener clickListener = callback;
                if (callback == null) {
                    clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            alertDialog = null;
                        }
                    };
                }
                builder.setNegativeButton(context.getString(R.string.ok), clickListener);
                builder.setPositiveButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage(message == null ? context.getString(R.string.something_went_wrong) : message);
                alertDialog = builder.create();
                alertDialog.show();
                // setCancelable still takes effect when called after show.
                alertDialog.setCancelable(false);
                // AlertDialog.getButton returns the button only after show has created it, which
                // is why the colours are set last. The colours are read through
                // Env.currentActivity, not through the adapter's context.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Env.currentActivity, R.color.black));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Env.currentActivity, R.color.black));
                return alertDialog;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return alertDialog;
        }
    }

    /**
     * Holder for local document posts. Its share button sends the media name as text, and its
     * document icon opens the file on the device.
     */
    public class LocalDocumentHolder extends CommonView {


        private ImageView imgDocument;

        public LocalDocumentHolder(View view) {
            super(view);
            this.imgDocument = (ImageView) view.findViewById(R.id.imgDocument);
            this.ivShare = (ImageView) view.findViewById(R.id.imgFeedShare);

        }

        /**
         * Share sends the media name and the marketing text as text/plain, not the file itself.
         */
        void bindLocalDocument(final Context context, final int position) {
            try {
                final FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                final MediaDao mediaDao = item.mediaList.get(0);
                final String fileName = item.mediaList.get(0).mediaName;

                bindCommonData(item);

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {

                            Intent videoIntent = new Intent(Intent.ACTION_SEND);
                            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            videoIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                            videoIntent.putExtra(Intent.EXTRA_TEXT, fileName + "\n" + Config.getMarketingText());
                            videoIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(videoIntent, "via CyvoRio"));
                        }
                    }
                });


                imgDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Opening needs item.isLocal and a mediaPath. An IOException from
                            // FileOpen.openFile is only printed, and the tap then does nothing.
                            if (item.isLocal) {
                                File videoFile = new File(mediaDao.mediaPath);
                                FileOpen.openFile(context, videoFile);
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
     * Background download of one URL into a named file, which is then shared through sendVideo.
     * onPreExecute shows the progress dialog on the UI thread, doInBackground runs the transfer
     * off that thread, and onPostExecute hides the dialog and either reports the failure or shares
     * the file.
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

            return downloadFile(f_url);
        }

        /**
         * Opens a connection first only to read the content length, then streams the body from
         * url.openStream() in 1024-byte reads through an 8192-byte buffer. The target path is made
         * canonical and must stay strictly inside the base directory. Example: "clip.mp4" passes,
         * but "../clip.mp4" resolves outside and is rejected with an IOException before anything
         * is written. Returns the written path, or null after logging any failure.
         */
        protected String downloadFile(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int lenghtOfFile = connection.getContentLength();
                File baseDir = new File(Environment.getExternalStorageDirectory().toString() + "/Cyvorio/");
                File outFile = new File(baseDir, fileName);
                if (!outFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = null;
                try {
                    output = new FileOutputStream(outFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent is total * 100 / content length, computed as a long. Example:
                        // 512 of 2048 bytes gives 25. getContentLength() is -1 when the server
                        // sends no length. updateProgress is empty, so the value only matters to a
                        // subclass that overrides it.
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
                Log.e("Error: ", "Download failed", e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }

        protected void updateProgress(String... progress) {
        }

        @Override
        protected void onPostExecute(String downloadedPath) {
            onDownloadFinished(downloadedPath);
        }

        /**
         * A null path means the download failed, and a generic error toast is shown. Otherwise the
         * file path is rebuilt from external storage, a fixed folder and fileName and handed to
         * sendVideo. The downloadedPath value is used only for this null check.
         */
        protected void onDownloadFinished(String downloadedPath) {
            try {
                Util.dimissProDialog();
                if (downloadedPath == null) {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                String savedFilePath = Environment.getExternalStorageDirectory().toString() + "/CyvoRio/" + fileName;
                File savedFile = new File(savedFilePath);
                sendVideo(savedFile, description);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a link preview card for weblink posts. The preview container is tagged with the bound
     * position, and every asynchronous preview callback compares that tag before touching views,
     * so a late result for another row is dropped. Preview sources are tried in order: the cached
     * imageUrl, then LinkUtil, then TextCrawler. A plain card with the raw link stands in until
     * one of them succeeds.
     */
    public class WebLinkHolder extends CommonView {

        private LinearLayout llWebLinkPreview;

        public WebLinkHolder(View view) {
            super(view);
            this.llWebLinkPreview = (LinearLayout) view.findViewById(R.id.llWebLinkPreview);
            this.ivShare = (ImageView) view.findViewById(R.id.imgFeedShare);

        }

        /**
         * Replaces the preview with a card that shows only the raw link. Tapping it opens the link
         * in SimpleUrlWebViewActivity, unless both offline-assign flags are set.
         */
        private void errorWebLink(String fileName) {
            try {
                llWebLinkPreview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View item = inflater.inflate(
                        R.layout.news_feed_preview_not_found, null);
                TextView txtWebLink = (TextView) item
                        .findViewById(R.id.txtWebLink);
                LinearLayout llWebLinkMain = (LinearLayout) item.findViewById(R.id.llWebLinkMain);
                txtWebLink.setText(fileName);
                llWebLinkPreview.addView(item);

                llWebLinkMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {

                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", fileName);
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the full card from the title, description and imageUrl cached on the item. A
         * non-null imageUrl that is not a valid URL is treated as a local file path and loaded
         * only if that file exists; any other value goes to Picasso as it is. The card is appended
         * without clearing the container, so callers clear it first.
         */
        private void setWebViewPreview(FeedListRowDao item, int position) {
            try {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View item1 = inflater.inflate(
                        R.layout.news_feed_web_link_preview,
                        null);

                ImageView imgPreview = (ImageView) item1
                        .findViewById(R.id.imgPreview);
                TextView txtTitlePreview = (TextView) item1
                        .findViewById(R.id.txtTitlePreview);
                TextView txtPrevDescription = (TextView) item1
                        .findViewById(R.id.txtPrevDescription);
                txtTitlePreview.setText(item.title);
                txtPrevDescription.setText(item.webPreviewDescription);
                if (item.imageUrl != null && !URLUtil.isValidUrl(item.imageUrl)) {
                    File file1 = new File(item.imageUrl);
                    if (file1.exists())
                        Picasso.with(context).load(file1).into(imgPreview);
                } else {
                    Picasso.with(context).load(item.imageUrl).into(imgPreview);
                }
                llWebLinkPreview.addView(item1);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /**
         * Clears the old preview, binds the shared data and tags the container with this position
         * before any asynchronous request starts. The cached preview is used when imageUrl is set;
         * otherwise fetching begins. Tapping the container opens the link, and share sends it as
         * text.
         */
        void bindWebLink(Context context, int position) {
            try {
                FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                final String fileName = item.mediaList.get(0).mediaName;

                llWebLinkPreview.removeAllViews();
                bindCommonData(item);
                llWebLinkPreview.setTag(position);
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    setWebViewPreview(item, position);
                } else {
                    omegaWebPreview(fileName, item, position);
                }
                llWebLinkPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", fileName);
                            context.startActivity(intent);
                        }
                    }
                });

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {

                            Intent videoIntent = new Intent(Intent.ACTION_SEND);
                            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            videoIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                            videoIntent.putExtra(Intent.EXTRA_TEXT, fileName + "\n" + Config.getMarketingText());
                            videoIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(videoIntent, "via CyvoRio"));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Last fallback, using TextCrawler. If the tag still matches: a null result or an empty
         * final URL shows the plain card. Otherwise the title, description and first image URL are
         * stored on the item, so later binds take the cached path, and the full card is shown only
         * when that image URL is valid. A result with no image, or with an invalid one, also falls
         * back to the plain card.
         */
        public void leoNardoWebLink(final String fileName, final FeedListRowDao item, final int position) {
            TextCrawler textCrawler = new TextCrawler();

            LinkPreviewCallback callback = new LinkPreviewCallback() {
                @Override
                public void onPre() {
                }

                @Override
                public void onPos(SourceContent sourceContent,
                                  boolean isNull) {
                    // Ignore results that arrive after this holder was rebound to another row
                    if ((int) llWebLinkPreview.getTag() == position) {
                        llWebLinkPreview.removeAllViews();

                        if (isNull || sourceContent.getFinalUrl().equals("")) {
                            errorWebLink(sourceContent.getFinalUrl());
                        } else {
                            LayoutInflater inflater = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View previewView = inflater.inflate(
                                    R.layout.news_feed_web_link_preview, null);
                            LinearLayout llWebLinkMain = (LinearLayout) previewView
                                    .findViewById(R.id.llWebLinkMain);
                            ImageView imgPreview = (ImageView) previewView
                                    .findViewById(R.id.imgPreview);
                            TextView txtTitlePreview = (TextView) previewView
                                    .findViewById(R.id.txtTitlePreview);
                            TextView txtPrevDescription = (TextView) previewView
                                    .findViewById(R.id.txtPrevDescription);
                            String title = sourceContent.getTitle();
                            String description = sourceContent.getDescription();
                            item.title = title;
                            item.webPreviewDescription = description;
                            txtTitlePreview.setText(Util.initText(title));
                            txtPrevDescription.setText(Util
                                    .initText(description));

                            if (sourceContent.getImages().size() > 0) {
                                String url = sourceContent.getImages().get(0);
                                item.imageUrl = url;
                                if (URLUtil.isValidUrl(url))
                                    Picasso.with(context).load(url)
                                            .into(imgPreview);
                                else {
                                    errorWebLink(sourceContent.getFinalUrl());
                                    return;
                                }
                            } else {
                                errorWebLink(sourceContent.getFinalUrl());
                                return;
                            }
                            llWebLinkPreview.addView(previewView);
                            llWebLinkMain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                        Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                                        intent.putExtra("fileName", fileName);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            // makePreview starts the crawl, and its result arrives later in onPos.
            textCrawler.makePreview(callback, fileName);
        }


        /**
         * Shows the plain card at once, then asks LinkUtil for a preview. Success is moved to the
         * UI thread through the Activity cast and, if the tag still matches, the title and
         * description are stored on the item. With an image file, its absolute path becomes
         * imageUrl and the full card replaces the plain one; without one, TextCrawler is tried.
         * Failure also tries TextCrawler, after checking the tag.
         */
        public void omegaWebPreview(final String fileName, final FeedListRowDao item, final int position) {

            try {
                errorWebLink(fileName);
                LinkUtil.getInstance().getLinkPreview(context, fileName, new GetLinkPreviewListener() {
                    @Override
                    public void onSuccess(final LinkPreview info) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ((int) llWebLinkPreview.getTag() == position) {
                                    // The plain card is removed only when an image card will
                                    // replace it; in the TextCrawler branch, onPos clears the
                                    // container itself.
                                    if (info.getImageFile() != null)
                                        llWebLinkPreview.removeAllViews();
                                    String title = info.getTitle();
                                    String description = info.getDescription();
                                    item.webPreviewDescription = description;
                                    item.title = title;

                                    if (info.getImageFile() != null) {
                                        String url = info.getImageFile().getAbsolutePath();
                                        item.imageUrl = url;
                                        setWebViewPreview(item, position);
                                    } else {
                                        leoNardoWebLink(fileName, item, position);
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(Exception e) {
                        if ((int) llWebLinkPreview.getTag() == position) {
                            leoNardoWebLink(fileName, item, position);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class SingleYoutubeVideoHolder extends CommonView {
        YouTubePlayerView youTubePlayerView;
        /**
         * Loads the player's thumbnail with Picasso, resized to the requested width and height and
         * cropped from the centre.
         */
        private ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadImage(@NonNull ImageView imageView, @NonNull String imageUrl, int height, int width) {
                Picasso.with(imageView.getContext()).load(imageUrl).resize(width, height).centerCrop().into(imageView);
            }
        };


        public SingleYoutubeVideoHolder(View view) {
            super(view);
            this.youTubePlayerView = view.findViewById(R.id.youtube_player_view);
            this.ivShare = (ImageView) view.findViewById(R.id.imgFeedShare);
        }

        /**
         * Takes the video id and the start time from the trimmed media name and sets up the custom
         * player with the fragment and the thumbnail loader. Only full-screen events are handled.
         * Entering full screen forces landscape and stores the player on the host, either the
         * fragment or the details activity; leaving full screen clears that reference and restores
         * portrait.
         */
        void bindYoutubeVideo(final Context context, int position) {
            try {
                FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                bindCommonData(item);
                String fileName = item.mediaList.get(0).mediaName.trim();

                String videoId = Util.getYoutubeVideoId(fileName);
                String startTime = Util.getYoutubeVideoStartTime(fileName);


                youTubePlayerView.initPlayer("youTubeId", videoId, "https://www.youtube.com/embed", 2, new YouTubeEventListener() {
                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void onPlay(int sec) {
                    }

                    @Override
                    public void onPause(int sec) {
                    }

                    @Override
                    public void onSeekTo(int startTimeMillis, int endTimeMillis) {
                    }

                    @Override
                    public void onBuffering(int percent, boolean isBuffering) {
                    }

                    @Override
                    public void onStop(int sec, int maxBufferedPercent) {
                    }

                    @Override
                    public void onCued() {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onInitializationFailure(String error) {
                    }

                    @Override
                    public void onNativeNotSupported() {
                    }

                    @Override
                    public void onFullScreen(boolean isFullScreen, YouTubePlayer youTubePlayer) {

                        if (context instanceof MemberHomeActivity) {
                            if (isFullScreen) {
                                ((MemberHomeActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                newsFeedListFragment.youTubePlayer = youTubePlayer;
                            } else {
                                newsFeedListFragment.youTubePlayer = null;
                                ((MemberHomeActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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

                // Share sends the trimmed video link and the marketing text as text/plain.
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {

                            Intent videoIntent = new Intent(Intent.ACTION_SEND);
                            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            videoIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                            videoIntent.putExtra(Intent.EXTRA_TEXT, fileName + "\n" + Config.getMarketingText());
                            videoIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(videoIntent, "via CyvoRio"));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class SingleVideoHolder extends CommonView {
        FrameLayout videoContainer;
        JZVideoPlayerStandard videoPlayer;

        public SingleVideoHolder(View view) {
            super(view);
            this.videoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlayer);
            this.ivShare = view.findViewById(R.id.imgFeedShare);
            this.videoContainer = view.findViewById(R.id.fmVideoPlayer);

        }

        @SuppressLint("CheckResult")
        void bindVideo(final Context context, int position) {
            try {
                final FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                bindCommonData(item);
                MediaDao mediaDao = item.mediaList.get(0);
                final String fileName = mediaDao.mediaName;
                String finalName;
                if (item.isLocal) {
                    finalName = mediaDao.mediaPath;
                } else {
                    if (URLUtil.isValidUrl(fileName)) {
                        finalName = fileName;
                    } else {
                        finalName = Config.getImageUrl() + fileName;
                    }
                }

                videoPlayer.setUp(finalName, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
                Glide.with(context).asBitmap().load(finalName).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            videoPlayer.thumbImageView.setImageBitmap(resource);
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            int layoutWidth = Util.getDisplayWidth(context);
                            int layoutHeight;
                            // Sizes the container from the thumbnail. The width is always the
                            // display width. A portrait frame gets a height equal to that width,
                            // making a square box; otherwise the height is the width divided by
                            // the aspect ratio. Example: a 1920x1080 frame on a 1080-px display
                            // gives 1080 / 1.777… = 607.
                            if (height > width) {
                                layoutHeight = Util.getDisplayWidth(context);
                            } else {
                                layoutHeight = (int) (layoutWidth / ((float) width / height));
                            }

                            ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                            layoutParams.width = layoutWidth;
                            layoutParams.height = layoutHeight;
                            videoContainer.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Looks for fileName in a folder under Downloads and shares the file if it is
                // already there. Otherwise it downloads first: a full URL is saved under
                // Util.getFileName of that URL, and a bare name is fetched from getImageUrl() plus
                // the name. The download's post-execute step then shares it.
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                            Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                        } else {

                            File savedFilePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/CyvoRio/", fileName);
                            if (!savedFilePath.exists()) {
                                if (URLUtil.isValidUrl(fileName)) {
                                    new DownloadFileFromURL(Util.getFileName(fileName), item.description).execute(fileName);
                                } else {
                                    new DownloadFileFromURL(fileName, item.description).execute(Config.getImageUrl() + fileName);
                                }
                            } else {
                                sendVideo(savedFilePath, item.description);
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class MultipleFileHolder extends CommonView {
        public ViewPager vpMultiFile;
        public BubblePageIndicator vpTabLayout;
        public Bitmap mBitmap;
        public NewsFeedVpMediaAdapter newsFeedVpMedia;
        /**
         * Index of the page now shown, set by the page listener and read by share to pick the
         * media to send.
         */
        public int currentPosition;
        public String tvDescription;
        public TextView txtVpIndicate;


        public MultipleFileHolder(View view) {
            super(view);
            this.vpMultiFile = view.findViewById(R.id.vpMultiFile);
            this.vpTabLayout = view.findViewById(R.id.vpTabLayout);
            this.txtVpIndicate = view.findViewById(R.id.txtVpIndicate);
            this.ivShare = view.findViewById(R.id.imgFeedShare);
            // Keeps one page on each side of the current one alive in the pager.
            vpMultiFile.setOffscreenPageLimit(1);
        }

        /**
         * Hides the GPS row first, because showLocationAndDate only ever makes it visible. A new
         * pager adapter is built for each bind over the item's media list. The counter starts at
         * "1/N", and location and date start from the first media.
         */
        void bindMultipleFile(final Context context, final int position) {
            try {
                final FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                tvDescription = item.description;
                bindCommonData(item);

                llGpsLocation.setVisibility(View.GONE);
                newsFeedVpMedia = new NewsFeedVpMediaAdapter(context, item.mediaList);
                vpMultiFile.setAdapter(newsFeedVpMedia);
                vpTabLayout.setViewPager(vpMultiFile);
                txtVpIndicate.setText("1/" + item.mediaList.size());
                MediaDao mediaDao = item.mediaList.get(0);
                showLocationAndDate(mediaDao);

                vpMultiFile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The counter is shown 1-based: page i = 2 of 4 shows "3/4". Any video
                        // playing in the pager adapter is stopped, and location and date switch to
                        // the selected media.
                        int position = i + 1;
                        currentPosition = i;
                        newsFeedVpMedia.stopVideo();
                        txtVpIndicate.setText(position + "/" + item.mediaList.size());
                        MediaDao mediaDao = item.mediaList.get(i);
                        showLocationAndDate(mediaDao);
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
                                // Media other than images use the same download-or-share path as
                                // single videos, but look for the file in an attachments folder on
                                // external storage.
                                if (!"image".equals(item.mediaList.get(currentPosition).mediaType)) {

                                    String fileName = item.mediaList.get(currentPosition).mediaName;
                                    String path = Environment.getExternalStorageDirectory() + File.separator
                                            + "CyvoRio" + File.separator + "attachments";
                                    File savedFilePath = new File(path, fileName);


                                    if (!savedFilePath.exists()) {

                                        if (URLUtil.isValidUrl(fileName)) {
                                            new DownloadFileFromURL(Util.getFileName(fileName), item.description).execute(fileName);
                                        } else {
                                            new DownloadFileFromURL(fileName, item.description).execute(Config.getImageUrl() + fileName);
                                        }

                                    } else {
                                        sendVideo(savedFilePath, tvDescription);
                                    }
                                } else {

                                    // An image is fetched with Glide as a bitmap and written as
                                    // PNG to Pictures/Share.png, which each share overwrites. It
                                    // is then shared through FileProvider with the post
                                    // description and the marketing text.
                                    String beforeFileName = item.mediaList.get(currentPosition).mediaName;
                                    String finalName = URLUtil.isValidUrl(beforeFileName) ? beforeFileName : Config.getImageUrl() + beforeFileName;

                                    Glide.with(context).asBitmap().load(finalName).into(new SimpleTarget<Bitmap>() {
                                        @Override

                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Share.png";
                                            File savedFile = new File(path);
                                            try {
                                                OutputStream out = new FileOutputStream(savedFile);
                                                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                out.flush();
                                                out.close();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), savedFile);
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                            shareIntent.setType("image/*");
                                            context.startActivity(Intent.createChooser(shareIntent, "via CyvoRio"));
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
    }

    public class SingleDocumentHolder extends CommonView {

        public Bitmap mBitmap;
        public String tvDescription;
        private WebView webView;
        private SquaredFrameLayout squaredFrameLayout;

        public SingleDocumentHolder(View view) {
            super(view);
            this.squaredFrameLayout = view.findViewById(R.id.squaredFrameLayout);
            this.webView = view.findViewById(R.id.webView);
            this.ivShare = view.findViewById(R.id.imgFeedShare);
            webView.invalidate();
            webView.setClickable(true);
            webView.setFocusable(true);
        }

        private void clickImage(float x, float y) {
            System.out.println("");
        }

        /**
         * Loads the document into a hosted viewer page. The document address is percent-encoded
         * with Uri.encode, so its own reserved characters stay inside the url parameter. Example:
         * "a b.pdf?x=1" becomes "a%20b.pdf%3Fx%3D1". A wide viewport with overview mode fits the
         * rendered page to the view's width.
         */
        private void startWebView(String url) {
            try {
                webView
                        .setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                // Keep links inside this WebView instead of opening an external browser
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
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void startWebViewLOcal(String url) {
            webView
                    .setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            // Keep links inside this WebView instead of opening an external browser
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
         * A local post passes its absolute file path to startWebView and sets fileName to null, so
         * a tap later opens DocumentWebView with a null "fileName" extra. A remote name gets
         * getImageUrl() in front unless it is already a URL. The touch listener acts on every
         * ACTION_UP, including the end of a scroll. It returns false, so the WebView still handles
         * the gesture itself.
         */
        void bindDocument(final Context context, int position) {
            try {
                FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                MediaDao mediaDao = item.mediaList.get(0);
                String fileName = mediaDao.mediaName;

                tvDescription = item.description;

                if (item.isLocal) {
                    File file = new File(mediaDao.mediaPath);
                    startWebView(file.getAbsolutePath());
                    fileName = null;
                } else {
                    if (!URLUtil.isValidUrl(fileName)) {
                        fileName = Config.getImageUrl() + fileName;
                    }
                    startWebView(fileName);
                }

                try {
                    squaredFrameLayout.setClickable(true);
                    final String finalFileName = fileName;
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                Intent intent = new Intent(context, DocumentWebView.class);
                                intent.putExtra("fileName", finalFileName);
                                context.startActivity(intent);
                                return false;
                            } else {
                                return false;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                bindCommonData(item);

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {

                                // Draws the WebView's current contents into an ARGB_8888 bitmap of
                                // its size and saves it as Pictures/<millis>.png, so each share
                                // writes a new file. The WebView must already be laid out: a width
                                // or height of zero makes createBitmap throw, and that is caught
                                // below.
                                long currentTime = System.currentTimeMillis();
                                mBitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                                webView.draw(new Canvas(mBitmap));
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + currentTime + ".png";
                                File savedFile = new File(path);
                                savedFile.exists();
                                try {
                                    OutputStream out = new FileOutputStream(savedFile);
                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String fPath = savedFile.getPath();

                                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), savedFile);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "via CyvoRio"));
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

    public class TextImageHolder extends CommonView {
        private ImageView imgFeed;
        private SquaredFrameLayout squaredFrameLayout;
        private TextView txtNFText;
        public Bitmap mBitmap;
        public String tvDescription;

        /**
         * Sets a minimum height of 300 px, makes the image zoomable and caps its height at the
         * display width.
         */
        public TextImageHolder(View view) {
            super(view);
            try {

                this.squaredFrameLayout = view.findViewById(R.id.squaredFrameLayout);
                this.imgFeed = view.findViewById(R.id.imgFeed);
                this.txtNFText = view.findViewById(R.id.txtNFText);
                this.ivShare = view.findViewById(R.id.imgFeedShare);
                imgFeed.setMinimumHeight(300);

                ImageZoomHelper.setViewZoomable(imgFeed);
                int displayWidth = Util.getDisplayWidth(context);

                imgFeed.setMaxHeight(displayWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Text posts draw their description over a background image in txtNFText. txtNfDescription
         * is hidden after bindCommonData has filled it. Autosizing shrinks the text from 50 down
         * to 1 dip in 1-dip steps to fit; API 26 and later use the framework method, and older
         * versions use the compat helper.
         */
        void bindTextImage(final Context context, int position) {
            try {


                final FeedListRowDao item = (FeedListRowDao) feedItems.get(position);

                final String fileName = item.mediaList.get(0).mediaName;
                tvDescription = item.description;

                FeedBackgroundDetailsDao background = item.feedBackground;

                final String backImageUrl;
                if (background != null) {
                    backImageUrl = Config.getImageUrl() + background.backgroundImage;
                } else {
                    backImageUrl = null;
                }
                bindCommonData(item);

                txtNfDescription.setVisibility(View.GONE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    txtNFText.setAutoSizeTextTypeUniformWithConfiguration(1, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
                } else {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNFText, 1, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
                }

                setValue(item.description, item);

                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {

                                long currentTime = System.currentTimeMillis();
                                // Shares the drawable now shown in imgFeed. That drawable must be
                                // a BitmapDrawable; otherwise the cast throws, the exception is
                                // caught and nothing is shared.
                                mBitmap = ((BitmapDrawable) imgFeed.getDrawable()).getBitmap();


                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + currentTime + ".png";
                                File savedFile = new File(path);
                                savedFile.exists();
                                try {
                                    OutputStream out = new FileOutputStream(savedFile);
                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String fPath = savedFile.getPath();

                                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), savedFile);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "via CyvoRio"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // A long press copies the raw description to the clipboard and returns false,
                // which leaves the long press unconsumed.
                imgFeed.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", item.description);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied..", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });

                // A tap opens a full-screen dialog showing the description on the post's
                // background.
                imgFeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageTextFeedDialogue textFeedDialogue = new ImageTextFeedDialogue(context, android.R.style.Theme_Black_NoTitleBar);
                        textFeedDialogue.setValue(item.description, item.feedBackground);
                        textFeedDialogue.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Unescapes the text and cuts it to 400 characters plus "..." before parsing it as HTML,
         * so the cut counts markup characters, not visible ones. Local posts get black text on a
         * bundled drawable looked up by resource name. Remote posts take the text colour and
         * background image from feedBackground, which must not be null at this point. Only
         * Resources.NotFoundException is caught here; any other exception goes up to
         * bindTextImage's catch.
         */
        public void setValue(String value, FeedListRowDao item) {

            try {
                FeedBackgroundDetailsDao background = item.feedBackground;
                String string = StringEscapeUtils.unescapeJava(value);
                if (string.length() > 400) {
                    string = string.substring(0, 400) + "...";
                }
                txtNFText.setText(Html.fromHtml(string));

                if (item.isLocal) {
                    txtNFText.setTextColor(context.getResources().getColor(R.color.black));
                    int drawableResourceId = context.getResources().getIdentifier("img_1559032706474", "drawable", context.getPackageName());

                    Picasso.with(context).load(drawableResourceId).into(imgFeed);
                    return;
                }
                txtNFText.setTextColor(TextUtility.getTextFeedColor(context, background.foregroundColor));
                Util.setImageWithPiccaso(context, Config.getImageUrl() + background.backgroundImage, imgFeed);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public class SingleImageHolder extends CommonView {
        private ImageView imgFeed;
        private RelativeLayout squaredFrameLayout;
        public Bitmap mBitmap;
        public String tvDescription;


        /**
         * Sets a minimum height of 300 px, makes the image zoomable and caps its height at the
         * display width.
         */
        public SingleImageHolder(View view) {
            super(view);
            try {
                this.squaredFrameLayout = view.findViewById(R.id.squaredFrameLayout);
                this.imgFeed = view.findViewById(R.id.imgFeed);
                this.ivShare = view.findViewById(R.id.imgFeedShare);


                imgFeed.setMinimumHeight(300);

                ImageZoomHelper.setViewZoomable(imgFeed);
                int displayWidth = Util.getDisplayWidth(context);

                imgFeed.setMaxHeight(displayWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A local post loads mediaPath only when that file exists, and otherwise leaves the view
         * as it is. A remote post loads the full URL, or getImageUrl() followed by the name. The
         * image request starts before bindCommonData fills the shared views.
         */
        void bindImage(final Context context, int position) {
            try {
                FeedListRowDao item = (FeedListRowDao) feedItems.get(position);
                MediaDao mediaDao = item.mediaList.get(0);
                String fileName = mediaDao.mediaName;
                String finalName = null;
                tvDescription = item.description;
                File savedFilePath = null;

                if (item.isLocal) {
                    savedFilePath = new File(mediaDao.mediaPath);
                } else {
                    if (URLUtil.isValidUrl(fileName)) {
                        finalName = fileName;
                    } else {
                        finalName = Config.getImageUrl() + fileName;
                    }
                }

                try {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_feed_loder);
                    options.error(R.mipmap.ic_feed_loder);
                    if (savedFilePath != null) {

                        if (savedFilePath.exists()) {
                            Picasso.with(context).load(savedFilePath)
                                    .into(imgFeed);
                        }
                    } else {
                        Picasso.with(context).load(finalName)
                                .into(imgFeed);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bindCommonData(item);


                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                Toast.makeText(context, context.getString(R.string.no_available_in_low_network_mode), Toast.LENGTH_SHORT).show();
                            } else {

                                long currentTime = System.currentTimeMillis();
                                // Shares the bitmap now shown in imgFeed, saved as
                                // Pictures/<millis>.png; the drawable must be a BitmapDrawable, or
                                // the cast throws and is caught.
                                mBitmap = ((BitmapDrawable) imgFeed.getDrawable()).getBitmap();


                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + currentTime + ".png";
                                File savedFile = new File(path);
                                savedFile.exists();
                                try {
                                    OutputStream out = new FileOutputStream(savedFile);
                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String fPath = savedFile.getPath();

                                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), savedFile);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, tvDescription + "\n" + Config.getMarketingText());
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "via CyvoRio"));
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


}
