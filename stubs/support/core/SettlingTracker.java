// Stand-in for SideSheetBehavior's StateSettlingTracker.
package support.core;

abstract class SettlingTracker {
    boolean posted;
    Object behavior;
    int targetState;

    abstract void continueSettling(int state);
}
