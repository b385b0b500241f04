/*
 * Two entry points, track for a fresh fix and fetchLastKnownLocation for the cached one, both end
 * either in report(null) or in geocode, which builds an ADLocation on a worker thread and then
 * calls report. The context, listener and LocationManager are fixed at construction and shared by
 * every call. A successful track reports only once the provider delivers its single fix to
 * onLocationChanged; every failed check or caught exception reports null instead.
 */
package cyvorio.helthcius.gioTagging;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import java.util.List;
import java.util.Locale;

/**
 * Reads a position from the GPS provider, reverse-geocodes it off the main thread and reports it
 * through ADLocationListener on the main thread. When no position can be had the listener hears
 * null, so the caller can fall back to NetworkTracker.
 */
public class GPSTracker implements LocationListener {

    public interface ADLocationListener {
        void whereIAM(ADLocation ADLocation);
    }

    private final Context mContext;
    private ADLocationListener locListener;
    private LocationManager locationManager;

    public GPSTracker(Context context, ADLocationListener listener) {
        mContext = context;
        this.locListener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks the GPS provider for one fresh fix; the answer arrives in onLocationChanged.
     */
    public void track() {
        try {
            // Missing permission, no location service or GPS switched off all end in a null report
            // rather than a request that could never answer.
            if (!hasPermission() || locationManager == null
                    || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                report(null);
                return;
            }
            // requestSingleUpdate delivers at most one fix, on the main looper, to
            // onLocationChanged, so no listener has to be removed afterwards.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
            report(null);
        }
    }

    /**
     * Uses the GPS provider's cached fix, without waiting for a new one.
     */
    public void fetchLastKnownLocation() {
        try {
            Location location = null;
            if (hasPermission() && locationManager != null) {
                // May return null when the provider has no cached fix, which is reported as null.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null) {
                report(null);
            } else {
                geocode(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
            report(null);
        }
    }

    private boolean hasPermission() {
        // Either permission is enough for the check.
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Geocoder blocks on the network, so the lookup runs on its own thread. The coordinates are
     * reported even when the lookup finds no address.
     */
    private void geocode(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ADLocation ad = new ADLocation();
                ad.lat = location.getLatitude();
                ad.longi = location.getLongitude();
                try {
                    Geocoder geocoder = new Geocoder(mContext, Locale.ENGLISH);
                    List<Address> addresses = geocoder.getFromLocation(ad.lat, ad.longi, 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        // The address joins the parts present with ", ": sub-admin area A, admin
                        // area B and postal code C give "A, B, C"; without C the text ends in ",
                        // ".
                        ad.address = "";
                        if (address.getSubAdminArea() != null)
                            ad.address += address.getSubAdminArea() + ", ";
                        if (address.getAdminArea() != null)
                            ad.address += address.getAdminArea() + ", ";
                        if (address.getPostalCode() != null)
                            ad.address += address.getPostalCode();
                        ad.city = address.getLocality();
                        ad.state = address.getAdminArea();
                        ad.country = address.getCountryName();
                        ad.pincode = address.getPostalCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try completes as well as after a caught exception, so each
                // geocode call ends in exactly one report.
                report(ad);
            }
        }).start();
    }

    private void report(final ADLocation location) {
        // Posting to the main looper means the listener never runs inside track or
        // fetchLastKnownLocation, even for an immediate null, and never on the geocoding thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null listener makes the report a no-op.
                if (locListener != null) {
                    locListener.whereIAM(location);
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            report(null);
        } else {
            geocode(location);
        }
    }

    /**
     * Required by LocationListener; provider and status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
