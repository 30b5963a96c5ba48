// Stand-in for ConstraintTrackingWorker's listener on its delegate's future.
package support.core;

import androidx.work.impl.workers.ConstraintTrackingWorker;

class FutureListener implements Runnable {
    final ConstraintTrackingWorker worker;
    final v future;

    FutureListener(ConstraintTrackingWorker worker, int kind, v future) {
        this.worker = worker;
        this.future = future;
    }

    public void run() {
        // Skips ConstraintTrackingWorker's lock and retry-on-unmet-constraints check.
        this.worker.y.set(this.future.value);
    }
}
