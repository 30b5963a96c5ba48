/*
 * Handles the result of a launched list editor. Only RESULT_OK makes the settings screen offer a
 * reconnect, and cancelled or other result codes are ignored.
 */
package support.core;

import android.app.Activity;

import androidx.activity.result.*;

import com.calnobex.ui.SettingsActivity;

/** A changed list (0 IPs, 1 apps) offers a reconnect. */
public final class ResultCallbackAdapter implements ActivityResultCallback<ActivityResult> {
    public final SettingsActivity activity;
    public final int kind;

    public ResultCallbackAdapter(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            this.activity.showReconnectDialog();
        }
    }
}
