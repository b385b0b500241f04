package cyvorio.helthcius.newsfeeds.custom;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for picture posts.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG of the given quality (0-100), creating the file's folder when
     * missing and replacing an existing file.
     */
    public static void writeBitmapToFile(Bitmap bitmap, File file, int quality) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
