package support.core;

import androidx.fragment.app.FragmentActivity;

/** A screen's fragment bookkeeping: its host and, through it, the screen's fragment manager. */
public final class FragmentRegistry {
    public final FragmentActivity activity;
    public final FragmentHost host = new FragmentHost(this);

    public FragmentRegistry(FragmentActivity activity) {
        this.activity = activity;
    }
}
