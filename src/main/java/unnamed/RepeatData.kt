/*
 * Pairs a repeat type with the Calendar at which repetition ends.
 */
package unnamed

import java.util.Calendar

data class RepeatData(
    val repeatType: RepeatType,
    val endTime: Calendar
)
