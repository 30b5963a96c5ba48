// Stand-in for Room's auto-closer.
package support.core;

class LockedResource {
    final Object lock = new Object();
    boolean active;
    final java.util.concurrent.atomic.LongAdder tracker = new java.util.concurrent.atomic.LongAdder();
    java.io.Closeable closeable;
}
