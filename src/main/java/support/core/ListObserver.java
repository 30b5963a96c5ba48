/*
 * Observes the excluded IP LiveData to refresh the screen's list and adapter, and receives delete
 * taps from the adapter.
 */
package support.core;

import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;

import com.calnobex.ui.SettingsExcludeIpsActivity;

import java.util.List;

/** Keeps the IP list up to date; deletes a tapped entry. */
public final class ListObserver implements Observer<List>, Consumer<ExcludedIpEntry> {
    public final SettingsExcludeIpsActivity activity;

    public ListObserver(SettingsExcludeIpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List entries) {
        this.activity.excludedIps = entries;
        this.activity.adapter.items = entries;
        // notifyDataSetChanged redraws every row, since no diff is computed.
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void accept(ExcludedIpEntry entry) {
        // The task runs on a fresh thread, so the result is set before the task finishes.
        new Thread(new AddIpTask(this.activity, 1, entry)).start();
        this.activity.setResult(android.app.Activity.RESULT_OK);
    }
}
