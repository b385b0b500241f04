/*
 * Posts a login reminder each time an intent reaches this service. It builds a notification that
 * opens SplashScreen when tapped, replaces its collapsed and expanded views with a custom layout
 * holding the reminder title and text, and hands it to the NotificationManager. On Android O and
 * later it first creates a channel whose id and name are the app name, the same id the builder was
 * given. Any exception is printed and that reminder is dropped.
 */
package cyvorio.helthcius.FCM;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cyvorio.helthcius.R;
import cyvorio.helthcius.preLogin.SplashScreen;

import java.text.DateFormat;
import java.util.Date;

public class LoginReminderNotificationService extends IntentService {

    private static final int NOTIFICATION_ID = 3;

    /**
     * setVibrate reads these as milliseconds: a delay first, then on and off in turn. So this
     * waits one second, then gives two one-second buzzes, each followed by a one-second pause.
     */
    private static final long[] vPattern = {1000, 1000, 1000, 1000, 1000};
    Notification notification;

    public LoginReminderNotificationService() {
        super("MyNewIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Intent intent1 = new Intent(this, SplashScreen.class);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name));
            // FLAG_UPDATE_CURRENT keeps any earlier PendingIntent with request code 0 valid, so a tap
            // on an older reminder uses this new intent.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pIntent);
            notificationBuilder.setSmallIcon(R.mipmap.small_icon);
            notificationBuilder.setAutoCancel(true);
            // The current time cut to an int becomes the notification id. Reminders posted at
            // different milliseconds get different ids, so each shows as its own entry instead of
            // replacing the last one.
            int code = (int) System.currentTimeMillis();
            notificationBuilder.setContentIntent(pIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setVibrate(vPattern)
                    .build();
            // The notification is built first, and the custom RemoteViews are then assigned
            // straight to its view fields, replacing the standard layout.
            notification = notificationBuilder.build();
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.default_notification_row);
            DateFormat df = DateFormat.getTimeInstance();
            String currenTime = df.format(new Date()).toString();
            contentView.setTextViewText(R.id.notificationTitle, getString(R.string.login_reminder_title));
            contentView.setTextViewText(R.id.contentText, getString(R.string.login_reminder));
            notification.contentView = contentView;

            // bigContentView exists only from Jelly Bean on, so the same view serves as the
            // expanded layout only there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                notification.bigContentView=contentView;
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O on. Creating a channel whose id already exists
            // does not add a second one, so doing this on every reminder is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(code, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
