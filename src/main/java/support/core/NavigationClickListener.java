/*
 * Finishes the given activity on any click; kind has no effect on what happens.
 */
package support.core;

import android.app.Activity;
import android.view.View;

/** A toolbar's back arrow closes its screen. */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NavigationClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes only this screen, returning to the one beneath it.
        this.activity.finish();
    }
}
