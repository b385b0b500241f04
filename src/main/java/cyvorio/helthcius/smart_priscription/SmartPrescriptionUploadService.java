/*
 * Uploads a prescription file in the background and then saves a prescription record that points
 * to it. onHandleIntent reads the "path", "condition" and "userId" extras and uploads the file
 * under a generated name. Only when the upload reports success does it call createPrescription
 * with that same name. Each outcome goes as an explicit broadcast to
 * SmartPrescriptionActivity.UploadReceiver, with a "success" flag and, on failure, an "error"
 * extra. Both calls use Retrofit callbacks, so onHandleIntent returns before either finishes.
 */
package cyvorio.helthcius.smart_priscription;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.RetroInterface.ServiceGenerator;
import cyvorio.helthcius.dao.news_feed.MediaUploadDao;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SmartPrescriptionUploadService extends IntentService {

    /**
     * The system creates services through this no-argument constructor; the name labels the worker
     * thread.
     */
    public SmartPrescriptionUploadService() {
        super("SmartPrescriptionUploadService");
    }


    public SmartPrescriptionUploadService(String name) {
        super(name);
    }

    /**
     * Second step, run only after a successful file upload. A successful save sends the success
     * broadcast, and any RetrofitError sends the error broadcast.
     */
    private void saveSmartPrescription(String userId, String patientCondition,
                                       String fileName) {
        try {

            RestInterface uploadFeed = RestClient.getRestInterface();
            HashMap<String, Object> params = Util.initDefaultRequest(
                    null, "Smart Prescription", "Save Smart Prescription");
            params.put("userId", userId);
            params.put("filename", fileName);
            params.put("patientCondition", patientCondition);
            uploadFeed.createPrescription(params, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject s, Response response) {
                    sendSuccess();
                }

                @Override
                public void failure(RetrofitError error) {
                    sendError();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        uploadFile(intent);

    }

    public void sendError() {
        try {
            Intent errorIntent = new Intent(this, SmartPrescriptionActivity.UploadReceiver.class);
            // UploadReceiver passes this text on and the activity shows it as a toast.
            errorIntent.putExtra("error", "error");
            errorIntent.putExtra("success", false);
            sendBroadcast(errorIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void sendSuccess() {
        try {
            Intent successIntent = new Intent(this, SmartPrescriptionActivity.UploadReceiver.class);
            successIntent.putExtra("success", true);
            sendBroadcast(successIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a unique server file name from the current milliseconds and the local extension. If
     * the clock reads 1234 and getFileExtension returns "jpg", the name is "1234.jpg".
     */
    public void uploadFile(Intent intent) {
        try {
            String mediaPath = intent.getStringExtra("path");
            String patientCondition=intent.getStringExtra("condition");
            String userId=intent.getStringExtra("userId");
            // A null "path" makes new File throw; the catch below logs it and no broadcast is
            // sent.
            File file = new File(mediaPath);
            RestInterface uploadFeed = ServiceGenerator.createService(RestInterface.class);
            TypedFile typedFile = new TypedFile("multipart/form-data", file);
            String extension = Util.getFileExtension(mediaPath);
            String fileName = System.currentTimeMillis() + "." + extension;
            uploadFeed.uploadFeedsMedia(typedFile, fileName, new Callback<MediaUploadDao>() {
                @Override
                public void success(MediaUploadDao mediaUploadDao,
                                    Response response) {
                    // A response with no body shows a toast and sends no broadcast to the
                    // activity.
                    if (response != null && response.getBody() != null) {
                        if (mediaUploadDao.success) {
                            // The generated name, not the local path, links the saved record to
                            // the uploaded file.
                            saveSmartPrescription(userId, patientCondition,fileName);

                        } else {
                            sendError();
                        }
                    } else {
                        Toast.makeText(SmartPrescriptionUploadService.this, "Server uploading issue", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    sendError();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
