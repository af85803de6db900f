/*
 * Binder base that registers itself as the local implementation for the descriptor given by a
 * subclass, checks the interface token on incoming calls and passes transactions on to
 * dispatchTransaction for the subclass to decode.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AppUpdateCallbackStub extends Binder implements IInterface {
    protected AppUpdateCallbackStub(String str) {
        this.attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION. Higher codes are system transactions that
        // Binder handles first, and only those it leaves unhandled reach dispatchTransaction.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.dispatchTransaction(i, parcel, parcel2, i2);
    }
}
