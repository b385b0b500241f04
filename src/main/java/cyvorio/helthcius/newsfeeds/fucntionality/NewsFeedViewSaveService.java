/*
 * Reports a set of viewed feed ids to the server from a background IntentService. onHandleIntent
 * reads a HashSet from the "viewList" extra and passes it to postFeed. postFeed builds the request
 * from Util's default map, adds the current user id and the ids, and sends it asynchronously
 * through RestInterface.viewFeed. Neither callback outcome is acted on, and any exception while
 * building or sending is caught and printed.
 */
package cyvorio.helthcius.newsfeeds.fucntionality;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;
import java.util.HashSet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFeedViewSaveService extends IntentService {


    public NewsFeedViewSaveService() {
        super("NewsFeedViewSaveService");
    }

    public NewsFeedViewSaveService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Callers must store a HashSet<String> under "viewList", since any other type fails this
        // cast.
        HashSet<String> viewList = (HashSet<String>) intent.getSerializableExtra("viewList");
        postFeed(viewList);
    }

    public void postFeed(HashSet<String> viewList) {
        try {
            RestInterface apiService = RestClient.getRestInterface();
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Feed List", "View Feed");
            map.put("viewedBy", Util.getUserId());
            map.put("feedIds", viewList);
            map.put("userId", Util.getUserId());

            // Returns at once, and the outcome arrives later on the callback.
            apiService.viewFeed(map, new Callback<CommonDao>() {
                @Override
                public void success(CommonDao commonDao, Response response) {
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
}
