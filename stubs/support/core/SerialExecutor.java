// Stand-in for a serial executor: tasks run one at a time.
package support.core;

class SerialExecutor implements java.util.concurrent.Executor {
    public synchronized void execute(Runnable task) {
        task.run();
    }
}
