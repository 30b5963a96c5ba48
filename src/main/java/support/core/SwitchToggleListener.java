/*
 * Click handler for a settings switch row. It flips the switch and stores the state under VIBRATE
 * for kind 0 or BYPASS_LOCAL_TRAFFIC for any other kind. Only kind 1 offers a reconnect.
 */
package support.core;

import android.view.View;
import android.widget.CompoundButton;

import com.calnobex.ui.SettingsActivity;

/** A switch row: 0 vibration, 1 bypass local traffic (offers a reconnect). */
public final class SwitchToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final CompoundButton toggle;
    public final int kind;

    public SwitchToggleListener(SettingsActivity activity, CompoundButton toggle, int kind) {
        this.activity = activity;
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Toggled before reading, so the stored value is the new state.
        this.toggle.toggle();
        this.activity.settings.put(this.kind == 0 ? PreferenceKeys.VIBRATE : PreferenceKeys.BYPASS_LOCAL_TRAFFIC, this.toggle.isChecked());
        if (this.kind == 1) {
            this.activity.showReconnectDialog();
        }
    }
}
