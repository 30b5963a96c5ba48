/*
 * Runnable that performs one deferred write chosen by kind, either on the excluded-IPs screen's
 * view model or on the target's cache field.
 */
package support.core;

import com.calnobex.ui.SettingsExcludeIpsActivity;

/** Writes: 0 adds an excluded IP, 1 deletes one, 6 and 7 cache SDK version, tags. */
public final class AddIpTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public AddIpTask(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        // Kind 0 inserts the String value and kind 1 deletes the ExcludedIpEntry value. Any other
        // kind writes to the cache: under sdk-version for kind 6, and under tags for every other
        // kind.
        if (this.kind == 0) {
            ((SettingsExcludeIpsActivity) this.target).viewModel.insert((String) this.value);
        } else if (this.kind == 1) {
            ((SettingsExcludeIpsActivity) this.target).viewModel.delete((ExcludedIpEntry) this.value);
        } else {
            ((io.sentry.cache.e) this.target).cache.put(this.kind == 6 ? "sdk-version" : "tags", this.value);
        }
    }
}
