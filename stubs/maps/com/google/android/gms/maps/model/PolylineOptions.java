// Stand-in for the Google Maps SDK (play-services-maps), which draws through Google Play services:
// it keeps what the app puts on the map, so that runs and tests can read it. No tiles, no drawing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions color(int value) {
        return this;
    }

    public PolylineOptions width(float value) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> values) {
        for (LatLng point : values) points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

}
