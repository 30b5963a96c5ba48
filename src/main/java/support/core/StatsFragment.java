/*
 * Dialog fragment that builds a session summary from the shared VpnConnectionState and the stored
 * settings: country, protocol name and elapsed time. It has a Close button and, only while
 * connected, a Disconnect button wired to listener. host holds the attached context and is null
 * after onDetach.
 */
package support.core;

import android.app.Dialog;
import android.content.*;
import android.os.*;
import android.text.format.DateUtils;

import com.calnobex.VpnApplication;
import com.calnobex.android.R;

/** The current session; listener gets the disconnect button. */
public final class StatsFragment extends BaseDialogFragment {
    public Context host;
    public boolean added;
    public DialogInterface.OnClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog is built from this context, so onCreateDialog must run while the fragment is
        // attached.
        this.host = context;
        this.added = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
        this.added = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        VpnConnectionState state = VpnApplication.INSTANCE.vpnConnectionState;
        SettingsStore settings = new SettingsStore(this.host, 1);
        String[] protocols = {getString(R.string.protocolNameWireguard), getString(R.string.protocolNameXRay)};
        long seconds = state.isConnected()
                ? (SystemClock.elapsedRealtime() - settings.preferences.getLong(PreferenceKeys.CONNECT_TIME, 0L)) / 1000 : 0;
        AlertDialogBuilder builder = new AlertDialogBuilder(this.host);
        builder.setTitle(getString(R.string.stats_title));
        builder.setMessage(getString(R.string.stats_text, state.isConnected() ? state.country : "-",
                protocols[settings.preferences.getInt(PreferenceKeys.PROTOCOL, 1)], DateUtils.formatElapsedTime(seconds)));
        builder.setNegativeButton(getString(R.string.close), null);
        if (state.isConnected()) {
            builder.setPositiveButton(getString(R.string.disconnect), this.listener);
        }
        return builder.dialog;
    }
}
