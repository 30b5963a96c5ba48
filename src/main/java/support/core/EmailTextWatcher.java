package support.core;

import com.calnobex.ui.LoginActivity;

/** Typing the email clears its error. */
public final class EmailTextWatcher extends TextWatcherAdapter {
    public EmailTextWatcher(LoginActivity activity, int kind) {
        super(kind, activity);
    }
}
