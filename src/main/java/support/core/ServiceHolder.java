/*
 * Keeps a Handler given at construction and an IBinder assigned later. Its logger formats each
 * message with String.format and writes it to logcat at info level under the ServiceHolder tag.
 */
package support.core;

import android.os.*;

public final class ServiceHolder {
    public final Logger logger = new Logger();
    public final Handler handler;
    public IBinder binder;

    public ServiceHolder(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static final class Logger {
        public void info(String format, Object... args) {
            android.util.Log.i("ServiceHolder", String.format(format, args));
        }
    }
}
