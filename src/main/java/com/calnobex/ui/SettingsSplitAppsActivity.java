/*
 * Shows the split-tunnel app list in a RecyclerView backed by the database's split-app source. The
 * toolbar title is picked from the allowed-apps mode in the settings store at creation.
 * AppsObserver receives both the database updates and the adapter's events.
 */
package com.calnobex.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnobex.VpnApplication;
import com.calnobex.android.R;

import support.core.AppsObserver;
import support.core.BaseActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import support.core.ItemDecorationFactory;
import support.core.NavigationClickListener;
import support.core.SettingsStore;
import support.core.SplitAppsAdapter;
import support.core.SplitAppsViewModel;

public class SettingsSplitAppsActivity extends BaseActivity {
    public static final int REQUEST_CODE_SPLIT = 0;
    public SplitAppsAdapter adapter;
    public View progressIndicator;
    public RecyclerView recyclerView;
    public SettingsStore settings;
    public SplitAppsViewModel viewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_settings_split_apps);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.settings = new SettingsStore(this, 1);
        // The mode is read once here, so a later mode change is only reflected when the activity
        // is created again.
        toolbar.setTitle(this.getString(this.settings.isAllowedAppsMode() ? R.string.settingsAllowedApps : R.string.settingsExcludedApps));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(6, this));
        // The adapter gets the Application context, not this activity.
        this.adapter = new SplitAppsAdapter(this.getApplication());
        this.progressIndicator = this.findViewById(R.id.progressIndicator);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        // Fixed size tells RecyclerView that content changes do not alter its own size, so it can
        // skip a full relayout.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Decoration variant 1, where the IP screen uses 0.
        this.recyclerView.addItemDecoration(new ItemDecorationFactory(this.recyclerView.getContext(), 1));
        this.recyclerView.setAdapter(this.adapter);
        this.viewModel = VpnApplication.INSTANCE.database.splitApps();
        this.viewModel.getAll().observe(this, new AppsObserver(this));
        this.adapter.listener = new AppsObserver(this);
    }
}
