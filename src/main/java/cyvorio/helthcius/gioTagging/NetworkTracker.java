/*
 * Gets the device's position from the network location provider and reports it, reverse-geocoded,
 * to a listener the caller supplies. getLocation, also reached through track, checks which
 * providers are on and asks for location permission when neither fine nor coarse is granted. It
 * then registers this object for network updates and reads the last known network fix. When
 * geocoding that fix yields an address, fetchLocation packs it with the coordinates into an
 * ADLocation for whereIAM. The fix is kept in fields that the getters read, and stopUsingGPS
 * removes the updates that getLocation registered.
 */
package cyvorio.helthcius.gioTagging;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.Locale;

/**
 * Registers itself as a LocationListener and as Google API client callbacks, but every one of
 * those callback bodies is empty. So lastLocation, latitude and longitude change only while
 * getLocation runs, never when a new fix arrives.
 */
public class NetworkTracker implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    /**
     * Used for the system service, the geocoder, dialogs and starting settings. getLocation also
     * casts it to Activity to request permissions, so a non-Activity context makes that cast
     * throw, which getLocation's catch absorbs.
     */
    private final Context mContext;

    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag whether any location provider is enabled
    boolean isLocationAvailable = false;

    // Declaring a Location Manager
    protected LocationManager locationManager;


    /**
     * Stays null until getLocation runs. Each call overwrites it with the provider's last known
     * fix, which can be null again.
     */
    Location lastLocation; // location
    /**
     * Keeps its value when lastLocation later becomes null, and is 0.0 until a fix has been seen.
     */
    double latitude; // latitude
    double longitude; // longitude

    /**
     * Receives one ADLocation each time getLocation gets a fix and at least one geocoder address
     * for it.
     */
    public interface ADLocationListener {
        void whereIAM(ADLocation ADLocation);
    }

    /**
     * Not checked for null. A null listener makes fetchLocation throw, and fetchLocation's catch
     * swallows the exception.
     */
    private ADLocationListener locListener;

    public NetworkTracker(Context context, ADLocationListener listener) {
        mContext = context;
        this.locListener = listener;
    }


    /**
     * Expects a non-empty list, which getLocation ensures by checking the size first, and reads
     * only the first address. lastLocation must already be set, since its coordinates are copied
     * into the result.
     */
    private void fetchLocation(List<Address> addresses) {
        try {
            ADLocation ad = new ADLocation();

            // Joins only the parts that are present, each followed by ", " except the postal code.
            // With sub-admin area X, admin area Y and no postal code, the result is "X, Y, " with
            // a trailing separator.
            ad.address = "";
            if (addresses.get(0).getSubAdminArea() != null)
                ad.address += addresses.get(0).getSubAdminArea() + ", ";
            if (addresses.get(0).getAdminArea() != null)
                ad.address += addresses.get(0).getAdminArea() + ", ";
            if (addresses.get(0).getPostalCode() != null)
                ad.address += addresses.get(0).getPostalCode();

            // City, state, country and pincode are assigned only when non-null; otherwise they
            // keep whatever ADLocation starts with.
            if (addresses.get(0).getLocality() != null)
                ad.city = addresses.get(0).getLocality();
            if (addresses.get(0).getAdminArea() != null)
                ad.state = addresses.get(0).getAdminArea();
            if (addresses.get(0).getCountryName() != null)
                ad.country = addresses.get(0).getCountryName();
            if (addresses.get(0).getPostalCode() != null)
                ad.pincode = addresses.get(0).getPostalCode();

            ad.lat = lastLocation.getLatitude();
            ad.longi = lastLocation.getLongitude();
            // Runs inside the try, so an exception thrown by the listener is printed and does not
            // reach getLocation.
            locListener.whereIAM(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Becomes true once getLocation sees either provider enabled. Nothing shown resets it, so it
     * stays true even if the providers are later turned off.
     */
    public boolean canGetLocation() {
        return this.isLocationAvailable;
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // return latitude
        if (lastLocation != null) {
            // Refreshes the cached value from the current fix, so the getter returns the last
            // coordinate seen even after lastLocation goes null.
            latitude = lastLocation.getLatitude();
        }

        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // return longitude
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Function to show settings alert dialog
     */
    public void showSettingsAlert() {
        // Builds a two-button dialog on mContext. Settings opens the system location-source screen
        // and Cancel only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog
                .setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system screen where the user can switch location providers on.
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Function to get the user's current location
     *
     * @return the last known network location, or null if none is available
     */
    public Location getLocation() {
        // Any failure in the steps below, such as a missing permission, a failed Activity cast or
        // a geocoder I/O error, is caught at the end. The method then returns whatever
        // lastLocation holds at that point.
        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Work continues past this point only when the network provider is on; GPS being
            // enabled alone just sets the flag.
            if (gpsEnabled || networkEnabled) {
                isLocationAvailable = true;
                // Get location from Network Provider
                if (networkEnabled) {
                    /*Marshmellow check permission*/
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        // requestPermissions only starts the request and returns at once. The
                        // calls below run immediately whatever the user answers, and request code
                        // 101 is what the Activity's result callback will see.
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                    }

                    // Asks for network updates at most every 60000 ms and after at least 10 m of
                    // movement. They go to onLocationChanged, which ignores them.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        // This is the only place lastLocation is assigned; a provider with no
                        // cached fix returns null here.
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();


                            Geocoder geocoder;
                            List<Address> addresses;
                            geocoder = new Geocoder(mContext, Locale.ENGLISH);

                            // Reverse-geocodes with English place names and asks for at most one
                            // match.
                            addresses = geocoder.getFromLocation(latitude, longitude, 1); // at most one result


                            // Guards fetchLocation, which reads the first element without
                            // checking.
                            if (addresses.size() > 0) {
                                Address returnedAddress = addresses.get(0);
                                StringBuilder strReturnedAddress = new StringBuilder();
                                for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                                }
                                strReturnedAddress.toString();


                                fetchLocation(addresses);

                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the fix from this call, or, if an exception came first, the value left from an
        // earlier call, possibly null.
        return lastLocation;
    }


    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingGPS() {
        // Does nothing if getLocation never ran, because locationManager is assigned only there.
        if (locationManager != null) {
            locationManager.removeUpdates(NetworkTracker.this);
        }
    }

    public void gpsSettingOn() {

    }


    /**
     * Empty, so the updates registered in getLocation do not change any state.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Same as getLocation with the returned Location dropped; results reach the caller only
     * through the listener.
     */
    public void track() {
        getLocation();
    }

}
