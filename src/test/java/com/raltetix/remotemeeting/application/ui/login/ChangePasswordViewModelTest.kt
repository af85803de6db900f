/*
 * Exercises ChangePasswordViewModel for an expired password, bound to its real layout, against a
 * WebServer started on a free port for each test. Setup points ServerConfig at that server and
 * gives it the member's session. The model is built over the manager, the repository and the
 * conference API, and is observed so each passwordPolicy value is recorded. submit fills the three
 * fields, taps the change button and returns the first answer that arrives after the tap. The test
 * checks the enabling rules, a mismatch, a wrong current password and the change itself, then logs
 * in with the new password.
 */
package com.raltetix.remotemeeting.application.ui.login

import android.os.Looper
import java.time.Duration
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import com.raltetix.remotemeeting.application.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.web.WebServer
import unnamed.ApiResult
import unnamed.ChangePasswordLayoutBinding
import unnamed.ChangePasswordManager
import unnamed.ChangePasswordRepositoryImpl
import unnamed.ConferenceApiHolder
import unnamed.OnSuccess
import unnamed.PasswordChangeType
import unnamed.ServerConfig

/** The expired-password change screen (its layout and binding, typed and tapped) against the web stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangePasswordViewModelTest {
    private lateinit var server: WebServer
    private val member = "member@example.com"
    /**
     * Every passwordPolicy value in arrival order; submit uses its size to spot a new answer.
     */
    private val results = mutableListOf<ApiResult>()

    @Before
    fun setUp() {
        // A free port per test keeps tests from colliding on a fixed one.
        server = WebServer.onFreePort()
        server.addAccount(member, "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = server.issueSession(member) // the member's session asks for the change
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Idles the main looper, then checks the 10-second deadline; a timed-out wait reports every
     * answer seen.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; saw $results")
            Thread.sleep(10)
        }
    }

    private fun ChangePasswordLayoutBinding.submit(current: String, new: String, repeat: String): ApiResult {
        // Counts the answers before the tap, so an answer left over from an earlier submit is not
        // taken for this one.
        val seen = results.size
        currentPasswordInput.setText(current)
        newPasswordInput.setText(new)
        confirmPasswordInput.setText(repeat)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the next frame rebinds
        changeButton.performClick()
        until("the answer") { results.size > seen }
        return results.last()
    }

    @Test
    fun expiredPassword_theCurrentOneIsChecked_thenTheNewOneLogsIn() {
        val model = ChangePasswordViewModel(ChangePasswordManager(ChangePasswordRepositoryImpl(ConferenceApiHolder().getApi())))
        // observeForever needs no lifecycle owner, so values are recorded from the start.
        model.passwordPolicy.observeForever { results += it }
        // With EXPIRE_TIME the current-password field is shown, as the assertion below checks.
        model.initData(PasswordChangeType.EXPIRE_TIME, member)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val screen = ChangePasswordLayoutBinding(null, LayoutInflater.from(activity).inflate(R.layout.change_password_layout, null))
        activity.setContentView(screen.root)
        screen.lifecycleOwner = activity
        screen.viewModel = model
        // Binds now, before any text is typed, so the two-way bindings see the input.
        screen.executePendingBindings()
        screen.newPasswordInput.setText("secret22")
        screen.confirmPasswordInput.setText("secret22")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue("an expired password asks for the current one", screen.currentPasswordInput.visibility == android.view.View.VISIBLE)
        // The new and repeated passwords alone don't enable the button.
        assertFalse("the current password is needed too", screen.changeButton.isEnabled)
        screen.currentPasswordInput.setText("password1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(screen.changeButton.isEnabled)

        // The new and repeated passwords differ (secret22 and secret23), which gives UnknownError.
        assertEquals(ApiResult.Error.UnknownError, screen.submit("password1", "secret22", "secret23"))
        val refused = screen.submit("wrong", "secret22", "secret22")
        // A wrong current password gives the server's message with code 40132.
        assertEquals(ApiResult.Error.SendLimitError("The current password is not correct.\n [Code : 40132]"), refused)
        // Loading is what the model posts on success.
        assertEquals("the success state", ApiResult.Loading, screen.submit("password1", "secret22", "secret22"))

        runBlocking {
            // Logging in with the new password shows that the server stored it.
            assertTrue(ConferenceApiHolder().getApi().loginWithPassword(member, "secret22") is OnSuccess)
        }
    }
}
