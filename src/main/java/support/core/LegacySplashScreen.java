package support.core;

import android.app.Activity;

import com.calnobex.android.R;

/** Ends the splash theme for the app's theme. */
public class LegacySplashScreen {
    public final Activity activity;

    public LegacySplashScreen(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        this.activity.setTheme(R.style.AppTheme);
    }
}
