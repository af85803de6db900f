/*
 * Runs a meeting's minutes against the signalling servers of a class rule: a signed-in host
 * connects endpoints, and each endpoint's ConferenceManager has a minutesManager that the view
 * models wrap. The shown helper observes a LiveData and runs the main looper until a condition
 * holds, and shownDialog does the same for a resumed dialog. The last test opens the real minutes
 * pages in a Host activity, inside a Meeting fragment that builds its view models from the static
 * Meeting.manager, so that field must be set before the fragment is added.
 */
package unnamed

import android.os.Looper
import android.text.style.URLSpan
import androidx.lifecycle.LiveData
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel
import com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinutesViewModel
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel.ShareResult
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.RadioButtonDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import java.util.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment
import com.raltetix.remotemeeting.application.ui.minutes.ai.AiMinuteFragment
import dagger.hilt.android.components.FragmentComponent

/**
 * The minutes of a meeting through its ConferenceManager and the minutes' view models: the manual
 * notes and their e-mail share, a recognised sentence, a summary, the AI page's language choice
 * (web and control stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class MinutesTest {
    /** Hosts the meeting screen, with the app component's injection of the minutes' pages. */
    class Host : PageHost() {
        /**
         * Each minutes page gets the quiet messenger, so no notice shows during a test.
         */
        override fun pages(): FragmentComponent = object : Pages(), MinutesFragmentComponent, AiMinuteFragmentComponent,
            EditTextPopupDialogFragmentComponent {
            override fun inject(minutesFragment: MinutesFragment) { minutesFragment.noticeMessenger = quiet }
            override fun inject(aiMinuteFragment: AiMinuteFragment) { aiMinuteFragment.noticeMessenger = quiet }
            override fun inject(editTextPopupDialogFragment: EditTextPopupDialogFragment) { editTextPopupDialogFragment.noticeMsg = quiet }
        }
    }

    /** The meeting screen: it holds the minutes' view models over the meeting's manager. */
    class Meeting : Fragment() {
        /**
         * The view carries the id under which the test adds MinutesFragment as a child.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_minutes_fragment }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The factory builds every view model over the manager's minutesManager; manager must
            // be set beforehand, or the !! throws when a model is first requested.
            val models = ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    when (modelClass) {
                        MinutesViewModel::class.java -> MinutesViewModel(manager!!.minutesManager)
                        ManualMinutesViewModel::class.java -> ManualMinutesViewModel(manager!!.minutesManager)
                        else -> SttGptMinuteViewModel(manager!!.minutesManager)
                    } as T
            })
            // Requesting the three models here creates them in this fragment's store before any
            // child page is added.
            models.get(MinutesViewModel::class.java)
            models.get(SttGptMinuteViewModel::class.java)
            models.get(ManualMinutesViewModel::class.java)
        }

        /**
         * A static holder, because the system creates the fragment without arguments; the test
         * clears it at the end.
         */
        companion object { var manager: ConferenceManager? = null }
    }

    companion object {
        /**
         * The servers start once for the class and are shared by every test in it.
         */
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    /** The value the screen would show once it passes [done], running the main looper meanwhile. */
    private fun <T> LiveData<T>.shown(done: (T) -> Boolean): T? {
        // The observer keeps the LiveData active so it produces values, and it is never removed.
        observeForever {}
        // waitFor runs the main looper until the value passes done, and the first lambda describes
        // the current value for waitFor's report.
        host.waitFor({ "the value, at $value" }) { value?.let(done) == true }
        return value
    }

    @Test
    fun notesSavedOnTheServerShowAtAnEndpointThatJoins_whichSharesThemByEmail() = runBlocking {
        val a = host.connected("Ann") { it.createConference(0, "Weekly") }
        // The notes as another endpoint (the desktop editor) saves them.
        val saved = ConferenceApiHolder().getApi()
            .saveMeetingNotes(a.conferenceId, "Budget", "Ann, Bob", emptyList(), "Numbers first", "Ann")
        assertTrue(saved is OnSuccess)
        val b = host.connected("Bob") { it.participateById(a.conferenceId) }

        // The wait ends once the agenda reads Budget, and then the other saved fields are checked.
        val notes = ManualMinutesViewModel(b.minutesManager).meetingNotesLiveData!!.shown { it.agenda == "Budget" }
        assertEquals("Ann, Bob", notes?.participants)
        assertEquals("Numbers first", notes?.notes)

        val share = MinutesShareViewModel(b.minutesManager)
        share.shareEmailMinutes(arrayOf(URLSpan("mailto:carol@example.com")))
        // The result passes through Sending first, so the wait skips that state and takes the next
        // one.
        assertEquals(ShareResult.Success, share.result.shown { it.peekContent() != ShareResult.Sending }?.peekContent())
        share.shareEmailMinutes(arrayOf(URLSpan("https://example.com")))
        // Read without waiting: an https link is not an e-mail address, so the result is set
        // before the call returns.
        assertEquals(ShareResult.EmailInvalid, share.result.value?.peekContent())
    }

    @Test
    fun speechToTextSwitchedOnInTheAiMinutesRunsUntilSwitchedOff() = runBlocking {
        val a = host.connected("Ann") { it.createConference(0, "Weekly") }
        val running = MinutesViewModel(a.minutesManager).sttStatusData
        val ai = SttGptMinuteViewModel(a.minutesManager)
        ai.setSttEnabled(true)
        // The status follows the switch both ways, and each wait ends on the expected value.
        assertEquals(true, running.shown { it })
        ai.setSttEnabled(false)
        assertEquals(false, running.shown { !it })
    }

    @Test
    fun aSentenceTheRecogniserSendsShowsInTheAiMinutes() = runBlocking {
        val a = host.connected("Ann") { it.createConference(0, "Weekly") }
        val items = SttGptMinuteViewModel(a.minutesManager).items
        // The media server's recogniser sends each sentence to the meeting.
        MqttClient(servers.broker.tcpUri(), "recogniser", MemoryPersistence()).run {
            connect()
            // The message goes out at QoS 1 and is not retained; it carries Ann's own endpointID,
            // so the item counts as her message.
            publish("rm/conference/${a.conferenceId}", """{"speechToText":{"endpointID":"${a.endpointId}","seq":1,
                "sentence":"Hello team","timestamp":1,"confidence":1.0}}""".toByteArray(), 1, false)
            disconnect()
        }
        val list = items.shown { it.isNotEmpty() }!!
        assertEquals(listOf("Hello team"), list.map { it.sentence })
        assertTrue(list[0].isSttType && list[0].isSelfMessage)
    }

    @Test
    fun aSummaryRequestedFromTheAiMinutesShowsAfterItsSentence() = runBlocking {
        val a = host.connected("Ann") { it.createConference(0, "Weekly") }
        // The recogniser keeps the meeting's sentences on the web server (a new seq adds one).
        ConferenceApiHolder().getApi().sendChatMessage(a.conferenceId, a.endpointId, "Hello team", 0)
        val minutes = SttGptMinuteViewModel(a.minutesManager)
        val items = minutes.items
        minutes.loadDefaultData()
        assertEquals(listOf("Hello team"), items.shown { it.isNotEmpty() }!!.map { it.sentence })

        // After the first load a sync is pending, and loadMoreItems then adds a summary item after
        // the sentence, carrying the same text.
        assertTrue(minutes.isPendingSync())
        minutes.loadMoreItems()
        val list = items.shown { it.size == 2 }!!
        assertTrue(list[1].isSummaryTextType)
        assertEquals("Hello team", list[1].sentence)
    }

    @Test
    fun theAiMinutesOpenInTheMeetingAndShowTheRecognisedSentence() = runBlocking {
        val a = host.connected("Ann") { it.createConference(0, "Weekly") }
        // Set before the Meeting fragment is created, because its onCreate reads it.
        Meeting.manager = a
        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        // commitNow adds both pages synchronously, and idling then runs their posted work before
        // the message is published.
        meeting.childFragmentManager.beginTransaction().add(R.id.conference_minutes_fragment, MinutesFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        MqttClient(servers.broker.tcpUri(), "recogniser", MemoryPersistence()).run {
            connect()
            publish("rm/conference/${a.conferenceId}", """{"speechToText":{"endpointID":"${a.endpointId}","seq":1,
                "sentence":"Hello team","timestamp":1,"confidence":1.0}}""".toByteArray(), 1, false)
            disconnect()
        }
        val list = activity.findViewById<RecyclerView>(R.id.ai_minutes_gpt_list)!!
        host.waitFor({ "the sentence's row" }) { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter?.itemCount)

        // Ann changes her sentence: Modify in the row's menu opens the edit popup on that sentence.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // The long click opens a select popup whose first entry is Modify, and choosing that entry
        // opens the edit popup filled with the row's text.
        val menu = shownDialog(activity.supportFragmentManager, SelectPopupDialogFragment::class.java)
        assertEquals(context.getString(R.string.modify), menu.items[0])
        menu.callback!!.onItemSelected(0)
        val edit = shownDialog(activity.supportFragmentManager, EditTextPopupDialogFragment::class.java)
        assertEquals("Hello team", edit.requireView().findViewById<EditText>(R.id.popup_edit_text)!!.text.toString())

        // The language button opens the languages with the meeting's language chosen.
        activity.findViewById<View>(R.id.ai_minutes_language_button)!!.performClick()
        val languages = shownDialog(activity.supportFragmentManager, RadioButtonDialogFragment::class.java)
        // The expected index is the position in STTLanguage of the language for the default
        // locale.
        assertEquals(STTLanguage.values().indexOf(STTLanguage.fromCode(Locale.getDefault().language)), languages.selectedIndex)
        // Cleared so the static does not carry this meeting into later tests.
        Meeting.manager = null
    }

    /** The dialog of [type] once it shows, anywhere under [fragments]. */
    private fun <T : Fragment> shownDialog(fragments: FragmentManager, type: Class<T>): T {
        // Searches depth first through each manager's fragments and their children, and takes only
        // a resumed instance of type.
        fun find(fm: FragmentManager): T? =
            fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isResumed) type.cast(it) else find(it.childFragmentManager) }
        // Waits until the dialog shows, then looks it up once more to return it.
        host.waitFor({ "${type.simpleName}" }) { find(fragments) != null }
        return find(fragments)!!
    }
}
