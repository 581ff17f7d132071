// Stand-in for the Google Maps SDK (play-services-maps), which draws through Google Play services:
// it keeps what the app puts on the map, so that runs and tests can read it. No tiles, no drawing.
package com.google.android.gms.maps.model;

public final class CircleOptions {

    private LatLng center;

    public CircleOptions strokeColor(int value) {
        return this;
    }

    public CircleOptions fillColor(int value) {
        return this;
    }

    public CircleOptions radius(double value) {
        return this;
    }

    public CircleOptions center(LatLng value) {
        center = value;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

}
