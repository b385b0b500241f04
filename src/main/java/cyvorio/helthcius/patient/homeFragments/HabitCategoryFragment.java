/*
 * Shows the habit parameters of one category as a list and collects the user's edits so they can
 * be saved through the model. The adapter reports edits through the save callbacks, and they build
 * up in a map keyed by parameter id. The save icon, the home save text and onStop each send that
 * map, and the model's reply comes back through update(). Attachments take a separate path: once
 * storage permission is held, a bottom dialog starts the camera or a content picker, and
 * onActivityResult turns the result into a FileUploadRequest that fileUploadHabit uploads for the
 * one parameter held in singleMapSubmit. The isFileUpload flag stops onStop and onResume from
 * auto-saving or reloading while the camera, a picker or the news-feed screen is in front.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HabitsAdapter2;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitsData2;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryDao;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.HabitsModel2;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.homeFragments.functionality.AdditionalCatSaveOption;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

/**
 * Acts as the click listener for both save views and as the AdditionalCatSaveOption the adapter
 * calls back into when a parameter is edited.
 */
public class HabitCategoryFragment extends CategoryFragment implements View.OnClickListener, AdditionalCatSaveOption {

    /**
     * The adapter gets the value held when init runs, so setCategory must come before the view is
     * created for the adapter to see it.
     */
    private String category;
    private Context context;

    private int pos = -1;

    private RecyclerView rvHabitsMain;
    private AdditionalCategoryDao habitsData;
    /**
     * The same list instance is handed to the adapter in init and is refilled in place by update,
     * so the adapter always reads current data from it.
     */
    public ArrayList<AdditionalCategoryRawDao> habitDetails;

    private LinearLayoutManager llm;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    /**
     * Filled only by initSaveText from HomeActivity, so it stays null under other activities;
     * every use checks for null except through onClick, which returns on a null view.
     */
    private HabitsAdapter2 habitAdaptor;
    private ImageView txtSaveHome;
    /**
     * Supplied from outside through setSaveButton, and null until then.
     */
    private ImageView imgSave;

    private ArrayList<HabitsData2> exerciseMainList = new ArrayList<>();
    /**
     * Returned by createModel. Every load, save, upload and rotate request goes through this one
     * instance.
     */
    private HabitsModel2 habitsModel = new HabitsModel2();

    /**
     * Holds pending edits keyed by parameterId with AdditionalCategoryRawDao values. A second edit
     * of the same parameter replaces the first, so each parameter is sent once with its latest
     * values.
     */
    private HashMap<String,Object> saveHabitsMap = new HashMap<>();
    /**
     * Set by saveHabitsList and read and reset by the next update, so only the first notification
     * after a save can clear the pending map.
     */
    private boolean isSaveRequested = false;

    /** For file Upload **/
    private long currentServerTimeLong;

    /**
     * permissionNeed checks these by index, so index 0 is write and index 1 is read.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Records whether the index-0 permission has been requested before. This tells a first request
     * apart from a later one when the platform gives no rationale.
     */
    private SharedPreferences permissionStatus;
    /**
     * Request codes that keep the settings-screen result apart from the permission request in the
     * callbacks.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private boolean sentToSettings = true;
    /**
     * True while an attachment flow or the news-feed screen is pending. onStop then skips the
     * auto-save and onResume skips the reload for the role-"1" branch. It is cleared by a
     * cancelled result, by any model update and by a capture setup failure.
     */
    private boolean isFileUpload=false;
    /**
     * Set only by goToNewsFeed. onResume uses it to clear both flags once that screen returns.
     */
    private boolean isNewsFeedOpen=false;
    /**
     * Stays null until the first attachment save. It always holds exactly one entry when filled by
     * saveSingleParameter.
     */
    private HashMap<String, Object> singleMapSubmit=null;
    /**
     * Absolute path of the camera output file chosen in captureImage. onActivityResult reads EXIF
     * data from this path and builds the upload from it.
     */
    private String path="";
    /**
     * A non-null value marks that a capture was set up. The camera branch of onActivityResult does
     * nothing without it.
     */
    private Uri captured_image_uri = null;

