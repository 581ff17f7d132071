package net.pribedor.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

public class AndroidUtils {

    private static Context context;

    /**
     * Keeps the application context; the other helpers need it, so it is set before any activity
     * starts.
     */
    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }

    /**
     * Milliseconds since boot, deep sleep included; for measuring intervals, as the wall clock may
     * jump.
     */
    public static long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Opens the page in the browser. It starts from the application context, so it runs in a new
     * task.
     */
    public static void showUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * dp to pixels by the display's density.
     */
    public static float dp(float value) {
        return value * context.getResources().getDisplayMetrics().density;
    }

}
