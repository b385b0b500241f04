/*
 * Shows the user's uploaded files in a paged two-column grid, filters them by parameter and date
 * range, and lets the user attach a photo, video, PDF or office document with a description and
 * submit it. createView calls init, which wires the views, the load-more listener and
 * refreshReceiver, and then calls onResume1, which asks viewUploadModel for the first page.
 * Replies reach update as ViewUploadData, UploadResponseData or RetrofitError. update appends
 * pages, advances pageNo and shows the Submit button again. Picker and camera results come back
 * through onActivityResult, which builds fileUploadRequest for the Submit click to send. pageNo,
 * flagSearch and uploadList are shared by the fetch, update and refresh paths, so each change to
 * one of them is matched by the others.
 */
package cyvorio.helthcius.patient.viewUploads;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.ViewUploadsAdapter;
import cyvorio.helthcius.adapter.reportListDilogAdaptor;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.ListDialog;
import cyvorio.helthcius.custom.VerticalLineDecorator;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.UploadResponseData;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.model.ViewUploadModel;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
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
import java.util.Calendar;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

/**
 * Handles the clicks of every view wired in init through onClick, and receives the parameter
 * chosen in the list dialog through callBack. The model's replies reach it through
 * update(Observable, Object).
 */
public class ViewUploadFragment extends AbstractFragment implements View.OnClickListener, CallBack {

    public static final int PICK_IMAGE = 1;
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code for the app-settings screen. The private-upload screen is also started with
     * 101, so its RESULT_OK takes the same branch in onActivityResult and shows uploadProgressBar
     * until refreshReceiver hides it.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    public ImageView imgDownload;
    /**
     * The attach view whose click was held back while permissions were being requested.
     * onRequestPermissionsResult replays it once every permission is granted.
     */
    View pendingClickView;
    /**
     * currentDate is the default date and the upper bound for both date pickers. path holds the
     * absolute path of the camera's output file from captureImageFromCamera until onActivityResult
     * reads it.
     */
    private String currentDate = Config.getCurrentDate1(), path = "";
    /**
     * Tells onDateSet and createDatePicker which date is being picked: 1 for the from-date, 2 for
     * the to-date, -1 before either picker has been opened.
     */
    private int fromToFalg = -1;
    private Context context;
    /**
     * Stored in yyyy-MM-dd form by onDateSet and sent with every fetch. An empty string means the
     * date has not been chosen.
     */
    private String toDate = "", fromDate = "";
    /**
     * The next page to request. It goes back to 1 on a search, a submit or a refresh, and update
     * raises it only when a page brings items.
     */
    private int pageNo = 1;
    /**
     * Set by callBack from the chosen parameter and passed to every load-more and retry fetch. It
     * stays empty until a parameter is picked.
     */
    private String parameterId = "";
    /**
     * Null when no file is attached; Submit then sends the description alone through saveUpload.
     * Each picker result replaces it with a new request.
     */
    private FileUploadRequest fileUploadRequest;
    private EditText etViewUpload;
    /**
     * Passed to ViewUploadsAdapter when the adapter is built. Every change made to it here is
     * followed by a notify call on the adapter.
     */
    private ArrayList<ViewUploadData> uploadList = new ArrayList<>();
    private ViewUploadModel viewUploadModel = new ViewUploadModel();
    private RecyclerView rvViewUploads;
    /**
     * Set before a search or submit so that the next successful ViewUploadData clears the pending
     * file and replaces the grid instead of appending to it.
     */
    private boolean flagSearch = false;
    private ImageView imgExistingImage, imgShowImageUpload, imgPdf, imgCamera, imgDocument;
    private TextView txtVUFromDate, txtVUToDate, txtVUParameter, txtVUSubmit;
    private LinearLayout llHeaderInput, llVUFromDate, llVUToDate, llVUSearch;
    private ProgressBar progressBarBottom, uploadProgressBar;
    private ViewUploadsAdapter viewUploadsAdapter;
    private AppErrorView appErrorView;
    private ListDialog listDialog;
    private CommonData selCommonData;
    private ArrayList<CommonData> parameterList;
    private DatePickerDialog dpd;
    private Uri captured_image_uri;
    private RelativeLayout scrollViewMain, rlViewUploadParameter;
    /**
     * Private preferences that record whether the storage permission has been asked for before.
     * permissionNeed uses this to choose between asking again and opening the settings dialog.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set to true when the confirm dialog opens the app-settings screen.
     */
    private boolean sentToSettings = false;
    private ImageView imgPrivateUploadCreate;
    /**
     * Index 0 is the write permission and index 1 the read permission. permissionNeed checks both.
     */
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Guesses the MIME type from the file name's extension alone, using URLConnection's table; the
     * file's content is never read. An extension the table does not know yields null, and the
     * method returns false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Returns the same model instance that the fetch and upload methods call directly.
     */
    @Override
    protected BasicModel createModel() {
        return viewUploadModel;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is set before init because init needs it for the adapter, the layout manager,
        // the preferences and the receiver registration. onResume1 then starts the first fetch
        // each time the view is created.
        View view = inflater.inflate(R.layout.patient_view_upload_fragment, container, false);
        context = getActivity();
        init(view);
        onResume1();
        return view;
    }

