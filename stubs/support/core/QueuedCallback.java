// Stand-in for a callback queued to run later.
package support.core;

abstract class QueuedCallback implements Runnable {
    static void dispatch(QueuedCallback callback) {
        callback.run();
    }
}
