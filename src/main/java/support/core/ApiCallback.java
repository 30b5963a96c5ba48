/*
 * Retrofit callback shared by two calls, told apart by kind. For the code check it stores the
 * returned token with the pending email and closes the login screen, or shows an error. For the
 * account sync it saves the login-required flag, shows the alert, and opens the login screen when
 * login is required and no token is stored.
 */
package support.core;

import android.content.Intent;

import com.calnobex.ui.*;

import java.util.Map;

import retrofit2.*;

/** API answers: 1 the code check, 2 the account sync. */
public final class ApiCallback implements Callback {
    public final int kind;
    public final Object activity;

    public ApiCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Every kind other than 1 is handled as the account sync.
        if (this.kind == 1) {
            LoginActivity login = (LoginActivity) this.activity;
            if (!response.isSuccessful()) {
                login.runOnUiThread(login::showCodeError);
                return;
            }
            // A successful body without a token key stores null as the token.
            login.prefs.preferences.edit()
                    .putString(PreferenceKeys.AUTH_TOKEN, ((Map<String, String>) response.body()).get("token"))
                    .putString(PreferenceKeys.EMAIL, login.pendingEmail).apply();
            login.finish();
        } else if (response.isSuccessful()) {
            MainActivity main = (MainActivity) this.activity;
            AlertInfo info = (AlertInfo) response.body();
            main.prefs.put(PreferenceKeys.LOGIN_REQUIRED, info.loginRequired);
            main.runOnUiThread(() -> MainActivity.showAlert(main, info));
            // For example, loginRequired true with no stored token opens LoginActivity; with a
            // token present, only the alert is shown.
            if (info.loginRequired && main.prefs.preferences.getString(PreferenceKeys.AUTH_TOKEN, "").isEmpty()) {
                main.startActivity(new Intent(main, LoginActivity.class));
            }
        }
    }

    /** Only the code check reports a network failure; a failed sync keeps what is stored. */
    @Override
    public void onFailure(Call call, Throwable t) {
        if (this.kind == 1) {
            ((LoginActivity) this.activity).runOnUiThread(new DispatchRunnable(20, this.activity));
        }
    }
}
