/*
 * Shows an image in a cropping dialog and returns the path of the cropped result through a
 * callback. The constructor builds the window, wires the check button and loads the image. Before
 * display, the image is rotated by CameraUtility and scaled so its longer side becomes 1280
 * pixels. Pressing the check button crops the image and writes a JPEG to external storage. It then
 * inserts the cropped bitmap into the MediaStore, resolves that entry's file path, passes it to
 * the callback with code 0 and dismisses the dialog.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import com.fenchtose.nocropper.BitmapResult;
import com.fenchtose.nocropper.CropperView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.newsfeeds.custom.BitmapUtils;
import cyvorio.helthcius.utility.CameraUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class CropperViewDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private CropperView mImageView;
    private ImageView imgCheck;

    private Bitmap mBitmap;
    private CallBack callBack;

    /**
     * Any exception during setup is printed and swallowed, so the dialog can still be shown partly
     * built.
     */
    public CropperViewDialog(@NonNull Context context, String imgPath, CallBack callBack) {
        super(context);
        try{
            mContext=context;
            this.callBack=callBack;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.crop_view_feed_create);

            // The dialog width is 90% of the screen width; a 1080 px wide screen gives 972.
            int width = (int)(mContext.getResources().getDisplayMetrics().widthPixels*0.9);
            getWindow().setLayout(width, ViewPager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This white drawable is set after the transparent one, so it is the background that
            // takes effect.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            mImageView = findViewById(R.id.imageview);
            imgCheck = findViewById(R.id.imgCheck);
            imgCheck.setOnClickListener(this);
            loadForCropImage(imgPath);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the cropper yields no bitmap, nothing is written and the callback is never invoked.
     */
    private void cropImage(){
        try{
            Bitmap croppedBitmap=null;
            BitmapResult bitmap= mImageView.getCroppedBitmap();

            croppedBitmap=bitmap.getBitmap();
            if(croppedBitmap!=null)
            {
                try {
                    long timeStamp1 = System.currentTimeMillis();

                    // Files go under the external storage root in CyvoRio/attachments, named as
                    // the current milliseconds followed by crop_test.jpg, for example
                    // 12345crop_test.jpg.
                    String rootPath = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio"
                            + File.separator + "attachments";

                    File croppedImageFile = new File(rootPath +File.separator +timeStamp1+ "crop_test.jpg");

                    BitmapUtils.writeBitmapToFile(croppedBitmap, croppedImageFile,90);

                    // The cropped bitmap is inserted a second time into the MediaStore, and the
                    // path reported to the caller comes from that entry, not from
                    // croppedImageFile.
                    Uri imageUri = getImageUri(mContext,croppedBitmap);

                    String absoluteFilePath = getRealPathFromURI(imageUri);

                    // The path can be null when the MediaStore insert or query failed; the
                    // callback is still called with it.
                    callBack.callBack(0,absoluteFilePath);

                    // The local JPEG is removed only after a MediaStore path was found; otherwise
                    // it stays in the attachments folder.
                    if(absoluteFilePath!=null)
                    {
                        croppedImageFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into the MediaStore, titled with the current milliseconds and with no
     * description, and returns the parsed content URI, or null on any exception.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, String.valueOf(System.currentTimeMillis()), null);
            return Uri.parse(path);

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the DATA column from the first row returned for the URI; a null URI or an empty result
     * ends in the catch and yields null, and the cursor is closed either way.
     */
    private String getRealPathFromURI(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void loadForCropImage(final String imagePath){
        try{
            // The bitmap from an earlier load is recycled before its reference is replaced.
            if (mBitmap != null) {
                mBitmap.recycle();
            }

            mBitmap = CameraUtility.createRotateBitmap(imagePath);

            // The scale maps the longer side to 1280: a 2560x1920 image gives 2.0 and becomes
            // 1280x960, while a 640 px image gives 0.5 and is enlarged to 1280.
            float scale = Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 1280.0f;

            // The maximum zoom depends on the view width; a 960 px wide view gives 1.5. Before
            // layout the width is 0, so the value is set on the first pre-draw instead.
            if(mImageView.getWidth() != 0) {
                mImageView.setMaxZoom(2 * mImageView.getWidth() / 1280.0f);
            } else {
                mImageView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself so the zoom is set only once.
                                mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                mImageView.setMaxZoom(2 * mImageView.getWidth() / 1280.0f);
                                return true;
                            }
                        });
            }
            mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth()/scale), (int)(mBitmap.getHeight()/scale), true);

            mImageView.setImageBitmap(mBitmap);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Cropping runs before dismiss, so the callback fires while the dialog is still attached.
        cropImage();
        dismiss();
    }
}
