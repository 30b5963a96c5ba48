/*
 * Builds the rate prompt from an inflated layout, with a settings store and an API service ready
 * for use; RateActionListener and RateFormListener switch its panels, set stars and close it.
 */
package support.core;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.view.*;

import com.calnobex.android.R;

/** The rate prompt: stars, then feedback (1-3 stars) or the store page (4-5 stars). */
public final class RateDialog {
    public final View contentView;
    public final AppAlertDialog dialog;
    public final SettingsStore settings;
    public final ApiService api;
    /** The stars given on the form, 1 to 3. */
    public int stars;

    public RateDialog(Activity activity) {
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rate, null);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setView(this.contentView);
        // Built here but not shown here.
        this.dialog = builder.dialog;
        this.settings = new SettingsStore(activity, 1);
        this.api = AppContainer.getInstance().getApiService();
    }

    /**
     * Panels are reset after dismissing, so the next showing starts at the stars again, not at the
     * feedback or done panel.
     */
    public void close() {
        this.dialog.dismiss();
        this.contentView.findViewById(R.id.rateLayout).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.feedbackLayout).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.doneLayout).setVisibility(View.GONE);
    }

    public static void openStore(Context context) {
        // Opens this app's own listing through a market: link built from the package name.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
