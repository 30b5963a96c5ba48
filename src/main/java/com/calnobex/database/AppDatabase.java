/*
 * SQLite store, built on RoomDb, with three tables: excluded IPs, split-tunnel app packages and
 * the server list. The two view models wrap the first two tables. The server list is replaced
 * whole by saveCountries and read back by getCountries, which VpnMainService uses to pick a server
 * to connect to.
 */
package com.calnobex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.*;

import support.core.*;

/** The app's database: excluded IPs, split-tunnel apps and the API's server list. */
public final class AppDatabase extends RoomDb {
    /**
     * Both view models receive this database when they are constructed, so they must not use it
     * before the constructor finishes.
     */
    private final ExcludeIpsViewModel excludedIps = new ExcludeIpsViewModel(this);
    private final SplitAppsViewModel splitApps = new SplitAppsViewModel(this);

    public AppDatabase(Context context) {
        super(context, "app.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet. countries is keyed on the server's text id,
        // so each id can be stored only once.
        db.execSQL("CREATE TABLE excluded_ips (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT NOT NULL)");
        db.execSQL("CREATE TABLE split_apps (id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT)");
        db.execSQL("CREATE TABLE countries (id TEXT PRIMARY KEY, name TEXT, flagName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ExcludeIpsViewModel excludedIps() {
        return this.excludedIps;
    }

    public SplitAppsViewModel splitApps() {
        return this.splitApps;
    }

    /** Replaces the server list. */
    public void saveCountries(List<Country> countries) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts share one transaction. If an insert throws, for example on a
        // duplicate id against the primary key, setTransactionSuccessful is skipped and
        // endTransaction rolls back, so the old list stays.
        db.beginTransaction();
        try {
            db.delete("countries", null, null);
            for (Country country : countries) {
                db.execSQL("INSERT INTO countries (id, name, flagName) VALUES (?, ?, ?)", new Object[]{country.id, country.name, country.flagName});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The servers in list order, or only the one with the id when id is not null. */
    public List<Country> getCountries(String id) {
        // A null id lists every stored server. A non-null id gives at most one server, or an empty
        // list when that id is not stored.
        List<Country> countries = new ArrayList<>();
        // rowid grows with each insert, and saveCountries refills the whole table, so the list
        // comes back in the order the API sent it.
        try (Cursor cursor = id == null ? getReadableDatabase().rawQuery("SELECT id, name, flagName FROM countries ORDER BY rowid", null)
                : getReadableDatabase().rawQuery("SELECT id, name, flagName FROM countries WHERE id = ?", new String[]{id})) {
            while (cursor.moveToNext()) {
                Country country = new Country();
                country.id = cursor.getString(0);
                country.name = cursor.getString(1);
                country.flagName = cursor.getString(2);
                countries.add(country);
            }
        }
        return countries;
    }
}
