/*
 * Adapts a ServiceConnection to one of two targets, chosen by which constructor was used: a
 * ServiceBinder (kind 0) or a ServiceHolder (kind 1). For a ServiceBinder, connect stores an
 * interface for the binder and queues its connect task on the binder's executor, and disconnect
 * queues the disconnect task and clears the interface. For a ServiceHolder both events are logged
 * and posted to its handler.
 */
package support.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnectionAdapter implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ServiceConnectionAdapter(ServiceBinder binder) {
        this.kind = 0;
        this.target = binder;
    }

    public ServiceConnectionAdapter(ServiceHolder holder) {
        this.kind = 1;
        this.target = holder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        switch (this.kind) {
            case 0: {
                TypeUtils.checkNotNullParameter(name, "name");
                TypeUtils.checkNotNullParameter(binder, "service");
                ServiceBinder serviceBinder = (ServiceBinder) this.target;
                // queryLocalInterface returns the service object itself when it lives in this
                // process; otherwise a BinderProxy is built so calls go across the process
                // boundary.
                IInterface localInterface = binder.queryLocalInterface(ServiceInterface.DESCRIPTOR);
                serviceBinder.service = localInterface instanceof ServiceInterface
                        ? (ServiceInterface) localInterface
                        : new BinderProxy(binder);
                // The service field is set before the connect task is queued, so that task can
                // already use it.
                serviceBinder.executor.execute(serviceBinder.connectRunnable);
                break;
            }
            default: {
                ServiceHolder holder = (ServiceHolder) this.target;
                holder.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name);
                ConnectRunnable connectRunnable = new ConnectRunnable(this, binder);
                // The callback only posts; the connection work happens later on the holder's
                // handler thread.
                holder.getHandler().post(connectRunnable);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 0: {
                TypeUtils.checkNotNullParameter(name, "name");
                ServiceBinder serviceBinder = (ServiceBinder) this.target;
                // The disconnect task is queued before the field is cleared, so whether it sees
                // the old interface depends on when the executor runs it.
                serviceBinder.executor.execute(serviceBinder.disconnectRunnable);
                serviceBinder.service = null;
                break;
            }
            default: {
                ServiceHolder holder = (ServiceHolder) this.target;
                holder.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                DisconnectRunnable disconnectRunnable = new DisconnectRunnable(1, this);
                holder.getHandler().post(disconnectRunnable);
            }
        }
    }
}
