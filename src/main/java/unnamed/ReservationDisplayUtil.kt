/*
 * Copies a Display's full physical size, including any system decoration areas, into a
 * caller-supplied Point.
 */
package unnamed

import android.graphics.Point
import android.os.Build
import android.view.Display
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
object ReservationDisplayUtil {
        fun readRealSize(display : Display , point : Point){
            display.getRealSize(point)
        }
}
