/*
 * Android service that takes a news-feed post from its start intent, uploads the post's media
 * files one at a time, and then creates the feed on the server. When offline assignment is on, it
 * saves the post to the local Room database instead. A bound client may call videoCompressStart
 * before the upload command. pendingCompressCount counts running compressions, and whichever of
 * onStartCommand or the last compressionEnded sees it at zero merges compressedMediaList into the
 * post's media and starts the upload. uploadFiles tracks in-flight names in pendingUploads and
 * calls postFeed once all are confirmed. Results reach the screens through sendMessage, which
 * picks a broadcast receiver from the post's flags and Config, clears the per-post lists and stops
 * the service.
 */
package cyvorio.helthcius.newsfeeds.fucntionality;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.vincent.videocompressor.VideoCompress;

import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponse;
import cyvorio.helthcius.gioTagging.ADLocation;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.patient.homeFragments.HabitCategoryFragment;
import cyvorio.helthcius.patient.viewUploads.ViewUploadFragment;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.NewsFeedDetails;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UploadService extends Service {
    /**
     * Keys and values for the start intent: INTENT_TRANSFER_OPERATION selects
     * TRANSFER_OPERATION_UPLOAD or TRANSFER_OPERATION_WEBLINK, and INTENT_KEY_NAME is only logged.
     * The post itself arrives serialized under INTENT_TRANSFER_POST_DATA inside the "KEY_BUNDLE"
     * bundle.
     */
    public static final String INTENT_KEY_NAME = "key";
    public static final String TRANSFER_OPERATION_UPLOAD = "upload";
    public static final String INTENT_TRANSFER_OPERATION = "transferOperation";
    private static final String TAG = UploadService.class.getSimpleName();
    public static final String TRANSFER_OPERATION_WEBLINK = "webLink";
    public static final String INTENT_TRANSFER_POST_DATA = "post_data";
    public static final String INTENT_FILE = "file";
    /**
     * Media names whose upload request has been sent but not yet confirmed. It is cleared on
     * create and at every start command, and postFeed runs only when it is empty.
     */
    private ArrayList<String> pendingUploads = new ArrayList<>();
    /**
     * Returned from onBind, so bound clients can reach removeFile and videoCompressStart on this
     * same instance.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Directory where compressed videos are written. Each output keeps the source file's name, so
     * two sources with the same name map to the same output path.
     */
    String attachmentsPath = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments";
    private Callbacks activity;
    /**
     * The post being processed. It stays null until a start command carries a bundle, and a
     * command without a bundle keeps the previous post.
     */
    private FeedListRowDao feedListRowDao;

    /**
     * Media counted as sent, which postFeed turns into the request's mediaList. Confirmed uploads
     * land here, and in the offline and web-link paths the whole media list does. It is cleared
     * when the server answers the post.
     */
    private ArrayList<MediaDao> uploadedFiles = new ArrayList<>();

    /**
     * Names withdrawn through removeFile. uploadFiles skips them, and resetRemoveAllFile empties
     * the list after each result.
     */
    private ArrayList<String> removeFileFromList = new ArrayList<>();

    /**
     * Feed object returned by a successful post, forwarded to the news-feed receiver in
     * sendMessage.
     */
    private FeedListRowDao feedResponse;
    /**
     * Incremented before each compression starts and decremented when it succeeds or fails.
     * Uploads start only when it is zero, so a post waits for all of its videos.
     */
    int pendingCompressCount = 0;
    /**
     * One entry per successfully compressed video, waiting to be merged into the post's mediaList.
     */
    ArrayList<MediaDao> compressedMediaList = new ArrayList<>();
    /**
     * Once set it is never cleared here. A later non-private result from the same instance skips
     * the news-feed branch and reaches a receiver only through the last branch.
     */
    boolean feedBroadcastSent = false;

    /**
     * Builds the upload entry for a compressed video. The path points at the compressed output,
     * while original path, name and location come from the source. The entry is stored in
     * compressedMediaList as a side effect, and that is all the caller relies on. It returns null
     * only if an exception is thrown.
     */
    private ArrayList<MediaDao> addMediaObject(final MediaDao mediaDaoSrc, String filePath) {
        try {


            ArrayList<MediaDao> arrayList = new ArrayList<>();
            MediaDao mediaDao = new MediaDao();
            mediaDao.mediaPath = filePath;
            mediaDao.mediaOriginalPath = mediaDaoSrc.mediaOriginalPath;
            mediaDao.mediaName = mediaDaoSrc.mediaName;
            mediaDao.adLocation = mediaDaoSrc.adLocation;
            // Each entry gets its own thumbnail name from the clock, e.g. 12345 ms gives
            // "thumb_12345.jpg". uploadFiles later uses it for the generated video thumbnail.
            mediaDao.thumbMediaName = "thumb_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            // The type is decided from the output file name, not the source's stored type.
            mediaDao.mediaType = isVideoFile(filePath) ? "video" : "image";
            compressedMediaList.add(mediaDao);
            arrayList.add(mediaDao);
            return arrayList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the location into the image's EXIF GPS tags in place and returns the same File. On an
     * IOException it logs and returns the file untagged, so the upload still goes ahead.
     */
    private File createGeoTagging(File imgPath, ADLocation adLocation) {

        // EXIF stores the magnitude; the hemisphere goes into the REF tags
        double myLatitude = Math.abs(adLocation.lat);
        double myLongitude = Math.abs(adLocation.longi);


        try {
            ExifInterface exif = new ExifInterface(imgPath.getAbsolutePath());

            // Degrees, minutes, then seconds stored in thousandths (3600 seconds per degree times
            // 1000). For 12.51, the degrees are 12 and the minutes 30. The seconds come from 12.51
            // - 12.5 = 0.01 degrees, which is 36000 thousandths, giving roughly
            // "12/1,30/1,36000.0/1000" up to floating-point error.
            int num1Lat = (int) Math.floor(myLatitude);
            int num2Lat = (int) Math.floor((myLatitude - num1Lat) * 60);
            double num3Lat = (myLatitude - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;

            int num1Lon = (int) Math.floor(myLongitude);
            int num2Lon = (int) Math.floor((myLongitude - num1Lon) * 60);
            double num3Lon = (myLongitude - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;

            String lat = num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000";
            String lon = num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000";


            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
            // The hemisphere comes from the signed value. Exactly 0 is written as "S" (or "W" for
            // longitude), with a magnitude of 0.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, adLocation.lat > 0 ? "N" : "S");

            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lon);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, adLocation.longi > 0 ? "E" : "W");

            exif.saveAttributes();


        } catch (IOException e) {
            Log.e("PictureActivity", e.getLocalizedMessage());
        }

        return imgPath;
    }

    /**
     * Decides only from the file name's extension via the JDK's name-to-MIME table. An unknown or
     * missing extension gives null, and so false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Sent only after a successful post whose notifyUsers flag is set. Both callbacks discard the
     * result, so a failed notification never changes what sendMessage reports.
     */
    private void notifyUsers(String feedId) {
        try {
            RestInterface restInterfaceCyvorio = getRestInterfaceCyvorio();
            final HashMap request = Util.initDefaultRequest(null, "Notify All", "Notifying about feed");
            request.put("userId", Util.getUserId());
            request.put("feedId", feedId);
            // Party role "9" also sends the managers chosen for the post, the same rule postFeed
            // applies.
            if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                request.put("managerIds", feedListRowDao.selectedManagers);
            }
            restInterfaceCyvorio.notifyUsers(request, new Callback<UploadFeedResponse>() {
                @Override
                public void success(UploadFeedResponse notifyResponse, Response response) {
                    System.out.println("");
                }

                @Override
                public void failure(RetrofitError error) {
                    System.out.println("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline path: no network upload happens, and every media entry is treated as uploaded before
     * the post is saved locally.
     */
    private void offlineUploadsList(ArrayList<MediaDao> filesUrls) {

        uploadedFiles.addAll(filesUrls);
        postOfflineFeed();

    }

    /**
     * Runs on a background thread from AsyncTask's pool, because Room inserts are not allowed on
     * the main thread. Either outcome is reported through sendMessage from that thread.
     */
    private void postOfflineFeed() {

        AsyncTask.execute(() -> {
            try {

                NewsFeedDetails postData = new NewsFeedDetails();
                postData.setDescription(feedListRowDao.description);
                postData.setExternalLink(feedListRowDao.externalLink);
                postData.setFeedType(feedListRowDao.feedType);
                postData.setNotifyAll(feedListRowDao.isNotifyAll);
                postData.setOwnerId(Config.getUserId());
                postData.setParameterCategory(feedListRowDao.parameterCategory);
                postData.setParameterId(feedListRowDao.parameterId);
                // Local posts are always stored with party role "1", whatever the current user's
                // role is.
                postData.setPartyRole("1");
                postData.setPostedOn(Calendar.getInstance());
                postData.setTextDescription(feedListRowDao.textDescription);
                postData.setPostedBy(Config.getUserFirstName() + " " + Config.getUserLstName());
                postData.setPrivateUpload(feedListRowDao.privateUpload);
                postData.setFeedBackgroundId(String.valueOf(feedListRowDao.feedBackgroundId));
                // This is the same list object that sendMessage later clears through
                // resetRemoveAllFile.
                postData.setMediaDaoList(feedListRowDao.mediaList);
                postData.setScore(1);
                postData.setLocal(true);
                Long parameterRowId = null;
                if (feedListRowDao.request != null) {

                    // Only the first entry of parameterList is stored. The media lookups below
                    // need at least one media entry; with an empty list get(0) throws, and the
                    // outer catch reports the failure.
                    ArrayList<HashMap> parameterList = (ArrayList<HashMap>) feedListRowDao.request.get("parameterList");
                    if (parameterList.size() > 0) {
                        ReportedData reportedData = new ReportedData();
                        HashMap parameter = parameterList.get(0);
                        reportedData.setReportedData1((String) parameter.get("reportedData1"));
                        String category = (String) parameter.get("category");
                        // A Vitals reading keeps the media name as its attachment, while other
                        // categories put it in reportedData2.
                        if ("Vitals".equalsIgnoreCase(category)) {
                            reportedData.setAttachment(feedListRowDao.mediaList.get(0).mediaName);
                        } else {
                            reportedData.setReportedData2(feedListRowDao.mediaList.get(0).mediaName);
                        }
                        reportedData.setLocalFilePath(feedListRowDao.mediaList.get(0).mediaPath);

                        String parameterId = (String) parameter.get("parameterId");
                        String parameterName = (String) parameter.get("parameterName");
                        String colorCode = (String) parameter.get("colorCode");
                        reportedData.setColorCode(colorCode);
                        reportedData.setParameterName(parameterName);
                        reportedData.setParameterId(parameterId);
                        reportedData.setCategory(category);
                        reportedData.setLocal(true);
                        // The media count is a default; a "reportedUploads" value sent with the
                        // parameter replaces it a few steps below.
                        reportedData.setReportedUploads(String.valueOf(feedListRowDao.mediaList.size()));


                        reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                        reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(DateTimeUtility.getCurrentTimeInMillisecond()));
                        if (parameter.containsKey("configuredReportingTimeStr")) {
                            String configuredReportingTime = (String) parameter.get("configuredReportingTimeStr");
                            reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime(configuredReportingTime));
                        }
                        if (parameter.containsKey("reportedUploads")) {
                            reportedData.setReportedUploads((String) parameter.get("reportedUploads"));
                        }
                        // The row id returned by the insert links the exercise set details and the
                        // feed row to this reading.
                        parameterRowId = DataBaseClient.getInstance(UploadService.this).reportedDataDao().insertParameter(reportedData);
                        // Set details are stored only for the Exercise category and only when the
                        // list is non-empty.
                        if ("Exercise".equalsIgnoreCase(category) && parameter.containsKey("setDetails")) {
                            ArrayList setDetails = (ArrayList) parameter.get("setDetails");
                            if (setDetails != null && setDetails.size() > 0) {
                                List<ReportedSetDetails> reportedSetDetailsList = Util.getSetDetailsReportedDataUploads(parameterRowId, setDetails);
                                DataBaseClient.getInstance(UploadService.this).reportedDataDao().insertReportedSetDetails(reportedSetDetailsList);
                            }
                        }
                        System.out.println("");
                    }
                }


                if (parameterRowId != null) {
                    postData.setParameterRowId(String.valueOf(parameterRowId));
                }
                // The DAO reports success as a boolean. A false result is reported as a database
                // error rather than thrown.
                boolean isSurcess = DataBaseClient.getInstance(UploadService.this).newsFeedDao().insertAllFeeds(postData);
                if (isSurcess) {
                    sendMessage(true, null);
                } else {
                    sendMessage(false, "Database Error");
                }

            } catch (Exception e) {
                e.printStackTrace();
                sendMessage(false, e.getMessage());
            }

        });
    }

    /**
     * Reports one result and stops the service. The per-post lists are cleared first, including
     * the post's own mediaList. The branches are tried in order: a private upload by a doctor,
     * then Feedback by category, then the first non-private result, then a hidden or private feed.
     * If none matches, no broadcast is sent, but stopSelf still runs.
     */
    private void sendMessage(boolean success, String error) {
        try {
            resetRemoveAllFile();
            Intent intent;

            if (feedListRowDao.uploadByDoctor && feedListRowDao.privateUpload) {
                intent = new Intent(this, ViewUploadFragment.UploadReceiver.class);
                intent.putExtra("success", success);
                intent.putExtra("privateUpload", feedListRowDao.privateUpload);
                intent.putExtra("error", error);
                sendBroadcast(intent);
            } else if ("Feedback".equalsIgnoreCase(feedListRowDao.parameterCategory) && feedListRowDao.byCategory) {
                intent = new Intent(this, HabitCategoryFragment.UploadReceiver.class);
                intent.putExtra("success", success);
                intent.putExtra("privateUpload", feedListRowDao.privateUpload);
                intent.putExtra("error", error);
                sendBroadcast(intent);
            } else if (!feedBroadcastSent && !feedListRowDao.privateUpload) {
                    feedBroadcastSent = true;
                // && binds tighter than ||, so this reads (feed visible && public posts allowed &&
                // !private check) || role is not "1". Any role other than "1" always goes to the
                // news-feed receiver.
                if (Config.isNewsFeedVisible() && Config.getIsPublicPostAllowed() && !Config.getIsPrivtateCheck() || !Config.getPartyRole().equalsIgnoreCase("1")) {
                    intent = new Intent(this, NewsFeedsListActivity.UploadReceiver.class);
                    intent.putExtra("feedListRowDao", feedResponse);
                } else {
                    // The private-check flag is consumed here, so the next post starts without it.
                    Config.setIsPrivtateCheck(false);
                    intent = new Intent(this, DashBoardActivity.UploadReceiver.class);
                }
                intent.putExtra("success", success);
                intent.putExtra("privateUpload", feedListRowDao.privateUpload);
                intent.putExtra("error", error);
                sendBroadcast(intent);
            } else if (!Config.isNewsFeedVisible() || !Config.getIsPublicPostAllowed() || Config.getIsPrivtateCheck()) {
                intent = new Intent(this, DashBoardActivity.UploadReceiver.class);
                intent.putExtra("success", success);
                intent.putExtra("privateUpload", feedListRowDao.privateUpload);
                intent.putExtra("error", error);
                sendBroadcast(intent);
            }

            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads each file separately. pendingUploads holds the names still in flight, and the
     * feed is posted only once that list is empty and no video compression is pending. Names
     * passed to removeFile are skipped.
     */
    private void uploadFiles(final ArrayList<MediaDao> filesUrls) {
        try {

            // size() is re-read on every pass, because thumbnail entries appended inside the loop
            // must be uploaded in the same loop.
            for (int i = 0; i < filesUrls.size(); i++) {
                final MediaDao mediaDao = filesUrls.get(i);
                if (removeFileFromList.contains(mediaDao.mediaName)) {
                    continue;
                }
                // Only when there is no post, or the post is private, does each real video get an
                // extra thumbnail entry. The entry reuses the video's path and is named with its
                // thumbMediaName.
                if ((feedListRowDao == null && (!"thumbnail".equals(mediaDao.mediaType))) || (feedListRowDao != null && feedListRowDao.privateUpload && (!"thumbnail".equals(mediaDao.mediaType)))) {
                    if (isVideoFile(mediaDao.mediaPath)) {
                        MediaDao thumbnailMediaDao = new MediaDao();
                        thumbnailMediaDao.mediaType = "thumbnail";
                        thumbnailMediaDao.mediaName = mediaDao.thumbMediaName;
                        thumbnailMediaDao.mediaPath = mediaDao.mediaPath;
                        thumbnailMediaDao.mediaOriginalPath = mediaDao.mediaOriginalPath;
                        thumbnailMediaDao.adLocation = mediaDao.adLocation;
                        filesUrls.add(thumbnailMediaDao);
                    }
                }

                final File file;
                // A thumbnail is produced by extracting a frame from the video and saving it as a
                // bitmap file. Its entry is then taken out of the list and the index is stepped
                // back, so the next element is not skipped and the list keeps only real media.
                if ("thumbnail".equals(mediaDao.mediaType)) {
                    Bitmap myBitmap = ThumbnailUtils.createVideoThumbnail(mediaDao.mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    file = Util.saveBitmap(myBitmap, mediaDao.mediaName);
                    filesUrls.remove(i);
                    i--;
                } else if (feedListRowDao.isCompressed) {
                    file = new File(mediaDao.mediaOriginalPath);
                } else {
                    file = new File(mediaDao.mediaPath);
                }

                // The name is registered before the request is made, so the success callback and
                // the check after the loop see it as pending.
                pendingUploads.add(mediaDao.mediaName);
                String name = mediaDao.mediaName;
                final File imgPath;
                if (mediaDao.adLocation != null) {
                    imgPath = createGeoTagging(file, mediaDao.adLocation);
                } else {
                    imgPath = file;
                }
                RestInterface restInterfaceCyvorio = ServiceGenerator.createService(RestInterface.class);
                // Each file is sent as its own multipart request, with mediaName as the
                // server-side name.
                TypedFile imageFile = new TypedFile("multipart/form-data", imgPath);
                restInterfaceCyvorio.uploadFeedsMedia(imageFile, name, new Callback<MediaUploadDao>() {
                    @Override
                    public void success(MediaUploadDao mediaUploadDao, Response response) {
                        // Returning here leaves the name in pendingUploads, so this file is
                        // never counted as done and the failure is reported instead.
                        if (response == null || response.getBody() == null) {
                            Toast.makeText(UploadService.this, "Server uploading issue", Toast.LENGTH_SHORT).show();
                            sendMessage(false, "Unable to upload file, Please check your network and try again.");
                            return;
                        }
                        if (mediaUploadDao.success) {
                            uploadedFiles.add(mediaDao);
                            if (pendingUploads.contains(mediaDao.mediaName)) {
                                pendingUploads.remove(mediaDao.mediaName);
                            }
                            //Removing the compressed copy of an image after upload
                            final File file = new File(mediaDao.mediaPath);
                            if (file.exists() && !mediaDao.mediaOriginalPath.equalsIgnoreCase(mediaDao.mediaPath) && !mediaDao.mediaType.equalsIgnoreCase("video") && !"thumbnail".equals(mediaDao.mediaType)) {
                                file.delete();
                                // The scan lets the system media index notice that the deleted
                                // copy is gone.
                                MediaScannerConnection.scanFile(UploadService.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });
                            }
                        } else {
                            sendMessage(false, "Unable to upload file, Please check your network and try again.");
                        }

                        // Only the callback that empties pendingUploads while no compression is
                        // running posts the feed.
                        if (pendingUploads.size() == 0 && pendingCompressCount == 0 && feedListRowDao != null) {
                            postFeed();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // The name stays in pendingUploads, so this file can never trigger
                        // postFeed. sendMessage stops the service, even though other uploads may
                        // still be in flight.
                        sendMessage(false, "Unable to upload file, Please check your network and try again.");
                    }
                });
            }
            // True right after the loop only when no request was started, for example when every
            // entry was withdrawn through removeFile. The feed is then posted with whatever
            // uploadedFiles already holds.
            if (pendingUploads.size() == 0 && pendingCompressCount == 0 && feedListRowDao != null) {
                postFeed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh client for each call, with connect and read timeouts of 300000 ms (five
     * minutes) against Constants.BASE_URL. It returns null if building fails, and callers then
     * fail inside their own try blocks.
     */
    public RestInterface getRestInterfaceCyvorio() {
        try {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(300000L, TimeUnit.MILLISECONDS);
            client.setReadTimeout(300000L, TimeUnit.MILLISECONDS);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(Constants.BASE_URL)
                    .setClient(new OkClient(client))
                    .build();
            return restAdapter.create(RestInterface.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent i) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pendingUploads.clear();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Each command starts with no pending uploads, even if a previous command's uploads
            // are still running on this instance.
            pendingUploads.clear();
            String uploadID = intent.getStringExtra(INTENT_KEY_NAME);
            Bundle args = intent.getBundleExtra("KEY_BUNDLE");
            if (args != null) {
                feedListRowDao = (FeedListRowDao) args.getSerializable(INTENT_TRANSFER_POST_DATA);
            }
            String operation = intent.getStringExtra(INTENT_TRANSFER_OPERATION);
            // The operation string is switched on directly. A missing extra throws, and so does a
            // sticky restart with a null intent, and the outer catch reports the error.
            switch (operation) {
                case TRANSFER_OPERATION_UPLOAD:
                    Log.d(TAG, "Uploading " + uploadID);
                    try {

                        // Videos whose compression finished before this call are merged into the
                        // list here. While compressions are still running, the last one to finish
                        // merges and uploads everything.
                        if (pendingCompressCount == 0 && compressedMediaList.size() > 0) {
                            feedListRowDao.mediaList.addAll(compressedMediaList);
                        }
                        // While compressions are running nothing is uploaded here; the last
                        // compressionEnded will merge and upload instead.
                        if (pendingCompressCount == 0 && feedListRowDao.mediaList.size() > 0) {
                            // Both offline flags must be set for the post to be stored locally
                            // instead of uploaded.
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                offlineUploadsList(feedListRowDao.mediaList);
                            } else {
                                uploadFiles(feedListRowDao.mediaList);
                            }
                        } else if (pendingCompressCount == 0 && compressedMediaList.size() > 0 && pendingUploads.size() == 0) {
                            postFeed();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case TRANSFER_OPERATION_WEBLINK:
                    // Web-link posts upload no files; their media entries are passed to the post
                    // as already uploaded.
                    uploadedFiles.addAll(feedListRowDao.mediaList);
                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                        postOfflineFeed();
                    } else {
                        postFeed();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sendMessage(false, ex.getMessage());
        }
        // START_STICKY lets the system restart the service after it is killed. Such a restart
        // delivers a null intent, which the catch above handles.
        return START_STICKY;
    }

    /**
     * Builds the create-feed request from the post and from uploadedFiles, and sends it through
     * the five-minute client. The success callback records the returned feed and optionally
     * notifies users. Both outcomes are reported through sendMessage, which also stops the
     * service.
     */
    public void postFeed() {
        try {
            RestInterface restInterfaceCyvorio = getRestInterfaceCyvorio();
            final HashMap request = Util.initDefaultRequest(null, "News feed create", "Create feed");
            request.put("userId", Util.getUserId());
            request.put("description", feedListRowDao.description);
            request.put("parameterCategory", feedListRowDao.parameterCategory);
            request.put("feedType", feedListRowDao.feedType);
            request.put("feedBackground", String.valueOf(feedListRowDao.feedBackgroundId));
            // The star rating is sent for every role except "1".
            if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                request.put("starValue", String.valueOf(feedListRowDao.stars));
            }

            // This reads (Feedback || (doctor or associate && member edits allowed)) &&
            // (byCategory || uploadByDoctor). When it holds, userId is replaced with Config's user
            // id.
            if ((feedListRowDao.parameterCategory.equalsIgnoreCase("Feedback") || Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed()) && (feedListRowDao.byCategory || feedListRowDao.uploadByDoctor)) {
                request.put("userId", Config.getUserId());
            }
            ArrayList<HashMap> feedsMedia = new ArrayList<>();

            for (MediaDao onlineMediaDao : uploadedFiles) {
                HashMap mediaMap = new HashMap();
                mediaMap.put("mediaName", onlineMediaDao.mediaName);
                mediaMap.put("mediaType", onlineMediaDao.mediaType);
                if (onlineMediaDao.adLocation != null) {
                    // A coordinate of exactly 0 is left out, so a real point on the equator or
                    // prime meridian is sent without that field.
                    if (onlineMediaDao.adLocation.lat != 0) {
                        mediaMap.put("latitude", String.valueOf(onlineMediaDao.adLocation.lat));
                    }
                    if (onlineMediaDao.adLocation.longi != 0) {
                        mediaMap.put("longitude", String.valueOf(onlineMediaDao.adLocation.longi));
                    }
                    if (onlineMediaDao.adLocation.address != null) {
                        mediaMap.put("location", String.valueOf(onlineMediaDao.adLocation.address));
                    }

                    if (onlineMediaDao.adLocation.createdAt > 0) {
                        mediaMap.put("createdAt", DateTimeUtility.formatTime("yyyy-MM-dd HH:mm:ss", onlineMediaDao.adLocation.createdAt));
                    }
                }
                // The field named mediaDimensions carries imageHeight as it stands.
                mediaMap.put("mediaDimensions", onlineMediaDao.imageHeight);
                if (feedListRowDao.privateUpload) {
                    // For private uploads, a video points at its generated thumbnail, and any
                    // other media serves as its own thumbnail.
                    mediaMap.put("thumbnailName", "video".equals(onlineMediaDao.mediaType) ? onlineMediaDao.thumbMediaName : onlineMediaDao.mediaName);
                }


                feedsMedia.add(mediaMap);
            }
            // mediaList is left out entirely when nothing was uploaded, e.g. a text-only post.
            if (feedsMedia.size() > 0) {
                request.put("mediaList", feedsMedia);
            }
            try {
                if (feedListRowDao.request != null) {
                    ArrayList<HashMap> parameterList = (ArrayList<HashMap>) feedListRowDao.request.get("parameterList");
                    HashMap parameter = parameterList.get(0);
                    if (parameter.containsKey("reportedUploads")) {
                        // Turns the stored count into a running total: "2" with three uploaded
                        // files becomes 5, stored as an Integer. A value that is not a number
                        // leaves the map unchanged, because the local catch only logs.
                        parameter.put("reportedUploads", (Integer.parseInt((String) parameter.get("reportedUploads"))) + uploadedFiles.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            request.put("externalLink", feedListRowDao.externalLink);
            request.put("privateUpload", feedListRowDao.privateUpload);
            request.put("parameterId", feedListRowDao.parameterId);
            // The whole reporting map goes along as well, including the count updated above.
            request.put("reportedMap", feedListRowDao.request);
            if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                request.put("managerIds", feedListRowDao.selectedManagers);
            }
            // Sent under the key "docterId" as it stands. It applies to uploads by a doctor, or by
            // a doctor or associate user, and never for party role "1".
            if ((feedListRowDao.uploadByDoctor || Util.isDoctorOrAssociate()) && !"1".equalsIgnoreCase(Config.getPartyRole())) {
                request.put("docterId", Config.getDoctorOrFamilyId());
            }

            restInterfaceCyvorio.postFeed(request, new Callback<UploadFeedResponse>() {
                @Override
                public void success(UploadFeedResponse uploadFeedResponse, Response response) {
                    // uploadedFiles is cleared on any server answer, successful or not, so a later
                    // post starts with an empty media list.
                    uploadedFiles.clear();
                    Config.setLastRankApiTime(-1L);
                    // The weekly count rises only for successful posts that are not private feeds.
                    if (uploadFeedResponse.success && !feedListRowDao.isPrivateFeed) {
                        Config.setFeedCountOfWeek(Config.getFeedCountOfWeek() + 1);
                    }
                    if (uploadFeedResponse.success && feedListRowDao.notifyUsers) {
                        notifyUsers(uploadFeedResponse.feedId);
                    }
                    if (uploadFeedResponse.success) {
                        // Saved before sendMessage so the news-feed receiver can be given the
                        // created feed.
                        feedResponse = uploadFeedResponse.feed;
                        sendMessage(true, null);
                    } else {

                        sendMessage(false, uploadFeedResponse.message);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    sendMessage(false, error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands bound clients this service instance for direct calls.
     */
    public class LocalBinder extends Binder {
        public UploadService getServiceInstance() {
            return UploadService.this;
        }
    }


    /**
     * The activity must also implement Callbacks, otherwise the cast throws ClassCastException.
     */
    public void registerClient(CommonAbsAppCompatActivity activity) {
        this.activity = (Callbacks) activity;
    }

    public interface Callbacks {
        void updateClient(Object data);
    }

    /**
     * Affects only entries not yet reached by uploadFiles; a file already sent keeps uploading.
     */
    public void removeFile(String mediaName) {
        removeFileFromList.add(mediaName);
    }

    /**
     * Clears every per-post list, the post's own mediaList included. Calling it before a result is
     * reported drops media that have not been uploaded yet.
     */
    public void resetRemoveAllFile() {
        removeFileFromList.clear();
        compressedMediaList.clear();
        if (feedListRowDao != null && feedListRowDao.mediaList != null) {
            feedListRowDao.mediaList.clear();
        }
    }

    /**
     * Starts an asynchronous low-quality compression of one video. The counter rises before the
     * call, so an upload command arriving meanwhile waits for it. The source entry is not put in
     * compressedMediaList; only a successful output is added.
     */
    public void videoCompressStart(final MediaDao mediaDao) {

        try {
            final String path = mediaDao.mediaPath;

            pendingCompressCount++;
            final String outputPath = attachmentsPath + File.separator + Util.getFileName(path);
            VideoCompress.compressVideoLow(path, outputPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    System.out.println("");
                }

                @Override
                public void onSuccess() {
                    System.out.println(path);
                    System.out.println(outputPath);
                    // Adds the compressed entry to compressedMediaList; the returned list is not
                    // needed here.
                    addMediaObject(mediaDao, outputPath);
                    compressionEnded();
                }

                @Override
                public void onFail() {
                    System.out.println(path);
                    System.out.println(outputPath);
                    // A failed compression lowers the counter, and that video is dropped from
                    // the upload. The last one to finish still starts the upload.
                    compressionEnded();
                }

                @Override
                public void onProgress(float percent) {
                    System.out.println("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts one compression as ended. Once the last one has ended and an upload command is
     * already waiting, the compressed files join the post's media and go up.
     */
    private void compressionEnded() {
        // The counter drops on both success and failure, so one failed video does not hold back
        // the rest.
        pendingCompressCount--;
        // If no upload command has supplied a post yet, nothing happens here, and onStartCommand
        // merges compressedMediaList when the command arrives.
        if (feedListRowDao != null && pendingCompressCount == 0) {
            feedListRowDao.mediaList.addAll(compressedMediaList);
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                offlineUploadsList(feedListRowDao.mediaList);
            } else {
                uploadFiles(feedListRowDao.mediaList);
            }
        }
    }
}
