// Stand-in for WorkManager's WorkerParameters.
package androidx.work;

import java.util.*;

public class WorkerParameters {
    public UUID a;
    public final Data b = new Data();
    public java.util.concurrent.Executor c;
    public support.core.ba2 d;

    public static class Data {
        public final Map<String, Object> a = new HashMap<>();
    }
}
