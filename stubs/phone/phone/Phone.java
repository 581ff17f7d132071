// The phone, with Robolectric as its host: it launches the app from its manifest, grants the
// location permission as its user would, gives location fixes and runs the main looper. The start
// and the tests act through it.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.pribedor.buseslivekuopio.MainActivity;
import net.pribedor.buseslivekuopio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class Phone {

    public static ActivityController<MainActivity> launch(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller;
    }

    /**
     * The map that the activity's map fragment shows, read from the Google Maps stand-in.
     */
    public static GoogleMap map(MainActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync((m) -> map[0] = m);
        idle(0);
        return map[0];
    }

    /**
     * A fix from the provider, a second after the one before, as the app asks for one a second.
     */
    public static void fix(MainActivity activity, String provider, double lat, double lng) {
        idle(1000);
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        idle(0);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper along with real time, as the server's answers come in real time, until
     * the condition holds or the time is up.
     */
    public static boolean run(long ms, BooleanSupplier until) throws InterruptedException {
        for (long time = 0; time < ms && !until.getAsBoolean(); time += 50) {
            Thread.sleep(50);
            idle(50);
        }
        return until.getAsBoolean();
    }

}
