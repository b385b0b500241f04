/*
 * Shows the news feed as a paged list and keeps it in step with the server, the local cache and
 * upload results. Every fetch goes through getFeedsUnderManager, which sends the shared paging
 * state (pageNo, searchByCategory, selected managers) to NewsFeedModel. Results come back through
 * update, which rebuilds or extends feedList; the embedded NewsFeedListFragment is then told to
 * refresh. A row opened from a notification or an upload broadcast is kept in feedListRowDao and
 * pinned at the top across reloads. Category icon strips in llSystemPost are built one way for
 * party role "1" and another way for other roles, and lifecycle hooks also start caching,
 * health-data and offline sync work.
 */
package cyvorio.helthcius.newsfeeds;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.OffLineMode.services.SyncDataToServerService;
import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.asyncTask.NotificationLogSyncToServer;
import cyvorio.helthcius.adapter.newsFeedAdapter.UserListSearchAdapter;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.custom.NewsFeedCategories;
import cyvorio.helthcius.customViews.TimeSpendTimer;
import cyvorio.helthcius.dao.SystemPostDao;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponse;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.model.DashBoardModel;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderView;
import cyvorio.helthcius.newsfeeds.custom.feedForFilter.FeedForFilterView;
import cyvorio.helthcius.newsfeeds.fucntionality.ImageZoomHelper;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardUtility;
import cyvorio.helthcius.services.FitBitServices;
import cyvorio.helthcius.services.googleFit.GoogleFitService;
import cyvorio.helthcius.services.pedometer.PedometerSyncDataService;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.synebex.lib.model.BasicModel;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Acts as the swipe-refresh and click listener, as the callback target for both CallBack
 * interfaces, and as the NewsFeedCategories listener for dashboard caching, so each of those
 * sources drives the methods of this one activity.
 */
public class NewsFeedsListActivity extends CommonAbsAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CallBack, NewsFeedCategories, cyvorio.helthcius.mdViewUpload.CallBack {

    /**
     * Static reference to the most recently initialised instance, set at the end of init. The
     * refresh receiver's delayed runnables reload through it, and the category strips use it to
     * look up icons.
     */
    private static Context contextt;

    /**
     * Static, so the delayed runnables in the refresh receiver can hide it. It is assigned in init
     * and shown at setup when the launching intent asks for progress.
     */
    private static ProgressBar uploadProgressBar;
    private LinearLayoutManager llm = new LinearLayoutManager(this);
    /**
     * The single model for this screen, handed to the base class by createModel. Its results, and
     * the cached page from showCachingData, are all handled by update.
     */
    private NewsFeedModel newFeedModel = new NewsFeedModel();
    UserListSearchAdapter userSearchAdapter;
    private GestureDetector mDetector;
    /**
     * Timestamp text of the feed data currently shown, taken from the cached page at setup and
     * replaced on every first page that update receives.
     */
    public String lastCachedOn;
    public NewsFeedRawRankDao communityScore;
    public FeedForFilterView managerFilter;
    public TimeSpendTimer txtSpentTimer;
    public YouTubePlayer youTubePlayer;
    public static final String MESSAGE_PROGRESS = "message_progress";
    private EditText edtUserSearch;
    private RecyclerView rvUserFilter;
    private RelativeLayout rlNewFeedMain;
    private RelativeLayout rlBottomSearch;
    private ImageView imgFeedProgress, ivUserIcon, imgSearch, imgToolbarNameLeft;
    /**
     * Found by id in init. Each change to feedList is followed by refreshList on it, and it is
     * also told when to reset endless scrolling and hide its loaders.
     */
    private NewsFeedListFragment newsFeedListFragment;
    /**
     * The row pinned at the top, taken from a notification intent or an upload broadcast. update
     * removes it from every server page so it does not appear twice, and puts it back at the top
     * of page 1.
     */
    private FeedListRowDao feedListRowDao;
    private ManagerFilterData managerFilterData;
    /**
     * Next page to request, where 1 means a fresh load. getFeedsUnderManager sends it with a page
     * size of 20, and update takes the value from the response and adds one when that page had
     * rows.
     */
    private int pageNo = 1;
    /**
     * The rows on screen, in display order; getFeedList hands out this same list object rather
     * than a copy.
     */
    private ArrayList<FeedListRowDao> feedList = new ArrayList<>();
    private FeedListDao feedDataDao;
    /**
     * Category sent with every fetch; null means no category filter. Tapping a strip tile sets it,
     * and refresh or the clear button resets it to null.
     */
    private String searchByCategory;
    /**
     * Everyone the search box can match, filled from Util's stored member list and replaced when a
     * star-users response arrives in update.
     */
    private ArrayList<UserStarRawDao> managerMember = new ArrayList<>();
    /**
     * Subset of managerMember that matches the current search text. It backs the search adapter,
     * so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<UserStarRawDao> managerMemberLocal = new ArrayList<>();
    private LinearLayout llSystemPost;
    private ArrayList<String> managerFilterList = new ArrayList<>();
    private RankHeaderView newFeedRankHeader;
    private TextView txtNewFeedAvailable;
    /**
     * True while a pinned row should survive the next first page. When it is set, getFeedListData
     * leaves feedList untouched, and update clears the flag after putting the row back on page 1.
     */
    private boolean byNotification;
    /**
     * Becomes true once a category strip has been built by either filter method. While it is true,
     * update does not rebuild the role "1" strip and dispatchTouchEvent does not collapse the
     * search box.
     */
    private boolean isNewsFeedSearchFilterShow = false;
    private int totalPageCount;
    private ImageZoomHelper imageZoomHelper;
    private ImageZoomHelper.OnZoomListener onZoomListener;
    /**
     * Used only by the strip for roles other than "1": true after a tile was tapped, so the user
     * icon then clears the filter; false makes the icon open the user's own posts.
     */
    private boolean isCrossVisible;

