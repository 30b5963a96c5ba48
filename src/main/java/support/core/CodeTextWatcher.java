package support.core;

import com.calnobex.ui.LoginActivity;

/** Typing the code clears its error. */
public final class CodeTextWatcher extends TextWatcherAdapter {
    public CodeTextWatcher(LoginActivity activity, int kind) {
        super(kind, activity);
    }
}
