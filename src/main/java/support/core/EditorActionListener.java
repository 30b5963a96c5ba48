/*
 * Sends the keyboard's action key to one screen method picked by kind.
 */
package support.core;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calnobex.ui.*;

/** The keyboard's action key: 0 submits the login email, 1 the code, 2 adds the typed IP. */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final Activity activity;
    public final int kind;

    public EditorActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Kinds other than 0 and 1 cast to SettingsExcludeIpsActivity, and a mismatched activity
        // throws ClassCastException.
        if (this.kind == 0) {
            ((LoginActivity) this.activity).submitEmail();
        } else if (this.kind == 1) {
            ((LoginActivity) this.activity).submitCode();
        } else {
            ((SettingsExcludeIpsActivity) this.activity).addIpAddress();
        }
        // True consumes every action, whatever the actionId or event.
        return true;
    }
}
