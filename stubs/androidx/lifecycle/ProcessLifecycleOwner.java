// Stand-in for ProcessLifecycleOwner internals.
package androidx.lifecycle;

import support.core.LifecycleEvent;

public class ProcessLifecycleOwner {
    public int r, s;
    public boolean t, u;
    public final Registry w = new Registry();

    public static class Registry {
        public LifecycleEvent state;

        public void z(LifecycleEvent event) {
            this.state = event;
        }
    }
}
