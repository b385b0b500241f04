/*
 * Launches the camera to write a full-size photo into a fresh file, then decodes that file
 * upright. captureImageFromCamera gets an empty JPEG in the public Pictures/pics folder from
 * createImageFileWith, passes it to the camera app as a FileProvider URI and returns its path.
 * Once the fragment receives the PICK_FILE_FROM_CAMERA result, createRotateBitmap takes that path
 * and applies the EXIF rotation.
 */
package cyvorio.helthcius.utility;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import cyvorio.helthcius.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraUtility {
	public static String captureImageFromCamera(Context context,Fragment fragment) {
		String mCurrentPhotoPath = null;
		try {
			Intent picture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If no installed app handles the capture intent, nothing is launched and the returned
			// path stays null.
			if (picture.resolveActivity(context.getPackageManager()) != null) {
				File photoFile = createImageFileWith();
				// A null file from createImageFileWith makes this call throw, and the catch then
				// returns null.
				mCurrentPhotoPath = photoFile.getAbsolutePath();
				Uri uri = FileProvider.getUriForFile(context,
						context.getString(R.string.file_provider_authority),
						photoFile);

				picture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// Up to API 21 the URI is also attached as ClipData with a write grant, so the
				// camera app can write to it.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
					picture.setClipData(ClipData.newRawUri("", uri));
					picture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}

				fragment.startActivityForResult(picture, Constants.PICK_FILE_FROM_CAMERA);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mCurrentPhotoPath;
	}

	public static File createImageFileWith() {
		File folder = null, image = null;
		try {
			String timeStamp = "JPEG_" + System.currentTimeMillis();
			folder = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"pics");

			folder.mkdirs();
			// createTempFile adds random characters after the timestamp prefix, so two calls in
			// one millisecond still get distinct names; any IOException yields null.
			image = File.createTempFile(timeStamp, ".jpg", folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	public static Bitmap createRotateBitmap(String filePath) {
		Bitmap bitmapImage = null;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = new Matrix();
			// Only the three plain rotations change the matrix; any other orientation value, such
			// as a mirrored one, leaves it as identity.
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

			InputStream inputStream = new FileInputStream(filePath);
			inputStream.close();
			bitmapImage =  BitmapFactory.decodeFile(filePath, provideCompressionBitmapFactoryOptions());

			// An unreadable file makes decodeFile return null, so this line throws and the method
			// returns null; with ROTATE_90 a 4000x3000 image becomes 3000x4000.
			bitmapImage = Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(),
					bitmapImage.getHeight(), matrix, true);


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return bitmapImage;

	}

	private static BitmapFactory.Options provideCompressionBitmapFactoryOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;

	}


}
