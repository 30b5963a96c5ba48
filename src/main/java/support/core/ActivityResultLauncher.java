/*
 * Puts an AndroidX result launcher behind the app's ResultLauncher interface and forwards launch
 * with the same input.
 */
package support.core;

/** The launcher BaseActivity.registerForResult gives back. */
public final class ActivityResultLauncher implements ResultLauncher {
    public final androidx.activity.result.ActivityResultLauncher launcher;

    public ActivityResultLauncher(androidx.activity.result.ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void launch(Object input) {
        this.launcher.launch(input);
    }
}
