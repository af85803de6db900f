package unnamed;

import android.os.IBinder;

/**
 * Client side of {@link IAppUpdateService} for a binder in another process.
 */
final class AppUpdateServiceProxy extends AppUpdateServiceBase implements IAppUpdateService {
    AppUpdateServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    }
}
