package support.core;

import android.app.Activity;
import android.content.DialogInterface;

/** Leaving the policy dialog without agreeing leaves the app. */
public final class PolicyCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public PolicyCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
