/*
 * Clears the binder held by the adapter's target, cast to ServiceHolder, undoing what
 * ConnectRunnable stored there.
 */
package support.core;

public final class DisconnectRunnable implements Runnable {
    public final ServiceConnectionAdapter adapter;

    public DisconnectRunnable(int kind, ServiceConnectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((ServiceHolder) this.adapter.target).binder = null;
    }
}
