/*
 * Posts a notification carrying the daily step reminder text each time this broadcast arrives.
 * onReceive stores the Context in a field and then calls showNotification, which builds and posts
 * the notification from that stored Context. Both methods catch and print every exception, so a
 * failure posts nothing and never reaches the broadcast sender.
 */
package cyvorio.helthcius.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cyvorio.helthcius.R;

public class HealthSchedulerReceiver extends BroadcastReceiver {

    /**
     * Set by onReceive before showNotification runs; on an instance that has received no
     * broadcast, showNotification fails inside its try and posts nothing.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // showNotification reads this field, so it is stored first.
            this.context = context;
            showNotification(context.getString(R.string.daily_step_reminder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification(String notificationText) {
        try {
            // The cast keeps only the low 32 bits of the millisecond clock, so each post normally
            // gets a new id and adds a notification instead of replacing the last one; 4294967301
            // ms, for example, becomes 5.
            int uniqueId = (int) System.currentTimeMillis();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            // API 16 and above use the framework builder, which sets no content title; older
            // versions use NotificationCompat and also show the ticker string as the title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification.Builder(context)
                        .setSmallIcon(R.mipmap.small_icon)
                        .setTicker(context.getString(R.string.notification_esc))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(notificationText))
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentText(notificationText).build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.small_icon)
                        .setTicker(context.getString(R.string.notification_esc)).setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.notification_esc))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentText(notificationText).build();
            }
            mNotificationManager.notify(uniqueId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
