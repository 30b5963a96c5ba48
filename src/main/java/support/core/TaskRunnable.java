package support.core;

import android.view.View;
import android.widget.Toast;

import com.calnobex.VpnApplication;
import com.calnobex.ui.*;

import java.util.List;

/**
 * A screen's task by kind: 26 shows a login error and lets the user retry, 27 looks up the saved
 * country (off the main thread) and shows it, 28 shows a new VPN state.
 */
public final class TaskRunnable implements Runnable {
    public final Object activity;
    public final int kind;
    public final Object value;

    public TaskRunnable(Object activity, int kind, Object value) {
        this.activity = activity;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (this.kind == 26) {
            LoginActivity login = (LoginActivity) this.activity;
            Toast.makeText(login, (String) this.value, Toast.LENGTH_LONG).show();
            login.codeProgress.setVisibility(View.GONE);
            login.codeButton.setEnabled(true);
        } else if (this.kind == 27) {
            // An id no longer in the server list leaves the card as it is.
            List<Country> found = VpnApplication.INSTANCE.database.getCountries((String) this.value);
            if (!found.isEmpty()) {
                Bus.INSTANCE.post(new ServerSelectedEvent(found.get(0)));
            }
        } else {
            ((MainActivity) this.activity).updateState((ConnectionStatus) this.value);
        }
    }
}
