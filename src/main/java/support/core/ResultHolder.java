package support.core;

/** Holds a purchase flow's result; its dispatcher hands the pending request on to Bus's handlers. */
public final class ResultHolder {
    public final EventDispatcher dispatcher = EventDispatcher.INSTANCE;
}
