/*
 * Application subclass that publishes itself in a static field and opens the database on start.
 * Services and screens then reach one shared VpnConnectionState and one AppDatabase through it.
 */
package com.calnobex;

import android.app.Application;

import com.calnobex.database.AppDatabase;

import support.core.VpnConnectionState;

/** Holds the shared VPN state and database. */
public class VpnApplication extends Application {
    public static VpnApplication INSTANCE;
    public final VpnConnectionState vpnConnectionState = new VpnConnectionState();
    public AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database is built, because VpnMainService and VpnProcessService read
        // INSTANCE in their field initializers.
        INSTANCE = this;
        this.database = new AppDatabase(this);
    }
}
