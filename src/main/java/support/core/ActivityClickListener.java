/*
 * One click listener class serves three login-screen buttons, with kind choosing the action.
 */
package support.core;

import android.view.View;

import com.calnobex.ui.LoginActivity;

/** Login screen clicks: 0 closes the screen, 1 submits the email, 2 submits the code. */
public class ActivityClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public ActivityClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 1 falls through to submitting the code.
        if (this.kind == 0) {
            this.activity.finish();
        } else if (this.kind == 1) {
            this.activity.submitEmail();
        } else {
            this.activity.submitCode();
        }
    }
}
