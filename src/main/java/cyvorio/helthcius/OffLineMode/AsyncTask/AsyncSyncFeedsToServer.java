/*
 * Sends news-feed posts written while offline, in two stages. doInBackground starts one upload per
 * media file still on disk and records each name in pendingUploads; each successful upload removes
 * its name, and once the list is empty the feeds go in a single request, after which the local
 * feeds are marked synced. onPostExecute tells the caller to move on to reported data as soon as
 * the uploads have been started, without waiting for them. pendingUploads and failedUploadCount
 * are shared by every upload callback of one run.
 */
package cyvorio.helthcius.OffLineMode.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import cyvorio.helthcius.OffLineMode.services.SyncDataLocalToServerFunctionality;
import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponse;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.relation.FeedWithMedia;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AsyncSyncFeedsToServer extends AsyncTask<String, Void, Void> {

    RestInterface restInterface = RestClient.getRestInterface();
    /**
     * Names of media whose upload was started but not yet confirmed. Removal uses the file name
     * from the server's reply, so a name that does not match mediaName exactly stays in the list,
     * and the feeds are not posted in this run.
     */
    private ArrayList<String> pendingUploads = new ArrayList<>();
    /**
     * Count of failed uploads. These names stay in pendingUploads, so the feeds are not posted.
     */
    int failedUploadCount;
    private Context context;
    private SyncDataLocalToServerFunctionality callBack;

    public AsyncSyncFeedsToServer(Context context, SyncDataLocalToServerFunctionality callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected Void doInBackground(String... strings) {
        List<FeedWithMedia> offlineFeeds = DataBaseClient
                .getInstance(context).newsFeedDao().getFeedOffline();
        // With no offline feeds nothing is uploaded, but onPostExecute still calls
        // callReportedApi.
        if (offlineFeeds.size() == 0) return null;
        uploadFilesToServer();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        callBack.callReportedApi();
    }

    private void postFeeds() {

        try {
            // The offline feeds are read again here, so the post covers whatever is stored when
            // the last upload finishes.
            List<FeedWithMedia> offlineFeeds = DataBaseClient
                    .getInstance(context).newsFeedDao().getFeedOffline();
            RestInterface retrofit=RestClient.getRestInterface();
            HashMap<String, Object> request = null;
            request = Util.initDefaultRequest(request, "News feed create", "Create feed");
            ArrayList<HashMap<String, Object>> feedList = new ArrayList<HashMap<String, Object>>();
            for (FeedWithMedia offlineFeed : offlineFeeds) {
                HashMap<String, Object> feeds = new HashMap<String, Object>();
                feeds.put("description", offlineFeed.newsFeedDetails.getDescription());
                feeds.put("parameterCategory", offlineFeed.newsFeedDetails.getParameterCategory());
                feeds.put("feedType", offlineFeed.newsFeedDetails.getFeedType());
                feeds.put("feedBackground", offlineFeed.newsFeedDetails.getFeedBackgroundId());
                feeds.put("externalLink", offlineFeed.newsFeedDetails.getExternalLink());
                feeds.put("privateUpload", offlineFeed.newsFeedDetails.isPrivateUpload());
                feeds.put("parameterId", offlineFeed.newsFeedDetails.getParameterId());
                ArrayList<HashMap<String, Object>> mediaDetailsList = new ArrayList<HashMap<String, Object>>();

                for (MediaDetails mediaDetails : offlineFeed.getFeedMediaDetails()) {
                    HashMap<String, Object> mediaList = new HashMap<String, Object>();
                    mediaList.put("mediaName", mediaDetails.getMediaName());
                    mediaList.put("mediaType", mediaDetails.getMediaType());
                    // Location keys are optional and are added as strings only when a value is
                    // present.
                    if (mediaDetails.getLatitude()!=null)
                        mediaList.put("latitude", String.valueOf(mediaDetails.getLatitude()));
                    if (mediaDetails.getLongitude()!=null)
                        mediaList.put("longitude", String.valueOf(mediaDetails.getLongitude()));
                    if (mediaDetails.getAddress()!=null)
                        mediaList.put("location",String.valueOf(mediaDetails.getAddress()));
                    File file = new File(mediaDetails.getMediaPath());
                    // Media whose file has gone is left out of the post, just as it was never
                    // uploaded.
                    if(!file.exists()){
                        continue;
                    }
                    mediaDetailsList.add(mediaList);
                }
                // A feed with no media, or whose media files are all missing, is left out of the
                // request.
                if(mediaDetailsList.size()>0) {
                    feeds.put("mediaList", mediaDetailsList);
                    feedList.add(feeds);
                }
            }
            request.put("feeds", feedList);
            request.put("userId", Util.getUserId());
            retrofit.postOfflineFeed(request, new Callback<UploadFeedResponse>() {
                @Override
                public void success(UploadFeedResponse jsonObject, Response response) {
                    // When the reply carries success false, nothing is reported and the feeds stay
                    // offline for the next run.
                    if(jsonObject.success){
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                DataBaseClient.getInstance(context).newsFeedDao().updateLocalFeedsByServer();
                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only a transport failure reaches the caller, through feedError.
                    callBack.feedError(error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadFilesToServer() {
        try {
            RestInterface apiService = ServiceGenerator.createService(RestInterface.class);
            List<FeedWithMedia> offlineFeeds = DataBaseClient
                    .getInstance(context).newsFeedDao().getFeedOffline();
            for (FeedWithMedia offlineFeed : offlineFeeds) {
                for (MediaDetails mediaDetails : offlineFeed.getFeedMediaDetails()) {
                    File file = new File(mediaDetails.getMediaPath());
                    // Missing files get no entry in pendingUploads. If no file of any feed exists,
                    // no upload callback fires, and postFeeds is never called.
                    if(!file.exists()){
                        continue;
                    }
                    pendingUploads.add(mediaDetails.getMediaName());
                    // The media name travels with the file, so the fileName in the reply can be
                    // matched against pendingUploads.
                    apiService.uploadFeedsMedia(new TypedFile("multipart/form-data", file), mediaDetails.getMediaName(), new Callback<MediaUploadDao>() {
                        @Override
                        public void success(MediaUploadDao mediaUploadDao, Response response) {
                            if (mediaUploadDao.success) {
                                pendingUploads.remove(mediaUploadDao.fileName);
                            }
                            // Feeds are posted only once every upload has succeeded. Posting marks
                            // every offline feed synced, so a feed sent with media that never
                            // reached the server would lose that media. After a failure the feeds
                            // stay offline, and the next sync uploads and posts them again.
                            if(pendingUploads.size()==0) {
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        postFeeds();
                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            failedUploadCount++;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
