// Stand-in for WorkManager's Logger.
package support.core;

class WorkLogger {
    static WorkLogger get() {
        return new WorkLogger();
    }
}
