// Stand-in for Sentry's PersistingOptionsObserver (e).
package io.sentry.cache;

public class e implements io.sentry.h0 {
    public final java.util.Map<String, Object> cache = new java.util.HashMap<>();

    public void b(Runnable task) {
        task.run();
    }
}
