/*
 * Gathers the main screen's callbacks in one object: the VPN consent result, drawer menu choices,
 * connection state updates and the disconnect button. Connecting and state changes go to the UI
 * thread as runnables.
 */
package support.core;

import android.app.Activity;
import android.content.*;
import android.view.MenuItem;

import androidx.activity.result.*;
import androidx.core.util.Consumer;

import com.calnobex.android.R;
import com.calnobex.services.VpnMainService;
import com.calnobex.ui.*;

import com.google.android.material.navigation.NavigationView;

/** Main screen: consent, drawer, state, stats disconnect. */
public final class MainListener implements ActivityResultCallback<ActivityResult>,
        NavigationView.OnNavigationItemSelectedListener, Consumer<ConnectionStatus>, DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainListener(MainActivity activity) {
        this.activity = activity;
    }

    /** Consent given: connect; refused: stay disconnected. */
    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // runOnUiThread runs at once when already on the UI thread, and posts otherwise.
            this.activity.runOnUiThread(new DispatchRunnable(22, this.activity));
        } else {
            this.activity.updateState(ConnectionStatus.DISCONNECTED);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before any choice is handled, so it is not left open behind a new
        // screen or dialog.
        this.activity.drawerLayout.closeDrawers();
        int id = item.getItemId();
        if (id == R.id.login) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        } else if (id == R.id.settings) {
            this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
        } else if (id == R.id.rate) {
            this.activity.showRateDialog();
        } else {
            this.activity.showStatsFragment();
        }
        return true;
    }

    @Override
    public void accept(ConnectionStatus state) {
        // State may arrive from any thread, so the update is moved to the UI thread.
        this.activity.runOnUiThread(new TaskRunnable(this.activity, 28, state));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button routed here sends the disconnect action, whatever which is.
        this.activity.sendServiceAction(VpnMainService.ACTION_DISCONNECT);
    }
}
