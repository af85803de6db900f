package unnamed

import com.raltetix.remotemeeting.application.R

/**
 * The animation a tile plays for a reaction emoji; the emoji is its number in the emoji popup
 * (1..10). Others get the first one.
 */
object ActionEmoji {
    private val animations = intArrayOf(
        R.raw.emoji_01, R.raw.emoji_02, R.raw.emoji_03, R.raw.emoji_04, R.raw.emoji_05,
        R.raw.emoji_06, R.raw.emoji_07, R.raw.emoji_08, R.raw.emoji_09, R.raw.emoji_10
    )

    @JvmStatic
    fun animationOf(emoji: Int): Int = animations.getOrElse(emoji - 1) { animations[0] }
}
