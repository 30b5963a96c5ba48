/*
 * Runs a two-step sign-in screen: an email is entered and checked for being non-empty, then the
 * login layout is swapped for a confirm layout where a code is typed and sent for verification.
 * onCreate wires the views and prefills the email from stored preferences. submitEmail and
 * submitCode read their fields and either set an inline error or move the flow forward. submitCode
 * sends pendingEmail with the code and hands the reply to an ApiCallback. showCodeError and
 * showApiError are the error paths; the first re-enables the done button.
 */
package com.calnobex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.calnobex.android.R;

import support.core.ActivityClickListener;
import support.core.ApiCallback;
import support.core.ApiService;
import support.core.AppContainer;
import support.core.BaseActivity;
import support.core.CodeVerifyRequest;
import support.core.EditorActionListener;
import support.core.EmailActionListener;
import support.core.EmailTextWatcher;
import support.core.KeyboardUtils;
import support.core.PreferenceKeys;
import support.core.SettingsStore;
import support.core.TaskRunnable;

public class LoginActivity extends BaseActivity {

    /**
     * Resolved once from the shared container when the activity is constructed, before onCreate
     * runs.
     */
    public final ApiService api = AppContainer.getInstance().getApiService();
    public TextInputLayout emailInputLayout, codeInputLayout;
    public EditText emailEdit, codeEdit;
    public Button nextButton, codeButton, doneButton;
    public View codeProgress, doneProgress;
    /**
     * Email whose code is being verified; submitCode refuses to send while this is null or empty.
     */
    public String pendingEmail;
    public SettingsStore prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 0));

        prefs = new SettingsStore(this, 1);

        emailInputLayout = findViewById(R.id.emailInputLayout);
        emailEdit = emailInputLayout.getEditText();
        nextButton = findViewById(R.id.btnNext);

        codeInputLayout = findViewById(R.id.codeInputLayout);
        codeEdit = codeInputLayout.getEditText();

        codeButton = findViewById(R.id.codeBtn);
        doneButton = findViewById(R.id.doneBtn);

        codeProgress = findViewById(R.id.codeProgress);
        doneProgress = findViewById(R.id.doneProgress);

        emailEdit.addTextChangedListener(new EmailTextWatcher(this, 0));
        emailEdit.setOnEditorActionListener(new EditorActionListener(this, 0));
        // Set after the text watcher is attached on the line above, so the watcher also sees the
        // prefilled text. An empty string is used when no email is stored.
        emailEdit.setText(prefs.preferences.getString(PreferenceKeys.EMAIL, ""));

        nextButton.setOnClickListener(new ActivityClickListener(this, 1));
    }

    public final void submitEmail() {
        String email = emailEdit.getText().toString();
        // Only emptiness is checked: "a" passes and moves to the confirm layout, while an empty
        // field sets the error and leaves the layout as it is.
        if (TextUtils.isEmpty(email)) {
            String msg = getString(R.string.incorrect_email);
            emailInputLayout.setError(msg);
            return;
        }

        KeyboardUtils.hideKeyboard(this, emailEdit);
        // Next stays disabled once the layouts are swapped.
        nextButton.setEnabled(false);

        findViewById(R.id.loginLayout).setVisibility(View.GONE);
        findViewById(R.id.confirmLayout).setVisibility(View.VISIBLE);

        TextView emailView = findViewById(R.id.emailView);
        emailView.setText(email);
        // Both listeners capture the email string as it is now; later edits to emailEdit do not
        // reach them.
        emailView.setOnClickListener(new EmailActionListener(this, email, 0));
        codeButton.setOnClickListener(new EmailActionListener(this, email, 1));
    }

    public final void submitCode() {
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pendingEmail)) {
            showCodeError();
            return;
        }

        // Progress is shown and done disabled until a reply arrives; showCodeError undoes both
        // steps.
        KeyboardUtils.hideKeyboard(this, emailEdit);
        doneProgress.setVisibility(View.VISIBLE);
        doneButton.setEnabled(false);
        CodeVerifyRequest body = new CodeVerifyRequest(pendingEmail, code);
        api.verifyCode(body).enqueue(new ApiCallback(1, this));
    }

    /**
     * Sets the incorrect-code error, hides the progress view and re-enables done, undoing the UI
     * steps of submitCode.
     */
    public final void showCodeError() {
        String msg = getString(R.string.incorrect_code);
        codeInputLayout.setError(msg);
        doneProgress.setVisibility(View.GONE);
        doneButton.setEnabled(true);
    }

    /**
     * Picks api_fail when a network is available and no_internet_description otherwise. The
     * message is posted through runOnUiThread, so this can be called from a background thread.
     */
    public static void showApiError(LoginActivity activity) {
        String msg = KeyboardUtils.isNetworkAvailable(activity) ? activity.getString(R.string.api_fail) : activity.getString(R.string.no_internet_description);
        activity.runOnUiThread(new TaskRunnable(activity, 26, msg));
    }
}
