/*
 * Robolectric tests that drive the app through its screens against the servers supplied by
 * SignallingServers and SignedInHost. Covered flows are editing and creating reservations, saving
 * a profile nickname, changing an expired password, two-step login, a wrong password, and the
 * hidden server setting. The server rule is shared by the whole class. Each test gets its own host
 * and its own FromStart helper for taps, waits and fragment lookups. Tests that call host.home()
 * begin at a signed-in Home; the login tests launch the app through AppStart against host.web and
 * go through the login screens. The private helpers poll until a view or fragment appears, find a
 * view's data binding, and fill in the email login form.
 */
package com.raltetix.remotemeeting.application

import android.app.AlarmManager
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import com.raltetix.remotemeeting.application.presenter.fragment.login.ChangePasswordFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginEmailFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginMainFragment
import com.raltetix.remotemeeting.application.ui.popup.TwoFactorAuthDialogFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListCardView
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.raltetix.remotemeeting.application.presenter.MainActivity
import unnamed.ServerConfig
import stubserver.AppStart
import unnamed.ChangePasswordLayoutBinding
import unnamed.ConferenceApiHolder
import unnamed.FragmentBindingBase
import unnamed.LoginEmailFragmentBinding
import unnamed.HomeFragmentType
import unnamed.OnSuccess
import unnamed.ReservationEditorRepositoryImpl
import unnamed.Screen
import unnamed.TwoFactorAuthLayoutBinding
import unnamed.SignallingServers
import unnamed.SignedInHost

