// Stand-in for ActivityRecreator's posted calls; kind 2 unregisters.
package support.core;

class DeferredCall implements Runnable {
    final Object first, second;
    final int kind;

    DeferredCall(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public void run() {
        // Other kinds do nothing, unlike ActivityRecreator's other calls.
        if (this.kind == 2) {
            ((android.app.Application) this.first).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.second);
        }
    }
}
