/*
 * Text watcher that clears an input field's error as soon as its text changes. kind 3 clears the
 * IP field on SettingsExcludeIpsActivity, 0 the login email, and any other kind the login code.
 */
package support.core;

import android.text.*;

import com.calnobex.ui.*;

/** Typing clears the field's error: 0 the login email, 1 the code, 3 the excluded IP. */
public class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final Object activity;

    public TextWatcherAdapter(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // activity is cast according to kind, so a watcher built with a screen of the wrong type
        // throws ClassCastException on the first keystroke.
        if (this.kind == 3) {
            ((SettingsExcludeIpsActivity) this.activity).ipInputLayout.setError(null);
        } else {
            LoginActivity login = (LoginActivity) this.activity;
            (this.kind == 0 ? login.emailInputLayout : login.codeInputLayout).setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
