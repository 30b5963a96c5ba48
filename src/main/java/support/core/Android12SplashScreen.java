package support.core;

import android.app.Activity;

/** API 31+: the system draws the same splash theme. */
public final class Android12SplashScreen extends LegacySplashScreen {
    public Android12SplashScreen(Activity activity) {
        super(activity);
    }
}
