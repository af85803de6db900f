package unnamed

import androidx.fragment.app.DialogFragment

/**
 * The chosen action is reported as a plain string, not a typed value.
 */
interface DialogCallback {

    fun onDialogAction(dialog: DialogFragment, tag: String)

    fun onMessage(message: String)

    fun onDismiss()

    /**
     * @param tag The dialog tag to check
     * @return true if the dialog is showing
     */
    fun isDialogShowing(tag: String?): Boolean
}
