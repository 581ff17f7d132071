/*
 * Drives the main activity against a local buses server and reads what it puts on the stub map.
 * The tests check that each bus from the stream gets one titled marker that moves, that a new
 * position glides in over about two seconds, that a message without a label adds nothing, that
 * markers are built again after a long pause, and that tapping a bus toggles its route.
 */
package net.pribedor.buseslivekuopio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.URI;
import java.util.List;

import busesserver.BusesServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phone.Phone;

/**
 * Live buses and bus routes, from the buses server replacement in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBusesTest {

    private static BusesServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server takes the port of Config.Api, the address the app connects to, and its data
        // from the buses.data system property.
        server = new BusesServer(URI.create(Config.Api).getPort(), System.getProperty("buses.data"));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Finds a marker by its title, or null; titles join route and label, as in "5 Test" for route
     * 5 and label Test.
     */
    private static Marker bus(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) return marker;
        }
        return null;
    }

    /**
     * Builds one vehicle position message for route 5; a null label leaves the label key out,
     * which makes the message incomplete.
     */
    private static String message(String id, String label, double lat) {
        return "{\"id\":\"" + id + "\",\"trip_id\":\"t\"," + (label == null ? "" : "\"label\":\"" + label + "\",")
                + "\"route_id\":\"5\",\"position\":{\"lat\":" + lat + ",\"lng\":27.7}}";
    }

    @Test
    public void streamGivesEachBusOneTitledMarkerThatMoves() throws Exception {
        MainActivity activity = Phone.launch(true).get();
        GoogleMap map = Phone.map(activity);
        assertTrue(Phone.run(5000, () -> map.getMarkers().size() == 3));
        Marker marker = bus(map, "1 Neulamäki");
        assertNotNull(marker.getIcon());
        double latitude = marker.getPosition().latitude;
        assertTrue(Phone.run(5000, () -> marker.getPosition().latitude != latitude));
        // Two more seconds of the stream must not add a second marker for any bus.
        Phone.run(2000, () -> false);
        assertEquals(3, map.getMarkers().size());
    }

    @Test
    public void markerGlidesOverTwoSecondsAndIncompleteMessageIsDropped() {
        MainActivity activity = Phone.launch(true).get();
        GoogleMap map = Phone.map(activity);
        // From 62.90 to 62.92: after 1000 ms the marker is halfway, at 62.91, and after 2100 ms it
        // rests on 62.92.
        activity.onVehiclePositionMessage(message("test", "Test", 62.90));
        activity.onVehiclePositionMessage(message("test", "Test", 62.92));
        Phone.idle(1000);
        assertEquals(62.91, bus(map, "5 Test").getPosition().latitude, 0.001);
        Phone.idle(1100);
        assertEquals(62.92, bus(map, "5 Test").getPosition().latitude, 1e-9);

        int markers = map.getMarkers().size();
        activity.onVehiclePositionMessage(message("other", null, 62.90));
        assertEquals(markers, map.getMarkers().size());
    }

    @Test
    public void markersAreBuiltAgainAfterMoreThanTenSecondsAway() throws Exception {
        ActivityController<MainActivity> controller = Phone.launch(true);
        GoogleMap map = Phone.map(controller.get());
        assertTrue(Phone.run(5000, () -> map.getMarkers().size() == 3));

        Phone.fix(controller.get(), LocationManager.GPS_PROVIDER, 62.89, 27.67);
        List<Marker> before = map.getMarkers();
        // A five-second pause keeps the same markers; the eleven-second pause below replaces every
        // one, and the stream then brings three new ones.
        controller.pause();
        Phone.idle(5000);
        controller.resume();
        assertTrue(map.getMarkers().containsAll(before));

        controller.pause();
        Phone.idle(11000);
        controller.resume();
        for (Marker marker : before) {
            assertFalse(map.getMarkers().contains(marker));
        }
        assertTrue(Phone.run(5000, () -> map.getMarkers().size() == 3));
    }

    @Test
    public void tappingABusDrawsItsRouteAndTappingAgainClearsIt() throws Exception {
        MainActivity activity = Phone.launch(true).get();
        GoogleMap map = Phone.map(activity);
        assertTrue(Phone.run(5000, () -> map.getMarkers().size() == 3));
        Marker marker = bus(map, "1 Neulamäki");

        map.tap(marker);
        assertTrue(Phone.run(5000, () -> !map.getPolylines().isEmpty()));
        // The drawn route has 7 points, the first at latitude 62.8925, plus three circles; a
        // second tap removes them all.
        assertEquals(7, map.getPolylines().get(0).getPoints().size());
        assertEquals(62.8925, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(3, map.getCircles().size());
        map.tap(marker);
        assertTrue(map.getPolylines().isEmpty() && map.getCircles().isEmpty());

        // The answer comes after the bus is let go: it is not drawn.
        map.tap(marker);
        // Tapped and let go before the route's answer arrives; a second of waiting shows nothing
        // drawn.
        map.tap(marker);
        Phone.run(1000, () -> false);
        assertTrue(map.getPolylines().isEmpty());

        map.tap(marker);
        assertTrue(Phone.run(5000, () -> !map.getPolylines().isEmpty()));
        // A tap on a marker that is no bus also clears the route of the chosen one.
        map.tap(map.addMarker(new MarkerOptions().position(marker.getPosition())));
        assertTrue(map.getPolylines().isEmpty() && map.getCircles().isEmpty());
    }

}
