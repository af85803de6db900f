package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseHeader
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment

/**
 * Shows the web server's data event (the service-under-construction answer: its message text, or
 * on box devices the whole response header) in a one-button popup; its button leaves the app.
 */
class EventPopupHandler(
    context: Context,
    private val fragmentManager: FragmentManager,
    callback: Callback
) : BaseDialogHelper(callback) {

    fun handle(value: Any?) {
        val message = (value as? WebResponseHeader)?.message?.let { AppUtils.convertMessage(it) }
            ?: value as? String ?: return
        val dialog = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.OneButtonPopup, message)
        dialog.listener = object : MessagePopupDialogFragment.PopupListener {
            override fun onPositive() = callback.onExit(message)

            override fun onNegative() = callback.onDismiss()
        }
        dialog.show(fragmentManager, MessagePopupDialogFragment.factoryTag)
    }
}
