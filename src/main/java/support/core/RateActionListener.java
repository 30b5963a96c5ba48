package support.core;

import android.view.View;

/** Rate dialog buttons: 0 and 1 (4 and 5 stars) open the store page; all of them close the dialog. */
public final class RateActionListener implements View.OnClickListener {
    public final RateDialog rate;
    public final int kind;

    public RateActionListener(RateDialog rate, int kind) {
        this.rate = rate;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind < 2) {
            RateDialog.openStore(view.getContext());
        }
        this.rate.close();
    }
}
