package support.core;

import java.util.Timer;

/** A timer of the connected session's screen; stopped with the screen. */
public final class SessionTimer extends Timer {
    public void stop() {
        cancel();
    }
}
