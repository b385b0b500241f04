/*
 * Background job that refreshes cached data through the application's controller when its intent
 * is handled. onHandleIntent always caches the news feed. It then adds star users, uploads and the
 * manager list, depending on the feed-star flag and the party role in Config. Each step has its
 * own try/catch, so a failing call only prints a trace and the later steps still run.
 */
package cyvorio.helthcius.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;

import java.util.ArrayList;

public class DefaultDataSyncingService extends IntentService {

    public DefaultDataSyncingService() {
        super("DefaultDataSyncingService");
    }

    public DefaultDataSyncingService(String name) {
        super(name);
    }

    private void cacheNewsFeedData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetFeedUnderManager();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void cachingMDUploadsData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingMDUploadsData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void cachingStarUserData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetStarUsersList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the intent that starts this service; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, DefaultDataSyncingService.class);
        return intent;
    }

    private void getManagersList() {
        try {
            ArrayList<MDViewUploadTeamDao> temDao = Config.getManagersList();
            // The controller is asked for managers only when the cached list is null or empty.
            if (temDao == null || temDao.size() <= 0) {
                ((Cyvorio) getApplicationContext()).getAimeoController().getManagersList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        cacheNewsFeedData();
        if (Config.isFeedStarOn()) {
            cachingStarUserData();
        }
        // Role "1" skips uploads, while role "9" gets both uploads and the manager list; both
        // comparisons ignore case.
        if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
            cachingMDUploadsData();
        }
        if ("9".equalsIgnoreCase(Config.getPartyRole())) {
            getManagersList();
        }

    }
}
