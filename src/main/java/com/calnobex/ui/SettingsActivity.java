/*
 * Builds the settings screen: each switch and label is set from stored preferences in a
 * SettingsStore, and click listeners that act on those views are attached. Excluded IP addresses
 * and split-tunnel apps come from the application-wide database and are observed with this
 * activity as lifecycle owner, so their summary text views update while it is alive. The two
 * result launchers are created in field initializers, so they exist as soon as the activity is
 * constructed. restartVpnService, getAppLabel and showReconnectDialog are helpers for the
 * listeners and adapters; the dialog only appears while the VPN is connected.
 */
package com.calnobex.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.calnobex.VpnApplication;
import com.calnobex.android.R;
import com.calnobex.database.AppDatabase;
import com.calnobex.services.VpnMainService;

import support.core.ActivityResultLauncher;
import support.core.AlertDialogBuilder;
import support.core.BaseActivity;
import support.core.ClickListenerAdapter;
import support.core.DispatchRunnable;
import support.core.InvertClickListener;
import support.core.ObserverAdapter;
import support.core.PreferenceKeys;
import support.core.ProtocolPickerListener;
import support.core.ReconnectClickListener;
import support.core.ResultCallbackAdapter;
import support.core.ResultContract;
import support.core.ServiceLauncher;
import support.core.SettingsStore;
import support.core.SplitTunnelToggleListener;
import support.core.SwitchToggleListener;
import support.core.VpnConnectionState;

