/*
 * Shows a list of habit parameters in a RecyclerView, loads it through DiscoverModel, collects the
 * user's edits for saving, and attaches a camera photo, a picked image or a picked video to one
 * parameter. Loading runs from onResume through getDiscoveryData to the model, and the model's
 * answer comes back through update, which refills the list shared with the adapter and passes the
 * health score to the host activity. Edits collect in saveHabitsMap and are sent when the host's
 * save button is clicked or when the fragment stops. For an attachment, saveSingleParameter puts
 * one parameter in singleMapSubmit, permissionNeed decides whether the picker dialog opens, and
 * onActivityResult builds a FileUploadRequest that fileUploadHabit sends with that parameter. The
 * isFileUpload flag is set while a picker or the camera is open, so that stopping the fragment for
 * it does not submit the pending map and so that onResume reloads by role instead of by tab.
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
import android.graphics.Color;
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
import cyvorio.helthcius.adapter.HabitDiscoverAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitDiscoverData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.DiscoverModel;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Acts as the click listener for the host activity's save button. update receives the model's
 * results as the Observer callback, and createModel hands the same discoverModel instance to the
 * base fragment.
 */
public class DiscoverFragment extends AbstractFragment implements View.OnClickListener {
    private RecyclerView rvExerciseMain;
    private HabitDiscoverAdaptor discoverAdaptor;
    private LinearLayout llExerciseMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private int pos = -1;
    private Context context;
    private DiscoverModel discoverModel = new DiscoverModel();
    /**
     * Pending edits keyed by parameterId, so a second edit of the same parameter replaces the
     * first instead of adding a duplicate. Every call to update clears the map, whatever the
     * result.
     */
    private HashMap<String, Object> saveHabitsMap = new HashMap<>();
    private HabitDiscoverData discoverData;
    private long currentServerTimeLong;
    /**
     * Borrowed from HomeActivity in initSaveText and stays null until then, which is why each use
     * checks for null first.
     */
    private ImageView txtSaveHome;
    /**
     * Private preferences that record whether storage permission has already been requested once.
     * permissionNeed reads this to choose between asking again and sending the user to the app's
     * system settings.
     */
    private SharedPreferences permissionStatus;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Index 0 (write) doubles as the preference key in permissionNeed, and both entries are
     * checked for the rationale.
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private boolean sentToSettings = true;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * True from the moment the camera or picker is chosen until a non-OK result or the next update
     * call. While it is set, onStop does not save, and onResume takes the role-based branch.
     */
    private boolean isFileUpload = false;
    /**
     * Holds exactly one entry, the parameter chosen for an attachment. fileUploadHabit reads its
     * first key, so it must be filled by saveSingleParameter before any upload starts.
     */
    private HashMap<String, Object> singleMapSubmit = null;
    /**
     * The same list object is handed to the adapter, so update must clear and refill it in place
     * rather than replace it for the adapter to see new rows.
     */
    private ArrayList<HabitSubCategoryData> habitSubCategoryData = new ArrayList<>();
    /**
     * Absolute path of the temp file the camera writes into. onActivityResult reads its EXIF data
     * and uploads it after a camera result.
     */
    private String path = "";
    /**
     * Content URI of the camera output file. onActivityResult only processes a camera result when
     * this is non-null.
     */
    private Uri captured_image_uri = null;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the mind_fragment layout. The context is captured before init because the adapter
        // is built from it.
        View view = inflater.inflate(R.layout.mind_fragment, container, false);
        context = getActivity();
        // The preference file name matches the field it fills. MODE_PRIVATE keeps it to this app.
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", getActivity().MODE_PRIVATE);
        init(view);
        return view;
    }

    @Override
    protected BasicModel createModel() {
        // Returns the field created at construction, so the base fragment and this class share one
        // model instance.
        return discoverModel;
    }

    private void init(View view) {
        try {
            llExerciseMain = (LinearLayout) view.findViewById(R.id.llExerciseMain);
            appLoderView = (AppLoderView) view.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) view.findViewById(R.id.appErrorView);
            rvExerciseMain = (RecyclerView) view.findViewById(R.id.rvExerciseMain);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvExerciseMain.setLayoutManager(linearLayoutManager);
            // Passes the shared list and this fragment to the adapter. setRecyclerView then gives
            // the adapter its own view.
            discoverAdaptor = new HabitDiscoverAdaptor(context, habitSubCategoryData, this);
            rvExerciseMain.setAdapter(discoverAdaptor);
            discoverAdaptor.setRecyclerView(rvExerciseMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the row as showing progress and queues it for the next save. It also reveals the save
     * button if it is hidden, but only after initSaveText has fetched that button.
     */
    public void addParameterForSave(HabitSubCategoryData data) {
        try {
            data.isProgressBarShow = true;
            saveHabitsMap.put(data.parameterId, data);
            if (txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
                txtSaveHome.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any role other than "1", and role "1" while an attachment is in progress, takes this
        // branch. There the list loads only if one of the three role checks passes.
        if (!Config.getPartyRole().equals("1") || isFileUpload) {
            if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5") || Util.isManagerOrAssociate()) {
                getDiscoveryData();
            }

        } else {
            // For role "1" the host is cast to HomeActivity, and loading is skipped unless the
            // host's current tab is the Discover position, so hidden tabs do not fetch.
            if (((HomeActivity) getActivity()).currentFragmentPos != Config.getCategoryPosition("Discover")) {
                return;
            }
            // The save button is fetched and hidden before loading, so addParameterForSave can
            // show it once an edit arrives.
            initSaveText();
            getDiscoveryData();
        }
    }

    private void initSaveText() {
        txtSaveHome = ((HomeActivity) getActivity()).txtSaveHome;
        txtSaveHome.setOnClickListener(this);
        txtSaveHome.setVisibility(View.GONE);
    }

    private void getDiscoveryData() {
        try {
            // Offline, the error view's retry button is rebound to call this method again, so each
            // retry checks connectivity afresh.
            if (Util.isDeviceOnline()) {
                showLoder();
                discoverModel.getHabitData();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDiscoveryData();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each show method first hides the loader, the error view and the list, so exactly one of them
     * is visible afterwards.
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

    private void showServerMsg() {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showInternetMsg() {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showNoDataMsg() {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showMain() {
        hideAllView();
        rvExerciseMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment saves pending edits, but only for role "1". It does not save while
        // a camera or picker activity, launched with isFileUpload set, has taken the foreground.
        if (!"1".equals(Config.getPartyRole())) return;
        if (isFileUpload) return;
        // Reuses the save button's click path, so leaving the screen behaves like pressing save.
        onClick(txtSaveHome);
    }

    @Override
    public void onClick(View v) {
        try {
            // The adapter's loader is switched on even when nothing is pending. update later
            // switches it off again.
            if (v.getId() == R.id.txtSaveHome) {
                if (txtSaveHome != null) {
                    txtSaveHome.setVisibility(View.GONE);
                }
                discoverAdaptor.setLoaderShow(true, false);
                // An empty map sends nothing, so no model call or update follows from this click.
                if (saveHabitsMap.size() > 0)
                    saveMindList(saveHabitsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveMindList(HashMap<String, Object> map) {
        try {
            if (Util.isDeviceOnline()) {
                Util.hideKeyboard(llExerciseMain);
                // Refreshing the adapter before the request lets rows marked with
                // isProgressBarShow draw their progress state.
                discoverAdaptor.notifyDataSetChanged();
                discoverModel.saveHabitsData(map);
            } else {
                showInternetMsg();
                // Retry after an offline save sends the pending map again.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveMindList(map);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reset before inspecting the result, so any answer from the model ends the upload state
        // and drops all pending edits.
        isFileUpload = false;
        saveHabitsMap.clear();
        if (discoverAdaptor != null)
            discoverAdaptor.setLoaderShow(false, false);

        if (data instanceof HabitDiscoverData) {
            discoverData = (HabitDiscoverData) data;
            if (discoverData.success) {
                if (txtSaveHome != null) {
                    txtSaveHome.setVisibility(View.GONE);
                }
                if (discoverData.discoverDetails != null && discoverData.discoverDetails.size() > 0) {
                    showMain();
                    // The list is cleared and refilled in place because the adapter holds this
                    // same ArrayList.
                    habitSubCategoryData.clear();
                    habitSubCategoryData.addAll(discoverData.discoverDetails);
                    discoverAdaptor.isProgress = false;
                    discoverAdaptor.notifyDataSetChanged();
                    // The score is pushed only for a successful result with rows. A failed result
                    // pushes an empty UserScoreRawData instead, so the header does not keep an old
                    // score.
                    setScore(discoverData.healthScore);
                } else {
                    showNoDataMsg();
                }
            } else {
                setScore(new UserScoreRawData());
                // A failed result that carries an error object is shown as no data. One without an
                // error object is shown as a server problem.
                if (discoverData.error != null) {
                    showNoDataMsg();
                } else {
                    showServerMsg();
                }
            }

        } else {
            if (data != null) {
                // Non-HabitDiscoverData results that are not Retrofit errors are ignored, and a
                // Retrofit error shows the server message only while this fragment is the visible
                // one.
                if (!(data instanceof RetrofitError)) return;
                if (!getUserVisibleHint()) return;
                showServerMsg();
            }
        }
    }

    private void setScore(UserScoreRawData score) {
        try {
            // Role "1" on a visible fragment sends the score to HomeActivity. Any other case
            // assumes a DoctorHomeActivity host whose adapter item 0 is a ParameterFragments, and
            // a different host ends in the caught exception.
            if (Config.getPartyRole().equals("1") && getUserVisibleHint()) {
                score.scoreType = getString(R.string.discover_score);
                ((HomeActivity) getActivity()).setScoreData(score);
            } else {
                score.scoreType = getString(R.string.discover_score);
                ((ParameterFragments) ((DoctorHomeActivity) getActivity()).adapter.getItem(0)).setScore(score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean permissionNeed() {
        try {
            // Returns true only when both read and write storage permissions are already granted.
            // Every other path starts a request or shows a dialog and returns false, so the caller
            // opens nothing on that call.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), storagePermissions[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), storagePermissions[1])) {
                requestPermissions(storagePermissions, PERMISSION_CALLBACK_CONSTANT);
            } else if (permissionStatus.getBoolean(storagePermissions[0], false)) {
                // Permission was asked before: redirect to Settings after showing the reason
                Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                }, getString(R.string.permission_error));
            } else {
                //just request the permission
                requestPermissions(storagePermissions, PERMISSION_CALLBACK_CONSTANT);
            }
            // Marks that the permission has been asked, so the next refusal without a rationale
            // leads to the settings dialog branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(storagePermissions[0], true);
            editor.commit();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Without an image, the whole pending map is sent, including other parameters edited earlier.
     * With an image, singleMapSubmit holds only this parameter, in a map of its own.
     */
    public void saveSingleParameter(HabitSubCategoryData data, boolean isImageSave) {
        try {
            if (txtSaveHome != null) {
                txtSaveHome.setVisibility(View.GONE);
            }
            // The row is marked busy and queued in saveHabitsMap in both modes, so a later save
            // button press or onStop also sends it.
            data.isProgressBarShow = true;
            saveHabitsMap.put(data.parameterId, data);
            if (!isImageSave) {
                saveMindList(saveHabitsMap);
            } else {
                // A fresh map is built each time, so an earlier attachment target is replaced
                // rather than kept beside the new one.
                singleMapSubmit = new HashMap<>();
                singleMapSubmit.put(data.parameterId, data);
                // When permission is missing, the dialog does not open. The user has to trigger
                // the attachment again after granting it.
                if (permissionNeed()) {
                    showAttachmentDialog(this, getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-width, full-height bottom dialog with camera, gallery and cancel options. It
     * returns the dialog, or null if building it throws.
     */
    public Dialog showAttachmentDialog(final View.OnClickListener listener, Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.attatchment_dialog);
            final LinearLayout llCameraAttachment = (LinearLayout) dialog.findViewById(R.id.llCameraAttachment);
            final LinearLayout llExistingImage = (LinearLayout) dialog.findViewById(R.id.llExistingImage);
            TextView txtCancelAttachments = (TextView) dialog.findViewById(R.id.txtCancelAttachments);
            llCameraAttachment.setOnClickListener(listener);
            llExistingImage.setOnClickListener(listener);
            // These listeners replace the ones set from the listener argument just above. Camera
            // and gallery each set isFileUpload before launching, and cancel leaves it false.
            llCameraAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isFileUpload = true;
                    captureImage();
                }
            });
            llExistingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isFileUpload = true;
                    existingImage();
                }
            });
            txtCancelAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The transparent background and bottom gravity let the layout draw its own sheet over
            // a see-through window.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Launches only when some camera app resolves the intent. The output goes to a new temp file
     * rather than the thumbnail extra.
     */
    private void captureImage() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                Uri photoURI = null;
                try {
                    File imageFile = createImageFileWith();
                    // Both the path and the FileProvider URI are stored because the result intent
                    // for EXTRA_OUTPUT carries no data. onActivityResult reads them back.
                    path = imageFile.getAbsolutePath();
                    photoURI = FileProvider.getUriForFile(getActivity(), getString(R.string.file_provider_authority), imageFile);
                    captured_image_uri = photoURI;
                } catch (IOException ex) {
                    Log.e("TakePicture", ex.getMessage());
                    // Without an output file, the upload state is cleared so onStop saves normally
                    // again.
                    isFileUpload = false;
                    return;
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On API 21 and below, a grant on the EXTRA_OUTPUT URI is not passed to the camera
                // app automatically, so the URI is attached as ClipData with the write flag.
                if (Build.VERSION.SDK_INT <= 21) {
                    cameraIntent.setClipData(ClipData.newRawUri("", photoURI));
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(cameraIntent, Constants.PICK_FILE_FROM_CAMERA);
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
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any cancelled or failed result ends the upload state first, whatever the request
            // code.
            if (resultCode != Activity.RESULT_OK) {
                isFileUpload = false;
            }
            if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Util.showProDialog(null);
                        if (captured_image_uri != null) {
                            // The EXIF orientation is read into a rotation matrix for 90, 180 or
                            // 270 degrees. Other values leave the matrix as the identity.
                            int orientation = 1;


                            ExifInterface ei = new ExifInterface(path);
                            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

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

                            // Camera results are built and uploaded on the calling thread, unlike
                            // gallery images, which use a worker thread.
                            FileUploadRequest fileUploadRequest = createFile(path);
                            fileUploadHabit(fileUploadRequest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == Constants.PICK_FILE_REQCODE) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A "file_data" extra is only checked for a name without an extension, for
                    // example "scan" splits into one part and gets the unsupported-file message.
                    // Nothing is uploaded from this branch.
                    if (data != null && data.hasExtra("file_data")) {
                        FileData fileData = (FileData) data.getSerializableExtra("file_data");
                        int length = fileData.getName().split("\\.").length;
                        if (length < 2) {
                            Util.showOKSnakBar(context, rvExerciseMain, getResources().getString(R.string.fileNotSupported));
                        }
                    } else if (data != null) {
                        final Uri selectedFileUri = data.getData();
                        if (selectedFileUri != null) {
                            // The picked URI is resolved to a local file path by Util, which may
                            // compress the file. The suffix checks below run on that path.
                            final String filePath = Util.getFilePathWithCompress(getActivity(), selectedFileUri);
                            // Paths ending in .pdf are not uploaded. Images are recognised by
                            // their suffix in any letter case.
                            if (!filePath.endsWith(".pdf")) {
                                // Videos are checked first, by MIME type guessed from the name. A
                                // video becomes a MINI_KIND thumbnail plus the original file.
                                if (isVideoFile(filePath)) {
                                    final Bitmap[] bitmapVideo = new Bitmap[1];
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    opts.inSampleSize = 1;
                                    bitmapVideo[0] = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                                    final FileUploadRequest fileUploadRequest = createVideoFile(bitmapVideo[0], filePath);
                                    // Videos up to 10 MiB (10 × 1024 × 1024 = 10,485,760 bytes)
                                    // are uploaded. A missing or larger file1 gets the size toast
                                    // instead.
                                    if (fileUploadRequest != null && fileUploadRequest.file1 != null && fileUploadRequest.file1.length() <= 1024 * 1024 * 10) {
                                        fileUploadHabit(fileUploadRequest);
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.file_size_10_mb), Toast.LENGTH_LONG).show();
                                    }

                                } else if (filePath.toLowerCase(Locale.ROOT).endsWith("jpg") || filePath.toLowerCase(Locale.ROOT).endsWith("png") || filePath.toLowerCase(Locale.ROOT).endsWith("gif") || filePath.toLowerCase(Locale.ROOT).endsWith("jpeg")) {
                                    // Image building does file copies and compression, so it runs
                                    // on a new thread. fileUploadHabit switches back to the UI
                                    // thread for view work.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FileUploadRequest fileUploadRequest = createFile(filePath);
                                            fileUploadHabit(fileUploadRequest);

                                        }
                                    });
                                    thread.start();
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == Constants.PICK_Existing_Image_REQCODE) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final Uri selectedMediaUri = data.getData();
                    // getPath may copy the document to external storage before returning, and it
                    // runs here on the calling thread before the worker starts.
                    final String filePath = getPath(getActivity(), selectedMediaUri);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUploadRequest fileUploadRequest = createFile(filePath);
                            fileUploadHabit(fileUploadRequest);

                        }
                    });
                    thread.start();
                }
            }
            // A return from the app settings screen only re-checks the write permission. No upload
            // or dialog is started here.
            if (requestCode == REQUEST_PERMISSION_SETTING) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //Got Permission
                    System.out.println("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fileUploadHabit(final FileUploadRequest fileUploadRequest) {
        try {
            // Sleeps the calling thread for 100 ms before checking connectivity, which also blocks
            // the UI thread for a camera result.
            Thread.sleep(100);
            if (!Util.isOnline()) {
                // View changes are posted to the UI thread because this method may run on a worker
                // thread. Retry calls this method again with the same request object.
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
            // The target parameter is the single key of singleMapSubmit, which holds only the
            // parameter chosen for the attachment.
            Object[] listKey = singleMapSubmit.keySet().toArray();
            HabitSubCategoryData saveHabitSubCategoryData = (HabitSubCategoryData) singleMapSubmit.get(listKey[0]);
            // The adapter is fetched from the RecyclerView and cast, and its loader is shown in
            // upload mode before the request is sent.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((HabitDiscoverAdaptor) rvExerciseMain.getAdapter()).setLoaderShow(true, true);
                    rvExerciseMain.getAdapter().notifyDataSetChanged();
                }
            });
            // A request without a second file, such as a createPDFFile result, is never sent.
            if (fileUploadRequest.file2 != null)
                discoverModel.fileUploadHabit(fileUploadRequest, saveHabitSubCategoryData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request with only file1, named by the current millisecond count plus the source
     * extension, for example <millis>.pdf. file2 stays unset.
     */
    private FileUploadRequest createPDFFile(String filePath) {
        try {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            long time = System.currentTimeMillis();
            fileUploadRequest.fileName1 = time + "." + Util.getFileExtension(filePath);
            return fileUploadRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The source is converted to a File, copied into a fresh temp file, and that copy is
     * compressed into file2. file1 remains the converted original.
     */
    private FileUploadRequest createFile(String filePath) {
        try {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            long time = System.currentTimeMillis();
            String imageName1 = time + ".jpg";

            File file = createImageFileWith();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            Util.copy(fileUploadRequest.file1, file);
            fileUploadRequest.file2 = Util.getCompressFile(context, file);
            long length1 = fileUploadRequest.file1.length();
            long length2 = fileUploadRequest.file2.length();
            // Each name is the millisecond count at that moment plus the extension of the matching
            // file, so the two names can carry different numbers and different extensions.
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());
            return fileUploadRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * file2 is the video thumbnail saved as a .jpg and file1 is the video itself, so the upload
     * pairs a preview with the original.
     */
    private FileUploadRequest createVideoFile(Bitmap bitmapVideo, String filePath) {
        try {
            final File file = Util.saveBitmap(bitmapVideo, System.currentTimeMillis() + ".jpg");
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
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
     * Creates an empty .jpg in a "pics" folder under the public Pictures directory. It throws
     * IOException if the file cannot be created.
     */
    public File createImageFileWith() throws IOException {
        String timeStamp = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pics");
        storageDir.mkdirs();
        // createTempFile inserts random characters between the prefix and the suffix, so two calls
        // in the same millisecond still give distinct files.
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        return image;
    }


    /**
     * Turns a picked URI into a file-system path, either by querying the provider's _data column
     * or by copying the stream to external storage. It returns null on any exception and for API
     * levels below 11.
     */
    private String getPath(Context context, Uri photoUri) {
        try { // DocumentProvider
            if (Build.VERSION.SDK_INT >= 19) {
                String authority = photoUri.getAuthority();
                // Media document ids look like "image:42". The part before the colon picks the
                // images, video or audio table, and the part after it is the row id.
                if (authority.equals("com.android.providers.media.documents")) {
                    String wholeID = DocumentsContract.getDocumentId(photoUri);
                    String type = wholeID.split(":")[0];
                    // The _ID column name is the same "_id" in all three media tables, so this
                    // selection also fits video and audio rows.
                    String sel = MediaStore.Images.Media._ID + "=?";
                    Uri uriFile = (type.equals("image")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                            ((type.equals("video")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                                    ((type.equals("audio")) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null));
                    return getDataColumn(context, uriFile, sel, new String[]{wholeID.split(":")[1]});

                } else if (authority.equals("media")) {
                    String wholeId = photoUri.getLastPathSegment();
                    final String[] projection = {"_data"};
                    return getDataColumn(context, photoUri, "_id=?", new String[]{wholeId});

                } else if (authority.equals("com.android.providers.downloads.documents")) {
                    String id = DocumentsContract.getDocumentId(photoUri);
                    // The document id must be numeric here, since Long.valueOf throws otherwise
                    // and the outer catch then returns null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);

                } else if (authority.equals("com.google.android.apps.docs.storage")) {
                    // Providers without a usable path are copied into CyvoRio/attachments under
                    // their display name. An existing file with that name is overwritten, and the
                    // copy's path is returned.
                    Cursor returnCursor =context.getContentResolver().query(photoUri, null, null, null, null);
                    returnCursor.moveToFirst();
                    String name = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                    FileInputStream input = (FileInputStream) context.getContentResolver().openInputStream(photoUri);
                    String pathName = Environment.getExternalStorageDirectory() + File.separator +"CyvoRio"+ File.separator +"attachments";
                    File storageDir = new File(pathName);
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    FileOutputStream output = new FileOutputStream(new File(pathName, name));
                    FileChannel src = input.getChannel();
                    FileChannel dest = output.getChannel();
                    long size = src.size();
                    src.transferTo(0, size, dest);
                    input.close();
                    output.close();
                    return pathName + File.separator + name;

                } else if ("content".equals(photoUri.getScheme())) {
                    Cursor returnCursor =context.getContentResolver().query(photoUri, null, null, null, null);
                    returnCursor.moveToFirst();
                    String name = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                    long size = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
                    FileInputStream input = (FileInputStream) context.getContentResolver().openInputStream(photoUri);
                    String pathName = Environment.getExternalStorageDirectory() + File.separator +"CyvoRio"+ File.separator +"attachments";
                    File storageDir = new File(pathName);
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    FileOutputStream output = new FileOutputStream(new File(pathName, name));
                    FileChannel src = input.getChannel();
                    FileChannel dest = output.getChannel();
                    long size1 = src.size();
                    src.transferTo(0, size1, dest);
                    input.close();
                    output.close();
                    return pathName + File.separator + name;

                } else {
                    return photoUri.getPath();
                }
            } else if (Build.VERSION.SDK_INT <= 18 && Build.VERSION.SDK_INT >= 11) { // MediaStore (and general)
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                CursorLoader loader = new CursorLoader(context, photoUri, proj, null, null, null);
                cursor = loader.loadInBackground();
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                } else return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decides from the file name alone. For example "clip.mp4" gives "video/mp4" and true, while
     * an unknown extension gives null and false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Returns the first row's _data value, or null when the query has no rows.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            // The cursor is closed on every path, including the early return of the value.
            if (cursor != null) cursor.close();
        }
        return null;
    }

}
