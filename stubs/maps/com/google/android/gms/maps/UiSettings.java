// Stand-in for the Google Maps SDK (play-services-maps), which draws through Google Play services:
// it keeps what the app puts on the map, so that runs and tests can read it. No tiles, no drawing.
package com.google.android.gms.maps;

public class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

}
