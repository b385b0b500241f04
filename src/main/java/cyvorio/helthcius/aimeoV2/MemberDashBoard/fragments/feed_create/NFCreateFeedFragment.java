/*
 * Composes one feed post for the parameter passed in the fragment arguments and hands it to a
 * background service for upload. createView wires the views, reads parameterData, starts location
 * tracking, sets up the private checkbox, preloads the text-post background, binds the upload
 * service and shows the weekly quota; onActivityCreated then opens the picker that matches
 * parameterData.fileSelectionType. Picker results come back through onActivityResult and are
 * appended to imageUriList, which the preview ViewPager adapter shares. Pressing Done runs
 * validation and postFeed, which builds a FeedListRowDao and starts the same service through
 * uploadServiceIntent before navigating away. Camera saves finish on background threads, and
 * postFeed joins them before it reads any media paths.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.newsFeedAdapter.NewsFeedCreatePostVpAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.newsfeedList.NewsFeedFragment;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.GeoTagging;
import cyvorio.helthcius.custom.LinkUtil;
import cyvorio.helthcius.dao.FeedBackgroundDetailsDao;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.gioTagging.ADLocation;
import cyvorio.helthcius.gioTagging.GPSTracker;
import cyvorio.helthcius.gioTagging.GpsUtils;
import cyvorio.helthcius.gioTagging.NetworkTracker;
import cyvorio.helthcius.newsfeeds.fucntionality.UploadService;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.utility.CameraUtility;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.DimensionUtility;
import cyvorio.helthcius.utility.FragmentUtility;
import cyvorio.helthcius.utility.ImageUtility;
import cyvorio.helthcius.utility.TextUtility;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

/**
 * Screen for composing one feed post tied to the parameter passed in the arguments. It picks media
 * according to parameterData.fileSelectionType, builds a FeedListRowDao and hands it to
 * CreatePostService, or UploadService for NewsFeedCreateActivity's public posts, which does the upload.
 */
