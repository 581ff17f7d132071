/*
 * Shows the build version name, optionally followed by a service version in brackets, and stores
 * itself in AppApplication.versionView when constructed.
 */
package net.pribedor.buseslivekuopio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AppVersionTextView extends AppCompatTextView {

    public AppVersionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        update(0);

        AppApplication app = (AppApplication)context.getApplicationContext();
        app.versionView =  this;
    }

    /**
     * update(3) shows "1.16 (3)"; zero or a negative number shows the name alone.
     */
    public void update(int serviceVersion) {
        setText(BuildConfig.VERSION_NAME + (serviceVersion > 0 ? " (" + serviceVersion + ")" : ""));
    }

}
