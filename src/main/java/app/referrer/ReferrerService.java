/*
 * Binder interface for requesting an install referrer Bundle from a remote service. The Proxy
 * writes the interface token and the request Bundle into a Parcel, makes transaction 1 on the
 * remote binder, rethrows any exception the service reported, then reads back an optional Bundle.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReferrerService extends IInterface {

    abstract class Stub extends BaseStub implements ReferrerService {
        public static final int NO_FLAGS = 0;

        public static final class Proxy extends BaseProxy implements ReferrerService {
            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                // A leading 1 marks the request Bundle as present; the reply uses the same int
                // marker, read below.
                data.writeInt(1);
                bundle.writeToParcel(data, NO_FLAGS);
                Parcel reply = Parcel.obtain();
                try {
                    // NO_FLAGS makes a blocking call that waits for the reply.
                    remote.transact(1, data, reply, NO_FLAGS);
                    // Rethrows an exception the service wrote into the reply before any result is
                    // read.
                    reply.readException();
                } catch (RuntimeException e) {
                    // On a runtime failure the reply is recycled before rethrowing; data is
                    // recycled in finally on every path.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                // A leading 0 in the reply means the service sent no Bundle, so null is returned.
                Bundle result = reply.readInt() == 0 ? null
                        : Bundle.CREATOR.createFromParcel(reply);
                reply.recycle();
                return result;
            }

            public Proxy(IBinder binder) {
                super(binder);
            }
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
