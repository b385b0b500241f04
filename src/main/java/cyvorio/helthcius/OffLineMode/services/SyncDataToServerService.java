/*
 * Foreground service that uploads locally stored data to the server on background tasks and stops
 * itself once both uploads are done. onStartCommand posts the ongoing notification and starts the
 * feed task, and callReportedApi starts the reported-data task. The two pending flags are the
 * shared state. Each success or error callback clears its own flag and calls stopSelf only when
 * the other flag is already clear.
 */
package cyvorio.helthcius.OffLineMode.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cyvorio.helthcius.OffLineMode.AsyncTask.AsyncLocalReportedDataToServer;
import cyvorio.helthcius.OffLineMode.AsyncTask.AsyncSyncFeedsToServer;
import cyvorio.helthcius.R;
import cyvorio.helthcius.preLogin.SplashScreen;

import java.util.Date;

public class SyncDataToServerService extends Service implements SyncDataLocalToServerFunctionality {
    /**
     * Starts true so that a feed callback arriving before callReportedApi cannot stop the service
     * while the report upload is still to come.
     */
    boolean dataReportPending = true;
    boolean feedPending;
    /**
     * Used both by the channel registered in createNotificationChannel and by the builder in
     * createNotification, so the ongoing notification belongs to that channel.
     */
    public static final String CHANNEL_ID = "AimeoForegroundServiceChannel";

    public void onCreate() {
        super.onCreate();
        System.out.println("");

    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        // Becomes the notification text; if the intent has no inputExtra, the text is null.
        String input = intent.getStringExtra("inputExtra");
        createNotificationChannel();
        Notification notification = createNotification("Syncing Data", input);
        // The service goes foreground before the upload starts, so the work runs under a visible
        // notification; because the id is fixed at 1, each new start replaces the same
        // notification.
        startForeground(1, notification);
        //do heavy work on a background thread
        new AsyncSyncFeedsToServer(this, this).execute();


        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    private Notification createNotification(String title, String input) {
        Intent notificationIntent = new Intent(this, SplashScreen.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(input)
                .setSmallIcon(R.mipmap.small_icon)
                .setContentIntent(pendingIntent).setSound(null)
                .build();
        return notification;
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; calling this on every start does not duplicate a
        // channel whose id already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);


        }
    }

    @Override
    public void feedUploadSuccess() {
        feedPending = false;
        if (!dataReportPending) {
            stopSelf();
        }
    }

    public void dataReportSuccess() {
        dataReportPending = false;
        if (!feedPending) {
            stopSelf();
        }
    }

    /**
     * An error ends the report upload the same way a success does; the message is ignored.
     */
    public void reportError(String errorMessage) {
        dataReportPending = false;
        if (!feedPending) {
            stopSelf();
        }
    }

    public void feedError(String errorMessage) {
        feedPending = false;
        if (!dataReportPending) {
            stopSelf();
        }
    }

    /**
     * Marks the report upload as pending before its task starts, so a feed callback in between
     * waits for it instead of stopping the service.
     */
    public void callReportedApi() {
        dataReportPending = true;
        new AsyncLocalReportedDataToServer(this, this).execute();
    }

    /**
     * Builds the base notification, puts a custom layout into both its collapsed and expanded
     * views, and posts it on a channel named after the app.
     */
    private void notificationError(Context context) {
        try {
            String contentTitle = "Server Error";
            String contentText = "Server Error";
            Notification notification = createNotification(contentTitle, contentText);
            RemoteViews expandedView = new RemoteViews(this.getPackageName(),
                    R.layout.default_notification_row);
            String currentDateTime = java.text.DateFormat.getTimeInstance().format(new Date()
            ).toString();
            expandedView.setTextViewText(R.id.notificationTitle, contentTitle);
            expandedView.setTextViewText(R.id.contentText, contentText);
            notification.contentView = expandedView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = expandedView;
            }
            // The millisecond clock, truncated to int, is the id, so errors posted at different
            // moments appear as separate notifications rather than replacing one another.
            int id = (int) System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) this.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel;
                notificationChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binding gives no interface; the service is driven only through onStartCommand and the
     * callbacks.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
