/*
 * Reads the activity window's current and maximum bounds through the window metrics API, which
 * needs API level 30.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import androidx.annotation.RequiresApi

@RequiresApi(30)
object ActivityCompatHelperApi30 {

    fun currentBounds(activity: Activity): Rect {
        return activity.windowManager.currentWindowMetrics.bounds
    }

    fun maximumBounds(activity: Activity): Rect {
        return activity.windowManager.maximumWindowMetrics.bounds
    }
}
