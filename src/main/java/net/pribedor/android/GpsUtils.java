/*
 * Turns an Android location fix into a maps LatLng, keeping only its latitude and longitude.
 */
package net.pribedor.android;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class GpsUtils {

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

}
