/*
 * Static pass-throughs to ContextCompat, ActivityCompat and Context for colour lookup, permission
 * checks and requests, and service starts, so callers get the compatibility libraries' handling
 * for each API level.
 */
package support.core;

import android.app.Activity;
import android.content.*;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Colours, permissions and service starts that work on every API level. */
public final class ServiceLauncher {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int checkPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void startService(Context context, Intent intent) {
        // This is a plain startService call. Unlike startServiceCompat, on API 26+ it throws
        // IllegalStateException while the app is in the background.
        context.startService(intent);
    }

    /** Starts the service in the foreground on API 26+. */
    public static void startServiceCompat(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
