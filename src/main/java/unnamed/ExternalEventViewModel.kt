package unnamed

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity's shared view model: holds the external event (link, invitation or push) that
 * opened or reached the app until a screen applies it, and whether a meeting is running.
 */
class ExternalEventViewModel : ViewModel() {

    private val externalEvent = MutableLiveData<ExternalEvent?>()

    val externalEventLiveData: LiveData<ExternalEvent?>
        get() = externalEvent

    private var conferenceRunning = false

    /** Reads the event from a launch or new intent: a push's extras or a link's data. */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        val event = ExternalEvent.fromParcelable(intent.getParcelableExtra("EXTERNAL_EVENT_DATA"))
            ?: ExternalEvent.fromUri(intent.data)
        if (event != null) {
            setExternalEvent(event)
        }
    }

    fun setExternalEvent(event: ExternalEvent?) {
        externalEvent.value = event
    }

    fun consumeExternalEvent() {
        externalEvent.value = null
    }

    fun isConferenceRunning(): Boolean = conferenceRunning

    fun setConferenceRunning(running: Boolean) {
        conferenceRunning = running
    }
}
