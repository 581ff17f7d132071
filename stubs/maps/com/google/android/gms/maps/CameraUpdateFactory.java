// Stand-in for the Google Maps SDK (play-services-maps), which draws through Google Play services:
// it keeps what the app puts on the map, so that runs and tests can read it. No tiles, no drawing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

}
