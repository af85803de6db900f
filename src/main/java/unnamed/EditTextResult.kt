/*
 * A text input's outcome: Success with its string, or Empty.
 */
package unnamed

sealed class EditTextResult {
    data class Success(val result: String): EditTextResult()

    object Empty : EditTextResult()
}
