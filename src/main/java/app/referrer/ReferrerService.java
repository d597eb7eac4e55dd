package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ReferrerService extends IInterface {

    abstract class Stub extends BaseStub implements ReferrerService {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        public static final class Proxy extends BaseProxy implements ReferrerService {
            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                // This token must match the descriptor the remote service checks, or the call is
                // rejected.
                obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int flags = ParcelUtils.FLAGS;
                // A 1 marks that a Bundle follows. The bundle must be non-null, or the next line
                // throws.
                obtain.writeInt(1);
                bundle.writeToParcel(obtain, 0);
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Flags 0 make a blocking call that waits for the reply.
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } catch (RuntimeException e10) {
                    // The reply is recycled here only on failure; the request is recycled in every
                    // case.
                    obtain2.recycle();
                    throw e10;
                } finally {
                    obtain.recycle();
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // A leading 0 in the reply means the service returned no Bundle, giving null.
                Bundle result = (Bundle) (obtain2.readInt() == 0 ? null
                        : (Parcelable) creator.createFromParcel(obtain2));
                obtain2.recycle();
                return result;
            }

            public Proxy(IBinder binder) {
                super(binder);
            }
        }
    }

    Bundle getInstallReferrer(Bundle arg0) throws RemoteException;
}
