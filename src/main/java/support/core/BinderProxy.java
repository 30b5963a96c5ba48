package support.core;

import android.os.IBinder;

/** ServiceInterface for a service in another process. */
public final class BinderProxy implements ServiceInterface {
    public final IBinder remote;

    public BinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
