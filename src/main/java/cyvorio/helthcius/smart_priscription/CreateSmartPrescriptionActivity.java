/*
 * Lets the user attach a prescription from the camera, the gallery or a document picker, add a
 * condition text, and hand it to SmartPrescriptionUploadService. Each source tile sets feedType,
 * highlights itself and starts a picker for a result. onActivityResult loads camera and gallery
 * images into the cropper, or stores a document's local path in path. On submit, images are
 * cropped and the crop's path replaces path. The service is then started with path, the condition
 * and selectedUser, and the screen finishes with RESULT_OK.
 */
package cyvorio.helthcius.smart_priscription;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenchtose.nocropper.BitmapResult;
import com.fenchtose.nocropper.CropState;
import com.fenchtose.nocropper.CropperView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FileData;
import cyvorio.helthcius.newsfeeds.custom.BitmapUtils;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

/**
 * One onClick handles all four views; setupView registers this activity as their listener, so no
 * click arrives before the views are bound.
 */
public class CreateSmartPrescriptionActivity extends AbstractFragmentActivity implements View.OnClickListener {


    private ImageView imgPhoto, imgGallery, imgDocument, imgDocumentPreview;
    /**
     * Set to "photo", "image" or "Document" by the open methods; it stays null until a source tile
     * is tapped, and on submit it decides whether cropping runs.
     */
    private String feedType;
    /**
     * Shared between steps: the camera stores its output file here before launching, and a
     * document pick stores the local path or null. For images, submit overwrites it with the
     * cropped image's path.
     */
    private String path = "";
    /**
     * FileProvider URI for the camera's output file; the camera result is decoded only while this
     * is non-null.
     */
    private Uri captured_image_uri;
    private Bitmap croppedBitmap;
    private String croppedImagePath;
    private FrameLayout frameCampaignCropping;
    private CropperView imgCroppingView;
    private TextView btnSubmit;
    private LinearLayout llCreateSmartMain;
    private EditText etCondition;
    /**
     * Read from the "userId" extra in setupView and forwarded unchanged to the upload service.
     */
    private String selectedUser;
    private ScrollView scroll;

