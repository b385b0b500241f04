package com.sendbird.android.sample.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Small helpers of the chat part: role checks on the stored party role, one shared progress
 * dialog, and saving a bitmap to a file for a channel cover.
 */
public class Utils {

    private static ProgressDialog progressDialog;

    /**
     * Managers ("7"), associates ("8") and executives ("9").
     */
    public static boolean isManagerOrAssociate() {
        String partyRole = PreferenceUtils.getPartyRole();
        return "7".equals(partyRole) || "8".equals(partyRole) || "9".equals(partyRole);
    }

    /**
     * Doctors ("2") and their associates ("10").
     */
    public static boolean isDoctorOrAssociate() {
        String partyRole = PreferenceUtils.getPartyRole();
        return "2".equals(partyRole) || "10".equals(partyRole);
    }

    /**
     * Shows a spinner that cannot be cancelled. A dialog still showing from an earlier call is
     * closed first, so only one is open at a time.
     */
    public static void showProDialog(Context context) {
        try {
            dimissProDialog();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(com.sendbird.android.sample.R.string.please_wait));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dimissProDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /**
     * Writes the bitmap as PNG into the temporary directory under the given name, replacing a file
     * of that name. The file is returned even when writing failed, so callers check exists().
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(System.getProperty("java.io.tmpdir"), fileName);
        FileOutputStream outputStream = null;
        try {
            if (bitmap == null) {
                file.delete();
                return file;
            }
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
