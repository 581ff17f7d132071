// Stand-in for the Google Maps SDK (play-services-maps), which draws through Google Play services:
// it keeps what the app puts on the map, so that runs and tests can read it. No tiles, no drawing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> map;
    private final LatLng center;

    public Circle(List<Circle> map, LatLng center) {
        this.map = map;
        this.center = center;
    }

    public LatLng getCenter() {
        return center;
    }

    public void remove() {
        map.remove(this);
    }

}
