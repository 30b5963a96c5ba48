/*
 * Abstract view lookup, plus a check whether a view exists.
 */
package support.core;

import android.view.View;

public abstract class DialogFragmentBase {
    public abstract View findViewById(int id);

    public abstract boolean hasView();
}
