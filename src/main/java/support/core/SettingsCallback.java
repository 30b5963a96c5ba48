/*
 * Retrofit callback for deleting data on the server. A success clears the stored account id, token
 * and email and then runs dispatch 25 on the UI thread. Any failure shows the api_fail toast.
 */
package support.core;

import android.widget.Toast;

import com.calnobex.android.R;
import com.calnobex.ui.SettingsActivity;

import retrofit2.*;

/** Data deleted on the server: the local account goes too. */
public final class SettingsCallback implements Callback<Void> {
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Retrofit passes a non-2xx HTTP answer to onResponse, so it is routed to onFailure with a
        // null throwable to show the same toast.
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        this.activity.settings.preferences.edit().remove(PreferenceKeys.ACCOUNT_ID)
                .remove(PreferenceKeys.AUTH_TOKEN).remove(PreferenceKeys.EMAIL).apply();
        this.activity.runOnUiThread(new DispatchRunnable(25, this));
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        this.activity.runOnUiThread(() -> Toast.makeText(this.activity, R.string.api_fail, Toast.LENGTH_LONG).show());
    }
}
