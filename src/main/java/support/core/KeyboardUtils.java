/*
 * Static helpers for showing and hiding the soft keyboard, checking connectivity and running a
 * SqlStatement as a raw query.
 */
package support.core;

import android.content.Context;
import android.database.Cursor;
import android.net.*;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Keyboard, network and query helpers. */
public final class KeyboardUtils {
    /**
     * Uses the view's window token, so the view must be attached to a window.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows it once the view can take it. */
    public static void showKeyboard(Context context, View view) {
        view.post(new DispatchRunnable(5, view));
    }

    /**
     * Only the active network counts; null means there is none, and a network that is present but
     * not connected still gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The caller must close the returned cursor.
     */
    public static Cursor query(RoomDb db, SqlStatement statement) {
        return db.getReadableDatabase().rawQuery(statement.sql, statement.args);
    }
}
