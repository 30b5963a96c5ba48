/*
 * Plays the Android system for tests under Robolectric. It keeps an activity stack and a map of
 * live services. settle runs the main looper and creates or destroys the services the app started
 * or stopped. It also opens the app's own activities, answers the VPN consent intent and pops
 * finished screens, passing their results down. Helpers find views by id name across shown dialogs
 * and the top screen. Each tap, type, pick and back call ends with settle, so tests see the
 * outcome.
 */
package com.calnobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.VpnService;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.calnobex.ui.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.*;

import support.core.*;

import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

/** Plays the system under Robolectric: starts the activities and services the app asks for, grants VPN consent. */
public final class Device {
    /**
     * The activity stack, bottom first; its last entry is the top screen.
     */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Holds one controller per service class, so a repeated start reuses the created service and a
     * stop destroys it.
     */
    public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Activity intents for other apps are kept here for tests to inspect and are never opened.
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Chooses whether the consent screen answers with OK or cancels.
     */
    public boolean consent = true;

    public Device() {
        // Reading the static field forces TestServer's class to load and run its static
        // initialisation.
        TestServer.SERVER.getClass();
        // Bus and the recorded builder calls are static, so they are cleared to stop one test's
        // subscribers and calls from reaching the next.
        Bus.INSTANCE.subscribers.clear();
        ShadowVpnBuilder.calls.clear();
    }

    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, the same file SettingsStore opens.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.PREFS_NAME, 0);
    }

    /** Starts the app from its launcher, the policy accepted unless the test says otherwise. */
    public MainActivity start(boolean policyAccepted) throws Exception {
        prefs().edit().putBoolean(PreferenceKeys.POLICY_ACCEPTED, policyAccepted).commit();
        return (MainActivity) launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
    }

    public Activity launch(Intent intent) throws Exception {
        Activity activity = open(intent);
        settle();
        return activity;
    }

    private static Class<?> type(Intent intent) throws Exception {
        // Only explicit intents have a component; an implicit one makes getComponent return null
        // here.
        return Class.forName(intent.getComponent().getClassName());
    }

    /** Creates the activity and, unless it finished in onCreate, shows it over the last, as the system does. */
    private Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type(intent).asSubclass(Activity.class), intent).create();
        // A screen that finished during onCreate is never started or pushed onto the stack.
        if (!screen.get().isFinishing()) {
            if (this.screens.size() > 0) {
                // The screen below is paused and stopped before the new one starts and resumes.
                this.screens.get(this.screens.size() - 1).pause().stop();
            }
            this.screens.add(screen.start().postCreate(null).resume().visible());
        }
        return screen.get();
    }

    public Activity top() {
        return this.screens.get(this.screens.size() - 1).get();
    }

    /** Runs the main thread and what the app started until nothing more happens. */
    public void settle() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf(context);
        // Runs four passes when nothing happens. A change sets quiet to 0, which the increment
        // makes 1, so three quiet passes must follow the last change.
        for (int quiet = 0; quiet < 4; quiet++) {
            // Advances the paused main looper by 300 ms, running the messages that fall due in
            // that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            for (View root : roots()) {
                // a frame: lets animations such as the drawer's run on
                root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
            Intent intent;
            // Stops are handled before starts, so a service stopped and started in one pass is
            // destroyed and then created anew.
            while ((intent = app.getNextStoppedService()) != null) {
                ServiceController<?> service = this.services.remove(type(intent));
                if (service != null) {
                    service.destroy();
                }
                quiet = 0;
            }
            while ((intent = app.getNextStartedService()) != null) {
                Class<? extends Service> type = type(intent).asSubclass(Service.class);
                if (!this.services.containsKey(type)) {
                    this.services.put(type, Robolectric.buildService(type, intent).create());
                }
                // Each delivery uses flags 0 and start id 1.
                this.services.get(type).withIntent(intent).startCommand(0, 1);
                quiet = 0;
            }
            while ((intent = app.getNextStartedActivity()) != null) {
                quiet = 0;
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(context.getPackageName())) {
                    open(intent);
                } else if (intent.filterEquals(VpnService.prepare(context))) {
                    // The system's VPN consent screen: the user agrees (or refuses).
                    if (this.consent) {
                        // A null prepare result makes later VpnService.prepare calls report
                        // consent as already given.
                        ShadowVpnService.setPrepareResult(null);
                    }
                    // The result goes to the top screen with the intent it started, so its result
                    // callback runs.
                    shadowOf(top()).receiveResult(intent, this.consent ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                } else {
                    this.outside.add(intent);
                }
            }
            // Finished screens are popped from the top one at a time, each destroyed before the
            // screen below it is resumed.
            while (this.screens.size() > 0 && top().isFinishing()) {
                Activity done = this.screens.remove(this.screens.size() - 1).pause().stop().destroy().get();
                if (this.screens.size() > 0) {
                    try {
                        // A screen started for a result hands it back to the one below.
                        shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // nothing to hand back
                    }
                    this.screens.get(this.screens.size() - 1).restart().resume();
                }
                quiet = 0;
            }
            // A real sleep gives the app's background threads time to post work before the next
            // pass.
            Thread.sleep(100);
        }
    }

    /** The shown dialogs' views, then the top screen's. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Skips dialogs no longer showing and adds each decor view once.
            if (dialog.isShowing() && !roots.contains(dialog.getWindow().getDecorView())) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        if (this.screens.size() > 0) {
            // The screen comes last, so lookups prefer dialog views over the screen under them.
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public View find(String idName) {
        // the app's ids, else the platform's (button1 is a dialog's positive button)
        int id = Math.max(top().getResources().getIdentifier(idName, "id", top().getPackageName()), top().getResources().getIdentifier(idName, "id", "android"));
        // Throws NoSuchElementException when no shown root holds the view.
        return roots().stream().map(root -> root.<View>findViewById(id)).filter(view -> view != null).findFirst().get();
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    public void tap(String idName) throws Exception {
        // performClick runs the click listener directly, without touch events.
        find(idName).performClick();
        settle();
    }

    /** Back closes the shown dialog first, then goes back on the screen. */
    public void back() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // cancel rather than dismiss, so the dialog's cancel listener runs as it does for the
            // back key.
            dialog.cancel();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    public void type(String idName, String text) throws Exception {
        View view = find(idName);
        ((EditText) (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : view)).setText(text);
        settle();
    }

    /** Picks the entry with this text in the shown dialog's list. */
    public void pick(String text) throws Exception {
        // Searches only the first root, which is the first still-showing dialog when there is one
        // and otherwise the screen.
        for (View view : all(roots().get(0))) {
            for (int i = 0; view instanceof ListView && i < ((ListView) view).getCount(); i++) {
                // Entries are matched by String.valueOf, and every match is clicked, with its
                // position also used as its id.
                if (text.equals(String.valueOf(((ListView) view).getItemAtPosition(i)))) {
                    ((ListView) view).performItemClick(null, i, i);
                }
            }
        }
        settle();
    }

    /** The texts shown, dialogs first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Collects shown views with non-empty text, in tree order within each root.
        for (View root : roots()) {
            all(root).stream().filter(view -> view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
                    .forEach(view -> texts.add(((TextView) view).getText().toString()));
        }
        return texts;
    }

    public static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        // Walks the tree in pre-order, so each view comes before its children.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** Draws the screen, and its dialogs centred over it, into a PNG. */
    public void screenshot(String file) throws Exception {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = roots();
        // Drawn from the last root to the first, so the screen lands first and each dialog is
        // painted over it. A 880-wide dialog on a 1080-wide screen shifts right by 100.
        for (int i = roots.size() - 1; i >= 0; i--) {
            canvas.translate((screen.getWidth() - roots.get(i).getWidth()) / 2f, (screen.getHeight() - roots.get(i).getHeight()) / 2f);
            roots.get(i).draw(canvas);
            // Resets the translation so the next root is centred from the origin.
            canvas.setMatrix(null);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
