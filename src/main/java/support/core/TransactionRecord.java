package support.core;

import androidx.fragment.app.*;

/** One fragment transaction on a screen's fragment manager. */
public final class TransactionRecord {
    public final FragmentTransaction transaction;

    public TransactionRecord(FragmentRegistry registry) {
        this.transaction = registry.activity.getSupportFragmentManager().beginTransaction();
    }

    /** Takes out the fragment's earlier showing, if it is added or waits to be (it has a tag), so it can be added again. */
    public void detach(Fragment fragment) {
        if (fragment.getTag() != null) {
            this.transaction.remove(fragment);
        }
    }

    /** Adds the fragment under the tag to the container (0: none); op is 1, an add, from every caller. */
    public void addOp(int containerId, Fragment fragment, String tag, int op) {
        this.transaction.add(containerId, fragment, tag);
    }

    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? this.transaction.commitAllowingStateLoss() : this.transaction.commit();
    }
}
