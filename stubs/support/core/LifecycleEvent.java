// Stand-in for Lifecycle.Event.
package support.core;

public enum LifecycleEvent {
    ON_PAUSE, ON_STOP
}
