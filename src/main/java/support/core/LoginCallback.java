/*
 * Handles the reply to a sign-in code request: success records the email on the activity and moves
 * on via the main looper, while HTTP errors and network failures both show the API error.
 */
package support.core;

import android.os.*;

import com.calnobex.ui.LoginActivity;

import retrofit2.*;

/** A code request answered: on to the code step, or the API error. */
public final class LoginCallback implements Callback<Void> {
    public final LoginActivity activity;
    public final String email;

    public LoginCallback(LoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            this.activity.pendingEmail = this.email;
            // pendingEmail is set before the post, so the posted step can read it.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(21, this));
        } else {
            LoginActivity.showApiError(this.activity);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        LoginActivity.showApiError(this.activity);
    }
}
