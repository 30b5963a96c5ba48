/*
 * Finds views for a dialog fragment, preferring the delegate's own view and falling back to the
 * host's dialog when the delegate has none.
 */
package support.core;

import android.app.Dialog;
import android.view.View;

public final class DialogFragmentDelegate extends DialogFragmentBase {
    public final DialogHost host;
    public final DialogFragmentBase delegate;

    public DialogFragmentDelegate(DialogHost host, FragmentBase delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public View findViewById(int id) {
        if (this.delegate.hasView()) {
            return this.delegate.findViewById(id);
        } else {
            Dialog dialog = this.host.dialog;
            // Returns null while the host has no dialog.
            return dialog != null ? dialog.findViewById(id) : null;
        }
    }

    @Override
    public boolean hasView() {
        // True once either source can supply views.
        return this.delegate.hasView() || this.host.dialogCreated;
    }
}
