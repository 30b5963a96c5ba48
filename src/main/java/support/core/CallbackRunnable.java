/*
 * Wraps a task so its outcome is reported to a TaskCallback according to the variant.
 */
package support.core;

/** Runs task; variant 0 reports success and failure, 1 only failure, 2 only success (failures are thrown). */
public final class CallbackRunnable implements Runnable {
    public final Runnable task;
    public final TaskCallback callback;
    public final int variant;

    public CallbackRunnable(Runnable task, TaskCallback callback, int variant) {
        this.task = task;
        this.callback = callback;
        this.variant = variant;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (RuntimeException e) {
            if (this.variant == 2) {
                throw e;
            }
            this.callback.onFailure(e);
            return;
        }
        // Variants 0 and 2 report success; variant 1 stays silent when the task completes.
        if (this.variant != 1) {
            this.callback.onSuccess();
        }
    }
}
