/*
 * Lets a user compose a campaign (name, description, up to four options, an optional link with
 * label, validity dates, target teams and an image) and then preview or submit it. The image comes
 * from the camera or the gallery through startActivityForResult. onActivityResult scales it and
 * puts it in the cropper, and the crop itself is taken only when Preview or Create is pressed.
 * createCampaign gathers the fields into a CampaignDetails and validates them in a fixed order,
 * stopping at the first failure with a snackbar. It then either shows CampaignPreviewDialogue or
 * hands the details to FileUploadService and finishes. Team choices come from a cached list or
 * from campaignModel, whose results arrive through update.
 */
package cyvorio.helthcius.campaign.createCampaign;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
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
import cyvorio.helthcius.campaign.custom.BaseActivityManagerCaptainFilter;
import cyvorio.helthcius.campaign.custom.FileUploadService;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.CampaignCalendarView;
import cyvorio.helthcius.customViews.CaptainOrManagerFilterView;
import cyvorio.helthcius.dao.campaign.CampaignDetails;
import cyvorio.helthcius.model.CampaignModel;
import cyvorio.helthcius.newsfeeds.custom.BitmapUtils;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

public class CreateCampaignActivity extends BaseActivityManagerCaptainFilter implements View.OnClickListener, CalenderCallBack {

    private EditText etCampaignName, etCampaignDescription, etCampaignUrl, etCampaignUrlLabel;
    private ImageView imgCamera, imgGallery;

    private EditText etOption1, etOption2, etOption3, etOption4;
    private TextView btnPreview, btnCreate;
    private CaptainOrManagerFilterView llManagerFilter, llCaptainFilter;

    private CampaignCalendarView fromCalender, toCalender;
    private ScrollView scrollMain;
    /**
     * Absolute path of the file the camera app writes into. onActivityResult decodes the photo
     * from it, because the capture intent carries the image by URI, not in its result data.
     */
    private String path = "";
    /**
     * Stays null when the last camera launch could not create its output file. A camera result is
     * then ignored even if it reports success.
     */
    private Uri captured_image_uri;
    private LinearLayout llManagerCaptainFilter;
    private CropperView imgCroppingView;
    private FrameLayout frameCampaignCropping;
    /**
     * Both crop fields are cleared on every activity result and filled again by createCampaign.
     */
    private Bitmap croppedBitmap;
    private String croppedImagePath;
    /**
     * Returned from createModel so the base activity works with this instance. Team data it
     * produces comes back through update.
     */
    private CampaignModel campaignModel = new CampaignModel();

