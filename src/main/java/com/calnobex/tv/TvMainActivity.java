/*
 * Single-screen activity for TV-like devices that shows the shared connection status and toggles
 * the VPN with one button. It makes itself the state's listener, shows the current status at once
 * and sends the start-up action to VpnMainService. The button sends disconnect while connected or
 * connecting. Otherwise it connects, first asking for VPN consent when the system requires it.
 */
package com.calnobex.tv;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import androidx.activity.result.*;
import androidx.core.util.Consumer;

import com.calnobex.VpnApplication;
import com.calnobex.android.R;
import com.calnobex.services.VpnMainService;

import support.core.*;

/** The screen TV-like devices get: the VPN state and one connect/disconnect button. */
public class TvMainActivity extends BaseActivity implements View.OnClickListener, Consumer<ConnectionStatus>, ActivityResultCallback<ActivityResult> {
    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * result launchers require.
     */
    public final ResultLauncher vpnPermissionLauncher = (ResultLauncher) registerForResult(this, new VpnPermissionContract());
    public VpnConnectionState state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv);
        findViewById(R.id.tvConnectBtn).setOnClickListener(this);
        this.state = VpnApplication.INSTANCE.vpnConnectionState;
        // Plain assignment, so this screen replaces any earlier listener.
        this.state.listener = this;
        accept(this.state.state);
        // Sent on every onCreate, so start-up registration and the server refresh run again after
        // a re-creation.
        sendServiceAction("6hi4");
    }

    @Override
    public void onClick(View view) {
        // Pressing during CONNECTING also disconnects, which makes the pending connect task stop
        // before it starts the tunnel.
        if (this.state.state == ConnectionStatus.CONNECTED || this.state.state == ConnectionStatus.CONNECTING) {
            sendServiceAction(VpnMainService.ACTION_DISCONNECT);
            return;
        }
        // prepare returns null once the user has already granted VPN consent.
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            this.vpnPermissionLauncher.launch(consent);
        } else {
            sendServiceAction("BIPS");
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            sendServiceAction("BIPS");
        }
    }

    @Override
    public void accept(ConnectionStatus status) {
        // Views are changed only on the UI thread, because state.update is also called from the
        // service's background executor.
        runOnUiThread(() -> {
            // Indexed by the status ordinal, so this array needs one text per enum constant, in
            // the order the enum declares them.
            int[] texts = {R.string.disconnected, R.string.connecting, R.string.hidden, R.string.connection_error};
            ((TextView) findViewById(R.id.tvStatus)).setText(texts[status.ordinal()]);
            ((Button) findViewById(R.id.tvConnectBtn)).setText(status == ConnectionStatus.CONNECTED || status == ConnectionStatus.CONNECTING ? R.string.disconnect : R.string.connect);
        });
    }

    public void sendServiceAction(String action) {
        ServiceLauncher.startServiceCompat(this, new Intent(this, VpnMainService.class).setAction(action));
    }
}
