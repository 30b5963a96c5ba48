/*
 * Turns an observed list into a comma-separated TextView summary, showing IPs directly or split
 * apps by their labels.
 */
package support.core;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.calnobex.ui.SettingsActivity;

import java.util.*;

/** A summary: 0 the excluded IPs, 1 the split apps. */
public final class ObserverAdapter implements Observer<List> {
    public final SettingsActivity activity;
    public final TextView view;
    public final int kind;

    public ObserverAdapter(SettingsActivity activity, TextView view, int kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(List rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            // Each row is cast by kind, so a mismatched list throws.
            names.add(this.kind == 0 ? ((ExcludedIpEntry) row).ip : this.activity.getAppLabel(((SplitApp) row).packageName));
        }
        // No rows give empty text, and rows a and b give "a, b".
        this.view.setText(String.join(", ", names));
    }
}
