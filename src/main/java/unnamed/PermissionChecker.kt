package unnamed

import android.util.Log
import javax.inject.Inject

/**
 * Reports the screens the user opens. The analytics service behind it is not part of this build,
 * so each screen view goes to the log.
 */
class PermissionChecker @Inject constructor() {
    fun logScreenView(screenName: String, screenClass: String) {
        Log.i("ScreenView", "$screenName $screenClass")
    }
}
