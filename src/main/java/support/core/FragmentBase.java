/*
 * Answers lookups from the view field; findViewById throws NullPointerException until view is set.
 */
package support.core;

import android.view.View;

public class FragmentBase extends DialogFragmentBase {
    public View view;

    @Override
    public View findViewById(int id) {
        return this.view.findViewById(id);
    }

    @Override
    public boolean hasView() {
        return this.view != null;
    }
}
