/*
 * Button handler for the rate dialog; kind alone decides whether the store opens before the dialog
 * closes.
 */
package support.core;

import android.view.View;

/** Rate buttons close; 0 and 1 (4, 5 stars) open the store first. */
public final class RateActionListener implements View.OnClickListener {
    public final RateDialog rate;
    public final int kind;

    public RateActionListener(RateDialog rate, int kind) {
        this.rate = rate;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind of 2 or above skips the store and just closes.
        if (this.kind < 2) {
            RateDialog.openStore(view.getContext());
        }
        this.rate.close();
    }
}
