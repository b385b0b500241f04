/*
 * Sends one notification-log request per instance on an AsyncTask. The constructor stores the feed
 * id and notification name and starts the task at once. doInBackground builds the request map and
 * hands it to the Retrofit call, and the callback logs the outcome with the notification name as
 * the log tag. Because a Callback is passed, the call returns before the reply arrives, so
 * onPostExecute runs without waiting for the server.
 */
package cyvorio.helthcius.RetroInterface.asyncTask;

import android.os.AsyncTask;
import android.util.Log;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.dao.news_feed.CommentDao;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationLogSyncToServer extends AsyncTask<String, Void, Void> {
    String feedId;
    String notificationName;

    public NotificationLogSyncToServer(String feedId, String notificationName) {
        this.feedId = feedId;
        this.notificationName = notificationName;
        // Starting the task in the constructor means creating the object sends the log, so
        // construct it on the main thread as AsyncTask.execute requires. Never call execute again
        // on the same object, since a second execute throws IllegalStateException.
        this.execute();
    }

    protected Void sendLogNotification(String... params) {
        RestInterface restInterface = RestClient.getRestInterface();
        // The base map from Util.initDefaultRequest then gets the user id, notification name and
        // feed id added as request fields.
        HashMap<String, Object> map = Util.initDefaultRequest(null, "logNotificationResponse", "logNotificationResponse");
        map.put("userId", Util.getUserId());
        map.put("notificationName", notificationName);
        map.put("feedId", feedId);
        restInterface.logNotificationResponse(map, new Callback<CommentDao>() {
            @Override
            public void success(CommentDao commentDao, Response response) {
                String name = notificationName;
                String status = "";
                // The success flag only picks the word that gets logged. Transport errors go to
                // failure, which is empty, so they leave no log line.
                if (commentDao.success){
                    status = "Success";
                }else{
                    status = "Error";
                }
                Log.d(name, status);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        // Returns as soon as the call is handed to Retrofit, not when the reply comes.
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // postResult only forwards to the default AsyncTask handling.
        postResult(aVoid);
    }

    protected void postResult(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(String... params) {
        return sendLogNotification(params);
    }
}
