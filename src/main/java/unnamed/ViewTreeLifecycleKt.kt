/*
 * Returns the LifecycleOwner set on the view or its nearest ancestor, else null.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

fun findViewTreeLifecycleOwner(view: View) :LifecycleOwner?{
   return ViewTreeLifecycleOwner.get(view)
}
