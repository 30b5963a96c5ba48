/*
 * Pairs an activity with its own FragmentHost, which refers back to this registry.
 */
package support.core;

import androidx.fragment.app.FragmentActivity;

/** A screen's fragments and their host. */
public final class FragmentRegistry {
    public final FragmentActivity activity;
    public final FragmentHost host = new FragmentHost(this);

    public FragmentRegistry(FragmentActivity activity) {
        this.activity = activity;
    }
}
