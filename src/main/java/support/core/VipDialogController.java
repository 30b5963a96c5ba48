/*
 * Shows a given message to the user as a long Toast over the stored activity.
 */
package support.core;

import android.app.Activity;
import android.widget.Toast;

/** Tells a VIP user so. */
public final class VipDialogController {
    public final Activity activity;

    public VipDialogController(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }
}
