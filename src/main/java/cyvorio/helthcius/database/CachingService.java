/*
 * Prefetches data for several screens so that the model classes can fill their caches. Each method
 * lazily creates the model it needs and keeps it in a field for later calls on this instance. The
 * dashboard and feed-under-manager methods first read the cached response from
 * ApiCachingPreference and skip the request when it was synced less than 10 minutes ago. The other
 * methods always delegate. Every method catches and prints any exception, so callers never see a
 * failure.
 */
package cyvorio.helthcius.database;

import android.content.Context;

import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.NewsFeedCategories;
import cyvorio.helthcius.dao.doctot_home.DoctorHomeDao;
import cyvorio.helthcius.dao.manager_dao.ManagerHomeData;
import cyvorio.helthcius.dao.news_feed.FeedListDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadModel;
import cyvorio.helthcius.model.DoctorHomeModel;
import cyvorio.helthcius.model.ManagerHomeModel;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.utility.DateTimeUtility;

import java.util.ArrayList;

public class CachingService {

    /**
     * Each model is created on first use and reused afterwards. No method is synchronized, so
     * concurrent callers could each create one.
     */
    private ManagerHomeModel managerHomeModel;
    private DoctorHomeModel doctorDashboard;
    private NewsFeedModel newsFeedModel;
    private MDViewUploadModel mdViewUploadModel;

    /**
     * Refreshes the manager, executive or associate dashboard cache. It returns early while the
     * cached response is fresh, then picks the manager or executive call by party role. The
     * context argument is not read.
     */
    public void cachingManagerOrOtherDashBoard(Context context, NewsFeedCategories categories) {
        try {
            if (managerHomeModel == null) {
                managerHomeModel = new ManagerHomeModel();
            }
            ManagerHomeData response = ApiCachingPreference.getManagerOrExeOrAssociateDashBoardResponse();
            // With no cached response, or no lastSyncOn, the fetch always happens. Example: a gap
            // of 9 minutes returns early, while 10 or more goes on to fetch.
            if (response != null  && response.lastSyncOn != null ) {
                long diff = DateTimeUtility.differenceWithCurrentTimeMinute(response.lastSyncOn);
                if(diff < 10){
                    return;
                }
            }
            // Roles "7" and "8" take the manager call. Any other role, including null, takes the
            // executive call, because equalsIgnoreCase on the literal returns false for null.
            if ("7".equalsIgnoreCase(Config.getPartyRole()) || "8".equalsIgnoreCase(Config.getPartyRole())) {
                // Both branches pass the same arguments, so only the role decides which request
                // runs.
                managerHomeModel.getManagerHomeData("", "", "", Config.getManagerDefaultTime(), Config.getDefaultScore(), 1, 20, null, "DESC", false, categories);
            } else {
                managerHomeModel.getExecutiveHomeData("", "", "", Config.getManagerDefaultTime(), Config.getDefaultScore(), 1, 20, null, "DESC", false, categories);
            }
        } catch (Exception e) {
            // Any failure, including one from the preference read, is printed and swallowed, and
            // the caller gets no sign that caching failed.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the star users list on every call, with no freshness check.
     */
    public void cachingGetStarUsersList(Context context) {
        try {
            if (newsFeedModel == null) {
                newsFeedModel = new NewsFeedModel();
            }
            newsFeedModel.getStarUsersList(context,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same 10-minute gate to the cached feed-under-manager response. Here the model is
     * created only after the gate passes.
     */
    public void cachingGetFeedUnderManager(Context context) {
        try {
            FeedListDao response = ApiCachingPreference.getFeedUnderManager();
            if (response != null && response.lastSyncOn != null) {
                long diff = DateTimeUtility.differenceWithCurrentTimeMinute(response.lastSyncOn);
                if(diff < 10){
                    return;
                }
            }
            if (newsFeedModel == null) {
                newsFeedModel = new NewsFeedModel();
            }
            // A new empty list is passed on each call, so no list is shared between calls.
            newsFeedModel.getFeedsUnderManager(context, 1, 20, null, new ArrayList<>(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Doctor dashboard version of the 10-minute gate, using the configured doctor or family id for
     * the request.
     */
    public void cachingDoctorDashboard(NewsFeedCategories categories) {
        try {
            if (doctorDashboard == null) {
                doctorDashboard = new DoctorHomeModel();
            }
            DoctorHomeDao response = ApiCachingPreference.getDoctorDashBoardResponse();
            if (response != null && response.lastSyncOn != null) {
                long diff = DateTimeUtility.differenceWithCurrentTimeMinute(response.lastSyncOn);
                if(diff < 10){
                    return;
                }
            }
            doctorDashboard.getDoctorMemberList(null, null, Config.getDoctorOrFamilyId(), Config.getManagerDefaultTime(), Config.getDefaultScore(), 1, 20, null, "DESC", false,categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Always delegates to the model, with no freshness check.
     */
    public void getManagersList() {
        try {
            if (newsFeedModel == null) {
                newsFeedModel = new NewsFeedModel();
            }
            newsFeedModel.getManagersList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always asks the upload model to load its list, with no freshness check. The context argument
     * is not read.
     */
    public void cachingMDUploadsData(Context context) {
        try {
            if (mdViewUploadModel == null) {
                mdViewUploadModel = new MDViewUploadModel();
            }
            mdViewUploadModel.getListModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
