// Stand-in for ActivityRecreator's lifecycle callbacks.
package support.core;

import android.app.Activity;
import android.os.Bundle;

class RecreationCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
    /**
     * Ignores the activity and every event; ActivityRecreator's callbacks track both.
     */
    RecreationCallbacks(Activity activity) {
    }

    public void onActivityCreated(Activity a, Bundle b) {}
    public void onActivityStarted(Activity a) {}
    public void onActivityResumed(Activity a) {}
    public void onActivityPaused(Activity a) {}
    public void onActivityStopped(Activity a) {}
    public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    public void onActivityDestroyed(Activity a) {}
}
