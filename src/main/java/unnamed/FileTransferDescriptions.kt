/*
 * Builds a one-line description: the file, then " -> other" and ": reason", each added only when
 * it is non-null.
 */
package unnamed

import java.io.File

fun describeTransfer(
    file: File,
    other: File?,
    reason: String?,
): String {
    return buildString {
        append(file.toString())
        if (other != null) {
            append(" -> $other")
        }
        if (reason != null) {
            append(": $reason")
        }
    }
}
