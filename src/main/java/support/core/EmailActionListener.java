/*
 * Drives the two buttons of the email confirm step: back to the email form, or an asynchronous
 * code request whose reply goes to LoginCallback.
 */
package support.core;

import android.view.View;

import com.calnobex.ui.LoginActivity;

/** The confirm step: 0 goes back to edit the email, 1 asks the API to send a code to it. */
public final class EmailActionListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final String email;
    public final int kind;

    public EmailActionListener(LoginActivity activity, String email, int kind) {
        this.activity = activity;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 swaps the confirm layout for the login form and re-enables its next button.
        if (this.kind == 0) {
            this.activity.findViewById(com.calnobex.android.R.id.confirmLayout).setVisibility(View.GONE);
            this.activity.findViewById(com.calnobex.android.R.id.loginLayout).setVisibility(View.VISIBLE);
            this.activity.nextButton.setEnabled(true);
        } else {
            this.activity.codeProgress.setVisibility(View.VISIBLE);
            // Progress shows and the button stays disabled, so one tap sends one request.
            this.activity.codeButton.setEnabled(false);
            // A null code asks for one to be sent; enqueue runs the call asynchronously.
            this.activity.api.requestCode(new CodeVerifyRequest(this.email, null)).enqueue(new LoginCallback(this.activity, this.email));
        }
    }
}
