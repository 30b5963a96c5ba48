/*
 * Hosts the main VPN screen: on startup it either hands off to the TV activity or builds the phone
 * UI, shows the connection state and sends action intents to VpnMainService. Connecting runs
 * prepareVpn, which asks the system for VPN consent, then startConnection, which checks login and
 * notification permission, sends a service action and moves the UI to CONNECTING. updateState
 * repaints the screen from a ConnectionStatus and skips repeats. Bus events (server chosen,
 * connection report, load and register failures) arrive through the @BusHandler methods between
 * register in onCreate and unregister in onDestroy. Until the POLICY_ACCEPTED preference is true,
 * a policy dialog replaces the startup service action, account sync and login prompt.
 */
package com.calnobex.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.calnobex.VpnApplication;
import com.calnobex.android.R;
import com.calnobex.database.AppDatabase;
import com.calnobex.services.VpnMainService;
import com.calnobex.tv.TvMainActivity;

import support.core.AccountRequest;
import support.core.AlertDialogBuilder;
import support.core.AlertInfo;
import support.core.Android12SplashScreen;
import support.core.ApiCallback;
import support.core.AppAlertDialog;
import support.core.AppContainer;
import support.core.AppDialog;
import support.core.BaseActivity;
import support.core.BaseDialogFragment;
import support.core.Bus;
import support.core.BusHandler;
import support.core.ChronometerTickListener;
import support.core.ConnectionReportEvent;
import support.core.ConnectionReportFragment;
import support.core.ConnectionStatus;
import support.core.Country;
import support.core.ExcludeIpsViewModel;
import support.core.FragmentRegistry;
import support.core.HtmlHelper;
import support.core.KeyboardUtils;
import support.core.LegacyHtml;
import support.core.LegacySplashScreen;
import support.core.LoadServersFailEvent;
import support.core.MainClickListener;
import support.core.MainListener;
import support.core.PendingRequest;
import support.core.PolicyAgreeListener;
import support.core.PolicyCancelListener;
import support.core.PreferenceKeys;
import support.core.RateActionListener;
import support.core.RateDialog;
import support.core.RateFormListener;
import support.core.ReconnectClickListener;
import support.core.RegisterFailEvent;
import support.core.ReportCallback;
import support.core.ResourceUtils;
import support.core.ResultHolder;
import support.core.ResultLauncher;
import support.core.ServerSelectedEvent;
import support.core.ServiceLauncher;
import support.core.SessionTimer;
import support.core.SettingsStore;
import support.core.StatsFragment;
import support.core.TaskRunnable;
import support.core.TransactionRecord;
import support.core.VpnConnectionState;
import support.core.VpnPermissionContract;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class MainActivity extends BaseActivity {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Button connectButton;
    /**
     * Last state painted by updateState. It starts as DISCONNECTED, so a first
     * updateState(DISCONNECTED) returns without touching any view.
     */
    public ConnectionStatus connectionState;
    public SettingsStore prefs;
    public AppDatabase database;
    public VpnConnectionState vpnConnectionState;
    public SessionTimer sessionTimer;
    public StatsFragment statsFragment;
    public ConnectionReportFragment connectionReport;
    public RateDialog rateDialog;
    /**
     * True from onPostResume until onPause; BusConnectionReport shows its dialog only while this
     * is true.
     */
    public boolean resumed;
    public long pauseTime;
    /**
     * Installed on ExcludeIpsViewModel in onResume and removed in onPause, so it is attached only
     * while the activity is in the foreground.
     */
    public final MainListener statusListener;
    public final ResultLauncher vpnPermissionLauncher;

    /**
     * Both the status listener and the VPN consent launcher are created here, at construction,
     * before any lifecycle callback runs.
     */
    public MainActivity() {
        connectionState = ConnectionStatus.DISCONNECTED;
        pauseTime = -1L;
        resumed = false;
        statusListener = new MainListener(this);
        final VpnPermissionContract contract = new VpnPermissionContract();
        vpnPermissionLauncher = (ResultLauncher) registerForResult(
                new MainListener(this),
                contract);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The splash screen matching the platform level is installed before super.onCreate and
        // before any content view is set.
        if (Build.VERSION.SDK_INT >= 31) {
            new Android12SplashScreen(this).install();
        } else {
            new LegacySplashScreen(this).install();
        }

        super.onCreate(savedInstanceState);
        // Matched by the unregister at the start of onDestroy; the @BusHandler methods receive
        // events between the two.
        Bus.INSTANCE.register(this);

        boolean usesTv = false;
        final UiModeManager uiManager = (UiModeManager) this.getSystemService(UI_MODE_SERVICE);
        // TV UI mode, the television feature or the leanback feature each count as TV without any
        // size check.
        if (uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ||
                this.getPackageManager().hasSystemFeature("android.hardware.type.television") ||
                this.getPackageManager().hasSystemFeature("android.software.leanback")) {
            usesTv = true;
        } else if (this.getPackageManager().hasSystemFeature("android.software.live_tv")) {
            final WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // Real metrics include system bar areas, so the size reflects the whole panel rather
            // than only the app window.
            display.getRealMetrics(metrics);
            final double width = metrics.widthPixels / metrics.xdpi;
            final double height = metrics.heightPixels / metrics.ydpi;
            final double diag = Math.sqrt(Math.pow(width, 2.0) + Math.pow(height, 2.0));
            usesTv = diag >= 10.0;
        }

        // On TV the TV activity is started in a new task and this task is removed. The early
        // return leaves every phone view field unset.
        if (usesTv) {
            final Intent reopenIntent = new Intent(this, TvMainActivity.class);
            reopenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.startActivity(reopenIntent);
            this.finishAndRemoveTask();
            // Zero resources on both sides suppress the closing transition, so the switch has no
            // visible animation.
            this.overridePendingTransition(0, 0);
            return;
        }

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_main);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        (this.connectButton = findViewById(R.id.connectBtn)).setEnabled(false);
        this.connectButton.setOnClickListener(new MainClickListener(this, 0));
        this.vpnConnectionState = VpnApplication.INSTANCE.vpnConnectionState;
        this.prefs = new SettingsStore(this, 1);
        this.database = VpnApplication.INSTANCE.database;
        findViewById(R.id.menu).setOnClickListener(new MainClickListener(this, 2));

        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.inflateHeaderView(R.layout.menu_header);
        this.navigationView.setNavigationItemSelectedListener(new MainListener(this));

        final TextView appVersionView = findViewById(R.id.appVersionView);
        final String versionStr = String.format(PreferenceKeys.VERSION_FORMAT, "1.1");
        appVersionView.setText(versionStr);
        findViewById(R.id.countryCard).setOnClickListener(new MainClickListener(this, 1));
        // The shared connection state is read here and given a listener, then its current state is
        // painted. If that state is DISCONNECTED, updateState changes nothing.
        this.vpnConnectionState.listener = new MainListener(this);
        this.updateState(this.vpnConnectionState.state);
        this.statsFragment = new StatsFragment();
        this.statsFragment.listener = new MainListener(this);
        // The saved country is loaded on a background thread. TextUtils.isEmpty covers both null
        // and "", so nothing starts when no country is stored.
        final String savedCountryId = this.prefs.getSavedCountry();
        if (!TextUtils.isEmpty(savedCountryId)) {
            new Thread(new TaskRunnable(this, 27, savedCountryId)).start();
        }

        // When the launching intent carries EXTRA_CONNECT set to true, connection starts right
        // away through the consent step.
        if (this.getIntent().getBooleanExtra(PreferenceKeys.EXTRA_CONNECT, false)) {
            this.prepareVpn();
        }

        // With the policy accepted, the service gets its startup action, the account is synced
        // only when ACCOUNT_ID is non-empty, the view model is registered, and the login screen
        // opens when LOGIN_REQUIRED is set.
        if (this.prefs.preferences.getBoolean(PreferenceKeys.POLICY_ACCEPTED, false)) {
            this.sendServiceAction("6hi4");
            if (!this.prefs.preferences.getString(PreferenceKeys.ACCOUNT_ID, "").isEmpty()) {
                final AccountRequest syncReq = new AccountRequest(this.prefs.getAccountId());
                AppContainer.getInstance().getApiService().syncAccount(syncReq).enqueue(new ApiCallback(2, this));
            }
            ExcludeIpsViewModel.getInstance().register(this);
            if (this.prefs.preferences.getBoolean(PreferenceKeys.LOGIN_REQUIRED, false)) {
                this.startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            // Without acceptance, the policy dialog is shown at the bottom of the screen and
            // cannot be dismissed by touching outside it; agree and cancel go to their own
            // listeners.
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_policy, null);
            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setView(dialogView);
            final AppAlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            final Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            ((TextView) dialogView.findViewById(R.id.description)).setMovementMethod(LinkMovementMethod.getInstance());
            dialogView.findViewById(R.id.agree).setOnClickListener(new PolicyAgreeListener(this, dialog, 1));
            dialog.setOnCancelListener(new PolicyCancelListener(this));
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering comes first, so no bus event reaches the activity while it is being torn
        // down.
        Bus.INSTANCE.unregister(this);
        super.onDestroy();
        // The timer is stopped and an open rate dialog is dismissed, so neither outlives the
        // activity.
        if (this.sessionTimer != null) {
            this.sessionTimer.stop();
        }
        if (this.rateDialog != null) {
            final AppDialog existing = this.rateDialog.dialog;
            if (existing != null) {
                existing.dismiss();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        // Records the wall-clock time of the last pause; the value stays -1 until the first pause.
        this.pauseTime = System.currentTimeMillis();
        // Detached while paused; onResume installs it again.
        ExcludeIpsViewModel.getInstance().statusListener = null;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        this.resumed = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final TextView nameView = this.navigationView.getHeaderView(0).findViewById(R.id.email);
        // With no auth token, the login item is shown and the header email is hidden. Otherwise
        // the header shows the stored email.
        if (TextUtils.isEmpty(this.prefs.preferences.getString(PreferenceKeys.AUTH_TOKEN, ""))) {
            this.navigationView.getMenu().findItem(R.id.login).setVisible(true);
            nameView.setVisibility(View.GONE);
        } else {
            this.navigationView.getMenu().findItem(R.id.login).setVisible(false);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(this.prefs.preferences.getString(PreferenceKeys.EMAIL, ""));
        }
        // This service action is sent on every resume, not only the first one.
        this.sendServiceAction("GG6j");
        ExcludeIpsViewModel.getInstance().statusListener = this.statusListener;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request 6745 with RESULT_OK dispatches the pending request. Every result still
        // reaches super.
        if (requestCode == 6745 && resultCode == RESULT_OK) {
            // The pending request is read from the same model that owns the result holder.
            final ExcludeIpsViewModel model = ExcludeIpsViewModel.getInstance();
            final ResultHolder resultHolder = (ResultHolder) model.resultHolder;
            if (resultHolder != null) {
                final PendingRequest pending = (PendingRequest) model.pendingRequest;
                // Dispatch runs while holding the result holder's monitor.
                synchronized (resultHolder) {
                    resultHolder.dispatcher.dispatch(pending);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first; only a second press reaches the default back handling.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    public final void showCountry(final Country country) {
        // A null country is ignored, and the connect button keeps its current enabled state.
        if (country == null) return;
        final TextView countryView = this.findViewById(R.id.countryView);
        countryView.setText(country.name);
        final TextView countryTxtView = this.findViewById(R.id.countryTxtView);
        countryTxtView.setText(country.name);
        final ImageView flagImgView = this.findViewById(R.id.flagImgView);
        final Context app = this.getApplication();
        final String flagName = country.flagName;
        final Resources resources = app.getResources();
        // Locale.ENGLISH keeps the drawable name the same on every device locale; under a Turkish
        // locale, for example, "I" would lowercase to a dotless i.
        final String lowerName = flagName.toLowerCase(Locale.ENGLISH);
        // "do" is a Java keyword, so that flag's drawable is named "do_"
        final int resId = resources.getIdentifier(lowerName.equals("do") ? "do_" : lowerName, "drawable", app.getPackageName());
        // If the lookup throws NotFoundException, the flag image is cleared instead.
        Drawable flagDrawable;
        try {
            flagDrawable = ResourceUtils.getDrawable(app, resId);
            Objects.requireNonNull(flagDrawable);
        } catch (Resources.NotFoundException e) {
            flagDrawable = null;
        }
        flagImgView.setImageDrawable(flagDrawable);
        // A displayed country is what enables connect.
        this.connectButton.setEnabled(true);
    }

    public final void updateState(final ConnectionStatus newState) {
        // Repeating the current state returns at once, so no view or chronometer is touched.
        if (this.connectionState == newState) {
            return;
        }
        this.connectionState = newState;
        final TextView ipStateText = this.findViewById(R.id.ipStateText);
        final TextView statusView = this.findViewById(R.id.statusView);
        final ImageView globeImage = this.findViewById(R.id.globeImgView);
        // This is a two-way choice: CONNECTED shows hidden in green, and every other state shows
        // visible in red.
        ipStateText.setText(newState == ConnectionStatus.CONNECTED ? R.string.hidden : R.string.visible);
        ipStateText.setTextColor(this.getResources().getColor(newState == ConnectionStatus.CONNECTED ? R.color.green : R.color.red));
        this.findViewById(R.id.connectionIndicator).setVisibility(newState == ConnectionStatus.CONNECTING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case DISCONNECTED: {
                statusView.setText(R.string.disconnected);
                statusView.setTextColor(this.getResources().getColor(R.color.red));
                globeImage.setColorFilter(null);
                this.connectButton.setText(this.getString(R.string.connect));
                this.connectButton.setBackgroundTintList(ColorStateList.valueOf(ServiceLauncher.getColor(this, R.color.primary)));
                break;
            }
            case CONNECTING: {
                statusView.setText(R.string.connecting);
                statusView.setTextColor(this.getResources().getColor(R.color.status_connecting));
                globeImage.setColorFilter(null);
                this.connectButton.setText(this.getString(R.string.cancel));
                this.connectButton.setBackgroundTintList(ColorStateList.valueOf(ServiceLauncher.getColor(this, R.color.gray)));
                break;
            }
            // CONNECTED sets no status text, because the status view is hidden below in favor of
            // the chronometer.
            case CONNECTED: {
                globeImage.setColorFilter(ServiceLauncher.getColor(this, R.color.green), PorterDuff.Mode.SRC_IN);
                this.connectButton.setText(this.getString(R.string.disconnect));
                this.connectButton.setBackgroundTintList(ColorStateList.valueOf(ServiceLauncher.getColor(this, R.color.red)));
                break;
            }
            case ERROR: {
                statusView.setText(R.string.connection_error);
                statusView.setTextColor(this.getResources().getColor(R.color.red));
                globeImage.setColorFilter(ServiceLauncher.getColor(this, R.color.red), PorterDuff.Mode.SRC_IN);
                this.connectButton.setText(this.getString(R.string.reconnect));
                this.connectButton.setBackgroundTintList(ColorStateList.valueOf(ServiceLauncher.getColor(this, R.color.primary)));
                break;
            }
        }
        final Chronometer chronometer = this.findViewById(R.id.chronometer);
        if (newState == ConnectionStatus.CONNECTED) {
            statusView.setVisibility(View.GONE);
            chronometer.setVisibility(View.VISIBLE);
            // The format uses UTC, so an elapsed count such as 3,725,000 ms formats as 01:02:05
            // rather than being shifted by the local zone offset.
            final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            chronometer.setOnChronometerTickListener(new ChronometerTickListener(sdf));
            // Chronometer counts from a base in the SystemClock.elapsedRealtime timebase, so
            // CONNECT_TIME must be stored in that timebase. The default is 0 when the key is
            // missing.
            final long baseTime = this.prefs.preferences.getLong(PreferenceKeys.CONNECT_TIME, 0L);
            chronometer.setBase(baseTime);
            chronometer.start();
        } else {
            // Every state other than CONNECTED stops the clock and brings back the status text.
            chronometer.stop();
            chronometer.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
        }
    }

    public final void startConnection() {
        // When login is required and no token is stored, the login screen opens and nothing is
        // sent to the service.
        if (this.prefs.preferences.getBoolean(PreferenceKeys.LOGIN_REQUIRED, false)
                && TextUtils.isEmpty(this.prefs.preferences.getString(PreferenceKeys.AUTH_TOKEN, ""))) {
            this.startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // On API 33 and above, notification permission is requested with code 101, but the
        // connection proceeds without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 33 &&
                ServiceLauncher.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ServiceLauncher.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
        }
        this.sendServiceAction("BIPS");
        // The UI moves to CONNECTING as soon as the action is sent, before any reply from the
        // service.
        this.updateState(ConnectionStatus.CONNECTING);
    }

    public final void prepareVpn() {
        // VpnService.prepare returns null when consent was already given, so startConnection runs
        // directly. Otherwise the consent intent goes through the launcher registered in the
        // constructor.
        final Intent vpnIntent = VpnService.prepare(this);
        if (vpnIntent != null) {
            try {
                this.vpnPermissionLauncher.launch(vpnIntent);
            } catch (Exception e) {
                this.updateState(ConnectionStatus.DISCONNECTED);
                Toast.makeText(this, this.getString(R.string.vpn_not_support), Toast.LENGTH_LONG).show();
            }
        } else {
            this.startConnection();
        }
    }

    public final void showStatsFragment() {
        final StatsFragment stats = this.statsFragment;
        // already attached to a host
        if (stats.host != null && stats.added) {
            return;
        }
        // The stats fragment is detached, its flags are reset, it is added under STATS_TAG and
        // committed. The commit's result is kept as its backStackId, the same sequence
        // BusConnectionReport uses for the report fragment.
        final FragmentRegistry fm = this.fragments.host.fragmentManager;
        final TransactionRecord ft = new TransactionRecord(fm);
        ft.detach(this.statsFragment);
        stats.dismissed = false;
        stats.shownByMe = true;
        ft.addOp(0, stats, PreferenceKeys.STATS_TAG, 1);
        stats.viewDestroyed = false;
        stats.backStackId = ft.commitInternal(false);
    }

    public final void showRateDialog() {
        // The dialog is created once and reused; its listeners are attached again on every call.
        if (this.rateDialog == null) {
            this.rateDialog = new RateDialog(this);
        }
        final RateDialog rate = this.rateDialog;
        final View layout = rate.contentView;
        final View rateLayout = layout.findViewById(R.id.rateLayout);
        final View feedbackLayout = layout.findViewById(R.id.feedbackLayout);
        final View doneLayout = layout.findViewById(R.id.doneLayout);
        final EditText feedbackEditText = layout.findViewById(R.id.feedbackEditText);
        // Stars one to three use RateFormListener, which is given the rate and feedback layouts
        // and the feedback field; stars four and five use RateActionListener with selectors 0 and
        // 1.
        layout.findViewById(R.id.star_1).setOnClickListener(
                new RateFormListener(rate, rateLayout, feedbackLayout, feedbackEditText, 0));
        layout.findViewById(R.id.star_2).setOnClickListener(
                new RateFormListener(rate, rateLayout, feedbackLayout, feedbackEditText, 1));
        layout.findViewById(R.id.star_3).setOnClickListener(
                new RateFormListener(rate, rateLayout, feedbackLayout, feedbackEditText, 2));

        layout.findViewById(R.id.star_4).setOnClickListener(new RateActionListener(rate, 0));
        layout.findViewById(R.id.star_5).setOnClickListener(new RateActionListener(rate, 1));
        layout.findViewById(R.id.notNowBtn).setOnClickListener(new RateActionListener(rate, 2));
        layout.findViewById(R.id.sendFeedbackBtn).setOnClickListener(
                new RateFormListener(rate, feedbackEditText, feedbackLayout, doneLayout));
        layout.findViewById(R.id.notNowFeedbackBtn).setOnClickListener(new RateActionListener(rate, 3));
        layout.findViewById(R.id.doneBtn).setOnClickListener(new RateActionListener(rate, 4));
        rate.dialog.setCancelable(false);
        rate.dialog.show();

        // The prompt time is saved under LAST_RATE_PROMPT, then the prompt is reported through the
        // API with the stored account id.
        final SettingsStore settings = rate.settings;
        final long now = System.currentTimeMillis();
        settings.preferences.edit().putLong(PreferenceKeys.LAST_RATE_PROMPT, now).apply();
        rate.api.trackRatePrompt(rate.settings.getAccountId())
                .enqueue(new ReportCallback(0));
    }

    /**
     * Every service command in this class goes through here, as an explicit intent to
     * VpnMainService carrying the given action string.
     */
    public final void sendServiceAction(final String action) {
        final Intent serviceIntent = new Intent(this, VpnMainService.class);
        serviceIntent.setAction(action);
        ServiceLauncher.startServiceCompat(this, serviceIntent);
    }

    @BusHandler
    public void BusChangeDefServer(final ServerSelectedEvent event) {
        this.showCountry(event.country);
    }

    @BusHandler
    public void BusConnectionReport(final ConnectionReportEvent event) {
        // Events that arrive while the activity is finishing or destroyed are dropped.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        // The report fragment is created on the first event and reused afterwards.
        if (this.connectionReport == null) {
            this.connectionReport = new ConnectionReportFragment();
        }
        // While paused, an event only creates the fragment and nothing is shown.
        if (this.resumed) {
            // show the report dialog through a new transaction
            final BaseDialogFragment report = this.connectionReport;
            final FragmentRegistry fm = this.fragments.host.fragmentManager;
            final TransactionRecord ft = new TransactionRecord(fm);
            ft.detach(this.connectionReport);
            report.dismissed = false;
            report.shownByMe = true;
            ft.addOp(0, report, "connection", 1);
            report.viewDestroyed = false;
            report.backStackId = ft.commitInternal(false);
        }
    }

    @BusHandler
    public void BusLoadServersFail(final LoadServersFailEvent event) {
        // A network is available means the server failed, so api_fail is shown; otherwise the
        // no-internet text is shown. BusRegisterFail below makes the same choice.
        final String msg = KeyboardUtils.isNetworkAvailable(this) ?
                this.getString(R.string.api_fail) :
                this.getString(R.string.no_internet_description);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @BusHandler
    public void BusRegisterFail(final RegisterFailEvent event) {
        final String msg = KeyboardUtils.isNetworkAvailable(this) ?
                this.getString(R.string.api_fail) :
                this.getString(R.string.no_internet_description);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public static void showAlert(final MainActivity activity, final AlertInfo info) {
        // Nothing is shown when the activity is going away, or when both title and message are
        // empty; a blank title is left unset.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (info.title.isEmpty() && info.message.isEmpty()) {
            return;
        }
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (!info.title.isEmpty()) {
            builder.setTitle(info.title);
        }
        final String msg = info.message;
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= 24) {
            // The message is parsed as HTML, so tags in it render as formatted text and links.
            spanned = HtmlHelper.fromHtml(msg);
        } else if (Build.VERSION.SDK_INT >= 24) {
            spanned = LegacyHtml.fromHtmlFlags(msg, 0);
        } else {
            spanned = Html.fromHtml(msg);
        }
        builder.setMessage(spanned);
        builder.setNegativeButton(activity.getString(R.string.close), null);
        // The update button is added only when the alert reports an update; close is always
        // present.
        if (info.hasUpdate) {
            builder.setPositiveButton(activity.getString(R.string.update),
                    new ReconnectClickListener(activity, 0));
        }
        final AppAlertDialog dialog = builder.show();
        // The platform message view may not be found, hence the null check; when it is present,
        // LinkMovementMethod makes its links clickable.
        final TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
