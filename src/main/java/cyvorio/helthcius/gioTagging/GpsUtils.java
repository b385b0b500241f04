package cyvorio.helthcius.gioTagging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Checks whether the GPS provider is switched on and, when it is not, opens the location settings
 * for a result under GPS_Request_Code.
 */
public class GpsUtils {

    public static final int GPS_Request_Code = 1001;

    private Context context;
    private LocationManager locationManager;

    public interface OnGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    public GpsUtils(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * With GPS already on, the listener hears true at once. Otherwise the settings screen opens
     * and the caller learns the outcome in onActivityResult; the listener is not called.
     */
    public void turnGPSOn(OnGpsListener onGpsListener) {
        try {
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (onGpsListener != null) {
                    onGpsListener.gpsStatus(true);
                }
            } else if (context instanceof Activity) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity) context).startActivityForResult(intent, GPS_Request_Code);
            } else if (onGpsListener != null) {
                onGpsListener.gpsStatus(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
