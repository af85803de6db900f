/*
 * Maps a participant count to a grid bucket. forUserCount chooses the bucket, then spanFor and
 * fitModeFor give that bucket's column span and fit mode.
 */
package unnamed

enum class GridLayoutType(val range: IntRange) {
    BASE_TYPE(1..1),
    BASE_TYPE2(2..2),
    EXPAND_TYPE3_4(3..4),
    EXPAND_TYPE5_6(5..6),
    /**
     * Covers 7 through 9, so a count of 9 lands here.
     */
    EXPAND_TYPE7_8(7..9),
    EXPAND_TYPE10_12(10..12),
    EXPAND_TYPE13_16(13..16),
    EXPAND_TYPE17_20(17..20),
    EXPAND_TYPE21_24(21..24),
    EXPAND_TYPE25_25(25..25),
    EXPAND_TYPE26_30(26..30),
    EXPAND_TYPE31_36(31..36),
    EXPAND_TYPE37_42(37..42),
    EXPAND_TYPE43_49(43..49),
    EXPAND_TYPE50_56(50..56),
    EXPAND_TYPE57_63(57..63),
    EXPAND_TYPE64_72(64..72),
    EXPAND_TYPE73_81(73..81),
    EXPAND_TYPE82_90(82..90),
    EXPAND_TYPE91_100(91..100),
    /**
     * Overlaps every count but is declared last, so the range scan in forUserCount never picks it;
     * only the custom layout mode selects it.
     */
    CUSTOM_TYPE(1..100), ;

    fun spanFor(isTarget: Boolean): Int {
        return when (this) {
            EXPAND_TYPE3_4 -> if (isTarget) 2 else 2
            EXPAND_TYPE10_12 -> if (isTarget) 4 else 2
            else -> if (isTarget) 3 else 2
        }
    }

    fun fitModeFor(isTarget: Boolean): FitMode {
        return when (this) {
            EXPAND_TYPE3_4,
            EXPAND_TYPE5_6,
            EXPAND_TYPE7_8,
            EXPAND_TYPE10_12,
            EXPAND_TYPE13_16,
            -> FitMode.FIT_ITEM_COUNT
            else -> FitMode.FIT_HEIGHT
        }
    }

    companion object {
        @JvmStatic
        fun forUserCount(userCount: Int, conferenceLayoutMode: ConferenceLayoutMode?): GridLayoutType = when {
            conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT -> CUSTOM_TYPE
            else -> values().firstOrNull { userCount in it.range } ?: BASE_TYPE
        }
    }
}
