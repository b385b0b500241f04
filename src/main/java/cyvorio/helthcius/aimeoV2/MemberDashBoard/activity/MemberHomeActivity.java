/*
 * Runs the member dashboard screen: it inflates the layout, shows either the news feed or the task
 * categories in one container, and swaps the fragment in that container as the bottom tabs are
 * selected or as fragments call the public navigation methods. The selectTabId and byNotification
 * fields decide whether a tab tap rebuilds its fragment. On each resume the shared model is asked
 * for user details. update hands the UserDetailsSettings payload to saveUserData, which copies it
 * into Config and PreferenceUtils. A registered broadcast receiver reports the outcome of feed
 * uploads as a toast or an alert.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sendbird.android.sample.utils.PreferenceUtils;

import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.asyncTask.NotificationLogSyncToServer;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.myPost.MyPostFragment;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.newsfeedList.NewsFeedFragment;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.aimeoV2.views.tab_layout.BottomTabLayout;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.aimeo_v2.CategoriesTaskDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.FeedParameterDetails;
import cyvorio.helthcius.model.MemberHomeModel;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.patient.Graph.Trends;
import cyvorio.helthcius.utility.FragmentUtility;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.UserDetailsSettings;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

/**
 * MemberHomeActivity hosts the member dashboard with a bottom tab bar
 * switching between tasks, news feed, my posts and trends.
 */

