/*
 * Shows a list of appointment items, lets the user tick them as reported, and attaches a camera
 * photo, gallery image or PDF to one item before uploading it. Results from the model arrive
 * through update, which branches on the payload type: AppointmentData builds the main list,
 * AppointmentPData builds a list of follow-ups plus tests, UploadFile re-saves the uploaded item,
 * and RetrofitError shows a server error. Ticked rows collect in saveAppointment until the save
 * button or an upload answer sends them through setAppointmentData. The chosen row travels in
 * selectedAppointment and selectedHolder from the click, through onActivityResult, to
 * uploadFileToServer. isPicking stays set while a picker is open, so onResume does not reload the
 * list and ticks are ignored.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.AppointmentAdaptor;
import cyvorio.helthcius.adapter.AppointmentPreviousDayAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.UploadConfirmation;
import cyvorio.helthcius.dao.AppointmentData;
import cyvorio.helthcius.dao.AppointmentPData;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.UploadFile;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.AppointmentModel;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

/**
 * Fragment that is also the click listener for the row icons, the upload confirmation buttons and
 * the save button, and that receives model results through update.
 */
public class AppointmentsFragment extends CategoryFragment implements View.OnClickListener {

    public static final int PICK_IMAGE = 1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code for the app settings screen that permissionNeed can open; onActivityResult
     * checks it on return.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    /**
     * The only model instance: createModel returns it, and every load, save and upload below goes
     * through it.
     */
    AppointmentModel appointmentModel = new AppointmentModel();
    /**
     * FileProvider URI of the pending camera photo; the camera branch of onActivityResult only
     * processes the photo when this is non-null.
     */
    Uri imageUri = null;
    /**
     * Row chosen by the last camera, file, gallery or upload-yes click; the uploaded file names
     * are written onto it.
     */
    AppointmentData selectedAppointment;
    /**
     * Pending ticks keyed by String.valueOf(rowPosition), so tapping the same row twice removes
     * its entry again. It is cleared on every successful load and whenever the fragment becomes
     * menu-visible.
     */
    private HashMap<String, Object> saveAppointment = new HashMap<>();
    /**
     * Set when a picker is launched and cleared when its result is handled or cancelled. While it
     * is true, tick taps are ignored and onResume skips the reload, so the list is not rebuilt
     * before the upload starts.
     */
    boolean isPicking;
    private boolean sentToSettings = false;
    private AppErrorView appErrorView;
    private AppLoderView appLoderView;
    private LinearLayout llAppointmentMain;
    private RecyclerView rvAppointMain;
    /**
     * Absolute path of the camera output file, set in captureImage; after rotation the photo is
     * rewritten in place at this path.
     */
    private String path = "";
    private Context context;
    /**
     * View holder of the chosen row; uploadFileToServer shows or hides its row layout, and
     * swipLayout passes it to the adapter.
     */
    AppointmentAdaptor.ViewHolder selectedHolder;
    /**
     * Rows from the last successful load; selectLoder and setAppointmentData work on this list.
     */
    private ArrayList<AppointmentData> appointmentDataArrayList;
    AppointmentAdaptor appointmentAdaptor;
    /**
     * Save button owned by HomeActivity, bound in initSaveButton and set to null when the fragment
     * is hidden; the uses below check for null first.
     */
    private ImageView txtSaveHome;
    /**
     * Preferences file that records, by permission name, whether storage permission has already
     * been requested.
     */
    private SharedPreferences permissionStatus;
    private boolean isDoctor;

