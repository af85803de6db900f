/*
 * Turns a binder into an IAppUpdateService: a binder living in this process yields its local
 * implementation, while any other binder is wrapped in a proxy. Subclasses pass the same
 * descriptor string to the parent constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppUpdateServiceStub extends AppUpdateCallbackStub implements IAppUpdateService {
    public static IAppUpdateService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        if (queryLocalInterface instanceof IAppUpdateService) {
            return (IAppUpdateService) queryLocalInterface;
        }
        return new AppUpdateServiceProxy(iBinder);
    }

    protected AppUpdateServiceStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    }
}
