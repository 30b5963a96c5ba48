// Stand-in for WorkManager's ListenableWorker (ws0).
package support.core;

public abstract class ws0 {
    abstract v c();
}
