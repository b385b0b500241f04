package cyvorio.helthcius.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device is online and whether its connection is fast enough for normal use.
 */
public class Connectivity {

    /**
     * True when a network is connected and it is Wi-Fi, Ethernet or a 3G-or-better mobile network.
     * No network, or any error, gives false.
     */
    public static boolean isConnectedFast(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 2G mobile types (GPRS, EDGE, CDMA, 1xRTT, iDEN) and an unknown subtype count as slow.
     */
    private static boolean isConnectionFast(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }
}
