package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment
import com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListviewFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.AppStart

/**
 * Issue 9: each screen opens from its place in the app, from the program's start (the manifest's
 * Application, MainActivity from the launcher), through the taps a user makes.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** The child page of [parent] under [tag] once it shows. */
    private fun shown(parent: Fragment, tag: String): Fragment {
        waitFor(tag) { parent.childFragmentManager.findFragmentByTag(tag)?.let { it.isResumed && it.isVisible } == true }
        return parent.childFragmentManager.findFragmentByTag(tag)!!
    }

    /**
     * From the launcher through the intro to the login; then Home, as a member's login leaves the
     * app behind its licence check: the session and profile stored, the login's move to Home.
     */
    private fun home(): Pair<FragmentActivity, HomeFragment> {
        val activity = AppStart.launch(host.web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag) as LoginFragment
        val store = PreferenceStore2(context)
        EnterprisePreferences(store).apply { customerId = "demo"; userName = "Host"; setEmail("host@example.com") }
        DefaultChannelInfo(store).apply { setDomain("127.0.0.1"); setPort(servers.broker.webSocketPort) }
        ServerConfig.CachedValue = host.web.issueSession("host@example.com")
        ViewModelProvider(login)[LoginViewModel::class.java].activityMoveEvent.value =
            Event(ActivityMoveRequest(MoveActivityType.HONE, Intent()))
        return activity to AppStart.waitForScreen(activity, Screen.HOME.tag) as HomeFragment
    }

    /** J15, J33, J36: Home opens on the channels; the bottom menu opens the schedule (list, then table) and the settings. */
    @Test
    fun homeShowsTheChannels_theBottomMenuOpensTheScheduleAndTheSettings() {
        val (_, home) = home()
        val channels = shown(home, HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag) as ChannelFragment
        assertTrue(channels.requireView().findViewById<View>(R.id.channel_list)!!.isShown)

        channels.requireView().findViewById<View>(R.id.bottom_menu_schedule)!!.performClick()
        val list = shown(home, HomeFragmentType.HOME_TYPE_RESERVATION_LIST.fragmentTag) as ReservationListviewFragment
        assertTrue(!channels.isVisible)
        list.requireView().findViewById<View>(R.id.reservation_list_header_view)!!.findViewById<View>(R.id.header_right_string_button)!!.performClick()
        val table = shown(home, HomeFragmentType.HOME_TYPE_RESERVATION.fragmentTag) as ReservationTableViewFragment

        table.requireView().findViewById<View>(R.id.bottom_menu_setting)!!.performClick()
        val settings = shown(home, HomeFragmentType.HOME_TYPE_SETTING.fragmentTag) as SettingFragment
        waitFor("the member's profile") {
            settings.requireView().findViewById<TextView>(R.id.setting_email_id)!!.text.toString() == "host@example.com"
        }
        assertEquals("Host", settings.requireView().findViewById<TextView>(R.id.setting_profile_user_name)!!.text.toString())
    }
}