    /**
     * Launches the camera app with EXTRA_OUTPUT pointing at a new file; if no activity handles
     * ACTION_IMAGE_CAPTURE, nothing is launched.
     */
    private void captureImage(AppointmentData appointmentData) {
        try {
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                Uri photoURI = null;
                try {
                    // The path and the URI are stored before launching because the camera result
                    // is read back from path, not from the returned intent; FileProvider maps the
                    // URI onto the same file.
                    photoFile = createImageFileWith();
                    path = photoFile.getAbsolutePath();
                    imageUri = photoURI = FileProvider.getUriForFile(context,
                            getString(R.string.file_provider_authority),
                            photoFile);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    isPicking = false;
                    Log.e("TakePicture", ex.getMessage());
                    return;
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On these platform versions the write grant for the EXTRA_OUTPUT URI is attached
                // explicitly through ClipData and FLAG_GRANT_WRITE_URI_PERMISSION, so the camera
                // app can write the photo.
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

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            FileUploadRequest fileUploadRequest;
            if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
                try {
                    if (resultCode == Activity.RESULT_OK) {

                        // The progress dialog goes up before the decode, rotate and re-encode
                        // steps that follow.
                        Util.showProDialog(null);
                        if (imageUri != null) {

                            // Reads the photo's EXIF orientation and turns it into a rotation. For
                            // example, ORIENTATION_ROTATE_90 gives postRotate(90), which turns a
                            // sideways-stored portrait shot upright. Normal, undefined and
                            // mirrored values leave the matrix as the identity.
                            ExifInterface exif = new ExifInterface(path);
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                            Matrix matrix = new Matrix();
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_UNDEFINED:
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    matrix.postRotate(180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    matrix.postRotate(270);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    matrix.postRotate(90);
                            }

                            // Decodes the full photo, applies the matrix with filtering, and
                            // overwrites the same file as a JPEG at quality 85. Bitmap.compress
                            // writes no EXIF orientation tag, so the stored pixels are now upright
                            // on their own.
                            FileInputStream fis = new FileInputStream(path);
                            Bitmap bitmapOrg = BitmapFactory.decodeStream(fis);
                            fis.close();
                            Bitmap btm = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(),
                                    matrix, true);
                            FileOutputStream fos = new FileOutputStream(path);
                            btm.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                            fos.close();
                            // createFile produces the original and a compressed copy; on failure
                            // it returns null, which uploadFileToServer treats as a stop.
                            fileUploadRequest = createFile(path);
                            uploadFileToServer(fileUploadRequest, selectedAppointment);
                        }
                    } else
                        isPicking = false;
                } catch (final Exception e) {

                    e.printStackTrace();
                }
            } else if (requestCode == Constants.PICK_FILE_REQCODE) {

                // A result can come in two shapes: a serializable FileData extra, or a content URI
                // in the intent data.
                if (resultCode == Activity.RESULT_OK && intent != null) {

                    if (intent != null && intent.hasExtra("file_data")) {
                        final FileData fDate = (FileData) intent.getSerializableExtra("file_data");
                        final String name = fDate.getName();
                        // Only a name without an extension is rejected. For example, "report"
                        // splits into one part and shows the snackbar, while "report.pdf" splits
                        // into two parts.
                        final String[] nameArray = name.split("\\.");
                        if (nameArray.length < 2) {
                            Util.showOKSnakBar(getContext(), llAppointmentMain, getResources().getString(R.string.fileNotSupported));
                        }

                    } else if (intent != null) {

                        Uri uri = intent.getData();
                        if (uri != null) {
                            // The local path shadows the camera field path, which stays unchanged.
                            // The check is case-sensitive: "scan.pdf" is uploaded, "scan.PDF"
                            // shows the toast. A PDF goes up as a single file with no thumbnail.
                            String path = Util.getFilePathWithCompress(context, uri);
                            if (!path.endsWith(".pdf")) {
                                isPicking = false;
                                Toast.makeText(context, getString(R.string.please_select_pdf_file), Toast.LENGTH_SHORT).show();
                            } else {
                                fileUploadRequest = createPDFFile(path);
                                uploadFileToServer(fileUploadRequest, selectedAppointment);
                            }
                        }
                    }
                } else {

                    isPicking = false;
                }
            } else if (requestCode == Constants.PICK_Existing_Image_REQCODE) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // Gallery pick: the URI is resolved to a local path, and createFile builds the
                    // original plus a compressed copy for upload.
                    Uri uri = intent.getData();
                    String PATH = Util.getFilePathWithCompress(getContext(), uri);
                    FileInputStream fis = new FileInputStream(PATH);
                    Bitmap bitmapOrg = BitmapFactory.decodeStream(fis);
                    fis.close();
                    fileUploadRequest = createFile(PATH);
                    uploadFileToServer(fileUploadRequest, selectedAppointment);
                } else {

                    isPicking = false;
                }
            }

            if (requestCode == REQUEST_PERMISSION_SETTING) {
                if (ActivityCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("");
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures/pics directory. createTempFile adds a random
     * part after the "JPEG_<millis>" prefix, so two calls in the same millisecond still get
     * different files. If the directory cannot be created, createTempFile throws IOException.
     */
    public File createImageFileWith() throws IOException {
        // Create an image file name
        String timeStamp = "JPEG_" + System.currentTimeMillis();
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(path, "pics");
        file.mkdirs();
        File image = File.createTempFile(timeStamp, ".jpg", file);
        return image;
    }

    /**
     * Builds a two-part upload: file1 is the source file, and file2 is a compressed version made
     * from a fresh temporary copy. Any failure returns null, and uploadFileToServer then stops and
     * clears isPicking.
     */
    private FileUploadRequest createFile(String fileName) {
        try {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            String timeStamp = System.currentTimeMillis() + ".jpg";
            File fileImage = createImageFileWith();
            fileUploadRequest.file1 = Util.convertFile(fileName);
            // The source is copied into a new temp file first, so getCompressFile is given the
            // copy rather than the picked or captured file.
            Util.copy(fileUploadRequest.file1, fileImage);
            File file = Util.getCompressFile(context, fileImage);
            fileUploadRequest.file2 = file;
            long originalFile = fileUploadRequest.file1.length();
            long comprseFile = fileUploadRequest.file2.length();
            // Each name is the current milliseconds, a dot and the extension that
            // Util.getFileExtension reports; for example, millis 1700000000000 gives
            // "1700000000000." followed by that extension. The two currentTimeMillis calls are
            // separate, so the two names can differ by a few milliseconds.
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());

            return fileUploadRequest;

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a single-part upload with only file1 and fileName1 set. Because file2 is not assigned
     * here, uploadFileToServer takes the singleFileUpload path.
     */
    private FileUploadRequest createPDFFile(String fileName) {

        try {

            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(fileName);
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileName);
            return fileUploadRequest;
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onClick(View view) {
        try {
            boolean flag;
            switch (view.getId()) {
                case R.id.imgAppointmentSelctedFlag:
                    // Taps are ignored while a picker is open, so the selection cannot change
                    // under a pending upload.
                    if (!isPicking) {
                        AppointmentData appointmentData = (AppointmentData) view.getTag(R.id.objectid);
                        AppointmentAdaptor.ViewHolder holder = (AppointmentAdaptor.ViewHolder) view.getTag(R.id.holderid);
                        appointmentData.reportedAt = Calendar.getInstance().getTimeInMillis();
                        // Rows whose reportedData1 is "Yes" toggle straight in and out of
                        // saveAppointment; for example, tapping row 3 twice leaves no "3" entry.
                        // Other rows go through the upload confirmation unless they are already
                        // checked.
                        if (appointmentData != null && appointmentData.reportedData1 != null && appointmentData.reportedData1.equals("Yes")) {
                            if (saveAppointment.containsKey(String.valueOf(appointmentData.rowPosition)))
                                saveAppointment.remove(String.valueOf(appointmentData.rowPosition));
                            else
                                saveAppointment.put(String.valueOf(appointmentData.rowPosition), appointmentData);

                            // The save button is revealed as soon as something is pending.
                            if (saveAppointment != null && saveAppointment.size() > 0 && txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
                                txtSaveHome.setVisibility(View.VISIBLE);
                                txtSaveHome.setOnClickListener(this);
                            }
                            appointmentData.isProcess = true;
                            selectChackMark(appointmentData, holder);
                        } else {
                            // For an unchecked row the user is asked whether to attach a file.
                            // Both dialog buttons get the same row tags, so whichever answer is
                            // chosen knows the row.
                            if (appointmentData.imgResource != R.mipmap.check) {
                                this.uploadConfirmation = new UploadConfirmation(context, this);
                                this.uploadConfirmation.uploadYes.setTag(R.id.objectid, appointmentData);
                                this.uploadConfirmation.uploadYes.setTag(R.id.holderid, holder);
                                this.uploadConfirmation.uploadNo.setTag(R.id.objectid, appointmentData);
                                this.uploadConfirmation.uploadNo.setTag(R.id.holderid, holder);
                                this.uploadConfirmation.show();
                            } else {
                                // Unchecking an already checked row drops any pending entry for it
                                // before the icon flips back.
                                flag = saveAppointment.containsKey(String.valueOf(appointmentData.rowPosition));
                                if (flag) {
                                    saveAppointment.remove(String.valueOf(appointmentData.rowPosition));
                                }
                                selectChackMark(appointmentData, holder);
                            }
                        }
                    }
                    break;
                // A "No" answer queues the row without an attachment. The row was unchecked to
                // reach the dialog, so selectChackMark flips it to checked.
                case R.id.uploadNo:
                    this.uploadConfirmation.dismiss();
                    final AppointmentData appointmentData = (AppointmentData) view.getTag(R.id.objectid);
                    selectedHolder = (AppointmentAdaptor.ViewHolder) view.getTag(R.id.holderid);
                    flag = true;
                    this.saveAppointment.put(String.valueOf(appointmentData.rowPosition), appointmentData);
                    appointmentData.isProcess = flag;
                    selectChackMark(appointmentData, selectedHolder);
                    break;
                // With the news feed on, the "No" path runs first to queue and tick the row,
                // everything pending is saved, and the post screen opens for this row. Otherwise
                // the upload options are revealed only if storage permission is already held. If
                // it is not, permissionNeed returns false and onRequestPermissionsResult repeats
                // these two steps after a grant.
                case R.id.uploadYes:
                    this.uploadConfirmation.dismiss();
                    selectedAppointment = (AppointmentData) view.getTag(R.id.objectid);
                    if (Config.isNewsFeedOn()) {
                        onClick(this.uploadConfirmation.uploadNo);
                        setAppointmentData(saveAppointment);
                        goToNewsFeed(selectedAppointment);
                    } else {
                        selectedHolder = (AppointmentAdaptor.ViewHolder) view.getTag(R.id.holderid);
                        if (permissionNeed()) {
                            uploadConfirmation.dismiss();
                            swipLayout(selectedHolder);
                            // Only rows with the same parameterId as the chosen one get isProcess
                            // set.
                            selectLoder(selectedAppointment.parameterId);
                        }
                    }
                    break;
                case R.id.imgVtCamra:
                    // isPicking is set before launching so that onResume on return does not reload
                    // the list.
                    isPicking = true;
                    selectedAppointment = (AppointmentData) view.getTag(R.id.objectid);
                    selectedHolder = (AppointmentAdaptor.ViewHolder) view.getTag(R.id.holderid);
                    swipLayout(selectedHolder);
                    captureImage(selectedAppointment);
                    break;
                case R.id.imgVtfile:

                    selectedAppointment = (AppointmentData) view.getTag(R.id.objectid);
                    selectedHolder = (AppointmentAdaptor.ViewHolder) view.getTag(R.id.holderid);
                    swipLayout(selectedHolder);
                    isPicking = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    String[] mimetypes = {
                            "application/pdf",


                    };
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                    Intent chooser = Intent.createChooser(intent, "select pdf");
                    startActivityForResult(chooser, Constants.PICK_FILE_REQCODE);
                    break;
                case R.id.imgVtExistingImage:
                    isPicking = true;
                    selectedAppointment = (AppointmentData) view.getTag(R.id.objectid);
                    selectedHolder = (AppointmentAdaptor.ViewHolder) view.getTag(R.id.holderid);
                    swipLayout(selectedHolder);
                    //Create an Intent with action as ACTION_PICK
                    Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent1, Constants.PICK_Existing_Image_REQCODE);
                    break;
                // Hides the button and submits every pending entry in one call.
                case R.id.txtSaveHome:
                    if (txtSaveHome != null)
                        txtSaveHome.setVisibility(View.GONE);
                    if (saveAppointment != null && saveAppointment.size() > 0) {
                        setAppointmentData(saveAppointment);
                    }
                    break;
                case R.id.llaptmentDoc:
                    startActivity(new Intent(context, AppointmentWebView.class));
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Opens the post screen for the row, with category "Appointments" and the row's label,
     * parameterId and reporting time as extras. It is started through the context, so no result
     * comes back to this fragment.
     */
    private void goToNewsFeed(AppointmentData model) {
        try {
            Intent intent = new Intent(context, NewsFeedCreateActivity.class);
            intent.putExtra("byCategory", true);
            intent.putExtra("description", model.valueLabel1);
            intent.putExtra("parameterId", model.parameterId);
            intent.putExtra("configuredReportingTimeStr", model.configuredReportingTimeStr);
            intent.putExtra("category", "Appointments");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            final View view = inflater.inflate(R.layout.appointments, container, false);
            context = getActivity();
            init(view);
            permissionStatus = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

            return view;
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected BasicModel createModel() {
        return appointmentModel;
    }

    @Override
    public void update(final Observable observable, final Object o) {
        try {
            if (o != null && o instanceof AppointmentData) {
                AppointmentData appointmentData = (AppointmentData) o;
                // A successful load replaces the rows, so any pending ticks and the save button
                // are cleared first.
                if (appointmentData.success) {
                    if (txtSaveHome != null)
                        txtSaveHome.setVisibility(View.GONE);
                    saveAppointment.clear();
                    if (appointmentData.finalList != null && appointmentData.finalList.size() > 0) {
                        showMain();
                        appointmentDataArrayList = appointmentData.finalList;
                        isDoctor = appointmentData.isDoctor;
                        // A new adapter is built on every load, using the isDoctor flag from the
                        // response.
                        appointmentAdaptor = new AppointmentAdaptor(context, appointmentDataArrayList, this, false, isDoctor);
                        rvAppointMain.setAdapter(appointmentAdaptor);
                        // The snackbar appears only when the response is marked as updated and the
                        // fragment is visible to the user.
                        if (appointmentData.isUpdated && getUserVisibleHint())
                            Util.showSnakBar(llAppointmentMain, context.getResources().getString(R.string.data_success_update), context);
                    } else {
                        showNoDataMsg();
                    }
                    setScore(appointmentData.healthScore);
                    scoreData = appointmentData.healthScore;
                } else {
                    // On failure an empty score object is shown together with the no-data view.
                    setScore(new UserScoreRawData());
                    showNoDataMsg();
                }
            } else if (o != null && o instanceof AppointmentPData) {
                AppointmentPData pData = (AppointmentPData) o;
                if (pData.success) {
                    // Tests are appended to the follow-ups to form one list; for example, 2
                    // follow-ups and 3 tests show 5 rows. If follwUps is null, nothing is shown
                    // even when tests exist.
                    if (pData.follwUps != null && pData.tests != null)
                        pData.follwUps.addAll(pData.tests);
                    if (pData.follwUps != null && pData.follwUps.size() > 0) {
                        showMain();
                        final AppointmentPreviousDayAdaptor adapter = new AppointmentPreviousDayAdaptor(context, pData.follwUps, this);
                        rvAppointMain.setAdapter(adapter);
                    } else
                        showNoDataMsg();
                } else
                    showNoDataMsg();
            } else if (o != null && o instanceof UploadFile) {
                UploadFile uploadFile = (UploadFile) o;
                // The picker cycle ends whether or not the upload worked. On success, the uploaded
                // row is saved alone under key "0", separate from saveAppointment.
                isPicking = false;
                if (uploadFile.success) {
                    final HashMap<String, Object> appointmentData = new HashMap<>();
                    appointmentData.put("0", uploadFile.appointmentData);
                    setAppointmentData(appointmentData);
                } else
                    Util.showOKSnakBar(getContext(), llAppointmentMain, getResources().getString(R.string.file_not_upload));
            } else if (o != null && o instanceof RetrofitError) {
                // Only a visible fragment reacts; a hidden one leaves its views and isPicking as
                // they are.
                if (getUserVisibleHint()) {
                    isPicking = false;
                    setScore(new UserScoreRawData());
                    showServerMsg();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The loader, the error view and the main list are mutually exclusive; each show method below
     * calls this first and then reveals one of them.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llAppointmentMain.setVisibility(View.GONE);
    }

    /**
     * Binds the panels and gives the list a vertical LinearLayoutManager; failures are printed and
     * leave the fields unset.
     */
    private void init(View v) {
        try {
            llAppointmentMain = (LinearLayout) v.findViewById(R.id.llAppointmentMain);
            rvAppointMain = (RecyclerView) v.findViewById(R.id.rvAppointMain);
            appLoderView = (AppLoderView) v.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) v.findViewById(R.id.appErrorView);

            final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvAppointMain.setLayoutManager(llm);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Requires context to be a HomeActivity; onResume calls this only for party role "1".
     */
    void initSaveButton() {
        txtSaveHome = ((HomeActivity) context).txtSaveHome;
        txtSaveHome.setOnClickListener(this);
        txtSaveHome.setVisibility(View.GONE);
    }

    /**
     * Flips the icon between check and un_check in both the model and the holder; any other
     * imgResource value is left unchanged. The save button is then synced: shown when entries are
     * pending, hidden when none remain.
     */
    private void selectChackMark(AppointmentData appointmentData, AppointmentAdaptor.ViewHolder holder) {
        if (appointmentData.imgResource == R.mipmap.check) {
            holder.imgAppointmentSelctedFlag.setImageResource(R.mipmap.un_check);
            appointmentData.imgResource = R.mipmap.un_check;
        } else if (appointmentData.imgResource == R.mipmap.un_check) {
            appointmentData.imgResource = R.mipmap.check;
            holder.imgAppointmentSelctedFlag.setImageResource(R.mipmap.check);
        }
        if (txtSaveHome == null)
            return;
        if (saveAppointment != null && saveAppointment.size() > 0 && txtSaveHome.getVisibility() == View.GONE) {
            txtSaveHome.setVisibility(View.VISIBLE);
            txtSaveHome.setOnClickListener(this);
        } else if (saveAppointment != null && saveAppointment.size() == 0 && txtSaveHome.getVisibility() == View.VISIBLE) {
            txtSaveHome.setVisibility(View.GONE);
        }
    }

    /**
     * For example, with parameterId "p7" only rows whose parameterId is "p7" get isProcess true,
     * and all others get false.
     */
    private void selectLoder(String parameterId) {
        try {
            for (final AppointmentData appointmentData : appointmentDataArrayList)
                appointmentData.isProcess = appointmentData.parameterId.equals(parameterId) ? true : false;
        } catch (final Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Saves go to the local database when both offline-assign flags are set, and to
     * saveAppointmentTestsData otherwise. The offline-assign flag alone is enough to skip the
     * connectivity check. Afterwards the list is rebuilt from appointmentDataArrayList with a new
     * adapter. When offline without offline assign, the error view's retry repeats the call with
     * the same map.
     */
    private void setAppointmentData(final HashMap<String, Object> data) {
        try {
            if (Util.isDeviceOnline() || Config.isOfflineAssign()) {
                if (Config.isManagerOfflineAssign() && Config.isOfflineAssign())
                    appointmentModel.saveHabitsReportedDataLocalDB(context, data);
                else
                    appointmentModel.saveAppointmentTestsData(data);
                AppointmentAdaptor adaptor = new AppointmentAdaptor(context, appointmentDataArrayList, this, true, false);
                rvAppointMain.setAdapter(adaptor);
                adaptor.notifyDataSetChanged();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAppointmentData(data);
                    }
                });
            }

        } catch (final Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Resolves a URI to a file path. On KitKat and later, media document IDs of the form "type:id"
     * are looked up in MediaStore; for example, "image:42" queries the images table for _id 42.
     * Downloads use their numeric ID under public_downloads. Drive and other content URIs are
     * copied into CyvoRio/attachments under their display name, so a file with the same name is
     * overwritten. Any other URI returns uri.getPath().
     */
    private String getPath(final Context context, final Uri uri) {

        try {
            // check here to KITKAT or new version
            final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            if (isKitKat) {
                if (uri.getAuthority().equals("com.android.providers.media.documents")) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    if ("image".equals(type))
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    else if ("video".equals(type))
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    else if ("audio".equals(type))
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};
                    return getDataColumn(context, contentUri, selection, selectionArgs);
                } else if (uri.getAuthority().equals("media")) { // MediaProvider
                    final String docId = uri.getLastPathSegment();
                    final String[] column = {MediaStore.Audio.Media.DATA};
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{docId};
                    return getDataColumn(context, uri, selection, selectionArgs);
                } else if (uri.getAuthority().equals("com.android.providers.downloads.documents")) { // DownloadsProvider
                    final String docId = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } else if (uri.getAuthority().equals("com.google.android.apps.docs.storage")) {
                    //Google Drive.
                    final Cursor returnCursor =
                            context.getContentResolver().query(uri, null, null, null, null);
                    /*
                     * Get the column indexes of the data in the Cursor,
                     *     * move to the first row in the Cursor, get the data,
                     *     * and display it.
                     * */
                    returnCursor.moveToFirst();
                    final String name = new File(returnCursor.getString(returnCursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME))).getName();

                    final FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);

                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments";
                    File tempFile = new File(filePath);
                    if (!tempFile.exists())
                        tempFile.mkdirs();

                    File outPutFile = new File(filePath, name);
                    FileOutputStream outputStream = new FileOutputStream(outPutFile);
                    FileChannel inputChannel = inputStream.getChannel();
                    FileChannel outputChannel = outputStream.getChannel();
                    inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                    inputStream.close();
                    outputStream.close();

                    return filePath + File.separator + name;
                } else if ("content".equals(uri.getScheme())) {
                    final Cursor returnCursor =
                            context.getContentResolver().query(uri, null, null, null, null);
                    /*
                     * Get the column indexes of the data in the Cursor,
                     *     * move to the first row in the Cursor, get the data,
                     *     * and display it.
                     * */
                    returnCursor.moveToFirst();
                    final String name = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                    final long size = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));


                    final FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);

                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "attachments";
                    File tempFile = new File(filePath);
                    if (!tempFile.exists())
                        tempFile.mkdirs();

                    File outPutFile = new File(filePath, name);
                    FileOutputStream outputStream = new FileOutputStream(outPutFile);
                    FileChannel inputChannel = inputStream.getChannel();
                    FileChannel outputChannel = outputStream.getChannel();
                    inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                    inputStream.close();
                    outputStream.close();

                    return filePath + File.separator + name;
                }
                return uri.getPath();
            }
            // MediaStore (and general)
            else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final String[] column = {MediaStore.Audio.Media.DATA};
                final CursorLoader loader = new CursorLoader(context, uri, column, null, null, null);
                final Cursor cursor = loader.loadInBackground();
                if (null != cursor) {
                    int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(colunm_index);
                    return imgPath;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the single _data column of the first matching row, or returns null when the cursor is
     * null or empty. The cursor is closed in finally even when the query throws, and the exception
     * then reaches the caller.
     */
    private String getDataColumn(final Context context, final Uri uri, final String selection, final String[] seletionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, seletionArgs, null);
            if (null != cursor && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }

        } finally {
            if (null != cursor) cursor.close();
        }

        return null;
    }

    /**
     * For party role "1" the score goes to HomeActivity, but only while this page is visible,
     * labelled with the "Appts" display name. For other roles it goes to the first page of
     * DoctorHomeActivity's adapter, labelled with the category field, whether or not this page is
     * visible.
     */
    private void setScore(final UserScoreRawData scoreRawData) {
        try {
            if (Config.getPartyRole().equals("1") && getUserVisibleHint()) {
                scoreRawData.scoreType = Config.getCategoryDisplayName("Appts") + " " + getString(R.string.score_colon);
                ((HomeActivity) context).setScoreData(scoreRawData);
            } else if (!Config.getPartyRole().equals("1")) {
                scoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
                ((ParameterFragments) ((DoctorHomeActivity) context).adapter.getItem(0)).setScore(scoreRawData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error-view codes used here: 1 in this method, 2 in showNoDataMsg and 3 in showServerMsg;
     * AppErrorView decides what each one looks like.
     */
    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void showMain() throws Exception {
        hideAllView();
        llAppointmentMain.setVisibility(View.VISIBLE);
    }

    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    /**
     * Uses the adapter from the last successful load, so update must have built the list before
     * any row click reaches this method.
     */
    private void swipLayout(final AppointmentAdaptor.ViewHolder holder) {
        appointmentAdaptor.swipRefresh(holder);
    }

    /**
     * Pauses 100 ms, then checks connectivity. When online, the chosen row's layout is hidden, the
     * file names are stored on the row, and a two-file or single-file upload is chosen depending
     * on whether file2 exists; the outcome returns through update as UploadFile. When offline, the
     * row stays visible and retry resends the same request. The selectedHolder field is used here,
     * not a parameter.
     */
    private void uploadFileToServer(final FileUploadRequest fileUploadRequest, final AppointmentData selectedAppointment) {
        try {
            if (fileUploadRequest == null) {
                isPicking = false;
                return;
            }
            Thread.sleep(100L);
            if (Util.isOnline()) {
                selectedHolder.llAppointReowMain.setVisibility(View.INVISIBLE);
                selectedAppointment.reportedData2 = fileUploadRequest.fileName1;
                selectedAppointment.thumbnailName = fileUploadRequest.fileName2;
                if (fileUploadRequest.file2 != null)
                    appointmentModel.fileUpload(fileUploadRequest, selectedAppointment);
                else appointmentModel.singleFileUpload(fileUploadRequest, selectedAppointment);
            } else {
                selectedHolder.llAppointReowMain.setVisibility(View.VISIBLE);
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadFileToServer(fileUploadRequest, selectedAppointment);
                    }
                });
            }

        } catch (final Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A new dialog is created for each confirmation in onClick; both answers dismiss it, and the
     * "Yes" path also calls onClick with its "No" button.
     */
    UploadConfirmation uploadConfirmation;

    /**
     * Shows the loader, then loads from the local database for offline-assign managers and from
     * the server otherwise; the result arrives in update. When offline without offline assign,
     * retry calls this method again.
     */
    private void getAppointmentListList() {
        try {
            Thread.sleep(100L);
            if (Util.isDeviceOnline() || Config.isOfflineAssign()) {
                showLoder();
                if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                    appointmentModel.getAppointmentDataFromDb();
                } else {
                    appointmentModel.getAppointmentData();
                }
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getAppointmentListList();
                    }
                });
            }


        } catch (final Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * If some activity handles the custom PICK_DATA action, the chooser is built around it and the
     * generic GET_CONTENT intent is added as an initial option; otherwise only the generic intent
     * is offered. Results use PICK_FILE_REQCODE and go through the PDF check in onActivityResult.
     */
    public void openFile() {
        final Intent genericChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        genericChooserIntent.setType("*/*");
        genericChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);

        final Intent samsungChooserIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungChooserIntent.putExtra("CONTENT_TYPE", "*/*");
        samsungChooserIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // create chooser intent
        Intent chooserIntent = null;
        if (context.getPackageManager().resolveActivity(samsungChooserIntent, 0) != null) {
            chooserIntent = Intent.createChooser(samsungChooserIntent, "Open file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{genericChooserIntent});

        } else
            chooserIntent = Intent.createChooser(genericChooserIntent, "Open file");

        try {
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQCODE);
        } catch (final ActivityNotFoundException ex) {
            Toast.makeText(context.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears isPicking so that a recreated view loads its list on the next resume.
        isPicking = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Config.getPartyRole().equals("1")) {
                if (context != null && (((HomeActivity) context).currentFragmentPos == Config.getCategoryPosition("Appts") ||
                        ((HomeActivity) context).currentFragmentPos == Config.getCategoryPosition("Appointments"))) {
                    initSaveButton();
                    if (!isPicking)
                        getAppointmentListList();
                }
            } else if (Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5") || Util.isManagerOrAssociate())
                getAppointmentListList();
            UserScoreRawData UserScore = new UserScoreRawData();
            UserScore.scoreType = "";
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            saveAppointment.clear();
        } else
            txtSaveHome = null;
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean isCallPermissionGranted() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Index 0 is the write permission and index 1 the read permission; permissionNeed and
     * onActivityResult read them by index.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Health score from the last successful load.
     */
    UserScoreRawData scoreData;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allgranted = false;
                    break;
                } else
                    allgranted = true;
            }

            if (allgranted) {
                swipLayout(selectedHolder);
                selectLoder(selectedAppointment.parameterId);
            }
        }
    }

    /**
     * Returns true only when both permissions are already granted. If the system suggests showing
     * a rationale, or this is the first request, permissions are requested. If a request was
     * recorded before and no rationale applies, a dialog offers the app settings screen instead.
     * Every non-granted path then records permissions[0] as requested and returns false.
     */
    private boolean permissionNeed() {
        try {
            if (ActivityCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[1])) {
                requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
            } else if (permissionStatus.getBoolean(permissions[0], false)) {
                Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                }, getString(R.string.permission_error));
            } else {

                //just request the permission
                requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
            }

            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
