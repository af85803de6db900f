package unnamed

/**
 * A timeline page that can close its soft keyboard when the timeline asks it to.
 */
interface KeyboardHideListener {
    fun hideKeyboard()
}
