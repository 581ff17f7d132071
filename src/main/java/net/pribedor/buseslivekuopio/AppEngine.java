/*
 * Keeps app-wide settings, at present the map type, in a private shared-preferences file through
 * one eagerly built instance. setContext must run before either map-type call, because pref stays
 * null until then; AppApplication makes that call at startup.
 */
package net.pribedor.buseslivekuopio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;

public class AppEngine {

    private static final String PREF_FILE = "app";
    private static final String PREF_MAP_TYPE = "mapType";
    private static final String TAG = "AppEngine";

    private static final AppEngine eng = new AppEngine();

    public static AppEngine getInstance() {
        return eng;
    }

    private final Handler handler = new Handler();

    private Context context;
    private SharedPreferences pref;

    private AppEngine() {

    }

    public void setContext(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public int getMapType() {
        // Terrain is returned until a type has been saved.
        return pref.getInt(PREF_MAP_TYPE, GoogleMap.MAP_TYPE_TERRAIN);
    }

    public void setMapType(int value) {
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(PREF_MAP_TYPE, value);
        edit.commit();
    }

}
