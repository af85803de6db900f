/*
 * Repeat options that map to display string resources and parse back from their names.
 */
package unnamed

import com.raltetix.remotemeeting.application.R

enum class RepeatType {
    NONE, EVERY_WEEKDAY, EVERY_WEEKEND, WEEK;

    val stringRes: Int
        get() = when (this) {
            NONE -> R.string.repeat_type1
            EVERY_WEEKDAY -> R.string.repeat_type2
            // The weekend option uses the fourth string, and WEEK the third.
            EVERY_WEEKEND -> R.string.repeat_type4
            WEEK -> R.string.repeat_type3
        }

    companion object {
        /**
         * Null and any unmatched text, WEEK's own name included, fall through to WEEK.
         */
        fun fromString(typeString: String?): RepeatType {
            return when (typeString) {
                RepeatType.EVERY_WEEKDAY.name -> EVERY_WEEKDAY
                RepeatType.EVERY_WEEKEND.name -> EVERY_WEEKEND
                RepeatType.NONE.name -> NONE
                else -> WEEK
            }

        }
    }
}
