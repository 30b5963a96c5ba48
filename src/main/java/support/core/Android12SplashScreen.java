package support.core;

import android.app.Activity;

/** On API 31+ the system draws the splash from the same splash theme; leaving it is the same switch. */
public final class Android12SplashScreen extends LegacySplashScreen {
    public Android12SplashScreen(Activity activity) {
        super(activity);
    }
}