    /**
     * permissionNeed's result is not acted on here. The camera and gallery clicks call it again
     * and proceed only when it returns true.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.create_campaign_activity);
            init();
            permissionNeed();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void init() {
        try {
            frameCampaignCropping = (FrameLayout) findViewById(R.id.frameCampaignCropping);
            scrollMain = (ScrollView) findViewById(R.id.scrollMain);
            imgCamera = (ImageView) findViewById(R.id.imgCamera);
            imgGallery = (ImageView) findViewById(R.id.imgGallery);

            etCampaignName = (EditText) findViewById(R.id.etCampaignName);
            etCampaignDescription = (EditText) findViewById(R.id.etCampaignDescription);

            etOption1 = (EditText) findViewById(R.id.etOption1);
            etOption2 = (EditText) findViewById(R.id.etOption2);
            etOption3 = (EditText) findViewById(R.id.etOption3);
            etOption4 = (EditText) findViewById(R.id.etOption4);
            etCampaignUrl = (EditText) findViewById(R.id.etCampaignUrl);
            etCampaignUrlLabel = (EditText) findViewById(R.id.etCampaignUrlLabel);

            fromCalender = (CampaignCalendarView) findViewById(R.id.fromCalender);
            toCalender = (CampaignCalendarView) findViewById(R.id.toCalender);
            llManagerFilter = (CaptainOrManagerFilterView) findViewById(R.id.llManagerFilter);
            llManagerCaptainFilter = (LinearLayout) findViewById(R.id.llManagerCaptainFilter);
            llCaptainFilter = (CaptainOrManagerFilterView) findViewById(R.id.llCaptainFilter);
            btnPreview = (TextView) findViewById(R.id.btnPreview);
            btnCreate = (TextView) findViewById(R.id.btnCreate);
            imgCroppingView = (CropperView) findViewById(R.id.imgCroppingView);

            // Gestures let the user pan and zoom the image. Turning off make-square allows crops
            // of any aspect ratio.
            imgCroppingView.setGestureEnabled(true);
            imgCroppingView.setMakeSquare(false);


            btnCreate.setOnClickListener(this);
            imgCamera.setOnClickListener(this);
            imgGallery.setOnClickListener(this);

            btnPreview.setOnClickListener(this);

            // Both calendars start with today as their minimum, so past dates cannot be picked.
            // callBack then narrows them against each other.
            fromCalender.setType(CampaignCalendarView.FromDate);
            fromCalender.setMinDate(Util.getCurrentDate());
            fromCalender.setCallBackListener(this);

            toCalender.setType(CampaignCalendarView.ToDate);
            toCalender.setMinDate(Util.getCurrentDate());
            toCalender.setCallBackListener(this);


            // While a crop gesture runs, the ScrollView is told not to intercept touches.
            // Otherwise a vertical drag would scroll the page instead of moving the image.
            // Interception is restored when the gesture completes.
            imgCroppingView.setGridCallback(new CropperView.GridCallback() {
                @Override
                public boolean onGestureStarted() {
                    scrollMain.requestDisallowInterceptTouchEvent(true);
                    return true;
                }

                @Override
                public boolean onGestureCompleted() {
                    scrollMain.requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

            Util.getDisplayWidth(this);

            llManagerFilter.setType(CaptainOrManagerFilterView.TYPE_MANAGER);
            llCaptainFilter.setType(CaptainOrManagerFilterView.TYPE_CAPTAIN);

            // The filter views' text views are handed to the base activity through these setters.
            setManagerTextView(llManagerFilter.getTextView());
            setTeamTextView(llCaptainFilter.getTextView());

            // Runs after the filter types are set, so the per-role visibility and hint apply to
            // configured views.
            managerCaptainFilter();


            // The cached team list, else the teams are fetched as the list screen does.
            if (Config.getTeamListMDUploads() != null)
                setMembersUpdateData(Config.getTeamListMDUploads());
            else
                campaignModel.getManagerCaptainList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Roles "2" and "10" hide the whole filter block. Roles "7" and "8" hide only the manager
     * filter and change its hint to the send-to text. Any other role leaves both filters visible.
     */
    private void managerCaptainFilter() {
        try {
            switch (Config.getPartyRole()) {
                case "2":
                    llManagerCaptainFilter.setVisibility(View.GONE);
                    break;
                case "7":
                    llManagerFilter.setVisibility(View.GONE);
                    llManagerFilter.setHint(getString(R.string.send_to));
                    break;
                case "8":
                    llManagerFilter.setVisibility(View.GONE);
                    llManagerFilter.setHint(getString(R.string.send_to));
                    break;
                case "10":
                    llManagerCaptainFilter.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return campaignModel;
    }


    protected void pickImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(Intent.createChooser(intent, "select All"), Constants.PICK_Existing_Image_REQCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only MDViewUploadDao payloads reach the team filters; any other observed value is ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof MDViewUploadDao)
            setMembersUpdateData((MDViewUploadDao) o);
    }


    /**
     * Picking a to-date caps the from calendar at that date. Picking a from-date raises the to
     * calendar's minimum. For example, choosing the 10th as from-date stops the to calendar from
     * going earlier than the 10th.
     */
    @Override
    public void callBack(View v, String date) {
        switch (v.getId()) {
            case R.id.toCalender:
                fromCalender.setMaxDate(Util.getCurrentDate());
                fromCalender.setMaxDate(date);
                break;
            case R.id.fromCalender:
                toCalender.setMinDate(date);
                break;
        }
    }


    /**
     * Nothing happens if no app can handle the capture intent. The output file is created first
     * and its path saved. If creating it throws IOException, the URI is reset to null and the
     * camera is not started.
     */
    public void captureImageFromCamera() {
        try {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (intent.resolveActivity(getPackageManager()) != null) {
                Uri photoURI = null;
                // Create the File where the photo should go
                File photoFile = null;
                try {

                    photoFile = createImageFileWith();
                    path = photoFile.getAbsolutePath();
                    photoURI = FileProvider.getUriForFile(this,
                            getString(R.string.file_provider_authority),
                            photoFile);
                    captured_image_uri = photoURI;
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("TakePicture", ex.getMessage());
                    captured_image_uri = null;
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // On API 21 and below, write access to the FileProvider URI is granted explicitly
                // through ClipData and the grant flag, so the camera app can write into it.
                if (Build.VERSION.SDK_INT <= 21) {
                    intent.setClipData(ClipData.newRawUri("", photoURI));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                startActivityForResult(intent, Constants.PICK_FILE_FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates an empty, uniquely named .jpg under CyvoRio/attachments/pics on external storage.
     * createTempFile adds its own random suffix after the "JPEG_<millis>" prefix. The mkdirs
     * result is ignored, and createTempFile throws IOException if the directory is still missing.
     */
    public File createImageFileWith() throws IOException {
        String timeStamp = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "CyvoRio" + File.separator
                + "attachments", "pics");
        storageDir.mkdirs();
        File mediaFile = File.createTempFile(timeStamp, ".jpg", storageDir);
        return mediaFile;
    }


    /**
     * Every result, including a cancel, hides the cropping frame and clears the last crop before
     * the request code is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        frameCampaignCropping.setVisibility(View.GONE);
        croppedBitmap = null;
        croppedImagePath = null;

        if (requestCode == Constants.PICK_FILE_FROM_CAMERA && resultCode == RESULT_OK) {
            try {
                if (captured_image_uri != null) {
                    // The photo is decoded from the saved file path, not from the returned data,
                    // which is normally empty when EXTRA_OUTPUT is set.
                    Bitmap bitmap = cyvorio.helthcius.utility.Util.createRotateBitmap(path);
                    loadForCropImage(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == Constants.PICK_Existing_Image_REQCODE && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    // Util turns the returned content URI into a file path, which BitmapFactory
                    // then decodes. A decode failure returns null, and loadForCropImage then
                    // throws into this catch.
                    String selectedImagePath = Util.getFilePathWithCompress(CreateCampaignActivity.this,
                            data.getData());
                    FileInputStream is = null;
                    is = new FileInputStream(selectedImagePath);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    loadForCropImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when a gesture is still in progress (after a toast), when the cropper yields no
     * bitmap, or on any exception. In createCampaign, null fails the image check. The JPEG is
     * written at quality 90 to a timestamped file, but the returned path comes from
     * Util.getRealPathFromURI applied to Util.getImageUri of the same bitmap.
     */
    private String cropImage() {
        try {
            BitmapResult result = imgCroppingView.getCroppedBitmap();
            if (result.getState() == CropState.FAILURE_GESTURE_IN_PROCESS) {
                Toast.makeText(this, "unable to crop. Gesture in progress", Toast.LENGTH_SHORT).show();
                return null;
            }
            croppedBitmap = result.getBitmap();
            if (croppedBitmap != null) {
                File destination;
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    destination = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "CyvoRio" + File.separator
                            + "attachments" + currentTimeMillis + "crop_test.jpg");
                    BitmapUtils.writeBitmapToFile(croppedBitmap,
                            destination,
                            90);
                    return Util.getRealPathFromURI(CreateCampaignActivity.this, Util.getImageUri(CreateCampaignActivity.this, croppedBitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Scales the image so its longer side is exactly 1280 px, enlarging small images as well. For
     * example, 4000x3000 gives scale 3.125 and becomes 1280x960, while 640x480 gives scale 0.5 and
     * also becomes 1280x960.
     */
    private void loadForCropImage(Bitmap bitmap) {

        final int maxSize = 1280;
        float scale = Math.max(bitmap.getWidth(), bitmap.getHeight()) / (float) maxSize;
        bitmap = Bitmap.createScaledBitmap(bitmap,
                ((int) (bitmap.getWidth() / scale)),
                ((int) (bitmap.getHeight() / scale)), true);
        // Max zoom is twice the view width over 1280; a 1080 px wide cropper gives 1.6875. Before
        // the first layout the width is 0, so the calculation is deferred to a pre-draw listener
        // that removes itself and runs once.
        if (imgCroppingView.getWidth() != 0) {
            imgCroppingView.setMaxZoom(imgCroppingView.getWidth() * 2 / (float) maxSize);
        } else {
            imgCroppingView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imgCroppingView.getViewTreeObserver().removeOnPreDrawListener(this);
                    imgCroppingView.setMaxZoom(imgCroppingView.getWidth() * 2 / (float) maxSize);
                    return true;
                }
            });
        }
        frameCampaignCropping.setVisibility(View.VISIBLE);
        imgCroppingView.setImageBitmap(bitmap);

    }


    /**
     * The permission check gates each image source on every click.
     */
    @Override
    public void onClick(View v) {
        boolean isPreview = false;
        switch (v.getId()) {
            case R.id.imgCamera:
                if (permissionNeed())
                    captureImageFromCamera();
                break;
            case R.id.imgGallery:
                if (permissionNeed())
                    pickImageFromGallery();
                break;

            // There is no break, so Preview falls through into the Create case with isPreview
            // true, and both buttons share one validation path.
            case R.id.btnPreview:
                isPreview = true;
            case R.id.btnCreate:
                createCampaign(isPreview);
                break;
        }
    }

    /**
     * A new CampaignDetails is built from the current fields on every click. The image crop is
     * taken at this point, so the last cropper state is what gets previewed or submitted.
     */
    private void createCampaign(boolean isPreview) {
        try {
            CampaignDetails campaignDetails = new CampaignDetails();
            campaignDetails.setName(etCampaignName.getText().toString());
            campaignDetails.setDescription(etCampaignDescription.getText().toString());
            campaignDetails.setOption1(etOption1.getText().toString());
            campaignDetails.setOption2(etOption2.getText().toString());
            campaignDetails.setOption3(etOption3.getText().toString());
            campaignDetails.setOption4(etOption4.getText().toString());
            campaignDetails.setUrl(etCampaignUrl.getText().toString());
            campaignDetails.setUrlLabel(etCampaignUrlLabel.getText().toString());

            campaignDetails.setValidFrom(fromCalender.getSelectedDate());
            campaignDetails.setValidTill(toCalender.getSelectedDate());
            campaignDetails.setSelectedTeams(getSelectedTeams());


            croppedImagePath = cropImage();
            campaignDetails.setImage(croppedImagePath);


            // Checks run in a fixed order: teams, name, image, description. Each failure shows one
            // snackbar and stops.
            if (campaignDetails.getSelectedTeams().size() == 0) {
                Util.showSnakBar(scrollMain, getString(R.string.please_select_at_least_one_captain), CreateCampaignActivity.this);
                return;
            }
            if (TextUtils.isEmpty(campaignDetails.getName())) {
                Util.showSnakBar(scrollMain, getString(R.string.please_select_campaign_name), CreateCampaignActivity.this);
                return;
            }
            if (TextUtils.isEmpty(campaignDetails.getImage())) {
                Util.showSnakBar(scrollMain, getString(R.string.please_select_campaign_image), CreateCampaignActivity.this);
                return;
            }
            if (TextUtils.isEmpty(campaignDetails.getDescription())) {
                Util.showSnakBar(scrollMain, getString(R.string.please_select_campaign_description), CreateCampaignActivity.this);
                return;
            }
            // With a link, it must pass URLUtil.isValidUrl and have a label; text without a
            // recognised scheme prefix fails. The from and till dates are checked only when no
            // link is entered.
            if (!TextUtils.isEmpty(campaignDetails.getUrl())) {
                if (!URLUtil.isValidUrl(campaignDetails.getUrl())) {
                    Util.showSnakBar(scrollMain, getString(R.string.please_select_valid_url), CreateCampaignActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(campaignDetails.getUrlLabel())) {
                    Util.showSnakBar(scrollMain, getString(R.string.please_enter_url_label), CreateCampaignActivity.this);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(campaignDetails.getValidFrom())) {
                    Util.showSnakBar(scrollMain, getString(R.string.please_select_from_date), CreateCampaignActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(campaignDetails.getValidTill())) {
                    Util.showSnakBar(scrollMain, getString(R.string.please_select_to_date), CreateCampaignActivity.this);
                    return;
                }
            }

            // The preview gets a fresh dialog filled from the same details that would be
            // submitted.
            if (isPreview) {
                CampaignPreviewDialogue dialogue = new CampaignPreviewDialogue(this);
                dialogue.setUIData(campaignDetails);
                dialogue.show();
            } else {
                // The details travel to FileUploadService as the Serializable extra
                // "campaignData", so CampaignDetails must stay Serializable.
                Intent intent = new Intent(this, FileUploadService.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("campaignData", campaignDetails);
                intent.putExtras(bundle);
                startService(intent);
                // RESULT_OK tells the caller a campaign was submitted.
                setResult(RESULT_OK, new Intent());
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
