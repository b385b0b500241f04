package cyvorio.helthcius.custom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cyvorio.helthcius.FCM.LoginReminderNotificationService;
import cyvorio.helthcius.config.Config;

/**
 * Alarm at a set time of day that reminds a user who has not logged in yet to do so. Once a user
 * is stored (a party role is known) the reminder is left out; the splash screen also cancels the
 * alarm then.
 */
public class SpecificTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Config.getPartyRole() == null) {
                context.startService(new Intent(context, LoginReminderNotificationService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