public class NFCreateFeedFragment extends AbstractFragment implements View.OnClickListener, CallBack, GPSTracker.ADLocationListener, NetworkTracker.ADLocationListener, UploadService.Callbacks {
    private EditText etDescription, etWebLink;
    private TextView txtParameterName, txtUploadRemaining;
    private ViewPager rvFeedPreview;
    private LinearLayout llFeedPreview, llUploadRemaining, llWebLinkPreview;
    /**
     * Set when the camera is launched and read back in onActivityResult for PICK_FILE_FROM_CAMERA,
     * so it must hold the capture target before that result arrives; the background save then
     * reuses its file name.
     */
    private String cameraFilePath = "";
    private Context context;
    private Button txtDone;
    private ImageView imgCamera, imgBack;
    private RelativeLayout rlNewFeedPostMain;
    private CardView nfCardView;
    /**
     * Last fix reported through whereIAM by GPSTracker or NetworkTracker. It stays null until one
     * of them reports, so media picked earlier carry no location.
     */
    private ADLocation currentLocation;
    /**
     * The same list instance is handed to writePostVPAdapter, so every add, remove or clear here
     * must be followed by notifyDataSetChanged for the pager to match. postFeed reads it to build
     * the media list, and callBack removes items from it by adapter position.
     */
    private ArrayList<MediaDao> imageUriList = new ArrayList();
    private boolean callSubmit = true;
    private CheckBox chkPrivateUpload;
    /**
     * Deserialized from the "parameterData" argument. Its fileSelectionType picks the picker, the
     * validation messages and the media types, and its isPrivateUpload decides which service is
     * bound. Almost every method dereferences it, so without the argument those calls throw inside
     * their own try blocks.
     */
    private AdditionalCategoryRawDao parameterData;
    private TextCrawler textCrawler;
    /**
     * Glide fills this asynchronously, so it is null until the bitmap arrives; postFeed builds the
     * text-post image only when it is non-null.
     */
    private Bitmap txtBackgroundImage;
    /**
     * Background chosen for text posts: the stored one, or the fallback built in
     * textUploadRawData. postFeed reads its id and foregroundColor.
     */
    private FeedBackgroundDetailsDao feedBackgroundDetailsDao;
    private static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
    private NewsFeedCreatePostVpAdapter writePostVPAdapter;
    /**
     * CreatePostService instance, set by mConnection once binding completes; it stays null while
     * UploadService is the bound service.
     */
    private CreatePostService uploadService;
    /**
     * NewsFeedCreateActivity's public posts go through UploadService, whose result reaches the screens that open
     * that activity (the feed list, the category tabs); its private posts and the member home's go through
     * CreatePostService.
     */
    private UploadService createScreenUploadService;
    /**
     * Built once in uploadServiceCreate and used both to bind and, with extras added, to start the
     * service. This makes the started service always the same class as the bound one.
     */
    private Intent uploadServiceIntent;
    /**
     * Threads that write rotated camera bitmaps to disk. postFeed joins every one of them so each
     * MediaDao path already points to the saved file.
     */
    private final ArrayList<Thread> cameraSaveThreads = new ArrayList<>();
    /**
     * Binding is asynchronous, so both service fields stay null until this runs. The binder type
     * tells which service was bound.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            if (binder instanceof UploadService.LocalBinder) {
                createScreenUploadService = ((UploadService.LocalBinder) binder).getServiceInstance();
                // The cast holds because UploadService is bound only when byUploadService is true,
                // and that requires the host to be NewsFeedCreateActivity.
                createScreenUploadService.registerClient((NewsFeedCreateActivity) context);
                return;
            }
            // Every other binder is taken to come from CreatePostService, the only other class
            // uploadServiceCreate binds.
            CreatePostService.LocalBinder binderLocal = (CreatePostService.LocalBinder) binder;
            uploadService = binderLocal.getServiceInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of these steps matters. init must run before getBundleData because displayData
        // writes to txtParameterName. getBundleData must run before uploadServiceCreate because
        // byUploadService reads parameterData. Each step has its own try block, so one failure
        // does not stop the steps after it.
        View vwRoot = inflater.inflate(R.layout.nf_create_fragment, container, false);
        try {
            // The host activity. Later casts to Activity, MemberHomeActivity and
            // NewsFeedCreateActivity all depend on this value.
            context = getActivity();
            init(vwRoot);
            getBundleData();
            getCurrentLocationInfo();
            privateFeedCheckBox();
            textUploadRawData();
            uploadServiceCreate();
            createViewValue();
            maxUploadDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vwRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The preview stays hidden until a picker result adds media. Then the picker for the
            // selection type opens on its own, with no tap on imgCamera needed.
            llFeedPreview.setVisibility(View.GONE);
            openUploadOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void updateClient(Object msg) {

    }

    /**
     * Looks up the views and attaches the click handlers for back, Done and imgCamera. It also
     * sizes the preview pager and creates the adapter over imageUriList.
     */
    private void init(View vwRoot) {
        try {
            llWebLinkPreview = vwRoot.findViewById(R.id.llWebLinkPreview);
            nfCardView = vwRoot.findViewById(R.id.nfCardView);
            imgBack = vwRoot.findViewById(R.id.imgBack);
            txtDone = vwRoot.findViewById(R.id.txtDone);
            txtParameterName = vwRoot.findViewById(R.id.txtParameterName);
            txtUploadRemaining = vwRoot.findViewById(R.id.txtUploadRemaining);
            rvFeedPreview = vwRoot.findViewById(R.id.rvFeedPreview);
            llFeedPreview = vwRoot.findViewById(R.id.llFeedPreview);
            imgCamera = vwRoot.findViewById(R.id.imgCamera);
            chkPrivateUpload = vwRoot.findViewById(R.id.chkPrivateUpload);
            llUploadRemaining = vwRoot.findViewById(R.id.llUploadRemaining);
            etWebLink = vwRoot.findViewById(R.id.etWebLink);
            etDescription = vwRoot.findViewById(R.id.etDescription);
            rlNewFeedPostMain = vwRoot.findViewById(R.id.rlNewFeedPostMain);

            imgBack.setOnClickListener(this);
            txtDone.setOnClickListener(this);
            imgCamera.setOnClickListener(this);

            // The pager is half the display width minus 12dp tall. For example, a 1080px-wide
            // screen at density 3 gives 540 - 36 = 504px.
            rvFeedPreview.getLayoutParams().height = Util.getDisplayWidth(context) / 2 - DimensionUtility.dpToPx(12);
            // The fragment is passed as the CallBack, so removals made in the pager reach callBack
            // with the item's position.
            writePostVPAdapter = new NewsFeedCreatePostVpAdapter(context, imageUriList, this);
            rvFeedPreview.setAdapter(writePostVPAdapter);
            // Used by omegasWebPreview as a second preview source when LinkPreview returns no
            // image file.
            textCrawler = new TextCrawler();

            // The link field and its preview stay hidden until openUploadOption sees the "weblink"
            // type. postFeed and validation treat a visible field as meaning this is a link post.
            etWebLink.setVisibility(View.GONE);
            llWebLinkPreview.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location is requested only while the weekly quota allows another post. A maximum of 0 means
     * no limit. With a maximum of 5 and 3 posts this week tracking starts; with 5 posts it does
     * not.
     */
    private void getCurrentLocationInfo() {
        try {
            if (Config.getMaxFeedPerWeek() == 0 || Config.getMaxFeedPerWeek() > Config.getFeedCountOfWeek())
                new GpsUtils(context).turnGPSOn(new GpsUtils.OnGpsListener() {
                    @Override
                    public void gpsStatus(boolean isGPSEnable) {
                        if (isGPSEnable) {
                            new GPSTracker(context, NFCreateFeedFragment.this).track();
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the user turns GPS on from the prompt. The result arrives through whereIAM.
     */
    private void getLastKnownLocation() {
        GPSTracker gpsTracker = new GPSTracker(context, this);
        gpsTracker.fetchLastKnownLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any video playing in the preview pager when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the link preview with a title, a description and an image. A local file takes
     * precedence over a URL. When both are null, only the texts are shown.
     */
    private void linkPreview(String title, String discription, File file, String url) {
        try {
            llWebLinkPreview.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View linkPreviewView = inflater.inflate(R.layout.news_feed_web_link_preview, null);
            ImageView imgPreview = linkPreviewView.findViewById(R.id.imgPreview);
            TextView txtTitlePreview = linkPreviewView.findViewById(R.id.txtTitlePreview);
            TextView txtPrevDescription = linkPreviewView.findViewById(R.id.txtPrevDescription);
            txtTitlePreview.setText(title);
            txtPrevDescription.setText(discription);
            RequestCreator builder = null;
            if (file != null) {
                builder = Picasso.with(context).load(file);
                builder.into(imgPreview);
            } else if (url != null) {
                builder = Picasso.with(context).load(url);
                builder.into(imgPreview);
            }
            llWebLinkPreview.addView(linkPreviewView);
            llWebLinkPreview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts its work to the UI thread, so it can be called from library callbacks such as onFailed
     * whatever thread they run on. It shows a "not found" card holding the raw URL.
     */
    private void webViewError(String url) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llWebLinkPreview.removeAllViews();
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View linkPreviewView = inflater.inflate(R.layout.news_feed_preview_not_found, null);
                    TextView txtWebLink = linkPreviewView.findViewById(R.id.txtWebLink);
                    txtWebLink.setText(url);
                    llWebLinkPreview.addView(linkPreviewView);
                    llWebLinkPreview.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives TextCrawler's result. A true flag or an empty final URL is shown as the not-found
     * card.
     */
    LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {
        @Override
        public void onPos(final SourceContent sourceContent, boolean b) {
            try {
                System.out.println("");
                if (b || sourceContent.getFinalUrl().equals("")) {
                    webViewError(sourceContent.getFinalUrl());
                    return;
                }
                llWebLinkPreview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View linkPreviewView = inflater.inflate(R.layout.news_feed_web_link_preview, null);
                ImageView imgPreview = linkPreviewView.findViewById(R.id.imgPreview);
                TextView txtTitlePreview = linkPreviewView.findViewById(R.id.txtTitlePreview);
                TextView txtPrevDescription = linkPreviewView.findViewById(R.id.txtPrevDescription);
                String title = sourceContent.getTitle();
                String description = sourceContent.getDescription();
                txtTitlePreview.setText(title);
                txtPrevDescription.setText(description);
                // Only the first image is used. An invalid image URL, or no images at all, falls
                // back to the not-found card instead of the preview.
                if (sourceContent.getImages().size() > 0) {
                    String imgUrl = sourceContent.getImages().get(0);
                    if (!URLUtil.isValidUrl(imgUrl)) {
                        webViewError(imgUrl);
                        return;
                    }
                    Picasso.with(context).load(imgUrl).into(imgPreview);
                    llWebLinkPreview.addView(linkPreviewView);
                } else {
                    webViewError(sourceContent.getFinalUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPre() {
            System.out.println("");
        }
    };

    /**
     * For hosts other than MemberHomeActivity this always runs. Under MemberHomeActivity it runs
     * only when permissionNeed() returns true. The type match ignores case, the icon is set on
     * each call, and an unknown type does nothing.
     */
    private void openUploadOption() {
        try {
            if (!(context instanceof MemberHomeActivity && !((MemberHomeActivity) context).permissionNeed())) {
                if ("camera".equalsIgnoreCase(parameterData.fileSelectionType)) {
                    imgCamera.setImageResource(R.mipmap.camera_upload);
                    captureImageFromCamera();
                } else if ("gallery".equalsIgnoreCase(parameterData.fileSelectionType)) {
                    imgCamera.setImageResource(R.mipmap.ic_photo_gallery);
                    getFilesFromGallery();
                } else if ("video".equalsIgnoreCase(parameterData.fileSelectionType)) {
                    imgCamera.setImageResource(R.mipmap.ic_video);
                    createVideoFile();
                } else if ("Document".equalsIgnoreCase(parameterData.fileSelectionType)) {
                    imgCamera.setImageResource(R.mipmap.ic_doc_new);
                    openDocumentFile();
                } else if ("weblink".equalsIgnoreCase(parameterData.fileSelectionType)) {
                    etWebLink.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checkbox is hidden when the news feed is off or private posts are not allowed. It is
     * forced on and disabled when private posts are allowed but public ones are not. Otherwise the
     * user chooses. The choice sets the post's privateUpload, while the choice of service follows
     * parameterData.isPrivateUpload instead.
     */
    private void privateFeedCheckBox() {
        try {
            if (!Config.isNewsFeedOn() || !Config.getIsPrivatePostAllowed()) {
                chkPrivateUpload.setVisibility(View.GONE);
            } else if (!Config.getIsPublicPostAllowed()) {
                chkPrivateUpload.setChecked(true);
                chkPrivateUpload.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when text feeds are allowed. It takes the stored background, or builds a fixed
     * fallback when none is stored or offline assignment is on. It then starts an asynchronous
     * Glide load whose result goes into txtBackgroundImage.
     */
    private void textUploadRawData() {
        try {
            if (Config.isTextFeedsAllowed()) {
                feedBackgroundDetailsDao = ImageUtility.getTextBackgroundImage();
                if (feedBackgroundDetailsDao == null || Config.isOfflineAssign()) {
                    feedBackgroundDetailsDao = new FeedBackgroundDetailsDao();
                    feedBackgroundDetailsDao.id = 1;
                    feedBackgroundDetailsDao.backgroundImage = "1559032706474.jpeg";
                    feedBackgroundDetailsDao.foregroundColor = "black";
                }

                RequestBuilder<Bitmap> asBitmap = null;
                if (Config.isOfflineAssign()) {
                    // Offline, the same background comes from a drawable resolved by name at run
                    // time, so the resource must exist under that name in the app package.
                    int resId = getResources().getIdentifier("img_1559032706474", "drawable", context.getPackageName());
                    asBitmap = Glide.with(this).asBitmap().load(resId);
                    asBitmap.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            txtBackgroundImage = resource;
                        }
                    });
                } else {
                    // Online, the image URL is the configured image base URL followed directly by
                    // the background file name.
                    asBitmap = Glide.with(this).asBitmap().load(Config.getImageUrl() + feedBackgroundDetailsDao.backgroundImage);
                    asBitmap.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            txtBackgroundImage = resource;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the host is NewsFeedCreateActivity and parameterData is not a private upload;
     * in every other case CreatePostService is used.
     */
    private boolean byUploadService() {
        return context instanceof NewsFeedCreateActivity && !parameterData.isPrivateUpload;
    }

    /**
     * Prefers UploadService when it is bound. It depends on onServiceConnected having run before
     * the first video is picked, because otherwise both service fields are null.
     */
    private void videoCompressStart(MediaDao dao) {
        if (createScreenUploadService != null) {
            createScreenUploadService.videoCompressStart(dao);
        } else {
            uploadService.videoCompressStart(dao);
        }
    }

    private void uploadServiceCreate() {
        try {
            // The service class is chosen once here from byUploadService, and the same intent is
            // reused when the upload is started.
            uploadServiceIntent = new Intent(context, byUploadService() ? UploadService.class : CreatePostService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. onDestroy releases this
            // binding.
            context.bindService(uploadServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the link field loses focus, the trimmed link is checked and classified with
     * Util.getUrlType. An image link is previewed directly. A video or document link becomes one
     * pager item. Any other valid link shows the not-found card and then fetches a page preview.
     */
    private void createViewValue() {
        try {
            etWebLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        llWebLinkPreview.removeAllViews();
                        llWebLinkPreview.setVisibility(View.GONE);
                        String webLink = etWebLink.getText().toString().trim();
                        if (URLUtil.isValidUrl(webLink)) {
                            // A link post carries no picked files, so earlier selections are
                            // dropped before the link is classified.
                            imageUriList.clear();
                            if ("image".equalsIgnoreCase(Util.getUrlType(webLink))) {
                                linkPreview("", "", null, webLink);
                            } else if ("video".equalsIgnoreCase(Util.getUrlType(webLink)) || "Document".equalsIgnoreCase(Util.getUrlType(webLink))) {
                                MediaDao mediaDao = new MediaDao();
                                mediaDao.mediaPath = webLink;

                                if ("video".equalsIgnoreCase(Util.getUrlType(webLink))) {
                                    mediaDao.mediaType = "video";
                                } else if ("Document".equalsIgnoreCase(Util.getUrlType(webLink))) {
                                    mediaDao.mediaType = "Document";
                                }

                                imageUriList.add(mediaDao);
                                llFeedPreview.setVisibility(View.VISIBLE);
                                writePostVPAdapter.notifyDataSetChanged();
                            } else {
                                webViewError(webLink);
                                llFeedPreview.setVisibility(View.GONE);
                                // The not-found card appears at once, and omegasWebPreview
                                // replaces it if a preview is fetched.
                                omegasWebPreview(webLink);
                            }
                        } else {
                            // An empty or malformed link only shows a message. The field stays as
                            // typed.
                            Util.showSnakBar(nfCardView, getString(R.string.valid_url), context);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads parameterData only when the argument key is present. Without it, parameterData stays
     * null and the header text is not set.
     */
    private void getBundleData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("parameterData")) {
                    parameterData = (AdditionalCategoryRawDao) bundle.getSerializable("parameterData");
                    displayData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayData() {
        txtParameterName.setText(parameterData.displayName);
    }

    /**
     * The quota row is shown only for party role "1" with a positive weekly maximum. For example,
     * with a maximum of 3, a count of 3 shows "3/3" and the blocking dialog, while a count of 1
     * shows "1/3" and no dialog.
     */
    private void maxUploadDialog() {
        try {
            llUploadRemaining.setVisibility(View.GONE);
            if (Config.getMaxFeedPerWeek() > 0 && "1".equalsIgnoreCase(Config.getPartyRole())) {
                if (Config.getFeedCountOfWeek() > 0 && Config.getMaxFeedPerWeek() <= Config.getFeedCountOfWeek())
                    showUploadFeedDialog();

                txtUploadRemaining.setText(Config.getFeedCountOfWeek() + "/" + Config.getMaxFeedPerWeek());
                llUploadRemaining.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK dismisses it and adds
     * NewsFeedFragment into fmHomeContainer, which the host layout must contain.
     */
    private void showUploadFeedDialog() {
        try {
            View dialogView = View.inflate(context, R.layout.feed_upload_dialog, null);
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            TextView txtDoneWith = dialog.findViewById(R.id.txtDoneWith);
            ImageView txtOk = dialog.findViewById(R.id.txtOk);
            dialog.setCancelable(false);
            txtDoneWith.setText(String.format(getResources().getString(R.string.done_with_post), String.valueOf(Config.getFeedCountOfWeek())));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    FragmentUtility.addFragment(context, R.id.fmHomeContainer, new NewsFeedFragment());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgBack:
                    ((Activity) context).onBackPressed();
                    break;
                case R.id.txtDone:
                    // Nothing is posted unless validation passes, and validation shows its own
                    // message when it fails.
                    if (validation()) {
                        postFeed();
                    }
                    break;
                case R.id.imgCamera:
                    openUploadOption();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the post from the current screen state. A visible link field gives a single weblink
     * entry. Otherwise imageUriList is converted entry by entry after the camera saves finish.
     * With no media the description becomes a text post rendered onto the background image.
     */
    private void postFeed() {
        try {
            FeedListRowDao feedListRowDao = new FeedListRowDao();
            feedListRowDao.mediaList = new ArrayList<>();

            // A visible link field is the marker of a link post. The link text is stored untrimmed
            // as mediaName.
            if (etWebLink.getVisibility() == View.VISIBLE) {
                String weLink = etWebLink.getText().toString();
                if (TextUtils.isEmpty(weLink)) {
                    Util.showOKSnakBar(context, nfCardView, getString(R.string.web_link_can_not_be_blank));
                    return;
                }

                MediaDao mediaDao = new MediaDao();
                mediaDao.mediaName = weLink;
                mediaDao.mediaType = "weblink";
                feedListRowDao.mediaList.add(mediaDao);
            } else {
                // join blocks the UI thread until each camera bitmap is written, so dao.mediaPath
                // already holds the saved file's path.
                for (Thread saveThread : cameraSaveThreads) {
                    saveThread.join();
                }
                for (MediaDao mediaDao : imageUriList) {
                    String path = mediaDao.mediaPath;
                    // Under the Document type every item becomes a Document entry. A video under
                    // any other type is left out of mediaList here; it stays in imageUriList and
                    // was handed to videoCompressStart when it was picked.
                    if ("Document".equalsIgnoreCase(parameterData.fileSelectionType) || Util.isVideoFile(path)) {
                        if (!parameterData.fileSelectionType.equalsIgnoreCase("Document")) {
                            continue;
                        }
                        MediaDao mediaDao1 = new MediaDao();
                        mediaDao1.mediaPath = path;
                        mediaDao1.mediaOriginalPath = mediaDao.mediaOriginalPath;
                        mediaDao1.mediaType = "Document";
                        mediaDao1.mediaName = System.currentTimeMillis() + "." + Util.getFileExtension(path);
                        feedListRowDao.mediaList.add(mediaDao1);
                    } else {
                        MediaDao pathObj = new MediaDao();
                        pathObj.mediaType = "Document";
                        pathObj.mediaPath = path;
                        pathObj.adLocation = mediaDao.adLocation;
                        pathObj.mediaOriginalPath = mediaDao.mediaOriginalPath;
                        pathObj.index = mediaDao.index;
                        pathObj.mediaName = System.currentTimeMillis() + "." + Util.getFileExtension(path);
                        pathObj.thumbMediaName = "thumb_" + System.currentTimeMillis() + ".jpg";
                        // Items reach this branch only when the type is not Document and the file
                        // is not a video, so the expression yields "image" here.
                        pathObj.mediaType = "Document".equalsIgnoreCase(parameterData.fileSelectionType) ? "Document" : (Util.isVideoFile(path) ? "video" : "image");
                        feedListRowDao.mediaList.add(pathObj);
                    }
                    // The pause keeps the millisecond-based mediaName values of successive items
                    // from coinciding.
                    Thread.sleep(10);
                }
            }

            // escapeJava turns line breaks, quotes and non-ASCII characters into Java escapes; for
            // example, a line break is stored as a backslash followed by n.
            feedListRowDao.description = StringEscapeUtils.escapeJava(etDescription.getText().toString().trim());
            feedListRowDao.privateUpload = chkPrivateUpload.isChecked();

            // Both lists are empty only when nothing was picked or linked, and that makes this a
            // text post tied to the chosen background.
            if (feedListRowDao.mediaList.size() <= 0 && imageUriList.size() <= 0) {
                feedListRowDao.feedType = "text";
                feedListRowDao.feedBackgroundId = feedBackgroundDetailsDao.id;

                // If the background bitmap has not loaded yet, no image is attached. imageUriList
                // then stays empty and no upload starts below.
                if (txtBackgroundImage != null) {
                    String fileName = System.currentTimeMillis() + ".jpg";
                    Bitmap backgroundBitmap = ImageUtility.createBitmapFromLayoutWithText(context, txtBackgroundImage);
                    Bitmap image = ImageUtility.drawMultilineTextToBitmap(context, backgroundBitmap, TextUtility.getTextFeedColor(context, feedBackgroundDetailsDao.foregroundColor), feedListRowDao.description);
                    File file = Util.saveBitmap(image, fileName);
                    if (file.exists()) {
                        String filePathToCompress = Util.getFilePathWithCompress(context, file);
                        MediaDao mediaDao = new MediaDao();
                        mediaDao.mediaPath = filePathToCompress;
                        mediaDao.mediaOriginalPath = filePathToCompress;
                        mediaDao.mediaType = "image";
                        mediaDao.mediaName = System.currentTimeMillis() + "." + Util.getFileExtension(filePathToCompress);
                        feedListRowDao.mediaList.add(mediaDao);
                        // Adding the rendered image to imageUriList as well makes the size check
                        // below start the upload for text posts.
                        imageUriList.add(mediaDao);
                        Thread.sleep(10);
                    }
                }
            } else {
                feedListRowDao.feedType = "multimedia";
            }

            feedListRowDao.parameterCategory = parameterData.category;
            feedListRowDao.isPrivateParameter = false;
            feedListRowDao.parameterId = parameterData.parameterId;

            // A private post with no description gets the "other uploads" text, so it never goes
            // out blank.
            if (TextUtils.isEmpty(feedListRowDao.description) && feedListRowDao.privateUpload)
                feedListRowDao.description = getString(R.string.other_uploads);

            // Picked or rendered media start a file upload, and a non-empty visible link starts a
            // link upload. If neither holds, nothing is sent and the screen stays open.
            if (imageUriList.size() > 0) {
                callSubmit = false;
                beginUploadInBackground(feedListRowDao, false);
            } else if (etWebLink.getVisibility() == View.VISIBLE && etWebLink.getText().toString().trim().length() > 0) {
                callSubmit = false;
                beginUploadInBackground(feedListRowDao, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the operation name ("webLink" or "upload") and a bundle holding the post under
     * "post_data" into uploadServiceIntent, starts the service through the application context,
     * and then leaves the screen.
     */
    private void beginUploadInBackground(FeedListRowDao feedListDao, boolean isLink) {
        try {
            if (isLink || (feedListDao.mediaList != null && imageUriList.size() != 0)) {
                Context appContext = getContext().getApplicationContext();

                if (isLink) {
                    uploadServiceIntent.putExtra("transferOperation", "webLink");
                } else {
                    uploadServiceIntent.putExtra("transferOperation", "upload");
                }

                Bundle bundle = new Bundle();
                feedListDao.byCategory = true;
                // Copied from the host activity's intent. It defaults to false when the extra is
                // absent.
                feedListDao.uploadByDoctor = getActivity().getIntent().getBooleanExtra("uploadByDoctor", false);
                // The save request for this parameter travels with the post. It can be null when
                // building it fails.
                feedListDao.request = createRequest();
                bundle.putSerializable("post_data", feedListDao);
                uploadServiceIntent.putExtra("KEY_BUNDLE", bundle);

                appContext.startService(uploadServiceIntent);
                gotoNewsFeedList(feedListDao);
            } else {
                Toast.makeText(context, "Could not find the filepath of the selected file", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a single entry in "parameterList" inside the default request built by
     * Util.initDefaultRequest. The entry copies the parameter's reporting fields and adds the
     * current user id. Any exception gives null.
     */
    private HashMap<String, Object> createRequest() {
        HashMap<String, Object> postData = null;
        try {
            postData = Util.initDefaultRequest(null, "Parameter List", "Save Parameter");

            ArrayList<HashMap<String, Object>> requestArr = new ArrayList<>();
            HashMap<String, Object> request = new HashMap<>();

            request.put("configurationId", parameterData.configurationId);
            request.put("reportedDataId", parameterData.reportedDataId);
            request.put("configuredReportingTimeStr", parameterData.configuredReportingTime);
            request.put("reportedData1", parameterData.reportedData1);
            request.put("attachment", parameterData.attachment);
            request.put("parameterId", parameterData.parameterId);
            request.put("category", parameterData.category);
            request.put("userId", Util.getUserId());
            requestArr.add(request);

            postData.put("parameterList", requestArr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return postData;
    }

    /**
     * Where the screen goes after the upload starts depends on the host. From MemberHomeActivity a
     * public post opens the feed list, and a private post goes back two screens.
     */
    private void gotoNewsFeedList(FeedListRowDao feedListDao) {
        try {
            if (context instanceof MemberHomeActivity) {
                if (!feedListDao.privateUpload) {
                    ((MemberHomeActivity) context).goToFeedList(true, null);
                } else {
                    ((MemberHomeActivity) context).onBackPressed();
                    ((MemberHomeActivity) context).onBackPressed();
                }
            } else if (context instanceof NewsFeedCreateActivity) {
                // The screen that opened post creation shows a public post once the upload reports.
                // A private post's screen waits for CreatePostService's report, unless its opener
                // asked for a result: the uploads page shows its progress bar while the upload runs.
                NewsFeedCreateActivity create = (NewsFeedCreateActivity) context;
                // When neither condition holds, the activity stays open.
                if (byUploadService() || create.getCallingActivity() != null) {
                    create.setResult(Activity.RESULT_OK);
                    create.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each result by request code: the GPS prompt, the camera, the gallery, recorded video
     * and documents. Each picker branch appends to imageUriList and refreshes the pager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // When the user declines to turn on GPS, network-based tracking is used instead. Both
            // paths report through whereIAM.
            if (requestCode == GpsUtils.GPS_Request_Code) {    // GPS Result
                if (resultCode == Activity.RESULT_OK) {
                    getLastKnownLocation();
                } else {
                    NetworkTracker networkTracker = new NetworkTracker(context, this);
                    networkTracker.track();
                }
            } else if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
                // The preview is shown even when the capture was cancelled, though then no item is
                // added.
                llFeedPreview.setVisibility(View.VISIBLE);
                // CODE FOR CAPTURING IMAGE
                if (Activity.RESULT_OK == resultCode) {
                    // The rotated bitmap is built on the UI thread. The item is listed at once
                    // with the raw capture path, and the background thread later switches both
                    // paths to the saved file. postFeed waits for that switch by joining the
                    // thread.
                    final Bitmap cameraBitmap = CameraUtility.createRotateBitmap(cameraFilePath);
                    final MediaDao dao = new MediaDao();
                    dao.mediaType = "image";
                    dao.mediaPath = cameraFilePath;
                    dao.mediaOriginalPath = cameraFilePath;

                    if (currentLocation != null) {
                        dao.adLocation = currentLocation;
                    }

                    imageUriList.add(dao);
                    writePostVPAdapter.notifyDataSetChanged();

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = Util.saveBitmap(cameraBitmap, Util.getFileName(cameraFilePath));
                            if (file != null) {
                                String filePathWithCompress = file.getAbsolutePath();
                                dao.mediaPath = filePathWithCompress;
                                dao.mediaOriginalPath = filePathWithCompress;
                            }
                        }
                    });

                    thread.start();
                    cameraSaveThreads.add(thread);
                }
            } else if (requestCode == Constants.PICK_Existing_Image_REQCODE) {
                if (Activity.RESULT_OK == resultCode) {
                    // Multi-select results arrive as ClipData, and a single pick arrives as
                    // getData. Each branch converts the content URI to a local path and a
                    // compressed copy.
                    if (intent.getClipData() != null) {
                        ClipData mClipData = intent.getClipData();
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            String filePath = Util.getLocalPath(context, uri);
                            String filePathWithCompress = Util.getFilePathWithCompress(context, filePath);

                            ADLocation imgLocation = null;
                            if (Config.getIsGeoTagVisible()) {
                                File file = new File(filePath);
                                if (file.exists()) {
                                    System.out.println(i);
                                    imgLocation = new GeoTagging(context, file).fetchLocation();
                                    // The file's modification time is used as the location time
                                    // when an address was found or the file is larger than 200 KB.
                                    // For example, a 300 KB photo with no address still gets the
                                    // time, while a 150 KB one does not.
                                    if (!TextUtils.isEmpty(imgLocation.address) || (file.length() / 1024) > 200) {
                                        imgLocation.createdAt = file.lastModified();
                                    }
                                }
                            }

                            // Entries that are neither image nor video are skipped without any
                            // message, and index keeps the ClipData position.
                            if (Util.isVideoOrImage(filePathWithCompress)) {
                                MediaDao dao = new MediaDao();
                                dao.mediaType = "image";
                                dao.mediaPath = filePathWithCompress;
                                dao.mediaOriginalPath = filePath;
                                dao.index = i;
                                dao.mediaName = System.currentTimeMillis() + "." + Util.getFileExtension(filePathWithCompress);

                                if (imgLocation != null) {
                                    dao.adLocation = imgLocation;
                                }

                                imageUriList.add(dao);

                                // Videos are retyped and handed to the bound service for
                                // compression as soon as they are picked.
                                if (Util.isVideoFile(filePathWithCompress)) {
                                    dao.mediaType = "video";
                                    videoCompressStart(dao);
                                }
                            }
                        }
                        // When nothing usable was picked, the preview stays hidden and the pager
                        // is not refreshed.
                        if (imageUriList.size() <= 0) {
                            return;
                        }
                        llFeedPreview.setVisibility(View.VISIBLE);
                        writePostVPAdapter.notifyDataSetChanged();
                    } else if (intent.getData() != null) {
                        ADLocation imgLocation = null;
                        Uri uri = intent.getData();
                        String filePath = Util.getLocalPath(context, uri);
                        String filePathWithCompress = Util.getFilePathWithCompress(context, filePath);

                        if (Config.getIsGeoTagVisible()) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                imgLocation = new GeoTagging(context, file).fetchLocation();
                                if (!TextUtils.isEmpty(imgLocation.address) || (file.length() / 1024) > 200) {
                                    imgLocation.createdAt = file.lastModified();
                                }
                            }
                        }
                        if (Util.isVideoOrImage(filePathWithCompress)) {

                            MediaDao dao = new MediaDao();
                            dao.mediaType = "image";
                            dao.mediaPath = filePathWithCompress;
                            dao.mediaOriginalPath = filePath;
                            dao.adLocation = imgLocation;

                            // A single picked video gets its name and compression start first, and
                            // its type changes to video after videoCompressStart is called.
                            if (Util.isVideoFile(filePathWithCompress)) {
                                dao.mediaName = System.currentTimeMillis() + "." + Util.getFileExtension(filePathWithCompress);
                                videoCompressStart(dao);
                                dao.mediaType = "video";
                            }

                            imageUriList.add(dao);
                            llFeedPreview.setVisibility(View.VISIBLE);
                            writePostVPAdapter.notifyDataSetChanged();
                        } else return;
                    } else return;
                } else return;
            } else if (requestCode == Constants.PICK_Existing_Video_REQCODE) {
                if (Activity.RESULT_OK == resultCode) {

                    // The result of ACTION_VIDEO_CAPTURE from createVideoFile. The recording is
                    // stamped with the current location and the current time.
                    Uri uri = intent.getData();
                    String filePath = Util.getLocalPath(context, uri);
                    File file = Util.convertFile(filePath);
                    MediaDao dao = new MediaDao();

                    if (file != null) {
                        dao.adLocation = currentLocation;

                        if (dao.adLocation != null) {
                            // dao.adLocation is the same object as currentLocation, so this also
                            // updates the field's timestamp.
                            dao.adLocation.createdAt = System.currentTimeMillis();
                        }

                        dao.mediaType = "video";
                        dao.mediaPath = filePath;
                        dao.mediaOriginalPath = filePath;
                        dao.mediaName = System.currentTimeMillis() + "." + Util.getFileExtension(filePath);
                        imageUriList.add(dao);
                        llFeedPreview.setVisibility(View.VISIBLE);
                        writePostVPAdapter.notifyDataSetChanged();
                    }

                    if (Util.isVideoFile(filePath)) {
                        videoCompressStart(dao);
                    }
                }
            } else if (requestCode == Constants.PICK_FILE_REQCODE) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    llFeedPreview.setVisibility(View.VISIBLE);
                    if (intent != null && intent.hasExtra("file_data")) {
                        FileData fileDataDao = (FileData) intent.getSerializableExtra("file_data");
                        if (fileDataDao.getName().split("\\.").length < 2) {
                            Util.showOKSnakBar(context, nfCardView, getResources().getString(R.string.fileNotSupported));
                            return;
                        }
                        return;
                    } else if (intent == null) {
                        return;
                    }

                    Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }
                    String filePath = Util.getLocalPath(context, uri);
                    // The compressed copy must exist on disk; if it does not, the pick is rejected
                    // with the select-PDF message.
                    String filePathToCompress = Util.getFilePathWithCompress(context, filePath);
                    File file = new File(filePathToCompress);
                    if (!file.exists()) {
                        Toast.makeText(context, getString(R.string.please_select_pdf_file), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only one document is kept, so any earlier items are replaced by this one.
                    imageUriList.clear();
                    MediaDao dao = new MediaDao();
                    dao.mediaType = "Document";
                    dao.mediaPath = filePathToCompress;
                    dao.mediaOriginalPath = filePath;
                    imageUriList.add(dao);
                    writePostVPAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void captureImageFromCamera() {
        try {
            // CameraUtility starts the capture for this fragment and returns the path that the
            // PICK_FILE_FROM_CAMERA result uses.
            cameraFilePath = CameraUtility.captureImageFromCamera(context, NFCreateFeedFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createVideoFile() {
        try {
            // Create Video Intent Object.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The capture starts only if some app can handle ACTION_VIDEO_CAPTURE; otherwise the
            // tap does nothing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // Starting the activity with first intent.
                startActivityForResult(intent, Constants.PICK_Existing_Video_REQCODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFilesFromGallery() {
        try {
            launchGooglePhotosPicker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean launchGooglePhotosPicker() {
        try {
            Intent intent = new Intent();
            openMediaGallery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens a multi-select chooser for images and videos. Its result comes back under
     * PICK_Existing_Image_REQCODE, where ClipData and single-item results are both handled.
     */
    protected void openMediaGallery() {
        try {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("*/*");
            getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            String[] mimeTypes = {"image/*", "video/*"};
            getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            startActivityForResult(Intent.createChooser(getContentIntent, "select All"), Constants.PICK_Existing_Image_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the pager adapter to remove the item at pos from the shared list. The preview
     * hides once the list is empty.
     */
    @Override
    public void callBack(int pos, Object object) {
        try {
            MediaDao dao = (MediaDao) object;
            imageUriList.remove(pos);
            writePostVPAdapter.notifyDataSetChanged();
            if (imageUriList.size() == 0) {
                llFeedPreview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits the chooser to the listed document types, and its result is handled under
     * PICK_FILE_REQCODE.
     */
    public void openDocumentFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "application/pdf",//pdf
                    "application/msword",//doc
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//docx
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
                    "application/vnd.ms-word.document.macroEnabled.12",
                    "application/vnd.ms-excel",//xls
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//xlsx
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
                    "application/vnd.ms-excel.sheet.macroEnabled.12",
                    "application/vnd.ms-powerpoint",//ppt
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",//pptx
            });
            startActivityForResult(Intent.createChooser(intent, "select pdf"), Constants.PICK_FILE_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Media is required only when text posts are disallowed or the description is empty. With text
     * allowed and the description "hi", an empty type passes the first block and fails at the
     * second check. "video" and "weblink" are compared with case, unlike the other types. Any
     * exception counts as a failure.
     */
    private boolean validation() {
        try {
            if (!Config.isTextFeedsAllowed() || TextUtils.isEmpty(etDescription.getText().toString())) {
                if (TextUtils.isEmpty(parameterData.fileSelectionType)) {
                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_please_select_type_post), context);
                    return false;
                } else if (parameterData.fileSelectionType.equalsIgnoreCase("gallery") && imageUriList.isEmpty()) {
                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_please_select_media), context);
                    return false;
                } else if (parameterData.fileSelectionType.equalsIgnoreCase("camera") && imageUriList.isEmpty()) {
                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_please_capture_image), context);
                    return false;
                } else if (parameterData.fileSelectionType.equals("video") && imageUriList.isEmpty()) {
                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_please_capture_video), context);
                    return false;
                } else if (parameterData.fileSelectionType.equals("weblink") && TextUtils.isEmpty(etWebLink.getText().toString().trim())) {
                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_please_select_weblink), context);
                    return false;
                } else if (parameterData.fileSelectionType.equals("weblink") && !URLUtil.isValidUrl(etWebLink.getText().toString().trim())) {

                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_please_select_weblink), context);
                    return false;
                }
            }

            if (TextUtils.isEmpty(parameterData.fileSelectionType)) {
                Util.showSnakBar(rlNewFeedPostMain, getString(R.string.feed_select_category), context);
                return false;
            }


            // A visible link field passes when empty, but a non-empty link must be a valid URL.
            if (etWebLink.getVisibility() == View.VISIBLE) {
                String webLink = etWebLink.getText().toString().trim();
                if (webLink.length() > 0 && !URLUtil.isValidUrl(webLink)) {
                    Util.showSnakBar(rlNewFeedPostMain, getString(R.string.please_enter_valid_url), context);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clears the client given to UploadService in onServiceConnected before the binding is
            // released.
            if (createScreenUploadService != null) {
                createScreenUploadService.registerClient(null);
            }
            // unbindService throws IllegalArgumentException when the connection is not bound, and
            // the catch below absorbs it.
            context.unbindService(mConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("");
    }

    /**
     * A non-null fix is stored and stamped with the current time. A null one starts network-based
     * tracking, which is given this fragment as its listener.
     */
    @Override
    public void whereIAM(ADLocation currentLocation) {
        try {
            if (currentLocation != null) {
                this.currentLocation = currentLocation;
                this.currentLocation.createdAt = System.currentTimeMillis();
            } else {
                NetworkTracker networkTracker = new NetworkTracker(context, this);
                networkTracker.track();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a preview through the LinkUtil singleton. On success it shows the preview on the UI
     * thread and also asks TextCrawler when no image file came back. On failure it shows the
     * not-found card.
     */
    private void omegasWebPreview(final String url) {
        LinkUtil linkUtil = LinkUtil.getInstance();
        linkUtil.getLinkPreview(context, url, new GetLinkPreviewListener() {
            @Override
            public void onSuccess(final LinkPreview preview) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linkPreview(preview.getTitle(), preview.getDescription(), preview.getImageFile(), null);
                        if (preview.getImageFile() == null)
                            textCrawler.makePreview(linkPreviewCallback, url);
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                webViewError(url);
            }
        });
    }
}
