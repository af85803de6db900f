package unnamed

/** The quality of this endpoint's sending connection, from the frames its video session dropped. */
object NetworkQuality {
    enum class Level { GOOD, FAIR, POOR }

    /** No dropped frame is GOOD, up to one in ten FAIR, more POOR. */
    @JvmStatic
    fun of(frames: Int, dropped: Int): Level = when {
        dropped <= 0 -> Level.GOOD
        dropped * 10 <= frames + dropped -> Level.FAIR
        else -> Level.POOR
    }
}
