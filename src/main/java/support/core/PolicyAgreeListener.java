/*
 * On agree, records acceptance, dismisses the dialog and runs the next step inline.
 */
package support.core;

import android.app.Activity;
import android.view.View;

/** Agreeing stores it and starts the screen again, past the policy. */
public final class PolicyAgreeListener implements View.OnClickListener {
    public final Activity activity;
    public final AppDialog dialog;
    public final int kind;

    public PolicyAgreeListener(Activity activity, AppDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Stored before the dialog closes and the next step runs, so that step already sees the
        // policy as accepted.
        new SettingsStore(this.activity, 1).put(PreferenceKeys.POLICY_ACCEPTED, true);
        this.dialog.dismiss();
        new DispatchRunnable(4, this.activity).run();
    }
}
