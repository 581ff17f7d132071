/*
 * Shows live bus positions on a Google map and the route of a tapped bus. Once location permission
 * is granted, init asks for the map and starts location updates plus a websocket. Websocket
 * messages are posted to the main thread, parsed, and turned into Bus entries, each owning a
 * marker that glides toward its latest reported position. Tapping a marker toggles the selection,
 * which clears the drawn route and fetches the trip's shape and stops over HTTP. Location fixes,
 * preferring GPS, steer the camera. onPause stops both the updates and the socket, and onResume
 * restarts them, dropping all buses when no location was processed for more than ten times
 * Utils.Time.Second.
 */
package net.pribedor.buseslivekuopio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import net.pribedor.android.AndroidUtils;
import net.pribedor.android.GpsUtils;
import net.pribedor.android.Httpx;
import net.pribedor.android.WebSocketClientEx;
import net.pribedor.java.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener, OnMapReadyCallback, LocationListener {

    /**
     * Both location permissions are requested together, and hasPermissions demands every one, so
     * granting only coarse location still counts as denied.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String TAG = "MainActivity";
    /**
     * Zoom level the camera settles on when it first moves to the user; moveToLocation treats
     * seeing exactly this level as the initial zoom having happened.
     */
    private static final int INITIAL_ZOOM = 14;
    /**
     * Start point of the camera and centre of the 100 km radius checked by isLocationNearKuopio.
     */
    private static final LatLng KUOPIO = new LatLng(62.88, 27.66);

    /**
     * One vehicle from the websocket feed, keyed by id. It is an inner class because it draws with
     * the activity's map, handler, paint and resources, and its marker is only created on the
     * first setPosition.
     */
    public class Bus {

        String id;
        String routeID = "";
        String tripID = "";
        String label = "";
        Marker marker;
        Bitmap image = null;

        /**
         * Clears the cached icon only when the route text really changes, so the next setPosition
         * redraws the marker label; repeated reports of the same route reuse the bitmap.
         */
        public void setRouteID(String value) {
            if (routeID.equals(value) == false) {
                routeID = value;
                image = null;
            }
        }

        /**
         * The caller must have googleMap non-null (onVehiclePositionMessage checks this). The
         * glide starts from the marker's current position, which may be mid-glide, so a new report
         * redirects it smoothly; for a freshly added marker the from and to points are equal and
         * it simply appears.
         */
        public void setPosition(LatLng position) {
            if (marker == null) {
                marker = googleMap.addMarker(new MarkerOptions()
                        .position(position));
            }
            // The icon is rebuilt only after setRouteID cleared it, which avoids decoding a bitmap
            // for every message.
            if (image == null) {
                image = getBitmap();
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(image));
            }
            marker.setTitle(routeID + " " + label);

            fromTime = AndroidUtils.currentTime();
            fromPosition = marker.getPosition();
            toPosition = position;
            // Removing the pending callback first keeps a single animation loop per bus even when
            // reports arrive faster than a glide finishes.
            handler.removeCallbacks(busMarkerRunnable);
            handler.post(busMarkerRunnable);
        }

        LatLng fromPosition;
        LatLng toPosition;
        long fromTime = 0;
        /**
         * Each frame passes the current time through Utils.mapdouble, with fromTime to fromTime +
         * 2000 as the input range and the two positions as the output range, once per coordinate.
         * It re-posts itself every 30 ms until that window ends.
         */
        final Runnable busMarkerRunnable = new Runnable() {
            @Override
            public void run() {
                // Guards against a run before setPosition has filled in the fields.
                if (marker == null || fromPosition == null || toPosition == null || fromTime <= 0) return;
                long time = AndroidUtils.currentTime();
                long toTime = fromTime + 2000;
                double lat = Utils.mapdouble(time, fromTime, toTime, fromPosition.latitude, toPosition.latitude, true);
                double lng = Utils.mapdouble(time, fromTime, toTime, fromPosition.longitude, toPosition.longitude, true);
                marker.setPosition(new LatLng(lat, lng));
                if (time < toTime) {
                    handler.postDelayed(this, 30l);
                }
            }
        };

        /**
         * Decodes the marker drawable as mutable because a Canvas can only draw into a mutable
         * bitmap. It then writes routeID centred horizontally, since the paint is CENTER-aligned,
         * with the baseline at text size plus 15, which is 45 px from the top at size 30. Each
         * call decodes a fresh bitmap.
         */
        public Bitmap getBitmap() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker, options);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawText(routeID, bitmap.getWidth() / 2f, markerTextPaint.getTextSize() + 15, markerTextPaint);
            return bitmap;
        }
    }

    private ImageView locateButton;
    private ImageView mapTypeButton;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private GoogleMap googleMap;
    private WebSocketClientEx websocket;
    /**
     * Stop circles and route line of the selected bus; setSelectedBus removes them before any new
     * selection draws.
     */
    private final List<Circle> busStops = new ArrayList<>();
    private Polyline busLine;
    private Paint markerTextPaint;
    /**
     * Main-looper handler, so websocket messages and marker animation run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private final AppEngine eng = AppEngine.getInstance();

    /**
     * Prevents a second registration and tells the websocket whether to reconnect; set in
     * startLocationUpdates and cleared in stopLocationUpdates.
     */
    private boolean locationUpdatesRequested = false;
    private Location location;

    /**
     * Becomes true once the camera has been seen at INITIAL_ZOOM, after which ordinary moves only
     * pan.
     */
    private boolean initialZoomed = false;
    /**
     * Time of the previous locate press, used to detect a second press within Utils.Time.Second.
     */
    private long locateButtonPressTime = 0;
    private Bus selectedBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer);
        // Layouts without a drawer skip all navigation setup; onBackPressed also checks for null.
        if (drawerLayout != null) {
            navigationView = findViewById(R.id.navigation);
            findViewById(R.id.navigationButton).setOnClickListener((v) -> {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
            new ZoomClickHandler(findViewById(R.id.navigationButton), 0.95f);
            drawerLayout.addDrawerListener(this);
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.setItemIconTintList(null);

            View headerView = View.inflate(this, R.layout.navigation_header, null);
            navigationView.addHeaderView(headerView);
        }

        // White, centred text of size 30 that Bus.getBitmap writes onto each bus icon.
        markerTextPaint = new Paint();
        markerTextPaint.setColor(Color.WHITE);
        markerTextPaint.setTextAlign(Paint.Align.CENTER);
        markerTextPaint.setTextSize(30);


        mapTypeButton = findViewById(R.id.mapTypeButton);
        mapTypeButton.setOnClickListener((v) -> {
            PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
            popupMenu.inflate(R.menu.map_type);
            popupMenu.setOnMenuItemClickListener((item) -> {
                int id = item.getItemId();
                if (id == R.id.map_type_normal) {
                    setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (id == R.id.map_type_satellite) {
                    setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                } else if (id == R.id.map_type_terrain) {
                    setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                } else if (id == R.id.map_type_hybrid) {
                    setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                return true;
            });
            popupMenu.show();
        });
        locateButton = findViewById(R.id.locateButton);
        // Always moves to the user. A press within Utils.Time.Second of the previous one animates
        // and resets the zoom to INITIAL_ZOOM, while a lone press only pans once the initial zoom
        // is done. For example, presses at t and t + Second/2 make the second one re-zoom.
        locateButton.setOnClickListener((v) -> {
            long time = AndroidUtils.currentTime();
            updateLocation(true, time <= locateButtonPressTime + Utils.Time.Second);
            locateButtonPressTime = time;
        });
        new ZoomClickHandler(locateButton, 0.95f);

        // Before API 23 permissions are granted at install, so init runs at once; otherwise init
        // waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions()) {
            requestPermissions(PERMISSIONS, 1);
        } else {
            init();
        }
    }

    /**
     * True below API 23; otherwise true only when every entry of PERMISSIONS is granted.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] p, int[] r) {
        super.onRequestPermissionsResult(requestCode, p, r);

        // Grant state is re-read rather than taken from the result arrays, so a partial grant
        // leads to the dialog, and dismissing the dialog finishes the activity.
        if (hasPermissions()) {
            init();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage(R.string.permission_denied);
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener((d)-> {
                finish();
            });
            dialog.show();
        }
    }

    /**
     * Runs only with permissions granted. The map arrives later through onMapReady, and until then
     * bus messages and locate presses are ignored.
     */
    public void init() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        startLocationUpdates();
    }

    /**
     * Also called from onResume. Before init, the null locationManager makes it a no-op, and the
     * flag stops a second registration or a second websocket.
     */
    public void startLocationUpdates() {
        Log.d(TAG, "startLocationUpdates");
        if (locationManager == null) return;
        if (locationUpdatesRequested == true) return;
        locationUpdatesRequested = true;

        try {
            // Updates come at most every second and 1 m. requestLocationUpdates throws
            // IllegalArgumentException when the device lacks the provider, so each provider is
            // tried on its own.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Utils.Time.Second, 1, this);
        } catch(IllegalArgumentException ex) {
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Utils.Time.Second, 1, this);
        } catch(IllegalArgumentException ex) {
        }

        // Vehicle position feed; each message is handed to onVehiclePositionMessage on the main
        // thread.
        websocket = new WebSocketClientEx(Config.ApiWS + "/buses/positions") {

            @Override
            public void onMessage(String s) {
                handler.post(() -> {
                    onVehiclePositionMessage(s);
                });
            }

            // Returns false once stopLocationUpdates has cleared the flag.
            @Override
            public boolean shouldReconnect() {
                return locationUpdatesRequested;
            }

        };
        websocket.connect();
    }

    /**
     * Clears the flag before closing the socket, so shouldReconnect already answers false when the
     * close happens. A second call does nothing further.
     */
    public void stopLocationUpdates() {
        Log.d(TAG, "stopLocationUpdates");
        if (locationManager != null && locationUpdatesRequested) {
            locationManager.removeUpdates(this);
        }
        locationUpdatesRequested = false;
        if (websocket != null) {
            websocket.close();
            websocket = null;
        }
    }

    /**
     * Applies the saved map type and hides the toolbar, rotation gestures and built-in my-location
     * button. It then shows the location layer and starts over the city at zoom 11.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(eng.getMapType());
        UiSettings mapUI = this.googleMap.getUiSettings();
        mapUI.setMapToolbarEnabled(false);
        mapUI.setRotateGesturesEnabled(false);
        mapUI.setMyLocationButtonEnabled(false);
        mapUI.setZoomControlsEnabled(true);
        this.googleMap.setMyLocationEnabled(true);
        // A tap on a marker that belongs to no bus passes null, which clears any selection, and
        // tapping the selected bus again toggles it off. Returning false keeps the map's default
        // marker behaviour, such as showing the title.
        this.googleMap.setOnMarkerClickListener((marker)-> {
            setSelectedBus(getBusByMarker(marker));
            return false;
        });
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(KUOPIO, 11));

        // Jumps to the user only if a fix has already arrived and lies within 100 km; otherwise
        // the camera stays on the city view.
        updateLocation(isLocationNearKuopio(), true);
    }

    /**
     * Needs both the map and a fix. Every call stamps locationTime, which onResume uses to judge
     * whether the bus markers are old; update decides whether the camera moves at all.
     */
    public void updateLocation(boolean update, boolean animate) {
        if (googleMap == null || location == null) return;

        locationTime = AndroidUtils.currentTime();
        if (update) {
            moveToLocation(animate);
        }
    }

    public void moveToLocation(boolean animate) {
        if (googleMap == null || location == null) return;
        LatLng latLng = GpsUtils.toLatLng(location);

        // The float comparison is exact, so this only flips once a zoom-to-INITIAL_ZOOM move has
        // finished and the zoom has not changed since.
        if (initialZoomed == false) {
            CameraPosition cp = googleMap.getCameraPosition();
            if (cp != null) {
                if (cp.zoom == INITIAL_ZOOM) { //check if initial zoom level has been done
                    initialZoomed = true;
                }
            }
        }
        // Until the initial zoom is done, every move zooms to 14; afterwards a non-animated move
        // pans and keeps the current zoom. Both moves take 800 ms.
        if (animate || initialZoomed == false) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, INITIAL_ZOOM), 800, null);
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 800, null);
        }
    }

    /**
     * Prefers GPS: a stored GPS fix is replaced only by another GPS fix, while any fix replaces a
     * network fix or no fix. For example, with a GPS fix stored, a network fix is dropped. Only
     * the first accepted fix moves the camera, and only near the city; later fixes just refresh
     * locationTime.
     */
    @Override
    public void onLocationChanged(Location location) {
        String locationProvider = this.location != null ? this.location.getProvider() : null;
        String newLocationProvider = location != null ? location.getProvider() : null;
        boolean isLocationProviderGPS = locationProvider != null && locationProvider.equals(LocationManager.GPS_PROVIDER);
        boolean isNewLocationProviderGPS = newLocationProvider != null && newLocationProvider.equals(LocationManager.GPS_PROVIDER);
        if (location != null) {
            if (isNewLocationProviderGPS || !isLocationProviderGPS) {
                boolean firstUpdate = this.location == null;
                this.location = location;
                updateLocation(firstUpdate && isLocationNearKuopio(), true);
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Stops both the location updates and the websocket while the activity is not in the
     * foreground.
     */
    @Override
    protected void onPause() {
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
        // If no location was processed for more than ten Utils.Time.Second, every marker is
        // removed, and buses are rebuilt as new messages arrive.
        if (AndroidUtils.currentTime() > locationTime + Utils.Time.Second * 10) {
            removeAllBuses();
        }
    }

    /**
     * Expects id, trip_id, label, route_id and a position object with lat and lng. Any missing
     * field throws before the bus is touched, so the whole message is skipped. Messages that
     * arrive before the map is ready are dropped.
     */
    public void onVehiclePositionMessage(String json) {
        if (googleMap == null) return;
        try {
            JSONObject jo = new JSONObject(json);
            String id = jo.getString("id");
            String tripID = jo.getString("trip_id");
            String label = jo.getString("label");
            String routeID = jo.getString("route_id");
            JSONObject position = jo.getJSONObject("position");
            LatLng latLng = parsePosition(position);
            Bus bus = getBusByID(id);
            // tripID and label are set before setPosition because the marker title uses label, and
            // requestSelectedBus later reads tripID and routeID.
            bus.tripID = tripID;
            bus.label = label;
            bus.setRouteID(routeID);
            bus.setPosition(latLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every bus seen since the last removeAllBuses; entries are never removed one by one.
     */
    private final List<Bus> buses = new ArrayList<>();
    /**
     * Time of the last updateLocation call that had both map and fix, compared in onResume.
     */
    private long locationTime = 0;

    private void removeAllBuses() {
        Log.d(TAG, "remove all buses");
        for( Bus bus : buses) {
            if (bus.marker != null) {
                bus.marker.remove();
            }
        }
        buses.clear();
    }

    /**
     * Linear search by id. An unknown id creates and registers a Bus without a marker, which
     * setPosition then adds.
     */
    private Bus getBusByID(String id) {
        for (Bus bus: buses) {
            if (bus.id.equals(id)) {
                return bus;
            }
        }
        Bus bus = new Bus();
        bus.id = id;
        buses.add(bus);
        return bus;
    }

    /**
     * Returns null when the marker belongs to no bus.
     */
    private Bus getBusByMarker(Marker marker) {
        for (Bus bus: buses) {
            if (bus.marker != null && bus.marker.equals(marker)) {
                return bus;
            }
        }
        return null;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Returning false leaves the item unmarked in the drawer; only the policy item triggers an
     * action.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(Gravity.START);
        int id = item.getItemId();
        if (id == R.id.policy) {
            AndroidUtils.showUrl(Config.POLICY_URL);
        }
        return false;
    }

    /**
     * A back press first closes an open drawer and leaves the activity only when the drawer is not
     * open.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Selecting the same bus again, or passing null, clears the selection. The old route and stops
     * are always removed first, and a new route is fetched only for a non-null selection.
     */
    public void setSelectedBus(Bus value) {
        if (value == selectedBus) {
            selectedBus = null;
        } else {
            selectedBus = value;
        }
        if (busLine != null) {
            busLine.remove();
            busLine = null;
        }
        for (Circle c : busStops) {
            c.remove();
        }
        busStops.clear();

        if (selectedBus != null) {
            requestSelectedBus(selectedBus);
        }
    }

    /**
     * Fetches the trip shape and stops using the bus's tripID and routeID; a reply without a JSON
     * object draws nothing.
     */
    public void requestSelectedBus(final Bus bus) {
        Httpx.request(new Httpx.Request(Config.Api + "/trips/" + bus.tripID + "?route=" + bus.routeID)).then((response) -> {
            JSONObject jo = response.getContentJSONObject();
            if (jo != null) {
                updateSelectedBus(bus, jo);
            }
        });
    }

    public void updateSelectedBus(final Bus bus, JSONObject jo) {
        // A late reply for a bus that is no longer selected, or a second reply for the same
        // selection, must not draw over the current one.
        if (bus != selectedBus || busLine != null) return;
        try {
            // stops is read before anything is drawn, so a reply lacking it draws nothing. A bad
            // stop part-way through leaves the line and the earlier stops on the map, because the
            // exception is swallowed.
            JSONObject jshape = jo.getJSONObject("shape");
            JSONArray jpositions = jshape.getJSONArray("positions");
            List<LatLng> positions = parsePositions(jpositions);
            JSONArray jstops = jo.getJSONArray("stops");
            PolylineOptions options = new PolylineOptions();
            // Opaque ARGB colour shared by the line and the stop circles.
            options.color(0xFF008050);
            options.width(AndroidUtils.dp(2));
            options.addAll(positions);
            busLine = googleMap.addPolyline(options);
            for (int i = 0; i < jstops.length(); i++) {
                CircleOptions copts = new CircleOptions();
                copts.strokeColor(0xFF008050);
                copts.fillColor(0xFF008050);
                copts.radius(AndroidUtils.dp(2));
                JSONObject jstop = jstops.getJSONObject(i);
                copts.center(parsePosition(jstop.getJSONObject("position")));
                busStops.add(googleMap.addCircle(copts));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The choice is always saved through AppEngine, even when no map exists yet.
     */
    public void setMapType(int mapType) {
        // the saved type is applied in onMapReady if the map is not ready yet
        if (googleMap != null) {
            googleMap.setMapType(mapType);
        }
        eng.setMapType(mapType);
    }

    /**
     * Reads an object with lat and lng; a missing or non-numeric field throws JSONException.
     */
    public static LatLng parsePosition(JSONObject jo) throws JSONException {
        double lat = jo.getDouble("lat");
        double lng = jo.getDouble("lng");
        return new LatLng(lat, lng);
    }

    /**
     * Keeps the array order. An empty array gives an empty list, and one bad element aborts the
     * whole list.
     */
    public static List<LatLng> parsePositions(JSONArray jarr) throws JSONException {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < jarr.length(); i++) {
            JSONObject jo = jarr.getJSONObject(i);
            list.add(parsePosition(jo));
        }
        return list;
    }

    /**
     * True only with a fix no farther than 100000 m in straight-line distance from the city point;
     * without a fix it is false.
     */
    public boolean isLocationNearKuopio() {
        Location l = new Location("");
        l.setLatitude(KUOPIO.latitude);
        l.setLongitude(KUOPIO.longitude);
        return location != null && location.distanceTo(l) <= 100000;
    }

}
