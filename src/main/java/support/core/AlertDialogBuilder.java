/*
 * Builder-style wrapper around one AppAlertDialog that is created up front. Each setter writes
 * straight onto that dialog, and show displays it and returns it.
 */
package support.core;

import android.content.*;
import android.view.View;
import android.widget.*;

import java.util.List;

/** Sets up an AppAlertDialog; a button without a listener just closes it. */
public final class AlertDialogBuilder {
    public final AppAlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        this.dialog = new AppAlertDialog(context);
    }

    public void setView(View view) {
        this.dialog.setView(view);
    }

    /**
     * The items become a ListView set as the dialog's custom view, replacing any view set earlier.
     * Each row shows its item's toString.
     */
    public void setItems(List<?> items, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(this.dialog.getContext());
        list.setAdapter(new ArrayAdapter<>(this.dialog.getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        setView(list);
    }

    public void setTitle(CharSequence title) {
        this.dialog.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        this.dialog.setMessage(message);
    }

    /**
     * A null listener still gives a working button that only dismisses the dialog.
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    /**
     * Returns the same dialog instance so the caller can dismiss it later.
     */
    public AppAlertDialog show() {
        this.dialog.show();
        return this.dialog;
    }
}
