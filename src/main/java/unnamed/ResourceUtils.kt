package unnamed

import android.content.res.Resources
import android.util.TypedValue

object ResourceUtils {
    /** A dimen written as a plain number (format float), such as a column count. */
    fun getIntDimen(resources: Resources, id: Int): Float =
        TypedValue().also { resources.getValue(id, it, true) }.float
}
