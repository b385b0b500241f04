/*
 * Reads a GPS position from a media file once, at construction, and can turn it into a postal
 * address. Video files are read through MediaMetadataRetriever's location string and other files
 * through EXIF GPS tags. Either path leaves signed decimal degrees in Latitude and Longitude,
 * which stay null when nothing could be read. fetchLocation then reverse-geocodes those values
 * with Geocoder and copies the first match into an ADLocation. Parsing failures are printed and
 * swallowed, so callers learn that a position is missing only through fetchLocation's result.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import cyvorio.helthcius.gioTagging.ADLocation;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class GeoTagging {
    /**
     * Raw strings as read from the file: EXIF rationals such as "12/1,30/1,36/1" for images, or
     * decimal text for video. The Ref fields are set only on the EXIF path.
     */
    private String latitude , latitudeRef , longitude, longitudeRef;
    /**
     * Signed decimal degrees, with south and west negative; null until processGeoTagging parses a
     * position.
     */
    private Float Latitude , Longitude;
    private Context context;
    private File file;

    public GeoTagging(Context context, File file) {
        this.file = file;
        this.context = context;
        processGeoTagging(file);
    }

    // Convert degree to float
    private Float convertToDegree(String stringDMS) {
        // Splits an EXIF degrees/minutes/seconds value into three num/den rationals and sums d +
        // m/60 + s/3600, so "12/1,30/1,36/1" gives 12 + 0.5 + 0.01 = 12.51. A missing part or a
        // malformed number throws, and processGeoTagging's catch absorbs it.
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double D0 = new Double(stringD[0]);
        Double D1 = new Double(stringD[1]);
        Double FloatD = D0 / D1;

        String[] stringM = DMS[1].split("/", 2);
        Double M0 = new Double(stringM[0]);
        Double M1 = new Double(stringM[1]);
        Double FloatM = M0 / M1;

        //Seconds
        String[] stringS = DMS[2].split("/", 2);
        Double S0 = new Double(stringS[0]);
        Double S1 = new Double(stringS[1]);
        Double FloatS = S0 / S1;

        return new Float(FloatD + (FloatM / 60) + (FloatS / 3600));
    }

    /**
     * Picks the reader from Util.isVideoFile on the path and fills the fields above; only the
     * constructor calls it.
     */
    private void processGeoTagging(File file) {
        try {
            if (Util.isVideoFile(file.getPath())){
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getPath());
                    String retriverData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
                    // Expects a string like "+12.5100-077.5900/". Replacing "+" with "/" and "-" with
                    // "/-" gives "/12.5100/-077.5900/", so index 0 is empty and the numbers sit at 1 and 2.
                    if (retriverData != null && (retriverData.contains("+") || retriverData.contains("-"))){
                        retriverData = retriverData.replace("+", "/").replace("-", "/-");
                        String [] arrayData = retriverData.split("/");
                        // Index 1 holds the signed latitude and index 2 the signed longitude,
                        // already negative where the source had "-".
                        latitude = arrayData[1];
                        longitude = arrayData[2];
                        Latitude = Float.parseFloat(latitude);
                        Longitude = Float.parseFloat(longitude);
                    }
                } finally {
                    // Released in finally so the retriever is freed even when parsing throws.
                    retriever.release();
                }
            } else {
                ExifInterface exif = new ExifInterface(file.getPath());

                latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

                // All four tags must be present; otherwise both Floats stay null and fetchLocation
                // reports no position.
                if((latitude !=null)
                        && (latitudeRef !=null)
                        && (longitude !=null)
                        && (longitudeRef !=null)){

                    // Any reference other than "N" is treated as south and negated, and likewise
                    // any longitude reference other than "E" is treated as west.
                    if(latitudeRef.equals("N")){
                        Latitude = convertToDegree(latitude);
                    }
                    else{
                        Latitude = 0 - convertToDegree(latitude);
                    }

                    if(longitudeRef.equals("E")){
                        Longitude = convertToDegree(longitude);
                    }
                    else{
                        Longitude = 0 - convertToDegree(longitude);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns an ADLocation with a null address when no coordinates were parsed, a filled one when
     * the Geocoder finds a match, or null when the lookup throws, for example an IOException from
     * Geocoder.
     */
    public ADLocation fetchLocation(){
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> listAddresses = null;
        try {
            if (Latitude != null && Longitude != null){
                ADLocation addLocation = new ADLocation();
                // Asks for at most one result, so only the first match is used.
                listAddresses = geocoder.getFromLocation(getLatitude(), getLongitude(), 1);
                // Built as "SubAdminArea, AdminArea, PostalCode" with null parts skipped, so with
                // only AdminArea "X" present the address ends as "X, ".
                addLocation.address = "";
                if (listAddresses.size()>0) {
                    if ( listAddresses.get(0).getSubAdminArea() != null ) {
                        addLocation.address += listAddresses.get(0).getSubAdminArea() + ", ";
                    }

                    if ( listAddresses.get(0).getAdminArea() != null ) {
                        addLocation.address += listAddresses.get(0).getAdminArea() + ", ";
                    }

                    if ( listAddresses.get(0).getPostalCode() != null ) {
                        addLocation.address += listAddresses.get(0).getPostalCode();
                    }

                    if ( listAddresses.get(0).getLocality() != null ) {
                        addLocation.city = listAddresses.get(0).getLocality();
                    }

                    if ( listAddresses.get(0).getAdminArea() != null ) {
                        addLocation.state= listAddresses.get(0).getAdminArea();
                    }

                    if ( listAddresses.get(0).getCountryName() != null ) {
                        addLocation.country = listAddresses.get(0).getCountryName();
                    }

                    if ( listAddresses.get(0).getPostalCode() != null ) {
                        addLocation.pincode= listAddresses.get(0).getPostalCode();
                    }
                    // Coordinates are copied only when a match exists, so an empty result leaves
                    // lat and longi unset.
                    addLocation.lat = Latitude;
                    addLocation.longi = Longitude;
                }

                // An empty string is turned into null, so callers can test address for null alone.
                if (TextUtils.isEmpty(addLocation.address)){
                    addLocation.address = null;
                }
                return addLocation;
            } else {
                ADLocation addLocation = new ADLocation();
                addLocation.address = null;
                return addLocation;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    @Override
    public String toString() {
        // Uses the raw strings, so an image prints its EXIF rationals and a video its decimal
        // text.
        return latitude + ", " + longitude;
    }
}