public class SettingsActivity extends BaseActivity {
    /**
     * Both launchers use the same ResultContract and differ only in the index passed to
     * ResultCallbackAdapter, 0 here and 1 below.
     */
    public final ActivityResultLauncher prepareVpnLauncher = (ActivityResultLauncher) registerForResult(new ResultCallbackAdapter(this, 0), new ResultContract());
    public final ActivityResultLauncher selectAppLauncher = (ActivityResultLauncher) registerForResult(new ResultCallbackAdapter(this, 1), new ResultContract());
    public AppDatabase database;
    public SettingsStore settings;
    public VpnConnectionState vpnConnection;
    public int pendingRetries = 0;
    public int reconnectCount = 0;
    public boolean reconnectPending = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_settings);
        ((Toolbar)this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new ClickListenerAdapter(this, 0));
        this.settings = new SettingsStore(this, 1);
        // Connection state is shared through the application singleton rather than owned here;
        // showReconnectDialog reads it to decide whether to prompt.
        this.vpnConnection = VpnApplication.INSTANCE.vpnConnectionState;
        View view = this.findViewById(R.id.hideNotificationLayout);
        // Below API 26 the hide-notification row keeps its layout visibility and gets no click
        // listener; only on 26 or later is it shown with its divider and made clickable.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new ClickListenerAdapter(this, 1));
            this.findViewById(R.id.hideNotificationDiv).setVisibility(View.VISIBLE);
        }

        // One ClickListenerAdapter class serves many rows, and the integer selects the action: 0
        // the toolbar, 1 hide notification, 2 kill switch, 3 personal data deletion, 4 and 5 the
        // two split-tunnel sub-rows.
        this.findViewById(R.id.killSwitchLayout).setOnClickListener(new ClickListenerAdapter(this, 2));
        this.findViewById(R.id.deletePersonalData).setOnClickListener(new ClickListenerAdapter(this, 3));
        MaterialSwitch vibrateSw = this.findViewById(R.id.vibrateSwitch);
        // Vibration defaults to on when the key was never stored, while local traffic bypass below
        // defaults to off.
        vibrateSw.setChecked(this.settings.preferences.getBoolean(PreferenceKeys.VIBRATE, true));
        View vibrateLayout = this.findViewById(R.id.vibrateSwitchLayout);
        vibrateLayout.setOnClickListener(new SwitchToggleListener(this, vibrateSw, 0));

        // protocol selection
        String[] protocols = {getString(R.string.protocolNameWireguard), getString(R.string.protocolNameXRay)};
        TextView protocolView = this.findViewById(R.id.protocolView);
        // The stored protocol is an index into the array above, so it must be 0 or 1; with nothing
        // saved it defaults to 1, which shows the second name.
        protocolView.setText(protocols[this.settings.preferences.getInt(PreferenceKeys.PROTOCOL, 1)]);
        // The picker gets the same array, so the index order it works with matches the label
        // lookup.
        this.findViewById(R.id.protocolLayout).setOnClickListener(new ProtocolPickerListener(protocolView, this, protocols));

        MaterialSwitch bypassLocalTrafficSwitch = this.findViewById(R.id.bypassLocalTrafficSwitch);
        bypassLocalTrafficSwitch.setChecked(this.settings.preferences.getBoolean(PreferenceKeys.BYPASS_LOCAL_TRAFFIC, false));
        View bypassLocalTrafficLayout = this.findViewById(R.id.bypassLocalTrafficSwitchLayout);
        bypassLocalTrafficLayout.setOnClickListener(new SwitchToggleListener(this, bypassLocalTrafficSwitch, 1));

        final ScrollView scrollView = this.findViewById(R.id.scrollView);
        MaterialSwitch splitTunnelSwitch = this.findViewById(R.id.splitTunnelingSwitch);
        View excludeIpLayout = this.findViewById(R.id.excludeIpLayout);
        View excludeAppsLayout = this.findViewById(R.id.excludeAppsLayout);

        // Both sub-rows are visible only when split tunnelling is on; the toggle listener is given
        // both rows, the scroll view and the switch so it can change them together.
        excludeIpLayout.setVisibility(this.settings.isSplitTunnelingEnabled() ? View.VISIBLE : View.GONE);
        excludeAppsLayout.setVisibility(this.settings.isSplitTunnelingEnabled() ? View.VISIBLE : View.GONE);

        splitTunnelSwitch.setChecked(this.settings.isSplitTunnelingEnabled());

        View splitTunnelLayout = this.findViewById(R.id.splitTunnelingSwitchLayout);
        splitTunnelLayout.setOnClickListener(new SplitTunnelToggleListener(this, excludeIpLayout, excludeAppsLayout, scrollView, splitTunnelSwitch));

        excludeIpLayout.setOnClickListener(new ClickListenerAdapter(this, 4));
        excludeAppsLayout.setOnClickListener(new ClickListenerAdapter(this, 5));

        TextView excludedIpsView = this.findViewById(R.id.excludedIps);
        TextView splitAppsView = this.findViewById(R.id.splitApps);

        this.database = VpnApplication.INSTANCE.database;
        // Observing with this activity as owner ties each subscription to its lifecycle;
        // ObserverAdapter modes 0 and 1 pick which list is rendered into which text view.
        this.database.excludedIps().getAll().observe(this, new ObserverAdapter(this, excludedIpsView, 0));
        this.database.splitApps().getAll().observe(this, new ObserverAdapter(this, splitAppsView, 1));

        TextView splitAppsTitle = this.findViewById(R.id.splitAppsTitle);
        // The title reflects the mode, showing the allowed-apps label in allowed-apps mode and the
        // excluded-apps label otherwise.
        splitAppsTitle.setText(this.getString(this.settings.isAllowedAppsMode() ? R.string.settingsAllowedApps : R.string.settingsExcludedApps));

        View splitAppsInvert = this.findViewById(R.id.splitAppsInvert);
        // The invert listener is handed the title view along with mode 1.
        splitAppsInvert.setOnClickListener(new InvertClickListener(this, 1, splitAppsTitle));
        (new Thread(new DispatchRunnable(23, this))).start();
    }

    /**
     * Asks VpnMainService, through ServiceLauncher, to act on a fixed action string; what that
     * action does is decided by the service.
     */
    public final void restartVpnService() {
        Intent intent = new Intent(this, VpnMainService.class).setAction("EM8K");
        ServiceLauncher.startService(this, intent);
    }

    /**
     * Any failure gives an empty string, including an unknown package name and a label that is not
     * a String, because the cast also sits inside the try.
     */
    public final String getAppLabel(String packageName) {
        PackageManager pm = this.getPackageManager();
        String label;
        try {
            label = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            label = "";
        }
        return label;
    }

    public final void showReconnectDialog() {
        // When disconnected nothing is shown, so this method is a no-op unless a tunnel is up.
        if (!this.vpnConnection.isConnected()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(this.getString(R.string.settingsReconnectToApplySettingsDialogContent));
        builder.setNegativeButton(this.getString(R.string.cancel), null);
        builder.setPositiveButton(this.getString(R.string.reconnect_now), new ReconnectClickListener(this, 1));
        builder.show();
    }

}
