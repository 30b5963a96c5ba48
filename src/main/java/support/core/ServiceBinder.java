/*
 * Holds an executor and the two callbacks for connecting and disconnecting. The service interface
 * is the only non-final field and starts as null.
 */
package support.core;

import java.util.concurrent.Executor;

public final class ServiceBinder {
    public ServiceInterface service;
    public final Executor executor;
    public final Runnable connectRunnable;
    public final Runnable disconnectRunnable;

    public ServiceBinder(Executor executor, Runnable connectRunnable, Runnable disconnectRunnable) {
        this.executor = executor;
        this.connectRunnable = connectRunnable;
        this.disconnectRunnable = disconnectRunnable;
    }
}
