/*
 * Uploads files for the "view uploads" feature, saves the resulting entry, and lists past uploads
 * from the server or from the local Room database, reporting every outcome through the
 * notifyObservers method of BasicModel. An upload takes two steps: the multipart file call goes
 * first, and only a successful UploadResponseData leads into saveUpload with the same request and
 * description. Observers therefore get exactly one of three things per upload: the failed upload
 * result, a RetrofitError, or the save response. getViewUploadData pages server records, while
 * getViewUploadInOfflineMode rebuilds the same ViewUploadData shape from the database on a
 * background thread and posts it back to the main thread.
 */
package cyvorio.helthcius.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.UploadResponseData;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.relation.FeedWithMedia;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ViewUploadModel extends BasicModel {

    /**
     * Shared REST interface used by the list and save calls; both upload methods instead build a
     * fresh service through ServiceGenerator on every call.
     */
    RestInterface restInterface = RestClient.getRestInterface();


    /**
     * Sends file1 and file2 as multipart parts along with fileName1 and fileName2. A null
     * fileUploadRequest throws here, and the catch below only prints it, so no observer is
     * notified.
     */
    public void fileUpload(final FileUploadRequest fileUploadRequest , final String description) {
        try {

            ServiceGenerator.createService(RestInterface.class)
                    .uploadMultiFile(new TypedFile("multipart/form-data", fileUploadRequest.file1),
                            new TypedFile("multipart/form-data", fileUploadRequest.file2),
                            fileUploadRequest.fileName1, fileUploadRequest.fileName2, new Callback<UploadResponseData>() {
                                @Override
                                public void success(UploadResponseData result, Response response) {
                                    // On success the chain continues into saveUpload, which stores
                                    // fileName1 as fileName and fileName2 as thumbnailName.
                                    // Observers hear nothing from this step and are notified once,
                                    // by the save call.
                                    if (result.success)
                                        saveUpload(fileUploadRequest , description);
                                    else
                                        notifyObservers(result);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Network and HTTP errors reach observers as the RetrofitError
                                    // itself, so observers must tell results apart by their type.
                                    notifyObservers(error);
                                }
                            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of uploads for parameterId between the two dates. The page size is fixed
     * at "10" and pageNo is sent as text, so pageNo 2 gives "pageNo":"2","size":"10".
     */
    public void getViewUploadData(int pageNo , String parameterId, String fromDate, String toDate) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "ViewUploads", "Get View Uploads");
            request.put("pageNo", String.valueOf(pageNo));
            request.put("size", "10");
            request.put("parameterId", parameterId);
            // TextUtils.isEmpty is true for both null and "", so a missing date is sent as "" and
            // only a non-empty one goes through Util.getDateYY_mm_DD.
            request.put("fromDate", TextUtils.isEmpty(fromDate) ? "" : Util.getDateYY_mm_DD(fromDate));
            request.put("toDate", TextUtils.isEmpty(toDate) ? "" : Util.getDateYY_mm_DD(toDate));
            request.put("sentByDoctor", Util.isDoctorOrAssociate() ? true : false);
            request.put("userId", Config.getUserId());
            restInterface.getViewUploadData(request, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject s, Response response) {
                    // The body arrives as a raw JsonObject and is mapped onto ViewUploadData with
                    // a new Gson instance before observers see it.
                    ViewUploadData viewUploadData = new Gson().fromJson(s, ViewUploadData.class);
                    notifyObservers(viewUploadData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload list from offline feed rows in Room, running the query through
     * AsyncTask.execute because Room rejects queries on the main thread by default. When the query
     * returns null or an empty list, nothing is posted and observers get no notification.
     */
    public void getViewUploadInOfflineMode(Context c) {
        final Context context = c;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<FeedWithMedia> privateFeedOffline = DataBaseClient.getInstance(context).newsFeedDao().
                            getPrivateFeedOffline(1);
                    if (privateFeedOffline != null && privateFeedOffline.size() > 0) {
                        // The same ViewUploadData class is used at three levels: this outer object
                        // is the page, each feed becomes an entry in uploadList, and each media
                        // item becomes an entry in that entry's medias.
                        final ViewUploadData viewUploadData = new ViewUploadData();
                        viewUploadData.uploadList = new ArrayList<>();
                        viewUploadData.success = true;
                        for (FeedWithMedia feedWithMedia : privateFeedOffline) {
                            ViewUploadData upload = new ViewUploadData();
                            if (feedWithMedia.newsFeedDetails != null) {
                                upload.description = feedWithMedia.newsFeedDetails.getDescription();
                                if (feedWithMedia.newsFeedDetails.getPostedOn() != null) {
                                    // The postedOn Calendar is rendered as day/month/year with a
                                    // two-digit day and month. A feed without details or without a
                                    // postedOn keeps a null description or uploadDate.
                                    upload.uploadDate = DateTimeUtility.formatTime("dd/MM/yyyy", feedWithMedia.newsFeedDetails.getPostedOn().getTimeInMillis());
                                }
                            }
                            upload.medias = new ArrayList<>();
                            List<MediaDetails> mediaDetails = feedWithMedia.getFeedMediaDetails();
                            for (MediaDetails details : mediaDetails) {
                                ViewUploadData media = new ViewUploadData();
                                media.fileName = details.getMediaName();
                                media.filePath = details.getMediaPath();
                                media.type = details.getMediaType();
                                // Latitude, longitude and address are converted to strings only
                                // when present and are otherwise left null.
                                if (details.getLatitude() != null)
                                    media.latitude = String.valueOf(details.getLatitude());
                                if (details.getLongitude() != null)
                                    media.longitude = String.valueOf(details.getLongitude());
                                if (details.getAddress() != null)
                                    media.location = String.valueOf(details.getAddress());
                                upload.medias.add(media);
                                // isLocal is set inside the media loop, so a feed that has no
                                // media keeps isLocal at its default value.
                                upload.isLocal = true;
                            }
                            viewUploadData.uploadList.add(upload);
                        }
                        // The list is built on the AsyncTask thread, so the notification is posted
                        // to the main looper and observers receive it on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyObservers(viewUploadData);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the save request with uploadName fixed to "Other Uploads". Description, fileName and
     * thumbnailName are added only when present, so a null fileUploadRequest still saves an entry
     * that has only a description.
     */
    public void saveUpload(final FileUploadRequest fileUploadRequest, final String description) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "ViewUploads", "Save View Uploads");
            request.put("uploadName", "Other Uploads");
            if (!TextUtils.isEmpty(description))
                request.put("description", description);
            if (fileUploadRequest != null && fileUploadRequest.fileName1 != null)
                request.put("fileName", fileUploadRequest.fileName1);
            if (fileUploadRequest != null && fileUploadRequest.fileName2 != null)
                request.put("thumbnailName", fileUploadRequest.fileName2);
            request.put("sentByDoctor", Util.isDoctorOrAssociate() ? true : false);
            // The ViewUploadData returned by the server goes to observers unchanged.
            restInterface.saveViewUploadData(request, new Callback<ViewUploadData>() {
                @Override
                public void success(ViewUploadData s, Response response) {
                    notifyObservers(s);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observers receive the upload result only when result.success is false. Otherwise saveUpload
     * runs and sends the single notification.
     */
    public void singleFileUpload(final FileUploadRequest fileUploadRequest, final String description) {
        try {

            // Only file1 and fileName1 are sent. saveUpload therefore adds a thumbnailName only if
            // fileName2 happens to be set on the request.
            ServiceGenerator.createService(RestInterface.class)
                    .singleFileUpload(new TypedFile("multipart/form-data", fileUploadRequest.file1),
                            fileUploadRequest.fileName1, new Callback<UploadResponseData>() {
                                @Override
                                public void success(UploadResponseData result, Response response) {
                                    if (result.success)
                                        saveUpload(fileUploadRequest , description);
                                    else
                                        notifyObservers(result);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    notifyObservers(error);
                                }
                            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