    @Override
    protected BasicModel createModel() {
        return habitsModel;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context and permissionStatus are assigned before init because init passes context into
        // the adapter.
        View view = inflater.inflate(R.layout.habits, container, false);
        context = getActivity();
        permissionStatus = getActivity().getSharedPreferences("permissionStatus",getActivity().MODE_PRIVATE);
        init(view);
        return view;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void setSaveButton(ImageView imageView) {
        // Registering this fragment routes taps to the imgSave case of onClick.
        imgSave = imageView;
        imgSave.setOnClickListener(this);
    }

    @Override
    public void addParameterForSaveCallback(AdditionalCategoryRawDao additionalCategoryRawDao) {
        addParameterForSave(additionalCategoryRawDao);
    }
    @Override
    public void saveSingleParameterCallBack(AdditionalCategoryRawDao additionalCategoryRawDao, boolean isAttachmentFlag) {
        saveSingleParameter(additionalCategoryRawDao,isAttachmentFlag);
    }

    /**
     * Marks the row as busy, stamps reportedAt with the current time in milliseconds, and stores
     * the edit by parameterId. It then reveals whichever save views are hidden so the user can
     * send the queue.
     */
    public void addParameterForSave(AdditionalCategoryRawDao additionalCategoryRawDao) {
        try {
            additionalCategoryRawDao.isProgressBarShow=true;
            // The timestamp records when the edit was queued, not when it is sent.
            additionalCategoryRawDao.reportedAt = Calendar.getInstance().getTimeInMillis();
            saveHabitsMap.put(additionalCategoryRawDao.parameterId,additionalCategoryRawDao);
            // Only GONE views are changed, so a view set INVISIBLE elsewhere stays as it is.
            if(txtSaveHome!=null  && txtSaveHome.getVisibility()==View.GONE){
                txtSaveHome.setVisibility(View.VISIBLE);
            }
            if(imgSave!=null  && imgSave.getVisibility()==View.GONE){
                imgSave.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Without an attachment this sends the whole shared map, so other queued edits go out in the
     * same request. With an attachment nothing is sent yet. The dialog appears only when
     * permissionNeed returns true; otherwise a permission request or settings prompt starts and
     * the user must trigger the save again.
     */
    public void saveSingleParameter(AdditionalCategoryRawDao additionalCategoryRawDao, boolean isAttachmentFlag) {
        try {
            // Hidden because a save is starting; update hides it again after the reply.
            if(txtSaveHome!=null){
                txtSaveHome.setVisibility(View.GONE);
            }
            additionalCategoryRawDao.isProgressBarShow=true;
            saveHabitsMap.put(additionalCategoryRawDao.parameterId,additionalCategoryRawDao);
            if (isAttachmentFlag) {
                // This stores a separate map holding only this parameter, so the attachment is
                // linked to it and not to other pending edits.
                singleMapSubmit=new HashMap<>();
                singleMapSubmit.put(additionalCategoryRawDao.parameterId,additionalCategoryRawDao);
                if(permissionNeed()){
                    showAttachmentDialog(this,getActivity());
                }
            } else {
                saveHabitsList(saveHabitsMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a request whose file1 is the source file and whose file2 comes from
     * Util.getCompressFile run on a fresh copy in the pics folder. Compression therefore works on
     * the copy and not on the picked file. Each name is the current milliseconds plus that file's
     * own extension: a source ending in .png gets a name such as 1234.png. Any exception returns
     * null.
     */
    private FileUploadRequest createFile(final String path) {
        FileUploadRequest fileUploadRequest=null;
        try {
            fileUploadRequest = new FileUploadRequest();
            String fileName = System.currentTimeMillis() + ".jpg";
            File outPut = createImageFileWith();
            fileUploadRequest.file1 = Util.convertFile(path);
            Util.copy(fileUploadRequest.file1, outPut);
            fileUploadRequest.file2 = Util.getCompressFile(context, outPut);
            long originalS = fileUploadRequest.file1.length();
            long compressS = fileUploadRequest.file2.length();
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileUploadRequest;
    }

    private FileUploadRequest createPDFFile(final String filePath) {
        FileUploadRequest fileUploadRequest=null;
        try {
            fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileUploadRequest;
    }

    /**
     * Creates the output file first and remembers its path and content URI. It then starts the
     * camera with EXTRA_OUTPUT, so the full image is written to that file and the result arrives
     * under PICK_FILE_FROM_CAMERA. When no camera app resolves the intent, nothing is started.
     */
    private void captureImage() {

        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                Uri photoURI = null;
                try {
                    File outPut = createImageFileWith();
                    path = outPut.getAbsolutePath();
                    photoURI = FileProvider.getUriForFile(getActivity(), getString(R.string.file_provider_authority), outPut);
                    captured_image_uri = photoURI;
                } catch (IOException ex) {
                    Log.e("TakePicture", ex.getMessage());
                    // Failing to create the file ends the flow, so the flag is reset to let onStop
                    // and onResume act normally again.
                    isFileUpload=false;
                    return;
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // At API 21 and below, the write grant for the URI is carried through ClipData
                // with the write flag so the camera app can write to it. EXTRA_OUTPUT alone does
                // not grant it there.
                if(Build.VERSION.SDK_INT <= 21) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(takePictureIntent, Constants.PICK_FILE_FROM_CAMERA);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the file under the public Pictures/pics directory. mkdirs returns false when the
     * directory already exists, which is harmless here. createTempFile inserts random digits
     * between the prefix and ".jpg", so two calls in the same millisecond still get distinct
     * files. It throws IOException when the file cannot be created.
     */
    public File createImageFileWith() throws IOException {
        String imageFileName = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) ,"pics");
        storageDir.mkdirs();
        File createdImageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return createdImageFile;
    }

    /**
     * Sets both flags so the onStop caused by the new screen skips the auto-save and onResume
     * clears them on return. The request extra is built from the current pending map, so queued
     * edits travel with the post.
     */
    public void goToNewsFeed(AdditionalCategoryRawDao additionalCategoryRawDao) {
        isFileUpload=true;
        isNewsFeedOpen=true;
        Intent intent = new Intent(context, NewsFeedCreateActivity.class);
        intent.putExtra("byCategory", true);
        intent.putExtra("description", additionalCategoryRawDao.displayName);
        intent.putExtra("parameterId", additionalCategoryRawDao.parameterId);
        intent.putExtra("category", category);
        intent.putExtra("isPrivateUpload", additionalCategoryRawDao.isPrivateUpload);
        intent.putExtra("request", habitsModel.getAdditionalCatRequest(category, toDate, saveHabitsMap));
        context.startActivity(intent);
    }
    /**
     * Runs on the main thread for camera results and on worker threads for picker results, so
     * every view change is posted through runOnUiThread. When offline, the retry button reruns
     * this call with the same request object.
     */
    private void fileUploadHabit(final FileUploadRequest fileUploadRequest) {
        try {
            Thread.sleep(100);
            if (!Util.isOnline()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInternetMsg();
                        appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fileUploadHabit(fileUploadRequest);
                            }
                        });
                    }
                });
                return;
            }
            // singleMapSubmit holds only the parameter the attachment belongs to. An empty map makes
            // toArray()[0] throw, which the catch below absorbs, and then no upload starts.
            Object singleKey=singleMapSubmit.keySet().toArray()[0];
            final AdditionalCategoryRawDao  additionalCategoryRawDao= (AdditionalCategoryRawDao) singleMapSubmit.get(singleKey);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ((HabitsAdapter2) rvHabitsMain.getAdapter()).setLoaderShow(true,true);
                    rvHabitsMain.getAdapter().notifyDataSetChanged();
                }
            });

            // Only requests with a compressed image or thumbnail in file2 are uploaded; others end
            // here silently.
            if (fileUploadRequest.file2 != null) {
                habitsModel.fileUploadMind(fileUploadRequest, additionalCategoryRawDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both permissions are already granted. Every other path returns false
     * after starting a permission request or a settings prompt, so the caller must try again
     * later.
     */
    private boolean permissionNeed(){
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // When a rationale is due, the user denied before without blocking further
                // prompts, so asking again is still allowed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[1])){
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                }
                else if (permissionStatus.getBoolean(permissions[0],false)) {
                        Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sentToSettings = true;
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            }
                        },getString(R.string.permission_error));
                } else {
                    //just request the permission
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                }
                // Written after every non-granted path, so any later call with no rationale takes
                // the settings branch.
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(permissions[0],true);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any non-OK result clears isFileUpload so the fragment goes back to auto-saving and
     * reloading. Each request code then decides how the returned file becomes a FileUploadRequest.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode != getActivity().RESULT_OK) {
               isFileUpload=false;
            }
            if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
                try {
                    if (resultCode == getActivity().RESULT_OK) {
                        Util.showProDialog(null);
                        if (null != captured_image_uri) {
                            ExifInterface exif = new ExifInterface(path);
                            // Maps the EXIF tag to a rotation of 90, 180 or 270 degrees. Any other
                            // value leaves the matrix as identity.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                            Matrix matrix = new Matrix();
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    matrix.postRotate(90);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    matrix.postRotate(180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    matrix.postRotate(270);
                                    break;
                            }
                            // On the camera path the copy, compression and upload run on the
                            // calling thread, while the picker paths below start a worker thread.
                            final FileUploadRequest fileUploadRequest = createFile(path);
                            fileUploadHabit(fileUploadRequest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == Constants.PICK_FILE_REQCODE) {
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    if (data != null && data.hasExtra("file_data")) {
                        FileData fileData = (FileData) data.getSerializableExtra("file_data");
                        String name = fileData.getName();
                        String[] arr = name.split("\\.");
                        if (arr.length < 2) {
                            Util.showOKSnakBar(context, rvHabitsMain, getResources().getString(R.string.fileNotSupported));
                        }
                    } else if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // Both the pdf test and the type checks below act on the path this helper
                        // returns, so its extension decides which branch runs.
                        final String filePath = Util.getFilePathWithCompress(getActivity(), uri);
                        // Only video files and paths ending in jpg, png, gif or jpeg lead to an
                        // upload. The image checks match the path suffix ignoring case, so
                        // "a.JPG" also qualifies.
                        if (!filePath.endsWith(".pdf")) {
                            // For videos the thumbnail from the file becomes file2 and the video
                            // itself becomes file1.
                            if (isVideoFile(filePath)) {
                                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                                bitmapOptions.inSampleSize = 1;
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath
                                        , MediaStore.Video.Thumbnails.MINI_KIND);
                                FileUploadRequest fileUploadRequest = createVideoFile(bitmap, filePath);
                                // 10485760 bytes is 10 × 1024 × 1024, the 10 MB limit named in the
                                // toast. A missing request, or one whose file1 is null, is refused
                                // the same way.
                                if (fileUploadRequest != null && fileUploadRequest.file1 != null && fileUploadRequest.file1.length() <= 10485760) {
                                    fileUploadHabit(fileUploadRequest);
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.file_size_10_mb), Toast.LENGTH_LONG).show();
                                }
                            } else if (filePath.toLowerCase(Locale.ROOT).endsWith("jpg") || filePath.toLowerCase(Locale.ROOT).endsWith("png") || filePath.toLowerCase(Locale.ROOT).endsWith("gif") || filePath.toLowerCase(Locale.ROOT).endsWith("jpeg")) {
                                // Copying and compressing an image can take a while, so it runs
                                // off the main thread.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final FileUploadRequest fileUploadRequest = createFile(filePath);
                                        fileUploadHabit(fileUploadRequest);
                                    }
                                });
                                thread.start();
                            }
                        }
                    }
                }
            } else if (requestCode == Constants.PICK_Existing_Image_REQCODE) {
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    final String filePath = Util.getFilePathWithCompress(getActivity(), uri);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final FileUploadRequest fileUploadRequest = createFile(filePath);
                            fileUploadHabit(fileUploadRequest);
                        }
                    });
                    thread.start();
                }
            }
            if (requestCode == REQUEST_PERMISSION_SETTING) {
                if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the thumbnail as a JPEG named by the current milliseconds and pairs it with the video
     * as file1. Any failure returns null, and the caller then shows the same 10 MB toast as for an
     * oversize file.
     */
    private FileUploadRequest createVideoFile(Bitmap bitmap, String filePath) {
        FileUploadRequest fileUploadRequest = null;
        try {
            File file2 = Util.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
            fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            fileUploadRequest.file2 = file2;
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileUploadRequest;
    }
    /**
     * Guesses the MIME type from the name's extension alone, without reading the file. An unknown
     * extension gives null and so false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }
    /**
     * Presents the camera, existing-file and cancel choices at the bottom of the screen. The
     * window fills the parent with a transparent background, so only the layout's own views show.
     * It returns the shown dialog, or null when setup fails.
     */
    public Dialog showAttachmentDialog(final View.OnClickListener listener, Context context) {
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.attatchment_dialog);
            LinearLayout llCameraAttatchment = (LinearLayout) dialog.findViewById(R.id.llCameraAttachment);
            LinearLayout llExistingImage = (LinearLayout) dialog.findViewById(R.id.llExistingImage);
            TextView txtCancelAttachments = (TextView) dialog.findViewById(R.id.txtCancelAttachments);

            llCameraAttatchment.setOnClickListener(listener);
            llExistingImage.setOnClickListener(listener);

            // These replace the listeners set just above, so taps on both rows run the handlers
            // defined here.
            llCameraAttatchment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Set before launching the camera, because the camera covering this screen
                    // triggers onStop, which must not auto-save at that point.
                    isFileUpload=true;
                    captureImage();
                }
            });
            llExistingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isFileUpload=true;
                    existingImage();
                }
            });

            txtCancelAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only closes the dialog, so the attachment entry in
                    // singleMapSubmit stays in place.
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private void existingImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(Intent.createChooser(intent, "select All"), Constants.PICK_FILE_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns a content URI into a file path. From API 19 it branches on authority: a
     * media-documents id such as "image:42" picks the images table and queries row 42, "media"
     * uses the last path segment as the row id, and downloads appends the numeric id to
     * public_downloads. API 11 to 18 reads the DATA column through CursorLoader. Lower levels and
     * any exception return null.
     */
    private String getPath(Context context, Uri uri) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                String authority = uri.getAuthority();
                if (authority.equals("com.android.providers.media.documents")) {
                    String wholeID = DocumentsContract.getDocumentId(uri);
                    String[] id_array = wholeID.split(":");
                    String type = id_array[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, MediaStore.Images.Media._ID + "=?", new String[]{id_array[1]});
                } else if (authority.equals("media")) {
                    return getDataColumn(context, uri, MediaStore.Images.Media._ID + "=?", new String[]{uri.getLastPathSegment()});
                } else if (authority.equals("com.android.providers.downloads.documents")) {
                    String id = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    // A non-numeric document id makes Long.valueOf throw, which the outer catch
                    // turns into null.
                    return getDataColumn(context, contentUri, null, null);
                } else if (authority.equals("com.google.android.apps.docs.storage")) {
                    Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                    returnCursor.moveToFirst();
                    // Wrapping the display name in File and keeping getName() drops any directory
                    // part, so the copy always lands in the attachments folder.
                    String fileName = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                    // If the resolver does not return a FileInputStream, the cast throws and the
                    // method returns null.
                    FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String outputPath = file.toString() + File.separator + fileName;
                    // An existing file with the same display name is overwritten by this copy.
                    FileOutputStream outputStream = new FileOutputStream(new File(file, fileName));
                    FileChannel src = inputStream.getChannel();
                    FileChannel dst = outputStream.getChannel();
                    src.transferTo(0, src.size(), dst);
                    inputStream.close();
                    outputStream.close();
                    return outputPath;
                } else if ("content".equals(uri.getScheme())) {
                    Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                    returnCursor.moveToFirst();
                    String fileName = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                    long fileSize = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
                    FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String outputPath = file.toString() + File.separator + fileName;
                    FileOutputStream outputStream = new FileOutputStream(new File(file, fileName));
                    FileChannel src = inputStream.getChannel();
                    FileChannel dst = outputStream.getChannel();
                    src.transferTo(0, src.size(), dst);
                    inputStream.close();
                    outputStream.close();
                    return outputPath;
                } else return uri.getPath();
            } else if (Build.VERSION.SDK_INT <= 18 && Build.VERSION.SDK_INT >= 11) {
                String[] proj = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
                Cursor cursor = loader.loadInBackground();
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String result = cursor.getString(column_index);
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return null;
    }
    /**
     * Returns the DATA column of the first matching row, or null when the query finds nothing. The
     * cursor is closed in finally even when reading throws. Exceptions are passed on to getPath's
     * catch.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Static, so the platform can create it without a fragment instance. A missing "success" extra
     * reads as false and is shown as an error alert carrying the "error" text.
     */
    public static class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean result = intent.getBooleanExtra("success", false);
                if (result) {
                    Util.showToast(context, context.getString(R.string.upload_successfully));
                } else {
                    String msg = intent.getStringExtra("error");
                    Util.showAlertDialog(context, null, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception here is only logged, which leaves the remaining view and adapter fields null.
     */
    private void init(View view) {
        try {
            appLoderView = view.findViewById(R.id.appLoderView);
            appErrorView = view.findViewById(R.id.appErrorView);
            rvHabitsMain = view.findViewById(R.id.rvHabitsMain);

            llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // The layout manager must be set before the adapter for the list to lay out its rows.
            rvHabitsMain.setLayoutManager(llm);

            habitDetails = new ArrayList<>();

            habitAdaptor = new HabitsAdapter2(context, category, habitDetails,this,this);
            rvHabitsMain.setAdapter(habitAdaptor);
            habitAdaptor.setRecyclerView(rvHabitsMain);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast throws under any activity other than HomeActivity. The catch then leaves
     * txtSaveHome as it was, and the null checks elsewhere skip it. It starts hidden until an edit
     * arrives.
     */
    private void initSaveText() {
        try {
            txtSaveHome = ((HomeActivity)getActivity()).txtSaveHome;
            txtSaveHome.setOnClickListener(this);
            txtSaveHome.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refuses to load while offline unless offline assignment is on, and the retry button repeats
     * the call. Data comes from the local database only when both offline flags are set, and from
     * the network for toDate otherwise. The result arrives in update().
     */
    private void getHabitsData() {
        try {
            if(!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHabitsData();
                    }
                });
                return;
            }

            showLoder();
            if(Config.isManagerOfflineAssign() && Config.isOfflineAssign()){
                habitsModel.getHabitsDataFromDb(context, category);
            }
            else {
                habitsModel.getHabitsData(category, toDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the given map. Offline devices may still save when offline assignment is enabled.
     * Otherwise, offline, the error view's retry sends the map again.
     */
    private void saveHabitsList(HashMap<String,Object> saveHabitsMap) {
        try {
            if(!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveHabitsList(saveHabitsMap);
                    }
                });
                return;
            }

            // The keyboard is closed and the list refreshed before sending, so the rows show their
            // busy state.
            Util.hideKeyboard(rvHabitsMain);
            habitAdaptor.notifyDataSetChanged();
            // Set before the requests go out, so the update they trigger can clear the map on
            // success.
            isSaveRequested = true;
            // The two branches are independent: a manager with offline assignment online writes
            // locally and also sends to the server. A device that is offline but allowed to save
            // offline writes only to the local database.
            if(Config.isManagerOfflineAssign())
            { 
                habitsModel.saveHabitsReportedDataLocalDB(context, category, saveHabitsMap);
            }
            if(Util.isDeviceOnline())
            {
                habitsModel.saveHabitsData(category, toDate, saveHabitsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels the score with the category's display name followed by the score_colon string. It
     * goes to HomeActivity for a visible role-"1" user or under offline assignment, and otherwise
     * to the ParameterFragments at position 0 of DoctorHomeActivity's adapter. A mismatched
     * activity type throws and is only logged.
     */
    private void setScore(UserScoreRawData userScoreRawData) {
        try {
            if ((Config.getPartyRole().equals("1") && getUserVisibleHint()) || Config.isOfflineAssign()) {
                userScoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
                ((HomeActivity) getActivity()).setScoreData(userScoreRawData);
            } else {
                userScoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
                ((ParameterFragments) ((DoctorHomeActivity) getActivity()).adapter.getItem(0)).setScore(userScoreRawData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMain() {
        hideAllView();
        rvHabitsMain.setVisibility(View.VISIBLE);
    }

    private void showInternetMsg() {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showServerMsg() {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showNoDataMsg() {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showLoder() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);

    }

    /**
     * Every show method starts here, so only the view it reveals is left visible.
     */
    private void hideAllView() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvHabitsMain.setVisibility(View.GONE);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every model notification hides the save button and stops the adapter loader. Pending
        // edits are dropped only by a save's successful reply; otherwise they stay to be saved.
        try{
            isFileUpload=false;
            // Read and reset together, so only one notification after a save counts as that save's
            // reply.
            boolean afterSave = isSaveRequested;
            isSaveRequested = false;
            if (afterSave && data instanceof AdditionalCategoryDao && ((AdditionalCategoryDao) data).success) {
                saveHabitsMap.clear();
            }
            if(imgSave!=null){
                imgSave.setVisibility(View.GONE);
            }
            if(habitAdaptor!=null){
                habitAdaptor.setLoaderShow(false,false);
            }
            // A successful reply with details refreshes the list and score. A successful but empty
            // reply shows the no-data view. A failed reply first sets a blank score, then, when an
            // error object is present, sets the reply's score and shows the no-data view.
            if (data instanceof AdditionalCategoryDao) {
                habitsData = (AdditionalCategoryDao) data;
                if (habitsData.success) {
                    if(txtSaveHome!=null){
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    if (habitsData.details != null && habitsData.details.size() > 0) {
                        showMain();
                        // Refilled in place because the adapter holds this exact list instance.
                        habitDetails.clear();
                        habitDetails.addAll(habitsData.details);

                        habitAdaptor.isProgress=false;
                        habitAdaptor.notifyDataSetChanged();

                        setScore(habitsData.healthScore);
                    }else {
                        setScore(habitsData.healthScore);
                        showNoDataMsg();
                    }

                } else {
                    setScore(new UserScoreRawData());
                    if (null != habitsData.error) {
                        setScore(habitsData.healthScore);
                        showNoDataMsg();
                    }

                }

            } else {
                // Server errors are shown only while the fragment is visible to the user. Any
                // other notification type changes nothing beyond the resets above.
                if (null != data&&data instanceof RetrofitError) {
                    if(getUserVisibleHint())
                        showServerMsg();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Returning from the news feed clears both flags so the branch below can reload as
            // usual.
            if(isNewsFeedOpen) {
                isNewsFeedOpen=false;
                isFileUpload=false;
            }
            // For role "1" the load is skipped while a file flow is pending or while HomeActivity
            // shows a different category page. Otherwise the home save text is rebound and hidden
            // before the load.
            if("1".equals(Config.getPartyRole()) && !isFileUpload) {
                if(((HomeActivity)getActivity()).currentFragmentPos != Config.getCategoryPosition(category)){
                    return;
                }

                initSaveText();
                getHabitsData();
                return;
            }
            else if(Util.isDoctorOrAssociate() || "5".equals(Config.getPartyRole()) || Util.isManagerOrAssociate()){
                getHabitsData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // onStop passes txtSaveHome directly, so a null view here means no home save text is
        // bound.
        if(v==null){
            return;
        }
        try{
            switch (v.getId()) {
                case R.id.txtSaveHome:
                    if(txtSaveHome!=null){
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    // The loader goes on even when the map is empty and the method returns early.
                    habitAdaptor.setLoaderShow(true,false);
                    if(saveHabitsMap.size()<=0){
                        return;
                    }
                    // Sends the whole pending map, not only the most recent edit.
                    saveHabitsList(saveHabitsMap);
                    break;
                case R.id.imgSave:
                    imgSave.setVisibility(View.GONE);
                    habitAdaptor.setLoaderShow(true,false);
                    if(saveHabitsMap.size()<=0){
                        return;
                    }
                    saveHabitsList(saveHabitsMap);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped while a file flow or the news feed is pending, because opening those screens
        // itself triggers onStop.
        if(!isFileUpload) {
            if ("1".equals(Config.getPartyRole())) {
                // Saving for role "1" goes through the same path as a tap on the home save text.
                onClick(txtSaveHome);
            } else if (Config.getPartyRole() == null)
                return;
            else if ("Feedback".equalsIgnoreCase(category) || Config.isMemberEditsAllowed()) {
                if (Util.isDoctorOrAssociate()) {
                    if(habitAdaptor!=null){
                        habitAdaptor.setLoaderShow(true,false);
                    }
                    if (saveHabitsMap.size() <= 0) {
                        return;
                    }
                    saveHabitsList(saveHabitsMap);
                }
            }
        }
    }

    /**
     * Returns silently when offline. Otherwise it shows the loader and asks the model, whose reply
     * arrives in update().
     */
    public void rotateLinkHabit(String rotatedName, String rotatedValue, String rotatedUnit) {
        try{
            if(!Util.isDeviceOnline())
                return;
            showLoder();
            habitsModel.rotateLinkHabit(rotatedName, rotatedValue,rotatedUnit);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
