/*
 * Wraps SQLiteOpenHelper with a main-thread guard and transaction calls that each go to the
 * writable database. Callers call beginTransaction, mark success, then call endTransaction in a
 * finally block, as SplitAppsViewModel.delete does.
 */
package support.core;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

/** The app's SQLite database with the transaction helpers its DAOs use. */
public abstract class RoomDb extends SQLiteOpenHelper {
    public RoomDb(Context context, String name, int version) {
        // A null cursor factory selects the default cursors.
        super(context, name, null, version);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
