package unnamed

/**
 * A page with a text field whose soft keyboard can be shown and hidden.
 */
interface KeyboardController : KeyboardHideListener {
    fun showKeyboard()
}
