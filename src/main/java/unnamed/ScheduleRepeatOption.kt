/*
 * Maps a selected radio index to a repeat option. Indexes 0, 1 and 2 give ONLY, AFTER and ALL, and
 * any other index, including negatives, gives NONE.
 */
package unnamed

enum class ScheduleRepeatOption {
    NONE,
    ONLY,
    AFTER,
    ALL;

    companion object {
        fun fromIndex(selectRadioIndex: Int): ScheduleRepeatOption {
            return when {
                selectRadioIndex == 0 -> ONLY
                selectRadioIndex == 1 -> AFTER
                selectRadioIndex == 2 -> ALL
                else -> NONE
            }
        }
    }
}
