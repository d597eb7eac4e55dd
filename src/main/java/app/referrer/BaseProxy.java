/*
 * Base for client-side proxies of a binder interface: subclasses send calls through remote, and
 * asBinder returns that same binder.
 */
package app.referrer;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of a remote interface: calls go through the remote binder.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;

    public BaseProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
