/*
 * Forwards caching requests to one shared CachingService and holds the context that most of those
 * calls need. Before forwarding, it applies the feature and role checks that decide whether a
 * request goes through at all.
 */
package cyvorio.helthcius.application;

import android.content.Context;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.NewsFeedCategories;
import cyvorio.helthcius.database.CachingService;
import cyvorio.helthcius.utility.Util;

public class AimeoController {
    private Context context;
    private CachingService cachingService;

    public AimeoController(Context context, CachingService cachingService) {
        this.cachingService = cachingService;
        this.context = context;
    }

    public void cachingGetFeedUnderManager() {
        // The feed is cached only while Config reports the news feed as on; otherwise this call
        // does nothing.
        if (Config.isNewsFeedOn())
            cachingService.cachingGetFeedUnderManager(context);
    }

    public void cachingGetStarUsersList() {
        cachingService.cachingGetStarUsersList(context);
    }

    public void cachingMDUploadsData() {
        cachingService.cachingMDUploadsData(context);
    }

    public void cashingDashboard(NewsFeedCategories feedCategories) {
        // The doctor check comes first, so a user who also passes the manager check gets the
        // doctor dashboard. A user who passes neither check gets no dashboard caching.
        if (Util.isDoctorOrAssociate()) {
            cachingService.cachingDoctorDashboard(feedCategories);
        } else if (Util.isManagerOrAssociate()) {
            cachingService.cachingManagerOrOtherDashBoard(context,
                    feedCategories);
        }
    }

    public void getManagersList() {
        cachingService.getManagersList();
    }

}
