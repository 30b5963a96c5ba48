/*
 * Opens a list dialog of protocol names on click; picking one stores its position, updates the
 * row's label, closes the dialog and offers a reconnect. The dialog field links the opening click
 * to the later pick.
 */
package support.core;

import android.view.View;
import android.widget.*;

import com.calnobex.ui.SettingsActivity;

/** The protocol row: pick WireGuard (0) or XRay (1); the index is stored. */
public final class ProtocolPickerListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final TextView protocolView;
    public final SettingsActivity activity;
    public final String[] protocols;
    public AppAlertDialog dialog;

    public ProtocolPickerListener(TextView protocolView, SettingsActivity activity, String[] protocols) {
        this.protocolView = protocolView;
        this.activity = activity;
        this.protocols = protocols;
    }

    @Override
    public void onClick(View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        builder.setItems(java.util.Arrays.asList(this.protocols), this);
        this.dialog = builder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored rather than the name, so reordering protocols changes what saved
        // values mean.
        this.activity.settings.put(PreferenceKeys.PROTOCOL, position);
        this.protocolView.setText(this.protocols[position]);
        this.dialog.dismiss();
        // Reconnect is offered only after the new choice is saved.
        this.activity.showReconnectDialog();
    }
}