    /**
     * Only "Document" skips cropping; "photo" and "image" replace path with the cropped image
     * path, which is null if cropImage fails. A null path sends nothing and the screen stays
     * open. If no source was picked, feedType is null, the call throws, the catch swallows it,
     * and the screen stays open.
     */
    private void createSmartPrescription() {
        try {
            if (!feedType.equalsIgnoreCase("Document"))
                path = cropImage();
            if (path == null)
                return;
            String conditionName = etCondition.getText().toString();
            Intent intent = new Intent(this, SmartPrescriptionUploadService.class);
            intent.putExtra("path", path);
            intent.putExtra("condition", conditionName);
            intent.putExtra("userId", selectedUser);
            startService(intent);
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the path of the cropped image, or null when a gesture is still running, when the
     * cropper gives no bitmap, or when any exception is thrown. The crop is written as a JPEG at
     * quality 90 and also passed to Util.getImageUri. The returned path is resolved from that URI,
     * not taken from the file written first.
     */
    private String cropImage() {
        try {
            BitmapResult bitmapResult = imgCroppingView.getCroppedBitmap();
            if (bitmapResult.getState() == CropState.FAILURE_GESTURE_IN_PROCESS) {
                Toast.makeText(CreateSmartPrescriptionActivity.this, "unable to crop. Gesture in progress", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                croppedBitmap = bitmapResult.getBitmap();
                if (croppedBitmap != null) {
                    try {
                        long i = System.currentTimeMillis();
                        String dir = Environment.getExternalStorageDirectory()
                                + File.separator + "CyvoRio" + File.separator
                                + "attachments";
                        // The name is dir, the millisecond value and "crop_test.jpg" joined with
                        // no separator, e.g. "attachments1000crop_test.jpg" inside the CyvoRio
                        // folder.
                        BitmapUtils.writeBitmapToFile(croppedBitmap, new File(dir + i + "crop_test.jpg"), 90);
                        // This URI, not the file written above, is what the returned path points
                        // at.
                        Uri uri = Util.getImageUri(CreateSmartPrescriptionActivity.this, croppedBitmap);


                        return Util.getRealPathFromURI(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the launch intent; setupView reads its "userId" extra back through Activity's own
     * no-argument getIntent(), not through this static overload.
     */
    public static Intent getIntent(Context context, String selectedUserId) {
        Intent intent = new Intent(context, CreateSmartPrescriptionActivity.class);
        intent.putExtra("userId", selectedUserId);
        return intent;
    }

    /**
     * Scales the image so its longer side is 1280 px, then shows it in the cropper. For 4000x3000,
     * scale is 3.125 and the result is 1280x960. A 640x480 image has scale 0.5 and is enlarged to
     * 1280x960. Max zoom is twice the view width over 1280; a 1080 px wide view gives 1.6875.
     */
    private void loadForCropImage(Bitmap bitmap) {
        float outputX = 1280;
        float bitmapMaxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = bitmapMaxSize / outputX;
        // Width is 0 until the view has been laid out, so in that case the zoom is set just before
        // its first draw.
        if (imgCroppingView.getWidth() != 0) {
            imgCroppingView.setMaxZoom(imgCroppingView.getWidth() * 2 / outputX);
        } else {
            imgCroppingView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Remove after the first run so it doesnt fire forever
                    imgCroppingView.getViewTreeObserver().removeOnPreDrawListener(this);
                    imgCroppingView.setMaxZoom(imgCroppingView.getWidth() * 2 / outputX);
                    return true;
                }
            });
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
        frameCampaignCropping.setVisibility(View.VISIBLE);
        imgCroppingView.setImageBitmap(bitmap);
    }

    private void openCamera() {
        this.feedType = "photo";
        selectView(imgPhoto);
        captureImageFromCamera();
    }

    private void openDocument() {
        feedType = "Document";
        selectView(imgDocument);
        createDocumentFile();
    }

    /**
     * The picker allows any type but narrows the choice to images and videos; a pick that does not
     * decode to a bitmap is ignored in onActivityResult.
     */
    private void openGallery() {
        try {
            feedType = "image";
            selectView(imgGallery);
            final Intent photosIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photosIntent.addCategory(Intent.CATEGORY_OPENABLE);
            photosIntent.setType("*/*");
            String[] mimetypes = {"image/*", "video/*"};
            photosIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            startActivityForResult(Intent.createChooser(photosIntent, "select All"), Constants.PICK_Existing_Image_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all three tiles first, so only the tapped tile keeps the rounded brand-colour
     * background.
     */
    private void selectView(ImageView imageView) {
        try {
            unselectedView();
            Util.roundedCorner(imageView, 9, Config.getBrandColorCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unselectedView() {

        try {
            imgPhoto.setBackgroundResource(R.drawable.rect_white_bg);
            imgGallery.setBackgroundResource(R.drawable.rect_white_bg);
            imgDocument.setBackgroundResource(R.drawable.rect_white_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observer callback; nothing is observed here.
     */
    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.smartprescription_create);
        etCondition = findViewById(R.id.etCondition);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgGallery = findViewById(R.id.imgGallery);
        imgDocument = findViewById(R.id.imgDocument);
        btnSubmit = findViewById(R.id.btnSubmit);
        frameCampaignCropping = findViewById(R.id.frameCampaignCropping);
        imgDocumentPreview = findViewById(R.id.imgDocumentPreview);
        imgCroppingView = findViewById(R.id.imgCroppingView);
        llCreateSmartMain = findViewById(R.id.llCreateSmartMain);
        scroll = findViewById(R.id.scroll);

        // A non-square crop lets the user keep any aspect ratio.
        imgCroppingView.setGestureEnabled(true);
        imgCroppingView.setMakeSquare(false);
        imgPhoto.setOnClickListener(this);
        imgGallery.setOnClickListener(this);
        imgDocument.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        selectedUser = getIntent().getStringExtra("userId");
        // While the user drags or pinches inside the cropper, the ScrollView must not take the
        // touch, or the page would scroll instead of moving the image.
        imgCroppingView.setGridCallback(new CropperView.GridCallback() {
            @Override
            public boolean onGestureStarted() {
                scroll.requestDisallowInterceptTouchEvent(true);
                //Disable ScrollView touch intercept event.
                return true;
            }

            @Override
            public boolean onGestureCompleted() {
                scroll.requestDisallowInterceptTouchEvent(false);
                //Enable ScrollView touch intercept event.
                return false;
            }
        });
    }

    /**
     * No model backs this screen.
     */
    @Override
    protected BasicModel createModel() {
        return null;
    }

    /**
     * Launches only if a camera app can handle the intent. The output file is created first; its
     * absolute path is later decoded in onActivityResult. If the file cannot be created, the error
     * is logged and no camera is started.
     */
    public void captureImageFromCamera() {
        try {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                Uri photoURI = null;
                try {
                    photoFile = createImageFileWith();
                    // Set before the camera runs, so a later cancel leaves this path in place; a
                    // photo submit replaces it with the crop.
                    path = photoFile.getAbsolutePath();
                    photoURI = FileProvider.getUriForFile(this,
                            getString(R.string.file_provider_authority), photoFile);
                    captured_image_uri = photoURI;
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("TakePicture", ex.getMessage());
                    return;
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The write-permission flag covers URIs in the intent's data or ClipData, so on
                // these versions the output URI is also placed in ClipData.
                if (Build.VERSION.SDK_INT <= 21) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(takePictureIntent, Constants.PICK_FILE_FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same picker pattern as the gallery, but limited to PDF, Word, Excel and PowerPoint types;
     * the result arrives under PICK_FILE_REQCODE.
     */
    public void createDocumentFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimetypes = {"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "application/vnd.ms-word.document.macroEnabled.12", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.spreadsheetml.template", "application/vnd.ms-excel.sheet.macroEnabled.12", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            startActivityForResult(Intent.createChooser(intent, "select pdf"), Constants.PICK_FILE_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createTempFile inserts generated characters between the prefix and ".jpg", so each call
     * makes a new file in Pictures/pics. The mkdirs result is ignored; if the folder still doesn't
     * exist, createTempFile throws IOException.
     */
    public File createImageFileWith() throws IOException {
        // Create an image file name
        String timeStamp = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "pics");
        storageDir.mkdirs();
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Every result first hides the crop frame and document preview and drops the old crop state,
     * so a cancelled or new pick never shows the previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        frameCampaignCropping.setVisibility(View.GONE);
        imgDocumentPreview.setVisibility(View.GONE);
        croppedBitmap = null;
        croppedImagePath = null;
        if (requestCode == Constants.PICK_FILE_FROM_CAMERA && resultCode == RESULT_OK) {
            try {
                if (captured_image_uri != null) {
                    // Decodes from the file path saved before launch; the returned data intent is
                    // not used for the camera.
                    Bitmap bitmap = Util.createRotateBitmap(path);
                    loadForCropImage(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.PICK_Existing_Image_REQCODE && resultCode == RESULT_OK && data != null) {
            try {
                // The chosen content is resolved to a local file path first, then decoded from
                // that file; the finally block closes the stream even if decoding throws.
                String imgPath = Util.getFilePathWithCompress(this, data.getData());
                FileInputStream in = new FileInputStream(imgPath);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bitmap != null)
                    loadForCropImage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.PICK_FILE_REQCODE) {
            if (resultCode == RESULT_OK && data != null) {
                imgDocumentPreview.setVisibility(View.VISIBLE);
                // With a "file_data" extra, only the name is checked and path is left unchanged.
                // "report" splits into one part and is rejected; "report.pdf" splits into two and
                // passes.
                if (data != null && data.hasExtra("file_data")) {
                    FileData fileData = (FileData) data.getSerializableExtra("file_data");
                    String[] fileNameParts = fileData.getName().split("\\.");
                    if (fileNameParts.length < 2) {
                        Util.showOKSnakBar(this, llCreateSmartMain, getResources().getString(R.string.fileNotSupported));
                        return;
                    }
                } else {
                    if (data != null) {
                        frameCampaignCropping.setVisibility(View.GONE);
                        Uri uri = data.getData();
                        if (uri != null) {
                            // This becomes the submitted path if the file exists; it goes out
                            // uncropped because feedType is "Document".
                            path = Util.getLocalPath(this, uri);
                            File file = new File(path);
                            // A path that doesn't point at an existing file becomes null, so a
                            // later submit returns early without starting the upload.
                            if (file.exists()) {
                                imgDocumentPreview.setVisibility(View.VISIBLE);
                            } else {
                                imgDocumentPreview.setVisibility(View.GONE);
                                path = null;
                                Toast.makeText(CreateSmartPrescriptionActivity.this, getString(R.string.please_select_pdf_file), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else {
                // Only a cancelled or empty document pick clears the tile highlight; camera and
                // gallery cancels keep it.
                unselectedView();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPhoto:
                openCamera();
                break;
            case R.id.imgGallery:
                openGallery();
                break;
            case R.id.imgDocument:
                openDocument();
                break;
            case R.id.btnSubmit:
                createSmartPrescription();
                break;
        }
    }
}
