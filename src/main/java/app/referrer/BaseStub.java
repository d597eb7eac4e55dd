/*
 * Base for service-side stubs: the stub is itself a Binder, so asBinder returns the object itself.
 */
package app.referrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of a remote interface: the binder is its own interface.
 */
public abstract class BaseStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
