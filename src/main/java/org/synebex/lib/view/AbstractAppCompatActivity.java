/*
 * Base activity that wires a subclass's model and view, checks for app updates, and reports denied
 * runtime permissions to a server. onCreate sets this activity as Env's current activity, creates
 * the model, observes it, runs setupView, then starts the update check. Both network paths run on
 * a background thread, build their body with initDefaultRequest, post it through NetworkMgr, and
 * handle the reply on the UI thread. They share the time stored in SharedPreferencesLib, and each
 * resets it before posting, so either one postpones the next update check.
 */
package org.synebex.lib.view;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.TimeZone;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.network.NetworkMgr;
import org.synebex.lib.permission.AimeoPermission;
import org.synebex.lib.shared_preferences.SharedPreferencesLib;
import org.synebex.lib.utils.Util;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Name: AbstractAppCompatActivity
 * Consist of All the Methods and Constants that are used in Activity.
 *
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity implements Observer {

    /**
     * Created by the subclass in onCreate; it stays null when createModel returns null, and then
     * no observer is registered.
     */
    protected BasicModel basicModel;

    /**
     * Request code matched in onRequestPermissionsResult; results that arrive under any other code
     * are ignored.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;

    /**
     * Only the first entry is used, as the preference key written when a permission request is not
     * fully granted.
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opened lazily on the first result that is not fully granted, then reused.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set to true only by the permissionNeed listener and never reset to false within this class.
     */
    boolean permissionsGranted;
    private boolean sentToSettings = false;

    /**
     * This method defines the model used to present the view. For example if we have
     * to print a jsobectis we shall define a object class and use its instance in this method.
     *
     * @return null in case of no model else the model reference
     */
    protected abstract BasicModel createModel();

    /**
     * This method gets called when the view is being created.
     * all the reference methods can be implemnted here.A activity can also be declared with
     * no view.
     *
     * @param savedInstraceState null in case initiated state else states.
     */
    protected abstract void setupView(Bundle savedInstraceState);

    /**
     * Simple default request. This method is used to generate default json request based on the
     * activity.you would have noticed we send values like platform, time-zone,offset,
     * these are default
     *
     * @param pageName current view caller
     * @param action   action
     * @return request, or null if it could not be built.
     */
    public JSONObject initDefaultRequest(String pageName, String action) {
        // Starts null so the method can return null when building fails; callers that put into the
        // result must handle that.
        JSONObject request = null;
        try {
            request = new JSONObject();
            // With no stored customer_id, userId is null, and Android's JSONObject.put with a null
            // value leaves the key out of the request; the same holds for a null offset.
            SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            String userId = preferences.getString("customer_id", null);
            request.put("pageName", pageName);
            request.put("action", action);
            request.put("platform", "Android");
            request.put("timeZone", TimeZone.getDefault().getID());
            request.put("offset", getOffsetTime());
            request.put("userId", userId);
            request.put("docterId", "");
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            // super.onCreate runs before the subclass hooks so the activity is initialized first,
            // and the model is created before setupView so the view code can read basicModel.
            super.onCreate(savedInstanceState);
            Env.currentActivity = this;
            basicModel = createModel();
            if (basicModel != null) {
                basicModel.addObserver(this);
            }
            setupView(savedInstanceState);
            // Everything sits in one try block, so an exception from createModel or setupView is
            // printed and the update check never starts for this activity.
            appUpdatePrompt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CALLBACK_CONSTANT: {
                // Ends true only when every result is granted; an empty grantResults array leaves
                // it false, so a cancelled request is recorded the same way as a denial.
                boolean allGranted = false;
                try {
                    // For {GRANTED, DENIED} the flag becomes true, then false, and the loop breaks
                    // at the first denial.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            allGranted = true;
                        } else {
                            allGranted = false;
                            break;
                        }
                    }

                    if (!allGranted) {
                        if (permissionStatus == null) {
                            permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
                        }
                        SharedPreferences.Editor editor = permissionStatus.edit();
                        // Records under the write-storage permission name that a request was not
                        // fully granted; commit writes synchronously on the calling thread.
                        editor.putBoolean(storagePermissions[0], true);
                        editor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public boolean permissionNeed() {
        try {
            // The Dexter report arrives through the listener; when not all permissions are
            // granted, the denied ones are logged to the server and the flag is left unchanged.
            AimeoPermission.getInstance().aimeoPermissions(this,
                    new AimeoPermission.AimeoMultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            if (report.areAllPermissionsGranted()) {
                                permissionsGranted = true;
                            } else {
                                apiLogPermission(report);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns whatever the field holds at this moment, which reflects only listener calls that
        // have already run.
        return permissionsGranted;
    }

    private void apiLogPermission(final MultiplePermissionsReport allPermissions) {
        try {
            // Runs off the UI thread because it reads system settings and makes a blocking network
            // post; any failure inside is printed and dropped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String deviceId = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        NetworkMgr networkMgr = new NetworkMgr();
                        // Resets the stored check time shared with appUpdatePrompt, so logging
                        // permissions also postpones the next update check.
                        SharedPreferencesLib.setKeyCurrentTime(Util.getCurrentTime());
                        JSONArray permissionArray = getPermissionArray(allPermissions);
                        // If initDefaultRequest returned null, the next put throws, the exception
                        // is printed, and nothing is sent.
                        JSONObject request = initDefaultRequest("Smart Prescription", "Save Smart Prescription");
                        request.put("deniedPermissions", permissionArray);
                        request.put("deviceId", deviceId);
                        final String responseText = networkMgr.executePost(request.toString(), "/apiLogPermission");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new JSONObject(responseText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONArray getPermissionArray(MultiplePermissionsReport allPermissions) {
        JSONArray permissionArray = null;
        try {
            // Created before any entries are added, so a later JSONException still returns the
            // entries added so far rather than null.
            permissionArray = new JSONArray();
            List<PermissionDeniedResponse> deniedPermissionResponses = allPermissions.getDeniedPermissionResponses();
            // One entry per denied permission; for example, a permanently denied camera permission
            // gives permissionName android.permission.CAMERA and additionalInfo "Permanently
            // Denied true".
            for (PermissionDeniedResponse r :
                    deniedPermissionResponses) {
                String permissionName = r.getRequestedPermission().getName();
                boolean permanentlyDenied = r.isPermanentlyDenied();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("permissionName", permissionName);
                jsonObject.put("additionalInfo", "Permanently Denied " + permanentlyDenied);
                permissionArray.put(jsonObject);
            }
            // A separate try, so a failing location lookup drops only the Gps entry and keeps the
            // denied-permission entries; the Gps entry carries the GPS provider's enabled state as
            // a boolean.
            try {
                LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                JSONObject jsonObject = new JSONObject();
                boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                jsonObject.put("permissionName", "Gps");
                jsonObject.put("additionalInfo", enabled);
                permissionArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return permissionArray;
    }

    private void appUpdatePrompt() {
        try {
            long keyCurrentTime = SharedPreferencesLib.getKeyCurrentTime();
            long currentTime = Util.getCurrentTime();
            // The check is due only when the stored time is earlier than the current time; a
            // stored time equal to or later than it skips the request entirely.
            boolean isCheckDue = keyCurrentTime < currentTime;
            if (isCheckDue) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("");
                        NetworkMgr networkMgr = new NetworkMgr();
                        // The stored time is updated before the post, so a failed or unanswered
                        // request still counts as a check.
                        SharedPreferencesLib.setKeyCurrentTime(Util.getCurrentTime());
                        JSONObject request = initDefaultRequest("App Update Prompt", "appUpdate");
                        // The blocking post runs on this worker thread, and the reply is handled
                        // on the UI thread because the dialog must be shown there.
                        final String responseText = networkMgr.executePost(request.toString(), "/v4/appUpdatePrompt");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    // A reply that is not valid JSON or has no version field
                                    // throws, the exception is printed, and no dialog appears.
                                    String version = jsonObject.getString("version");
                                    if (version != null) {
                                        // Worked example: a server version of "42" against an
                                        // installed versionCode of 40 shows the dialog; "40" or a
                                        // non-numeric value does not.
                                        int codeVersion = Integer.parseInt(version);
                                        PackageManager manager = getPackageManager();
                                        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                                        int currentVersion = info.versionCode;
                                        if (codeVersion > currentVersion) {
                                            // A full-screen dialog bound to this activity; back
                                            // press cannot close it, only its buttons.
                                            new UpdatePromptDialog(AbstractAppCompatActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the device's current UTC offset with the Z pattern, giving a value such as +0530 or
     * -0800; returns null if formatting throws.
     */
    public static String getOffsetTime() {
        String gmt = null;
        try {
            Calendar mCalendar = Calendar.getInstance();
            Date currentLocalTime = mCalendar.getTime();
            DateFormat offsetFormat = new SimpleDateFormat("Z", Locale.getDefault());
            gmt = offsetFormat.format(currentLocalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gmt;
    }
}
