package support.core;

import com.calnobex.ui.LoginActivity;

/** The code step's done button submits the code. */
public final class LoginClickListener extends ActivityClickListener {
    public LoginClickListener(LoginActivity activity, int kind) {
        super(activity, kind);
    }
}
