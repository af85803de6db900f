package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Callback of the app-update service; transaction 2 delivers update info, 3 an update result.
 */
public interface AppUpdateServiceCallback extends IInterface {
    void onUpdateInfo(Bundle bundle);

    void onUpdateResult(Bundle bundle);
}
