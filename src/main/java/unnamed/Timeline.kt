/*
 * A timeline entry whose index, when omitted, comes from a shared counter that each such
 * construction increments.
 */
package unnamed

import java.util.Date

data class Timeline(
    val senderId: String,
    val isSelf: Boolean,
    val message: MessageContent,
    val dateTime: Long = Date().time,
    val index: Int = indexCounter++
) {
    var primaryText: String = ""

    var secondaryText: String = ""

    companion object {
        /**
         * Shared by all instances and never reset here.
         */
        var indexCounter: Int = 0
    }
}
