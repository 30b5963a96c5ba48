// Stand-in for Sentry's options write task (d).
package io.sentry.cache;

public class d implements Runnable {
    final e observer;
    final String value;
    final int field;

    public d(e observer, String value, int field) {
        this.observer = observer;
        this.value = value;
        this.field = field;
    }

    public void run() {
        // In memory here; Sentry writes a file.
        this.observer.cache.put(new String[] {"proguard-uuid", "dist", "release", "environment"}[this.field], this.value);
    }
}