/** A member's reservation and password, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class AccountFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    /**
     * Built from this test's host, so waits and taps act on that host's app.
     */
    private val from = FromStart(host)

    /**
     * Flattens a view tree in pre-order, root first. For example, a ViewGroup holding two
     * TextViews gives [group, first, second]. A view that is not a ViewGroup contributes only
     * itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * The condition stores every lookup result in found. When waitUntil returns after a true
     * check, found is the non-null value that passed, and what becomes the wait's description.
     */
    private fun <T> shown(what: String, activity: FragmentActivity, find: () -> T?): T {
        var found: T? = null
        from.waitUntil(what, activity) { find().also { found = it } != null }
        return found!!
    }

    /**
     * Returns the binding of the first view, in pre-order, that has one. firstNotNullOf throws if
     * no view is bound. B is not checked against the real binding class, so a mismatch shows up
     * only where the result is used.
     */
    private fun <B : ViewDataBinding> bindingOf(fragment: Fragment): B = views(fragment.requireView()).firstNotNullOf { DataBindingUtil.getBinding<B>(it) }

    /**
     * isInstance also accepts subclasses. The fragment must be resumed and have a view, so one
     * that is still starting or already torn down is skipped. The class's simple name serves as
     * the wait's description.
     */
    private fun <T : Fragment> shown(activity: FragmentActivity, type: Class<T>): T = type.cast(shown(type.simpleName, activity) {
        from.all(activity.supportFragmentManager).firstOrNull { type.isInstance(it) && it.isResumed && it.view != null }
    })

    /**
     * Fills in the email and password, then taps. It does not wait for any outcome, so callers
     * follow it with shown or waitUntil.
     */
    private fun logIn(activity: FragmentActivity, password: String) {
        val email = bindingOf<LoginEmailFragmentBinding>(shown(activity, LoginEmailFragment::class.java))
        email.emailEdit.setText("host@example.com")
        email.passwordEdit.setText(password)
        from.tap(email.forgotText)
    }

    /** Home's schedule -> a reservation's card -> the editor shows it; a new title saved from the header reaches the server; the menu's Rooms item goes back to Home's rooms. */
    @Test
    fun aReservationOpenedFromTheSchedule_savesItsNewTitle() {
        // The reservation is created through the API before the UI starts, so the schedule already
        // lists it when Home opens.
        val api = ConferenceApiHolder().getApi()
        // Tomorrow at 10:00 local time. The minutes are zeroed, but seconds and milliseconds keep
        // their current values.
        val start = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        // A clone, so adding the hour to end leaves start unchanged. The reservation runs from
        // 10:00 to 11:00.
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        // createReservation is a suspend call. getOrThrow turns a failed result into a test
        // failure.
        runBlocking {
            ReservationEditorRepositoryImpl(api).createReservation(ReservationRepo().apply {
                title = "Review"; timezone = java.util.TimeZone.getDefault().id; reservationMembers = emptyList()
                // Both dates are formatted as year, month and day followed by a space, hour and
                // minute, with no separators. %<t reuses the same Calendar argument each time.
                startDate = String.format("%tY%<tm%<td %<tH%<tM", start); endDate = String.format("%tY%<tm%<td %<tH%<tM", end)
            }).getOrThrow()
        }
        val (activity, home) = host.home()
        // The channel fragment is found by its tag in Home's child fragment manager; the wait ends
        // once it has a view.
        val channels = shown("the channels", activity) { home.childFragmentManager.findFragmentByTag(HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag)?.view }
        from.tap(channels.findViewById<View>(R.id.bottom_menu_schedule)!!)
        val list = shown("the schedule", activity) { home.childFragmentManager.findFragmentByTag(HomeFragmentType.HOME_TYPE_RESERVATION_LIST.fragmentTag)?.view }
        // Only one reservation was created, so the first card found is the one titled Review.
        from.tap(shown("the reservation's card", activity) { views(list).filterIsInstance<ReservationListCardView>().firstOrNull() })

        // Waits until the title field reads Review, meaning the reservation's data is loaded and
        // not just the fragment's layout.
        val editor = shown("the editor with the reservation", activity) {
            from.all(activity.supportFragmentManager).firstOrNull { it is ReservationEditFragment }?.view
                ?.takeIf { it.findViewById<EditText>(R.id.reservation_title_input)!!.text.toString() == "Review" }
        }
        // The start field shows the date with dots, for example year.month.day, followed by
        // further text.
        assertTrue(editor.findViewById<android.widget.TextView>(R.id.reservation_start_date_textView)!!.text.startsWith(String.format("%tY.%<tm.%<td", start)))
        editor.findViewById<EditText>(R.id.reservation_title_input)!!.setText("Quarterly review")
        // The header's right-hand button saves the edit.
        from.tap(editor.findViewById<View>(R.id.reservation_edit_header)!!.findViewById<View>(R.id.header_right_image_string_button)!!)

        // Asks the server for reservations between start and end and collects the titles from each
        // item's details. A result that is not OnSuccess makes the cast throw.
        fun titles() = runBlocking { ((api.listRecordsBetween(start, end) as OnSuccess).data as List<*>).flatMap { (it as ReservationListItem).details.orEmpty() }.map { it.title } }
        // Requires exactly one title in the range, and also that the editor is no longer on
        // screen.
        from.waitUntil("the new title on the server and the editor closed", activity) { titles() == listOf("Quarterly review") && !editor.isShown }
        // The schedule's own bottom menu takes the test back to Home's rooms, where the channel
        // view shows again.
        from.tap(list.findViewById<View>(R.id.bottom_menu_room)!!)
        from.waitUntil("Home's rooms again", activity) { channels.isShown }
    }

    /** The channels' speed dial opens a new reservation; titled and saved with the editor's header Save, it is listed by the server. */
    @Test
    fun aNewReservationSavedWithTheEditorsSave_isListedByTheServer() {
        val (activity, home) = host.home()
        val channels = shown("the channels", activity) { home.childFragmentManager.findFragmentByTag(HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag)?.view }
        val speedDial = channels.findViewById<SpeedDialView>(R.id.floating_button)!!
        from.tap(speedDial.mainFab)
        from.tap(shown("the add-reservation item", activity) {
            // Speed-dial items appear only after the main button expands the menu. The item is
            // matched by its action id, and the wait lasts until its button is shown.
            views(speedDial).filterIsInstance<FabWithLabelView>().firstOrNull { it.speedDialActionItem.id == R.id.floating_menu_add_reservation && it.fab.isShown }
        }.fab)
        // The editor opens empty, so the fragment's view is enough; no field is awaited.
        val editor = shown("the new reservation's editor", activity) { from.all(activity.supportFragmentManager).firstOrNull { it is ReservationEditFragment }?.view }
        editor.findViewById<EditText>(R.id.reservation_title_input)!!.setText("Roadmap sync")
        from.tap(editor.findViewById<View>(R.id.reservation_edit_header)!!.findViewById<View>(R.id.header_right_image_string_button)!!)

        // These queries go straight to the server's API, not through the UI.
        val api = ConferenceApiHolder().getApi()
        // The window runs from one day back to two days ahead. The check expects exactly one title
        // in it, so the new reservation must fall inside and no other reservation may be in range.
        val since = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val until = Calendar.getInstance().apply { add(Calendar.DATE, 2) }
        fun titles() = runBlocking { ((api.listRecordsBetween(since, until) as OnSuccess).data as List<*>).flatMap { (it as ReservationListItem).details.orEmpty() }.map { it.title } }
        from.waitUntil("the new reservation on the server", activity) { titles() == listOf("Roadmap sync") }
    }

    /** Home's settings -> the profile row; a new nickname saved with the header's Save shows the saved notice. */
    @Test
    fun theProfilesNewNickname_isSavedFromTheHeader() {
        val (activity, home) = host.home()
        val channels = shown("the channels", activity) { home.childFragmentManager.findFragmentByTag(HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag)?.view }
        from.tap(channels.findViewById<View>(R.id.bottom_menu_setting)!!)
        // takeIf waits for the settings view to be visible, not just created.
        val settings = shown("the settings", activity) { home.childFragmentManager.findFragmentByTag(HomeFragmentType.HOME_TYPE_SETTING.fragmentTag)?.view?.takeIf { it.isShown } }
        from.tap(settings.findViewById<View>(R.id.setting_login_user_view)!!)
        // Robolectric only records an activity start, so the test takes the recorded intent and
        // opens that activity itself through host.open.
        val intent = shadowOf(activity).nextStartedActivity!!
        val profile = host.open(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent)
        // Waits until the saved nickname Host is loaded into the field before replacing it.
        val nickname = shown("the profile's name", profile) { profile.findViewById<EditText>(R.id.nickname_input)?.takeIf { it.text.toString() == "Host" } }
        nickname.setText("Hostess")
        from.tap(profile.findViewById<View>(R.id.profile_setting_header)!!.findViewById<View>(R.id.header_right_string_button)!!)
        // Passes once a toast with the profile's save message has been shown.
        from.waitUntil("the saved notice", profile) { ShadowToast.showedToast(profile.getString(R.string.profile_setting_save_message)) }
    }

    /** An expired password's login opens the change screen; the new password reaches the server and logs in (to the licence check). */
    @Test
    fun anExpiredPasswordsLogin_opensTheChangeScreen_andTheNewPasswordLogsIn() {
        // Marks the account's password as expired on the server before the app starts, so the
        // first login is routed to the change screen.
        host.web.expirePassword("host@example.com")
        val activity = AppStart.launch(host.web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // Local shorthands bind this test's activity. The one-argument logIn calls the class's
        // two-argument version.
        fun <T : Fragment> shown(type: Class<T>): T = shown(activity, type)
        fun logIn(password: String) = logIn(activity, password)
        from.tap(bindingOf<FragmentBindingBase>(shown(LoginMainFragment::class.java)).loginMainEmailLogin)
        logIn("password1")

        val change = bindingOf<ChangePasswordLayoutBinding>(shown(ChangePasswordFragment::class.java))
        assertTrue(change.currentPasswordInput.isShown)
        change.currentPasswordInput.setText("password1")
        change.newPasswordInput.setText("password2")
        change.confirmPasswordInput.setText("password2")
        // The change button becomes enabled only after the three fields are filled in; the wait
        // covers that update.
        from.waitUntil("the change button", activity) { change.changeButton.isEnabled }
        from.tap(change.changeButton)
        // Finished once no ChangePasswordFragment remains under the login screen's child
        // fragments.
        from.waitUntil("the login again", activity) { from.all(login.childFragmentManager).none { it is ChangePasswordFragment } }

        logIn("password2")
        val answer = login.requireView().findViewById<TextView>(R.id.errorMessageView)!!
        // The login with the new password ends at the licence check, which shows the
        // licence-expired text on the login screen.
        from.waitUntil("the licence answer", activity) { answer.text.toString() == activity.getString(R.string.license_expired) }
    }

    /** A two-step login's mailed code meets the licence check of a password login: its message on the login, no Home; the dialog shows the masked address once. */
    @Test
    fun aTwoStepLoginsMailedCode_isRefusedByTheLicence() {
        // Turns on two-step login for the account on the server, so a correct password leads to
        // the code dialog.
        host.web.enableTwoFactor("host@example.com")
        val activity = AppStart.launch(host.web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        from.tap(bindingOf<FragmentBindingBase>(shown(activity, LoginMainFragment::class.java)).loginMainEmailLogin)
        logIn(activity, "password1")

        val dialog = shown(activity, TwoFactorAuthDialogFragment::class.java)
        val code = bindingOf<TwoFactorAuthLayoutBinding>(dialog)
        // Waits for the description to contain the address's domain, which shows that the masked
        // address has been filled in.
        from.waitUntil("the masked address", activity) { "@example.com" in code.descriptionText.text }
        val texts = from.texts(dialog.requireView())
        // Exactly one text in the dialog may contain the address, and none may still hold the raw
        // %1$s placeholder. The list of texts is the failure message.
        assertEquals(texts.toString(), 1, texts.count { "@example.com" in it })
        assertTrue(texts.toString(), texts.none { "%1\$s" in it })
        // Enters the code the server recorded for this account.
        code.codeEditText.setText(host.web.sentCode("host@example.com"))
        from.tap(code.submitButton)

        val answer = login.requireView().findViewById<TextView>(R.id.errorMessageView)!!
        from.waitUntil("the licence answer", activity) { answer.text.toString() == activity.getString(R.string.license_expired) }
        // After the refusal, no fragment is registered under Home's tag.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag))
    }

    /** One wrong password shows the server's message, not the login-fail limit. */
    @Test
    fun aWrongPassword_showsTheServersMessage() {
        val activity = AppStart.launch(host.web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        from.tap(bindingOf<FragmentBindingBase>(shown(activity, LoginMainFragment::class.java)).loginMainEmailLogin)
        logIn(activity, "wrong")

        val answer = login.requireView().findViewById<TextView>(R.id.errorMessageView)!!
        from.waitUntil("the server's message", activity) { answer.text.isNotEmpty() }
        // One wrong attempt shows the server's text with its code in brackets, not the
        // login-fail-limit message.
        assertEquals("The ID or the password is not correct.\n(40110)", answer.text.toString())
    }

    /** A long press on the login's logo opens the hidden server setting; its OK stores the server and restarts the app. */
    @Test
    fun theLogosLongPress_opensTheServerSetting_whoseOkStoresTheServer() {
        val activity = AppStart.launch(host.web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // The long press goes to the logo's binding field on LoginMainFragment.
        bindingOf<FragmentBindingBase>(shown(activity, LoginMainFragment::class.java)).loginMainAruLogo.performLongClick()
        val popup = login.requireView().findViewById<View>(R.id.hiddenServerSettingPopup)!!
        // A height above zero means the popup has been laid out, not just made visible.
        from.waitUntil("the server setting", activity) { popup.isShown && popup.height > 0 }
        popup.findViewById<EditText>(R.id.manual_api_address)!!.setText("api.example.com")
        popup.findViewById<EditText>(R.id.manual_web_address)!!.setText("web.example.com")
        from.tap(popup.findViewById<View>(R.id.setting_ok)!!)

        // Reloading from storage shows that OK saved both addresses, not just kept them in memory.
        ServerConfig.loadServerSettings(activity)
        assertEquals(listOf("api.example.com", "web.example.com"), listOf(ServerConfig.getServerApi(), ServerConfig.getServerDomain()))
        // OK ends the process and schedules an alarm whose intent starts MainActivity, which is
        // how the app restarts.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(MainActivity::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
