/*
 * Click listener shared by the two buttons of the excluded-IPs screen: kind 0 closes the screen
 * and any other kind adds the typed address.
 */
package support.core;

import android.view.View;

import com.calnobex.ui.SettingsExcludeIpsActivity;

/** Excluded IPs screen clicks: 0 closes, 1 adds the typed IP. */
public final class BackClickListener implements View.OnClickListener {
    public final SettingsExcludeIpsActivity activity;
    public final int kind;

    public BackClickListener(SettingsExcludeIpsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            this.activity.finish();
        } else {
            this.activity.addIpAddress();
        }
    }
}
