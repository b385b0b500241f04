/*
 * Clears the app's stored data through Util.clearDataFromDatabase whenever this broadcast arrives,
 * printing any exception instead of letting it reach the sender.
 */
package cyvorio.helthcius.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cyvorio.helthcius.utility.Util;

public class TableDataDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Util.clearDataFromDatabase(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
