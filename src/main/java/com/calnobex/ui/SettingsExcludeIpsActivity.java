/*
 * Lets the user add IP addresses to an excluded list stored in the application database. onCreate
 * wires a RecyclerView, the list observer, the input field's listeners and the add button.
 * addIpAddress checks the typed text with the platform IPv4 pattern, rejects an address already in
 * excludedIps, and otherwise clears the field and inserts the address on a background thread.
 * Errors are shown on the input layout and focus and keyboard return to the field.
 */
package com.calnobex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.calnobex.VpnApplication;
import com.calnobex.android.R;

import support.core.AddIpTask;
import support.core.BaseActivity;
import support.core.BackClickListener;
import support.core.EditorActionListener;
import support.core.ExcludeIpsViewModel;
import support.core.ExcludedIpAdapter;
import support.core.ExcludedIpEntry;
import support.core.ItemDecorationFactory;
import support.core.KeyboardUtils;
import support.core.ListObserver;
import support.core.TextWatcherAdapter;

import java.util.List;
import java.util.Objects;

public class SettingsExcludeIpsActivity extends BaseActivity {
    public static final int REQUEST_CODE_EXCLUDE_IPS = 0;
    /**
     * Created at construction, so the listener set at the end of onCreate goes to the same
     * instance the RecyclerView uses.
     */
    public final ExcludedIpAdapter adapter = new ExcludedIpAdapter();
    public TextInputLayout ipInputLayout;
    public ExcludeIpsViewModel viewModel;
    public List excludedIps;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_settings_exclude_ips);
        ((Toolbar)this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this, 0));
        this.ipInputLayout = this.findViewById(R.id.ipTextField);
        RecyclerView recyclerView = this.findViewById(R.id.recyclerItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemDecorationFactory(recyclerView.getContext(), 0));
        recyclerView.setAdapter(this.adapter);
        this.viewModel = VpnApplication.INSTANCE.database.excludedIps();
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        this.viewModel.getAll().observe(this, new ListObserver(this));
        EditText editText = this.ipInputLayout.getEditText();
        // Fails immediately with NullPointerException if the text field layout holds no EditText,
        // rather than later inside a listener.
        Objects.requireNonNull(editText);
        editText.addTextChangedListener(new TextWatcherAdapter(3, this));
        this.ipInputLayout.getEditText().setOnEditorActionListener(new EditorActionListener(this, 2));
        // The add button reuses the toolbar's listener class with mode 1 instead of 0.
        this.findViewById(R.id.addIpBtn).setOnClickListener(new BackClickListener(this, 1));
        this.adapter.listener = new ListObserver(this);
    }

    public final void addIpAddress() {
        EditText editText = this.ipInputLayout.getEditText();
        Objects.requireNonNull(editText);
        String ip = editText.getText().toString();
        if (!Patterns.IP_ADDRESS.matcher(ip).matches()) {
            String error = this.getString(R.string.inputIpAddressErrorInvalid);
            ipInputLayout.setError(error);
            EditText errorField = ipInputLayout.getEditText();
            Objects.requireNonNull(errorField);
            errorField.requestFocus();
            KeyboardUtils.showKeyboard(this, ipInputLayout.getEditText());
        } else {
            // While excludedIps is null no duplicate check is done and the address goes straight
            // to the insert below.
            List excludedIps = this.excludedIps;
            if (excludedIps != null) {
                for (final Object item : excludedIps) {
                    ExcludedIpEntry excludedIp = (ExcludedIpEntry) item;
                    if (excludedIp.ip.equals(ip)) {
                        String error = this.getString(R.string.excludeAlreadyExcluded);
                        ipInputLayout.setError(error);
                        EditText errorField = ipInputLayout.getEditText();
                        Objects.requireNonNull(errorField);
                        errorField.requestFocus();
                        KeyboardUtils.showKeyboard(this, ipInputLayout.getEditText());
                        // Returning here keeps the typed text so the user can correct it.
                        return;
                    }
                }

            }
            // The value to insert is already held in ip, so clearing the field before the thread
            // starts does not change what is stored.
            ipInputLayout.setError(null);
            ipInputLayout.getEditText().setText("");
            (new Thread(new AddIpTask(this, 0, ip))).start();
            // RESULT_OK is set as soon as an insert is started, not after it finishes.
            this.setResult(RESULT_OK, new Intent());
        }
    }
}
