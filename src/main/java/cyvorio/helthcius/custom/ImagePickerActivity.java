/*
 * The starting intent's extras pick the source and the processing. onCreate launches the camera or
 * gallery, and onActivityResult passes the returned image through processImage. processImage
 * decodes with subsampling, turns the picture upright from its EXIF orientation, optionally crops
 * and scales it, then writes a new JPEG to the external cache folder, or to the internal one when
 * there is no external one. cameraFile is the only state kept between calls: it is set before the
 * camera starts and saved across recreation. showImagePickerOptions is a separate helper that only
 * reports the user's choice and starts nothing.
 */
package cyvorio.helthcius.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import cyvorio.helthcius.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera ("image_picker_option" 0) or picks one from the gallery (1),
 * then returns it as a JPEG file whose Uri is the "path" extra of the result. With
 * "lock_aspect_ratio" the picture is cut from its centre to "aspect_ratio_x" : "aspect_ratio_Y";
 * with "set_bitmap_max_width_height" it is scaled down to fit "max_width" x "max_height".
 * Anything that fails or is cancelled ends with RESULT_CANCELED.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Extra keys read from the starting intent; callers must use these exact strings, including
     * the capital Y in the ratio-Y key.
     */
    private static final String INTENT_IMAGE_PICKER_OPTION = "image_picker_option";
    private static final String INTENT_LOCK_ASPECT_RATIO = "lock_aspect_ratio";
    private static final String INTENT_ASPECT_RATIO_X = "aspect_ratio_x";
    private static final String INTENT_ASPECT_RATIO_Y = "aspect_ratio_Y";
    private static final String INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT = "set_bitmap_max_width_height";
    private static final String INTENT_BITMAP_MAX_WIDTH = "max_width";
    private static final String INTENT_BITMAP_MAX_HEIGHT = "max_height";
    private static final String RESULT_PATH = "path";
    private static final String STATE_CAMERA_FILE = "cameraFile";

    /**
     * Request codes that tell onActivityResult which source a result came from.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;
    /**
     * Longest side a picture is decoded at before cutting and scaling, to keep memory bounded.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    /**
     * The file handed to the camera app to write into; it is null until takeCameraImage runs or
     * onCreate restores it.
     */
    private File cameraFile;

    /**
     * The two choices of showImagePickerOptions.
     */
    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    /**
     * Asks whether to take a picture or choose one, and reports the choice. Cancel reports
     * nothing.
     */
    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] options = {"Take a picture", "Choose from gallery"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    listener.onTakeCameraSelected();
                } else {
                    listener.onChooseGallerySelected();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera or gallery was open: wait for its result.
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (path != null) {
                cameraFile = new File(path);
            }
            return;
        }
        // Any value other than 0 or 1, including the -1 default when the extra is missing, ends
        // with RESULT_CANCELED.
        int option = getIntent().getIntExtra(INTENT_IMAGE_PICKER_OPTION, -1);
        try {
            if (option == 0) {
                takeCameraImage();
            } else if (option == 1) {
                chooseImageFromGallery();
            } else {
                cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the camera target's path so that onCreate can restore cameraFile if the activity
        // is recreated while the camera is open.
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private void takeCameraImage() throws IOException {
        // The file is created empty up front so FileProvider can hand out a Uri for the camera app
        // to write the photo into.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        if (!cameraFile.exists() && !cameraFile.createNewFile()) {
            throw new IOException("Cannot create " + cameraFile);
        }
        Uri outputUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The camera app needs write access to fill the file behind the Uri, and read access to it
        // as well.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no installed app handles the capture intent, the activity ends cancelled instead of
        // letting startActivityForResult throw.
        if (intent.resolveActivity(getPackageManager()) == null) {
            cancel();
            return;
        }
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void chooseImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (intent.resolveActivity(getPackageManager()) == null) {
                cancel();
                return;
            }
        }
        startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including the user backing out of the camera or gallery, ends
        // cancelled.
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }
        try {
            Uri source = null;
            // A camera result is read from cameraFile, not from data, while a gallery result
            // carries its Uri in data.
            if (requestCode == REQUEST_IMAGE_CAPTURE && cameraFile != null) {
                source = Uri.fromFile(cameraFile);
            } else if (requestCode == REQUEST_GALLERY_IMAGE && data != null) {
                source = data.getData();
            }
            if (source == null) {
                cancel();
                return;
            }
            File picked = processImage(source);
            Intent result = new Intent();
            // The result extra is a parcelable Uri of the new file, not a string path.
            result.putExtra(RESULT_PATH, Uri.fromFile(picked));
            setResult(Activity.RESULT_OK, result);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    /**
     * Decodes the picture upright, cuts and scales it as the intent asks and writes it as a JPEG
     * into the cache folder.
     */
    private File processImage(Uri source) throws IOException {
        Bitmap bitmap = decode(source);
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        // Rotation comes before cropping so the aspect ratio is measured on the upright picture.
        bitmap = rotate(bitmap, readRotation(source));

        Intent intent = getIntent();
        if (intent.getBooleanExtra(INTENT_LOCK_ASPECT_RATIO, false)) {
            // Missing ratio extras default to 1 : 1, and a zero or negative ratio skips cropping
            // rather than dividing by zero.
            int ratioX = intent.getIntExtra(INTENT_ASPECT_RATIO_X, 1);
            int ratioY = intent.getIntExtra(INTENT_ASPECT_RATIO_Y, 1);
            if (ratioX > 0 && ratioY > 0) {
                bitmap = cropToRatio(bitmap, ratioX, ratioY);
            }
        }
        if (intent.getBooleanExtra(INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT, false)) {
            // Without size extras, the bound is 1000 x 1000 pixels.
            int maxWidth = intent.getIntExtra(INTENT_BITMAP_MAX_WIDTH, 1000);
            int maxHeight = intent.getIntExtra(INTENT_BITMAP_MAX_HEIGHT, 1000);
            bitmap = scaleToFit(bitmap, maxWidth, maxHeight);
        }

        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File out = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            // JPEG at quality 90; the stream is closed in the finally block even when compress
            // fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
        } finally {
            stream.close();
        }
        return out;
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the dimensions, so the stream is opened twice: once for the
        // bounds and once for the pixels.
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            if (in != null) in.close();
        }
        // inSampleSize doubles until both sides fit: a 4000 x 3000 photo gets 2 (2000 x 1500), and
        // a 5000 x 3000 photo gets 4 (1250 x 750), keeping each side at most 2048.
        int sampleSize = 1;
        while (bounds.outWidth / sampleSize > MAX_DECODE_SIDE || bounds.outHeight / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = getContentResolver().openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }

    private int readRotation(Uri source) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(source);
            if (in == null) return 0;
            // Missing or unreadable EXIF data, and any orientation other than the three plain
            // rotations, such as the mirrored ones, count as 0 degrees.
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; for 90 and 270 degrees the result has width and
        // height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The largest centred part of the picture with the ratio x : y, e.g. the middle square for 1 : 1.
     */
    private Bitmap cropToRatio(Bitmap bitmap, int ratioX, int ratioY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // Height is first derived from the full width, using long arithmetic so the product cannot
        // overflow. Example: 1000 x 800 at 1 : 1 gives a height of 1000, which is too tall, so
        // height stays 800 and width becomes 800, cut from x = 100, y = 0.
        int cropHeight = (int) ((long) width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioX / ratioY);
        }
        // The original is returned when nothing would be cut or when a side would round down to
        // zero.
        if (cropWidth <= 0 || cropHeight <= 0 || (cropWidth == width && cropHeight == height)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (maxWidth <= 0 || maxHeight <= 0 || (width <= maxWidth && height <= maxHeight)) {
            return bitmap;
        }
        // The smaller factor keeps both sides inside the bound: 3000 x 2000 into 1000 x 1000
        // scales by 1/3 to 1000 x 667. Math.max(1, ...) keeps a side from reaching 0.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    private void cancel() {
        // Shared exit for failures and cancellations, so callers see RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
