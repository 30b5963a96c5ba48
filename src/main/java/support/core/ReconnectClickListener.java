/*
 * Handles a dialog button press in one of two ways chosen by kind: 0 sends the user to the store
 * through RateDialog, and any other value restarts the VPN service.
 */
package support.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.calnobex.ui.SettingsActivity;

/** 0 opens the store for the update, 1 reconnects. */
public final class ReconnectClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ReconnectClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 casts activity to SettingsActivity, so such listeners must be
        // built with one.
        if (this.kind == 0) {
            RateDialog.openStore(this.activity);
        } else {
            ((SettingsActivity) this.activity).restartVpnService();
        }
    }
}
