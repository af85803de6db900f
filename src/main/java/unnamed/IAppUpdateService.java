package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the app-update service; {@link AppUpdateServiceStub#asInterface} hands it
 * out, a local implementation or an {@link AppUpdateServiceProxy}.
 */
public interface IAppUpdateService extends IInterface {
}
