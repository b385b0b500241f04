/*
 * Fetches, posts and updates news-feed data through Retrofit callbacks and a local database, and
 * reports results to the observers inherited from TaskModel. Each network method builds a HashMap
 * from Util.initDefaultRequest, adds the current user's id and calls one RestInterface method. The
 * callback passes the parsed response or RetrofitError to notifyObservers, though the starring,
 * liking and notifying calls ignore some outcomes. The manager feed kept in ApiCachingPreference
 * is shared state: the unfiltered first page is stored there, later pages merge new feeds into it,
 * and the offline methods read it back. Those methods combine it with database rows from
 * getOfflineFeed on a background thread and post the result to observers on the main thread. The
 * star-user list (unless forced) and the manager list are refetched only when their cached copy is
 * at least 10 minutes old.
 */
package cyvorio.helthcius.model.news_feed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.aimeoV2.model.TaskModel;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.ManagerFilterDao;
import cyvorio.helthcius.dao.news_feed.CommentDao;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponse;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.relation.FeedWithMedia;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Apart from getOfflineFeed, the public methods return before their work finishes. Results, where
 * any are reported, arrive later through notifyObservers, either from a Retrofit callback or from
 * a Runnable posted to the main looper. Callers must therefore observe this model rather than rely
 * on return values.
 */
