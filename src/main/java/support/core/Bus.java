/*
 * Process-wide event bus. Subscribers sit in a copy-on-write list, so registering or unregistering
 * during dispatch does not disturb a loop already under way.
 */
package support.core;

import android.os.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Posted events reach @BusHandler methods on the main thread. */
public final class Bus {
    public static final Bus INSTANCE = new Bus();
    public final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        this.subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        this.subscribers.remove(subscriber);
    }

    public void post(Object event) {
        // post returns at once; delivery happens on a later turn of the main looper, even when
        // post is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(18, event));
    }
}