    /**
     * Everything runs inside a single try, so an exception at any step is printed and skips every
     * step after it, including the listeners and the receiver registration.
     */
    private void init(View view) {
        try {
            uploadProgressBar = view.findViewById(R.id.uploadProgressBar);
            llHeaderInput = view.findViewById(R.id.llHeaderInput);
            llVUFromDate = view.findViewById(R.id.llVUFromDate);
            llVUToDate = view.findViewById(R.id.llVUToDate);
            progressBarBottom = view.findViewById(R.id.progressBarBottom);
            imgPrivateUploadCreate = view.findViewById(R.id.imgPrivateUploadCreate);
            imgCamera = view.findViewById(R.id.imgCamera);
            etViewUpload = view.findViewById(R.id.etViewUpload);
            imgExistingImage = view.findViewById(R.id.imgExistingImage);
            imgShowImageUpload = view.findViewById(R.id.imgShowImageUpload);
            imgPdf = view.findViewById(R.id.imgPdf);
            txtVUFromDate = view.findViewById(R.id.txtVUFromDate);
            txtVUToDate = view.findViewById(R.id.txtVUToDate);
            rvViewUploads = view.findViewById(R.id.rvViewUploads);
            scrollViewMain = view.findViewById(R.id.llVUMain);
            rlViewUploadParameter = view.findViewById(R.id.rlViewUploadParameter);
            llVUSearch = view.findViewById(R.id.llVUSearch);
            txtVUParameter = view.findViewById(R.id.txtVUParameter);
            txtVUSubmit = view.findViewById(R.id.txtVUSubmit);
            imgDocument = view.findViewById(R.id.imgDocument);
            imgDownload = view.findViewById(R.id.imgDownload);
            appErrorView = view.findViewById(R.id.appErrorView);
            rvViewUploads.setNestedScrollingEnabled(true);
            imgCamera.setOnClickListener(this);
            imgPdf.setOnClickListener(this);
            imgExistingImage.setOnClickListener(this);
            llVUFromDate.setOnClickListener(this);
            llVUToDate.setOnClickListener(this);
            rlViewUploadParameter.setOnClickListener(this);
            llVUSearch.setOnClickListener(this);
            txtVUSubmit.setOnClickListener(this);
            imgDocument.setOnClickListener(this);
            imgDownload.setOnClickListener(this);
            imgPrivateUploadCreate.setOnClickListener(this);
            // Two-column grid. The divider decorator receives the same span count, 2, as the
            // GridLayoutManager.
            viewUploadsAdapter = new ViewUploadsAdapter(context, uploadList);
            rvViewUploads.setHasFixedSize(true);
            rvViewUploads.setDrawingCacheEnabled(true);
            rvViewUploads.setLayoutManager(new GridLayoutManager(context, 2));
            rvViewUploads.addItemDecoration(new VerticalLineDecorator(2));
            rvViewUploads.setAdapter(viewUploadsAdapter);
            // Holds the "asked before" flag that permissionNeed reads and writes.
            permissionStatus = context.getSharedPreferences("permissionStatus", context.MODE_PRIVATE);
            // The private-upload button is shown only for party role "1" and hidden for every
            // other role.
            if (!"1".equals(Config.getPartyRole())) {
                imgPrivateUploadCreate.setVisibility(View.GONE);
            } else {
                imgPrivateUploadCreate.setVisibility(View.VISIBLE);
            }
            // The adapter asks for the next page, and the fetch is posted to the RecyclerView so
            // that the "load" row is inserted on a later pass of the message loop, not inside the
            // adapter callback that asked for it.
            viewUploadsAdapter.setLoadMoreListener(new ViewUploadsAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    rvViewUploads.post(new Runnable() {
                        @Override
                        public void run() {
                            getViewUploadData(parameterId);
                        }
                    });
                }
            });
            // Registered on the activity context in init and unregistered in onDestroy. If init
            // failed before this line, the unregister throws and the exception is caught.
            // A private upload made from imgPrivateUploadCreate reports as CreatePostService's
            // "privateUploadFeed".
            IntentFilter refreshFilter = new IntentFilter("refreshDoctorSide");
            refreshFilter.addAction("privateUploadFeed");
            context.registerReceiver(refreshReceiver, refreshFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by reportListDilogAdaptor with the chosen CommonData. It stores the id and shows the
     * name but does not fetch; the filter is applied on the next Search tap. listDialog is set
     * only by the rlViewUploadParameter click, so a null here is caught and nothing is selected.
     */
    @Override
    public void callBack(int position, Object data) {
        try {
            listDialog.dismiss();
            selCommonData = (CommonData) data;
            parameterId = selCommonData.parameterId;
            txtVUParameter.setText(selCommonData.parameterName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both permissions are already granted. Every other path starts a
     * permission request or a settings dialog and returns false, so callers keep the click in
     * pendingClickView. The checks run in order: a rationale first, then the "asked before" flag,
     * then a first-time request.
     */
    private boolean permissionNeed() {
        try {
            if (ActivityCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[1])) {
                // This branch asks through the fragment, like the branch at the bottom, so the
                // result reaches onRequestPermissionsResult here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                }
            } else if (permissionStatus.getBoolean(permissions[0], false)) {
                // The flag is set but no rationale is offered, so asking again would not show the
                // system prompt. The confirm dialog's OK opens the app-details settings screen
                // with REQUEST_PERMISSION_SETTING instead.
                Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a "package:" URI from this app's own package name, so the
                        // settings screen opens on this app.
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                }, getString(R.string.permission_error));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
            }
            // Any path that is not granted marks the request as made. Example: on the first call
            // the flag is false, so requestPermissions runs and the flag becomes true. If the user
            // then refuses with no rationale left, the next call reaches the settings-dialog
            // branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a loading indicator: a "load" row at the end of the grid for later pages, or a full
     * progress dialog for page 1 and role "1" only. It then shows a retry snackbar when offline,
     * asks the model for the page, or, in offline-assign mode, loads the local set for page 1 and
     * ends paging. The reply arrives later in update.
     */
    private void getViewUploadData(String parameterId) {
        try {
            if (pageNo > 1) {
                // A retry keeps the placeholder that is already at the end.
                if (uploadList.isEmpty() || !"load".equals(uploadList.get(uploadList.size() - 1).type)) {
                    ViewUploadData viewUploadData = new ViewUploadData();
                    viewUploadData.type = "load";
                    uploadList.add(viewUploadData);
                    viewUploadsAdapter.notifyItemInserted(uploadList.size() - 1);
                }
                progressBarBottom.setVisibility(View.VISIBLE);
            } else {
                if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                    Util.showProDialog(context);
                }
            }
            // Offline, and not in manager offline-assign mode. pageNo is unchanged, so Retry asks
            // for the same page again with the same parameterId.
            if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
                Util.dimissProDialog();
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(scrollViewMain, context, getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        getViewUploadData(parameterId);
                    }
                });
            } else {
                // Online, or in manager offline-assign mode. The request carries the current page,
                // the parameter and both dates, which may be empty.
                if (!Config.isOfflineAssign()) {
                    viewUploadModel.getViewUploadData(pageNo, parameterId, fromDate, toDate);
                } else {
                    Util.dimissProDialog();
                    if (pageNo == 1) {
                        viewUploadModel.getViewUploadInOfflineMode(context);
                    } else {
                        // Removes the "load" row added above and stops paging, because offline
                        // mode has no later pages. Example: ten items plus the row make eleven;
                        // the row at index 10 is removed and notifyItemRemoved(10) is sent.
                        uploadList.remove(uploadList.size() - 1);
                        viewUploadsAdapter.notifyItemRemoved(uploadList.size());
                        progressBarBottom.setVisibility(View.GONE);
                        viewUploadsAdapter.setMoreDataAvailable(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds dpd, opening on minDate, or on today when minDate is null. The bounds depend on
     * fromToFalg. The from-picker is capped at a chosen toDate. The to-picker has fromDate as its
     * minimum and today as its maximum. Otherwise only the cap at today applies. showDatePicker
     * must follow, because it shows whatever dpd holds.
     */
    private void createDatePicker(String minDate) {
        try {
            String maxDate;
            if (minDate == null) {
                minDate = Util.getCurrentDate();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(Util.getDateObjectFromString(minDate));
            dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, so 1 is added. Example: day 5 and month
                    // index 2 become "05" and "03". The label shows dd/MM/yyyy, while fromDate and
                    // toDate keep yyyy-MM-dd for the request and the picker bounds.
                    monthOfYear = monthOfYear + 1;
                    String month = String.valueOf(monthOfYear);
                    String date = String.valueOf(dayOfMonth);
                    if (dayOfMonth < 10) {
                        date = "0" + String.valueOf(dayOfMonth);
                    }
                    if (monthOfYear < 10) {
                        month = "0" + String.valueOf(monthOfYear);
                    }
                    // fromToFalg is set by the click that opened this picker, so the chosen date
                    // goes to the matching label and field.
                    if (fromToFalg == 1) {
                        txtVUFromDate.setText(date + "/" + month + "/" + year);
                        fromDate = year + "-" + month + "-" + date;
                    } else if (fromToFalg == 2) {
                        txtVUToDate.setText(date + "/" + month + "/" + year);
                        toDate = year + "-" + month + "-" + date;
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dpd.vibrate(true);
            if (fromToFalg == 1 && !TextUtils.isEmpty(toDate)) {
                //setting max date to selected date.
                maxDate = toDate;
                dpd.setMaxDate(Util.getMaxTime(0, maxDate));
            } else if (fromToFalg == 2 && !TextUtils.isEmpty(fromDate)) {
                //setting min date to selected date.
                minDate = fromDate;
                dpd.setMinDate(Util.getMinTime(0, minDate));
                maxDate = currentDate;
                dpd.setMaxDate(Util.getMaxTime(0, maxDate));
            } else {
                // Neither bound date has been chosen, so the only limit is that no future date can
                // be picked.
                maxDate = currentDate;
                dpd.setMaxDate(Util.getMaxTime(0, maxDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the activity's framework FragmentManager to show the dialog. dpd must first be built by
     * createDatePicker.
     */
    private void showDatePicker() {
        dpd.show(((Activity) context).getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Every view wired in init reports here. The whole switch sits inside one try, so an exception
     * in any branch is printed and the click does nothing more.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.llBackHeader:
                    onBackPressed();
                    break;

                // For role "1" this opens the member home and finishes this activity. NEW_TASK
                // with CLEAR_TOP keeps a single home instance. Other roles do nothing.
                case R.id.imgToolbarNameLeft:
                    if (Config.getPartyRole().equals("1")) {
                        Intent mainScreenIntent = new Intent(context, MemberHomeActivity.class);
                        mainScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainScreenIntent);
                        ((Activity) context).finish();
                    }
                    break;

                case R.id.imgExistingImage:
                    // The attach buttons act only while Submit is visible. fileUpload and
                    // saveUpload hide Submit until update shows it again, so no new file can be
                    // attached while a request is in flight.
                    if (txtVUSubmit.getVisibility() == View.VISIBLE) {
                        if (permissionNeed()) {
                            existingImage();
                        } else {
                            // Permission is not yet granted, so the view is kept for
                            // onRequestPermissionsResult to replay.
                            pendingClickView = v;
                        }
                    }
                    break;

                case R.id.imgPdf:
                    if (txtVUSubmit.getVisibility() == View.VISIBLE) {
                        if (permissionNeed()) {
                            existingPdf();
                        } else {
                            pendingClickView = v;
                        }
                    }
                    break;

                case R.id.imgCamera:
                    if (txtVUSubmit.getVisibility() == View.VISIBLE) {
                        if (permissionNeed()) {
                            captureImageFromCamera();
                        } else {
                            pendingClickView = v;
                        }
                    }
                    break;

                // The picker opens on the stored from-date, or on today if none has been chosen.
                case R.id.llVUFromDate:
                    fromToFalg = 1;
                    createDatePicker(TextUtils.isEmpty(fromDate) ? currentDate : fromDate);
                    showDatePicker();
                    break;

                case R.id.llVUToDate:
                    fromToFalg = 2;
                    createDatePicker(TextUtils.isEmpty(toDate) ? currentDate : toDate);
                    showDatePicker();
                    break;

                // parameterList stays null until a successful response carries a non-empty list,
                // so before that the tap does nothing.
                case R.id.rlViewUploadParameter:
                    if (parameterList != null) {
                        listDialog = new ListDialog(context);
                        listDialog.rvDocTypeList.setAdapter(new reportListDilogAdaptor(context, parameterList, this));
                        listDialog.show();
                    }
                    break;

                // The date range must be complete or absent. If only one date is chosen, the
                // matching message is shown and nothing is fetched. Example: fromDate set and
                // toDate empty passes the first check and fails the second. A valid search goes
                // back to page 1 and sets flagSearch so that update replaces the grid.
                case R.id.llVUSearch:
                    if (!TextUtils.isEmpty(fromDate) || !TextUtils.isEmpty(toDate)) {
                        if (TextUtils.isEmpty(fromDate)) {
                            Util.showOKSnakBar(context, scrollViewMain, getResources().getString(R.string.please_select_from_date));
                            return;
                        }
                        if (TextUtils.isEmpty(toDate)) {
                            Util.showOKSnakBar(context, scrollViewMain, getResources().getString(R.string.please_select_to_date));
                            return;
                        }
                    }
                    flagSearch = true;
                    pageNo = 1;
                    getViewUploadData(parameterId);
                    break;

                // With a file attached, file1 must exist, be at most 10 × 1048576 = 10485760
                // bytes, and its path must not end in ".apk". A null file1 also gets the size
                // message. Without a file, a description that is not blank is saved on its own.
                case R.id.txtVUSubmit:
                    String description = etViewUpload.getText().toString();
                    if (fileUploadRequest != null) {
                        flagSearch = true;
                        pageNo = 1;
                        if (fileUploadRequest.file1 != null && fileUploadRequest.file1.length() <= 10 * 1048576) {
                            if (!String.valueOf(fileUploadRequest.file1).endsWith(".apk")) {
                                fileUpload(description);
                            } else {
                                Util.showOKSnakBarTheemm(scrollViewMain, context, "Please upload Docx file.");
                            }
                        } else {
                            Util.showOKSnakBarTheemm(scrollViewMain, context, getString(R.string.file_size_10_mb));
                        }
                    } else if (!TextUtils.isEmpty(description.trim())) {
                        flagSearch = true;
                        pageNo = 1;
                        saveUpload(description);
                    } else {
                        Util.showOKSnakBarTheemm(scrollViewMain, context, getString(R.string.file_description_must_submitted));
                    }
                    break;

                case R.id.imgDocument:
                    if (txtVUSubmit.getVisibility() == View.VISIBLE) {
                        if (permissionNeed()) {
                            createDocumentFile();
                        } else {
                            pendingClickView = v;
                        }
                    }
                    break;

                // Each non-empty name from the adapter's download list is queued against the image
                // base URL. onBackPressed then turns the adapter's download mode off, which hides
                // imgDownload, instead of leaving the screen.
                case R.id.imgDownload:
                    for (String fileName : viewUploadsAdapter.getDownloadList()) {
                        if (!TextUtils.isEmpty(fileName)) {
                            download(Config.getImageUrl() + fileName, fileName);
                        }
                    }
                    onBackPressed();
                    Toast.makeText(context, getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
                    break;

                // Starts the post screen in private-upload mode. Its request code, 101, equals
                // REQUEST_PERMISSION_SETTING.
                case R.id.imgPrivateUploadCreate:
                    Intent NFIntent = new Intent(context, NewsFeedCreateActivity.class);
                    NFIntent.putExtra("byPrivateUpload", true);
                    startActivityForResult(NFIntent, 101);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pdf and office documents
    public void createDocumentFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] allowedTypes =
                    new String[]{
                            "application/pdf", //pdf
                            "application/msword", //doc
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", //docx
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.template", //dotx
                            "application/vnd.ms-word.document.macroEnabled.12", //docm
                            "application/vnd.ms-excel", //xls
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", //xlsx
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.template", //xltx
                            "application/vnd.ms-excel.sheet.macroEnabled.12", //xlsm
                            "application/vnd.ms-powerpoint", //ppt
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation", //pptx
                    };
            intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedTypes);
            startActivityForResult(Intent.createChooser(intent, "select pdf"), Constants.PICK_Existing_PDF_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target file is created first and its path stored, because the camera writes to
     * EXTRA_OUTPUT and onActivityResult reads the image back from path. The URI comes from the
     * app's FileProvider authority.
     */
    public void captureImageFromCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                File photoFile = null;
                Uri photoUri = null;
                try {
                    photoFile = createImageFileWith();
                    path = photoFile.getAbsolutePath();
                    photoUri = FileProvider.getUriForFile(context, getString(R.string.file_provider_authority), photoFile);
                    captured_image_uri = photoUri;
                } catch (IOException ex) {
                    // The target file could not be created, so the error is logged and the camera
                    // is not started.
                    Log.e("TakePicture", ex.getMessage());
                    return;
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // On API 21 and below, the output URI is also put in ClipData with a write grant,
                // so that the camera app may write to it.
                if (Build.VERSION.SDK_INT <= 21) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoUri));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(takePictureIntent, Constants.PICK_FILE_FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new file in the public Pictures/pics folder. createTempFile adds generated
     * characters between the "JPEG_<millis>" prefix and ".jpg", so two calls in the same
     * millisecond still get different files. Used both as the camera target and as the destination
     * of the copy in createFile.
     */
    public File createImageFileWith() throws IOException {
        String timeStamp = "JPEG_" + System.currentTimeMillis();
        File parentFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "pics");
        // If the folder cannot be created, createTempFile throws IOException, which the callers
        // handle.
        parentFile.mkdirs();
        File image = File.createTempFile(timeStamp,".jpg",parentFile);
        return image;
    }

    /**
     * Queues one download with the system DownloadManager into a subfolder of the public Downloads
     * folder, named by fileName. A notification appears on completion, and the file is
     * media-scanned. Each call catches its own failure, so the loop in onClick goes on to the
     * remaining files.
     */
    private void download(String url, String fileName) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CareVault/" + fileName);
            DownloadManager dm = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the home activity by role: "1" goes to the member home, a doctor or associate to the
     * dashboard, "5" to the patient list. For any other role i stays null, the exception is
     * caught, and nothing starts.
     */
    public void gotoHome() {
        Intent i = null;
        try {
            if (Config.getPartyRole().equals("1")) {
                i = new Intent(context, MemberHomeActivity.class);
            } else if (Util.isDoctorOrAssociate()) {
                i = new Intent(context, DoctorDashboard.class);
            } else if (Config.getPartyRole().equals("5")) {
                i = new Intent(context, PatientList.class);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //delete dir and file.
    private void deleteDir(File dir) {
        try {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                for (File child : children) {
                    deleteDir(child);
                }
            }
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the analytics instance from the application, cast to Cyvorio, sets a one-second
     * dispatch period and sends one screen view under the given name. onResume1 passes the role
     * name followed by this screen's title.
     */
    public void googleNotify(Application application, String str) {
        try {
            GoogleAnalytics analytics = ((Cyvorio) application).getDefaultAnalyst();
            analytics.setLocalDispatchPeriod(1);
            Tracker tracker = Util.getGoogleAnalyticsTracker(analytics);
            tracker.enableAutoActivityTracking(false); //enable or disable the auto activity tracking.
            tracker.setScreenName(str); //screen name.
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both the error view and the grid, so each caller then shows exactly one of them.
     */
    private void hideAllView() throws Exception {
        appErrorView.setVisibility(View.GONE);
        rvViewUploads.setVisibility(View.GONE);
    }

    /**
     * The first switch handles only the return from the settings screen or the private-upload
     * screen. The picker and camera results are handled after it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION_SETTING:
                // Shows the upload progress bar. refreshReceiver hides it when a refresh broadcast
                // arrives.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
        // A picked or captured file becomes the upload that Submit sends: a picture goes with a
        // smaller copy, a video with its thumbnail, a PDF or document alone.
        try {
            if (resultCode == Activity.RESULT_OK) {
                // The camera wrote to the file created in captureImageFromCamera, so the stored
                // path is used, not the returned intent.
                if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
                    createFile(path);
                    showPickedImage(path);
                } else if (requestCode == Constants.PICK_FILE_REQCODE && data != null) {
                    // getPath turns the content URI into a local path. For generic providers it
                    // first copies the content into the app's attachments folder. A video gets a
                    // MINI_KIND thumbnail as its second file; any other pick is treated as a
                    // picture.
                    String filePath = getPath(context, data.getData());
                    if (isVideoFile(filePath)) {
                        createVideoFile(ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND), filePath);
                    } else {
                        createFile(filePath);
                        showPickedImage(filePath);
                    }
                } else if (requestCode == Constants.PICK_Existing_PDF_REQCODE && data != null) {
                    // Both PDFs and office documents arrive with this request code.
                    createPDFFile(getPath(context, data.getData()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview uses the EXIF-rotated bitmap. If decoding fails, createRotateBitmap returns null
     * and the ImageView is given null.
     */
    private void showPickedImage(String filePath) {
        imgShowImageUpload.setImageBitmap(createRotateBitmap(filePath));
        imgShowImageUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the grid after hiding the error view. Called after each page that brings items.
     */
    private void showMainView() {
        try {
            hideAllView();
            rvViewUploads.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the grid with the "no uploads" message. Called for an empty first page and for a
     * failed response.
     */
    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.setErrorMessage(context.getString(R.string.no_uploads));
        appErrorView.showErrorView(-1);
    }

    /**
     * allgranted ends true only if every result is granted. An empty result array leaves it false,
     * so nothing is replayed. Example: [GRANTED, DENIED] sets it true, then false, and stops.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            try {
                boolean allgranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                        break;
                    }
                }
                if (allgranted) {
                    if (pendingClickView != null) {
                        // The replayed click runs through onClick again, where permissionNeed now
                        // returns true and the picker or camera opens.
                        onClick(pendingClickView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every notification dismisses the progress dialog and hides the bottom bar first. A
     * successful ViewUploadData may replace the parameter list, clears the grid after a search,
     * drops the trailing "load" row on later pages and appends the page. A failed one shows the
     * no-data view with its message. An UploadResponseData is acted on here only when it failed.
     */
    @Override
    public void update(Observable observable, Object o) {
        Util.dimissProDialog();
        ViewUploadData viewUploadData = null;
        progressBarBottom.setVisibility(View.GONE);
        try {
            if (o instanceof ViewUploadData) {
                viewUploadData = (ViewUploadData) o;
                // Any list reply shows Submit again, which also ends the wait started by
                // fileUpload or saveUpload.
                txtVUSubmit.setVisibility(View.VISIBLE);
                if (viewUploadData != null && viewUploadData.success) {
                    if (!TextUtils.isEmpty(viewUploadData.message)) {
                        Util.showOKSnakBar(context, scrollViewMain, viewUploadData.message);
                    }
                    // A successful response to a submit or search clears the pending file and the
                    // typed description.
                    if (flagSearch) {
                        fileUploadRequest = null;
                        etViewUpload.getText().clear();
                    }
                    // The parameter list is replaced only by a non-empty list, so a page without
                    // parameters keeps the earlier choices.
                    if (viewUploadData.parameterList != null && viewUploadData.parameterList.size() > 0) {
                        parameterList = new ArrayList<>();
                        parameterList.addAll(viewUploadData.parameterList);
                    }
                    // After a search or submit the grid is emptied, the preview hidden and paging
                    // enabled again. pageNo was reset to 1 before the request, so the removal
                    // below is skipped.
                    if (flagSearch) {
                        flagSearch = false;
                        imgShowImageUpload.setVisibility(View.GONE);
                        uploadList.clear();
                        viewUploadsAdapter.notifyDataChanged();
                        viewUploadsAdapter.setMoreDataAvailable(true);
                    }
                    try {
                        // On later pages the last item is the "load" row that getViewUploadData
                        // added. If the list is empty, the exception is caught here so that the
                        // new page is still appended.
                        if (pageNo > 1) {
                            uploadList.remove(uploadList.size() - 1);
                            viewUploadsAdapter.notifyDataChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: the list holds ten items plus the "load" row, and page 2 brings
                    // ten. The row is removed, leaving ten; twenty remain after the append, and
                    // pageNo becomes 3.
                    if (viewUploadData != null && viewUploadData.uploadList != null && viewUploadData.uploadList.size() > 0) {
                        ++pageNo;
                        uploadList.addAll(viewUploadData.uploadList);
                        viewUploadsAdapter.notifyDataChanged();
                        showMainView();
                    } else {
                        // An empty page shows the no-data view only when it is the first page. Any
                        // empty page stops the adapter from asking for more.
                        if (pageNo == 1) {
                            showNoDataMsg();
                        }
                        viewUploadsAdapter.setMoreDataAvailable(false);
                    }
                    return;
                } else {
                    showNoDataMsg();
                    Util.showOKSnakBar(context, scrollViewMain, viewUploadData.message);
                    return;
                }
            } else if (o != null && o instanceof UploadResponseData) {
                if (!((UploadResponseData) o).success) {
                    txtVUSubmit.setVisibility(View.VISIBLE);
                    Util.showOKSnakBar(context, scrollViewMain, getResources().getString(R.string.file_not_upload));
                    return;
                }
            } else if (o != null && o instanceof RetrofitError) {
                txtVUSubmit.setVisibility(View.VISIBLE);
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(scrollViewMain, context, getString(R.string.server_not_resp));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        getViewUploadData(parameterId);
                    }
                });
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request with a second file, either a picture with its compressed copy or a video with its
     * thumbnail, goes through fileUpload; a PDF or document goes through singleFileUpload. Submit
     * stays hidden until update reports back. When offline, Retry reloads the list and does not
     * resend the file.
     */
    private void fileUpload(String description) {
        try {
            if (Util.isDeviceOnline()) {
                txtVUSubmit.setVisibility(View.INVISIBLE);
                if (fileUploadRequest.file2 != null) {
                    viewUploadModel.fileUpload(fileUploadRequest, description);
                } else {
                    viewUploadModel.singleFileUpload(fileUploadRequest, description);
                }
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(scrollViewMain, context, getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        getViewUploadData(parameterId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a description with no file. When offline, Retry calls this method again with the same
     * description.
     */
    private void saveUpload(String description) {
        try {
            if (Util.isDeviceOnline()) {
                txtVUSubmit.setVisibility(View.INVISIBLE);
                viewUploadModel.saveUpload(null, description);
            } else {
                final Snackbar snackbar = Util.showRetrySnakBarWithTheam(scrollViewMain, context, getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        saveUpload(description);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers images and videos. The PICK_FILE_REQCODE result is split by isVideoFile in
     * onActivityResult.
     */
    private void existingImage() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(Intent.createChooser(intent, "select All"), Constants.PICK_FILE_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers PDFs only, under the same request code as the office-document picker.
     */
    private void existingPdf() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
            startActivityForResult(Intent.createChooser(intent, "select All"), Constants.PICK_Existing_PDF_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from createView, not from the lifecycle's onResume. The fetch passes an empty
     * parameter id, and the permission check may prompt as soon as the screen opens. The analytics
     * screen view is sent only when a context is set.
     */
    public void onResume1() {
        getViewUploadData("");
        permissionNeed();
        if (context != null)
            googleNotify(((Activity) context).getApplication(), Config.getPartyRoleName() + getString(R.string.view_upload_screen));
    }

    /**
     * Saves the thumbnail as a JPEG through Util.saveBitmap. file1 is the video and file2 the
     * thumbnail. The upload names take currentTimeMillis and each file's own extension, so two
     * names made in the same millisecond still differ, e.g. "T.mp4" and "T.jpg".
     */
    private void createVideoFile(Bitmap videoThumbnail, String filePath) {
        try {
            File outputFile = Util.saveBitmap(videoThumbnail, System.currentTimeMillis() + ".jpg");
            fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            fileUploadRequest.file2 = outputFile;
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only file1 is set, so fileUpload takes the single-file path.
     */
    private void createPDFFile(String filePath) {
        try {
            fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(filePath);
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The original stays as file1. A byte copy is written to a new file in Pictures/pics and
     * compressed by Util.getCompressFile into file2, so the original is not altered. The names
     * become "<millis>.<ext>" and "<millis>_thumb.<ext>".
     */
    private void createFile(String filePath) {
        try {
            fileUploadRequest = new FileUploadRequest();
            File compressedFile = createImageFileWith();

            fileUploadRequest.file1 = Util.convertFile(filePath);
            Util.copy(fileUploadRequest.file1, compressedFile);
            fileUploadRequest.file2 = Util.getCompressFile(context, compressedFile);
            fileUploadRequest.file1.length();
            fileUploadRequest.file2.length();
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            // The copy has the picture's extension, so a name from the same millisecond would
            // replace the picture on the server; it is marked as the thumbnail.
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "_thumb." + Util.getFileExtension(fileUploadRequest.file2.getPath());
            System.out.println("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RGB_565 stores 2 bytes per pixel, where ARGB_8888 stores 4, which halves the preview's
     * memory. Example: a 4000×3000 picture takes 24,000,000 bytes. inJustDecodeBounds is false, so
     * the pixels are decoded.
     */
    private static BitmapFactory.Options provideCompressionBitmapFactoryOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * Reads the EXIF orientation and rotates by 90, 180 or 270 degrees. Any other value, normal or
     * flipped, is left unrotated. The whole image is decoded and a filtered, rotated copy is made.
     * Any exception returns null.
     */
    private Bitmap createRotateBitmap(String imagePath) {
        Bitmap rotatedBitmap = null;
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
                default:
                    break;
            }
            FileInputStream fis = new FileInputStream(imagePath);
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, provideCompressionBitmapFactoryOptions());
                // For 90 and 270 degrees the copy's width and height are swapped relative to the
                // decoded bitmap.
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    private String getPath(final Context context, final Uri uri) {

        // From API 19 the branch is chosen by the URI's authority. A row in the media or downloads
        // providers is looked up through its _data column. Content from other providers is copied
        // into the attachments folder and that copy's path is returned. Any exception returns
        // null.
        try {
            final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            // DocumentProvider
            if (isKitKat) {


                if (uri.getAuthority().equals("com.android.providers.media.documents")) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // The document id has the form "type:id". Example: "image:42" gives type
                    // "image" and selection _id=? with "42" on the Images table.
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    String selection = "_id=?";
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    String[] selectionArgs = new String[]{
                            split[1]
                    };

                    return getDataColumn(context, contentUri, selection, selectionArgs);
                } else if (uri.getAuthority().equals("media")) {
                    final String docId = uri.getLastPathSegment();
                    final String selection = MediaStore.Images.Media._ID;
                    final String[] selectionArgs = {MediaStore.Images.ImageColumns.DATA};
                    return getDataColumn(context, uri, selection + "=?", new String[]{docId});
                } else if (uri.getAuthority().equals("com.android.providers.downloads.documents")) {
                    // The document id is parsed as a long and appended to the public downloads
                    // URI. An id that is not numeric throws, the exception is caught, and null is
                    // returned.
                    final String id = DocumentsContract.getDocumentId(uri);
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } else if (uri.getAuthority().equals("com.google.android.apps.docs.storage")) {
                    Cursor returnCursor =
                            context.getContentResolver().query(uri, null, null, null, null);
                    // Read the display name and copy the content to a local file.
                    String name;
                    try {
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        returnCursor.moveToFirst();
                        name = (returnCursor.getString(nameIndex));
                    } finally {
                        returnCursor.close();
                    }
                    // This provider gives no file path, so the content is copied into the
                    // attachments folder under its display name. The stream must be file-backed
                    // for the FileInputStream cast to hold; otherwise the exception is caught and
                    // null is returned.
                    String folderDir = Environment.getExternalStorageDirectory() + File.separator + "CareVault" + File.separator + "attachments";
                    File tempdir = new File(folderDir);
                    if (!tempdir.exists())
                        tempdir.mkdirs();
                    // attachmentFile keeps the display name inside tempdir.
                    File attachment = attachmentFile(tempdir, name);
                    FileInputStream inputStream =
                            (FileInputStream) context.getContentResolver().openInputStream(uri);
                    FileOutputStream fos = new FileOutputStream(attachment);
                    FileChannel src = inputStream.getChannel();
                    FileChannel dest = fos.getChannel();
                    long size = src.size();
                    long transferredFile = src.transferTo(0, size, dest);
                    inputStream.close();
                    fos.close();
                    return attachment.getPath();
                }

                // Other content providers: copy the content to a local file
                else if ("content".equals(uri.getScheme())) {
                    Cursor returnCursor =
                            context.getContentResolver().query(uri, null, null, null, null);
                    // Read the display name and size, then copy the content to a local file.
                    String name;
                    long size;
                    try {
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        name = (returnCursor.getString(nameIndex));
                        size = (returnCursor.getLong(sizeIndex));
                    } finally {
                        returnCursor.close();
                    }

                    String folderDir = Environment.getExternalStorageDirectory() + File.separator + "CareVault" + File.separator + "attachments";
                    File tempdir = new File(folderDir);
                    if (!tempdir.exists())
                        tempdir.mkdirs();
                    File attachment = attachmentFile(tempdir, name);

                    InputStream rawStream = context.getContentResolver().openInputStream(uri);
                    try {
                        // Channel copying needs a FileInputStream. The raw stream is still closed
                        // through rawStream in the outer finally.
                        FileInputStream inputStream = (FileInputStream) rawStream;

                        FileOutputStream fos = new FileOutputStream(attachment);
                        try {
                            FileChannel src = inputStream.getChannel();
                            FileChannel dest = fos.getChannel();
                            long position = 0;
                            long copied = src.transferTo(position, src.size(), dest);
                        } finally {
                            fos.close();
                        }
                    } finally {
                        rawStream.close();
                    }
                    return attachment.getPath();
                }
                // URIs that are not content URIs, such as file URIs, return their path component
                // unchanged.
                return uri.getPath();
            }

            // MediaStore (and general)
            else if (Build.VERSION.SDK_INT <= 18 && Build.VERSION.SDK_INT >= 11) {

                String[] proj = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
                Cursor cursor = loader.loadInBackground();

                if (cursor != null) {
                    int column_index =
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                } else
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The directory part of the name is dropped, and the canonical path must still lie under dir
     * plus a separator. Example: "../../x.pdf" becomes "x.pdf" and passes. ".." stays "..",
     * resolves to the parent folder and throws IOException.
     */
    private static File attachmentFile(File dir, String name) throws IOException {
        File file = new File(dir, new File(name).getName());
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Queries only the _data column and reads the first row. No row returns null. The cursor
        // is closed in finally, and a query exception goes up to getPath's catch.
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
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
     * Reverses three slash-separated parts, so dd/MM/yyyy becomes yyyy/MM/dd. Fewer than three
     * parts throws an index exception, which is caught, and null is returned.
     */
    private String getDateYYmmDD(String d) {
        try {
            String parts[] = d.split("/");
            return parts[2] + "/" + parts[1] + "/" + parts[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            context.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back works in two stages. If the adapter is in download mode, that mode is turned off and
     * imgDownload hidden. Otherwise back goes to the activity.
     */
    public void onBackPressed() {
        if (viewUploadsAdapter.isDownloadIconVisible()) {
            viewUploadsAdapter.setDownloadIconVisible(false);
            imgDownload.setVisibility(View.GONE);
        } else {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * On either action the grid is emptied, paging restarts at page 1 and the list is fetched with
     * no parameter while fromDate and toDate still apply. flagSearch is not set, so update appends
     * to the now-empty list. The upload progress bar is hidden as well.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            uploadList.clear();
            viewUploadsAdapter.notifyDataChanged();
            pageNo = 1;
            getViewUploadData("");
            uploadProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Reads the "success" extra. On true it shows a toast and broadcasts "refreshDoctorSide",
     * which refreshReceiver picks up while a fragment is registered. On false it shows the "error"
     * extra in an alert.
     */
    public static class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getBooleanExtra("success", false)) {
                    Util.showToast(context, context.getString(R.string.post_success));
                    context.sendBroadcast(new Intent("refreshDoctorSide"));
                } else {
                    Util.showAlertDialog(context, null, intent.getStringExtra("error"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only passes the hint to the superclass; this fragment adds no visibility handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
