/*
 * Robolectric tests that drive the app through Device as a user would. Each test accepts the
 * policy, picks Germany and taps connect. It then checks the screen state, the calls recorded by
 * ShadowVpnBuilder, the shown texts and the fragments added. Each test gets a new Device, which
 * clears the shared bus subscribers and the recorded calls.
 */
package com.calnobex;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.widget.*;

import com.calnobex.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.core.*;

/** Connect and disconnect from the main screen, through VpnMainService and VpnProcessService. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class ConnectTest {
    private final Device device = new Device();

    /**
     * Starts with the policy not yet accepted, so tapping agree comes first. It then opens the
     * country chooser, picks Germany and returns the screen that ends up on top.
     */
    private MainActivity ready() throws Exception {
        device.start(false);
        device.tap("agree");
        device.tap("countryCard");
        device.pick("Germany");
        return (MainActivity) device.top();
    }

    @Test
    public void connectThenDisconnectWithReport() throws Exception {
        MainActivity main = ready();
        device.tap("connectBtn");
        assertEquals(ConnectionStatus.CONNECTED, main.connectionState);
        // With no split setting stored, all traffic is routed through the tunnel.
        assertTrue(ShadowVpnBuilder.calls.contains("route 0.0.0.0/0"));
        assertTrue(ShadowVpnBuilder.calls.contains("session Germany"));
        assertTrue(device.find("chronometer").isShown());
        assertEquals("Disconnect", device.text("connectBtn"));
        device.tap("connectBtn");
        assertEquals(ConnectionStatus.DISCONNECTED, main.connectionState);
        // Only the prefix is matched, because the exact duration depends on how long the test ran.
        assertTrue(device.texts().stream().anyMatch(text -> text.startsWith("Connected to Germany for 00:0")));
    }

    @Test
    public void refusedConsentStaysDisconnected() throws Exception {
        ready();
        // Refusal is set after ready(), so Device hands RESULT_CANCELED to the consent request.
        device.consent = false;
        device.tap("connectBtn");
        assertEquals("Disconnected", device.text("statusView"));
        assertTrue(ShadowVpnBuilder.calls.isEmpty());
    }

    @Test
    public void configThatCannotBeHadIsAnError() throws Exception {
        ready();
        // An account id of unknown is expected to leave the configuration unobtainable, and the
        // screen must then show the error status and offer Reconnect.
        Device.prefs().edit().putString(PreferenceKeys.ACCOUNT_ID, "unknown").commit();
        device.tap("connectBtn");
        assertEquals("Connection error", device.text("statusView"));
        assertEquals("Reconnect", device.text("connectBtn"));
    }

    @Test
    public void settingsReachTheTunnel() throws Exception {
        ready();
        // Stored with commit so that split tunnelling in allowed-apps mode, local bypass and
        // protocol 0 are written before connect.
        Device.prefs().edit().putBoolean(PreferenceKeys.SPLIT_TUNNELING, true).putBoolean(PreferenceKeys.ALLOWED_APPS_MODE, true)
                .putBoolean(PreferenceKeys.BYPASS_LOCAL_TRAFFIC, true).putInt(PreferenceKeys.PROTOCOL, 0).commit();
        VpnApplication.INSTANCE.database.splitApps().insert("org.example.app");
        VpnApplication.INSTANCE.database.excludedIps().insert("203.0.113.7");
        device.tap("connectBtn");
        assertTrue(ShadowVpnBuilder.calls.containsAll(java.util.List.of("allow org.example.app", "exclude 203.0.113.7/32", "exclude 192.168.0.0/16")));
        assertTrue(((MainActivity) device.top()).prefs.preferences.getLong(PreferenceKeys.CONNECT_TIME, 0) > 0);
        Device.prefs().edit().putBoolean(PreferenceKeys.ALLOWED_APPS_MODE, false).commit();
        ShadowVpnBuilder.calls.clear();
        // Two taps disconnect and then reconnect, so the new excluded-apps mode turns the same app
        // into a disallow entry.
        device.tap("connectBtn");
        device.tap("connectBtn");
        assertTrue(ShadowVpnBuilder.calls.contains("disallow org.example.app"));
    }

    @Test
    public void statsShowTheSessionOnce() throws Exception {
        MainActivity main = ready();
        device.tap("connectBtn");
        // Asking twice must still leave one stats fragment.
        main.showStatsFragment();
        device.settle();
        main.showStatsFragment();
        device.settle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // XRay appears because PROTOCOL is unset and StatsFragment defaults it to 1.
        assertTrue(device.texts().stream().anyMatch(text -> text.startsWith("Country: Germany\nProtocol: XRay\nConnected: 00:0")));
    }

    @Test
    public void reportOnlyWhileResumed() throws Exception {
        MainActivity main = ready();
        device.tap("connectBtn");
        // The disconnect report comes while the main screen is paused and must add no fragment.
        device.screens.get(0).pause();
        device.tap("connectBtn");
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        device.screens.get(0).resume();
        Bus.INSTANCE.post(new ConnectionReportEvent());
        Bus.INSTANCE.post(new ConnectionReportEvent());
        device.settle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void chronometerShowsElapsedTimeInUtc() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Chronometer chronometer = new Chronometer(org.robolectric.RuntimeEnvironment.getApplication());
        // 3725000 ms is 1 h 2 min 5 s, so the text is 01:02:05. Using UTC keeps the local zone
        // offset out of the result.
        chronometer.setBase(SystemClock.elapsedRealtime() - 3725000L);
        new ChronometerTickListener(format).onChronometerTick(chronometer);
        assertEquals("01:02:05", chronometer.getText().toString());
    }
}
