/*
 * Holds a single Executor, fixed at construction, as delegate.
 */
package support.core;

public final class TaskExecutor {
    public final java.util.concurrent.Executor delegate;

    public TaskExecutor(java.util.concurrent.Executor delegate) {
        this.delegate = delegate;
    }
}
