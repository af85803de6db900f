/*
 * Shows at most one DialogFragment at a time for DialogCallback callers and dismisses it on
 * request. Every show and dismiss is posted to the main looper, so calls run in the order they
 * were made. activeDialog is the shared state: it is set when a dialog is shown and cleared when
 * it is dismissed. A dismissal or cancel by the user removes the dialog's listeners and posts a
 * dismissal, which clears the reference.
 */
package unnamed

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class FragmentDialogController(
    private val fragmentManager: FragmentManager
) : DialogCallback {

    private var activeDialog: DialogFragment? = null

    override fun onDialogAction(dialog: DialogFragment, tag: String) {
        onDismiss()
        // Posted after the dismissal queued by onDismiss, so the old dialog is gone before this
        // one is shown.
        Handler(Looper.getMainLooper()).post {
            showAndListen(dialog, tag)
        }
    }

    override fun isDialogShowing(tag: String?): Boolean {
        if (activeDialog != null) {
            // True only when a dialog is active and its tag equals tag.
            return activeDialog?.tag == tag
        }
        return false
    }

    override fun onMessage(tag: String) {
        Handler(Looper.getMainLooper()).post {
            dismissIfTagMatches(tag)
        }
    }

    override fun onDismiss() {
        Handler(Looper.getMainLooper()).post {
            dismissActiveDialog()
        }
    }

    private fun showAndListen(dialog: DialogFragment, tag: String) {
        activeDialog = dialog
        dialog.showNow(fragmentManager, tag)
        // Listeners go on right after the dialog is created by showNow.
        dialog.dialog?.setOnDismissListener {
            onDismissed(dialog, it)
        }
        dialog.dialog?.setOnCancelListener {
            onCancelled(dialog, it)
        }
    }

    private fun dismissActiveDialog() {
        try {
            activeDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared even when dismiss throws, so a failed dismissal leaves no stale dialog.
            activeDialog = null
        }
    }

    private fun dismissIfTagMatches(tag: String) {
        try {
            // Nothing happens when no dialog is active or its tag differs.
            if (activeDialog?.tag == tag) {
                activeDialog!!.dismiss()
                activeDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDismissed(dialog: DialogFragment, dlgInterface: DialogInterface) {
        clearListeners(dialog)
        onDismiss()
    }

    private fun onCancelled(dialog: DialogFragment, dlgInterface: DialogInterface) {
        // Android cancels a dialog and then dismisses it, so clearing both listeners makes a
        // cancel handled once.
        clearListeners(dialog)
        onDismiss()
    }

    private fun clearListeners(dialog: DialogFragment) {
        dialog.dialog?.setOnDismissListener(null)
        dialog.dialog?.setOnCancelListener(null)
    }
}
