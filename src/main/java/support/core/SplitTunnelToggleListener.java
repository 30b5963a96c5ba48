/*
 * Click handler for the split tunnelling row. It flips the switch and saves the new state. It
 * shows both exclusion rows when the state is on and hides them when it is off, and then always
 * offers a reconnect.
 */
package support.core;

import android.view.View;
import android.widget.*;

import com.calnobex.ui.SettingsActivity;

/** Flips split tunnelling and shows or hides its rows. */
public final class SplitTunnelToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final View excludeIpLayout;
    public final View excludeAppsLayout;
    public final ScrollView scrollView;
    public final CompoundButton toggle;

    public SplitTunnelToggleListener(SettingsActivity activity, View excludeIpLayout, View excludeAppsLayout, ScrollView scrollView, CompoundButton toggle) {
        this.activity = activity;
        this.excludeIpLayout = excludeIpLayout;
        this.excludeAppsLayout = excludeAppsLayout;
        this.scrollView = scrollView;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        // The row's click drives the change, so toggle() runs first and isChecked then reads the
        // new state.
        this.toggle.toggle();
        boolean on = this.toggle.isChecked();
        this.activity.settings.put(PreferenceKeys.SPLIT_TUNNELING, on);
        this.excludeIpLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        this.excludeAppsLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            // Posted so that dispatch 24 acts on the scroll view after the newly visible rows have
            // been laid out.
            this.scrollView.post(new DispatchRunnable(24, this.scrollView));
        }
        this.activity.showReconnectDialog();
    }
}
