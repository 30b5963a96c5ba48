package support.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog, made by AlertDialogBuilder. */
public final class AppAlertDialog extends AlertDialog implements AppDialog {
    public AppAlertDialog(Context context) {
        super(context);
    }
}
