/*
 * Registers the application context with AndroidUtils and the AppEngine singleton when the process
 * starts, before any activity is created.
 */
package net.pribedor.buseslivekuopio;

import android.app.Application;

import net.pribedor.android.AndroidUtils;

public class AppApplication extends Application {

    public AppVersionTextView versionView;

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidUtils.setContext(this);
        AppEngine.getInstance().setContext(this);
    }

}
