/*
 * Result of a picker: either the chosen Uri or the single Cancelled case.
 */
package unnamed

import android.net.Uri

sealed class PickerResult {
    data class Success(val result: Uri) : PickerResult()
    object Cancelled : PickerResult()
}
