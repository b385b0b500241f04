/*
 * Shows a user's "Mind" habit parameters, loads them through MindModel, and lets the user save
 * edits or attach a photo or video to a parameter. Edits go into saveHabitsMap keyed by
 * parameterId. They are sent together when the HomeActivity save button is tapped or, for party
 * role "1", when the fragment stops. A file parameter goes from saveSingleParameter through
 * permissionNeed and the attachment dialog to the camera or a picker; onActivityResult builds a
 * FileUploadRequest and fileUploadHabit sends it with the parameter held in singleMapSubmit.
 * isFileUpload is set while the other app is open, so onStop skips the autosave and onResume does
 * not take the role "1" path.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import cyvorio.helthcius.adapter.HabitMindCatAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.ExerciseData;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitMindData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.MindModel;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

/**
 * Built on AbstractFragment: createModel hands over mindModel, and update() is the observer
 * callback through which that model's results come back.
 */
public class MindHabitFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Request code for the app settings screen opened by permissionNeed; onActivityResult checks
     * it on return.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Request code passed with the runtime request for both storage permissions.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private LinearLayout llExerciseMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private RecyclerView rvExerciseMain;
    private HabitMindCatAdaptor mindAdaptor;
    private long currentServerTimeLong;
    private Context context;
    private HabitMindData mindData;
    private int pos = -1;
    private ArrayList<ExerciseData> exerciseMainList = new ArrayList<>();
    private MindModel mindModel = new MindModel();
    /**
     * Pending parameter edits keyed by parameterId, so editing the same parameter twice keeps only
     * the latest object; update() clears it after each model response.
     */
    private HashMap<String, Object> saveHabitsMap = new HashMap<>();
    private ImageView txtSaveHome;
    /**
     * Index 0 is the write permission and index 1 the read permission; permissionNeed needs both
     * granted, but only index 0 is used as the key in permissionStatus and in the check after
     * returning from settings.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Private preferences file "permissionStatus" holding a flag, stored under the write
     * permission's name, that a request was already made once.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = true;
    /**
     * True from the moment the camera or picker is launched until a non-OK result or the next
     * update(); it keeps onStop from autosaving and diverts onResume while the other app is in
     * front.
     */
    private boolean isFileUpload = false;
    /**
     * Holds only the file parameter waiting for upload. fileUploadHabit() reads its first
     * entry, so it must hold the parameter the file belongs to.
     */
    private HashMap<String, Object> singleMapSubmit = null;
    /**
     * Copy of mindDetails from the latest successful non-empty response; fileUploadHabit uses a
     * local variable of the same name instead.
     */
    private ArrayList<HabitSubCategoryData> habitSubCategoryData = new ArrayList<>();

    @Override
    protected BasicModel createModel() {
        // Returns the same instance this fragment calls for loading, saving and uploading, so the
        // base class works with that model.
        return mindModel;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mind_fragment, container, false);
        // Kept for the snackbars in onActivityResult and for the compression call in createFile.
        context = getActivity();
        // Stores which storage permissions were already requested; read and written by
        // permissionNeed.
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", getActivity().MODE_PRIVATE);
        init(view);
        return view;
    }

    private void init(View viewMain) {
        // Only binds views and sets a vertical list layout; a failure is printed and the fragment
        // carries on with the fields that were set.
        try {
            llExerciseMain = (LinearLayout) viewMain.findViewById(R.id.llExerciseMain);
            appLoderView = (AppLoderView) viewMain.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) viewMain.findViewById(R.id.appErrorView);
            rvExerciseMain = (RecyclerView) viewMain.findViewById(R.id.rvExerciseMain);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvExerciseMain.setLayoutManager(llm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSaveText() {
        // The save button belongs to the host activity, so this needs the host to be a
        // HomeActivity. The button starts hidden, and addParameterForSave shows it after the first
        // edit.
        txtSaveHome = ((HomeActivity) getActivity()).txtSaveHome;
        txtSaveHome.setOnClickListener(this);
        txtSaveHome.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the save button is handled: it is hidden first and the whole pending map is
            // sent, and an empty map sends nothing. onStop calls this method directly with the
            // same button.
            if (v.getId() == R.id.txtSaveHome) {
                if (txtSaveHome != null) {
                    txtSaveHome.setVisibility(View.GONE);
                }
                if (saveHabitsMap.size() > 0) {
                    saveMindList(saveHabitsMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Party role "1" with no file pick in progress loads only when HomeActivity's selected tab
        // is the "Mind" category position, and it wires the save button first. The doctor, manager
        // and role "5" cases load without the button; any other case returns without loading.
        if (Config.getPartyRole().equals("1") && !isFileUpload) {
            if (((HomeActivity) getActivity()).currentFragmentPos != Config.getCategoryPosition("Mind")) {
                return;
            }
            initSaveText();
        } else if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5") || Util.isManagerOrAssociate()) {
        } else {
            return;
        }
        getMindData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen as role "1" saves pending edits through onClick. This is skipped
        // during a file pick because opening the camera or picker can stop this fragment too.
        if ("1".equals(Config.getPartyRole())) {
            if(!isFileUpload) {
                onClick(txtSaveHome);
            }
        }
    }

    /**
     * Queues an edit instead of sending it; the progress flag is set now so the row can show
     * progress while the save is pending.
     */
    public void addParameterForSave(HabitSubCategoryData habitData) {
        try {
            habitData.isProgressBarShow = true;
            saveHabitsMap.put(habitData.parameterId, habitData);
            if (txtSaveHome != null) {
                if (txtSaveHome.getVisibility() == View.GONE) {
                    txtSaveHome.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends at once but through saveHabitsMap, so any edits queued earlier go out in the same
     * request. For a file, singleMapSubmit is rebuilt to hold just this parameter. The dialog
     * opens only when permissionNeed reports both permissions granted; otherwise a permission
     * request is made and no dialog is shown in this call.
     */
    public void saveSingleParameter(HabitSubCategoryData habitData, boolean isFile) {
        try {
            if (txtSaveHome != null)
                txtSaveHome.setVisibility(View.GONE);
            habitData.isProgressBarShow = true;
            saveHabitsMap.put(habitData.parameterId, habitData);
            if (!isFile) {
                saveMindList(saveHabitsMap);
            } else {
                singleMapSubmit = new HashMap<>();
                singleMapSubmit.put(habitData.parameterId, habitData);
                if(permissionNeed()){
                    showAttachmentDialog(this, getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMindData() {
        try {
            // Offline, the error view's retry button is rebound to repeat this load; each call
            // replaces the previous listener.
            if (Util.isDeviceOnline()) {
                showLoder();
                mindModel.getMindData();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMindData();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveMindList(final HashMap<String, Object> saveHabitsMap) {
        try {
            if (Util.isDeviceOnline()) {
                Util.hideKeyboard(llExerciseMain);
                mindModel.saveHabitsData(saveHabitsMap);
            } else {
                showInternetMsg();
                // Retry here resends the pending map.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveMindList(saveHabitsMap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Both resets happen before the adapter check, so every model response, success or error,
        // ends a file pick and drops the pending edits.
        isFileUpload =false;
        saveHabitsMap.clear();
        // The displayed view is switched only while mindAdaptor is non-null.
        if (mindAdaptor != null) {
            if (data instanceof HabitMindData) {
                mindData = (HabitMindData) data;
                // Success with a non-empty mindDetails shows the list and its score, and success
                // with none shows the no-data view. Failure sends an empty UserScoreRawData to the
                // score display, then shows no-data if the response carries an error object, or
                // the server message otherwise.
                if (mindData.success) {
                    if (txtSaveHome != null) {
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    if (mindData.mindDetails != null && mindData.mindDetails.size() > 0) {
                        habitSubCategoryData.clear();
                        habitSubCategoryData.addAll(mindData.mindDetails);
                        showMain();
                        setScore(mindData.healthScore);
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    setScore(new UserScoreRawData());
                    if (mindData.error != null) {
                        showNoDataMsg();
                    } else {
                        showServerMsg();
                    }
                }
            } else if (data != null && data instanceof RetrofitError && getUserVisibleHint()) {
                showServerMsg();
            }
        }
    }

    /**
     * Both paths label the score with the mind_score string. For role "1" on the visible tab the
     * score goes to HomeActivity. Every other case goes to the first page of DoctorHomeActivity's
     * adapter, cast to ParameterFragments, so the host must be that activity.
     */
    private void setScore(UserScoreRawData scoreRawData) {
        try {
            if (Config.getPartyRole().equals("1") && getUserVisibleHint()) {
                scoreRawData.scoreType = getString(R.string.mind_score);
                ((HomeActivity) getActivity()).setScoreData(scoreRawData);
            } else {
                scoreRawData.scoreType = getString(R.string.mind_score);
                ((ParameterFragments) ((DoctorHomeActivity) getActivity()).adapter.getItem(0)).setScore(scoreRawData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each show method calls this first, so only one of the loader, error view and list is visible
     * afterwards; llExerciseMain is left as it is.
     */
    private void hideAllView() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvExerciseMain.setVisibility(View.GONE);
    }

    private void showLoder() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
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

    private void showMain() {
        hideAllView();
        rvExerciseMain.setVisibility(View.VISIBLE);
    }

    /**
     * Creates an empty file under the public Pictures/pics folder; createTempFile adds a unique
     * part after the prefix, giving names like JPEG_<millis><digits>.jpg. Both the camera and
     * createFile write into such files.
     */
    public File createImageFileWith() throws IOException {
        // Create an image file name
        String timeStamp = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "pics");
        storageDir.mkdirs();
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        return image;
    }

    /**
     * Set by captureImage before the camera starts; onActivityResult reads path for EXIF and the
     * upload, and uses captured_image_uri only to check that a capture was prepared.
     */
    private Uri captured_image_uri = null;
    private String path = "";

    /**
     * Launches the camera with a FileProvider URI for a new file, so the full-size photo lands at
     * path instead of returning in the intent. If no camera app resolves, nothing starts; if the
     * file cannot be created, the method returns before launching.
     */
    private void captureImage() {
        try {
            //use standard intent to capture an image
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //we will handle the returned data in onActivityResult

            if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                Uri photoURI = null;
                try {
                    File photoFile = createImageFileWith();
                    path = photoFile.getAbsolutePath();
                    photoURI = FileProvider.getUriForFile(getActivity(), getString(R.string.file_provider_authority), photoFile);
                    captured_image_uri = photoURI;
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("TakePicture", ex.getMessage());
                    return;
                }
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On API 21 and below, the write grant for the EXTRA_OUTPUT URI is attached
                // explicitly through ClipData and the flag, so the camera app may write to it.
                if (Build.VERSION.SDK_INT <= 21) {
                    captureIntent.setClipData(ClipData.newRawUri("", photoURI));
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(captureIntent, Constants.PICK_FILE_FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled or failed result clears the pick state, so onStop can autosave again and
            // onResume takes its normal path.
            if (resultCode != Activity.RESULT_OK) {
                isFileUpload = false;
            }
            if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Util.showProDialog(null);
                        // The photo is taken from path, the file made in captureImage, because
                        // EXTRA_OUTPUT makes the camera write there rather than into data.
                        if (captured_image_uri != null) {
                            int orientation = -1;
                            ExifInterface exif = new ExifInterface(path);
                            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                            Matrix matrix = new Matrix();
                            // EXIF orientation values for 90, 180 and 270 degrees set the matching
                            // rotation; any other value leaves the matrix at identity.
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

                            // Unlike the picker branches, this copy and compression run on the
                            // current thread.
                            FileUploadRequest fileUploadRequest = createFile(path);
                            fileUploadHabit(fileUploadRequest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (requestCode == Constants.PICK_FILE_REQCODE && resultCode == Activity.RESULT_OK && data != null) {

                // A name must contain a dot to count as having an extension: "notes" splits into
                // one part and shows the unsupported message, while "notes.txt" splits into two.
                if (data != null && data.hasExtra("file_data")) {
                    FileData file = (FileData) data.getSerializableExtra("file_data");
                    String array[] = file.getName().split("\\.");
                    if (array.length < 2) {
                        Util.showOKSnakBar(context, rvExerciseMain, getResources().getString(R.string.fileNotSupported));

                    }


                } else if (data != null) {
                    Uri imageUri = data.getData();

                    if (imageUri != null) {

                        // Util resolves the URI to a local path; the branches below pick by its
                        // ending, checking PDF first, then video, then image.
                        final String imagepath = Util.getFilePathWithCompress(getActivity(), imageUri);

                        if (imagepath.endsWith(".pdf")) {
                            // PDF files are not uploaded from here
                        } else if (isVideoFile(imagepath) == true) {
                            Bitmap bm = null;

                            // The thumbnail becomes the second file of the request, next to the
                            // video itself.
                            bm = ThumbnailUtils.createVideoThumbnail(imagepath, MediaStore.Images.Thumbnails.MINI_KIND);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            FileUploadRequest fileUploadRequest = createVideoFile(bm, imagepath);
                            // A null request means createVideoFile failed and is reported as
                            // unsupported. Otherwise the original video must be at most 10485760
                            // bytes (10 × 1024 × 1024), so a 12,000,000-byte clip gets the size
                            // toast.
                            if (fileUploadRequest == null) {
                                Util.showOKSnakBar(context, rvExerciseMain, getResources().getString(R.string.fileNotSupported));
                            } else if(fileUploadRequest.file1 != null && fileUploadRequest.file1.length() <= 10485760){
                            fileUploadHabit(fileUploadRequest);
                            }else{
                                Toast.makeText(getActivity(), getString(R.string.file_size_10_mb), Toast.LENGTH_LONG).show();
                            }
                        } else if (imagepath.toLowerCase(Locale.ROOT).endsWith("jpg") || imagepath.toLowerCase(Locale.ROOT).endsWith("png") || imagepath.toLowerCase(Locale.ROOT).endsWith("gif") || imagepath.toLowerCase(Locale.ROOT).endsWith("jpeg")) {
                            Thread uploadThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUploadRequest fileUploadRequest = createFile(imagepath);
                                    fileUploadHabit(fileUploadRequest);
                                }
                            });
                            uploadThread.start();
                        }

                    }
                }
            } else if (requestCode == Constants.PICK_Existing_Image_REQCODE && resultCode == Activity.RESULT_OK && data != null) {
                // This request code gets no type or size checks; the path goes straight to
                // createFile on a worker thread.
                Uri imageUri = data.getData();
                final String imagepath = Util.getFilePathWithCompress(getActivity(), imageUri);
                Thread uploadThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUploadRequest fileUploadRequest = createFile(imagepath);
                        fileUploadHabit(fileUploadRequest);
                    }
                });
                uploadThread.start();
            }

            // Returning from the app settings screen rechecks only the write permission.
            if (requestCode == REQUEST_PERMISSION_SETTING) {
                if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    //Got Permission
                    System.out.println("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a content URI into a local file path. Media documents, media and downloads URIs are
     * looked up in MediaStore. Drive and other content URIs are copied into CyvoRio/attachments
     * on external storage. API 11–18 uses CursorLoader. Below API 11, or on any exception, the
     * result is null.
     */
    private String getPath(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), so each provider is resolved separately
        try {
            // API 19 and up resolves by authority; a null authority makes the String switch throw,
            // and the catch turns that into null.
            if (Build.VERSION.SDK_INT >= 19) {
                String au = uri.getAuthority();
                switch (au) {
                    case "com.android.providers.media.documents": {
                        // Document ids have the form "<type>:<id>": "image:42" gives type "image"
                        // and row id "42" for the _id query on the image table. An unrecognised
                        // type leaves contentUri null.
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String type = split[0];

                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        selection = "_id=?";
                        selectionArgs = new String[]{
                                split[1]
                        };

                        return getDataColumn(context, contentUri, selection, selectionArgs);
                    }
                    case "media":
                        // For plain media URIs the last path segment is the row id, so a URI
                        // ending in /42 is queried with _id=42 on the URI itself.
                        String docId = uri.getLastPathSegment();
                        selection = MediaStore.MediaColumns._ID + "=?";
                        selectionArgs = new String[]{
                                docId
                        };

                        return getDataColumn(context, uri, selection, selectionArgs);
                    case "com.android.providers.downloads.documents": {
                        String id = DocumentsContract.getDocumentId(uri);

                        // The downloads document id must parse as a long; a non-numeric id throws,
                        // and the method returns null.
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        return getDataColumn(context, contentUri, null, null);
                    }
                    case "com.google.android.apps.docs.storage": {
                        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
                        /*
                         * Read the display name from the first row,
                         * then copy the stream into the attachments folder.
                         * */
                        int nameIndex = -1;
                        // Only the first row is read; new File(...).getName() drops any folder
                        // part of the display name before it becomes a file name.
                        c.moveToFirst();
                        nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        String filename = new File(c.getString(nameIndex)).getName();

                        InputStream is = context.getContentResolver().openInputStream(uri);
                        File tmpdir = new File(Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments");
                        if (!tmpdir.exists())
                            tmpdir.mkdirs();

                        // attachmentFile rejects a name whose file would sit outside tmpdir, so
                        // the copy only lands in the attachments folder.
                        FileOutputStream fileOutputStream = new FileOutputStream(attachmentFile(tmpdir, filename));

                        // The channel copy needs the resolver's stream to be a FileInputStream;
                        // any other stream type throws ClassCastException and ends in the catch
                        // with null.
                        FileChannel mIn = ((FileInputStream) is).getChannel();
                        FileChannel mOut = fileOutputStream.getChannel();
                        mIn.transferTo(0, mIn.size(), mOut);

                        is.close();
                        fileOutputStream.close();
                        return tmpdir + File.separator + filename;
                    }
                }

                // Any other content URI gets the same copy into the attachments folder, and the
                // returned path is built from tmpdir and the cleaned display name.
                if ("content".equals(uri.getScheme())) {
                    Cursor c = context.getContentResolver().query(uri, null, null, null, null);
                    /*
                     * Read the display name and size from the first row,
                     * then copy the stream into the attachments folder.
                     * */
                    int nameIndex = -1;
                    c.moveToFirst();
                    nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    String filename = new File(c.getString(nameIndex)).getName();
                    int sizeIndex = c.getColumnIndex(OpenableColumns.SIZE);
                    long size = c.getLong(sizeIndex);

                    InputStream is = context.getContentResolver().openInputStream(uri);
                    File tmpdir = new File(Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments");
                    if (!tmpdir.exists())
                        tmpdir.mkdirs();

                    FileOutputStream fileOutputStream = new FileOutputStream(attachmentFile(tmpdir, filename));

                    FileChannel mIn = ((FileInputStream) is).getChannel();
                    FileChannel mOut = fileOutputStream.getChannel();
                    mIn.transferTo(0, mIn.size(), mOut);

                    is.close();
                    fileOutputStream.close();

                    return tmpdir + File.separator + filename;
                }
                // Non-content schemes, such as file URIs, return the URI's own path.
                return uri.getPath();
            } else {
                // API 11 to 18 reads the _data column of the first row through CursorLoader, and a
                // null cursor returns null. Below API 11 no branch matches and the method falls
                // through to null.
                if (Build.VERSION.SDK_INT <= 18 && Build.VERSION.SDK_INT >= 11) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    @SuppressWarnings("deprecation")
                    CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
                    Cursor cursor = loader.loadInBackground();
                    if (cursor != null) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        return cursor.getString(column_index);
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first. In
     * the attachments folder, "a.jpg" has that folder as parent and passes, while "../a.jpg"
     * resolves to the folder above and throws.
     */
    private static File attachmentFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Decides by file name alone through URLConnection's MIME map: "clip.mp4" maps to a video type
     * and returns true, while an unknown extension gives null and returns false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Reads the _data column of the first matching row, and no row gives null. The cursor is
     * closed in finally, while exceptions from the query reach the caller.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Builds a request with only file1, named by the current time plus the source extension, such
     * as "<millis>.pdf"; fileUploadHabit sends nothing for a request without file2.
     */
    private FileUploadRequest createPDFFile(String filePath) {

        try {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(filePath);

            return fileUploadRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * file1 is the original video and file2 the thumbnail saved as "<millis>.jpg". Upload names
     * are the current time plus each file's extension. Any exception gives null, which
     * onActivityResult reports as unsupported.
     */
    private FileUploadRequest createVideoFile(Bitmap bitmap, String imagepath) {

        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = Util.saveBitmap(bitmap, fileName);


            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(imagepath);
            fileUploadRequest.file2 = file;
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());

            return fileUploadRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * file1 is the picked file itself. A copy goes into a new Pictures/pics file, and Util's
     * compressed version of that copy becomes file2. Upload names are the current time plus each
     * extension, such as "<millis>.png" for file1. Any failure gives null.
     */
    private FileUploadRequest createFile(String imagepath) {

        try {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();

            File image = createImageFileWith();
            fileUploadRequest.file1 = Util.convertFile(imagepath);
            Util.copy(fileUploadRequest.file1, image);
            fileUploadRequest.file2 = Util.getCompressFile(context, image);
            long file1Size = fileUploadRequest.file1.length();
            long file2Size = fileUploadRequest.file2.length();
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());

            return fileUploadRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Can run on a worker thread, so all view work is posted with runOnUiThread. Offline, retry is
     * rebound to repeat this upload with the same request.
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
            } else {
                // The target parameter is the first key of singleMapSubmit, which
                // saveSingleParameter fills with exactly one entry; the list refresh lets that row
                // show the progress flag set there.
                Object[] keys = singleMapSubmit.keySet().toArray();
                HabitSubCategoryData habitSubCategoryData = (HabitSubCategoryData) singleMapSubmit.get(keys[0]);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rvExerciseMain.getAdapter() != null) {
                            rvExerciseMain.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
                // Only a request with a second file is sent, so the thumbnail or compressed copy
                // has to exist.
                if (fileUploadRequest.file2 != null) {
                    mindModel.fileUploadMind(fileUploadRequest,habitSubCategoryData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera, existing file or cancel in a dialog anchored to the bottom. Both file choices
     * close the dialog and set isFileUpload before starting the other app, so onStop and onResume
     * already see the pick in progress. Cancel only closes it. Any failure returns null.
     */
    public Dialog showAttachmentDialog(final View.OnClickListener onClickListener, Context context) {

        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.attatchment_dialog);
            // set up the dialog's options
            LinearLayout llCameraAttachment = (LinearLayout) dialog.findViewById(R.id.llCameraAttachment);
            LinearLayout llExistingImage = (LinearLayout) dialog.findViewById(R.id.llExistingImage);
            TextView txtCancelAttachments = (TextView) dialog.findViewById(R.id.txtCancelAttachments);
            llCameraAttachment.setOnClickListener(onClickListener);
            llExistingImage.setOnClickListener(onClickListener);

            // A view keeps only its last click listener, so taps run these handlers rather than
            // the onClickListener passed in.
            llCameraAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isFileUpload =true;
                    captureImage();
                }
            });

            llExistingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isFileUpload =true;
                    existingImage();
                }
            });

            txtCancelAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The window fills the screen at bottom gravity with a transparent background, so what
            // shows is the layout's own content.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns true only when both permissions are already granted; every other path makes a
     * request and returns false. On the first call it requests directly and stores the flag. After
     * a plain denial the rationale check is true, so it requests again. After a denial with
     * rationale off and the flag set, a confirm dialog leads to the app settings.
     */
    private boolean permissionNeed() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[1])) {
                    //Show Information about why you need the permission
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                } else if (permissionStatus.getBoolean(permissions[0], false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    //Redirect to Settings after showing Information about why you need the permission
                    Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sentToSettings = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        }
                    }, getString(R.string.permission_error));
                } else {
                    //just request the permission
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                }
                // The flag is stored on every non-granted path, so from the second call on, a case
                // without a rationale goes to the settings branch.
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(permissions[0], true);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
