// Stand-in for ConstraintTrackingWorker internals.
package androidx.work.impl.workers;

import androidx.work.WorkerParameters;
import support.core.*;

public class ConstraintTrackingWorker {
    public android.content.Context r;
    public WorkerParameters s, v;
    public final Object w = new Object();
    public boolean x;
    public final v y = new v();
    public ws0 z;
}
