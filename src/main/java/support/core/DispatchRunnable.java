/*
 * Runs one small task, chosen by an integer tag, on an object held as an untyped target, so a
 * single Runnable class can be posted to handlers or executors for many unrelated jobs across the
 * UI, lifecycle, storage, work scheduling, VPN and error-reporting code. The constructor only
 * stores the pair. run() switches on tag, casts target to the type that case expects and acts on
 * it, so a mismatched tag and target fails with ClassCastException only when run() executes. Tag
 * values without a case, such as 3 and 10, reach the default branch.
 */
package support.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.calnobex.android.R;
import com.calnobex.services.VpnProcessService;
import com.calnobex.ui.LoginActivity;
import com.calnobex.ui.MainActivity;
import com.calnobex.ui.SettingsActivity;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/** Runs one of several small tasks on {@code target}, chosen by {@code tag}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(); any value without its own case falls to the default branch, which
     * casts target to io.sentry.c3.
     */
    public final int tag;
    /**
     * Object the selected case casts and acts on; its required type depends on tag, and for tag 27
     * it may be null.
     */
    public final Object target;

    /**
     * Stores both values without checks; the pairing of tag and target is tested only by the casts
     * inside run().
     */
    public DispatchRunnable(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case ends in its own return, so no case falls through into the next one.
        switch (this.tag) {
            case 0: {
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            }
            case 1: {
                PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.runnable;
                // The held runnable runs once and the field is cleared afterwards, so a second
                // dispatch of the same PendingRunnable does nothing; if the runnable throws, the
                // field stays set because clearing comes after the call.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.runnable = null;
                    return;
                }
                return;
            }
            case 2: {
                QueuedCallback.dispatch((QueuedCallback) this.target);
                return;
            }
            case 4: {
                final Activity activity = (Activity) this.target;
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()) {
                    boolean recreated = true;
                    // From API 28 the platform recreate() is used directly; below that the code
                    // tries a relaunch through reflected members held in f3 and falls back to
                    // recreate() when one is missing or the attempt throws.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                    } else {
                        // On API 26 and 27 the reflected method f3.f must be present, otherwise
                        // the reflective path is skipped at once.
                        boolean legacyApi = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                        Method relaunchMethod = f3.f;
                        if (legacyApi && relaunchMethod == null) {
                            recreated = false;
                        } else {
                            // The reflective path also needs at least one of f3.e and f3.d to be
                            // non-null.
                            if (f3.e == null && f3.d == null) {
                                recreated = false;
                            } else {
                                try {
                                    // The token read from the activity through f3.c is required; a
                                    // null token ends the attempt before any callbacks are
                                    // registered.
                                    Object token = f3.c.get(activity);
                                    if (token == null) {
                                        recreated = false;
                                    } else {
                                        Object activityThread = f3.b.get(activity);
                                        if (activityThread == null) {
                                            recreated = false;
                                        } else {
                                            final Application application = activity.getApplication();
                                            // The callbacks are registered on the Application
                                            // before the relaunch call, and the first
                                            // DeferredCall, built from the same callbacks and the
                                            // token, is queued on the f3.g handler rather than run
                                            // inside this call.
                                            final RecreationCallbacks lifecycleCallbacks = new RecreationCallbacks(activity);
                                            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                            final Handler handler = f3.g;
                                            handler.post(new DeferredCall(lifecycleCallbacks, token, 1));
                                            try {
                                                // Only API 26 and 27 invoke the reflected method,
                                                // passing the token and eight filler arguments
                                                // (nulls, 0 and false); other levels below 28 call
                                                // recreate() between the two posted calls.
                                                boolean legacyRelaunch = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                                                if (legacyRelaunch) {
                                                    relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                // Posting from finally queues the second
                                                // DeferredCall, built from the application and the
                                                // registered callbacks, whether the relaunch returns
                                                // or throws.
                                                handler.post(new DeferredCall(application, lifecycleCallbacks, 2));
                                            }
                                        }
                                    }
                                } catch (Throwable th) {
                                    // Any failure in the reflection or the relaunch marks the
                                    // attempt as failed so the plain recreate() below still runs.
                                    recreated = false;
                                }
                            }
                        }
                        // Fall back to a plain recreate when the reflective relaunch is unavailable or failed.
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                    return;
                }
                return;
            }
            case 5: {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
            }
            case 6: {
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                TypeUtils.checkParameter(processLifecycleOwner, "this$0");
                // When s is zero, t is set and ON_PAUSE goes through w; ON_STOP then needs r to be
                // zero as well as t, so within this run a stop is only sent once t has been set
                // here or earlier.
                if (processLifecycleOwner.s == 0) {
                    processLifecycleOwner.t = true;
                    processLifecycleOwner.w.z(LifecycleEvent.ON_PAUSE);
                }
                if (processLifecycleOwner.r == 0 && processLifecycleOwner.t) {
                    processLifecycleOwner.w.z(LifecycleEvent.ON_STOP);
                    processLifecycleOwner.u = true;
                }
                return;
            }
            case 7: {
                try {
                    LockedResource lockedResource = (LockedResource) this.target;
                    // Clearing active, resetting the tracker and closing the closeable all happen
                    // under lockedResource.lock, so other code synchronizing on that lock sees the
                    // three changes together.
                    synchronized (lockedResource.lock) {
                        lockedResource.active = false;
                        lockedResource.tracker.reset();
                        Closeable closeable = lockedResource.closeable;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                } catch (Throwable th) {
                    // The rethrow hands the checked IOException from close(), or any other
                    // Throwable, out of run() unchanged, since run() cannot declare checked
                    // exceptions.
                    throw rethrow(th);
                }
            }
            case 8: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                TypeUtils.checkParameter(constraintTrackingWorker, "this$0");
                // Nothing is done once y.value is already a CancellationMarker.
                if (!(constraintTrackingWorker.y.value instanceof CancellationMarker)) {
                    // The class name is read from the map at s.b.a under the ARGUMENT_CLASS_NAME
                    // key; a missing, non-string or empty value ends with a FailureResult.
                    Object classNameValue = constraintTrackingWorker.s.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    String className = classNameValue instanceof String ? (String) classNameValue : null;
                    WorkLogger.get();
                    if (className == null || className.length() == 0) {
                        constraintTrackingWorker.y.set(new FailureResult());
                        return;
                    } else {
                        ba2 workerFactory = constraintTrackingWorker.s.d;
                        Context context = constraintTrackingWorker.r;
                        WorkerParameters workerParameters = constraintTrackingWorker.v;
                        workerFactory.getClass();
                        // The delegate is built by ba2.a from that class name and stored in z; a
                        // null delegate also ends with a FailureResult.
                        ws0 delegate = ba2.a(context, className, workerParameters);
                        constraintTrackingWorker.z = delegate;
                        if (delegate == null) {
                            constraintTrackingWorker.y.set(new FailureResult());
                            return;
                        }
                        e92 workManager = e92.c0(constraintTrackingWorker.r);
                        u92 workSpecDao = workManager.r.v();
                        String uuid = constraintTrackingWorker.s.a.toString();
                        TypeUtils.checkNotNullValue(uuid, "id.toString()");
                        // The spec is looked up by the id string from s.a; when no spec is found
                        // the result is a FailureResult.
                        r92 workSpec = workSpecDao.h(uuid);
                        if (workSpec == null) {
                            constraintTrackingWorker.y.set(new FailureResult());
                            return;
                        }
                        xu1 trackers = workManager.y;
                        TypeUtils.checkNotNullValue(trackers, "workManagerImpl.trackers");
                        // The tracker is given a list holding only this spec, and if a(uuid2)
                        // returns false the result is a RetryResult and the delegate never starts.
                        q82 constraintsTracker = new q82(trackers, constraintTrackingWorker);
                        constraintsTracker.c(TypeUtils.listOf(workSpec));
                        String uuid2 = constraintTrackingWorker.s.a.toString();
                        TypeUtils.checkNotNullValue(uuid2, "id.toString()");
                        if (!constraintsTracker.a(uuid2)) {
                            constraintTrackingWorker.y.set(new RetryResult());
                            return;
                        }
                        try {
                            ws0 listenableWorker = constraintTrackingWorker.z;
                            TypeUtils.checkNotNull(listenableWorker);
                            v future = listenableWorker.c();
                            TypeUtils.checkNotNullValue(future, "delegate!!.startWork()");
                            // The listener is attached with the executor from s.c, so the
                            // delegate's outcome is handled when its future completes rather than
                            // here.
                            future.a(new FutureListener(constraintTrackingWorker, 8, future), constraintTrackingWorker.s.c);
                            return;
                        } catch (Throwable th) {
                            // If starting the delegate throws, the flag x read under lock w
                            // decides the result: RetryResult when set, FailureResult otherwise.
                            synchronized (constraintTrackingWorker.w) {
                                if (constraintTrackingWorker.x) {
                                    constraintTrackingWorker.y.set(new RetryResult());
                                    return;
                                } else {
                                    constraintTrackingWorker.y.set(new FailureResult());
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 9: {
                ServiceConnector serviceConnector = (ServiceConnector) this.target;
                // The work is handed to the connector's executor as a ConnectorTask with tag 5
                // instead of running on the current thread.
                serviceConnector.executor.execute(new ConnectorTask(5, serviceConnector));
                return;
            }
            case 11: {
                PendingResult pendingResult = (PendingResult) this.target;
                ResultCallback callback = pendingResult.callback;
                // Without a callback the result is dropped; otherwise value and extra are
                // delivered with true as the third argument.
                if (callback != null) {
                    callback.onResult(pendingResult.value, pendingResult.extra, true);
                    return;
                }
                return;
            }
            case 12: {
                SettlingTracker settlingTracker = (SettlingTracker) this.target;
                // posted is reset before the checks, whichever of the branches below is taken.
                settlingTracker.posted = false;
                DragHelper dragHelper = settlingTracker.behavior.z;
                // While the drag helper is still settling, the tracker continues toward
                // targetState; otherwise y(targetState) is called only when behavior.y equals 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settlingTracker.continueSettling(settlingTracker.targetState);
                    return;
                }
                SideSheetBehavior sideSheetBehavior = settlingTracker.behavior;
                if (sideSheetBehavior.y == 2) {
                    sideSheetBehavior.y(settlingTracker.targetState);
                    return;
                }
                return;
            }
            case 13: {
                ((ViewStateController) this.target).update(true);
                return;
            }
            case 14: {
                DropdownEndIconDelegate dropdownDelegate = (DropdownEndIconDelegate) this.target;
                // The popup state is read once and passed to onPopupStateChanged before it is
                // stored, so during that call dropdownPopupShowing still holds the previous value.
                boolean isPopupShowing = dropdownDelegate.autoCompleteTextView.isPopupShowing();
                dropdownDelegate.onPopupStateChanged(isPopupShowing);
                dropdownDelegate.dropdownPopupShowing = isPopupShowing;
                return;
            }
            case 15: {
                BackgroundInitializer backgroundInitializer = (BackgroundInitializer) this.target;
                backgroundInitializer.finish(false);
                return;
            }
            case 16: {
                ArrayListJoiner arrayListJoiner = (ArrayListJoiner) this.target;
                // Holding the entries lock stops other code that synchronizes on it from changing
                // the list during the join; each entry is followed by the separator, the last
                // included, so entries a and b with separator ',' store 'a,b,' and an empty list
                // stores an empty string.
                synchronized (arrayListJoiner.entries) {
                    SharedPreferences sharedPreferences = arrayListJoiner.preferences;
                    StringBuilder sb = new StringBuilder();
                    Iterator it = arrayListJoiner.entries.iterator();
                    while (it.hasNext()) {
                        sb.append((String) it.next());
                        sb.append(arrayListJoiner.separator);
                    }
                    // commit() writes synchronously on the current thread, unlike apply().
                    sharedPreferences.edit().putString(arrayListJoiner.key, sb.toString()).commit();
                }
                return;
            }
            case 17: {
                IntentRequest intentRequest = (IntentRequest) this.target;
                intentRequest.intent.getAction();
                // The completer is given null as its result.
                intentRequest.completer.complete(null);
                return;
            }
            case 18: {
                EventDispatcher.INSTANCE.dispatch(this.target);
                return;
            }
            case 19: {
                VpnProcessService vpnProcessService = (VpnProcessService) this.target;
                try {
                    // startPS receives the service's config name and id with false; on any
                    // Exception the current worker thread is detached and interrupted, and a new
                    // thread running loopTask starts at maximum priority.
                    vpnProcessService.v2rayPoint.startPS(vpnProcessService.configName, vpnProcessService.configId, false);
                    return;
                } catch (Exception e) {
                    Thread thread = vpnProcessService.workerThread;
                    if (thread != null) {
                        vpnProcessService.workerThread = null;
                        thread.interrupt();
                    }
                    Thread thread2 = new Thread(vpnProcessService.loopTask);
                    vpnProcessService.workerThread = thread2;
                    thread2.setPriority(Thread.MAX_PRIORITY);
                    vpnProcessService.workerThread.start();
                    return;
                }
            }
            case 20: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                // The message is api_fail while a network is available and no_internet_description
                // when there is none.
                Toast.makeText(loginActivity, loginActivity.getString(KeyboardUtils.isNetworkAvailable(loginActivity) ? R.string.api_fail : R.string.no_internet_description), Toast.LENGTH_LONG).show();
                // Hiding the progress view and re-enabling the button lets the user try again.
                loginActivity.doneProgress.setVisibility(View.GONE);
                loginActivity.doneButton.setEnabled(true);
                return;
            }
            case 21: {
                LoginActivity loginActivity2 = (LoginActivity) ((LoginCallback) this.target).activity;
                // Switches from the email step to the code step.
                loginActivity2.findViewById(R.id.emailLayout).setVisibility(View.GONE);
                loginActivity2.findViewById(R.id.codeLayout).setVisibility(View.VISIBLE);
                // Fresh listeners are attached for the code step; addTextChangedListener adds to
                // watchers already on codeEdit rather than replacing them.
                loginActivity2.codeEdit.addTextChangedListener(new CodeTextWatcher(loginActivity2, 1));
                loginActivity2.codeEdit.setOnEditorActionListener(new CodeEditorActionListener(loginActivity2, 1));
                loginActivity2.doneButton.setOnClickListener(new LoginClickListener(loginActivity2, 2));
                return;
            }
            case 22: {
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.prepareVpn();
                return;
            }
            case 23: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // Reads every row of split_apps, then deletes each one whose package is not
                // installed; assertNotMainThread means this case has to run off the main thread.
                SplitAppsViewModel dao = settingsActivity.database.splitApps();
                SqlStatement statement = SqlStatement.acquire(0, "SELECT * FROM split_apps");
                dao.db.assertNotMainThread();
                Cursor cursor = KeyboardUtils.query(dao.db, statement);
                ArrayList arrayList;
                try {
                    int idIndex = ColumnUtils.getColumnIndexOrThrow(cursor, "id");
                    int pkgIndex = ColumnUtils.getColumnIndexOrThrow(cursor, "pkg");
                    // The list is presized to the row count, and a row with a null pkg yields a
                    // SplitApp whose package name is null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName;
                        if (cursor.isNull(pkgIndex)) {
                            packageName = null;
                        } else {
                            packageName = cursor.getString(pkgIndex);
                        }
                        SplitApp splitApp = new SplitApp(packageName);
                        splitApp.id = cursor.getInt(idIndex);
                        arrayList.add(splitApp);
                    }
                } finally {
                    // Closing the cursor and releasing the statement in finally frees both even
                    // when a column lookup or a read throws.
                    cursor.close();
                    statement.release();
                }
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    SplitApp splitApp2 = (SplitApp) it2.next();
                    String packageName2 = splitApp2.packageName;
                    boolean installed = false;
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, leaving installed false; any other exception is treated the
                        // same way.
                        settingsActivity.getPackageManager().getPackageInfo(packageName2, 0);
                        installed = true;
                    } catch (Exception e) {
                    }
                    if (!installed) {
                        SplitAppsViewModel dao2 = settingsActivity.database.splitApps();
                        dao2.db.assertNotMainThread();
                        // Each stale row is deleted in its own transaction, so a delete that fails
                        // does not roll back rows removed earlier in the loop.
                        dao2.db.beginTransaction();
                        try {
                            dao2.deleteAdapter.handle(splitApp2);
                            dao2.db.setTransactionSuccessful();
                        } finally {
                            dao2.db.endTransaction();
                        }
                    }
                }
                return;
            }
            case 24: {
                ScrollView scrollView = (ScrollView) this.target;
                // Scrolls to the bottom of the content.
                scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            }
            case 25: {
                SettingsActivity settingsActivity2 = (SettingsActivity) ((SettingsCallback) this.target).activity;
                Toast.makeText(settingsActivity2, R.string.dataDeleted, Toast.LENGTH_LONG).show();
                return;
            }
            case 26: {
                VipDialogController vipDialogController = (VipDialogController) this.target;
                vipDialogController.showMessage(vipDialogController.activity.getString(R.string.vip_approve));
                return;
            }
            case 27: {
                File[] fileArr = (File[]) this.target;
                // A null array is ignored; otherwise every file is passed to ColumnUtils.delete in
                // array order.
                if (fileArr != null) {
                    for (File file : fileArr) {
                        ColumnUtils.delete(file);
                    }
                    return;
                }
                return;
            }
            default: {
                io.sentry.c3 options = (io.sentry.c3) this.target;
                // For each observer, release, proguard UUID, SDK version, dist, environment and
                // tags are read from options and each wrapped in a task passed to the observer's b
                // method, six tasks per observer; an observer that is not an io.sentry.cache.e
                // fails the cast.
                for (io.sentry.h0 observer : options.getOptionsObservers()) {
                    String release = options.getRelease();
                    io.sentry.cache.e persistingObserver = (io.sentry.cache.e) observer;
                    persistingObserver.b(new io.sentry.cache.d(persistingObserver, release, 2));
                    String proguardUuid = options.getProguardUuid();
                    persistingObserver.b(new io.sentry.cache.d(persistingObserver, proguardUuid, 0));
                    io.sentry.protocol.q sdkVersion = options.getSdkVersion();
                    persistingObserver.b(new AddIpTask(persistingObserver, 6, sdkVersion));
                    String dist = options.getDist();
                    persistingObserver.b(new io.sentry.cache.d(persistingObserver, dist, 1));
                    String environment = options.getEnvironment();
                    persistingObserver.b(new io.sentry.cache.d(persistingObserver, environment, 3));
                    Map<String, String> tags = options.getTags();
                    persistingObserver.b(new AddIpTask(persistingObserver, 7, tags));
                }
                return;
            }
        }
    }

    /** Rethrows a checked exception from a method that cannot declare it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrow(th), and the method never
        // returns normally.
        throw (T) thrown;
    }
}
