/*
 * Shows one member's posts in a grid under a profile header with bio, lifetime and weekly points,
 * team and avatar, and lets the viewer switch between "my posts" and moderated posts. Arguments
 * from the previous screen set the owner and flags, then createView binds views, fills the header,
 * asks the NewsFeedModel for the first page and attaches a scroll listener that asks for later
 * pages. The model answers through update, which appends to myFeedList and moderatedFeedList and
 * copies posts into feedList, the list the grid adapter shows. When the viewer owns the profile,
 * tapping the avatar goes through a permission check and image picker to onActivityResult, which
 * compresses the image, starts an upload service and listens for its result broadcast.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.myPost;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.karumi.dexter.MultiplePermissionsReport;

import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.asyncTask.NotificationLogSyncToServer;
import cyvorio.helthcius.adapter.newsFeedAdapter.MyPostGridAdapter;
import cyvorio.helthcius.aimeoV2.views.ProgressImageView;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.ImagePickerActivity;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dialog_box.MyPostBioDialog;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.services.UserProfileUpdateService;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.permission.AimeoPermission;
import org.synebex.lib.view.AbstractAppCompatActivity;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

/**
 * Serves as the click listener for the two tabs, the edit icon and the avatar, and as the observer
 * of the model returned by createModel.
 */
