/*
 * Receives binder transactions for an app-update service callback and turns them into calls on the
 * abstract callback methods. The interface descriptor passed to the parent names the remote
 * interface this stub answers.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppUpdateServiceCallbackStub extends AppUpdateCallbackStub implements AppUpdateServiceCallback {
    public AppUpdateServiceCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 2:
                Bundle bundle = (Bundle) ParcelReader.readTyped(parcel, Bundle.CREATOR);
                ParcelReader.finishReading(parcel);
                onUpdateInfo(bundle);
                return true;
            case 3:
                Bundle bundle2 = (Bundle) ParcelReader.readTyped(parcel, Bundle.CREATOR);
                ParcelReader.finishReading(parcel);
                onUpdateResult(bundle2);
                return true;
            default:
                return false;
        }
    }
}
