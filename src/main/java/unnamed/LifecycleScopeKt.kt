/*
 * Returns the coroutine scope tied to this owner's lifecycle.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

fun LifecycleOwner.lifecycleScope() = this.lifecycle.coroutineScope
