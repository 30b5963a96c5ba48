/*
 * A Runnable that stores a connected service's binder on the adapter's target, which must be a
 * ServiceHolder or the cast throws.
 */
package support.core;

import android.os.IBinder;

public final class ConnectRunnable implements Runnable {
    public final ServiceConnectionAdapter adapter;
    public final IBinder binder;

    public ConnectRunnable(ServiceConnectionAdapter adapter, IBinder binder) {
        this.adapter = adapter;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ServiceHolder) this.adapter.target).binder = this.binder;
    }
}
