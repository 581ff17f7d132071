/*
 * Checks the main activity under Robolectric: the drawer, header version and buttons after start,
 * map and location setup with the permission granted, the dialog that closes the app when it is
 * denied, the kept map type, how GPS fixes move the camera, and how the locate, menu and back
 * buttons behave. Each test launches its own activity through Phone.launch, whose argument here
 * matches whether the permission is granted.
 */
package net.pribedor.buseslivekuopio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the drawer's scroller for 100 rounds of 16 ms, about 1.6 seconds, so that its open or
     * close slide is finished before the test asks for its state.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            Phone.idle(16);
        }
    }

    @Test
    public void startShowsDrawerVersionAndButtons() {
        MainActivity activity = Phone.launch(true).get();
        NavigationView navigation = activity.findViewById(R.id.navigation);
        assertNotNull(activity.findViewById(R.id.drawer));
        assertEquals("1.16", ((TextView) navigation.getHeaderView(0)).getText().toString());
        assertNotNull(navigation.getMenu().findItem(R.id.policy));
        for (int id : new int[] {R.id.navigationButton, R.id.mapTypeButton, R.id.locateButton}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void grantedPermissionReadiesTheMapAndLocation() {
        MainActivity activity = Phone.launch(true).get();
        GoogleMap map = Phone.map(activity);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        assertTrue(map.isMyLocationEnabled());
        assertEquals(11, map.getCameraPosition().zoom, 0);
        // Exactly one location update request goes to the GPS provider.
        assertEquals(1, shadowOf(activity.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void deniedPermissionShowsMessageAndClosesOnDismiss() {
        MainActivity activity = Phone.launch(false).get();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Empty permission and result arrays stand for a denial; the activity keeps running until
        // the dialog is dismissed.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        Phone.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_denied), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.dismiss();
        Phone.idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapTypeChoiceIsSetAndKept() {
        MainActivity activity = Phone.launch(true).get();
        GoogleMap map = Phone.map(activity);
        activity.findViewById(R.id.mapTypeButton).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.map_type_satellite, 0);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // A fresh launch shows satellite too, so the choice outlives the activity.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, Phone.map(Phone.launch(true).get()).getMapType());
    }

    @Test
    public void firstFixNearKuopioMovesTheCamera() {
        MainActivity far = Phone.launch(true).get();
        // A first fix far from Kuopio leaves the start zoom of 11.
        Phone.fix(far, LocationManager.GPS_PROVIDER, 60.17, 24.94);
        assertEquals(11, Phone.map(far).getCameraPosition().zoom, 0);

        MainActivity near = Phone.launch(true).get();
        Phone.fix(near, LocationManager.GPS_PROVIDER, 62.90, 27.70);
        // Only the first fix near Kuopio moves the camera: after the second fix at 62.91 the
        // target stays at 62.90, at zoom 14.
        Phone.fix(near, LocationManager.GPS_PROVIDER, 62.91, 27.71);
        CameraPosition camera = Phone.map(near).getCameraPosition();
        assertEquals(62.90, camera.target.latitude, 1e-9);
        assertEquals(14, camera.zoom, 0);
    }

    @Test
    public void locateButtonGoesToTheGpsFixAndZoomsBackOnDoublePress() {
        MainActivity activity = Phone.launch(true).get();
        GoogleMap map = Phone.map(activity);
        View locate = activity.findViewById(R.id.locateButton);
        Phone.fix(activity, LocationManager.GPS_PROVIDER, 62.90, 27.70);
        // The network fix comes last, yet the locate button goes to the GPS fix at 62.90.
        Phone.fix(activity, LocationManager.NETWORK_PROVIDER, 62.80, 27.50);
        // Once the camera has reached zoom 14, a single press only pans.
        locate.performClick();
        // The camera is moved away to zoom 10, and 2000 ms pass so that the next press counts as a
        // single one.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(62, 27), 10));
        Phone.idle(2000);

        // A single press pans to the fix and keeps zoom 10; a second press 500 ms later counts as
        // a double press and zooms to 14.
        locate.performClick();
        assertEquals(62.90, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(10, map.getCameraPosition().zoom, 0);
        Phone.idle(500);
        locate.performClick();
        assertEquals(14, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void drawerOpensClosesAndShowsPolicy() {
        MainActivity activity = Phone.launch(true).get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        View menu = activity.findViewById(R.id.navigationButton);
        menu.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        menu.performClick();
        settle(drawer);
        // Back first closes the open drawer without finishing the activity; only the next back
        // finishes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.policy, 0);
        // The intent is looked for on the application's shadow, the context that
        // AndroidUtils.showUrl starts activities from.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Config.POLICY_URL, intent.getDataString());
    }

    @Test
    public void pressedButtonShrinksAndClicksOnlyOnLiftInside() {
        MainActivity activity = Phone.launch(true).get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        View menu = activity.findViewById(R.id.navigationButton);
        // Half the button's width is a point inside it, and the check below makes sure layout has
        // given the button a size.
        float inside = menu.getWidth() / 2f;
        assertTrue(inside > 0);

        // A press shrinks the button to 95% scale; a lift at x = -5, outside it, restores full
        // size without a click, so the drawer stays shut.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, inside, inside, 0));
        assertEquals(0.95f, menu.getScaleX(), 0);
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, inside, 0));
        assertEquals(1f, menu.getScaleX(), 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // A press and lift inside counts as a click and opens the drawer.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, inside, inside, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, inside, inside, 0));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

}
