// Stand-in for a holder of a runnable still to run.
package support.core;

class PendingRunnable {
    Runnable runnable;
}
