package com.raltetix.remotemeeting.application.ui.login

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.web.WebServer
import unnamed.ApiResult
import unnamed.ChangePasswordManager
import unnamed.ChangePasswordRepositoryImpl
import unnamed.ConferenceApiHolder
import unnamed.OnSuccess
import unnamed.PasswordChangeType
import unnamed.ServerConfig

/** J7: the expired-password change screen's view model against the web stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangePasswordViewModelTest {
    private lateinit var server: WebServer
    private val member = "member@example.com"
    private val results = mutableListOf<ApiResult>()

    @Before
    fun setUp() {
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

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; saw $results")
            Thread.sleep(10)
        }
    }

    private fun ChangePasswordViewModel.submit(current: String, new: String, repeat: String): ApiResult {
        val seen = results.size
        currentPassword.value = current
        newPassword.value = new
        repeatPassword.value = repeat
        shadowOf(Looper.getMainLooper()).idle()
        changePassword()
        until("the answer") { results.size > seen }
        return results.last()
    }

    @Test
    fun expiredPassword_theCurrentOneIsChecked_thenTheNewOneLogsIn() {
        val model = ChangePasswordViewModel(ChangePasswordManager(ChangePasswordRepositoryImpl(ConferenceApiHolder().getApi())))
        model.passwordPolicy.observeForever { results += it }
        model.initData(PasswordChangeType.EXPIRE_TIME, member)
        model.newPassword.value = "secret22"
        model.repeatPassword.value = "secret22"
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the current password is needed too", model.addButtonEnable.value!!)
        model.currentPassword.value = "password1"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.addButtonEnable.value!!)

        assertEquals(ApiResult.Error.UnknownError, model.submit("password1", "secret22", "secret23"))
        val refused = model.submit("wrong", "secret22", "secret22")
        assertEquals(ApiResult.Error.SendLimitError("The current password is not correct.\n [Code : 40132]"), refused)
        assertEquals("the success state", ApiResult.Loading, model.submit("password1", "secret22", "secret22"))

        runBlocking {
            assertTrue(ConferenceApiHolder().getApi().loginWithPassword(member, "secret22") is OnSuccess)
        }
    }
}
