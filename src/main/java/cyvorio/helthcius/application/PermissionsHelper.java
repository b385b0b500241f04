/*
 * Shows a dialog listing a fixed set of runtime permissions, each with its system label and a
 * checkbox showing whether it is already granted. Tapping an entry requests that one permission
 * from the Activity found behind the context. Each helper rebuilds the list from
 * getRequiredPermissions, and labels, checked states and the requested permission are matched by
 * their position in that list.
 */
package cyvorio.helthcius.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsHelper {
    private static final int MAX_PERMISSION_LABEL_LENGTH = 20;

    static List<String> getRequiredPermissions(final Context context) {

        // Every call builds a fresh mutable list, so a caller changing it does not affect later
        // calls.
        List<String> permissions = new ArrayList<>(Arrays.asList(
                android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.READ_CONTACTS
        ));
        return permissions;
    }

    public static boolean areExplicitPermissionsRequired() {
        // there is no need to request runtime permissions
        // if device runs version lower than Android 6.0
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    private static CharSequence[] getPermissionNames(Context context) {
        PackageManager pm = context.getPackageManager();
        // getPermissions runs twice here, once for the array size and once for the loop, and each
        // run queries the package manager again.
        CharSequence[] labels = new CharSequence[getPermissions(context).size()];
        int offset = 0;
        for (PermissionInfo permissionInfo : getPermissions(context)) {
            // cut too long permission labels
            final CharSequence label = permissionInfo.loadLabel(pm);
            // A label longer than 20 characters keeps only its first 20; for example, a
            // 26-character label keeps characters 0 to 19.
            labels[offset++] = label.length() > MAX_PERMISSION_LABEL_LENGTH ? label.subSequence(0, MAX_PERMISSION_LABEL_LENGTH) : label;
        }
        return labels;
    }

    private static List<PermissionInfo> getPermissions(Context context) {
        List<PermissionInfo> permissionsInfo = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String permission : getRequiredPermissions(context)) {
            try {
                permissionsInfo.add(pm.getPermissionInfo(permission, PackageManager.GET_META_DATA));
            } catch (PackageManager.NameNotFoundException e) {
                // A permission the package manager does not know is printed and skipped, so it
                // adds no entry.
                e.printStackTrace();
            }
        }
        return permissionsInfo;
    }

    private static boolean[] getPermissionsState(Context context) {
        boolean[] permissionsState = new boolean[getRequiredPermissions(context).size()];
        int offset = 0;
        for (final String permission : getRequiredPermissions(context)) {
            // Each slot holds the grant state of the permission at the same position, and
            // setMultiChoiceItems uses these as the initial check marks.
            permissionsState[offset++] = isPermissionGranted(context, permission);
        }
        return permissionsState;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Walks down the ContextWrapper base contexts until it finds an Activity, and returns null if
     * the chain ends without one.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    public static void show(final Context context) {
        show(context, null);
    }

    public static void show(final Context context, final String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMultiChoiceItems(getPermissionNames(context), getPermissionsState(context), new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // which is the tapped row's index and picks the permission at that position,
                // whether the row was checked or unchecked. 23 is the request code passed back to
                // the Activity's permission result callback.
                ActivityCompat.requestPermissions(scanForActivity(context), new String[]{getRequiredPermissions(context).get(which)}, 23);
            }
        });
        builder.create().show();
    }
}
