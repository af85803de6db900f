package unnamed

/** One move of a dragged row in the pinned list: the positions it swapped. */
data class PinSwap(val from: Int, val to: Int)
