/*
 * Flips the stored split-tunnel mode, updates the row's title to match, then opens the reconnect
 * prompt.
 */
package support.core;

import android.view.View;
import android.widget.TextView;

import com.calnobex.android.R;
import com.calnobex.ui.SettingsActivity;

/** Switches the split apps between allowed and excluded, and offers a reconnect. */
public final class InvertClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;
    public final TextView title;

    public InvertClickListener(SettingsActivity activity, int kind, TextView title) {
        this.activity = activity;
        this.kind = kind;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The new value negates the stored one, so excluded mode (false) becomes allowed mode
        // (true).
        boolean allowed = !this.activity.settings.isAllowedAppsMode();
        this.activity.settings.put(PreferenceKeys.ALLOWED_APPS_MODE, allowed);
        // The title follows the new mode: allowed apps when true, excluded apps when false.
        this.title.setText(allowed ? R.string.settingsAllowedApps : R.string.settingsExcludedApps);
        this.activity.showReconnectDialog();
    }
}
