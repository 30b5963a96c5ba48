/*
 * One click listener class serves six settings rows, with kind choosing the action.
 */
package support.core;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.calnobex.services.VpnMainService;
import com.calnobex.ui.*;

/** Settings rows by kind: close, channel, VPN (kill switch), delete data, IPs, apps. */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public ClickListenerAdapter(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                // Opens the system settings for the channel VpnMainService.notification creates
                // under CHANNEL_ID.
                this.activity.startActivity(new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, this.activity.getPackageName())
                        .putExtra(Settings.EXTRA_CHANNEL_ID, VpnMainService.CHANNEL_ID));
                break;
            case 2:
                // The system VPN settings page, where the always-on VPN and the block without VPN
                // option are set.
                this.activity.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                break;
            case 3:
                // The delete request runs asynchronously, and SettingsCallback handles its answer.
                AccountRequest request = new AccountRequest(this.activity.settings.getAccountId());
                AppContainer.getInstance().getApiService().deleteData(request).enqueue(new SettingsCallback(this.activity));
                break;
            case 4:
                // Opens the excluded-IPs screen through the activity's prepareVpnLauncher so its
                // result comes back.
                this.activity.prepareVpnLauncher.launch(new Intent(this.activity, SettingsExcludeIpsActivity.class));
                break;
            // Any kind above 4, or a negative kind, opens the split-apps screen.
            default:
                this.activity.selectAppLauncher.launch(new Intent(this.activity, SettingsSplitAppsActivity.class));
        }
    }
}
