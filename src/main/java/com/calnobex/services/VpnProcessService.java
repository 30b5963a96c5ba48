/*
 * VpnService that turns the config VpnMainService sends in the intent extras into a running
 * tunnel. onStartCommand writes the config to a file, builds the interface with the server's
 * address and DNS, and routes all IPv4 traffic through it with the chosen exclusions. It then
 * starts the core on a worker thread with up to ATTEMPTS tries. The core reports through
 * onCoreState, which marks the shared state connected or records the session length. A setup
 * failure or running out of tries goes through fail.
 */
package com.calnobex.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.*;
import android.os.*;

import com.calnobex.VpnApplication;
import com.calnobex.android.R;

import java.io.*;
import java.net.InetAddress;

import support.core.*;
import tunnel.CorePoint;

/** The VPN: builds the tunnel, then runs the core. */
public class VpnProcessService extends VpnService {
    /** Tries at starting the core before the connection fails. */
    public static final int ATTEMPTS = 3;
    public static final String[] LOCAL_RANGES = {"10.0.0.0", "8", "172.16.0.0", "12", "192.168.0.0", "16", "169.254.0.0", "16"};
    public final CorePoint v2rayPoint = new CorePoint(this::onCoreState);
    public final VpnConnectionState state = VpnApplication.INSTANCE.vpnConnectionState;
    public String configName;
    public String configId;
    public Thread workerThread;
    public Runnable loopTask;
    public ParcelFileDescriptor tunnel;
    public int attempts;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SettingsStore settings = new SettingsStore(this, 1);
        try {
            // Protocol 0 writes wireguard.conf and any other value writes xray.json, overwriting
            // the file left by the previous start.
            File file = new File(getFilesDir(), intent.getIntExtra("protocol", 1) == 0 ? "wireguard.conf" : "xray.json");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(intent.getStringExtra("config"));
            }
            this.configName = file.getPath();
            this.configId = intent.getStringExtra("id");
            String[] address = intent.getStringExtra("address").split("/");
            Builder builder = new Builder().setSession(this.state.country)
                    .addAddress(address[0], Integer.parseInt(address[1]))
                    .addDnsServer(intent.getStringExtra("dns")).addRoute("0.0.0.0", 0);
            if (settings.isSplitTunnelingEnabled()) {
                for (SplitApp app : VpnApplication.INSTANCE.database.splitApps().loadAll()) {
                    // One mode per build: either only the listed apps use the VPN, or every app
                    // except them does.
                    if (settings.isAllowedAppsMode()) {
                        builder.addAllowedApplication(app.packageName);
                    } else {
                        builder.addDisallowedApplication(app.packageName);
                    }
                }
                // excludeRoute needs API 33, so older devices skip excluded IPs. Each IP is
                // excluded as a single /32 host, and only while split tunnelling is on.
                if (Build.VERSION.SDK_INT >= 33) {
                    for (ExcludedIpEntry entry : VpnApplication.INSTANCE.database.excludedIps().loadAll()) {
                        builder.excludeRoute(new IpPrefix(InetAddress.getByName(entry.ip), 32));
                    }
                }
            }
            // Local ranges are bypassed whether or not split tunnelling is on.
            if (Build.VERSION.SDK_INT >= 33 && settings.preferences.getBoolean(PreferenceKeys.BYPASS_LOCAL_TRAFFIC, false)) {
                for (int i = 0; i < LOCAL_RANGES.length; i += 2) {
                    builder.excludeRoute(new IpPrefix(InetAddress.getByName(LOCAL_RANGES[i]), Integer.parseInt(LOCAL_RANGES[i + 1])));
                }
            }
            this.tunnel = builder.establish();
            // establish returns null when this app is no longer the prepared VPN, for example
            // after another VPN took over.
            if (this.tunnel == null) {
                throw new IllegalStateException("VPN consent was withdrawn");
            }
        } catch (Exception e) {
            fail();
            return START_NOT_STICKY;
        }
        // Each try runs on a thread of its own; DispatchRunnable 19 starts the next when the core throws.
        this.loopTask = () -> {
            // attempts starts at 0, so runs 1 to 3 start the core and the fourth run of loopTask
            // fails the connection.
            if (++this.attempts > ATTEMPTS) {
                fail();
            } else {
                new DispatchRunnable(19, this).run();
            }
        };
        this.workerThread = new Thread(this.loopTask);
        this.workerThread.start();
        return START_NOT_STICKY;
    }

    public void onCoreState(Boolean running) {
        SettingsStore settings = new SettingsStore(this, 1);
        if (running) {
            // Stored so the session length can be worked out when the core stops.
            settings.put(PreferenceKeys.CONNECT_TIME, SystemClock.elapsedRealtime());
            this.state.update(ConnectionStatus.CONNECTED);
            getSystemService(NotificationManager.class).notify(1, VpnMainService.notification(this, getString(R.string.hidden)));
            if (Build.VERSION.SDK_INT >= 26 && settings.preferences.getBoolean(PreferenceKeys.VIBRATE, true)) {
                getSystemService(Vibrator.class).vibrate(NotificationApiHelper.oneShotVibration());
            }
        } else {
            // Without a stored CONNECT_TIME, the default of 0 makes this the time since boot.
            this.state.lastDuration = SystemClock.elapsedRealtime() - settings.preferences.getLong(PreferenceKeys.CONNECT_TIME, 0L);
            Bus.INSTANCE.post(new ConnectionReportEvent());
        }
    }

    public void fail() {
        this.state.update(ConnectionStatus.ERROR);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The core is stopped before the tunnel descriptor is closed.
        this.v2rayPoint.stopLoop();
        if (this.tunnel != null) {
            try {
                this.tunnel.close();
            } catch (java.io.IOException e) {
                // already closed
            }
        }
        super.onDestroy();
    }
}
