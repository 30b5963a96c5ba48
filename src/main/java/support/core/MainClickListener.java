/*
 * Handles taps on the main screen; item picks from the country list also come here. The countries
 * and dialog fields carry state from the tap that opens the list to the pick.
 */
package support.core;

import android.view.View;
import android.widget.*;

import androidx.core.view.GravityCompat;

import com.calnobex.android.R;
import com.calnobex.services.VpnMainService;
import com.calnobex.ui.MainActivity;

import java.util.List;

/** Main screen: 0 connect, 1 country card and list, 2 menu. */
public final class MainClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final int kind;
    /**
     * Read by position on a pick, so it must match the order shown.
     */
    public List<Country> countries;
    public AppAlertDialog dialog;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            // Disconnected or failed: connect; connecting: cancel; connected: disconnect.
            ConnectionStatus state = this.activity.connectionState;
            // ERROR connects just like DISCONNECTED, so a failed attempt is retried by tapping
            // again.
            if (state == ConnectionStatus.DISCONNECTED || state == ConnectionStatus.ERROR) {
                this.activity.prepareVpn();
            } else {
                this.activity.sendServiceAction(VpnMainService.ACTION_DISCONNECT);
            }
        } else if (this.kind == 1) {
            // Re-read on each tap, so it reflects the database at that moment.
            this.countries = this.activity.database.getCountries(null);
            if (this.countries.isEmpty()) {
                Toast.makeText(this.activity, R.string.no_servers, Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
            builder.setTitle(this.activity.getString(R.string.choose_country));
            builder.setItems(this.countries, this);
            this.dialog = builder.show();
        } else {
            // Any kind other than 0 or 1 opens the drawer from its start edge.
            this.activity.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country country = this.countries.get(position);
        // Saved before posting, so a subscriber that reads the stored country during dispatch sees
        // the new one.
        this.activity.prefs.put(PreferenceKeys.SAVED_COUNTRY, country.id);
        Bus.INSTANCE.post(new ServerSelectedEvent(country));
        this.dialog.dismiss();
    }
}
