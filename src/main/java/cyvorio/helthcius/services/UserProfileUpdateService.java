/*
 * Uploads a profile picture taken from a local path named in the start intent. On a reply flagged
 * successful, it stores the resulting image URL in Config and pushes the updated UserData through
 * PostLoginModel. Each handled outcome is reported in a "UserProfileImage" broadcast whose boolean
 * "success" extra says whether the upload worked: a missing file, a transport failure or a server
 * reply.
 */
package cyvorio.helthcius.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.utility.Util;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * class for service class saving user profile info
 */
public class UserProfileUpdateService extends IntentService {

    /**
     * The system needs this no-argument constructor to instantiate the IntentService. The name
     * given to super labels its worker thread.
     */
    public UserProfileUpdateService() {
        super("UserProfileUpdateService");
    }
    public UserProfileUpdateService(String name) {
        super(name);
    }

    private void uploadFileToServer(String userProfileFilePath, final UserData userData) {

        RestInterface service = ServiceGenerator.createService(RestInterface.class);

        File mediaFile = new File(userProfileFilePath);

        // A missing file sends nothing and broadcasts a failed result.
        if (mediaFile.exists()) {
            // The server-side name is the current time in milliseconds plus the extension Util
            // takes from the path. Uploading the same file twice therefore gives different names
            // unless both happen in the same millisecond.
            String fileName = System.currentTimeMillis() + "." + Util.getFileExtension(userProfileFilePath);
            Callback<MediaUploadDao> cb = new Callback<MediaUploadDao>() {

                @Override
                public void success(MediaUploadDao mediaUploadDao, Response response) {

                    // Only a successful reply changes the stored URL and the profile. The
                    // broadcast below is sent either way and carries this same flag.
                    if (mediaUploadDao.success) {
                        // The full URL is the configured image base followed by the file name the
                        // server assigned. It is written into the passed UserData before that
                        // object goes to updateProfile.
                        userData.userImage = Config.getImageUrl() + mediaUploadDao.fileName;

                        Config.setUserImageUrl(userData.userImage);
                        PostLoginModel postLoginModel = new PostLoginModel();
                        postLoginModel.updateProfile(userData);
                    }
                    Intent intent = new Intent("UserProfileImage");
                    intent.putExtra("success", mediaUploadDao.success);
                    sendBroadcast(intent);
                }

                @Override
                public void failure(RetrofitError error) {

                    Intent intent = new Intent("UserProfileImage");
                    intent.putExtra("success", false);
                    sendBroadcast(intent);

                }
            };
            TypedFile typedFile = new TypedFile("multipart/form-data", mediaFile);
            // The call is asynchronous, so onHandleIntent returns right after enqueuing it, and
            // the callbacks run later, apart from this worker thread.
            service.uploadFeedsMedia(typedFile, fileName, cb);
        } else {
            Intent intent = new Intent("UserProfileImage");
            intent.putExtra("success", false);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Both extras are read without checks. A null path makes new File(...) throw a
        // NullPointerException before any broadcast is sent.
        String userProfileFilePath = intent.getStringExtra("UserProfileFilePath");
        UserData userData = (UserData) intent.getSerializableExtra("userProfileData");

        uploadFileToServer(userProfileFilePath, userData);
    }
}
