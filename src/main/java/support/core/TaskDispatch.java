/*
 * Runs a task with its callback on the executor's delegate, wrapping both in a CallbackRunnable
 * whose mode comes from this dispatch's mode.
 */
package support.core;

public final class TaskDispatch implements Runnable {
    public final int mode;
    public final TaskExecutor executor;
    public final Runnable task;
    public final TaskCallback callback;

    public TaskDispatch(TaskExecutor executor, Runnable task, TaskCallback callback, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The modes are not passed through unchanged: 0 maps to 0, 1 maps to 2, and any other
        // value maps to 1.
        switch (this.mode) {
            case 0:
                this.executor.delegate.execute(new CallbackRunnable(this.task, this.callback, 0));
                break;
            case 1:
                this.executor.delegate.execute(new CallbackRunnable(this.task, this.callback, 2));
                break;
            default:
                this.executor.delegate.execute(new CallbackRunnable(this.task, this.callback, 1));
        }
    }
}
