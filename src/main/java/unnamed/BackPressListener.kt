package unnamed

/**
 * A popup that answers the back key itself.
 */
interface BackPressListener {
    fun onBackPressed()
}
