package cyvorio.helthcius.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import cyvorio.helthcius.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens a local file in whatever app views its type, found from the file's extension (for example
 * a .pdf goes to a PDF viewer). The file is shared through the app's FileProvider.
 */
public class FileOpen {

    public static void openFile(Context context, File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("File not found: " + file);
        }
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);

        String mimeType = null;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // An unknown extension lets the user pick among all viewers.
        if (mimeType == null) {
            mimeType = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Callers may pass the application context, which needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.no_application_available), Toast.LENGTH_SHORT).show();
        }
    }
}
