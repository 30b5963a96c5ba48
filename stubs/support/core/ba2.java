// Stand-in for WorkManager's WorkerFactory (ba2); the app has no workers.
package support.core;

public class ba2 {
    static ws0 a(android.content.Context context, String name, androidx.work.WorkerParameters parameters) {
        return null;
    }
}
