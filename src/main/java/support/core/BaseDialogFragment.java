package support.core;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialogFragment;

/** A dialog fragment shown through TransactionRecord; the fields record how it was shown. */
public class BaseDialogFragment extends AppCompatDialogFragment {
    public boolean dismissed = true;
    public boolean shownByMe;
    public boolean viewDestroyed;
    public int backStackId = -1;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.dismissed = true;
        this.shownByMe = false;
    }
}
