// The start: the app as a phone runs it. It starts the buses server replacement from its data file,
// launches the app from its manifest (AppApplication, then MainActivity) with the location
// permission granted, gives one GPS fix near Kuopio and runs the main looper for -Dseconds (30 without it),
// printing each second the camera and every bus marker, read from the Google Maps stand-in.
// Run: mvn test -Dtest=Start -Dseconds=30
package phone;

import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.net.URI;

import busesserver.BusesServer;
import net.pribedor.buseslivekuopio.Config;
import net.pribedor.buseslivekuopio.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        BusesServer server = new BusesServer(URI.create(Config.Api).getPort(), System.getProperty("buses.data"));
        server.start();
        try {
            MainActivity activity = Phone.launch(true).get();
            Phone.fix(activity, LocationManager.GPS_PROVIDER, 62.8911, 27.6691);
            GoogleMap map = Phone.map(activity);
            int seconds = Integer.getInteger("seconds", 30);
            for (int second = 1; second <= seconds; second++) {
                Phone.run(1000, () -> false);
                CameraPosition camera = map.getCameraPosition();
                System.out.printf("%3d s  camera %.4f, %.4f zoom %.0f%n", second, camera.target.latitude, camera.target.longitude, camera.zoom);
                for (Marker marker : map.getMarkers()) {
                    System.out.printf("       bus %-14s %.4f, %.4f%n", marker.getTitle(), marker.getPosition().latitude, marker.getPosition().longitude);
                }
            }
        } finally {
            server.stop();
        }
    }

}
