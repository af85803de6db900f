/*
 * Drives the app's screens under Robolectric from the entry points a user reaches: the signed-in
 * Home, the launcher start through AppStart, and a pushed Firebase message. Taps go through
 * FromStart, and each test checks the views of the screen the taps lead to. The private helpers
 * poll with a 20 second deadline while idling the main looper. They find fragments by tag or by
 * type across every nested fragment manager, read a layout's data binding, and open the activity
 * that the last tap asked to start. When a tap starts another activity, that activity must be
 * opened with started() before its views can be checked.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.firebase.messaging.RemoteMessage
import com.raltetix.remotemeeting.application.FromStart
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.firebase.RMFirebaseMessagingService
import com.raltetix.remotemeeting.application.presenter.fragment.login.FindPasswordFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginEmailFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginMainFragment
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment
import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationActivity
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingActivity
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragment
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageFragment
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingActivity
import com.raltetix.remotemeeting.application.ui.popup.AccessCodeDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.ApplicationTermsDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.LiveMeetingGuideDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.TwoFactorAuthDialogFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListviewFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.AppStart

/**
 * Each screen opens from its place in the app, from the program's start (the manifest's
 * Application, MainActivity from the launcher), through the taps a user makes.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensFromStartTest {
    /**
     * A JUnit class rule, so all tests in this class share one set of signalling servers; the
     * per-test host rule receives them.
     */
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    /**
     * Every tap in these tests goes through this FromStart, which is built on the same host rule.
     */
    private val from = FromStart(host)
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Checks done first, so a condition that already holds returns at once without idling.
     * Otherwise each round idles the main looper, so posted work and fragment transactions run,
     * then sleeps 20 ms. Once 20 seconds have passed, it fails with "timed out waiting for"
     * followed by the description.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** The child page of [parent] under [tag] once it shows. */
    private fun shown(parent: Fragment, tag: String): Fragment {
        // A page counts as shown only when it is resumed, has a view and is not hidden. Home keeps
        // an earlier tab as a hidden fragment, as the schedule test checks, so the hidden check
        // keeps a tab that was left from counting as shown.
        waitFor(tag) { parent.childFragmentManager.findFragmentByTag(tag)?.let { it.isResumed && it.view != null && !it.isHidden } == true }
        return parent.childFragmentManager.findFragmentByTag(tag)!!
    }

    /**
     * Depth first: each fragment is followed by everything under its own child manager,
     * recursively. This lets screens nested inside other screens be found from the activity's
     * manager.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The shown screen of this type, anywhere in the activity, once it shows. */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        // Waits until some fragment of type T, at any depth, is resumed and has a view, then
        // returns the first resumed one. Unlike the tag lookup, this one does not check whether
        // the fragment is hidden.
        waitFor(T::class.java.simpleName) { all(activity.supportFragmentManager).any { it is T && it.isResumed && it.view != null } }
        return all(activity.supportFragmentManager).first { it is T && it.isResumed } as T
    }

    /** The data binding of a screen's layout (its root may sit in the screen's own frame). */
    private fun <B : ViewDataBinding> bindingOf(fragment: Fragment): B =
        views(fragment.requireView()).firstNotNullOf { DataBindingUtil.getBinding<B>(it) }

    /**
     * Breadth first: each generated element is the list of children of the previous level, and
     * ifEmpty(null) ends the sequence at the first level with no children. flatten yields the
     * root, then its children, and so on. bindingOf takes the first view that has a binding, which
     * covers a layout root wrapped in the screen's own frame.
     */
    private fun views(root: View): Sequence<View> = generateSequence(listOf(root)) { views ->
        views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten()

    /** The activity that the last tap started, started as the system does. */
    private fun started(from: Activity): Activity {
        // nextStartedActivity takes the intent that the shadow recorded for the last startActivity
        // call, and !! fails if the tap started nothing. The class is loaded from the intent's
        // component name and opened through the host with that same intent, so the new activity
        // sees the extras that the tap set.
        val intent = shadowOf(from).nextStartedActivity!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return host.open(type, intent)
    }

    /**
     * Returns the home activity and the home fragment as a pair, which the tests destructure.
     */
    private fun home() = host.home()

    /** [row] scrolled into its page's view, as a user scrolls to it. */
    private fun scrolledTo(row: View): View = row.also { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }

    /** Home opens on the channels; the bottom menu opens the schedule (list, then table) and the settings. */
    @Test
    fun homeShowsTheChannels_theBottomMenuOpensTheScheduleAndTheSettings() {
        val (_, home) = home()
        // Each home tab is found by the fragmentTag of its HomeFragmentType, and the channel tab
        // is the one shown first.
        val channels = shown(home, HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag) as ChannelFragment
        assertTrue(channels.requireView().findViewById<View>(R.id.channel_list)!!.isShown)

        from.tap(channels.requireView().findViewById<View>(R.id.bottom_menu_schedule)!!)
        val list = shown(home, HomeFragmentType.HOME_TYPE_RESERVATION_LIST.fragmentTag) as ReservationListviewFragment
        // Switching to the schedule hides the channel page instead of removing it, so the same
        // fragment is still found and reports isHidden.
        assertTrue(channels.isHidden)
        // The schedule list's header has its own right-hand button, found inside the header view,
        // and that button switches to the table view.
        from.tap(list.requireView().findViewById<View>(R.id.reservation_list_header_view)!!.findViewById<View>(R.id.header_right_image_string_button)!!)
        val table = shown(home, HomeFragmentType.HOME_TYPE_RESERVATION.fragmentTag) as ReservationTableViewFragment

        from.tap(table.requireView().findViewById<View>(R.id.bottom_menu_setting)!!)
        val settings = shown(home, HomeFragmentType.HOME_TYPE_SETTING.fragmentTag) as SettingFragment
        // The member's e-mail is polled because it arrives after the settings page shows. The user
        // name is asserted only once the e-mail has appeared.
        waitFor("the member's profile") {
            settings.requireView().findViewById<TextView>(R.id.setting_email_id)!!.text.toString() == "host@example.com"
        }
        assertEquals("Host", settings.requireView().findViewById<TextView>(R.id.setting_profile_user_name)!!.text.toString())
    }

    /** The settings' profile row (and its avatar picker), information row and logout. */
    @Test
    fun theSettingsOpenTheProfileAndTheInformation_andLogOutToTheLogin() {
        val (activity, home) = home()
        // The settings page is reached the same way a user reaches it, through the bottom menu of
        // the channel page.
        from.tap(shown(home, HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag).requireView().findViewById<View>(R.id.bottom_menu_setting)!!)
        val settings = shown(home, HomeFragmentType.HOME_TYPE_SETTING.fragmentTag).requireView()

        from.tap(settings.findViewById<View>(R.id.setting_login_user_view)!!)
        // The profile row starts its own activity, so the activity must be opened through started
        // before its views exist.
        val profile = started(activity) as ProfileSettingActivity
        // Uses safe calls because the nickname field may not be found yet while the profile
        // activity is still building its screen.
        waitFor("the profile's name") { profile.findViewById<TextView>(R.id.nickname_input)?.text?.toString() == "Host" }
        from.tap(profile.findViewById<View>(R.id.profile_image)!!)
        shown<EditProfileImageFragment>(profile as FragmentActivity)

        // scrolledTo asks the row's parents to bring the row's whole rectangle on screen
        // immediately before the tap.
        from.tap(scrolledTo(settings.findViewById<View>(R.id.about)!!))
        val information = started(activity) as InformationActivity
        assertEquals("Ver 1.0.0.1", information.findViewById<TextView>(R.id.about_version)!!.text.toString())

        // The device's own ID, which the logout sends with the session (Robolectric's device has none).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Logout runs after the device ID has been set. AppStart then waits for the login screen
        // in the same activity, and afterwards the Home tag no longer finds a fragment there.
        from.tap(scrolledTo(settings.findViewById<View>(R.id.logout)!!))
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        assertNull(activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag))
    }

    /** The channels' speed dial opens a new reservation, and the room join's guide then the access-code popup. */
    @Test
    fun theSpeedDialOpensANewReservationAndTheAccessCodePopup() {
        val (_, home) = home()
        val speedDial = shown(home, HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag).requireView().findViewById<SpeedDialView>(R.id.floating_button)!!
        // Opens the main button, then idles the looper so the action items are added as
        // FabWithLabelView children. It then taps the inner fab of the item whose action id
        // matches. first throws NoSuchElementException if no item has that id.
        fun tap(item: Int) {
            from.tap(speedDial.mainFab)
            ShadowLooper.idleMainLooper()
            from.tap((0 until speedDial.childCount).map { speedDial.getChildAt(it) }.filterIsInstance<FabWithLabelView>()
                .first { it.speedDialActionItem.id == item }.fab)
        }

        tap(R.id.floating_menu_add_reservation)
        val editor = shown(home, ReservationEditFragment.TAG).requireView()
        // A new reservation opens with an empty title.
        assertEquals("", editor.findViewById<TextView>(R.id.reservation_title_input)!!.text.toString())
        // The start date must begin with today's date written as a four-digit year, a dot, a
        // two-digit month, a dot and a two-digit day. The <-flag reuses the same Calendar for each
        // field.
        assertTrue(editor.findViewById<TextView>(R.id.reservation_start_date_textView)!!.text
            .startsWith(String.format("%tY.%<tm.%<td", Calendar.getInstance())))
        // The device's back closes the editor, which covers the channels.
        home.requireActivity().onBackPressedDispatcher.onBackPressed()

        // The access-code item first shows the live meeting guide, and closing the guide leads to
        // the access-code popup.
        tap(R.id.floating_menu_start_accesscode_meeting)
        from.tap(shown(home, LiveMeetingGuideDialogFragment.fragmentTag).requireView().findViewById<View>(R.id.liveMeetingGuideCloseButton)!!)
        val popup = shown(home, AccessCodeDialogFragment.getTag()).requireView()
        assertTrue(popup.findViewById<View>(R.id.access_code_input)!!.isShown)
    }

    /** The intro's terms and permission question, then the login's e-mail login, password reset and settings. */
    @Test
    fun theIntroAsksTheTermsAndPermissions_theLoginOpensItsScreens() {
        val activity = AppStart.launch(host.web)
        val intro = AppStart.waitForScreen(activity, Screen.INTRO.tag)
        // The expected terms text is the string resource passed through Html.fromHtml in legacy
        // mode and converted to plain text, so markup in the resource does not affect the
        // comparison.
        val terms = shown(intro, ApplicationTermsDialogFragment.getFragmentTag()).requireView()
        assertEquals(Html.fromHtml(context.getString(R.string.private_security_agree_message_target33), Html.FROM_HTML_MODE_LEGACY).toString(),
            terms.findViewById<TextView>(R.id.terms_description)!!.text.toString())
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // By the time the login screen shows, the last permission request recorded on the activity
        // must include both the camera and the microphone.
        val asked = shadowOf(activity).lastRequestedPermission!!.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)))

        val main = bindingOf<FragmentBindingBase>(shown<LoginMainFragment>(activity))
        from.tap(main.loginMainSetting)
        val setting = started(activity) as SettingActivity
        // The settings activity's own SettingFragment is found among all its fragments, including
        // nested ones, and is used here without being signed in.
        val networkOnly = all(setting.supportFragmentManager).first { it is SettingFragment }.requireView()
        // Signed in to nothing: the network setting, without the member's profile.
        waitFor("the network setting alone") { !networkOnly.findViewById<View>(R.id.setting_login_user_view)!!.isShown }
        assertTrue(networkOnly.findViewById<View>(R.id.network_toggle_button)!!.isShown)

        // The main login screen's binding from earlier is used again. Its e-mail login opens
        // LoginEmailFragment, whose subtitle opens the password reset screen.
        from.tap(main.loginMainEmailLogin)
        from.tap(bindingOf<LoginEmailFragmentBinding>(shown<LoginEmailFragment>(activity)).subtitleText)
        shown<FindPasswordFragment>(activity)
    }

    /** A meeting invitation pushed while Home is in front shows the join question there. */
    @Test
    fun anInvitationPushedWhileHomeShows_asksToJoin() {
        val (_, home) = home()
        // The shadow ActivityManager is given a single running process: the app's own package at
        // foreground importance.
        val process = ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
        // Robolectric builds and creates the messaging service, and the test calls
        // onMessageReceived directly. The message is a RemoteMessage built from a bundle that
        // carries the notification type, an access code and a title.
        val service = Robolectric.buildService(RMFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notificationType", "conferenceInvite"); putString("accessCode", "123456"); putString("title", "Weekly")
        }))
        val question = shown(home, PushJoinDialogFragment.factoryTag).requireView()
        // Only the end of the question text is checked against the push_join_question string, so
        // the text can begin with any meeting-specific part.
        assertTrue(question.findViewById<TextView>(R.id.push_join_popup_text)!!.text.endsWith(context.getString(R.string.push_join_question)))
    }

    /** An e-mail login of a two-step account, typed on the login's e-mail screen, opens the code dialog. */
    @Test
    fun aTwoStepAccountsEmailLogin_opensTheCodeDialog() {
        // Two-step login is switched on for the account on the server before the app is launched.
        host.web.enableTwoFactor("host@example.com")
        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        from.tap(bindingOf<FragmentBindingBase>(shown<LoginMainFragment>(activity)).loginMainEmailLogin)
        val email = bindingOf<LoginEmailFragmentBinding>(shown<LoginEmailFragment>(activity))
        email.emailEdit.setText("host@example.com")
        email.passwordEdit.setText("password1")
        from.tap(email.forgotText)
        val dialog = shown<TwoFactorAuthDialogFragment>(activity).requireView()
        // The dialog's texts are polled until one contains the mail domain and another reads
        // exactly 20:00.
        waitFor("the mailed address and the countdown") {
            val texts = views(dialog).filterIsInstance<TextView>().map { it.text.toString() }.toList()
            texts.any { "@example.com" in it } && "20:00" in texts
        }
    }
}
