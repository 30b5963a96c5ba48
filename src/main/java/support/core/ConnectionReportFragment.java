/*
 * Builds the end-of-connection dialog from the application-wide connection state, showing country
 * and duration with a single close button.
 */
package support.core;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.calnobex.VpnApplication;
import com.calnobex.android.R;

/** Reports the connection that just ended: where it went and how long it lasted. */
public final class ConnectionReportFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        VpnConnectionState state = VpnApplication.INSTANCE.vpnConnectionState;
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.report_title));
        // lastDuration is divided by 1000 into seconds for formatElapsedTime, so 125000 becomes
        // 125 and shows as 02:05.
        builder.setMessage(getString(R.string.report_text, state.country, DateUtils.formatElapsedTime(state.lastDuration / 1000)));
        builder.setNegativeButton(getString(R.string.close), null);
        return builder.dialog;
    }
}
