/*
 * A started and bound Android service that turns a drafted post (a FeedListRowDao passed in the
 * start intent's bundle) into a news feed entry. While bound, a client can start video
 * compressions through videoCompressStart; compressingCount and compressedMediaList carry that
 * work until an upload command arrives, and whichever of onStartCommand or the last compression
 * callback sees the count at zero merges the compressed files into the post's media. When both
 * offline-assign flags are on, the post and its reported parameter are written to local Room
 * tables. Otherwise each file is uploaded, and once pendingUploads is empty postFeed sends the
 * feed request built from uploadedFiles. Results go out through sendMessage, which broadcasts
 * them, clears the shared lists and stops the service.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create;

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

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.newsfeedList.NewsFeedFragment;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponse;
import cyvorio.helthcius.dao.news_feed.UploadFeedResponseV2;
import cyvorio.helthcius.gioTagging.ADLocation;
import cyvorio.helthcius.newsfeeds.fucntionality.UploadService;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class CreatePostService extends Service {
    /**
     * Extra naming the operation. onStartCommand switches on its value; a value matching neither
     * TRANSFER_OPERATION constant does nothing, and a missing value throws inside the outer try.
     */
    public static final String INTENT_TRANSFER_OPERATION = "transferOperation";
    public static final String INTENT_KEY_NAME = "key";
    public static final String INTENT_FILE = "file";
    public static final String TRANSFER_OPERATION_UPLOAD = "upload";
    public static final String TRANSFER_OPERATION_WEBLINK = "webLink";
    /**
     * Key inside the "KEY_BUNDLE" bundle under which the serialized post is stored.
     */
    public static final String INTENT_TRANSFER_POST_DATA = "post_data";
    private static final String TAG = UploadService.class.getSimpleName();
    /**
     * The post being created. Each start command that carries a bundle replaces it; every upload
     * step reads it; postFeed's success callback sets it back to null.
     */
    private FeedListRowDao feedListRowDao;
    /**
     * First feed returned by a successful postFeed reply; sent in the result broadcast and null
     * until such a reply sets it.
     */
    private FeedListRowDao feedResponse;
    /**
     * Names of files whose upload has started but not yet succeeded; postFeed runs only once this
     * is empty.
     */
    private ArrayList<String> pendingUploads = new ArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    /**
     * Directory under the external storage root where compressed videos are written.
     */
    String attachmentsPath = Environment.getExternalStorageDirectory() + File.separator +
            "CyvoRio"
            + File.separator + "attachments";
    /**
     * Media confirmed by the server, or taken as-is for web links and offline saves; being a set,
     * entries equal by MediaDao's equals collapse into one.
     */
    private HashSet<MediaDao> uploadedFiles = new HashSet<>();
    /**
     * Media names a bound client removed after picking; uploadFiles skips them until sendMessage
     * clears the list.
     */
    private ArrayList<String> removeFileFromList = new ArrayList<>();
    /**
     * Compressions started and not yet ended: videoCompressStart raises it, and compressionEnded
     * lowers it on success or failure.
     */
    int compressingCount = 0;
    /**
     * Entries for finished compressions, waiting to be merged into the post's media list.
     */
    ArrayList<MediaDao> compressedMediaList = new ArrayList<>();


    /**
     * Builds a copy of the source entry that points at the compressed output, keeping its name,
     * original path, index and location, and appends it to compressedMediaList. The only shown
     * caller ignores the one-element list returned; null comes back if anything throws.
     */
    private ArrayList<MediaDao> addMediaObject(MediaDao mediaDao, final String outputPath) {
        try {
            ArrayList<MediaDao> mediaList = new ArrayList<>();
            MediaDao mediaDaoNew = new MediaDao();
            mediaDaoNew.mediaPath = outputPath;
            mediaDaoNew.mediaOriginalPath = mediaDao.mediaOriginalPath;
            mediaDaoNew.mediaName = mediaDao.mediaName;
            mediaDaoNew.index = mediaDao.index;
            mediaDaoNew.adLocation = mediaDao.adLocation;
            // A new thumbnail name from the current time in milliseconds, used by postFeed as the
            // thumbnail of a private video.
            mediaDaoNew.thumbMediaName = "thumb_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            // The type is decided from the output path's extension, not copied from the source
            // entry.
            mediaDaoNew.mediaType = isVideoFile(outputPath) ? "video" : "image";
            compressedMediaList.add(mediaDaoNew);
            mediaList.add(mediaDaoNew);
            return mediaList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public IBinder onBind(Intent intent) {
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
            // Cleared for each command, so names left over from an earlier command never hold back
            // postFeed.
            pendingUploads.clear();
            String key = intent.getStringExtra(INTENT_KEY_NAME);

            // Without the bundle, whatever post was set by an earlier command stays in use.
            Bundle args = intent.getBundleExtra("KEY_BUNDLE");
            if (args != null) {
                feedListRowDao = (FeedListRowDao) args.getSerializable(INTENT_TRANSFER_POST_DATA);
            }

            // A null operation throws here; the outer catch reports it through sendMessage.
            switch (intent.getStringExtra(INTENT_TRANSFER_OPERATION)) {
                case TRANSFER_OPERATION_UPLOAD:
                    Log.d(TAG, "Uploading " + key);
                    try {
                        // Videos compressed before this command arrived are appended here, so they
                        // are uploaded with the rest. While compressions are still running, the
                        // last one to finish merges and uploads everything.
                        if (compressingCount == 0 && compressedMediaList.size() > 0) {
                            feedListRowDao.mediaList.addAll(compressedMediaList);
                        }
                        // While compressions remain, this test and the one below both fail, so
                        // nothing is sent now and compressionEnded picks the work up.
                        if (compressingCount == 0 && feedListRowDao.mediaList.size() > 0) {
                            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                                offlineUploadsList(feedListRowDao.mediaList);
                            } else {
                                uploadFiles(feedListRowDao.mediaList);
                            }
                        } else {
                            if (compressingCount == 0 && compressedMediaList.size() > 0 && pendingUploads.size() == 0) {
                                postFeed();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TRANSFER_OPERATION_WEBLINK:
                    // Web-link media are treated as already hosted: they go straight into
                    // uploadedFiles with no file upload.
                    uploadedFiles.addAll(feedListRowDao.mediaList);

                    if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                        postOfflineFeed();
                    } else {
                        postFeed();
                    }
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(false, e.getMessage());
        }


        // With START_STICKY the system may recreate the service with a null intent; that case
        // throws inside the outer try.
        return START_STICKY;
    }


    // Writes the location into the file's EXIF GPS tags as degrees, minutes and seconds.
    private File createGeoTagging(File mediaFile, ADLocation adLocation) {
        double latitude = adLocation.lat;
        double longitude = adLocation.longi;

        try {
            ExifInterface exif = new ExifInterface(mediaFile.getAbsolutePath());
            // Degrees, whole minutes and thousandths of a second are split from the absolute
            // value, e.g. 12.5125 gives 12, 30 (0.5125 × 60 = 30.75, floored) and about 45000,
            // i.e. 45 seconds.
            int num1Lat = (int) Math.floor(Math.abs(latitude));
            int num2Lat = (int) Math.floor((Math.abs(latitude) - num1Lat) * 60);
            double num3Lat = (Math.abs(latitude) - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;

            int num1Lon = (int) Math.floor(Math.abs(longitude));
            int num2Lon = (int) Math.floor((Math.abs(longitude) - num1Lon) * 60);
            double num3Lon = (Math.abs(longitude) - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;

            // The seconds part is written as Java prints a double, over a denominator of 1000.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000");


            // The sign goes into the reference tags; exactly zero counts as S for latitude and W
            // for longitude.
            if (latitude > 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            } else {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
            }

            if (longitude > 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            } else {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
            }

            // Tags are written into the same file in place; the same File object is returned
            // whether or not this succeeds.
            exif.saveAttributes();
        } catch (IOException e) {
            // On a read or write failure the file stays untagged and is still uploaded.
            Log.e("PictureActivity", e.getLocalizedMessage());
        }
        return mediaFile;
    }


    /**
     * Offline path: no network is used; the media are recorded as taken and the post is saved
     * locally.
     */
    private void offlineUploadsList(ArrayList<MediaDao> mediaList) {
        uploadedFiles.addAll(mediaList);
        postOfflineFeed();

    }

    /**
     * Runs on AsyncTask's shared background executor, keeping the Room writes off the calling
     * thread. The feed row is marked local with party role "1" and score 1; if the post carries a
     * request, the first parameter becomes a ReportedData row whose id is linked to the feed.
     */
    private void postOfflineFeed() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsFeedDetails newsFeedDetails = new NewsFeedDetails();
                    newsFeedDetails.setDescription(feedListRowDao.description);
                    newsFeedDetails.setExternalLink(feedListRowDao.externalLink);
                    newsFeedDetails.setFeedType(feedListRowDao.feedType);
                    newsFeedDetails.setNotifyAll(feedListRowDao.isNotifyAll);
                    newsFeedDetails.setOwnerId(Config.getUserId());
                    newsFeedDetails.setParameterCategory(feedListRowDao.parameterCategory);
                    newsFeedDetails.setParameterId(feedListRowDao.parameterId);
                    newsFeedDetails.setPartyRole("1");
                    newsFeedDetails.setPostedOn(Calendar.getInstance());
                    newsFeedDetails.setTextDescription(feedListRowDao.textDescription);
                    newsFeedDetails.setPostedBy(Config.getUserFirstName() + " " + Config.getUserLstName());
                    newsFeedDetails.setPrivateUpload(feedListRowDao.privateUpload);
                    newsFeedDetails.setFeedBackgroundId(String.valueOf(feedListRowDao.feedBackgroundId));
                    newsFeedDetails.setMediaDaoList(feedListRowDao.mediaList);
                    newsFeedDetails.setScore(1);
                    newsFeedDetails.setLocal(true);
                    Long parameterUniqueId = null;
                    if (feedListRowDao.request != null) {
                        // The request must hold "parameterList" as a list of maps; a missing list
                        // throws and is reported as a failure by the catch below.
                        ArrayList<HashMap<String, Object>> parameterList = (ArrayList<HashMap<String, Object>>) feedListRowDao.request.get("parameterList");
                        if (parameterList.size() > 0) {
                            HashMap<String, Object> parameter = parameterList.get(0);
                            ReportedData reportedData = new ReportedData();
                            reportedData.setReportedData1((String) parameter.get("reportedData1"));
                            String category = (String) parameter.get("category");
                            // Vitals keep the first media name as the attachment, other categories
                            // as reportedData2; an empty media list throws here and ends in a
                            // failure broadcast.
                            if ("Vitals".equalsIgnoreCase(category)) {
                                reportedData.setAttachment(feedListRowDao.mediaList.get(0).mediaName);
                            } else {
                                reportedData.setReportedData2(feedListRowDao.mediaList.get(0).mediaName);
                            }
                            reportedData.setLocalFilePath(feedListRowDao.mediaList.get(0).mediaPath);
                            String parameterId = (String) parameter.get("parameterId");
                            String parameterName = (String) parameter.get("parameterName");
                            String reportedColorCode = (String) parameter.get("colorCode");
                            reportedData.setColorCode(reportedColorCode);
                            reportedData.setParameterName(parameterName);
                            reportedData.setParameterId(parameterId);
                            reportedData.setCategory(category);
                            reportedData.setLocal(true);
                            // Starts as the media count and is replaced below by the parameter's
                            // own value when it has one.
                            reportedData.setReportedUploads(String.valueOf(feedListRowDao.mediaList.size()));
                            reportedData.setReportedOn(DateTimeUtility.getReportedOnCalender());
                            reportedData.setReportedAt(DateTimeUtility.getReportedAtCalender(DateTimeUtility.getCurrentTimeInMillisecond()));
                            if (parameter.containsKey("configuredReportingTimeStr")){
                                reportedData.setConfiguredReportingTime(DateTimeUtility.getConfigureReportingTime((String) parameter.get("configuredReportingTimeStr")));
                            }
                            if (parameter.containsKey("reportedUploads")) {
                                reportedData.setReportedUploads((String) parameter.get("reportedUploads"));
                            }
                            // The returned row id ties exercise set details to this reading and is
                            // later stored on the feed row.
                            parameterUniqueId = DataBaseClient.getInstance(CreatePostService.this).reportedDataDao().insertParameter(reportedData);
                            if ("Exercise".equalsIgnoreCase(category) && parameter.containsKey("setDetails")) {
                                ArrayList<HashMap<String, String>> setDetails = (ArrayList<HashMap<String, String>>) parameter.get("setDetails");
                                if (setDetails != null && setDetails.size() > 0) {
                                    List<ReportedSetDetails> reportedSetDetailsList = Util.getSetDetailsReportedDataUploads(parameterUniqueId, setDetails);
                                    DataBaseClient.getInstance(CreatePostService.this).reportedDataDao().insertReportedSetDetails(reportedSetDetailsList);
                                }

                            }
                            System.out.println("");
                        }
                    }
                    if (parameterUniqueId != null) {
                        newsFeedDetails.setParameterRowId(String.valueOf(parameterUniqueId));
                    }
                    // A false result from the feed insert is reported as a database error.
                    if (DataBaseClient.getInstance(CreatePostService.this).newsFeedDao().insertAllFeeds(newsFeedDetails)) {
                        sendMessage(true, null);
                    } else {
                        sendMessage(false, "Database Error");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sendMessage(false, e.getMessage());
                }
            }
        });
    }

    /**
     * Clears the removed-file list, the compressed list and the post's media before broadcasting.
     * Private uploads go out as the "privateUploadFeed" action limited to this package; others go
     * explicitly to NewsFeedFragment.UploadReceiver. If no post is set, the access below throws
     * after the reset, so nothing is broadcast and stopSelf is not reached.
     */
    private void sendMessage(boolean success, String error) {
        Intent intent;
        try {
            resetRemoveAllFile();
            if (feedListRowDao.privateUpload) {
                intent = new Intent("privateUploadFeed");
                intent.setPackage(getPackageName());
                intent.putExtra("feedListRowDao", feedResponse);
                intent.putExtra("success", success);
                intent.putExtra("privateUpload", feedListRowDao.privateUpload);
                intent.putExtra("error", error);
            } else {
                intent = new Intent(this, NewsFeedFragment.UploadReceiver.class);
                intent.putExtra("feedListRowDao", feedResponse);
                intent.putExtra("success", success);
                intent.putExtra("privateUpload", feedListRowDao.privateUpload);
                intent.putExtra("error", error);
            }
            sendBroadcast(intent);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one upload per file that exists and is not empty. Each file name stays in
     * pendingUploads until its upload succeeds.
     */
    private void uploadFiles(ArrayList<MediaDao> mediaList) {
        try {


            for (int i = 0; i < mediaList.size(); i++) {
                final MediaDao mediaDao = mediaList.get(i);
                // Removed names are skipped before any work, so they never enter pendingUploads.
                if (removeFileFromList.contains(mediaDao.mediaName)) {
                    continue;
                }
                File file = null;
                // A thumbnail entry gets a frame taken from the video at mediaPath and saved under
                // its media name. The entry leaves the list and i steps back, so the element that
                // shifted into slot i is not skipped; the saved frame is still uploaded below.
                if ("thumbnail".equals(mediaDao.mediaType)) {
                    Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(mediaDao.mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    file = Util.saveBitmap(createVideoThumbnail, mediaDao.mediaName);
                    mediaList.remove(i);
                    i--;
                } else {
                    // For compressed posts the file at the original path is the one sent.
                    if (feedListRowDao.isCompressed) {
                        file = new File(mediaDao.mediaOriginalPath);

                    } else {
                        file = new File(mediaDao.mediaPath);
                    }
                }
                // Missing or zero-length files are skipped without a message and never enter
                // pendingUploads, so the post may go ahead without them.
                if (file.exists()) {
                    final String mediaName = mediaDao.mediaName;
                    if (file.length() > 0) {
                        pendingUploads.add(mediaDao.mediaName);
                        if (mediaDao.adLocation != null) {
                            // The location is written into the file before it is sent.
                            file = createGeoTagging(file, mediaDao.adLocation);
                        }
                        TypedFile typedFile = new TypedFile("multipart/form-data", file);
                        // Each upload reports back on its own callback; the post is sent only from
                        // the callback that empties pendingUploads, or from the check after the
                        // loop.
                        RestClient.getRestInterface().uploadFeedsMedia(typedFile, mediaName,
                                new Callback<MediaUploadDao>() {
                                    @Override
                                    public void success(MediaUploadDao mediaUploadDao, Response response) {
                                        if (response != null && response.getBody() != null) {
                                            if (mediaUploadDao.success) {
                                                uploadedFiles.add(mediaDao);
                                                if (pendingUploads.contains(mediaDao.mediaName)) {
                                                    pendingUploads.remove(mediaDao.mediaName);
                                                }
                                                File file = new File(mediaDao.mediaPath);
                                                if (file.exists()) {
                                                    // The local copy at mediaPath is deleted only when
                                                    // it differs from the original and is not a video,
                                                    // and the media scanner is told so it no longer
                                                    // lists the file.
                                                    if (!mediaDao.mediaOriginalPath.equalsIgnoreCase(mediaDao.mediaPath) && (!mediaDao.mediaType.equalsIgnoreCase("video"))) {
                                                        file.delete();
                                                        MediaScannerConnection.scanFile(CreatePostService.this,
                                                                new String[]{file.getAbsolutePath()}, null,
                                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                                    @Override
                                                                    public void onScanCompleted(String path, Uri uri) {
                                                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                                                    }
                                                                });
                                                    }
                                                }
                                            } else {
                                                // On a server refusal the name stays in
                                                // pendingUploads, so the check below does not post;
                                                // each refused or failed file sends its own failure
                                                // broadcast.
                                                sendMessage(false, "Unable to upload file, Please check your network and try again.");
                                            }
                                            // Whichever upload finishes last triggers the post;
                                            // the null test stops a second post once postFeed's
                                            // success callback has cleared the post.
                                            if (pendingUploads.size() == 0 && compressingCount == 0 && feedListRowDao != null) {
                                                postFeed();
                                            }

                                        } else {
                                            // A reply with no body only shows a toast: the name
                                            // stays pending and no result is broadcast.
                                            Toast.makeText(CreatePostService.this, "Server uploading issue", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        sendMessage(false, "Unable to upload file, Please check your network and try again.");
                                    }
                                });
                    }
                }
            }
            // Covers the case where no upload was started, because every file was removed, missing
            // or empty.
            if (pendingUploads.size() == 0 && compressingCount == 0 && feedListRowDao != null) {
                postFeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds its own client with five-minute connect and read timeouts (300000 ms each); if
     * building fails it returns null, and the caller's next call throws inside its own try.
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


    /**
     * Sends one feed item built from the post and from uploadedFiles; the media are sorted by
     * index first, so the order in which uploads finished does not change the order posted.
     */
    public void postFeed() {

        try {
            RestInterface restAdapter = getRestInterfaceCyvorio();
            final HashMap<String, Object> request = Util.initDefaultRequest(null, "News feed create", "Create feed");
            request.put("userId", Util.getUserId());
            ArrayList<HashMap<String, Object>> feeds = new ArrayList<>();
            HashMap<String, Object> feedItem = new HashMap<>();
            feedItem.put("description", feedListRowDao.description);
            feedItem.put("parameterCategory", feedListRowDao.parameterCategory);
            feedItem.put("feedType", feedListRowDao.feedType);
            feedItem.put("feedBackground", String.valueOf(feedListRowDao.feedBackgroundId));
            // Star value is sent only when the party role is not "1".
            if (!"1".equalsIgnoreCase(Config.getPartyRole())) {
                feedItem.put("starValue", String.valueOf(feedListRowDao.stars));
            }
            // The owner's user id is attached to the item only for Feedback posts, or for doctors
            // and associates when member edits are allowed, and then only when the post was made
            // by category or by a doctor.
            if (feedListRowDao.parameterCategory.equalsIgnoreCase("Feedback") || (Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed())) {
                if (feedListRowDao.byCategory || feedListRowDao.uploadByDoctor) {
                    feedItem.put("userId", Config.getUserId());
                }
            }

            ArrayList<HashMap<String, String>> mediaList = new ArrayList<>();
            List<MediaDao> uplaodFiles = new ArrayList<>(uploadedFiles);
            Collections.sort(uplaodFiles, new Comparator<MediaDao>() {
                @Override
                public int compare(MediaDao lhs, MediaDao rhs) {
                    // Indexes are compared as numbers.
                    return Long.compare(lhs.index, rhs.index);
                }
            });
            for (MediaDao m : uplaodFiles) {
                HashMap<String, String> media = new HashMap<>();
                media.put("mediaName", m.mediaName);
                media.put("mediaType", m.mediaType);
                if (m.adLocation != null) {
                    // A zero coordinate is left out of the request.
                    if (m.adLocation.lat != 0) {
                        media.put("latitude", String.valueOf(m.adLocation.lat));
                    }
                    if (m.adLocation.longi != 0) {
                        media.put("longitude", String.valueOf(m.adLocation.longi));
                    }
                    if (m.adLocation.address != null) {
                        media.put("location", String.valueOf(m.adLocation.address));
                    }
                    // createdAt is sent only for positive timestamps, formatted as "yyyy-MM-dd
                    // HH:mm:ss".
                    if (m.adLocation.createdAt > 0) {
                        String timeStr = DateTimeUtility.formatTime("yyyy-MM-dd HH:mm:ss", m.adLocation.createdAt);
                        media.put("createdAt", timeStr);
                    }
                }
                // The dimensions field is taken from imageHeight as stored.
                media.put("mediaDimensions", m.imageHeight);
                // Private uploads name a thumbnail: videos use the name addMediaObject gave them,
                // images stand as their own thumbnail.
                if (feedListRowDao.privateUpload) {
                    String thumbnailName;
                    if ("video".equals(m.mediaType)) {
                        thumbnailName = m.thumbMediaName;
                    } else {
                        thumbnailName = m.mediaName;
                    }
                    media.put("thumbnailName", thumbnailName);
                }
                mediaList.add(media);
            }
            // The mediaList key is left out entirely for a post without media.
            if (mediaList.size() > 0) {
                feedItem.put("mediaList", mediaList);
            }
            feedItem.put("externalLink", feedListRowDao.externalLink);
            feedItem.put("privateUpload", feedListRowDao.privateUpload);
            feedItem.put("parameterId", feedListRowDao.parameterId);
            try {
                if (feedListRowDao.request != null) {
                    ArrayList<HashMap<String, Object>> parameterList = (ArrayList<HashMap<String, Object>>) feedListRowDao.request.get("parameterList");
                    HashMap<String, Object> parameter = parameterList.get(0);
                    // The stored count is raised by the number of uploaded files, e.g. "2" with 3
                    // uploaded becomes the Integer 5. This changes the post's request map in
                    // place, and a non-numeric value throws, is caught, and leaves the map
                    // unchanged.
                    if (parameter.containsKey("reportedUploads")){
                        parameter.put("reportedUploads", Integer.parseInt((String) parameter.get("reportedUploads")) + uploadedFiles.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            feedItem.put("reportedMap", feedListRowDao.request);
            feeds.add(feedItem);
            request.put("feeds", feeds);
            restAdapter.postFeedV2(request, new Callback<UploadFeedResponseV2>() {
                @Override
                public void success(final UploadFeedResponseV2 uploadResponse, Response response) {
                    // Cleared on any reply, successful or not, so a later post starts with no
                    // media.
                    uploadedFiles.clear();
                    Config.setLastRankApiTime(-1L);
                    // The weekly feed count grows only for a successful post that is not a private
                    // feed.
                    if (uploadResponse.success && !feedListRowDao.isPrivateFeed) {
                        Config.setFeedCountOfWeek(Config.getFeedCountOfWeek() + 1);
                    }
                    if (uploadResponse.success && feedListRowDao.notifyUsers) {
                        notifyUsers(uploadResponse.feedId);
                    }
                    if (uploadResponse.success) {
                        if (uploadResponse.feeds != null && uploadResponse.feeds.size() > 0) {
                            feedResponse = uploadResponse.feeds.get(0);
                        }
                        sendMessage(true, null);
                    } else {
                        sendMessage(false, uploadResponse.message);
                    }
                    // The post is dropped after the result is sent, so a late upload callback
                    // cannot post it again.
                    feedListRowDao = null;
                    stopSelf();

                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network failure uploadedFiles is kept as it was.
                    sendMessage(false, error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the notification for the new feed and ignores its outcome; party role "9" also names
     * the selected managers.
     */
    private void notifyUsers(String feedId) {
        try {
            RestInterface service = getRestInterfaceCyvorio();
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Notify All", "Notifying about feed");
            map.put("userId", Util.getUserId());
            map.put("feedId", feedId);
            if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                map.put("managerIds", feedListRowDao.selectedManagers);
            }
            service.notifyUsers(map, new Callback<UploadFeedResponse>() {
                @Override
                public void success(UploadFeedResponse uploadFeedResponse, Response response) {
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
     * Called by a bound client; the name is skipped by later uploadFiles runs until sendMessage
     * clears the list.
     */
    public void removeFile(String mediaName) {
        removeFileFromList.add(mediaName);
    }

    /**
     * Empties the post's media list in place as well, so the same post object carries no media
     * afterwards.
     */
    public void resetRemoveAllFile() {
        removeFileFromList.clear();
        compressedMediaList.clear();
        if (feedListRowDao != null && feedListRowDao.mediaList != null) {
            feedListRowDao.mediaList.clear();
        }
    }


    /**
     * Decided only from the file name's extension; a name with no recognised type gives null and
     * counts as not a video.
     */
    public static boolean isVideoFile(String path) {
        return
                URLConnection.guessContentTypeFromName(path) != null && URLConnection.guessContentTypeFromName(path).startsWith("video");
    }

    /**
     * The count rises before compression starts, so an upload command arriving mid-way sees it
     * above zero and waits. The output goes to the attachments directory under the source file's
     * own name.
     */
    public void videoCompressStart(MediaDao mediaDao) {
        try {
            final String path = mediaDao.mediaPath;
            compressingCount++;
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
                    addMediaObject(mediaDao, outputPath);
                    // Runs the upload once the last compression ends, and only if an upload
                    // command is already waiting.
                    compressionEnded();


                }

                @Override
                public void onFail() {
                    System.out.println(path);
                    System.out.println(outputPath);
                    // A failed compression adds nothing to compressedMediaList but still counts as
                    // ended, so waiting uploads are not held back.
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
     * Returns this running service instance to bound clients, so they call its public methods
     * directly rather than through intents.
     */
    public class LocalBinder extends Binder {
        public CreatePostService getServiceInstance() {
            return CreatePostService.this;
        }
    }

    /**
     * Counts one compression as ended. Once the last one has ended and an upload command is
     * already waiting, the compressed files join the post's media and go up.
     */
    private void compressionEnded() {
        compressingCount--;
        if (feedListRowDao != null && compressingCount == 0) {
            feedListRowDao.mediaList.addAll(compressedMediaList);
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                offlineUploadsList(feedListRowDao.mediaList);
            } else {
                uploadFiles(feedListRowDao.mediaList);
            }
        }
    }
}