public class MyPostFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * moderatedFeed and myPostsType are the two feedType values that refreshRecycleView switches
     * on. feedType starts at 0, which matches neither, so update appends pages straight into
     * feedList until the moderated tab is chosen.
     */
    public static final int moderatedFeed = 102;
    final int myPostsType = 101;
    public boolean isInfluencer;
    int feedType;
    boolean isByNotification;
    private GridView rvMyPostMain;
    private TextView txtMyPostHeader;
    private ProgressImageView imgUserImg;
    private Context context;
    private ImageView imgMarkingInflunsar;
    private ImageView imgMyProfilePlus;
    private MyPostGridAdapter newsFeedMyPostRvAdapter;
    private NewsFeedModel newsFeedModel = new NewsFeedModel();
    private LinearLayout llFeedTypeSelection;
    private TextView txtModeratedPosts;
    private TextView txtMyPosts;
    private ImageView imgEdit;
    /**
     * currentPage starts at 1 and goes up by one after each successful response, and only the
     * page-1 response fills the header. totalPage is passed to getUserFeed as its third argument
     * and is also the size a page must reach for more pages to be requested.
     */
    private int currentPage = 1;
    private int totalPage = 20;
    private TextView txtLifeTimePoints;
    private TextView txtWeekPoints;
    private TextView txtTeamName;
    private TextView txtBio;
    private UserData userData;
    private boolean isLoading;
    /**
     * The adapter holds this list instance, so it is only cleared and refilled and never
     * reassigned. myFeedList and moderatedFeedList keep every page received, so switching tabs
     * needs no new request.
     */
    private ArrayList<FeedListRowDao> feedList = new ArrayList();
    private ArrayList<FeedListRowDao> myFeedList = new ArrayList();
    private ArrayList<FeedListRowDao> moderatedFeedList = new ArrayList();

    /**
     * Records whether profileUploadReceiver is registered, so it is registered at most once and
     * unregistered only while registered.
     */
    private boolean isBroadcastReceiver = false;
    private boolean hasMoreItems = true;
    public String ownerId = null;
    public String userName = null;
    public String imageUrl = null;

    private String notificationName;

    public int getFeedType() {
        return feedType;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_post, container, false);
        try {
            context = getActivity();
            dataFromPreviousPage();
            init(view);
            setDisplayData();
            pagination();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    private void dataFromPreviousPage()
    {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("userId"))
                    ownerId = bundle.getString("userId");
                if (bundle.containsKey("userBName"))
                    userName = bundle.getString("userBName");
                if (bundle.containsKey("imageUrl"))
                    imageUrl = bundle.getString("imageUrl");
                if (bundle.containsKey("isInfluencer")) {
                    isInfluencer = bundle.getBoolean("isInfluencer", false);
                }
                if (bundle.containsKey("ByNotification")) {
                    isByNotification = bundle.getBoolean("ByNotification", false);
                }
                if (bundle.containsKey("notificationName")) {
                    notificationName = bundle.getString("notificationName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs only for the page-1 response. The team label first gets the generic team_ string and is
     * overwritten only when teamName is non-null, and the avatar and its progress are set only
     * when userImage is non-empty.
     */
    private void displayProfileData() {
        try {

            if (userData != null) {
                txtBio.setText(userData.bio);
                txtLifeTimePoints.setText(userData.totalLifetimeScore);
                txtWeekPoints.setText(userData.totalWeekScore);
                txtTeamName.setText(getString(R.string.team_));
                if (!TextUtils.isEmpty(userData.userImage)) {
                    imgUserImg.setVisibility(View.VISIBLE);
                    imgUserImg.setImageUrl(userData.userImage);
                    imgUserImg.setProgress(userData.profileScore);
                }

                if (userData.teamName != null) {
                    txtTeamName.setText(userData.teamName);
                }
            }

            // The owner check ignores case, so the bio edit icon stays visible only on the current
            // user's own profile.
            if (!ownerId.equalsIgnoreCase(Util.getUserId())) {
                imgEdit.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view, routes the tab, edit and avatar taps to onClick, and wires the adapter
     * to feedList. The influencer mark and plus badge start hidden, and setDisplayData shows them
     * when they apply.
     */
    private void init(View view) {
        try {
            rvMyPostMain = view.findViewById(R.id.rvMyPostMain);
            txtMyPosts = view.findViewById(R.id.txtMyPosts);
            txtModeratedPosts = view.findViewById(R.id.txtModeratedPosts);
            llFeedTypeSelection = view.findViewById(R.id.llFeedTypeSelection);
            imgUserImg = view.findViewById(R.id.imgUserImg);
            txtMyPostHeader = view.findViewById(R.id.txtMyPostHeader);
            imgMarkingInflunsar = view.findViewById(R.id.imgMarkingInflunsar);
            imgMyProfilePlus = view.findViewById(R.id.imgMyProfilePlus);
            txtLifeTimePoints = view.findViewById(R.id.txtLifeTimePoints);
            imgEdit = view.findViewById(R.id.imgEdit);
            txtWeekPoints = view.findViewById(R.id.txtWeekPoints);
            txtBio = view.findViewById(R.id.txtBio);
            txtTeamName = view.findViewById(R.id.txtTeamName);

            txtModeratedPosts.setOnClickListener(this);
            txtMyPosts.setOnClickListener(this);
            imgEdit.setOnClickListener(this);
            imgUserImg.setOnClickListener(this);

            newsFeedMyPostRvAdapter = new MyPostGridAdapter(context, feedList);
            rvMyPostMain.setAdapter(newsFeedMyPostRvAdapter);

            imgMarkingInflunsar.setVisibility(View.GONE);
            imgMyProfilePlus.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When opened from a notification, the screen always shows the current user's moderated posts:
     * ownerId is replaced, feedType is set and that tab is highlighted before the log entry for
     * notificationName is sent.
     */
    private void setDisplayData() {
        try {
            if (isByNotification) {
                ownerId = Util.getUserId();
                feedType = moderatedFeed;
                unSelectAllOption(txtModeratedPosts);
                new NotificationLogSyncToServer(null, notificationName);
            }
            // On the viewer's own profile with no imageUrl argument, the stored avatar URL is
            // shown if there is one, and the plus badge is shown as a prompt to set a photo.
            if (ownerId.equals(Util.getUserId())) {
                imgUserImg.setVisibility(View.VISIBLE);
                imgMyProfilePlus.setVisibility(View.GONE);
                if (TextUtils.isEmpty(imageUrl)) {
                    if (!TextUtils.isEmpty(Config.getUserImageUrl())) {
                        imgUserImg.setImageUrl(Config.getUserImageUrl());
                    }
                    imgMyProfilePlus.setVisibility(View.VISIBLE);
                }
            }
            txtMyPostHeader.setText(Util.allFirstLaterCaps(userName.trim()));
            // The first page is requested here; later pages come from the scroll listener set up
            // in pagination.
            getUserFeed();
            feedList.clear();
            // another user's posts seen by party role "1" hide the feed type tabs
            if (ownerId != null && !ownerId.equals(Util.getUserId()) && !isByNotification
                    && "1".equalsIgnoreCase(Config.getPartyRole())) {
                llFeedTypeSelection.setVisibility(View.GONE);
            }
            if (isInfluencer) {
                imgMarkingInflunsar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no connection and no manager offline assignment, shows a snackbar whose retry action
     * calls this method again. Otherwise, offline-assigned users load posts from local storage and
     * everyone else requests page currentPage of ownerId's posts. Either way the result comes back
     * through update.
     */
    public void getUserFeed() {
        try {
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                Util.showRetryClickSnakBarTheem(rvMyPostMain, context, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserFeed();
                    }
                });
            } else {
                if(Config.isOfflineAssign())
                {
                    newsFeedModel.getMyPostInOfflineMOde(context);
                }
                else {
                    newsFeedModel.getUserFeed(ownerId, currentPage, totalPage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the next page once the bottom of the grid is visible. For example, with 20 items,
     * first visible 14 and 6 visible, 14 + 6 = 20 equals the count, so getUserFeed runs. isLoading
     * blocks repeat requests while one is pending, and hasMoreItems stops requests after a short
     * page.
     */
    private void pagination() {
        try {
            rvMyPostMain.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                    // An empty grid never triggers a request from scrolling.
                    if (totalItemCount > 0) {
                        if (!isLoading && hasMoreItems) {
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                                isLoading = true;
                                getUserFeed();
                            }
                        }
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shown list from the accumulated list that matches feedType. For any other
     * feedType value, feedList stays empty after the clear.
     */
    private void refreshRecycleView() {
        try {
            feedList.clear();
            switch (feedType) {
                case myPostsType:
                    feedList.addAll(myFeedList);
                    break;
                case moderatedFeed:
                    feedList.addAll(moderatedFeedList);
                    break;
            }

            newsFeedMyPostRvAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return newsFeedModel;
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            if (arg != null && arg instanceof FeedListDao) {
                FeedListDao dao = (FeedListDao) arg;
                if (!dao.success) {
                    isLoading = false;
                    Util.showOKSnakBar(context, rvMyPostMain, dao.message);
                } else {
                    // isLoading is cleared on every response, including a failed or
                    // RetrofitError one, so scrolling can request the page again.
                    isLoading = false;
                    // The profile comes from the first page only, and currentPage is advanced
                    // afterwards so the next scroll asks for the following page.
                    if (currentPage == 1) {
                        userData = dao.userProfile;
                        displayProfileData();

                    }
                    currentPage++;
                    // Every page goes into myFeedList, but it is added to the visible feedList
                    // only while the moderated tab is not selected, so the moderated grid is not
                    // mixed with these posts.
                    if (dao.feedList.size() > 0) {
                        if (feedType != moderatedFeed) {
                            feedList.addAll(dao.feedList);
                        }
                        myFeedList.addAll(dao.feedList);
                        newsFeedMyPostRvAdapter.notifyDataSetChanged();
                        // The "my posts" tab is highlighted once the first non-empty page arrives,
                        // unless the screen was opened from a notification or shows moderated
                        // posts.
                        if (!isByNotification && feedType != moderatedFeed) {
                            unSelectAllOption(txtMyPosts);
                        }
                    } else if (!isByNotification) {
                        Util.showOKSnakBar(context, rvMyPostMain, dao.message);
                    }
                    // A page with fewer than totalPage posts is taken as the last one.
                    if (dao.feedList.size() < totalPage) {
                        hasMoreItems = false;
                    }
                    // Moderated posts are always accumulated, but the grid is rebuilt from them
                    // right away only on the notification path, where moderatedFeed is already
                    // selected.
                    if (dao.moderatedFeedList.size() > 0) {
                        moderatedFeedList.addAll(dao.moderatedFeedList);
                        if (isByNotification) {
                            refreshRecycleView();
                        }
                    }

                }

            } else if (arg != null && arg instanceof RetrofitError) {
                isLoading = false;
                Util.showSnakBar(rvMyPostMain, getResources().getString(R.string.pls_try_again), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.txtMyPosts:
                    feedType = myPostsType;
                    unSelectAllOption(txtMyPosts);
                    refreshRecycleView();
                    break;
                case R.id.txtModeratedPosts:
                    feedType = moderatedFeed;
                    unSelectAllOption(txtModeratedPosts);
                    refreshRecycleView();
                    break;
                case R.id.imgEdit:
                    // userData is the profile from the first page response, which prefills the bio
                    // dialog. The callback treats its object as the new bio string, shows it at
                    // once and saves it through the model.
                    MyPostBioDialog myPostBioDialog = new MyPostBioDialog(context, userData.bio, new CallBack() {
                        @Override
                        public void callBack(int type, Object object) {
                            String bio = (String) object;
                            txtBio.setText(bio);
                            newsFeedModel.saveBio(bio);
                        }
                    });
                    myPostBioDialog.show();
                    break;
                case R.id.imgUserImg:
                    if (ownerId.equals(Util.getUserId())) {
                        imageProfileClick();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the background of both tabs, white on API 16 and below and transparent above, then
     * highlights the given tab green. Only a missing resource is caught here.
     */
    private void unSelectAllOption(TextView txtColor) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                txtMyPosts.setBackgroundColor(getResources().getColor(R.color.white));
                txtModeratedPosts.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                txtMyPosts.setBackgroundColor(getResources().getColor(R.color.transparent));
                txtModeratedPosts.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            txtColor.setBackgroundColor(getResources().getColor(R.color.highlight_green));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void imageProfileClick() {
        // context is cast to AbstractAppCompatActivity for the permission request, and the picker
        // opens only when every requested permission is granted. Otherwise nothing happens.
        AimeoPermission.getInstance().aimeoPermissions((AbstractAppCompatActivity) context, new AimeoPermission.AimeoMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    showImagePickerOptions();
                }
            }
        });

    }

    private void showImagePickerOptions() {
        try {
            ImagePickerActivity.showImagePickerOptions(context, new ImagePickerActivity.PickerOptionListener() {
                @Override
                public void onChooseGallerySelected() {
                    launchGalleryIntent();
                }

                @Override
                public void onTakeCameraSelected() {
                    launchCameraIntent();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker option 0 uses the camera, with a 1:1 crop and the bitmap capped at 1000 by 1000.
     * Request code 1001 is the one that onActivityResult checks.
     */
    private void launchCameraIntent() {
        try {
            Intent intent = new Intent(context, ImagePickerActivity.class);
            intent.putExtra("image_picker_option", 0);
            // setting aspect ratio
            intent.putExtra("lock_aspect_ratio", true);
            intent.putExtra("aspect_ratio_x", 1);
            intent.putExtra("aspect_ratio_Y", 1);
            // setting maximum bitmap width and height
            intent.putExtra("set_bitmap_max_width_height", true);
            intent.putExtra("max_width", 1000);
            intent.putExtra("max_height", 1000);
            startActivityForResult(intent, 1001);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker option 1 uses the gallery, with the same 1:1 crop lock but no maximum size extras.
     */
    private void launchGalleryIntent() {
        try {
            Intent intent = new Intent(context, ImagePickerActivity.class);
            intent.putExtra("image_picker_option", 1);

            // setting aspect ration
            intent.putExtra("lock_aspect_ratio", true);
            intent.putExtra("aspect_ratio_x", 1);
            intent.putExtra("aspect_ratio_Y", 1);
            startActivityForResult(intent, 1001);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request 1001 with RESULT_OK. It reads the Uri under "path", compresses it to a
     * file, decodes that file for an immediate preview and then hands the path to
     * UserProfileUpdateService. The receiver is registered before the service starts, so the
     * result broadcast can be caught.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri uri = data.getParcelableExtra("path");
                    try {
                        String filePath = Util.getFilePathWithCompress(context, uri);
                        // After Compressin upload the photo
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                        imgUserImg.setImageBitmap(bitmap);
                        if (!isBroadcastReceiver) {
                            isBroadcastReceiver = true;
                            context.registerReceiver(profileUploadReceiver, new IntentFilter("UserProfileImage"));
                        }
                        Intent intent = new Intent(context, UserProfileUpdateService.class);
                        intent.putExtra("UserProfileFilePath", filePath);
                        // The profile sent with the photo is rebuilt from stored Config values,
                        // not from the header's userData.
                        intent.putExtra("userProfileData", getUserProfileData());
                        context.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The local userData shadows the field. It is created before the Config reads, so if a read
     * throws, the fields set so far are returned.
     */
    private UserData getUserProfileData() {
        UserData userData = null;
        try {
            userData = new UserData();
            userData.firstName = Config.getUserFirstName();
            userData.lastName = Config.getUserLstName();
            userData.mobile = Config.getUserTelephone();
            userData.email = Config.getUserEmaiId();
            userData.ISDCode = Config.getISDCOde();
            userData.availableForUpdates = Config.getCallSettings();
            userData.isWhatsAppAllowed = Config.getWhatsAppSettings();
            userData.userImage = Config.getUserImageUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }

    /**
     * Shows a toast with the success string when "success" is true, or with the text of the
     * "error" extra. A broadcast with neither shows nothing.
     */
    private BroadcastReceiver profileUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = "";
            if (intent.getBooleanExtra("success", false))
                msg = context.getString(R.string.profile_upload_success);
            else if (intent.hasExtra("error")) {
                msg = intent.getStringExtra("error");
            } else {
                return;
            }
            Util.showToast(context, msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView and onDestroy both check and reset the flag, so whichever runs first
        // unregisters and the other skips.
        if (isBroadcastReceiver) {
            context.unregisterReceiver(profileUploadReceiver);
            isBroadcastReceiver = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBroadcastReceiver) {
            context.unregisterReceiver(profileUploadReceiver);
            isBroadcastReceiver = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view named with the party role name followed by "News Feed My Post"
        // each time the fragment resumes.
        googleNotify((Application) context.getApplicationContext(), Config.getPartyRoleName() + "News Feed My Post");

    }

    /**
     * Assumes the application is Cyvorio to get its analytics instance. It sets the local dispatch
     * period to 1 second and turns off automatic activity tracking, then sends one screen view
     * with the given name.
     */
    public void googleNotify(Application application, String ScreenName) {
        try {
            GoogleAnalytics analytics = ((Cyvorio) application).getDefaultAnalyst();
            analytics.setLocalDispatchPeriod(1);
            Tracker mTracker = Util.getGoogleAnalyticsTracker(analytics);
            mTracker.enableAutoActivityTracking(false);

            mTracker.setScreenName(ScreenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
