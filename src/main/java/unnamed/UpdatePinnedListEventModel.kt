/*
 * Immutable value that pairs a PinnedUser list with an animation flag.
 */
package unnamed

data class UpdatePinnedListEventModel(
    val list: List<PinnedUser>,
    val isAnimationEnable: Boolean
)
