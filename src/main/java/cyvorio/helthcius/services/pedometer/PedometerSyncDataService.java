package cyvorio.helthcius.services.pedometer;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started by the screens when the phone pedometer is the step source (health type 1 or -1):
 * sends today's pedometer counts to the server through PedometerSync.
 */
public class PedometerSyncDataService extends IntentService {

    public PedometerSyncDataService() {
        super("PedometerSyncDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            PedometerSync.getInstance().syncData(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
