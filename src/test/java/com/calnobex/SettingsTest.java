/*
 * Opens SettingsActivity through Device and checks that rows write their preferences, hand system
 * screens to device.outside, and show the split-tunnelling rows once that switch is on. Two list
 * screens reached from it, excluded IPs and split apps, are driven through their adapters. Their
 * results are read back on settings after back.
 */
package com.calnobex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.calnobex.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import support.core.*;

/** The settings screen's rows, and the two list screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class SettingsTest {
    private final Device device = new Device();

    private SettingsActivity open() throws Exception {
        return (SettingsActivity) device.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }


    @Test
    public void rowsStoreAndOpen() throws Exception {
        open();
        device.tap("vibrateSwitchLayout");
        // Each read passes the opposite of the expected value as its default (true for VIBRATE,
        // false for BYPASS_LOCAL_TRAFFIC), so each assertion proves a write.
        assertFalse(Device.prefs().getBoolean(PreferenceKeys.VIBRATE, true));
        device.tap("bypassLocalTrafficSwitchLayout");
        assertTrue(Device.prefs().getBoolean(PreferenceKeys.BYPASS_LOCAL_TRAFFIC, false));
        assertEquals("XRay", device.text("protocolView"));
        device.tap("protocolLayout");
        device.pick("WireGuard");
        // Picking that protocol stores 0, and the default of 1 passed to getInt keeps an unset key
        // from passing.
        assertEquals(0, Device.prefs().getInt(PreferenceKeys.PROTOCOL, 1));
        assertEquals("WireGuard", device.text("protocolView"));
        device.tap("hideNotificationLayout");
        device.tap("killSwitchLayout");
        // The notification row and the kill-switch row open system settings in the order tapped,
        // and no dialog is left showing.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, device.outside.get(0).getAction());
        assertEquals(Settings.ACTION_VPN_SETTINGS, device.outside.get(1).getAction());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.isShowing()));
    }

    @Test
    public void splitRowsFollowTheSwitchAndModeTitle() throws Exception {
        open();
        // The split-tunnelling rows stay hidden until the switch is on. The invert toggle changes
        // the title and stores ALLOWED_APPS_MODE.
        assertEquals(View.GONE, device.find("excludeIpLayout").getVisibility());
        device.tap("splitTunnelingSwitchLayout");
        assertTrue(Device.prefs().getBoolean(PreferenceKeys.SPLIT_TUNNELING, false));
        assertEquals(View.VISIBLE, device.find("excludeAppsLayout").getVisibility());
        assertEquals("Excluded apps", device.text("splitAppsTitle"));
        device.tap("splitAppsInvert");
        assertEquals("Allowed apps", device.text("splitAppsTitle"));
        assertTrue(Device.prefs().getBoolean(PreferenceKeys.ALLOWED_APPS_MODE, false));
    }

    @Test
    public void reconnectOfferedOnlyWhileConnected() throws Exception {
        open();
        // With the state set to CONNECTED, changing a row offers a reconnect, and confirming with
        // button1 starts VpnMainService.
        VpnApplication.INSTANCE.vpnConnectionState.state = ConnectionStatus.CONNECTED;
        device.tap("bypassLocalTrafficSwitchLayout");
        assertTrue(device.texts().contains("Reconnect now"));
        device.tap("button1");
        assertTrue(device.services.containsKey(com.calnobex.services.VpnMainService.class));
    }

    @Test
    public void deletePersonalData() throws Exception {
        // Agreeing creates an account id, and the deletion must clear it along with the stored
        // token.
        device.start(false);
        device.tap("agree");
        Device.prefs().edit().putString(PreferenceKeys.AUTH_TOKEN, "t").commit();
        open();
        device.tap("deletePersonalData");
        assertEquals("Personal data deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("", Device.prefs().getString(PreferenceKeys.ACCOUNT_ID, ""));
        assertEquals("", Device.prefs().getString(PreferenceKeys.AUTH_TOKEN, ""));
    }

    @Test
    public void excludedIpsAddCheckAndDelete() throws Exception {
        // SPLIT_TUNNELING is set beforehand so the exclude-IP row is shown and can be tapped.
        Device.prefs().edit().putBoolean(PreferenceKeys.SPLIT_TUNNELING, true).commit();
        open();
        device.tap("excludeIpLayout");
        SettingsExcludeIpsActivity ips = (SettingsExcludeIpsActivity) device.top();
        // Two valid addresses are added. The third has only three parts, one of them above 255,
        // and is rejected as invalid. Adding the first again is refused as a duplicate, which
        // leaves two items.
        for (String ip : new String[]{"203.0.113.7", "198.51.100.1", "300.1.1"}) {
            device.type("ipTextField", ip);
            device.tap("addIpBtn");
        }
        assertEquals("Invalid IP address", String.valueOf(ips.ipInputLayout.getError()));
        device.type("ipTextField", "203.0.113.7");
        device.tap("addIpBtn");
        assertEquals("Already excluded", String.valueOf(ips.ipInputLayout.getError()));
        assertEquals(2, ips.adapter.getItemCount());
        // Passing the first item to the adapter's listener deletes it and leaves one. After back,
        // settings shows the remaining address.
        ips.adapter.listener.accept(ips.adapter.items.get(0));
        device.settle();
        assertEquals(1, ips.adapter.getItemCount());
        device.back();
        assertEquals("198.51.100.1", device.text("excludedIps"));
    }

    @Test
    public void splitAppsTickUntickAndUninstalledRemoved() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Device.prefs().edit().putBoolean(PreferenceKeys.SPLIT_TUNNELING, true).commit();
        // An entry for a package that is not installed is inserted, and opening settings removes
        // it, so loadAll is empty.
        VpnApplication.INSTANCE.database.splitApps().insert("org.example.gone");
        open();
        assertEquals(java.util.List.of(), VpnApplication.INSTANCE.database.splitApps().loadAll());
        device.tap("excludeAppsLayout");
        SettingsSplitAppsActivity apps = (SettingsSplitAppsActivity) device.top();
        assertEquals(View.GONE, apps.progressIndicator.getVisibility());
        // Passing the installed package to the listener ticks and stores it. Passing it again on a
        // new list screen unticks it and empties the table.
        apps.adapter.listener.accept("org.example.app");
        device.settle();
        assertTrue(apps.adapter.checked.contains("org.example.app"));
        device.back();
        assertEquals("org.example.app", device.text("splitApps"));
        device.tap("excludeAppsLayout");
        ((SettingsSplitAppsActivity) device.top()).adapter.listener.accept("org.example.app");
        device.settle();
        assertTrue(VpnApplication.INSTANCE.database.splitApps().loadAll().isEmpty());
    }
}
