/*
 * Loads stress habit data through StressModel, shows it in a list, and sends edited parameters
 * back, either in a batch or one at a time with a photo or video attached. onResume calls
 * getStressData, and the model's answer comes back through update, which clears pending state,
 * refills habitSubCategoryData and passes the score to the host activity. Edits pile up in
 * saveHabitsMap through addParameterForSave and are sent on a save-button click or in onStop. An
 * attachment save stores its parameter in singleMapSubmit, checks storage permissions and opens a
 * chooser dialog. isFileUpload stays true while the camera or picker is open, so onResume and
 * onStop skip their reload and auto-save; onActivityResult then builds a FileUploadRequest and
 * fileUploadHabit uploads it for that parameter.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HabitStressCatAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.HabitStressData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.StressModel;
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

public class StressFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Returned by createModel; every load, save and upload request goes through it, and its
     * results arrive in update.
     */
    private StressModel stressModel = new StressModel();
    private LinearLayout llExerciseMain;
    private RecyclerView rvExerciseMain;
    private HabitStressCatAdaptor stressAdaptor;
    private HabitStressData stressData;
    private ImageView txtSaveHome;
    /**
     * Pending edits keyed by parameterId; a later edit of the same parameter replaces the earlier
     * entry. Cleared on every update callback.
     */
    private HashMap<String,Object> saveHabitsMap=new HashMap<>();

    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private Context context;


    /**
     * Request codes for the runtime permission request and for the app-settings screen opened from
     * the confirm dialog.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Private preferences that record, keyed by permission name, that the write permission has
     * already been asked for once.
     */
    private SharedPreferences permissionStatus;

    /**
     * permissionNeed checks index 0 (write) and index 1 (read); both must be granted.
     */
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private boolean sentToSettings = true;
    /**
     * True from the moment the user picks camera or gallery until a result or update arrives;
     * while true, onResume and onStop for role "1" skip the reload and the auto-save.
     */
    private boolean isFileUpload = false;
    /**
     * Null until the first attachment save; fileUploadHabit reads its single entry, so it must be
     * set before any upload runs.
     */
    private HashMap<String, Object> singleMapSubmit = null;
    private ArrayList<HabitSubCategoryData> habitSubCategoryData = new ArrayList<>();
    /**
     * File path and FileProvider URI of the photo file made by captureImage, read back when the
     * camera result arrives.
     */
    private String path = "";
    private Uri captured_image_uri = null;
    private long currentServerTimeLong;


    @Override
    protected BasicModel createModel() {
        return stressModel;
    }

    /**
     * Flags the parameter as in progress and queues it under its parameterId. The save button
     * appears only once at least one edit is pending; nothing is sent until onClick or onStop.
     */
    public void addParameterForSave(HabitSubCategoryData subCategoryData) {
        try{

        subCategoryData.isProgressBarShow = true;
        saveHabitsMap.put(subCategoryData.parameterId,subCategoryData);
        if (txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
            txtSaveHome.setVisibility(View.VISIBLE);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs before context is set, so it must not use the context field. permissionStatus
        // is read later by permissionNeed.
        View view = inflater.inflate(R.layout.mind_fragment, container, false);
        init(view);
        context = getActivity();
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", getActivity().MODE_PRIVATE);
        return view;
    }


    /**
     * Hides the shared save button and queues this parameter with any other pending edits. Without
     * an attachment, the whole map is sent right away, so other pending edits go out too.
     */
    public void saveSingleParameter(HabitSubCategoryData subCategoryData,boolean isAttachment) {
       try{
           if(txtSaveHome != null){
               txtSaveHome.setVisibility(View.GONE);
           }
           subCategoryData.isProgressBarShow = true;
           saveHabitsMap.put(subCategoryData.parameterId,subCategoryData);
           if(!isAttachment){
               saveMindList(saveHabitsMap);
               return;
           }
           // This holds only the attached parameter, in its own map, so the upload targets it even
           // when other edits are pending.
           singleMapSubmit = new HashMap<>();
           // The chooser dialog opens only when both permissions are already granted; otherwise
           // this call just starts the permission flow, and the user has to start the attachment
           // again.
           singleMapSubmit.put(subCategoryData.parameterId,subCategoryData);
           if (permissionNeed()) showAttachmentDialog(StressFragment.this,getActivity());

       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Returns true only when both storage permissions are granted. Otherwise it picks one of three
     * paths: it asks again when a rationale is due for either permission. If the earlier-ask flag
     * is set and no rationale is due, it offers the app settings screen through a confirm dialog.
     * On a first ask it simply requests both permissions. Every path except the fully granted one
     * returns false, including an exception.
     */
    private boolean permissionNeed() {
       try{

        if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[1])) {
                requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
            } else if (permissionStatus.getBoolean(permissions[0], false)) {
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
                requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
            }

            // The flag is written after every denied check, so the next denial without a rationale
            // leads to the settings dialog rather than a new request.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
            return false;
        }
       }catch (Exception e)
       {
           e.printStackTrace();
       }
        return false;
    }

    /**
     * Starts the camera only if some activity can handle ACTION_IMAGE_CAPTURE; if none can,
     * nothing happens and isFileUpload stays as the dialog set it.
     */
    private void captureImage() {
        try{
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            Uri photoURI = null;
            try {
                photoFile = createImageFileWith();
                path = photoFile.getAbsolutePath();
                // The camera app writes into this content URI; the provider authority comes from a
                // string resource and must match the manifest's FileProvider entry.
                photoURI = FileProvider.getUriForFile(getActivity(),
                        getString(R.string.file_provider_authority), photoFile);
                captured_image_uri = photoURI;

            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e("TakePicture", ex.getMessage());
                // No camera result will come back, so the upload flag is cleared here so that
                // onResume and onStop work normally again.
                isFileUpload = false;
                return;
            }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // On Lollipop and older, EXTRA_OUTPUT alone does not pass the URI grant to the camera
            // app; the ClipData together with the write flag carries that grant.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }
            startActivityForResult(takePictureIntent, Constants.PICK_FILE_FROM_CAMERA);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty file in the public Pictures/pics folder. createTempFile adds random digits
     * after the "JPEG_<millis>" prefix, so two calls in the same millisecond still get distinct
     * names. The mkdirs result is ignored; if the folder is missing or unwritable, createTempFile
     * throws IOException. Used both as the camera target and as the copy target in createFile.
     */
    public File createImageFileWith() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "pics");
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    private void existingImage() {
        try{
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(Intent.createChooser(intent, "select All"), Constants.PICK_FILE_REQCODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
       try{
           // Any cancelled or failed result clears the upload flag, whichever request it belongs
           // to.
           if (resultCode != getActivity().RESULT_OK) isFileUpload = false;

           if (requestCode == Constants.PICK_FILE_FROM_CAMERA) {
               try {
                   // Acts only on an OK result with a capture URI set by captureImage. The upload
                   // itself is built from the file path stored alongside that URI.
                   if (getActivity().RESULT_OK == resultCode) {
                       Util.showProDialog(null);
                       if (captured_image_uri != null) {
                           ExifInterface exif = new ExifInterface(path);
                           int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                           Matrix matrix = new Matrix();
                           switch (orientation) {
                               case ExifInterface.ORIENTATION_NORMAL:
                                   break;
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
                           // Here the file is copied, compressed and uploaded on the UI thread,
                           // unlike the gallery branches, which start a worker thread.
                           FileUploadRequest fileUpload = createFile(path);
                           fileUploadHabit(fileUpload);
                       }
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }else if (requestCode == Constants.PICK_FILE_REQCODE && getActivity().RESULT_OK == resultCode && intent != null) {
               // A result carrying "file_data" is only checked for a dot-separated extension, such
               // as "scan" splitting into one part and showing the unsupported message, while
               // "scan.pdf" gives two parts and passes silently.
               if (intent != null && intent.hasExtra("file_data")) {
                   FileData file = (FileData) intent.getSerializableExtra("file_data");
                   String[] fileOType = file.getName().split("\\.");
                   if(fileOType.length < 2){
                       Util.showOKSnakBar(context,rvExerciseMain,getResources().getString(R.string.fileNotSupported));
                   }

               } else if (intent != null) {
                   Uri selectedImageUri = intent.getData();
                   if (selectedImageUri != null) {
                       // The picked URI is resolved to a local path by Util; paths ending in
                       // ".pdf" fall through with no upload and no message.
                       final String filePath = Util.getFilePathWithCompress(getActivity(), selectedImageUri);
                       if (!filePath.endsWith(".pdf")) {
                           // videos are uploaded together with a thumbnail
                           if (isVideoFile(filePath)) {
                               BitmapFactory.Options opt = new BitmapFactory.Options();
                               opt.inSampleSize = 1;
                               Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                               FileUploadRequest fileUpload = createVideoFile(thumb, filePath);
                               // at most 10 MB
                               if (fileUpload == null) {
                                   Util.showOKSnakBar(context,rvExerciseMain,getResources().getString(R.string.fileNotSupported));
                               } else if (fileUpload.file1 != null && fileUpload.file1.length() <= 10485760L) {
                                   fileUploadHabit(fileUpload);
                               } else {
                                   Toast.makeText(getActivity(), getString(R.string.file_size_10_mb), Toast.LENGTH_LONG).show();
                               }
                           } else if (filePath.toLowerCase(Locale.ROOT).endsWith("jpg") || filePath.toLowerCase(Locale.ROOT).endsWith("png") || filePath.toLowerCase(Locale.ROOT).endsWith("gif") || filePath.toLowerCase(Locale.ROOT).endsWith("jpeg")) {
                               // Copying and compressing run off the UI thread; fileUploadHabit
                               // then runs on this worker and posts its view updates with
                               // runOnUiThread.
                               Thread thread = new Thread(new Runnable() {
                                   @Override
                                   public void run() {
                                       FileUploadRequest f = createFile(filePath);
                                       fileUploadHabit(f);
                                   }
                               });
                               thread.start();
                           }
                       }
                   }
               }
           }else if (requestCode == Constants.PICK_Existing_Image_REQCODE && getActivity().RESULT_OK == resultCode && intent != null) {
               // This request code goes straight to createFile, with no extension or size check.
               Uri selectedImageUri = intent.getData();
               final String filePath = Util.getFilePathWithCompress(getActivity(), selectedImageUri);
               Thread thread = new Thread(new Runnable() {
                   @Override
                   public void run() {
                       FileUploadRequest fileUpload = createFile(filePath);
                       fileUploadHabit(fileUpload);
                   }
               });
               thread.start();
           }
           if(requestCode == REQUEST_PERMISSION_SETTING) {
               if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                   System.out.println("");
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }


    /**
     * Decides from the file name alone, by asking URLConnection for a MIME type; an extension that
     * maps to "video/..." returns true, and an unknown extension gives null and so false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * file1 is the source returned by Util.convertFile; it is copied into a new picture file, and
     * file2 is the compressed form of that copy. Each upload name is the current milliseconds plus
     * its file's extension, so the two names can differ by a millisecond. Any exception returns
     * null.
     */
    private FileUploadRequest createFile(String path) {
        try {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = createImageFileWith();
            fileUploadRequest.file1 = Util.convertFile(path);
            Util.copy(fileUploadRequest.file1, file);
            fileUploadRequest.file2 = Util.getCompressFile(context, file);
            long byte_1 = fileUploadRequest.file1.length();
            long byte_2 = fileUploadRequest.file2.length();
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());
            return fileUploadRequest;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs the video (file1) with its thumbnail saved by Util.saveBitmap (file2); returns null on
     * any exception, which the caller reports as an unsupported file.
     */
    private FileUploadRequest createVideoFile(Bitmap bitmap, String path) {
        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = Util.saveBitmap(bitmap, fileName);
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.file1 = Util.convertFile(path);
            fileUploadRequest.file2 = file;
            fileUploadRequest.fileName1 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file1.getPath());
            fileUploadRequest.fileName2 = System.currentTimeMillis() + "." + Util.getFileExtension(fileUploadRequest.file2.getPath());
            return fileUploadRequest;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public Dialog showAttachmentDialog(View.OnClickListener clickListener, Context context) {
       try{ final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.attatchment_dialog);

        LinearLayout cameraLayout = (LinearLayout) dialog.findViewById(R.id.llCameraAttachment);
        LinearLayout existingLayout = (LinearLayout) dialog.findViewById(R.id.llExistingImage);
        TextView cancelView = (TextView) dialog.findViewById(R.id.txtCancelAttachments);

        // A view holds only one click listener, so these two are replaced by the listeners set
        // just below.
        cameraLayout.setOnClickListener(clickListener);
        existingLayout.setOnClickListener(clickListener);

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is set before the external activity opens, so the onStop and onResume
                // that follow skip the auto-save and reload.
                isFileUpload = true;
                captureImage();
            }
        });

        existingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isFileUpload = true;
                existingImage();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves isFileUpload unchanged.
                dialog.dismiss();
            }
        });

        // Bottom gravity, full-window size and a transparent background let the layout's own
        // content draw as a bottom sheet. The method returns null if any step throws.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }catch (Exception e)
      {
          e.printStackTrace();
      }
        return null;
}

    /**
     * May run on a picker worker thread or on the UI thread, so view changes are posted with
     * runOnUiThread. When offline, it shows the internet message, and Retry repeats the upload
     * with the same request.
     */
    private void fileUploadHabit(final FileUploadRequest fileUploadRequest){
      try{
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
        // saveSingleParameter always puts exactly one entry in singleMapSubmit, so the first key
        // is the parameter being attached to; if singleMapSubmit is still null, the exception is
        // caught and nothing is sent.
        Object saveHabitsKey = singleMapSubmit.keySet().toArray()[0];
        HabitSubCategoryData data = (HabitSubCategoryData) singleMapSubmit.get(saveHabitsKey);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refreshes the list so it shows the in-progress flag set earlier on the
                // parameter.
                if (rvExerciseMain.getAdapter() != null) rvExerciseMain.getAdapter().notifyDataSetChanged();
            }
        });
        // The request goes to the model only when the second file exists; its result returns
        // through update.
        if (fileUploadRequest.file2 == null) return;
        stressModel.fileUploadHabit(fileUploadRequest,data);
      }catch (Exception e)
      {
          e.printStackTrace();
      }
    }


    /**
     * Turns a content URI into a file-system path, picking the method by authority on API 19 and
     * later. Media documents look up MediaStore by id. The "media" authority uses the last path
     * segment as the id. Downloads append a numeric id to the public downloads URI. Drive and
     * other content URIs are copied into WellnessApp/attachments under their display name.
     * Anything else returns uri.getPath(). API 11 to 18 reads the DATA column through a
     * CursorLoader; older versions return null.
     */
    private String getPath(Context context, Uri uri) {
        String result = null;
        try{
        if(Build.VERSION.SDK_INT >= 19) { // Above Android OS, Kitkat Version 4.4 and Higher
            String wholeID = null;
            String id = null;
            Uri externalUri = null;
            String authority = uri.getAuthority();
            if(authority.equals("com.android.providers.media.documents")){
                wholeID = DocumentsContract.getDocumentId(uri);
                // Split at colon, use second item in the array
                String[] ids = wholeID.split(":");
                String type = ids[0];
                if("image".equals(type)) {
                    externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if("video".equals(type)) {
                    externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if("audio".equals(type)) {
                    externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                result = getDataColumn(context, externalUri,  "_id=?", new String[]{ids[1]});
            } else if(authority.equals("media")){
                wholeID = uri.getLastPathSegment();
                id = uri.getLastPathSegment();
                String[] column = {MediaStore.Images.Media.DATA};
                result = getDataColumn(context, uri, "_id=?", new String[]{id});
            }else if(authority.equals("com.android.providers.downloads.documents")){
                wholeID = DocumentsContract.getDocumentId(uri);
                id = DocumentsContract.getDocumentId(uri);
                // The downloads document id must parse as a long; a non-numeric id throws
                // NumberFormatException, which is caught, so null is returned.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                result = getDataColumn(context, contentUri, null, null);
            } else if(authority.equals("com.google.android.apps.docs.storage")){
                Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                returnCursor.moveToFirst();
                String filename = new File(returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                FileInputStream in = (FileInputStream) context.getContentResolver().openInputStream(uri);
                String folderPath = Environment.getExternalStorageDirectory() + File.separator + "WellnessApp" + File.separator + "attachments";
                File mydir = new File(folderPath);
                if(!mydir.exists()) {
                    mydir.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(new File(folderPath, filename));
                FileChannel inChannel = in.getChannel();
                FileChannel outChannel = out.getChannel();
                // Copies the whole stream in one transferTo call from position 0 up to the input
                // channel's size.
                inChannel.transferTo(0, inChannel.size(), outChannel);
                in.close();
                out.close();
                result = folderPath + File.separator + filename;

            }
            else if ("content".equals(uri.getScheme())) {
                final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                String filename = new File(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName();
                long size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                FileInputStream in = (FileInputStream) context.getContentResolver().openInputStream(uri);
                String folderPath = Environment.getExternalStorageDirectory() + File.separator + "WellnessApp" + File.separator + "attachments";
                File mydir = new File(folderPath);
                if(!mydir.exists()) {
                    mydir.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(new File(folderPath, filename));
                FileChannel inChannel = in.getChannel();
                FileChannel outChannel = out.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
                in.close();
                out.close();
                result = folderPath + File.separator + filename;
            }
            else {
                result = uri.getPath();
            } } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {   // Below Android Version 4.4
            final String[] projection = { MediaStore.Images.Media.DATA };
            CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
            Cursor cursor = loader.loadInBackground();

            if(cursor != null){
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            }
        } }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the DATA column of the first matching row; it returns null when there is no cursor or
     * no row. The cursor is closed in finally, while query exceptions pass up to getPath, which
     * catches them.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projection = new String[] { MediaStore.Images.Media.DATA
        };

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return path;
    }

    /**
     * Online, it shows the loader and asks the model for habit data, which update then receives;
     * offline, it shows the internet message with a Retry that calls this method again.
     */
    private void getStressData(){
            try {
                if (Util.isDeviceOnline()) {
                    showLoder();
                    stressModel.getHabitData();
                } else {
                    showInternetMsg();
                    appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getStressData();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * Sends the map object itself, and Retry captures the same object, so edits queued before
     * Retry is pressed are sent as well.
     */
    private void saveMindList(final HashMap<String,Object> map){
       try{
        if (Util.isDeviceOnline()) {
            Util.hideKeyboard(llExerciseMain);
            stressModel.saveHabitsData(map);
        } else {
            showInternetMsg();
            appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMindList(map);
                }
            });
        }
       }catch (Exception e){
           e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For role "1" with no upload in progress, only the page currently shown in HomeActivity's
        // Stress position reloads, after taking over the save button. Role "1" during an upload
        // falls to the second test, which loads only for doctor or associate, role "5", or manager
        // or associate.
        if(Config.getPartyRole().equals("1") && !isFileUpload) {
            if (((HomeActivity) getActivity()).currentFragmentPos != Config.getCategoryPosition("Stress")) return;
            initSaveText();
        } else if(!(Util.isDoctorOrAssociate() || Config.getPartyRole().equals("5") || Util.isManagerOrAssociate())){
            return;
        }
            getStressData();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every callback, error or success, ends the upload phase and drops pending edits.
        isFileUpload = false;
        saveHabitsMap.clear();
        if(stressAdaptor==null) return;
        if(data instanceof HabitStressData){
            stressData = (HabitStressData) data;
            if(stressData.success){
                if(txtSaveHome != null) txtSaveHome.setVisibility(View.GONE);
                // A successful answer with details refills the shared list and sets the score; an
                // empty or null detail list shows the no-data view.
                if(stressData.stressDetails != null && stressData.stressDetails.size() > 0){
                    showMain();
                    habitSubCategoryData.clear();
                    habitSubCategoryData.addAll(stressData.stressDetails);
                    setScore(stressData.healthScore);
                }else{
                    showNoDataMsg();
                }
                return;
            }
            else{
                // A failed answer resets the score to a fresh UserScoreRawData; a non-null error
                // shows no-data, while a null error falls through to the server message.
                setScore(new UserScoreRawData());
                if(stressData.error != null) {
                    showNoDataMsg();
                    return;
                }
            }
        } else if(data == null || !(data instanceof RetrofitError) || !getUserVisibleHint()){
            return;
        }
        showServerMsg();
    }
    /**
     * Labels the score as stress. Role "1" on the visible page sends it to HomeActivity; otherwise
     * it goes to the first page of DoctorHomeActivity's adapter, and a host of another type ends
     * in a caught cast exception.
     */
    private void setScore(UserScoreRawData data){
      try{
        if(Config.getPartyRole().equals("1") && getUserVisibleHint()){
            data.scoreType = getString(R.string.stress_score);
            ((HomeActivity) getActivity()).setScoreData(data);
        }else {
            data.scoreType = getString(R.string.stress_score);
            ((ParameterFragments) ((DoctorHomeActivity)getActivity()).adapter.getItem(0)).setScore(data);
        }
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Looks up the list and state views and gives the list a vertical layout manager; no adapter
     * is set here.
     */
    private void init(View view) {
       try{

        llExerciseMain = view.findViewById(R.id.llExerciseMain);
        appLoderView = view.findViewById(R.id.appLoderView);
        appErrorView = view.findViewById(R.id.appErrorView);

        rvExerciseMain = view.findViewById(R.id.rvExerciseMain);

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExerciseMain.setLayoutManager(llManager);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * The save button belongs to HomeActivity and is shared across pages, so whichever page runs
     * this takes over its click listener and hides it until an edit is queued.
     */
    private void initSaveText(){
        txtSaveHome  = ((HomeActivity)getActivity()).txtSaveHome;
        txtSaveHome.setOnClickListener(this);
        txtSaveHome.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
     try{
        switch (v.getId()){
            case R.id.txtSaveHome:{
                // An empty map sends nothing, so tapping with no pending edits makes no request.
                if(saveHabitsMap.size() > 0) saveMindList(saveHabitsMap);
                break;
            }
        }}catch (Exception e)
     {
         e.printStackTrace();
     }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends pending edits when the fragment stops, unless a camera or picker is open; if
        // initSaveText never ran, the button is null and the resulting exception is caught inside
        // onClick.
        if("1".equals(Config.getPartyRole()) && !isFileUpload){
            onClick(txtSaveHome);
        }
    }

    /**
     * Each state helper runs hideAllView first, so only the view chosen next is visible; the code
     * passed to showErrorView picks which message the error view shows.
     */
    private void showMain(){
        hideAllView();
        rvExerciseMain.setVisibility(View.VISIBLE);
    }
    private void showLoder(){
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }
    private void showNoDataMsg(){
        hideAllView();
        appErrorView.showErrorView(2);
    }
    private void showServerMsg(){
        hideAllView();
        appErrorView.showErrorView(3);
    }
    private void showInternetMsg(){
        hideAllView();
        appErrorView.showErrorView(1);
    }
    private void hideAllView(){
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvExerciseMain.setVisibility(View.GONE);
    }
}
