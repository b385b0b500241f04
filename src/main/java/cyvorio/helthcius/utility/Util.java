package cyvorio.helthcius.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.DashBoardData;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.news_feed.FeedListRowDao;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.database.DatabaseMgr;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.receiver.JobSchedulerService;
import cyvorio.helthcius.room.databse.AimeoRoomDatabase;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.synebex.lib.init.Env;

/**
 * Shared helpers of the app: the signed-in user and role, default request fields, snack bars,
 * dialogs and the progress dialog, input checks, dates and times, files and images, categories
 * and their icons, and analytics.
 */
public class Util {

    /**
     * The one progress dialog of the app. showProDialog replaces it and dimissProDialog closes it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Trackers are made once and shared, as the analytics service keeps one per configuration.
     */
    private static Tracker tracker;

    /**
     * Members for the feed user search, kept between screens.
     */
    private static ArrayList<UserStarRawDao> memberList;

    /**
     * Job id of the health data sync. Id 0 is the network job of the application class.
     */
    private static final int HEALTH_SYNC_JOB_ID = 1;

    /**
     * Health data is synced about every 15 minutes; each run schedules the next one.
     */
    private static final long HEALTH_SYNC_LATENCY = TimeUnit.MINUTES.toMillis(15);

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "m4v", "flv", "wmv", "mpeg", "mpg");
    private static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "csv");

    /**
     * Largest side, in pixels, that an image keeps after compression.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    // ============================== user and role ==============================

    /**
     * Role "1" is a member. Roles "2" (doctor) and "10" (associate doctor) count as doctor or
     * associate. A role not yet stored gives false.
     */
    public static boolean isDoctorOrAssociate() {
        try {
            String role = Config.getPartyRole();
            return Constants.DOC_PARTY_ROLE_ID.equals(role) || Constants.ASSOCIATE_DOC_PARTY_ROLE_ID.equals(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Roles "7" (manager), "8" (associate) and "9" (executive).
     */
    public static boolean isManagerOrAssociate() {
        try {
            String role = Config.getPartyRole();
            return Constants.MANAGER_PARTY_ROLE_ID.equals(role) || Constants.ASSOCIATE_PARTY_ROLE_ID.equals(role)
                    || Constants.EXECUTIVE_PARTY_ROLE_ID.equals(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The signed-in user's own id. Login keeps it under a key per role: a member's under
     * Config.getUserId, a doctor's, associate doctor's or family's under getDoctorOrFamilyId, a
     * manager's, associate's or executive's under their own keys. Config.getUserId is also used
     * for a role not listed. Never null: "" when nothing is stored.
     */
    public static String getUserId() {
        String userId = null;
        try {
            String role = Config.getPartyRole();
            if (Constants.PATIENT_PARTY_ROLE_ID.equals(role)) {
                userId = Config.getUserId();
            } else if (isDoctorOrAssociate() || Constants.FAMILY_PARTY_ROLE_ID.equals(role)) {
                userId = Config.getDoctorOrFamilyId();
            } else if (Constants.MANAGER_PARTY_ROLE_ID.equals(role)) {
                userId = Config.getManagerId();
            } else if (Constants.ASSOCIATE_PARTY_ROLE_ID.equals(role)) {
                userId = Config.getAssociateId();
            } else if (Constants.EXECUTIVE_PARTY_ROLE_ID.equals(role)) {
                userId = Config.getExecutiveId();
            } else {
                userId = Config.getUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId == null ? "" : userId;
    }

    /**
     * Android id of the device, sent as its MAC id when the push token is registered.
     */
    public static String getDeviceID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the map with the fields every request carries and returns it; null makes a new map.
     * The fields are pageName, action, platform "Android", the device's time zone id and offset
     * (e.g. "+0530"), userId (Config.getUserId) and docterId (Config.getDoctorOrFamilyId, or ""
     * when none is stored). Callers put their own fields after this, so theirs win.
     */
    public static HashMap<String, Object> initDefaultRequest(HashMap<String, Object> request, String pageName, String action) {
        if (request == null) {
            request = new HashMap<>();
        }
        try {
            request.put("pageName", pageName);
            request.put("action", action);
            request.put("platform", "Android");
            request.put("timeZone", TimeZone.getDefault().getID());
            request.put("offset", new SimpleDateFormat("Z", Locale.ENGLISH).format(new Date()));
            request.put("userId", Config.getUserId());
            String docterId = Config.getDoctorOrFamilyId();
            request.put("docterId", docterId == null ? "" : docterId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Stamps the time of caching into a reply before it is stored, read back as lastSyncOn to
     * decide whether the cache is older than its 10 minutes.
     */
    public static void addCurrentTimeKey(JsonObject jsonObject) {
        try {
            if (jsonObject != null) {
                jsonObject.addProperty("lastSyncOn", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the user a cached reply belongs to, read back as lastLoginId, so another login never
     * reads it.
     */
    public static void addLastLoginId(JsonObject jsonObject, String userId) {
        try {
            if (jsonObject != null) {
                jsonObject.addProperty("lastLoginId", userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A chat is offered on another user's post when discussions are on. A member may chat with a
     * member only when member-to-member chat is allowed, and with anyone else only when
     * member-to-captain chat is allowed. Other roles may chat with anyone.
     */
    public static boolean isNewsFeedChatAllowedOrNot(FeedListRowDao feed) {
        try {
            if (feed == null || TextUtils.isEmpty(feed.ownerId) || feed.ownerId.equalsIgnoreCase(getUserId())) {
                return false;
            }
            if (!Config.isDiscussionsAllowed()) {
                return false;
            }
            if (Constants.PATIENT_PARTY_ROLE_ID.equals(Config.getPartyRole())) {
                if (Constants.PATIENT_PARTY_ROLE_ID.equals(feed.partyRoleId)) {
                    return Config.isMemberToMemberChatAllowed();
                }
                return Config.isMemberToCaptainChatAllowed();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Registers the stored push token once the chat connection is open. The chat service is
     * connected elsewhere, at sign-in; while it is closed there is nothing to register and the
     * next token refresh tries again.
     */
    public static void sendBirdConnection() {
        try {
            if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
                SendBird.registerPushTokenForCurrentUser(Config.getGcmDeviceTokenId(), new SendBird.RegisterPushTokenWithStatusHandler() {
                    @Override
                    public void onRegistered(SendBird.PushTokenRegistrationStatus status, SendBirdException e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMemberList(ArrayList<UserStarRawDao> members) {
        memberList = members;
    }

    public static ArrayList<UserStarRawDao> getMemberList() {
        return memberList;
    }

    // ============================== connectivity and jobs ==============================

    /**
     * True while a network is connected. No reachable context, or any error, gives false.
     */
    public static boolean isDeviceOnline() {
        try {
            Context context = getAppContext();
            if (context == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as isDeviceOnline.
     */
    public static boolean isOnline() {
        return isDeviceOnline();
    }

    /**
     * Schedules the next health data sync (JobSchedulerService) in about 15 minutes, once a network
     * is there. Scheduling again replaces the pending run.
     */
    public static void scheduleJob(Context context) {
        try {
            ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
            JobInfo jobInfo = new JobInfo.Builder(HEALTH_SYNC_JOB_ID, serviceName)
                    .setMinimumLatency(HEALTH_SYNC_LATENCY)
                    .setOverrideDeadline(HEALTH_SYNC_LATENCY * 2)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(jobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the day's step tables (pedometer readings and results) at day end, in the Room
     * database and in the plain one, off the main thread. Tasks and reported data stay.
     */
    public static void clearDataFromDatabase(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AimeoRoomDatabase database = DataBaseClient.getInstance(appContext);
                    database.pedoMeterRawDao().deleteData();
                    database.pedoMeterResultDao().deleteData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DatabaseMgr databaseMgr = DatabaseMgr.getInstance(appContext);
                    if (databaseMgr != null) {
                        databaseMgr.clearDB();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True when a service of that class is running in this app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // ============================== analytics ==============================

    /**
     * The app's tracker, made from the global tracker configuration on first use.
     */
    public static synchronized Tracker getGoogleAnalyticsTracker(GoogleAnalytics analytics) {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * A tracker already at hand is used as it is; null gives the app's tracker when one was made.
     */
    public static Tracker getGoogleAnalyticsTracker(Tracker givenTracker) {
        return givenTracker != null ? givenTracker : tracker;
    }

    public static HitBuilders.ScreenViewBuilder ScreenViewBuilder() {
        return new HitBuilders.ScreenViewBuilder();
    }

    // ============================== snack bars, toasts and dialogs ==============================

    /**
     * Shows the message for a while, with no action. When the view has no parent that can hold a
     * snack bar, the message goes out as a toast.
     */
    public static void showSnakBar(View view, String message, Context context) {
        Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_LONG, context);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    /**
     * Shows the message until OK is tapped.
     */
    public static void showOKSnakBar(Context context, View view, String message) {
        final Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, context);
        if (snackbar != null) {
            snackbar.setAction(Constants.OK, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    /**
     * As showOKSnakBar, with the action in the brand colour.
     */
    public static void showOKSnakBarTheemm(View view, Context context, String message) {
        final Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, context);
        if (snackbar != null) {
            snackbar.setAction(Constants.OK, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            applyBrandColor(snackbar);
            snackbar.show();
        }
    }

    /**
     * Shows the message until OK is tapped. OK then goes back through the activity's Back
     * handling, which after a password reset logs the user out.
     */
    public static void showOKLogoutSnakBar(final Activity activity, View view, String message) {
        final Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, activity);
        if (snackbar != null) {
            snackbar.setAction(Constants.OK, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        snackbar.dismiss();
                        activity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            applyBrandColor(snackbar);
            snackbar.show();
        }
    }

    /**
     * Shows the message until Retry is tapped; Retry only closes it.
     */
    public static void showRetrySnakBar(View view, Context context, String message) {
        final Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, context);
        if (snackbar != null) {
            snackbar.setAction(Constants.Retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Shows the message until it is dismissed, in the brand colour, and returns the snack bar so
     * the caller can set its own Retry action. Null only when no snack bar could be made (the
     * message then went out as a toast).
     */
    public static Snackbar showRetrySnakBarWithTheam(View view, Context context, String message) {
        final Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, context);
        if (snackbar != null) {
            snackbar.setAction(Constants.Retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            applyBrandColor(snackbar);
            snackbar.show();
        }
        return snackbar;
    }

    /**
     * Shows the message until Retry is tapped; Retry closes it and runs the listener.
     */
    public static void showRetryClickSnakBarTheem(View view, Context context, String message, final View.OnClickListener retryListener) {
        final Snackbar snackbar = makeSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, context);
        if (snackbar != null) {
            snackbar.setAction(Constants.Retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
            applyBrandColor(snackbar);
            snackbar.show();
        }
    }

    public static void showToast(Context context, String message) {
        try {
            if (context != null && !TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a "please wait" dialog that can't be cancelled, replacing one already shown. Only an
     * activity can show it; from a service this does nothing.
     */
    public static void showProDialog(Context context) {
        try {
            dimissProDialog();
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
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
     * Shows the message with an OK button that runs the listener (or only closes the dialog when
     * the listener is null). The dialog can't be cancelled by Back, so OK is the way on. Returns
     * the dialog, already shown.
     */
    public static AlertDialog showAlertDialog(Context context, DialogInterface.OnClickListener okListener, String message) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.ok), okListener != null ? okListener : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * Asks the screen in front to confirm: Yes runs the listener, No only closes the dialog.
     */
    public static void showConfirmDialog(DialogInterface.OnClickListener yesListener, String message) {
        try {
            Activity activity = Env.currentActivity;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.yes), yesListener)
                    .setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the screen in front whether to keep pending changes. Both buttons go to the listener:
     * the negative one (Save) saves, the positive one (Discard) leaves without saving.
     */
    public static void showConfirmClickDialog(DialogInterface.OnClickListener listener, String message) {
        try {
            Activity activity = Env.currentActivity;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setNegativeButton("Save", listener)
                    .setPositiveButton("Discard", listener)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile picture full size: the bitmap when there is one, else the image at the
     * address. A tap closes it.
     */
    public static void showProfileImageDialog(Context context, String imageUrl, Bitmap bitmap) {
        try {
            final Dialog dialog = new Dialog(context);
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                setImageWithPiccaso(context, imageUrl, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ============================== keyboard, menu and views ==============================

    public static void hideKeyboard(View view) {
        hideKeyBoardMethod(view.getContext(), view);
    }

    /**
     * Hides the soft keyboard from the window the view is in.
     */
    public static void hideKeyBoardMethod(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the soft keyboard for the focused field of the activity.
     */
    @SuppressWarnings("deprecation")
    public static void showKeyBoardMethod(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the menu items whose title is in the menu configured for the user
     * (Config.getConfigMenu), ignoring case. Items inside sub-menus are checked too. With no menu
     * stored, every item stays as it is.
     */
    public static void setMenuVisibility(Menu menu) {
        try {
            Set<String> configMenu = Config.getConfigMenu();
            if (menu == null || configMenu == null) {
                return;
            }
            for (int index = 0; index < menu.size(); index++) {
                MenuItem item = menu.getItem(index);
                if (item.hasSubMenu()) {
                    setMenuVisibility(item.getSubMenu());
                }
                if (item.getTitle() == null) {
                    continue;
                }
                boolean visible = false;
                for (String name : configMenu) {
                    if (name != null && name.trim().equalsIgnoreCase(item.getTitle().toString().trim())) {
                        visible = true;
                        break;
                    }
                }
                item.setVisible(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets "v" and the app's version name on the version label of the screen, the TextView with id
     * txtAppVersion. It is looked up by name, so a screen without the label is left alone.
     */
    public static void setAppVersion(Activity activity) {
        try {
            int labelId = activity.getResources().getIdentifier("txtAppVersion", "id", activity.getPackageName());
            View label = labelId == 0 ? null : activity.findViewById(labelId);
            if (label instanceof TextView) {
                TextView txtAppVersion = (TextView) label;
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                txtAppVersion.setText("v" + packageInfo.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the view a rounded background of the colour; radius is in dp. An unparsable colour
     * leaves the background unchanged.
     */
    public static void roundedCorner(View view, int radius, String colorCode) {
        try {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(radius * view.getResources().getDisplayMetrics().density);
            shape.setColor(Color.parseColor(colorCode));
            view.setBackground(shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a parameter's input as read-only: faded, and it and everything in it stop taking
     * taps and input.
     */
    public static void setReadOnlyParameter(Context context, View view) {
        try {
            view.setAlpha(0.5f);
            disableView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the user may report a parameter of this category: not read-only, and member edits
     * are on, or a doctor or associate answers Feedback, or a member ("1") answers anything but
     * Feedback.
     */
    public static boolean isParameterEditable(String category, boolean isReadOnly) {
        try {
            if (isReadOnly) {
                return false;
            }
            boolean isFeedback = Constants.FEEDBACK.equalsIgnoreCase(category);
            return Config.isMemberEditsAllowed()
                    || (isFeedback && isDoctorOrAssociate())
                    || (!isFeedback && Constants.PATIENT_PARTY_ROLE_ID.equals(Config.getPartyRole()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the screen point (raw x and y of a touch) lies on the view.
     */
    public static boolean isPointInsideView(float x, float y, View view) {
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            return x >= viewX && x <= viewX + view.getWidth() && y >= viewY && y <= viewY + view.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Density-independent pixels to pixels for the context's screen, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Id of a resource given by name and type (e.g. an emoji in "mipmap"), 0 when there is none.
     */
    public static int getResourseId(Context context, String name, String type, String packageName) {
        try {
            return context.getResources().getIdentifier(name, type, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Text of the string resource named by the key (e.g. a time period or a filter), or the key
     * with its first letter in capitals when the app has no such string.
     */
    public static String getResourceString(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier(key.toLowerCase(Locale.ENGLISH), "string", context.getPackageName());
            }
            if (id != 0) {
                return context.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initText(key);
    }

    // ============================== images ==============================

    /**
     * Loads the logo at the address into the toolbar image. An empty address, or one whose logo
     * path was never stored ("...null"), leaves the image as it is.
     */
    public static void setAppLogo(Context context, String imageUrl, ImageView imageView) {
        try {
            if (TextUtils.isEmpty(imageUrl) || imageUrl.endsWith("null") || imageView == null) {
                return;
            }
            Picasso.with(context).load(imageUrl).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageWithPiccaso(Context context, String imageUrl, ImageView imageView) {
        try {
            if (TextUtils.isEmpty(imageUrl) || imageView == null) {
                return;
            }
            Picasso.with(context).load(imageUrl).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches an image into the image cache ahead of the screens that show it. A path is taken as
     * relative to the image address (Config.getImageUrl).
     */
    public static void loadUrlToCache(Context context, String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            String url = URLUtil.isValidUrl(path) ? path : Config.getImageUrl() + path;
            Picasso.with(context).load(url).fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap into the app's attachments folder under the name: PNG for a ".png" name,
     * JPEG otherwise (".jpg" is added to a name without extension). Null when it can't be written.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        try {
            if (bitmap == null) {
                return null;
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis() + ".jpg";
            } else if (TextUtils.isEmpty(getFileExtension(fileName))) {
                fileName = fileName + ".jpg";
            }
            File file = new File(getAttachmentsFolder(), fileName);
            Bitmap.CompressFormat format = "png".equalsIgnoreCase(getFileExtension(fileName)) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            OutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(format, 90, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A smaller, upright copy of an image file in the app's cache: at most 1280 px on its longer
     * side, JPEG at quality 80 (PNG and WEBP keep their format), under the same name. The file itself
     * comes back when it isn't a decodable image or the copy can't be written.
     */
    public static File getCompressFile(Context context, File file) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            int sampleSize = 1;
            while (bounds.outWidth / sampleSize > MAX_IMAGE_SIDE || bounds.outHeight / sampleSize > MAX_IMAGE_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                return file;
            }
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            String extension = getFileExtension(file.getName());
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if ("png".equalsIgnoreCase(extension)) {
                format = Bitmap.CompressFormat.PNG;
            } else if ("webp".equalsIgnoreCase(extension)) {
                format = Bitmap.CompressFormat.WEBP;
            }
            File folder = new File(context.getCacheDir(), "compressed");
            if (!folder.exists() && !folder.mkdirs()) {
                return file;
            }
            File compressed = new File(folder, file.getName());
            OutputStream outputStream = new FileOutputStream(compressed);
            try {
                bitmap.compress(format, 80, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return compressed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Local path of a picked file; images (not GIFs) come back as a compressed copy, anything else
     * (videos, PDFs, documents) as the file itself, so its extension is kept.
     */
    public static String getFilePathWithCompress(Context context, Uri uri) {
        return getFilePathWithCompress(context, getLocalPath(context, uri));
    }

    public static String getFilePathWithCompress(Context context, File file) {
        return getFilePathWithCompress(context, file == null ? null : file.getAbsolutePath());
    }

    public static String getFilePathWithCompress(Context context, String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return filePath;
            }
            String extension = getFileExtension(filePath).toLowerCase(Locale.ENGLISH);
            if (IMAGE_EXTENSIONS.contains(extension) && !"gif".equals(extension)) {
                return getCompressFile(context, new File(filePath)).getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache and returns its file address.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        try {
            File folder = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File file = new File(folder, "crop_" + System.currentTimeMillis() + ".jpg");
            OutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        return getLocalPath(context, uri);
    }

    /**
     * Path of the file behind the address: a file address gives its path, a content address the
     * media store's file path when it has one, else a copy in the app's cache under the last part
     * of the file's display name.
     */
    public static String getLocalPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            ContentResolver resolver = context.getContentResolver();
            String displayName = null;
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (dataIndex >= 0) {
                            String path = cursor.getString(dataIndex);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                return path;
                            }
                        }
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (nameIndex >= 0) {
                            String name = cursor.getString(nameIndex);
                            displayName = name == null ? null : new File(name).getName();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            if (TextUtils.isEmpty(displayName) || ".".equals(displayName) || "..".equals(displayName)) {
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                displayName = System.currentTimeMillis() + (TextUtils.isEmpty(extension) ? "" : "." + extension);
            }
            File folder = new File(context.getCacheDir(), "picked");
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            File copy = new File(folder, displayName);
            InputStream inputStream = resolver.openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            copyStream(inputStream, openOutputOrClose(inputStream, copy));
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File convertFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * Copies the file's bytes to the destination, replacing what is there.
     */
    public static void copy(File source, File destination) {
        try {
            InputStream inputStream = new FileInputStream(source);
            copyStream(inputStream, openOutputOrClose(inputStream, destination));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picture upright, turned as its camera data says.
     */
    public static Bitmap createRotateBitmap(String filePath) {
        return CameraUtility.createRotateBitmap(filePath);
    }

    // ============================== files and addresses ==============================

    /**
     * Text after the last dot of the file name, without the dot; "" when there is none. For an
     * address, the query and fragment are left out: ".../a.pdf?x=1" gives "pdf".
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * Last part of a path or address, without its query or fragment: "a/b/c.jpg?x=1" gives
     * "c.jpg".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        return name;
    }

    /**
     * True for pdf, Word, Excel, PowerPoint, text, rtf, odt and csv extensions, in any case.
     */
    public static boolean isDocumentType(String extension) {
        return !TextUtils.isEmpty(extension) && DOCUMENT_EXTENSIONS.contains(extension.toLowerCase(Locale.ENGLISH));
    }

    public static boolean isVideoFile(String path) {
        return VIDEO_EXTENSIONS.contains(getFileExtension(path).toLowerCase(Locale.ENGLISH));
    }

    public static boolean isVideoOrImage(String path) {
        String extension = getFileExtension(path).toLowerCase(Locale.ENGLISH);
        return IMAGE_EXTENSIONS.contains(extension) || VIDEO_EXTENSIONS.contains(extension);
    }

    /**
     * Kind of a web link by its file extension: "image", "video", "Document", or "weblink" for any
     * other page.
     */
    public static String getUrlType(String url) {
        String extension = getFileExtension(url).toLowerCase(Locale.ENGLISH);
        if (IMAGE_EXTENSIONS.contains(extension)) {
            return Constants.KEY_IMAGE;
        } else if (VIDEO_EXTENSIONS.contains(extension)) {
            return Constants.KEY_VIDEO;
        } else if (DOCUMENT_EXTENSIONS.contains(extension)) {
            return Constants.KEY_DOCUMENT;
        }
        return Constants.KEY_WEB_LINK;
    }

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/|live/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    public static boolean isYoutubeUrl(String url) {
        return !TextUtils.isEmpty(url) && YOUTUBE_ID.matcher(url).find();
    }

    /**
     * The 11-character video id of a YouTube address (watch, youtu.be, embed, shorts or live); ""
     * when there is none.
     */
    public static String getYoutubeVideoId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Start of a YouTube address in seconds, from its t= or start= parameter ("90", "1m30s" or
     * "1h2m3s"); "0" when it has none.
     */
    public static String getYoutubeVideoStartTime(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Matcher matcher = Pattern.compile("[?&#](?:t|start)=([0-9hms]+)").matcher(url);
                if (matcher.find()) {
                    String value = matcher.group(1);
                    if (value.matches("[0-9]+")) {
                        return value;
                    }
                    long seconds = 0;
                    Matcher part = Pattern.compile("([0-9]+)([hms])").matcher(value);
                    while (part.find()) {
                        long amount = Long.parseLong(part.group(1));
                        String unit = part.group(2);
                        seconds += "h".equals(unit) ? amount * 3600 : "m".equals(unit) ? amount * 60 : amount;
                    }
                    return String.valueOf(seconds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    // ============================== text ==============================

    /**
     * The text with its first letter in capitals; null gives "".
     */
    public static String initText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Every word with a capital first letter and the rest in small letters: "aSHA rao" gives
     * "Asha Rao". Null gives "".
     */
    public static String allFirstLaterCaps(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                builder.append(c);
            } else if (startOfWord) {
                builder.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                builder.append(Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    /**
     * True for a whole number, with an optional minus sign: "12" and "-3" yes, "1.5" and "" no.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /**
     * Joins the values with commas: ["1","5"] gives "1,5". Null or empty gives "".
     */
    public static String toCSV(ArrayList<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", values);
    }

    /**
     * A reported yes/no value in the form targets use: "Yes" for yes, true or 1, "No" for any
     * other value, "" for none.
     */
    public static String getBooleanTarget(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String trimmed = value.trim();
        if ("yes".equalsIgnoreCase(trimmed) || "true".equalsIgnoreCase(trimmed) || "1".equals(trimmed)) {
            return "Yes";
        }
        return "No";
    }

    // ============================== input checks ==============================

    /**
     * A first name of 3 to 12 letters (spaces, dots, hyphens and apostrophes allowed).
     */
    public static boolean firstNameValidation(View view, Context context, String firstName) {
        return nameValidation(view, context, firstName, "first name");
    }

    public static boolean lastNameValidation(View view, Context context, String lastName) {
        return nameValidation(view, context, lastName, "last name");
    }

    /**
     * A mobile number of exactly 10 digits.
     */
    public static boolean mobileNumberValidation(View view, Context context, String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.trim().isEmpty()) {
            showOKSnakBar(context, view, context.getString(R.string.please_enter_mobile_number));
            return false;
        }
        if (!mobile.trim().matches("\\d{" + Constants.MAXLENGTHOFPHONENUMBER + "}")) {
            showOKSnakBar(context, view, context.getString(R.string.enter_valid_phone));
            return false;
        }
        return true;
    }

    /**
     * A well-formed email address; a blank one fails too.
     */
    public static boolean emailValilidation(View view, Context context, String email) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            showOKSnakBar(context, view, context.getString(R.string.email_error_msg));
            return false;
        }
        return true;
    }

    /**
     * A password of at least 8 characters.
     */
    public static boolean passValidation(View view, Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            showOKSnakBar(context, view, context.getString(R.string.pass_blank_msg));
            return false;
        }
        if (password.length() < Constants.MINIMUMLENGTHOFPASS) {
            showOKSnakBar(context, view, "Password must have at least " + Constants.MINIMUMLENGTHOFPASS + " characters");
            return false;
        }
        return true;
    }

    /**
     * The confirmation must equal the password exactly.
     */
    public static boolean passRepassValidation(View view, Context context, String password, String confirmPassword) {
        if (password == null || !password.equals(confirmPassword)) {
            showOKSnakBar(context, view, "Password and confirm password do not match");
            return false;
        }
        return true;
    }

    public static boolean planCodeValidation(View view, Context context, String planCode) {
        if (TextUtils.isEmpty(planCode) || planCode.trim().isEmpty()) {
            showOKSnakBar(context, view, context.getString(R.string.code_validation));
            return false;
        }
        return true;
    }

    public static boolean teamCodeValidation(View view, Context context, String teamCode) {
        if (TextUtils.isEmpty(teamCode) || teamCode.trim().isEmpty()) {
            showOKSnakBar(context, view, context.getString(R.string.team_validation));
            return false;
        }
        return true;
    }

    // ============================== dates and times ==============================

    /**
     * Today as "yyyy/MM/dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * The time now as "HH:mm:ss".
     */
    public static String getCurrnetTime24HourFormat() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Parses a year-month-day date written with slashes or dashes ("2019/3/5", "2019-03-05").
     * Null when it does not parse.
     */
    public static Date getDateObjectFromString(String date) {
        try {
            if (!TextUtils.isEmpty(date)) {
                return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(date.trim().replace("-", "/"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The date (year-month-day, slashes or dashes) moved by the given number of days. Null when
     * the date does not parse.
     */
    public static Calendar getMinTime(int day, String selectDate) {
        try {
            Date date = getDateObjectFromString(selectDate);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, day);
                return calendar;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getMinTime. Callers pass 1 so that getList includes the end day.
     */
    public static Calendar getMaxTime(int day, String selectDate) {
        return getMinTime(day, selectDate);
    }

    /**
     * Each day from minTime up to, not including, maxTime, as "yyyy/MM/dd". Equal or reversed
     * bounds give an empty list, a null bound gives null.
     */
    public static ArrayList<String> getList(Calendar minTime, Calendar maxTime) {
        try {
            ArrayList<String> dateList = new ArrayList<>();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(minTime.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            while (calendar.getTime().before(maxTime.getTime())) {
                dateList.add(sdf.format(calendar.getTime()));
                calendar.add(Calendar.DATE, 1);
            }
            return dateList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A date in any of the app's forms ("yyyy-MM-dd", "yyyy/MM/dd", "dd-MM-yyyy", "dd/MM/yyyy",
     * with or without a time) as "yyyy-MM-dd". What does not parse comes back unchanged.
     */
    public static String getDateIn_YYYYMMDD_Format(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(parsed);
    }

    /**
     * Same conversion as getDateIn_YYYYMMDD_Format, for the dates sent in the uploads request.
     */
    public static String getDateYY_mm_DD(String date) {
        return getDateIn_YYYYMMDD_Format(date);
    }

    /**
     * A stored date (e.g. a date of birth "yyyy-MM-dd") as shown on screen, "dd/MM/yyyy". What does
     * not parse comes back unchanged.
     */
    public static String convertDateFormat(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? date : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(parsed);
    }

    /**
     * The server's date of the day ("yyyy-MM-dd" or another form parseDate takes) as a Date. Null
     * when it does not parse.
     */
    public static Date getLocalDate(String date) {
        return parseDate(date);
    }

    /**
     * Turns "HH:mm:ss" or "HH:mm" into a Date on the epoch day in the device's time zone, the
     * same way reporting times are stored, so results compare with each other and with stored
     * times. Null when it does not parse.
     */
    public static Date convert24HrTimeToTimeObj(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                String pattern = time.trim().split(":").length > 2 ? "HH:mm:ss" : "HH:mm";
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A 24-hour time ("14:05:00" or "14:05") on the 12-hour clock, "02:05 PM". What does not
     * parse comes back unchanged.
     */
    public static String getTime(String time) {
        Date date = convert24HrTimeToTimeObj(time);
        return date == null ? time : new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
    }

    public static String get24to12String(String time) {
        return getTime(time);
    }

    /**
     * A time with seconds ("22:30:00", or "10:30 PM") as a 24-hour time without them, "22:30".
     * What does not parse comes back unchanged.
     */
    public static String getString24HTime(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return time;
            }
            String upper = time.trim().toUpperCase(Locale.ENGLISH);
            Date date = upper.endsWith("AM") || upper.endsWith("PM")
                    ? new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(upper)
                    : convert24HrTimeToTimeObj(time);
            return date == null ? time : new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as epoch millis. A date part that does not parse falls back to the
     * time of day alone, so two calls for the same day still give the right difference. 0 when
     * neither parses.
     */
    public static long getTimeExerciseLongTime(String dateTime) {
        try {
            if (TextUtils.isEmpty(dateTime)) {
                return 0;
            }
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime.trim(), new ParsePosition(0));
            if (date == null) {
                String time = dateTime.trim().substring(dateTime.trim().lastIndexOf(' ') + 1);
                date = convert24HrTimeToTimeObj(time);
            }
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits a date-time into its date ("dd/MM/yyyy") and time ("hh:mm a"). A value that does not
     * parse is split at its space or "T"; a missing part is null.
     */
    public static String[] getDateTime(String dateTime) {
        String[] result = new String[2];
        try {
            if (TextUtils.isEmpty(dateTime)) {
                return result;
            }
            String value = dateTime.trim().replace('T', ' ');
            String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"};
            for (String pattern : patterns) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                Date date = format.parse(value, new ParsePosition(0));
                if (date != null) {
                    result[0] = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
                    result[1] = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
                    return result;
                }
            }
            int space = value.indexOf(' ');
            if (space > 0) {
                result[0] = value.substring(0, space);
                result[1] = value.substring(space + 1);
            } else {
                result[0] = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * How long ago a comment was made: "just now", "5 minutes ago", "3 hours ago", "Yesterday",
     * "4 days ago", then the date "dd MMM yyyy".
     */
    public static String getFeedsTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            return "just now";
        } else if (diff < TimeUnit.HOURS.toMillis(1)) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (diff < TimeUnit.DAYS.toMillis(1)) {
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else if (diff < TimeUnit.DAYS.toMillis(2)) {
            return "Yesterday";
        } else if (diff < TimeUnit.DAYS.toMillis(7)) {
            return TimeUnit.MILLISECONDS.toDays(diff) + " days ago";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Epoch millis as the device's medium date and time, for logs.
     */
    public static String format(long time) {
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }

    // ============================== exercise sets ==============================

    /**
     * Rows for the reported exercise sets of the reported entry with that row id.
     */
    public static List<ReportedSetDetails> getSetDetailsReportedData(long configureId, ArrayList<SetsDetails> setsDetails) {
        List<ReportedSetDetails> list = new ArrayList<>();
        if (setsDetails != null) {
            for (SetsDetails set : setsDetails) {
                list.add(new ReportedSetDetails(configureId, set.index, set.weight, set.repetition, set.isReported));
            }
        }
        return list;
    }

    /**
     * Same for sets held as maps, as posts carry them: "index", "weight", "repetition" and
     * "isReported", all as text. A set whose index is not a number is left out.
     */
    public static List<ReportedSetDetails> getSetDetailsReportedDataUploads(long configureId, ArrayList setDetails) {
        List<ReportedSetDetails> list = new ArrayList<>();
        if (setDetails == null) {
            return list;
        }
        for (Object item : setDetails) {
            try {
                Map map = (Map) item;
                int index = (int) Double.parseDouble(String.valueOf(map.get("index")));
                String weight = map.get("weight") == null ? null : String.valueOf(map.get("weight"));
                String repetition = map.get("repetition") == null ? null : String.valueOf(map.get("repetition"));
                boolean isReported = Boolean.parseBoolean(String.valueOf(map.get("isReported")));
                list.add(new ReportedSetDetails(configureId, index, weight, repetition, isReported));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    // ============================== categories ==============================

    /**
     * Icon of a category tab or row; 0 for a category without one.
     */
    public static int getCategoryIcons(Context context, String category) {
        if (TextUtils.isEmpty(category)) {
            return 0;
        }
        switch (category.trim().toLowerCase(Locale.ENGLISH)) {
            case "medication":
            case "medications":
            case "meds":
                return R.mipmap.medication;
            case "habits":
                return R.mipmap.habits;
            case "exercise":
                return R.mipmap.exercise;
            case "appts":
            case "appointments":
            case "followups":
            case "tests":
                return R.mipmap.appointments;
            case "vital":
            case "vitals":
                return R.mipmap.health_vaitle;
            case "nutrition":
                return R.mipmap.nutrition;
            case "activity":
                return R.mipmap.activity;
            case "balance":
                return R.mipmap.balance;
            case "discover":
                return R.mipmap.discover;
            case "mind":
                return R.mipmap.mind;
            case "stress":
                return R.mipmap.stress;
            case "skills":
                return R.mipmap.skills;
            case "culture":
                return R.mipmap.ic_culture;
            case "feedback":
            case "externalfeedback":
                return R.mipmap.ic_feedback;
            default:
                return 0;
        }
    }

    /**
     * The category a tab name stands for: "Medication" is "Medications" and "Appts" is
     * "Appointments"; other names are categories already.
     */
    public static String getCategoryName(Context context, String categoryName) {
        if (TextUtils.isEmpty(categoryName)) {
            return categoryName;
        }
        if (Constants.MEDICATION.equalsIgnoreCase(categoryName) || "Meds".equalsIgnoreCase(categoryName)) {
            return Constants.MEDICATIONS;
        } else if (Constants.APPTS.equalsIgnoreCase(categoryName)) {
            return Constants.APPOINTMENTS;
        }
        return categoryName;
    }

    /**
     * Full name of a short category name for filter menus ("Appts" to "Appointments", "Meds" to
     * "Medications"); other names unchanged.
     */
    public static String getLongCategoryName(String category) {
        if (Constants.APPTS.equalsIgnoreCase(category)) {
            return Constants.APPOINTMENTS;
        } else if ("Meds".equalsIgnoreCase(category)) {
            return Constants.MEDICATIONS;
        }
        return category;
    }

    /**
     * Picture of a system-measured value (steps, calories, active minutes, sleep, water, heart and
     * body values) by its name; -1 when there is none.
     */
    public static int getCategoryImage(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        if (lower.contains("step")) {
            return R.mipmap.activity;
        } else if (lower.contains("calor")) {
            return R.mipmap.nutrition;
        } else if (lower.contains("active") || lower.contains("exercise")) {
            return R.mipmap.exercise;
        } else if (lower.contains("sleep")) {
            return R.mipmap.sleep;
        } else if (lower.contains("water") || lower.contains("fluid")) {
            return R.mipmap.fluid_n_tank;
        } else if (lower.contains("heart") || lower.contains("blood") || lower.contains("weight") || lower.contains("bmi")) {
            return R.mipmap.health_vaitle;
        }
        return -1;
    }

    /**
     * Picture of a part of a measured value, such as the kinds of activity (walk, run, cycling,
     * strength); -1 when there is none.
     */
    public static int getSubCategoryImage(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        if (lower.contains("walk") || lower.contains("run") || lower.contains("cycl") || lower.contains("aerobic") || lower.contains("swim")) {
            return R.mipmap.aerobic;
        } else if (lower.contains("strength") || lower.contains("weight")) {
            return R.mipmap.strength;
        } else if (lower.contains("sleep")) {
            return R.mipmap.sleep;
        } else if (lower.contains("food") || lower.contains("meal")) {
            return R.mipmap.food;
        } else if (lower.contains("water") || lower.contains("fluid")) {
            return R.mipmap.fluid_n_tank;
        }
        return -1;
    }

    /**
     * Status picture of a reported value: a tick for Green, a red mark for Red, -1 for other
     * colour codes (no picture).
     */
    public static int setBackGroundColor(String colorCode) {
        if (Constants.GREEN.equalsIgnoreCase(colorCode)) {
            return R.mipmap.ic_correct;
        } else if (Constants.RED.equalsIgnoreCase(colorCode)) {
            return R.mipmap.ic_red;
        }
        return -1;
    }

    /**
     * Colour (a colour value, not a resource id) of a score ring for its colour code: green, red,
     * yellow, amber or blue; white for anything else.
     */
    public static int getCategoryBackgroundResource(String colorCode) {
        if (Constants.GREEN.equalsIgnoreCase(colorCode)) {
            return Color.parseColor("#4CAF50");
        } else if (Constants.RED.equalsIgnoreCase(colorCode)) {
            return Color.parseColor("#F44336");
        } else if (Constants.YELLOW.equalsIgnoreCase(colorCode)) {
            return Color.parseColor("#FFC107");
        } else if (Constants.AMBER.equalsIgnoreCase(colorCode)) {
            return Color.parseColor("#FFBF00");
        } else if (Constants.BLUE.equalsIgnoreCase(colorCode)) {
            return Color.parseColor("#2196F3");
        }
        return Color.WHITE;
    }

    /**
     * Sorts the score tabs by their display name (or type when it has none), ignoring case.
     */
    public static void sortByCategoryName(DashBoardData dashBoardData) {
        try {
            if (dashBoardData == null || dashBoardData.dynamicTabs == null) {
                return;
            }
            Collections.sort(dashBoardData.dynamicTabs, new Comparator<HomeTabsData>() {
                @Override
                public int compare(HomeTabsData first, HomeTabsData second) {
                    return categoryName(first).compareToIgnoreCase(categoryName(second));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ============================== private helpers ==============================

    private static String categoryName(HomeTabsData tab) {
        if (tab == null) {
            return "";
        }
        if (!TextUtils.isEmpty(tab.categoryDisplayName)) {
            return tab.categoryDisplayName;
        }
        return tab.type == null ? "" : tab.type;
    }

    /**
     * The application context: from the screen in front when there is one, else from the running
     * application. Null only before the application exists.
     */
    private static Context getAppContext() {
        try {
            if (Env.currentActivity != null) {
                return Env.currentActivity.getApplicationContext();
            }
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                return (Context) application;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A snack bar on the view, or null after showing the message as a toast when the view has no
     * parent that can hold one.
     */
    private static Snackbar makeSnackbar(View view, String message, int duration, Context context) {
        try {
            return Snackbar.make(view, message == null ? "" : message, duration);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context != null ? context : view == null ? null : view.getContext(), message);
        }
        return null;
    }

    /**
     * Gives the action the brand colour; an unparsable colour keeps the default.
     */
    private static void applyBrandColor(Snackbar snackbar) {
        try {
            String brandColor = Config.getBrandColorCode();
            if (!TextUtils.isEmpty(brandColor)) {
                snackbar.setActionTextColor(Color.parseColor(brandColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A name of 3 to 12 characters, letters with spaces, dots, hyphens or apostrophes between
     * them. Otherwise the reason is shown in a snack bar and false returned.
     */
    private static boolean nameValidation(View view, Context context, String name, String label) {
        String value = name == null ? "" : name.trim();
        if (value.isEmpty()) {
            showOKSnakBar(context, view, "Please enter " + label);
            return false;
        }
        if (value.length() < Constants.MINIMUMLENGTHOFNAME || value.length() > Constants.MAXIMUMLENGTHOFNAME) {
            showOKSnakBar(context, view, initText(label) + " must have " + Constants.MINIMUMLENGTHOFNAME + " to "
                    + Constants.MAXIMUMLENGTHOFNAME + " characters");
            return false;
        }
        if (!value.matches("[\\p{L}][\\p{L} .'-]*")) {
            showOKSnakBar(context, view, initText(label) + " may contain letters only");
            return false;
        }
        return true;
    }

    private static void disableView(View view) {
        view.setEnabled(false);
        view.setClickable(false);
        view.setFocusable(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                disableView(group.getChildAt(index));
            }
        }
    }

    /**
     * The app's attachments folder on external storage, or the app's own files folder when
     * external storage can't be written.
     */
    private static File getAttachmentsFolder() {
        File folder = new File(Constants.STORAGE_PATH);
        if (folder.exists() || folder.mkdirs()) {
            return folder;
        }
        Context context = getAppContext();
        if (context != null) {
            File own = context.getExternalFilesDir(null);
            if (own == null) {
                own = context.getFilesDir();
            }
            folder = new File(own, Constants.ATTACHMENTS_FOLDER_NAME);
            folder.mkdirs();
        }
        return folder;
    }

    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }

    private static OutputStream openOutputOrClose(InputStream inputStream, File file) throws Exception {
        try {
            return new FileOutputStream(file);
        } catch (Exception e) {
            inputStream.close();
            throw e;
        }
    }

    /**
     * Parses the app's date forms, with or without a time after the date. Null when none fits.
     */
    private static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String value = date.trim().replace('T', ' ');
        int space = value.indexOf(' ');
        if (space > 0) {
            value = value.substring(0, space);
        }
        String[] patterns = {"yyyy-MM-dd", "yyyy/MM/dd", "dd-MM-yyyy", "dd/MM/yyyy"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date parsed = format.parse(value, position);
                if (parsed != null && position.getIndex() == value.length()) {
                    return parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
