/*
 * Reads and writes the split_apps table directly through RoomDb and publishes the full row list in
 * a MutableLiveData. Each getAll call and each insert reloads all rows and posts them. delete
 * hands the row to DeleteAdapter inside a transaction.
 */
package support.core;

import android.database.Cursor;

import androidx.lifecycle.*;

import java.util.*;

/** The split_apps table; getAll() is refreshed after each write. */
public final class SplitAppsViewModel {
    public final RoomDb db;
    public final DeleteAdapter deleteAdapter = new DeleteAdapter(this);
    public final MutableLiveData<List<SplitApp>> all = new MutableLiveData<>();

    public SplitAppsViewModel(RoomDb db) {
        this.db = db;
    }

    public LiveData<List<SplitApp>> getAll() {
        // postValue delivers on the main thread later, so observers see the fresh list after this
        // returns.
        refresh();
        return this.all;
    }

    public List<SplitApp> loadAll() {
        List<SplitApp> apps = new ArrayList<>();
        try (Cursor cursor = this.db.getReadableDatabase().rawQuery("SELECT id, pkg FROM split_apps", null)) {
            while (cursor.moveToNext()) {
                // The SELECT puts id at column 0 and pkg at column 1.
                SplitApp app = new SplitApp(cursor.getString(1));
                app.id = cursor.getInt(0);
                apps.add(app);
            }
        }
        return apps;
    }

    public void refresh() {
        this.all.postValue(loadAll());
    }

    public void insert(String packageName) {
        // The bound argument keeps the package name out of the SQL text.
        this.db.getWritableDatabase().execSQL("INSERT INTO split_apps (pkg) VALUES (?)", new Object[]{packageName});
        refresh();
    }

    public void delete(SplitApp app) {
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handle(app);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
