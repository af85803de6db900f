/*
 * Checks end to end, under Robolectric, that the layout mode picked from the meeting menu becomes
 * the meeting's layout. A class-wide set of signalling servers backs a per-test signed-in host,
 * whose manager creates a meeting. One dynamic proxy plays both the meeting screen and the menu's
 * callback, recording the lists offered to it and the status codes sent to it. The steps must run
 * in order: wait for a 1 among the codes, then give the menu the manager and the callback,
 * initialise it, click the layout item, select the tile label, and read the layout back from the
 * manager.
 */
package com.raltetix.remotemeeting.application.ui.menu

import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AdminDataManagerImpl
import unnamed.AdminRepositoryImpl
import unnamed.AppPreferences
import unnamed.ConferenceApiHolder
import unnamed.ConferenceDataStore
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceListener
import unnamed.ConferenceLockRepositoryImpl
import unnamed.ConferenceMenuItemType
import unnamed.CustomModeManager
import unnamed.LayoutConfig
import unnamed.LockManagerImpl
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.PreferenceStoreImpl
import unnamed.SelfUserRepositoryImpl
import unnamed.SignallingServers
import unnamed.SignedInHost
import unnamed.StatusCodes

/**
 * The meeting menu's layout modes (J: layout modes), over a meeting the host created: the menu
 * offers the modes to the meeting screen it was given, and the mode chosen there is the layout
 * of the meeting. (The screen, ConferenceFragment, is pending; here it is a recorder.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceMenuTest {
    companion object {
        @JvmField
        @ClassRule
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each list the menu passes to showLayoutModes, in call order; the test expects exactly one.
     */
    private val offered = mutableListOf<List<*>>()
    /**
     * The Int argument of each update call, queued so the test can block with a timeout until the
     * code it wants arrives.
     */
    private val codes = LinkedBlockingQueue<Int>()

    /** Records what the menu asks of the screen, and the conference's events. */
    private inline fun <reified T> recorder(vararg more: Class<*>): T = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(T::class.java, *more)
    ) { proxy, method, args ->
        when (method.name) {
            "showLayoutModes" -> offered.add(args[0] as List<*>)
            "update" -> codes.add(args[0] as Int)
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args[0]
            "toString" -> return@newProxyInstance "screen"
        }
        // Every other call, including the two recorded ones, returns null; only the Object methods
        // answer with identity-based values.
        null
    } as T

    @Test
    fun theModeChosenFromTheMenuIsTheMeetingsLayout() {
        // The same proxy implements StatusCodes and ConferenceListener, so it is both the event
        // listener and, through the cast, the listener the layout config hands out.
        val screen = recorder<StatusCodes>(ConferenceListener::class.java)
        val manager = host.newManager()
        // Only the display name "Ann" is meaningful to this test; the other arguments are left
        // empty, null or zero.
        manager.setConnectionSettings("", null, null, 0, "Ann")
        manager.setEventListener(screen, null, LayoutConfig { screen as ConferenceListener })
        manager.createConference(0, "Weekly")
        // Each poll waits up to 20 seconds; a null fails with "no meeting". Codes other than 1 are
        // dropped, so the sequence 5, 3, 1 ends the loop on the third poll.
        while (codes.poll(20, TimeUnit.SECONDS).also { assertTrue("no meeting", it != null) } != 1) Unit

        val menu = ConferenceMenuViewModel(
            AppPreferences(PreferenceStoreImpl(context)), LockManagerImpl(ConferenceLockRepositoryImpl()),
            AdminDataManagerImpl(AdminRepositoryImpl()), SelfUserRepositoryImpl(), ConferenceDataStore(),
            CustomModeManager { ConferenceApiHolder().getApi() },
        )
        // The menu reads and sets the layout through this manager, so it must be assigned before
        // initMenu and the clicks.
        menu.conferenceMgr = manager
        // This callback proxy is what receives showLayoutModes, filling offered.
        menu.setCallback(recorder<ConferenceMenuViewModel.MenuEvents>())
        menu.initMenu(true)

        // Clicking the layout item should offer the modes once; single() throws if there were none
        // or several.
        menu.onMenuItemClicked(ConferenceMenuItemType(MenuItemType.LAYOUT_MODE))
        val labels = offered.single()
        assertTrue(labels.contains(context.getString(R.string.screen_mode_active_speaker)))
        // The index is looked up by the localised tile label, so the test does not depend on the
        // order the menu uses.
        menu.onItemSelected(labels.indexOf(context.getString(R.string.screen_mode_tile)))
        assertEquals(ConferenceLayoutMode.TILE_LAYOUT, manager.getLayoutMode())
    }
}
