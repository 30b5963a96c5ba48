/*
 * Keeps the excluded_ips table and a LiveData of its rows in step: each insert or delete re-reads
 * the full table and posts it. A static paid flag decides whether register opens a VIP dialog.
 */
package support.core;

import android.app.Activity;
import android.database.Cursor;

import androidx.lifecycle.*;

import com.calnobex.VpnApplication;

import java.util.*;

/** The excluded_ips table, and billing: a stand-in where nobody paid. */
public final class ExcludeIpsViewModel {
    /**
     * Static, so one value is shared by every instance and caller.
     */
    public static boolean paid;
    public final RoomDb db;
    public final MutableLiveData<List<ExcludedIpEntry>> all = new MutableLiveData<>();
    public MainListener statusListener;
    /** The open purchase flow's result holder and request (request code 6745); none in the stand-in. */
    public Object resultHolder;
    public Object pendingRequest;

    public ExcludeIpsViewModel(RoomDb db) {
        this.db = db;
    }

    public static ExcludeIpsViewModel getInstance() {
        return VpnApplication.INSTANCE.database.excludedIps();
    }

    public void register(Activity activity) {
        if (paid) {
            activity.runOnUiThread(new DispatchRunnable(26, new VipDialogController(activity)));
        }
    }

    public LiveData<List<ExcludedIpEntry>> getAll() {
        // Reloads synchronously on the caller's thread before returning, so the query runs on that
        // thread.
        refresh();
        return this.all;
    }

    public List<ExcludedIpEntry> loadAll() {
        List<ExcludedIpEntry> entries = new ArrayList<>();
        // Columns are read by position, id then ip, in the SELECT's order.
        try (Cursor cursor = this.db.getReadableDatabase().rawQuery("SELECT id, ip FROM excluded_ips", null)) {
            while (cursor.moveToNext()) {
                ExcludedIpEntry entry = new ExcludedIpEntry();
                entry.id = cursor.getInt(0);
                entry.ip = cursor.getString(1);
                entries.add(entry);
            }
        }
        return entries;
    }

    public void refresh() {
        // postValue works from worker threads; observers get the list later on the main thread,
        // and when posts come close together only the latest is delivered.
        this.all.postValue(loadAll());
    }

    public void insert(String ip) {
        this.db.getWritableDatabase().execSQL("INSERT INTO excluded_ips (ip) VALUES (?)", new Object[]{ip});
        refresh();
    }

    public void delete(ExcludedIpEntry entry) {
        this.db.getWritableDatabase().delete("excluded_ips", "id = ?", new String[]{String.valueOf(entry.id)});
        refresh();
    }
}
