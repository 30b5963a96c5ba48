/*
 * Keeps the split-apps screen's ticks and the stored split apps in step. The loaded list sets
 * which packages are ticked, and a tapped package is toggled in storage on a background thread.
 */
package support.core;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;

import com.calnobex.ui.SettingsSplitAppsActivity;

import java.util.List;

/** Ticks the stored split apps once they load, and stores or removes a tapped app. */
public final class AppsObserver implements Observer<List<SplitApp>>, Consumer<String> {
    public final SettingsSplitAppsActivity activity;

    public AppsObserver(SettingsSplitAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<SplitApp> stored) {
        // Cleared first so apps removed from storage lose their tick.
        this.activity.adapter.checked.clear();
        for (SplitApp app : stored) {
            this.activity.adapter.checked.add(app.packageName);
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void accept(String packageName) {
        SplitAppsViewModel dao = this.activity.viewModel;
        // Toggles on a background thread. If the package is stored, only its first matching row is
        // deleted and the thread stops; otherwise the package is inserted.
        new Thread(() -> {
            for (SplitApp app : dao.loadAll()) {
                if (packageName.equals(app.packageName)) {
                    dao.delete(app);
                    return;
                }
            }
            dao.insert(packageName);
        }).start();
        // Set at once, before the thread finishes, so the launching screen learns the selection
        // changed.
        this.activity.setResult(Activity.RESULT_OK);
    }
}
