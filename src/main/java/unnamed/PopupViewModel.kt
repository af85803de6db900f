/*
 * Holds the state of a selection popup: its item list, whether the screen is portrait, a
 * visibility flag and a listener. Cancelling or selecting first notifies the listener, then
 * updates a one-time dismiss event for the view. dismissIfVisible does this only while the flag
 * set by setVisible is true.
 */
package unnamed

import android.content.res.Configuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment

class PopupViewModel : ViewModel() {

    private var isVisible: Boolean = false
    private var listener: SelectPopupDialogFragment.Listener? = null

    private val portraitLiveData = MutableLiveValue<Boolean>()
    private val itemsLiveData = MutableLiveValue<List<String>>()
    private val dismissEvent = MutableLiveValue<Event<Boolean>>()

    /**
     * Starts as portrait with an empty list, so getPortrait and getItems hold values before any
     * other call.
     */
    init {
        portraitLiveData.update(true)
        itemsLiveData.update(ArrayList())
    }

    fun dismiss() {
        listener?.onCancel()
        dismissEvent.update(Event(true))
    }

    fun dismissIfVisible() {
        if (isVisible) {
            listener?.onCancel()
            dismissEvent.update(Event(true))
        }
    }

    fun select(position: Int) {
        listener?.onItemSelected(position)
        dismissEvent.update(Event(true))
    }

    fun isVisible() = isVisible

    fun setVisible(visible: Boolean) {
        this.isVisible = visible
    }

    fun getListener() = listener

    fun setListener(listener: SelectPopupDialogFragment.Listener?) {
        this.listener = listener
    }

    fun getDismissEvent() = dismissEvent as LiveData<Event<Boolean>>

    fun getItems() = itemsLiveData as LiveData<List<String>>

    fun getPortrait() = portraitLiveData as LiveData<Boolean>

    fun setItems(list: List<String>) {
        itemsLiveData.update(list)
    }

    /**
     * Updates the list with its current value again, or with an empty list if it has none.
     */
    fun refreshItems() {
        itemsLiveData.update(itemsLiveData.value ?: ArrayList())
    }

    fun updateOrientation(configuration: Configuration) {
        // Any orientation other than portrait, including undefined, counts as not portrait.
        portraitLiveData.update(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }
}
