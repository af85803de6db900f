package unnamed

/**
 * How a tile layout is sized to the screen: by the number of items across (then capped by the
 * height), by that count and the height at once, or by the height alone.
 */
enum class FitMode {
    FIT_ITEM_COUNT,
    ITEM_COUNT_FIT_HEIGHT,
    FIT_HEIGHT,
}
