package support.core;

/** A purchase flow's result holder. */
public final class ResultHolder {
    public final EventDispatcher dispatcher = EventDispatcher.INSTANCE;
}
