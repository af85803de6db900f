/*
 * Runs the background settings view model against a WebServer on a free port with one account,
 * building the manager over the conference API. open() observes the item list and the event
 * stream, moves a hand-made lifecycle to ON_CREATE and pumps the main looper until a list arrives.
 * Rows are tapped through an inflated list-item binding, so the click goes through that layout's
 * binding. Tests set items to null before an action so the next wait sees a fresh list, and they
 * answer popups and file picks by completing the deferred values carried in events.
 */
package unnamed

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.web.WebServer
import java.io.ByteArrayInputStream

/** The background list from the web stand-in, a row chosen and saved, an own picture uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackgroundSettingTest {
    private lateinit var server: WebServer
    private lateinit var settings: AppSettings
    private lateinit var viewModel: BackgroundSettingViewModel
    /**
     * Null means a new list is awaited; open, tapRow and the tests reset it so that waitFor {
     * items != null } only passes on the list posted after the action.
     */
    private var items: List<BackgroundItem>? = null
    /**
     * Keeps every event in order; the save test reads the one before the last.
     */
    private val events = mutableListOf<ClientEvent>()
    private val member = "member@example.com"

    @Before
    fun setUp() {
        // The account is added before start; ServerConfig is then pointed at the server, and the
        // member's session is stored in CachedValue before open() builds the API.
        server = WebServer.onFreePort()
        server.addAccount(member, "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = server.issueSession(member)
        // Logged in by default; the guest test turns this off before opening.
        settings = EnterprisePreferences(PreferenceStoreImpl(context)).apply { isLoggedIn = true }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Opens the screen as the fragment does: the view model observes its lifecycle and reloads on create. */
    private fun open() {
        val manager = BackgroundManagerImpl(UserBackgroundRepositoryImpl(ConferenceApiHolder().getApi()), settings)
        viewModel = BackgroundSettingViewModel(manager)
        viewModel.getItems().observeForever { items = it }
        viewModel.event.observeForever { events += it }
        // A minimal owner: its registry is created with this owner, and moving it to ON_CREATE
        // triggers the view model's reload.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.lifecycle.addObserver(viewModel)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        waitFor { items != null }
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each time so posted LiveData values
     * are delivered, then asserts so a timeout fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /** Taps a row of the list through its binding, as the list shows it. */
    private fun tapRow(position: Int) {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.background_setting_list_item, null)
        // The view model, item and position are applied to the inflated view by
        // executePendingBindings before the click.
        val row = BackgroundSettingBinding(null, view)
        row.setViewModel(viewModel)
        row.setItem(items!![position])
        row.setPosition(position)
        row.executePendingBindings()
        // Cleared before the click so that the caller's wait only passes on the list posted after
        // the tap.
        items = null
        view.performClick()
    }

    private fun selected() = items!!.single { it.isSelected }

    @Test
    fun defaultBackgroundIsChosenAndSaved() {
        open()
        // own picture (none yet), no background (chosen by default), then the server's four pictures
        assertEquals(6, items!!.size)
        // Row 1 is the no-background row, so id 1 is the default choice.
        assertEquals(1, selected().id)
        assertEquals("/images/background/1.jpg", items!![2].url)

        // Rows 0 and 1 are the own picture and no background, so row 3 is the server's second
        // picture.
        tapRow(3)
        waitFor { items != null }
        assertEquals("/images/background/2.jpg", selected().url)

        viewModel.onClickSave()
        // Idle comes last, with the update event just before it.
        waitFor { events.lastOrNull() == ClientEvent.Idle }
        assertEquals(ClientEvent.UpdateBackgroundSetting(true, "/images/background/2.jpg"), events[events.size - 2])
        // Type 3 is the id the selected row has when the screen is opened again below.
        assertEquals(3, settings.backgroundType)
        assertEquals("/images/background/2.jpg", settings.backgroundUrl)

        // The next opening starts from the saved choice.
        items = null
        open()
        assertEquals(3, selected().id)
    }

    @Test
    fun ownPictureIsTakenAndUploaded() {
        open()
        events.clear()
        // Row 0 is the own-picture row.
        tapRow(0)

        // No own picture yet: the choice offers camera and gallery only; the first is the camera.
        waitFor { events.any { it is ClientEvent.SettingSelectPopup } }
        val popup = events.filterIsInstance<ClientEvent.SettingSelectPopup>().single()
        assertEquals(SettingSelectPopupType.TYPE2, popup.settingSelectPopupType)
        // Completing with 0 picks the first option, the camera; a DeferredResult event then asks
        // for the file, answered with a three-byte JPEG stream.
        popup.deferred.complete(0)
        waitFor { events.any { it is ClientEvent.DeferredResult } }
        val picture = FileDataStream("photo.jpg").apply {
            stream = ByteArrayInputStream(byteArrayOf(1, 2, 3))
            size = 3
            mimeType = "image/jpeg"
        }
        events.filterIsInstance<ClientEvent.DeferredResult>().single().deferred.complete(picture)
        waitFor { items != null }

        // The URL is built from the member's user id on the server, so id 42, for example, gives
        // /images/background/user/42.jpg.
        val userId = server.userIdOf(member)
        assertEquals(0, selected().id)
        assertEquals("/images/background/user/$userId.jpg", selected().url)
        assertTrue(selected().needsRefresh())
    }

    @Test
    fun guestCannotUseAnOwnPicture() {
        // Set before open so that the manager reads the guest state.
        settings.isLoggedIn = false
        open()
        tapRow(0)
        waitFor { events.isNotEmpty() }
        assertEquals(ClientEvent.ErrorMessage(UploadFailure.GuestLimit), events.last())
    }
}
