/*
 * Shows a round profile picture with a plus button for picking a new one, and opens a larger
 * preview when the picture is tapped. The plus button runs a permission request, then a camera or
 * gallery choice, then starts ImagePickerActivity for a result with REQUEST_IMAGE. That result is
 * delivered to the hosting activity, not to this view. Images reach this view only through the
 * setProfileImage overloads, which also feed the preview.
 */
package cyvorio.helthcius.customViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.karumi.dexter.MultiplePermissionsReport;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.ImagePickerActivity;
import cyvorio.helthcius.utility.Util;

import org.synebex.lib.permission.AimeoPermission;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class UserProfileView extends LinearLayout implements View.OnClickListener {
    private CircularImageView img_plus, imgProfile;
    /**
     * The context is cast to AbstractAppCompatActivity for permission requests and launches, so
     * the view must be hosted by such an activity or those casts throw.
     */
    private Context context;
    private String imageUrl;
    private Bitmap bitmap;
    /**
     * Request code that the host activity's result handling compares against to recognise the
     * picked image.
     */
    public static final int REQUEST_IMAGE = 1001;

    public UserProfileView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public UserProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public UserProfileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void imageProfileClick() {
        AimeoPermission.getInstance().aimeoPermissions((AbstractAppCompatActivity) context, new AimeoPermission.AimeoMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // If any permission is denied nothing happens, so the picker is never offered.
                if (report.areAllPermissionsGranted()) {
                    showImagePickerOptions();
                }
            }
        });
    }

    private void init(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.user_profile_view, this, true);
        imgProfile = (CircularImageView) findViewById(R.id.imgProfile);
        img_plus = (CircularImageView) findViewById(R.id.img_plus);
        imgProfile.setOnClickListener(this);
        img_plus.setOnClickListener(this);
    }

    /**
     * Launching camera app to capture image
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // Option 0 asks the picker for the camera; the gallery launcher uses 1.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Camera images are capped at 1000 by 1000, while the gallery launch sets no cap, only the
        // locked 1:1 ratio.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        ((AbstractAppCompatActivity) context).startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Launching gallery app to select image
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        ((AbstractAppCompatActivity) context).startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Showing camera and gallery picker options
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(context, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }

            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }
        });
    }

    /**
     * Hides only the plus button; the picture stays tappable for the preview.
     */
    public void hidePlusView() {
        img_plus.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_plus:
                imageProfileClick();
                break;

            case R.id.imgProfile:
                // The preview opens only when a non-empty URL or a bitmap has been set; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(imageUrl) || bitmap != null) {
                    Util.showProfileImageDialog(context, imageUrl, bitmap);
                }
                break;
        }
    }

    public void setProfileImage(Bitmap bitmap) {
        // Setting a bitmap does not clear an earlier URL, and the URL setter leaves a bitmap in
        // place, so the preview can receive both.
        this.bitmap = bitmap;
        imgProfile.setImageBitmap(bitmap);
    }

    public void setProfileImage(String url) {
        this.imageUrl = url;
        // The account icon is shown while the image loads and also when loading fails.
        Picasso.with(context).load(url).placeholder(R.mipmap.account).error(R.mipmap.account).into(imgProfile);
    }

}