public class NewsFeedModel extends TaskModel {
    /**
     * One RestInterface is taken from RestClient when the model is created and is shared by every
     * request method below.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Reads the offline public feed rows with their media from the local database and converts
     * each into a FeedListRowDao whose mediaList holds one MediaDao per MediaDetails. The query
     * runs on the calling thread; the callers in this class call it from inside AsyncTask.execute.
     * Any exception, including a null postedOn, makes it return null instead of a partial list, so
     * callers must handle null.
     */
    public ArrayList<FeedListRowDao> getOfflineFeed(final Context context) {
        try {
            final ArrayList<FeedListRowDao> newsFeedDaos = new ArrayList<>();
            final List<FeedWithMedia> newsFeedList = DataBaseClient.getInstance(context).
                    newsFeedDao()
                    .getPublicFeedOffline();
            for (FeedWithMedia feedWithMedia : newsFeedList) {
                FeedListRowDao tempFeedListDao = new FeedListRowDao();
                // A row without newsFeedDetails still gets an entry, carrying only its media list
                // and default field values.
                if (feedWithMedia.newsFeedDetails != null) {
                    tempFeedListDao.description = feedWithMedia.newsFeedDetails.getDescription();
                    tempFeedListDao.textDescription = feedWithMedia.newsFeedDetails.getTextDescription();
                    tempFeedListDao.externalLink = feedWithMedia.newsFeedDetails.getExternalLink();
                    tempFeedListDao.feedType = feedWithMedia.newsFeedDetails.getFeedType();
                    tempFeedListDao.ownerId = feedWithMedia.newsFeedDetails.getOwnerId();
                    tempFeedListDao.postedBy = feedWithMedia.newsFeedDetails.getPostedBy();
                    tempFeedListDao.parameterCategory = feedWithMedia.newsFeedDetails.getParameterCategory();
                    tempFeedListDao.partyRoleId = feedWithMedia.newsFeedDetails.getPartyRoleId();
                    tempFeedListDao.teamName = feedWithMedia.newsFeedDetails.getTeamName();
                    tempFeedListDao.feedScore = feedWithMedia.newsFeedDetails.getScore();
                    // postedOn is stored as epoch milliseconds; a null date throws here and the
                    // whole method returns null.
                    tempFeedListDao.postedOn = feedWithMedia.newsFeedDetails.getPostedOn().getTimeInMillis();
                    tempFeedListDao.partyRole = feedWithMedia.newsFeedDetails.getPartyRole();
                    tempFeedListDao.isLocal = feedWithMedia.newsFeedDetails.isLocal();
                }
                // A fresh media list is made for every row, so rows never share one.
                tempFeedListDao.mediaList = new ArrayList<>();
                for (MediaDetails mediaDetails : feedWithMedia.getFeedMediaDetails()
                ) {
                    MediaDao tempMediaDao = new MediaDao();

                    // Coordinates are converted with String.valueOf because the MediaDao fields
                    // take strings.
                    tempMediaDao.latitude = String.valueOf(mediaDetails.getLatitude());
                    tempMediaDao.longitude = String.valueOf(mediaDetails.getLongitude());
                    tempMediaDao.location = mediaDetails.getAddress();

                    tempMediaDao.mediaName = mediaDetails.getMediaName();
                    tempMediaDao.mediaType = mediaDetails.getMediaType();
                    tempMediaDao.mediaPath = mediaDetails.getMediaPath();
                    tempFeedListDao.mediaList.add(tempMediaDao);
                }
                newsFeedDaos.add(tempFeedListDao);
            }
            return newsFeedDaos;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Submits a feed row as a new post and reports the UploadFeedResponse or RetrofitError to
     * observers. The request always marks the post as reposted, with feedRow.feedId as the
     * original feed. Any exception while building the request, such as a null parameterCategory or
     * a text feed without feedBackground, is printed, and then nothing is sent or reported.
     */
    public void postFeed(final FeedListRowDao feedRow) {
        try {
            HashMap<String, Object> postFeedRequest = Util.initDefaultRequest(null, "News feed create", "Create feed");
            postFeedRequest.put("userId", Util.getUserId());

            postFeedRequest.put("description", feedRow.description);
            postFeedRequest.put("parameterCategory", feedRow.parameterCategory);
            postFeedRequest.put("feedType", feedRow.feedType);
            postFeedRequest.put("originalFeed", feedRow.feedId);
            postFeedRequest.put("isReposted", true);

            // The star value is sent for every party role except 1.
            if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                postFeedRequest.put("starValue", String.valueOf(feedRow.stars));
            }
            if ("text".equalsIgnoreCase(feedRow.feedType)) {
                postFeedRequest.put("feedBackground", String.valueOf(feedRow.feedBackground.id));
            }
            // For Feedback posts, or for doctors and associates when member edits are allowed, the
            // userId put earlier is replaced by Config.getUserId() if the row was posted by
            // category or by a doctor. Otherwise Util.getUserId() stays.
            if (feedRow.parameterCategory.equalsIgnoreCase("Feedback") ||
                    (Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed())) {
                if (feedRow.byCategory || feedRow.uploadByDoctor) {
                    postFeedRequest.put("userId", Config.getUserId());
                }
            }
            // Each media item becomes a map of name, type and imageHeight sent as mediaDimensions.
            // The list is sent only when at least one item exists, so a post without media has no
            // mediaList key.
            ArrayList<HashMap<String, Object>> mediaList = new ArrayList<HashMap<String, Object>>();
            for (MediaDao mediaDao : feedRow.mediaList
            ) {
                HashMap<String, Object> mediaMap = new HashMap<>();
                mediaMap.put("mediaName", mediaDao.mediaName);
                mediaMap.put("mediaType", mediaDao.mediaType);
                mediaMap.put("mediaDimensions", mediaDao.imageHeight);
                // Private uploads also name a thumbnail: the separate thumbnail file for a video,
                // and the media file itself for anything else.
                if (feedRow.privateUpload) {
                    mediaMap.put("thumbnailName", "video".equals(mediaDao.mediaType) ? mediaDao.thumbMediaName : mediaDao.mediaName);
                }
                mediaList.add(mediaMap);
            }
            if (mediaList.size() > 0) {
                postFeedRequest.put("mediaList", mediaList);
            }

            postFeedRequest.put("externalLink", feedRow.externalLink);
            postFeedRequest.put("privateUpload", feedRow.privateUpload);
            postFeedRequest.put("parameterId", feedRow.parameterId);
            postFeedRequest.put("reportedMap", feedRow.request);
            // docterId is added for doctor uploads or for doctor and associate users, except under
            // party role 1.
            if (feedRow.uploadByDoctor || Util.isDoctorOrAssociate()) {
                if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                    postFeedRequest.put("docterId", Config.getDoctorOrFamilyId());
                }
            }
            restInterface.postFeed(postFeedRequest, new Callback<UploadFeedResponse>() {
                @Override
                public void success(UploadFeedResponse uploadFeedResponse, Response response) {
                    // Observers get the response before any follow-up call starts, whether or not
                    // success is set.
                    notifyObservers(uploadFeedResponse);
                    if (uploadFeedResponse.success) {
                        // After a successful upload, a text post with a non-empty textDescription
                        // gets that text as its first comment through commentFeed, whose
                        // CommentDao then also reaches observers. The new feed id arrives in the
                        // response as a string and is parsed to long here.
                        if ("text".equalsIgnoreCase(feedRow.feedType) && !TextUtils.isEmpty(feedRow.textDescription)) {
                            commentFeed(Long.parseLong(uploadFeedResponse.feedId), feedRow.textDescription, false);
                        }
                        // notifyUsers runs only when the row asks for it and only after a
                        // successful upload, using the id the server returned.
                        if (feedRow.notifyUsers) {
                            notifyUsers(uploadFeedResponse.feedId);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a category-filtered list on a background thread and delivers it on the main thread
     * through the cached manager-feed object. Example with category Feedback: offline rows A
     * (Feedback) and B (Other) plus cached rows C (Feedback) and D (feedback) give A, C, D,
     * because matching ignores case and offline rows come first. The try only covers scheduling,
     * so exceptions thrown inside the runnables are not caught here.
     */
    public void getFeedListByCategory(Context context, String category) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<FeedListRowDao> feedList = new ArrayList<>();
                    ArrayList<FeedListRowDao> cachedFeed = getOfflineFeed(context);
                    FeedListDao feedUnderManager = ApiCachingPreference.getFeedUnderManager();
                    // Offline rows are considered only when a cached manager feed exists, so
                    // without one the result stays empty.
                    if (feedUnderManager != null && cachedFeed != null) {
                        for (FeedListRowDao feedListRowDao : cachedFeed
                        ) {
                            if (feedListRowDao.parameterCategory.equalsIgnoreCase(category)) {
                                feedList.add(feedListRowDao);
                            }
                        }
                    }
                    if (feedUnderManager != null) {
                        for (FeedListRowDao feedListRowDao : feedUnderManager.feedList
                        ) {
                            if (feedListRowDao.parameterCategory.equalsIgnoreCase(category)) {
                                feedList.add(feedListRowDao);
                            }
                        }
                    }
                    // Notification is posted to the main looper because this code runs on the
                    // AsyncTask thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cached object's list is overwritten with the filtered rows and
                            // its page is reset to 1. If no cache exists, observers receive null.
                            if (feedUnderManager != null && feedUnderManager.feedList != null) {
                                feedUnderManager.feedList.clear();
                                feedUnderManager.feedList.addAll(feedList);
                            }
                            if (feedUnderManager != null) {
                                feedUnderManager.paheNo = 1;
                            }
                            notifyObservers(feedUnderManager);

                        }
                    });
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server to notify others about a newly created feed. Both callbacks only print an
     * empty line, so neither outcome reaches observers.
     */
    private void notifyUsers(String feedId) {
        try {
            HashMap<String, Object> notifyUsers = Util.initDefaultRequest(null, "Notify All", "Notifying about feed");
            notifyUsers.put("userId", Util.getUserId());
            notifyUsers.put("feedId", feedId);
            // Party role 9 sends an explicit empty managerIds list.
            if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                notifyUsers.put("managerIds", new ArrayList<>());
            }
            restInterface.notifyUsers(notifyUsers, new Callback<UploadFeedResponse>() {
                @Override
                public void success(UploadFeedResponse uploadFeedResponse, Response response) {
                    System.out.println("");
                }

                @Override
                public void failure(RetrofitError error) {
                    System.out.println("");
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Deletes a feed, with the current user as both requester and deleter. Observers hear about a
     * response only when its success flag is set; a reply with success false is dropped silently,
     * while a transport failure is reported as a RetrofitError.
     */
    public void deleteFeed(FeedListRowDao feedRow) {
        try {
            HashMap<String, Object> deleteFeedRequest = Util.initDefaultRequest(null, "News feed", "delete feed");
            deleteFeedRequest.put("userId", Util.getUserId());
            deleteFeedRequest.put("deletedBy", Util.getUserId());
            deleteFeedRequest.put("feedId", feedRow.feedId);
            deleteFeedRequest.put("notifyOwner", feedRow.isNotifyAll);
            // The row's description is sent as the deletion comment only when it is non-empty.
            if (!TextUtils.isEmpty(feedRow.description)) {
                deleteFeedRequest.put("comment ", feedRow.description);
            }
            restInterface.deleteFeed(deleteFeedRequest, new Callback<CommonDao>() {

                @Override
                public void success(CommonDao commonDao, Response response) {
                    if (commonDao.success) {
                        notifyObservers(commonDao);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the star-user list and caches it for the current user. Without force, a cached list
     * whose lastSyncOn is under 10 minutes old ends the call before any request, and nothing is
     * reported. For example, a list synced 4 minutes ago returns at once, while one synced 12
     * minutes ago is fetched again. A cached list without lastSyncOn is always refetched.
     */
    public void getStarUsersList(final Context context, boolean force) {
        try {
            HashMap<String, Object> getStarUserList = Util.initDefaultRequest(null, "All Star User", "All Star User");
            getStarUserList.put("userId", Util.getUserId());
            if (!force) {
                UserStarDao userStarDao = ApiCachingPreference.getStarUserList();
                if (userStarDao != null) {
                    if (userStarDao.lastSyncOn != null) {
                        long diffInMin = DateTimeUtility.differenceWithCurrentTimeMinute(userStarDao.lastSyncOn);
                        if (diffInMin < 10) {
                            return;
                        }
                    }
                }
            }

            restInterface.getStarUsersList(getStarUserList, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject usersListResponse, Response response) {
                    // The DAO is parsed before the time and login keys are added, so only the
                    // stored JSON carries those keys.
                    UserStarDao userStarDao = new Gson().fromJson(usersListResponse, UserStarDao.class);
                    Util.addCurrentTimeKey(usersListResponse);
                    Util.addLastLoginId(usersListResponse, userStarDao.accessId);
                    // The response is cached only when its accessId matches the current user,
                    // ignoring case, so a reply for another login never replaces the cache.
                    // Observers get it either way.
                    if (userStarDao.accessId != null && userStarDao.accessId.equalsIgnoreCase(Util.getUserId())) {
                        cachingUserStarData(usersListResponse);
                    }
                    notifyObservers(userStarDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets a star value on a user. Both callbacks ignore their result, so observers are never told
     * whether it worked.
     */
    public void setStar(final String starredUser, final String starValue, final boolean notifyMember) {
        try {
            HashMap<String, Object> setStarRequest = Util.initDefaultRequest(null, "All Star User", "All Star User");
            setStarRequest.put("userId", Util.getUserId());
            setStarRequest.put("starredUser", starredUser);
            setStarRequest.put("starredBy", Util.getUserId());
            setStarRequest.put("starValue", starValue);
            setStarRequest.put("notifyMember", notifyMember);
            restInterface.setStar(setStarRequest, new Callback<UserStarDao>() {
                @Override
                public void success(UserStarDao userStarDao, Response response) {
                    System.out.println("");
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stars a feed, with an optional comment. Only failures reach observers; a successful response
     * is discarded.
     */
    public void setStarFeedList(final long feedId, final String starValue, String comment, final boolean notifyUsers) {
        try {
            HashMap<String, Object> setStarFeedRequest = Util.initDefaultRequest(null, "News Feed List", "Set Star Feed");
            setStarFeedRequest.put("userId", Util.getUserId());
            setStarFeedRequest.put("feedId", feedId);
            setStarFeedRequest.put("starredBy", Util.getUserId());
            setStarFeedRequest.put("starValue", starValue);
            setStarFeedRequest.put("comment", comment);
            setStarFeedRequest.put("notifyUsers", notifyUsers);
            restInterface.setStarFeedList(setStarFeedRequest, new Callback<CommonDao>() {
                @Override
                public void success(CommonDao commonDao, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Likes a feed as the current user. As with setStarFeedList, only a RetrofitError is reported.
     */
    public void likeFeed(long feedId) {
        try {
            HashMap<String, Object> likeFeedRequest = Util.initDefaultRequest(null, "All Feed List", "Like Feed");
            likeFeedRequest.put("userId", Util.getUserId());
            likeFeedRequest.put("likedBy", Util.getUserId());
            likeFeedRequest.put("feedId", feedId);
            restInterface.likeFeed(likeFeedRequest, new Callback<CommonDao>() {
                @Override
                public void success(CommonDao commonDao, Response response) {

                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests one page of feeds for the given managers, optionally filtered by category and
     * parameter. Only unfiltered results touch the cache. Page 1 replaces the cache, and
     * getFeedsWithCashedFeeds then reports the cached list merged with offline rows. Later pages
     * merge new feeds into the cache and report just the parsed page. Filtered results are
     * reported directly and never cached.
     */
    public void getFeedsUnderManager(final Context context, final int page, final int size, final String parameterCategory, ArrayList<String> partyManagerIds, final String parameterId) {
        try {
            HashMap<String, Object> getFeedsUnderManagerRequest = Util.initDefaultRequest(null, "All Feed List", "Get feed list");
            getFeedsUnderManagerRequest.put("userId", Util.getUserId());
            getFeedsUnderManagerRequest.put("page", page);
            getFeedsUnderManagerRequest.put("size", size);
            getFeedsUnderManagerRequest.put("isOldVersion", true);
            getFeedsUnderManagerRequest.put("filterByCategory", parameterCategory);
            // parameterId is left out of the request rather than sent as null.
            if (parameterId != null) {
                getFeedsUnderManagerRequest.put("parameterId", parameterId);
            }
            getFeedsUnderManagerRequest.put("managerIds", partyManagerIds);
            // From page 2 on, the lastCachedOn value of the stored first page is sent with the
            // request; page 1 never sends it. Replies for later pages can carry newFeeds, which
            // cachingGetFeedUnderManager puts at the front of the cache.
            if (page > 1) {
                if (ApiCachingPreference.getFeedUnderManager() != null) {
                    getFeedsUnderManagerRequest.put("lastCachedOn", ApiCachingPreference.getFeedUnderManager().lastCachedOn);
                }
            }

            restInterface.getFeedsUnderManager(getFeedsUnderManagerRequest, new Callback<JsonObject>() {
                @Override
                public void success(final JsonObject feedsResponse, Response response) {
                    feedsResponse.toString();
                    FeedListDao myFeedsDao = new Gson().fromJson(feedsResponse, FeedListDao.class);
                    // The requested page number is copied onto the parsed DAO before it reaches
                    // observers.
                    myFeedsDao.paheNo = page;
                    if (TextUtils.isEmpty(parameterCategory)) {
                        cachingGetFeedUnderManager(context, myFeedsDao, feedsResponse, page);
                        if (page == 1) {
                            // For page 1, observers do not get myFeedsDao itself. They get the
                            // object re-read from the cache, with offline rows added, posted later
                            // on the main thread. If the response's accessId did not match the
                            // user, that cache still holds the earlier data.
                            getFeedsWithCashedFeeds(context);
                        } else {
                            notifyObservers(myFeedsDao);
                        }
                    } else {
                        notifyObservers(myFeedsDao);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the cached manager feed, puts the offline rows in front of it on a background
     * thread, and reports the result on the main thread. Each offline row is inserted at index 0
     * in turn, so their order is reversed: offline A, B, C ahead of cached X, Y give C, B, A, X,
     * Y.
     */
    public void getFeedsWithCashedFeeds(final Context context) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<FeedListRowDao> newsFeedDaos = getOfflineFeed(context);
                    FeedListDao feedUnderManager = ApiCachingPreference.getFeedUnderManager();
                    if (newsFeedDaos != null && feedUnderManager != null) {
                        for (int i = 0; i < newsFeedDaos.size(); i++) {
                            feedUnderManager.feedList.add(0, newsFeedDaos.get(i));
                        }
                    }
                    // The page is reset to 1 only when the cache was stored for the user now
                    // logged in; otherwise paheNo keeps its cached value.
                    if (feedUnderManager != null && Util.getUserId().equalsIgnoreCase(feedUnderManager.lastLoginId)) {
                        feedUnderManager.paheNo = 1;
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyObservers(feedUnderManager);

                        }
                    });
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports all offline rows followed by the cached manager-feed rows owned by the current user.
     * Ownership is matched against Config.getUserId() ignoring case, and the offline rows are not
     * filtered by owner.
     */
    public void getMyPostInOfflineMOde(final Context context) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<FeedListRowDao> newsFeedDaos = getOfflineFeed(context);
                    FeedListDao feedUnderManager = ApiCachingPreference.getFeedUnderManager();
                    if (feedUnderManager != null) {
                        for (FeedListRowDao feedListRowDao : feedUnderManager.feedList
                        ) {
                            if (feedListRowDao.ownerId.equalsIgnoreCase(Config.getUserId())) {
                                newsFeedDaos.add(feedListRowDao);
                            }
                        }
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cached object's list is replaced by the combined list before
                            // observers see it. With no cache, observers receive null.
                            if (feedUnderManager != null && feedUnderManager.feedList != null) {
                                feedUnderManager.feedList.clear();
                                feedUnderManager.feedList.addAll(newsFeedDaos);
                            }
                            notifyObservers(feedUnderManager);

                        }
                    });
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests one page of a given user's feed and reports the parsed FeedListDao or the error,
     * with no caching.
     */
    public void getUserFeed(String userId, int page, int size) {
        try {
            HashMap<String, Object> getUserFeedRequest = Util.initDefaultRequest(null, "User feed list", "Get user feed list");
            getUserFeedRequest.put("page", page);
            getUserFeedRequest.put("size", size);
            getUserFeedRequest.put("userId", userId);
            getUserFeedRequest.put("isOldVersion", true);
            restInterface.getUserFeed(getUserFeedRequest, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject usersFeedResponse, Response response) {
                    FeedListDao feedListDao = new Gson().fromJson(usersFeedResponse, FeedListDao.class);
                    notifyObservers(feedListDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the manager filter list unless the copy held by Config was synced under 10 minutes
     * ago, in which case it returns without reporting anything. The request is made for
     * Config.getExecutiveId() rather than the logged-in user id.
     */
    public void getManagersList() {
        try {
            ManagerFilterDao managerFilterDao = Config.getManagersListResponse();
            if (managerFilterDao != null) {
                if (managerFilterDao.lastSyncOn != null) {
                    long diffInMin = DateTimeUtility.differenceWithCurrentTimeMinute(managerFilterDao.lastSyncOn);
                    if (diffInMin < 10) {
                        return;
                    }
                }
            }
            HashMap<String, Object> getManagersListRequest = Util.initDefaultRequest(null, "News Feed List", "Set Star Feed");
            getManagersListRequest.put("userId", Config.getExecutiveId());
            restInterface.getManagersList(getManagersListRequest, new Callback<JsonObject>() {
                @Override
                public void success(final JsonObject managersListResponse, Response response) {
                    ManagerFilterDao managerFilterDao = new Gson().fromJson(managersListResponse, ManagerFilterDao.class);
                    // Only a reply with success set and an accessId equal to the current user,
                    // ignoring case, is stored in Config with time and login keys and passed to
                    // observers. Any other reply is dropped without notice.
                    if (managerFilterDao.success) {
                        Util.addCurrentTimeKey(managersListResponse);
                        if (managerFilterDao.accessId != null && managerFilterDao.accessId.equalsIgnoreCase(Util.getUserId())) {
                            Util.addLastLoginId(managersListResponse, managerFilterDao.accessId);
                            Config.setManagersList(managersListResponse.toString());
                            notifyObservers(managerFilterDao);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a comment as the current user and always asks the server to notify users. With
     * hideOnSuccess, the response's success flag is cleared before observers get it. postFeed
     * passes false, so its automatic first comment keeps the server's flag.
     */
    public void commentFeed(long feedId, String comment, final boolean hideOnSuccess) {
        try {
            HashMap<String, Object> commentFeedRequest = Util.initDefaultRequest(null, "Feed List", "Comment on feed");
            commentFeedRequest.put("userId", Util.getUserId());
            commentFeedRequest.put("commentedBy", Util.getUserId());
            commentFeedRequest.put("feedId", feedId);
            commentFeedRequest.put("comment", comment);
            commentFeedRequest.put("notifyUsers", true);
            restInterface.commentFeed(commentFeedRequest, new Callback<CommentDao>() {
                @Override
                public void success(CommentDao commentDao, Response response) {
                    if (hideOnSuccess) {
                        commentDao.success = false;
                    }
                    notifyObservers(commentDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests a feed's comments with limit 0 and reports the CommentDao or the error unchanged.
     */
    public void getFeedComments(final long feedId) {
        try {
            HashMap<String, Object> getFeedCommentsRequest = Util.initDefaultRequest(null, "Get feed comment", "Feed Comment");
            getFeedCommentsRequest.put("userId", Util.getUserId());
            getFeedCommentsRequest.put("feedId", feedId);
            getFeedCommentsRequest.put("limit", 0);
            restInterface.getFeedComments(getFeedCommentsRequest, new Callback<CommentDao>() {
                @Override
                public void success(CommentDao commentDao, Response response) {
                    notifyObservers(commentDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes a public feed private. Observers get the CommonDao whatever its success flag, or the
     * error.
     */
    public void changePublicPostToPrivate(long feedId) {
        try {
            HashMap<String, Object> changeToPrivateRequest = Util.initDefaultRequest(null, "NewsFeed Post", "Change public post to private");
            changeToPrivateRequest.put("userId", Util.getUserId());
            changeToPrivateRequest.put("feedId", feedId);
            restInterface.changePublicPostToPrivate(changeToPrivateRequest, new Callback<CommonDao>() {

                @Override
                public void success(CommonDao commonDao, Response response) {
                    notifyObservers(commonDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void cacheImage(final Context context, ArrayList<FeedListRowDao> feeds) {
    }

    /**
     * Stores the raw star-user response as a string, including the time and login keys that
     * getStarUsersList added.
     */
    private void cachingUserStarData(JsonObject usersListResponse) {
        try {
            ApiCachingPreference.setStarUserList(usersListResponse.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the stored manager feed from an unfiltered response. Page 1 stores the whole
     * response, tagged with pageNo, the current time and accessId, but only when accessId matches
     * the current user. Later pages merge newFeeds into the front of the stored list and record
     * lastCachedOn as the last sync time.
     */
    private void cachingGetFeedUnderManager(final Context context, final FeedListDao feedListDao, final JsonObject
            usersFeedListResponse, int pageNo) {
        try {
            if (pageNo == 1) {
                usersFeedListResponse.addProperty("pageNo", pageNo);
                Util.addCurrentTimeKey(usersFeedListResponse);
                Util.addLastLoginId(usersFeedListResponse, feedListDao.accessId);
                if (feedListDao.accessId != null && feedListDao.accessId.equalsIgnoreCase(Util.getUserId())) {
                    ApiCachingPreference.setFeedUnderManager(usersFeedListResponse.toString());
                }

            } else {
                // The merged list starts with all new feeds and takes stored rows in order while
                // its size is at most 20. It therefore ends at 21 rows when enough stored rows
                // exist: 3 new feeds keep 18 stored rows. With 21 or more new feeds, no stored
                // rows survive.
                if (feedListDao.newFeedsAvailable && feedListDao.newFeeds != null && feedListDao.newFeeds.size() > 0) {
                    //insert new feed in caching
                    FeedListDao feedUnderManager = ApiCachingPreference.getFeedUnderManager();
                    ArrayList<FeedListRowDao> feedList = new ArrayList<>();
                    feedList.addAll(feedListDao.newFeeds);
                    // Without a stored first page, nothing is merged or saved, but the sync time
                    // below is still updated.
                    if (feedUnderManager != null) {
                        int i = 0;
                        while (i < feedUnderManager.feedList.size() && feedList.size() <= 20) {
                            feedList.add(feedUnderManager.feedList.get(i));
                            i++;
                        }
                        feedUnderManager.feedList.clear();
                        feedUnderManager.feedList.addAll(feedList);
                        Gson gson = new Gson();
                        Util.addLastLoginId(usersFeedListResponse, feedListDao.accessId);
                        // The merged object, not the raw page response, is serialized and saved
                        // back.
                        ApiCachingPreference.setFeedUnderManager(gson.toJson(feedUnderManager).toString());
                        cacheImage(context, feedListDao.newFeeds);
                    }

                }
                // This runs for every later page, whether or not new feeds arrived.
                ApiCachingPreference.setFeedLastSyncedOn(feedListDao.lastCachedOn);
            }
            cacheImage(context, feedListDao.feedList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the user's bio and reports either the error or the reply parsed as ManagerFilterDao,
     * which the assignment shows is a CommonDao subtype.
     */
    public void saveBio(String bio) {
        try {
            HashMap<String, Object> saveBio = Util.initDefaultRequest(null, "Dashboard", "Get Member Dashboard");
            saveBio.put("userId", Util.getUserId());
            saveBio.put("bio", bio);
            restInterface.saveBio(saveBio, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    CommonDao commonDao = new Gson().fromJson(jsonObject, ManagerFilterDao.class);
                    notifyObservers(commonDao);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