public class MemberHomeActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {
    private FrameLayout fmHomeContainer;
    private RelativeLayout rlHomeMain;
    private BottomTabLayout tabHomeBottom;
    private ImageView imgToolbarNameLeft;
    /**
     * The same instance is returned by createModel and queried in onResume, so both refer to one
     * model.
     */
    MemberHomeModel homeModel = new MemberHomeModel();
    /**
     * Item id of the tab whose fragment is currently shown; 0 (set by unSelectPage) matches no
     * tab, so the next tap on any tab rebuilds its fragment.
     */
    private int selectTabId;
    private ImageZoomHelper imageZoomHelper;
    private ArrayList<String> appIntroImages = new ArrayList<>();
    private CategoriesTaskDao categoryData;
    private FeedListRowDao notificationFeedListRowDao;
    private FeedParameterDetails feedParameterDetails;
    /**
     * Set when the activity was opened from a notification; while true, even a tap on the current
     * tab passes the re-selection guard, and that tap clears it.
     */
    private boolean byNotification;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Every step runs inside one try; if a step throws, the remaining steps are skipped and
        // the exception is only printed.
        try {
            setContentView(R.layout.member_home_activity);
            // init runs tabSelectionCallBack, which picks the first fragment before onIntent runs,
            // so on first creation byNotification is still false at that point. A notification's
            // feed fragment is added afterwards by goToFeedList.
            init();
            setHeaderLogo();
            // The intent is handled only on fresh creation, so recreating the activity with saved
            // state does not add the feed fragment again or log the notification again.
            if (savedInstanceState == null) {
                onIntent(getIntent());
            }
            // Pairs with the unregisterReceiver call in onDestroy.
            registerBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            initHeader();
            createFragments();
            tabHomeBottom = (BottomTabLayout) findViewById(R.id.tabHomeBottom);
            rlHomeMain = (RelativeLayout) findViewById(R.id.rlHomeMain);
            fmHomeContainer = (FrameLayout) findViewById(R.id.fmHomeContainer);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            // Needs tabHomeBottom, so it must stay after the findViewById calls above.
            tabSelectionCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createFragments() {

    }

    /**
     * Handles the "privateUploadFeed" broadcast registered in registerBroadcast. A missing
     * "success" extra counts as failure, and the alert then shows the "error" extra, which may be
     * null.
     */
    BroadcastReceiver actionResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    Util.showToast(context, context.getString(R.string.your_action));
                } else {
                    String error = intent.getStringExtra("error");
                    Util.showAlertDialog(context, null, error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected BasicModel createModel() {
        return homeModel;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getMainView() {
        // Null until init has bound the view.
        return rlHomeMain;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntent(intent);
    }

    private void onIntent(Intent intent) {
        try {
            // A non-null "notificationFeed" extra marks a notification launch; otherwise nothing
            // happens. The row is also kept in the field so later goToFeedList calls pass it to
            // every new feed fragment.
            notificationFeedListRowDao = (FeedListRowDao) intent.getSerializableExtra("notificationFeed");
            if (notificationFeedListRowDao != null) {
                // A null parameterId makes the feed the tab root rather than a back-stack entry.
                goToFeedList(false, null);
                byNotification = true;
                String notificationName = intent.getStringExtra("notificationName");
                // The instance is not kept; creating it with the feed id and notification name is
                // the only call made.
                new NotificationLogSyncToServer(String.valueOf(notificationFeedListRowDao.feedId), notificationName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for fresh user details on every resume. update acts on the resulting
        // UserDetailsSettings and rewrites the stored settings each time.
        homeModel.getUserDetailsAndSettings();
    }

    private void registerBroadcast() {
        registerReceiver(actionResultReceiver, new IntentFilter("privateUploadFeed"));
    }

    /**
     * Saves the role and the other settings of the user.
     */
    private void saveUserData(UserData userData) {
        try {
            // partyRoleId must be non-null: the equals call on the next line would otherwise
            // throw, and the catch would skip every later setter, including savePreferences.
            Config.setPartyRole(userData.partyRoleId);
            // Role "1" keeps its own user id and stores docterId as the doctor/family id. Roles
            // "2", "10" and "5" store their own user id as the doctor/family id. Roles "7", "9"
            // and "8" each store the user id under their own role key. Any other role stores no id
            // here.
            if (userData.partyRoleId.equals("1")) {
                Config.setUserId(userData.userId);
                Config.setDoctorOrFamilyId(userData.docterId);
            } else if (userData.partyRoleId.equals("2") || userData.partyRoleId.equals("10") || userData.partyRoleId.equals("5")) {
                Config.setDoctorOrFamilyId(userData.userId);
                PreferenceUtils.setDoctorId(userData.userId);

            } else if ("7".equals(userData.partyRoleId)) {
                Config.setManagerId(userData.userId);
                PreferenceUtils.setManagerId(userData.userId);
            } else if ("9".equals(userData.partyRoleId)) {
                Config.setExecutiveId(userData.userId);
                PreferenceUtils.setExecutiveId(userData.userId);
            } else if ("8".equals(userData.partyRoleId)) {
                Config.setAssociateId(userData.userId);
                PreferenceUtils.setAssociateId(userData.userId);
            }
            Config.setIsNewsFeedOn(userData.feedEnabled);
            Config.setDefaultScore(userData.defaultScore);
            Config.setIsPublicPostAllowed(userData.isPublicPostAllowed);
            Config.setMenuEnable(userData.configuredMenu);
            Config.setConfigMenu(userData.menuItems);
            Config.setKeyUserUniqueNumberId(userData.userUniqueNumber);
            Config.setKeyUserDoctorUniqueNumberId(userData.userDotorUniqueNumber);
            PreferenceUtils.setKeyDoctorName(userData.doctorNameForSendBird);
            Config.setUserFirstName(userData.firstName);
            Config.setIsWhiteLabel(userData.isWhiteLabelled);
            Config.setDisplayLogo(userData.displayLogoMobile);
            Config.setDisplayScreen(userData.displayScreen);
            Config.setUserLastName(userData.lastName);
            Config.setUserEmaiId(userData.email);
            Config.setImageUrl(userData.mediaKey);
            Config.setUserImageUrl(userData.userImage);
            Config.setLocalImageUrl(userData.iconKey);
            Config.setPartyRole(userData.partyRoleId);
            Config.setIsInitialPasswordChange(userData.isInitialPasswordChange);
            Config.setIsFirstLogin(userData.isFirstLogin);

            Config.setInfluencer(userData.isInfluencer);

            PreferenceUtils.setPartyRole(userData.partyRoleId);
            Config.setUserTelephone(userData.mobile);
            if (userData.plegeResult != null) {
                Config.setFirstTimeLaunch(userData.plegeResult.success);
            }
            Config.setSelfConfigureAssign(userData.isMyPlanActive);
            Config.setISDCode(userData.ISDCode);
            // When Util.isManagerOrAssociate() is true the star flag is forced on; otherwise it
            // follows starredUser.
            Config.setFeedStarOn(Util.isManagerOrAssociate() ? true : userData.starredUser);
            // Everything in this block is skipped when settings is null. Values set earlier, such
            // as the default score and the white-label flag, are then kept from the user record
            // instead of being overridden below.
            if (userData.settings != null) {
                Config.setIsMemberRankHide(userData.settings.hideMemberRank);
                Config.setIsTeamRankHide(userData.settings.hideTeamRank);
                Config.setHidePlanForDay(userData.settings.hidePlanForDay);
                Config.setManagerDefaultTime(userData.settings.defaultPeriod);
                Config.setDefaultScore(userData.settings.defaultScore);
                Config.setIsTextFeedsAllowed(userData.settings.isTextFeedsAllowed);
                Config.setIsCommentsAllowed(userData.settings.isCommentsAllowed);
                Config.setAllowedLanguages(userData.settings.allowedLanguages);
                Config.setLanguage(userData.settings.preferredLanguageCode);
                Config.selfTaskCreationAllowed(userData.settings.isSelfTaskCreationAllowed);
                PreferenceUtils.setLanguage(userData.settings.preferredLanguageCode);
                // The preferred language code is stored in both Config and PreferenceUtils and
                // also applied to this activity's locale.
                LocaleHelper.setLocale(this, userData.settings.preferredLanguageCode);
                if (userData.settings.feedBackgrounds != null) {
                    Config.setTextFeedBackgroundList(userData.settings.feedBackgrounds.toString());
                }
                Config.setIsNewsFeedAsHomeScreen(userData.settings.isNewsfeedAsHomeScreen);
                Config.setIsPublicPostAllowed(userData.isPublicPostAllowed);
                if (!TextUtils.isEmpty(userData.settings.brandColorCode)) {
                    Config.setBrandColorCode(userData.settings.brandColorCode);
                }
                if (userData.settings.appIntroImages != null) {
                    appIntroImages.addAll(userData.settings.appIntroImages);
                }
                // The WhatsApp setting is stored only for role "1", and the member-edits setting
                // only for roles "2", "10" and "5".
                if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                    Config.setWhatsAppSettings(userData.settings.isWhatsAppAllowed);
                } else if (userData.partyRoleId.equals("2") || userData.partyRoleId.equals("10") || userData.partyRoleId.equals("5")) {
                    Config.setIsMemberEditsAllowed(userData.settings.isMemberEditsAllowed);
                }
                // For managers and associates the white-label flag from settings overwrites the
                // one set from the user record. The manager logo and splash values are taken only
                // when whiteLabelDetails is present.
                if (Util.isManagerOrAssociate()) {
                    Config.setManagerWhiteLabel(userData.settings.isWhiteLabelled);
                    Config.setIsWhiteLabel(userData.settings.isWhiteLabelled);
                    if (userData.settings.whiteLabelDetails != null) {
                        Config.setDisplayLogoManager(userData.settings.whiteLabelDetails.displayLogoMobile);
                        Config.setDisplayScreenManager(userData.settings.whiteLabelDetails.displayScreen);
                    }
                }
                Config.setKeyCaptainIdAnalytics(userData.settings.captainId);
                Config.setKeyManagerIdAnalytics(userData.settings.managerId);
                Config.setKeyMemberIdAnalytics(userData.settings.memberId);
                Config.setIsGeoTagVisible(userData.settings.isGeoTagVisible);
                Config.setIsOManagerOfflineAssign(userData.settings.isLowNetworkModeAllowed);
                Config.setIsPrivatePostAllowed(userData.settings.isPrivatePostAllowed);
                Config.setFeedCountOfWeek(userData.settings.feedCountOfWeek);
                Config.setMaxFeedPerWeek(userData.settings.maxUploadsPerUser);
                Config.setStarNotificationAllowed(userData.settings.isStarNotificationAllowed);
                Config.setDailyTimeLimit(userData.settings.dailyTimeLimit);
                Config.setIsExternalFeedbackAllowed(userData.settings.isExternalFeedbackAllowed);
                chatSettings(userData.settings);
                PreferenceUtils.setKeyCaptainIdAnalytics(userData.settings.captainId);
                PreferenceUtils.setKeyManagerIdAnalytics(userData.settings.managerId);
                PreferenceUtils.setKeyMemberIdAnalytics(userData.settings.memberId);
            }
            // Maps the stored role id to a display name, for example "10" gives "Doctor", the same
            // as "2". An id not listed leaves the previous role name unchanged.
            switch (Config.getPartyRole()) {
                case "1":
                    Config.setPartyRoleName("Patient");
                    break;
                case "2":
                    Config.setPartyRoleName("Doctor");
                    break;
                case "5":
                    Config.setPartyRoleName("Family");
                    break;
                case "10":
                    Config.setPartyRoleName("Doctor");
                    break;
                case "7":
                    Config.setPartyRoleName("Manager");
                    break;
                case "8":
                    Config.setPartyRoleName("Associate");
                    break;
                case "9":
                    Config.setPartyRoleName("Executive");
                    break;

            }
            // Persists everything set above, so it has to come after every setter.
            Config.savePreferences();
            // Prefetches the logo and splash images into the cache, using the raw values from the
            // user record.
            Util.loadUrlToCache(this, userData.displayLogoMobile);
            Util.loadUrlToCache(this, userData.displayScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The discussions flag is stored for every role. The two member chat flags and the create-post
     * icon flag are stored only for role "1", and the icon flag only when it is non-null, so a
     * null keeps the earlier value.
     */
    private void chatSettings(SettingsData settings) {
        try {

            Config.setDiscussionsAllowed(settings.isDiscussionsAllowed);
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                Config.setMemberToCaptainChatAllowed(settings.isMemberToCaptainChatAllowed);
                Config.setMemberToMemberChatAllowed(settings.isMemberToMemberChatAllowed);
                if (settings.isCreatePostIconVisible != null) {
                    Config.setCreatePostIconVisible(settings.isCreatePostIconVisible);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the logo for the current role in the toolbar.
     */
    private void setHeaderLogo() {
        // Builds the URL as the image base URL followed by the logo name, using the manager logo
        // for managers and associates. It reads whatever Config holds when setupView runs, and
        // saveUserData does not call it again, so a logo changed by fresh user data appears only
        // after the screen is created again.
        try {
            String imageUrl = "";
            if (Util.isManagerOrAssociate()) {
                imageUrl = Config.getImageUrl() + Config.getDisplayLogoManager();
                Util.setAppLogo(this, imageUrl, imgToolbarNameLeft);
            } else {
                imageUrl = Config.getImageUrl() + Config.getDisplayLogo();
                Util.setAppLogo(this, imageUrl, imgToolbarNameLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tabSelectionCallBack() {
        try {
            AbstractFragment fragment;
            // The feed starts as home when Config says so; otherwise the task categories are shown
            // first.
            if (Config.getIsNewsFeedAsHomeScreen() || byNotification) {
                tabHomeBottom.selectTab(R.id.bottom_bar_item_feeds);
                fragment = new NewsFeedFragment();
            } else {
                tabHomeBottom.selectTab(R.id.bottom_bar_item_task);
                fragment = new CategoryContainerFragment();
            }
            FragmentUtility.addFragment(this, R.id.fmHomeContainer, fragment);
            tabHomeBottom.addOnItemSelectionListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // The listener returns false on every path, which tells BottomNavigationView
                    // not to mark the item itself, so the item is checked explicitly here.
                    item.setChecked(true);
                    // A tap on the tab already shown does nothing unless unSelectPage reset the id
                    // or the screen was opened from a notification.
                    if (selectTabId != item.getItemId() || byNotification) {
                        if (byNotification) {
                            byNotification = false;
                        }

                        AbstractFragment fragment;
                        switch (item.getItemId()) {
                            case R.id.bottom_bar_item_feeds:
                                // goToFeedList records the feeds tab in selectTabId itself, so
                                // this case returns before the shared addFragment call below.
                                goToFeedList(false, null);
                                return false;
                            case R.id.bottom_bar_item_trends:
                                selectTabId = R.id.bottom_bar_item_trends;
                                fragment = new Trends();
                                break;
                            case R.id.bottom_bar_item_task:
                                selectTabId = R.id.bottom_bar_item_task;
                                fragment = new CategoryContainerFragment();
                                Bundle bundle = new Bundle();
                                // Passes the details stored by goToFeedToParameter, or null if
                                // none were stored.
                                bundle.putSerializable("feedParameterDetails", feedParameterDetails);
                                fragment.setArguments(bundle);
                                break;
                            case R.id.bottom_bar_item_my_post:
                                selectTabId = R.id.bottom_bar_item_my_post;
                                // The last argument is false, so My Posts replaces the container
                                // content as a tab root with no back entry.
                                myPostFragment(Util.getUserId(), Config.getUserImageUrl(), Config.isInfluencer(), Config.getUserFirstName() + " " + Config.getUserLstName(),false);
                                return false;
                            default:
                                return false;
                        }
                        FragmentUtility.addFragment(MemberHomeActivity.this, R.id.fmHomeContainer, fragment);

                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unSelectPage() {
        selectTabId = 0;
    }

    /**
     * With a null parameterId the feed becomes the tab root and the feeds tab is selected; with an
     * id, for example "12", it is pushed with back navigation and selectTabId and the tab bar stay
     * unchanged. The current notification row is passed along in both cases.
     */
    public void goToFeedList(boolean isProgressBar, String parameterId) {
        try {
            NewsFeedFragment newsFeedFragment = new NewsFeedFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("isProgressBar", isProgressBar);
            bundle.putSerializable("parameterId", parameterId);
            bundle.putSerializable("notificationFeed", notificationFeedListRowDao);
            newsFeedFragment.setArguments(bundle);
            if (parameterId != null) {
                FragmentUtility.addFragmentWithBack(this, R.id.fmHomeContainer, newsFeedFragment);
            } else {
                selectTabId = R.id.bottom_bar_item_feeds;
                FragmentUtility.addFragment(this, R.id.fmHomeContainer, newsFeedFragment);

                tabHomeBottom.selectTab(R.id.bottom_bar_item_feeds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the posts of the given user.
     *
     * @param isEnableAllOptions whether the fragment is added with back navigation
     */

    public void myPostFragment(String userId, String imageUrl, boolean isInfluencer, String userBName, boolean isEnableAllOptions) {
        try {
            MyPostFragment fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("imageUrl", imageUrl);
            bundle.putBoolean("isInfluencer", isInfluencer);
            bundle.putString("userBName", userBName);
            fragment.setArguments(bundle);
            // True pushes the fragment with back navigation, as when opening another user's posts;
            // false makes it a tab root.
            if(isEnableAllOptions) {
                FragmentUtility.addFragmentWithBack(this, R.id.fmHomeContainer, fragment);
            }else{
                FragmentUtility.addFragment(this, R.id.fmHomeContainer, fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageZoomHelper(ImageZoomHelper imageZoomHelper) {
        this.imageZoomHelper = imageZoomHelper;
    }

    /**
     * Stores the details that the task tab's fragment receives as arguments when it is next built,
     * then selects the task tab.
     */
    public void goToFeedToParameter(FeedParameterDetails feedParameterDetails) {
        this.feedParameterDetails = feedParameterDetails;
        tabHomeBottom.selectTab(R.id.bottom_bar_item_task);
    }

    public CategoriesTaskDao getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(CategoriesTaskDao categoryData) {
        this.categoryData = categoryData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The zoom helper sees each touch first; if it returns true the event is consumed and
        // super.dispatchTouchEvent is never called, so the views below do not receive it.
        return imageZoomHelper == null ? super.dispatchTouchEvent(ev) : (imageZoomHelper.onDispatchTouchEvent(ev) || super.dispatchTouchEvent(ev));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionResultReceiver != null) {
            unregisterReceiver(actionResultReceiver);
        }
    }

    public void gotoTask() {
        tabHomeBottom.selectTab(R.id.bottom_bar_item_task);
    }

    /**
     * Overwrites the given fragment's arguments with the category under "parameterData" and pushes
     * it so that back returns to the current screen.
     */
    public void goToCreateFeed(AbstractFragment fragment, AdditionalCategoryRawDao categoryData) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("parameterData", categoryData);
            fragment.setArguments(bundle);
            FragmentUtility.addFragmentWithBack(this, R.id.fmHomeContainer, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        try {
            // Only UserDetailsSettings payloads are acted on; every other notification from the
            // observable is ignored.
            if (o instanceof UserDetailsSettings) {
                UserData userData = ((UserDetailsSettings) o).userDetails;
                saveUserData(userData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
