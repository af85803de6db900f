package unnamed

/**
 * Base of the helpers that show a popup for a screen and report back how it ended: the user chose
 * to leave the app (with the message shown), or the popup was dismissed.
 */
abstract class BaseDialogHelper(protected val callback: Callback) {

    interface Callback {
        fun onExit(message: String?)

        fun onDismiss()
    }
}