    /**
     * Registered in setupView for the "refreshNewsFeed" action that UploadReceiver sends. After a
     * 2 second delay it shows either the upload error or a role-dependent success message, then
     * reloads the list and hides the upload bar.
     */
    BroadcastReceiver feedRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                boolean isUploadSuccess = intent.getBooleanExtra("success", false);
                // The uploaded row is stored before success is checked, so even after a failed
                // upload it is the row update removes from and re-adds to the next first page.
                feedListRowDao = (FeedListRowDao) intent.getSerializableExtra("feedListRowDao");
                if (!isUploadSuccess) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String error = intent.getStringExtra("error");
                            Util.showToast(context, error);
                            ((NewsFeedsListActivity) contextt).getFeedListData();
                            uploadProgressBar.setVisibility(View.GONE);
                        }
                    }, 2000);
                    // Returning here keeps the success runnable below from being scheduled as
                    // well; only one delayed reload runs per broadcast.
                    return;
                }
                // With this flag set, the reload below keeps the rows on screen instead of
                // clearing them, and update later puts the uploaded row back at the top of page 1.
                if (feedListRowDao != null) {
                    byNotification = true;
                }
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Role "1" sees the post_create_success text and every other role sees
                        // successfully_post.
                        if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                            Util.showToast(context, context.getString(R.string.post_create_success));
                        } else Util.showToast(context, context.getString(R.string.successfully_post));
                        // With offline assignment, the reload reads cached feeds from the local
                        // database on a background thread instead of asking the server.
                        if (Config.isOfflineAssign())
                            getFeedFromDataBase(context);
                        else
                            ((NewsFeedsListActivity) contextt).getFeedListData();
                        uploadProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * For Caching of MD Uploads Data
     */
    private void cachingMDUploadsData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingMDUploadsData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the controller's cached star-users list; called only when the feed star feature is
     * on.
     */
    private void cachingStarUserData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetStarUsersList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Warms the controller's caches once at setup. The star-users cache depends on the feature
     * flag, while the dashboard and MD-upload caches always run.
     */
    private void cachingData() {
        if (Config.isFeedStarOn()) {
            cachingStarUserData();
        }
        cashingDashboard(this);
        cachingMDUploadsData();
    }

    /**
     * Passes this activity as the NewsFeedCategories listener, so the controller can call
     * getCategoriesFromDashBoard on it with the dashboard's category names.
     */
    private void cashingDashboard(NewsFeedCategories categories) {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cashingDashboard(categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the options menu from the server's menu items when they are switched on. Only the
     * sizes are compared: with 4 stored items and 4 from the server the menu is left alone, while
     * 5 from the server store the new set and rebuild it. Relies on the base class's menu field.
     */
    private void configureMenu(FeedListDao feedDataDao) {
        try {
            if (feedDataDao.configuredMenu && feedDataDao.menuItems != null) {
                Set<String> existingConfigMenu = Config.getConfigMenu();
                if (existingConfigMenu == null || existingConfigMenu.size() != feedDataDao.menuItems.size()) {
                    Config.setMenuEnable(feedDataDao.configuredMenu);
                    Config.setConfigMenu(feedDataDao.menuItems);
                    menu.clear();
                    onCreateOptionsMenu(menu);
                }
            } else {
                // With no configured menu in the response, the custom menu is switched off, the
                // stored set is cleared and the default menu is rebuilt.
                Config.setMenuEnable(false);
                Config.setConfigMenu(null);
                menu.clear();
                onCreateOptionsMenu(menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the locally cached feeds on a background thread of AsyncTask's default executor, so
     * the database read stays off the UI thread; the model reports the result through update.
     */
    private void getFeedFromDataBase(final Context context) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    newFeedModel.getFeedsWithCashedFeeds(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh load of page 1 with the current category and manager filters and clears the
     * user search. The visible rows are cleared at once only when no pinned row is waiting;
     * otherwise they stay until update rebuilds the first page.
     */
    private void getFeedListData() {
        try {
            pageNo = 1;
            newsFeedListFragment.resetEndlessScrollable();
            getFeedsUnderManager();
            managerMemberLocal.clear();
            edtUserSearch.getText().clear();
            newsFeedListFragment.resetViewPost();
            imgFeedProgress.setVisibility(View.VISIBLE);
            if (!byNotification) {
                feedList.clear();
                newsFeedListFragment.refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and the list fragment, wires the click and callback listeners, and sets the
     * toolbar logo by role. It must run before anything that touches these fields, since they are
     * all null until it finishes.
     */
    private void init() {
        try {
            initHeader();
            edtUserSearch = (EditText) findViewById(R.id.edtUserSearch);
            rvUserFilter = (RecyclerView) findViewById(R.id.rvUserFilter);
            rlNewFeedMain = (RelativeLayout) findViewById(R.id.rlNewFeedMain);
            rlBottomSearch = (RelativeLayout) findViewById(R.id.rlBottomSearch);
            imgFeedProgress = (ImageView) findViewById(R.id.imgFeedProgress);
            ivUserIcon = (ImageView) findViewById(R.id.ivUserIcon);
            imgSearch = (ImageView) findViewById(R.id.imgSearch);
            txtNewFeedAvailable = (TextView) findViewById(R.id.txtNewFeedAvailable);
            uploadProgressBar = (ProgressBar) findViewById(R.id.uploadProgressBar);
            llSystemPost =  (LinearLayout) findViewById(R.id.llSystemPost);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            managerFilter = (FeedForFilterView) findViewById(R.id.managerFilterView);
            txtSpentTimer = (TimeSpendTimer) findViewById(R.id.txtSpentTimer);
            managerFilter.setCallBack(this);
            ivUserIcon.setOnClickListener(this);
            imgSearch.setOnClickListener(this);
            txtNewFeedAvailable.setOnClickListener(this);
            txtNewFeedAvailable.setVisibility(View.GONE);
            newFeedRankHeader = (RankHeaderView) findViewById(R.id.newFeedRankHeader);
            newsFeedListFragment = (NewsFeedListFragment) getSupportFragmentManager().findFragmentById(R.id.newFeedFragment);
            newsFeedListFragment.setCallBack(this);
            // Without braces, the else belongs to the inner if: for managers and associates the
            // rank header visibility is left as the layout sets it, and for everyone else it
            // follows the public-post flag.
            if (!Util.isManagerOrAssociate())
                if (!Config.getIsPublicPostAllowed())
                    newFeedRankHeader.setVisibility(View.GONE);
                else
                    newFeedRankHeader.setVisibility(View.VISIBLE);

            // The logo URL is the configured image base URL followed by a role-specific logo path,
            // one for managers and associates and one for everyone else.
            if (Util.isManagerOrAssociate()){
                String displayLogoUrl = Config.getImageUrl() + Config.getDisplayLogoManager();
                Util.setAppLogo(NewsFeedsListActivity.this, displayLogoUrl, imgToolbarNameLeft);
            }else{
                String displayLogoUrl = Config.getImageUrl() + Config.getDisplayLogo();
                Util.setAppLogo(NewsFeedsListActivity.this, displayLogoUrl, imgToolbarNameLeft);
            }
            searchUser();
            // Set last, after the search list is wired; the receiver and the strips rely on it
            // from this point on.
            contextt = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves for DashBoardActivity when the stored home-screen flag and the server's setting
     * disagree. The XOR is true only on a mismatch: stored true with server false leaves, and both
     * true (or both false) keeps the user here.
     */
    private void newsFeedAsHome(FeedListDao dao) {
        try {
            boolean isNewsFeedHome = Config.getIsNewsFeedAsHomeScreen();
            if (isNewsFeedHome ^ dao.settings.isNewsfeedAsHomeScreen) {
                startActivity(new Intent(this, DashBoardActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the news feed is switched off in Config, the activity moves to the dashboard and closes
     * itself.
     */
    private void newsFeedDisable() {
        try {
            if (!Config.isNewsFeedVisible()) {
                startActivity(new Intent(this, DashBoardActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins the row carried as "notificationFeed" at the top of the list. Any equal row already in
     * the list is removed first, so it appears only once, and the open is reported by constructing
     * a NotificationLogSyncToServer with the feed id and the notification name.
     */
    private void onIntent(Intent intent) {
        feedListRowDao = (FeedListRowDao) intent.getSerializableExtra("notificationFeed");
        if (feedListRowDao != null) {
            byNotification = true;
            if (feedListRowDao != null && feedList.contains(feedListRowDao))
                feedList.remove(feedListRowDao);
            feedList.add(0, feedListRowDao);
            Log.e("test-----", String.valueOf(feedList.size()));
            newsFeedListFragment.refreshList();
            String notificationName = intent.getStringExtra("notificationName");
            new NotificationLogSyncToServer(String.valueOf(feedListRowDao.feedId), notificationName);
        }
    }

    /**
     * Sets up the member search: managerMember is the source, managerMemberLocal the filtered
     * result shown in rvUserFilter. Matching runs on every text change inside the watcher, so the
     * other two watcher methods are left empty.
     */
    private void searchUser() {
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvUserFilter.setLayoutManager(mLayoutManager);
            managerMember.clear();
            // Seeds the source from Util's stored member list; a later star-users response in
            // update replaces it.
            if (Util.getMemberList() != null)
                managerMember.addAll(Util.getMemberList());
            managerMemberLocal.clear();
            rvUserFilter.addItemDecoration(new DividerItemDecoration(this));
            userSearchAdapter = new UserListSearchAdapter(this, managerMemberLocal);
            rvUserFilter.setAdapter(userSearchAdapter);
            edtUserSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        managerMemberLocal.clear();
                        String query = s.toString();
                        // The blank check trims the query but matching does not, so a query "an "
                        // with a trailing space matches only names that contain "an " in any
                        // letter case, while a query of spaces alone hides the list.
                        if (query.trim().length() > 0) {
                            for (UserStarRawDao dao : managerMember) {
                                String tempText = dao.name;
                                // Case-insensitive substring match: the query "an" matches a name
                                // containing "An" or "AN" anywhere; members with a null name never
                                // match.
                                if (tempText != null && tempText.toLowerCase().contains(query.toLowerCase())) {
                                    managerMemberLocal.add(dao);
                                }

                            }
                            // The result list is shown only when at least one member matched, and
                            // hidden for zero matches.
                            if (managerMemberLocal.size() > 0)
                                rvUserFilter.setVisibility(View.VISIBLE);
                            else rvUserFilter.setVisibility(View.GONE);
                            userSearchAdapter.notifyDataSetChanged();
                        } else {
                            rvUserFilter.setVisibility(View.GONE);
                            managerMemberLocal.clear();
                            userSearchAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a colour name, in any letter case, to a rounded background drawable. "blue" gets the
     * plain white drawable, and any other value, including null, gets the white push variant.
     */
    private void setBackgroundResource(View v, String colorCode) {
        try {
            if ("Red".equalsIgnoreCase(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_red);
            } else if ("Yellow".equalsIgnoreCase(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_yellow);
            } else if ("Green".equalsIgnoreCase(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_green);
            } else if ("blue".equalsIgnoreCase(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_white);
            } else {
                v.setBackgroundResource(R.drawable.rect_rounded_white_push);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the strip of category icons in llSystemPost and highlights the one named filterName,
     * starting a page-1 fetch for it. Tapping a tile rebuilds the strip with that tile highlighted
     * and fetches again, and the user icon becomes a clear button. A null filterName highlights
     * nothing and fetches nothing.
     */
    private void setCategoryFilter(final String filterName) {
        try {
            ArrayList<String> picList = Config.getParamCategoryList();
            // The cross icon is chosen from the stored category list before it may be replaced by
            // the response's categories below.
            if(picList.size()>0) {
                ivUserIcon.setImageResource(R.mipmap.cross_category_filter);
            }
            llSystemPost.removeAllViews();
            isNewsFeedSearchFilterShow = true;
            if (feedDataDao != null && feedDataDao.systemPosts != null) {
                // When a feed response is at hand, its system post categories take precedence over
                // the stored list, in the response's order.
                picList.clear();
                for (SystemPostDao postDao : feedDataDao.systemPosts) {
                    picList.add(postDao.categoryName);
                }
            }
            if (picList != null && picList.size() > 0) {
                for (final String picName : picList) {
                    // Tiles are skipped for empty names and for "Community Score" and "Task
                    // Total".
                    if ((picName.length() > 0) && !picName.equals("Community Score") && !picName.equals("Task Total")) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View mView = inflater.inflate(R.layout.system_param_post_row, null);
                        ImageView imgParameter = (ImageView) mView.findViewById(R.id.imgParameter);
                        // Each icon is fixed at 42 dp, converted to pixels for the current screen
                        // density.
                        imgParameter.getLayoutParams().height = Util.dpToPx(this, 42);
                        imgParameter.getLayoutParams().width = Util.dpToPx(this, 42);
                        int resId = Util.getCategoryIcons(contextt, picName);
                        // An icon is set only when the lookup gives a real resource id, so both -1
                        // and 0 leave the image empty.
                        if (resId != -1 && resId != 0) {
                            imgParameter.setImageResource(resId);
                        }
                        if (picName.equalsIgnoreCase(filterName)) {
                            Util.roundedCorner(imgParameter, 16, Config.getBrandColorCode());
                            searchByCategory = filterName;
                            pageNo = 1;
                            // With offline assignment, the highlighted category is loaded from the
                            // model's local data; otherwise it goes to the server through
                            // getFeedsUnderManager.
                            if (Config.isOfflineAssign()) {
                                newFeedModel.getFeedListByCategory(NewsFeedsListActivity.this, searchByCategory);
                            } else getFeedsUnderManager();
                        } else {
                            Util.roundedCorner(imgParameter, 16, "#FFFFFF");
                        }
                        mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setCategoryFilter(picName);
                                newsFeedListFragment.resetEndlessScrollable();
                                pageNo = 1;
                                searchByCategory = picName;
                                getFeedsUnderManager();
                            }
                        });
                        // The user icon listener is replaced on every tile; all of them behave the
                        // same, so the last one set is the one that stays.
                        ivUserIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isNewsFeedSearchFilterShow = false;
                                edtUserSearch.setVisibility(View.GONE);
                                rvUserFilter.setVisibility(View.GONE);
                               // Clearing rebuilds the strip by role: role "1" goes back to the
                               // coloured system post strip, the others to the strip without a
                               // highlight, and then the unfiltered page 1 is fetched.
                               if("1".equalsIgnoreCase(Config.getPartyRole())){
                                   setSystemPost(feedDataDao != null ? feedDataDao.systemPosts : null);
                               }else{
                                   setCategoryFilterCapManager(null);
                               }

                                newsFeedListFragment.resetEndlessScrollable();
                                pageNo = 1;
                                searchByCategory = null;
                                getFeedsUnderManager();
                                Util.hideKeyboard(getMainView());
                            }
                        });
                        llSystemPost.addView(mView);
                    }
                }
            }

            // A filterName of "report", in any letter case, always starts a page-1 fetch for it,
            // whether or not a tile carries that name.
            if (filterName != null && filterName.equalsIgnoreCase("report")) {
                searchByCategory = filterName;
                pageNo = 1;
                getFeedsUnderManager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strip for roles other than "1": it works like setCategoryFilter but starts with the rank
     * icon, has no offline branch, and uses isCrossVisible to decide what the user icon does. With
     * a null filterName no tile is highlighted and no fetch starts.
     */
    private void setCategoryFilterCapManager(final String filterName) {
        try {
            ivUserIcon.setImageResource(R.mipmap.ic_my_rank);
            llSystemPost.removeAllViews();
            isNewsFeedSearchFilterShow = true;
            ArrayList<String> picList = Config.getParamCategoryList();
            if (feedDataDao != null && feedDataDao.systemPosts != null) {
                picList.clear();
                for (SystemPostDao postDao : feedDataDao.systemPosts) {
                    picList.add(postDao.categoryName);
                }
            }
            if (picList != null && picList.size() > 0) {
                for (final String picName : picList) {
                    if ((picName.length() > 0) && !picName.equals("Community Score") && !picName.equals("Task Total")) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View mView = inflater.inflate(R.layout.system_param_post_row, null);
                        ImageView imgParameter = (ImageView) mView.findViewById(R.id.imgParameter);
                        imgParameter.getLayoutParams().height = Util.dpToPx(this, 42);
                        imgParameter.getLayoutParams().width = Util.dpToPx(this, 42);
                        int resId = Util.getCategoryIcons(contextt, picName);
                        // Only -1 is treated as a missing icon here, unlike the check in
                        // setCategoryFilter.
                        if (resId != -1) {
                            imgParameter.setImageResource(resId);
                        }
                        if (picName.equalsIgnoreCase(filterName)) {
                            Util.roundedCorner(imgParameter, 16, Config.getBrandColorCode());
                            searchByCategory = filterName;
                            pageNo = 1;
                            getFeedsUnderManager();

                        } else {
                            Util.roundedCorner(imgParameter, 16, "#FFFFFF");
                        }

                        mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The strip is rebuilt first because that resets the user icon to
                                // the rank image; the cross icon set below has to come after it to
                                // remain visible.
                                setCategoryFilterCapManager(picName);
                                newsFeedListFragment.resetEndlessScrollable();
                                pageNo = 1;
                                searchByCategory = picName;
                                getFeedsUnderManager();
                                isCrossVisible=true;
                                ivUserIcon.setImageResource(R.mipmap.cross_category_filter);
                            }
                        });
                        ivUserIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When a filter is active, this clears it: one fetch of the
                                // unfiltered page 1, then the strip is rebuilt with null, which
                                // fetches nothing more.
                                if(isCrossVisible){
                                    isCrossVisible=false;
                                    edtUserSearch.setVisibility(View.GONE);
                                    newsFeedListFragment.resetEndlessScrollable();
                                    pageNo = 1;
                                    searchByCategory = null;
                                    getFeedsUnderManager();
                                    setCategoryFilterCapManager(null);
                                }else {
                                    ivUserIcon.setImageResource(R.mipmap.ic_my_rank);
                                    // When no filter is active, the call is forwarded to the
                                    // activity's own onClick, whose ivUserIcon branch opens the
                                    // user's posts.
                                    NewsFeedsListActivity.this.onClick(ivUserIcon);
                                }
                                // Either path leaves the flag false, so update and
                                // dispatchTouchEvent treat the strip as not shown until the next
                                // rebuild.
                                isNewsFeedSearchFilterShow = false;
                            }
                        });
                        llSystemPost.addView(mView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the categories as a JSON map from name to position in the list. Repeated names keep
     * the last position, so the names Steps, Sleep, Steps give {Steps: 2, Sleep: 1}.
     */
    private void setMemberCategories(ArrayList<SystemPostDao> postList) {
        try {
            LinkedHashMap params = new LinkedHashMap();
            int pos = 0;
            for (SystemPostDao postDao : postList) {
                params.put(postDao.categoryName, pos);
                pos++;
            }
            String categoryFile = new JSONObject(params).toString();
            Config.setParamCategory(categoryFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Role "1" strip: one coloured tile per system post, each opening HomeActivity on that
     * category's tab. Resetting the user icon and its listener here undoes the clear button
     * installed by the filter strips.
     */
    private void setSystemPost(ArrayList<SystemPostDao> list) {
        try {
            ivUserIcon.setImageResource(R.mipmap.ic_my_rank);
            ivUserIcon.setOnClickListener(this);
            llSystemPost.removeAllViews();
            if (list != null && list.size() > 0) {
                for (final SystemPostDao systemPostDao : list) {
                    // Tiles are skipped for empty names and for "Community Score".
                    if((systemPostDao.categoryName.length()>0)&&!systemPostDao.categoryName.equals("Community Score")) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View mView = inflater.inflate(R.layout.system_param_post_row, null);
                        ImageView imgParameter = (ImageView) mView.findViewById(R.id.imgParameter);
                        int resId = Util.getCategoryIcons(contextt, systemPostDao.categoryName);
                        if (resId != -1) {
                            imgParameter.setImageResource(resId);
                        }
                        setBackgroundResource(imgParameter, systemPostDao.categoryColor);
                        mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> paramCatList = Config.getParamCategoryList();
                                // The dao is changed in place, so after the first tap the name
                                // stays "Appts" for that post object.
                                if (systemPostDao.categoryName.equalsIgnoreCase("Appointments"))
                                    systemPostDao.categoryName = "Appts";
                                // The tab position is the name's index in the stored category
                                // list; a name that is not there gives -1, which is passed on as
                                // it is.
                                int pos = paramCatList.indexOf(systemPostDao.categoryName);
                                Intent intent = new Intent(NewsFeedsListActivity.this, HomeActivity.class);
                                intent.putExtra("pos", pos);
                                startActivity(intent);
                            }
                        });
                        llSystemPost.addView(mView);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts something on screen before the network answer arrives. Offline-assigned users get the
     * local database feed; otherwise the cached FeedListDao is replayed through update as though
     * it were a server response.
     */
    private void showCachingData() {
        try {
            if (Config.isOfflineAssign()) {
                newFeedModel.getFeedsWithCashedFeeds(NewsFeedsListActivity.this);
            } else {
                feedDataDao = ApiCachingPreference.getFeedUnderManager();
                if (feedDataDao != null) {
                    lastCachedOn = feedDataDao.lastCachedOn;
                    // Forcing page 1 makes update treat the cached data as a first page, so it
                    // clears feedList and applies the first-page settings.
                    feedDataDao.paheNo = 1;
                    update(null, feedDataDao);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSyncScheduler() {
        try {
            Intent service = null;
            // FitBit needs a stored token, Google Fit needs nothing more, and the pedometer or -1
            // use the pedometer service. Any other value starts no service.
            if (Config.getHealthType() == Constants.FIT_BIT) {
                // Without a stored FitBit token nothing starts; syncHealthData still records the
                // sync time afterwards.
                if (Config.getFitBitTokken() == null) {
                    return;
                } else {
                    service = new Intent(NewsFeedsListActivity.this, FitBitServices.class);
                    service.putExtra("accessToken", Config.getFitBitTokken());
                }
            } else if (Config.getHealthType() == Constants.GOOGLE_FIT) {
                service = new Intent(NewsFeedsListActivity.this, GoogleFitService.class);
            } else if (Config.getHealthType() == Constants.PEDOMETER || Config.getHealthType() == -1) {
                service = new Intent(NewsFeedsListActivity.this, PedometerSyncDataService.class);
            } else {
                return;
            }
            // Reached only after one of the branches above has built an intent, so service is
            // never null here.
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts SyncDataToServerService unless it is already running. The have-data flag is cleared
     * before starting, and on Android O and later the service must be started as a foreground
     * service, which obliges it to call startForeground soon after it starts.
     */
    private void syncDataLocalDbToServer() {
        try {
            if (!Util.isMyServiceRunning(NewsFeedsListActivity.this, SyncDataToServerService.class)) {
                Config.setHaveDataForSync(false);
                Intent serviceIntent = new Intent(NewsFeedsListActivity.this, SyncDataToServerService.class);
                serviceIntent.putExtra("inputExtra", getString(R.string.sync_data_msg));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts health-data sync at most once every 10 minutes; -1 means there has never been a sync.
     * toMinutes truncates, so a gap of 599,999 ms counts as 9 minutes and returns, while 600,000
     * ms counts as 10 and syncs. The time is stored only when a start was attempted.
     */
    private void syncHealthData() {
        try {
            long lastSyncTime = Config.getLastHealthSyncTime();
            Calendar calendar = Calendar.getInstance();
            long toDate = calendar.getTimeInMillis();
            long timeNow = Calendar.getInstance().getTimeInMillis();
            if (Config.getLastHealthSyncTime() == -1) {
                startSyncScheduler();
            } else if (TimeUnit.MILLISECONDS.toMinutes(toDate - lastSyncTime) >= 10) {
                startSyncScheduler();
            } else {
                return;
            }
            Config.setLastHealthSyncTime(toDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for offline-assigned managers in role "1". When the reported-on time is later than
     * the last dashboard sync, it runs the morning sync if online, or starts the disappearing
     * service once per day if offline. Otherwise, when the user is not offline-assigned and data
     * is pending, it starts the server sync.
     */
    private void syncUserConfigureData() {
        /* Once a day sync local data to the server, or start the disappearing service when offline */
        if (Config.isManagerOfflineAssign() && "1".equalsIgnoreCase(Config.getPartyRole())) {
            if (DateTimeUtility.getReportedOnCalender().getTimeInMillis() > Config.getLastDashBoardSyncTime()) {
                DashBoardModel model = new DashBoardModel();
                if (Util.isDeviceOnline()) {
                    model.morningSyncLocalDataToServer(NewsFeedsListActivity.this);
                } else {
                    if (DateTimeUtility.getCurrentDateInMillisecond() > Config.getDisappearingParamLastSyncedDate()) {
                        model.startDisappearingServiceStart(contextt);
                    }
                }

            } else {
                /*Every time Sync Server if DB have data*/
                if (!Config.isOfflineAssign()) {
                    if (Config.haveDataForSync()) {
                        syncDataLocalDbToServer();
                    }
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order: init binds the views and the fragment before onIntent
     * refreshes the list, managerFilterData exists before the rank header takes it, and
     * imageZoomHelper exists before touches are dispatched to it. Loading, caching and the refresh
     * receiver are set up after that.
     */
    @Override
    protected void setupView(Bundle parms) {
        try {
            // Lets the content lay out behind the status bar while keeping the layout stable when
            // system bars appear or hide.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            setContentView(R.layout.news_feeds_list_activity);
            init();
            feedListRowDao = (FeedListRowDao) getIntent().getSerializableExtra("notificationFeed");
            feedListRowDao = (FeedListRowDao) getIntent().getSerializableExtra("notificationFeed");
            if (feedListRowDao != null)
                onIntent(getIntent());
            managerFilterData = new ManagerFilterData();
            managerFilterData.timePeriod = Config.getManagerDefaultTime();
            managerFilterData.category = Config.getDefaultScore();
            newFeedRankHeader.setFilterData(managerFilterData);

            // A launching intent can pass "progress" true to show the upload bar; the refresh
            // receiver hides it once an upload result arrives.
            boolean progress = getIntent().getBooleanExtra("progress", false);
            if (progress) {
                uploadProgressBar.setVisibility(View.VISIBLE);
            } else {
                uploadProgressBar.setVisibility(View.GONE);
            }

            imageZoomHelper = new ImageZoomHelper(this);
            onZoomListener = new ImageZoomHelper.OnZoomListener() {
                @Override
                public void onImageZoomStarted(View view) {

                }

                @Override
                public void onImageZoomEnded(View view) {

                }
            };
            permissionNeed();
            newFeedModel.getStarUsersList(NewsFeedsListActivity.this, false);
            getFeedListData();
            showCachingData();
            cachingData();
            // Roles other than "1" get their strip at once from stored categories; role "1" gets
            // its strip from update when the first page arrives.
            if(!"1".equalsIgnoreCase(Config.getPartyRole()))
                setCategoryFilterCapManager(null);

            // The receiver registered here is unregistered in onDestroy, and the two calls must
            // stay paired.
            IntentFilter refreshFilter = new IntentFilter("refreshNewsFeed");
            if (Build.VERSION.SDK_INT >= 33) {
                // Only broadcasts from this app are delivered
                registerReceiver(feedRefreshReceiver, refreshFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(feedRefreshReceiver, refreshFilter);
            }
            // Fetches today's dashboard data on a background thread, only if it has not been
            // fetched yet.
            if(!DashBoardUtility.getInstance().isDashBoardDataFetch()){
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        DashBoardUtility.getInstance().getTodayData(NewsFeedsListActivity.this);
                    }
                });
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }


    @Override
    protected BasicModel createModel() {
        return this.newFeedModel;
    }

    /**
     * Forwards a new post to the model; the outcome comes back through update.
     */
    public void broadcastFeed(FeedListRowDao feedListRowDao) {
        newFeedModel.postFeed(feedListRowDao);
    }

    /**
     * The object's text becomes the highlighted category in the filter strip, which also starts a
     * fetch for it; a null object throws, and the exception is printed and ignored.
     */
    @Override
    public void callBack(int actionCode, Object object) {
        try {
            setCategoryFilter(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores both arguments and refetches page 1 with the current category and selected managers.
     */
    @Override
    public void callBack(String datePickerType, Object object) {
        try {
            pageNo = 1;
            getFeedsUnderManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the model to make the given post private, using its feed id.
     */
    public void changePublicPostToPrivate(FeedListRowDao dao) {
        newFeedModel.changePublicPostToPrivate(dao.feedId);
    }

    /**
     * Deletes a post when online, and refreshes the cached feed when the post sat at position 20
     * or less: position 5 refreshes the cache, position 25 does not. Offline, a retry snackbar
     * re-enters this method, so connectivity is checked again.
     */
    public void deleteFeed(final FeedListRowDao feedRow, final int pos) {
        try {
            if (Util.isDeviceOnline()) {
                newFeedModel.deleteFeed(feedRow);
                if (pos <= 20) {
                    ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetFeedUnderManager();
                }
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, NewsFeedsListActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFeed(feedRow, pos);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a finger lift outside both the search box and the bottom search area, a visible search
     * box makes the category strip rebuild without a highlight. That sets the filter flag, so this
     * runs at most once until the flag is cleared. The event then goes to the zoom helper first
     * and reaches the normal dispatch only if the helper does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!isNewsFeedSearchFilterShow) {
                    if (!Util.isPointInsideView(event.getRawX(), event.getRawY(), edtUserSearch) && !Util.isPointInsideView(event.getRawX(), event.getRawY(), rlBottomSearch)) {
                        if (edtUserSearch.getVisibility() == View.VISIBLE) {
                            setCategoryFilter(null);
                        }
                    }
                }
            }

            return imageZoomHelper.onDispatchTouchEvent(event) || super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Seeds the stored categories from the dashboard, but only when no tab categories are stored
     * yet. Names containing "%" or equal to "Total" are skipped, and each keeps its original
     * index, so Steps, Total, Sleep become {Steps: 0, Sleep: 2}. The strip for roles other than
     * "1" is then rebuilt.
     */
    @Override
    public void getCategoriesFromDashBoard(Object categories) {
        try {
            ArrayList<String> picList =  Config.getParamCategoryListTabs();
            if(picList==null || picList.size()==0) {
                ArrayList list = (ArrayList) categories;
                LinkedHashMap params = new LinkedHashMap();
                for (int i = 0; i < list.size(); i++) {
                    // Every element must be a String; any other type throws, and the exception is
                    // caught below, which leaves nothing stored.
                    String catgName = (String) list.get(i);
                    if(!catgName.contains("%")&& !catgName.trim().equalsIgnoreCase("Total"))
                        params.put(catgName, i);
                }
                String categoryFile = new JSONObject(params).toString();
                Config.setParamCategory(categoryFile);
                if (categories instanceof List)
                    Config.setValidCategories((ArrayList) categories);
                setCategoryFilterCapManager(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("");
    }

    @Override
    public Context getContext() {
        return NewsFeedsListActivity.this;
    }

    /**
     * Returns the live list, so callers see, and can change, exactly what the fragment renders.
     */
    public ArrayList<FeedListRowDao> getFeedList() {
        return feedList;
    }

    /**
     * Single entry point for fetching a page: it sends pageNo, a page size of 20, the category and
     * the selected managers to the model. Manager offline assignment lets it proceed without a
     * connection; otherwise, offline, a retry snackbar calls it again with whatever pageNo holds
     * then.
     */
    public void getFeedsUnderManager() {
        try {
            if (Util.isDeviceOnline() || Config.isManagerOfflineAssign()) {
                if (pageNo == 1)
                    imgFeedProgress.setVisibility(View.VISIBLE);
                newFeedModel.getFeedsUnderManager(NewsFeedsListActivity.this, pageNo, 20, searchByCategory, managerFilter.getSelectedManagers(), null);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, NewsFeedsListActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFeedsUnderManager();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getMainView() {
        return rlNewFeedMain;
    }

    /**
     * Sends one manual screen view for this screen. Automatic activity tracking is turned off so
     * that it is not counted twice, and the local dispatch period is set to one second. The screen
     * name is the role name followed directly by "News Feed List", with no space, so a role name X
     * gives "XNews Feed List".
     */
    public void googleNotify(Application app, String screenName) {
        try {
            // Get tracker.
            GoogleAnalytics analytics = ((Cyvorio) app).getDefaultAnalyst();
            analytics.setLocalDispatchPeriod(1);
            Tracker t = Util.getGoogleAnalyticsTracker(analytics);
            t.enableAutoActivityTracking(false);
            // Set screen name.
            t.setScreenName(screenName);

            // Send a screen view.
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Likes a post when online. The offline retry calls the model's likeFeed directly, while
     * delete and star re-enter their own methods and check connectivity again.
     */
    public void likeFeed(final long feedId) {
        try {
            if (Util.isDeviceOnline()) {
                newFeedModel.likeFeed(feedId);
            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, NewsFeedsListActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newFeedModel.likeFeed(feedId);
                    }
                });
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * For request 101 with a result of OK, copies the returned "id" and "commentList" into the
     * first row with that feed id, replacing its comments and setting its count to the new list
     * size. Rows whose comment list is null are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (RESULT_OK == resultCode) {
                    ArrayList commentList;
                    Long feedId = ((Long) data.getSerializableExtra("id")).longValue();
                    commentList = (ArrayList) data.getSerializableExtra("commentList");
                    for (FeedListRowDao feedRow : feedList) {
                        if (feedRow.feedId == feedId.longValue() && feedRow.commentList != null) {
                            feedRow.commentList.clear();
                            feedRow.commentList.addAll(commentList);
                            feedRow.comments = commentList.size();
                            break;
                        }
                    }
                    newsFeedListFragment.refreshList();
                }
                break;
        }
    }

    /**
     * Without this override, back would leave the screen even while a YouTube video is in
     * fullscreen.
     */
    @Override
    public void onBackPressed() {
        // Instead of the default back handling, an open YouTube player is taken out of fullscreen
        // and the screen is forced back to portrait.
        if (youTubePlayer != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            youTubePlayer.setFullscreen(false);
            // Dropping the reference means the next back press gets the default handling.
            youTubePlayer = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The base handler runs first. The user icon opens the user's own posts with their id, image,
     * influencer flag and full name; the search icon toggles the search box; the new-feeds banner
     * hides and scrolls the list to the top.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        super.onClick(v);
        if (id == R.id.ivUserIcon) {
            Intent intent = new Intent(NewsFeedsListActivity.this, NewsFeedMyPostActivity.class);
            intent.putExtra("userId", Util.getUserId());
            intent.putExtra("imageUrl", Config.getUserImageUrl());
            intent.putExtra("isInfluencer", Config.isInfluencer());
            // The full name is the first and last name joined by a single space.
            intent.putExtra("userBName", Config.getUserFirstName() + " " + Config.getUserLstName());
            startActivity(intent);
        } else if (id == R.id.imgSearch) {
            if (edtUserSearch.getVisibility() == View.GONE) {
                edtUserSearch.setVisibility(View.VISIBLE);
                edtUserSearch.requestFocus();
                Util.showKeyBoardMethod(NewsFeedsListActivity.this);
                // Opening the search also rebuilds the category strip without a highlight, and
                // that sets the flag which stops dispatchTouchEvent from collapsing the search
                // right away.
                setCategoryFilter(null);
            } else {
                edtUserSearch.setVisibility(View.GONE);
            }
        } else if (id == R.id.txtNewFeedAvailable) {
            txtNewFeedAvailable.setVisibility(View.GONE);
            newsFeedListFragment.scrollRoTopPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in setupView; unregistering a receiver that was never
        // registered would throw here.
        this.unregisterReceiver(this.feedRefreshReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to this running instance pins its notification row the same way as
        // at launch.
        onIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balanced by the add in onResume, so the listener is attached only while the screen is in
        // the foreground; playing videos are also released.
        imageZoomHelper.removeOnZoomListener(onZoomListener);
        JZVideoPlayer.releaseAllVideos();

    }

    /**
     * Swipe to refresh: clears the category filter, fetches page 1, rebuilds the strip for the
     * user's role and hides the new-feeds banner.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        searchByCategory = null;
        getFeedsUnderManager();
        if("1".equalsIgnoreCase(Config.getPartyRole())){
            setSystemPost(feedDataDao != null ? feedDataDao.systemPosts : null);
        }else{
            setCategoryFilterCapManager(null);
        }
        if (txtNewFeedAvailable.getVisibility() == View.VISIBLE)
            txtNewFeedAvailable.setVisibility(View.GONE);
    }

    /**
     * A language change since the last visit recreates the activity and skips everything else.
     * Otherwise it hides the keyboard, re-attaches the zoom listener, reports the screen view and
     * runs both syncs; the spent-time view is hidden, and refreshTimer is called for role "1"
     * only.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!Config.getLanguage().equalsIgnoreCase(currentLanguage)) {
                currentLanguage = Config.getLanguage();
                recreate();
            } else {
                Util.hideKeyboard(rlNewFeedMain);
                imageZoomHelper.addOnZoomListener(onZoomListener);
                googleNotify(getApplication(), Config.getPartyRoleName() + "News Feed List");
                // Throttled to once every 10 minutes inside syncHealthData, so resuming often does
                // not restart the sync services.
                syncHealthData();
                /* Sync User Configured Day Wise Data to Server*/
                syncUserConfigureData();
                txtSpentTimer.setVisibility(View.GONE);
                if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                    txtSpentTimer.refreshTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records the current party role each time the screen becomes visible.
        Config.setManagerOrExePartyRole(Config.getPartyRole());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends a star rating with its comment and notify flag when online; offline, the retry
     * re-enters this method with the same arguments.
     */
    public void setStarFeedList(final long feedId, final String starValue, final String comment, final boolean notifyUsers) {
        try {
            if (Util.isDeviceOnline()) {
                newFeedModel.setStarFeedList(feedId, starValue, comment, notifyUsers);

            } else {
                Util.showRetryClickSnakBarTheem(rlNewFeedMain, NewsFeedsListActivity.this, getString(R.string.noInternetMsg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setStarFeedList(feedId, starValue, comment, notifyUsers);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every model result by its runtime type: a feed page, star users, an upload response,
     * a common response or a Retrofit error. Nothing is touched once the activity is destroyed on
     * API 17 and above, and the fragment's loaders are hidden before any type is checked.
     */
    @Override
    public void update(Observable obs, Object obj) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
                return;
            newsFeedListFragment.hideLoaders();
            if(obj!= null&& obj instanceof FeedListDao){
                feedDataDao = (FeedListDao) obj;
                // A feed opened from a notification is pinned at the top of the list. It is taken
                // out of the server page so it does not show twice, which relies on FeedListRowDao
                // equality. A page that held only the pinned feed still counts as a page with rows.
                boolean pageHadRows = feedDataDao.feedList.size() > 0;
                if (feedListRowDao != null && feedDataDao.feedList.contains(feedListRowDao))
                    feedDataDao.feedList.remove(feedListRowDao);
                // A failed response shows the server message and stops before pageNo or feedList
                // change; the pinned row has already been removed from that page's rows.
                if (!feedDataDao.success) {
                    Util.showOKSnakBar(NewsFeedsListActivity.this, rlNewFeedMain, feedDataDao.message);
                    return;
                }
                // The response decides which page it is, so cached pages forced to 1 and server
                // pages are handled the same way.
                pageNo = feedDataDao.paheNo;

                // First-page setup: stores the public-post flag and tags, clears the list, puts
                // back a waiting pinned row, applies the menu configuration, and restarts the rank
                // header. The header is reset with true only when the server's default period
                // differs from the stored one.
                if (pageNo == 1) {
                    Config.setIsPublicPostAllowed(feedDataDao.isPublicPostAllowed);
                    Config.setTagsList(feedDataDao.tags);
                    feedList.clear();
                    lastCachedOn = feedDataDao.lastCachedOn;
                    if (byNotification) {
                        byNotification = false;
                        if (feedListRowDao != null)
                            feedList.add(feedListRowDao);
                    }
                    configureMenu(feedDataDao);
                    if (feedDataDao.settings != null && !TextUtils.isEmpty(feedDataDao.settings.defaultPeriod)) {
                        if (!Config.getManagerDefaultTime().equalsIgnoreCase(feedDataDao.settings.defaultPeriod)) {
                            Config.setManagerDefaultTime(Util.initText(feedDataDao.settings.defaultPeriod));
                            Config.setRankHeaderResponse(null);
                            newFeedRankHeader.rankServiceStart(true);
                            managerFilterData.timePeriod = Config.getManagerDefaultTime();
                        } else {
                            newFeedRankHeader.rankServiceStart(false);
                        }
                    }
                }
                // On later pages the server can report newer posts. They are inserted before all
                // existing rows, and the banner is shown even when the list of new rows is empty.
                if (feedDataDao.newFeedsAvailable && pageNo > 1) {
                    if (feedDataDao.newFeeds != null && feedDataDao.newFeeds.size() > 0) {
                        feedList.addAll(0, feedDataDao.newFeeds);
                        newsFeedListFragment.refreshList();
                    }
                    txtNewFeedAvailable.setVisibility(View.VISIBLE);
                }
                // The role "1" strip is rebuilt from the response unless a filter strip is
                // showing; the categories are stored first when none exist yet.
                if (pageNo == 1) {
                    if ("1".equalsIgnoreCase(Config.getPartyRole()) && !isNewsFeedSearchFilterShow) {
                        if (Config.getParamCategoryList().size()<=0)
                            setMemberCategories(feedDataDao.systemPosts);
                        setSystemPost(feedDataDao.systemPosts);
                    }
                }
                if (pageHadRows) {
                    // A pinned row is appended on page 1 only if the waiting-row branch above has
                    // not already added it, so it ends up first in the list either way.
                    if (feedListRowDao != null) {
                        if (pageNo == 1) {
                            if (!feedList.contains(feedListRowDao))
                                feedList.add(feedListRowDao);
                        }
                    }
                    // The page number only advances when the page had rows. An empty page leaves
                    // pageNo unchanged.
                    pageNo = pageNo + 1;
                    // Server rows follow any pinned row. After the increment above, for example, a
                    // response with page number 3 and 20 rows leaves pageNo at 4, the page the
                    // next fetch asks for.
                    feedList.addAll(feedDataDao.feedList);
                }
                imgFeedProgress.setVisibility(View.GONE);
                newsFeedListFragment.refreshList();
                // Rank visibility flags are stored only when the response carries settings.
                if(feedDataDao.settings!=null) {
                    Config.setIsMemberRankHide(feedDataDao.settings.hideMemberRank);
                    Config.setIsTeamRankHide(feedDataDao.settings.hideTeamRank);
                }
               // With no stored category list, the first six system posts (indices 0 to 5) are
               // stored as categories: eight posts give six entries.
               if(Config.getParamCategoryList()==null){
                   LinkedHashMap params = new LinkedHashMap();
                   for (int i = 0; i < feedDataDao.systemPosts.size(); i++) {
                       if(i<=5)
                       params.put(feedDataDao.systemPosts.get(i).categoryName, i);
                   }
                   String categoryFile = new JSONObject(params).toString();
                   Config.setParamCategory(categoryFile);
               }
               /**
                 * Condition for user open News Feed screen as Home page
                 */
                if("1".equalsIgnoreCase(Config.getPartyRole())){
                    // Only role "1" can be sent to the dashboard here, when the home-screen
                    // setting disagrees with the stored one.
                    newsFeedAsHome(feedDataDao);
                }
                setSettings(feedDataDao.settings);
                /**
                 * Condition for user open News Feed screen disabling mode.
                 */
                if("1".equalsIgnoreCase(Config.getPartyRole()))
                newsFeedDisable();



            }else if (obj != null && obj instanceof UserStarDao) {
                // Replaces the search source with the members, then appends the manager, the team
                // leads and the managers; the member list is also stored in Util for the next
                // searchUser at setup.
                UserStarDao data = (UserStarDao) obj;
                Util.setMemberList(data.memberList);
                managerMember.clear();
                managerMember.addAll(data.memberList);
                if (data.manager != null)
                    managerMember.add(data.manager);
                if (data.teamLeads != null && data.teamLeads.size() > 0)
                    managerMember.addAll(data.teamLeads);
                if (data.managers != null && data.managers.size() > 0)
                    managerMember.addAll(data.managers);
            } else if (obj != null && obj instanceof UploadFeedResponse) {
                UploadFeedResponse data = (UploadFeedResponse) obj;
                // Only successful upload responses show their message; failures are not shown.
                if (!data.success) {
                    return;
                }
                Util.showToast(this,data.message);

            } else if(obj!=null && obj instanceof CommonDao){
                CommonDao data = (CommonDao) obj;
                // Same rule for common responses: the message is shown only on success.
                if (!data.success) {
                    return;
                }
                Util.showToast(this,data.message);

            } else if (obj != null && obj instanceof RetrofitError) {
                // Network errors show a try-again snackbar, except for offline-assigned users,
                // whose data comes from the local database.
                if (!Config.isOfflineAssign())
                    Util.showSnakBar(rlNewFeedMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Relays an upload result as the "refreshNewsFeed" action that feedRefreshReceiver listens
     * for, copying the success, privateUpload, error and feedListRowDao extras. Being static, it
     * can be created without an activity instance.
     */
    public static class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
               Intent bcastMsg = new Intent("refreshNewsFeed");
               // Setting the package restricts delivery to this app, which matches the
               // not-exported registration used on API 33 and later.
               bcastMsg.setPackage(context.getPackageName());
               bcastMsg.putExtra("success",intent.getBooleanExtra("success",false));
               bcastMsg.putExtra("privateUpload",intent.getBooleanExtra("privateUpload",false));
               bcastMsg.putExtra("error",intent.getStringExtra("error"));
               bcastMsg.putExtra("feedListRowDao",intent.getSerializableExtra("feedListRowDao"));
               context.sendBroadcast(bcastMsg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
