// Stand-in for SideSheetBehavior's StateSettlingTracker.
package support.core;

abstract class SettlingTracker {
    boolean posted;
    com.google.android.material.sidesheet.SideSheetBehavior behavior;
    int targetState;

    abstract void continueSettling(int state);
}
