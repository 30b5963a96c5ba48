/*
 * Foreground service that carries out the screens' commands, chosen by the intent action. Start-up
 * registers an account and stores the server list. Connect asks the API for a config and hands it
 * to VpnProcessService, and disconnect stops that service. Network work runs on a single
 * background thread, so startUp and connect tasks run one at a time in the order they were queued.
 * Progress goes out through the shared VpnConnectionState, and start-up failures also go out as
 * Bus events.
 */
package com.calnobex.services;

import android.app.*;
import android.content.*;
import android.os.*;

import com.calnobex.VpnApplication;
import com.calnobex.android.R;
import com.calnobex.database.AppDatabase;

import java.util.*;
import java.util.concurrent.*;

import support.core.*;

/** Runs the screens' service actions. */
public class VpnMainService extends Service {
    public static final String ACTION_DISCONNECT = "disconnect";
    public static final String CHANNEL_ID = "vpn";
    /**
     * One worker thread, so a connect queued after startUp reads the server list only once startUp
     * has stored it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final VpnConnectionState state = VpnApplication.INSTANCE.vpnConnectionState;
    public final ApiService api = AppContainer.getInstance().getApiService();
    public SettingsStore settings;

    @Override
    public void onCreate() {
        super.onCreate();
        this.settings = new SettingsStore(this, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, before the action is read, because a service started in
        // the foreground must call startForeground promptly. Notification id 1 is the same one
        // VpnProcessService later replaces.
        startForeground(1, notification(this, getString(R.string.app_name)));
        // getAction may also return null; the equals checks below then match no branch, and
        // nothing happens.
        String action = intent == null ? "" : intent.getAction();
        if ("6hi4".equals(action)) {
            this.executor.execute(this::startUp);
        } else if ("BIPS".equals(action)) {
            connect();
        } else if ("GG6j".equals(action)) {
            // Re-sends the current status through update without changing it, so a listener can
            // refresh.
            this.state.update(this.state.state);
        } else if ("EM8K".equals(action)) {
            // Reconnects only when a connection is active or in progress: the tunnel service is
            // stopped and connect picks the server again from the saved setting.
            if (this.state.state != ConnectionStatus.DISCONNECTED) {
                stopService(new Intent(this, VpnProcessService.class));
                connect();
            }
        } else if (ACTION_DISCONNECT.equals(action)) {
            stopService(new Intent(this, VpnProcessService.class));
            this.state.update(ConnectionStatus.DISCONNECTED);
        }
        return START_NOT_STICKY;
    }

    public void startUp() {
        // A rejected call has no body and fails like no network.
        try {
            if (this.settings.getAccountId().isEmpty()) {
                // Registers only once; an account id that is already stored skips the call.
                this.settings.put(PreferenceKeys.ACCOUNT_ID, this.api.register().execute().body().accountId);
            }
        } catch (Exception e) {
            Bus.INSTANCE.post(new RegisterFailEvent());
            return;
        }
        try {
            // On failure the last stored list remains, because saveCountries either is never
            // reached or rolls back.
            VpnApplication.INSTANCE.database.saveCountries(this.api.getServers(this.settings.getAccountId()).execute().body());
        } catch (Exception e) {
            Bus.INSTANCE.post(new LoadServersFailEvent());
        }
    }

    public void connect() {
        // Set before queuing so the screen shows progress at once, and so the check below can tell
        // whether a disconnect replaced it meanwhile.
        this.state.update(ConnectionStatus.CONNECTING);
        this.executor.execute(() -> {
            try {
                AppDatabase database = VpnApplication.INSTANCE.database;
                List<Country> chosen = database.getCountries(this.settings.getSavedCountry());
                // Falls back to the first listed server when no country is saved or the saved one
                // is gone. An empty table makes get(0) throw, which ends in ERROR.
                Country country = (chosen.isEmpty() ? database.getCountries(null) : chosen).get(0);
                // When no protocol is set it is 1, the XRay protocol in the API's numbering.
                int protocol = this.settings.preferences.getInt(PreferenceKeys.PROTOCOL, 1);
                Map<String, String> config = this.api.connect(this.settings.getAccountId(), country.id, protocol).execute().body();
                this.state.country = country.name;
                // A disconnect while the request ran sets DISCONNECTED, so the tunnel is not
                // started.
                if (this.state.state != ConnectionStatus.CONNECTING) {
                    return; // cancelled meanwhile
                }
                // These extras are read back by VpnProcessService.onStartCommand; a response that
                // lacks a key passes null there.
                startService(new Intent(this, VpnProcessService.class).putExtra("config", config.get("config"))
                        .putExtra("address", config.get("address")).putExtra("dns", config.get("dns"))
                        .putExtra("id", country.id).putExtra("protocol", protocol));
            } catch (Exception e) {
                this.state.update(ConnectionStatus.ERROR);
            }
        });
    }

    public static Notification notification(Context context, String text) {
        Notification.Builder builder;
        // Notification channels exist only from API 26. Creating the same channel id again on each
        // call only updates it.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    NotificationApiHelper.createNotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
            builder = NotificationApiHelper.createNotificationBuilder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(R.drawable.globe).setContentTitle(text).setOngoing(true).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
