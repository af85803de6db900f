/*
 * Runs IntroViewModel's start check against a local WebServer, once with no signing key registered
 * and once with the build's key registered, and records every security state the view model emits.
 * setUp points ServerConfig at the server before the API is built, so the check's requests go
 * there. Because the result arrives asynchronously, until() pumps the main looper while it polls.
 */
package com.raltetix.remotemeeting.application.presenter.viewmodel

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.web.WebServer
import unnamed.AppPreferences
import unnamed.AuthDataService
import unnamed.ConferenceApiHolder
import unnamed.DeviceSecurityManager
import unnamed.PreferenceStoreImpl
import unnamed.SecurityCheckResult
import unnamed.ServerConfig

/** The start's integrity check (the build's signing key against the server), then the first questions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IntroViewModelTest {
    private lateinit var server: WebServer
    private lateinit var model: IntroViewModel
    private val context = RuntimeEnvironment.getApplication()
    private val states = mutableListOf<SecurityCheckResult?>()

    @Before
    fun setUp() {
        // onFreePort chooses the port, which reaches the app only through baseUrl().
        server = WebServer.onFreePort()
        server.start()
        // Both calls come before the API is built, so the loaded settings and the API made from
        // them target this server.
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        val api = ConferenceApiHolder().getApi()
        model = IntroViewModel(AppPreferences(PreferenceStoreImpl(context)), DeviceSecurityManager(AuthDataService(api, context)))
        // observeForever needs no lifecycle owner; null emissions are recorded too, which is why
        // the element type is nullable.
        model.observeSecurityState().observeForever { states += it }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun until(what: String, condition: () -> Boolean) {
        // Ten-second ceiling; on timeout the message lists every state seen, showing where the
        // check stopped.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Idling delivers values posted to the main thread; the 10 ms sleep leaves time for
            // the background work between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; saw $states")
            Thread.sleep(10)
        }
    }

    @Test
    fun anUnregisteredBuild_isStopped() {
        model.checkAppStartProcess(context)
        until("the check") { states.lastOrNull() != null }
        // With no key registered the check is expected to end in ERROR_SIGNING_KEY and stop before
        // askState is set.
        assertEquals(SecurityCheckResult.ERROR_SIGNING_KEY, states.last())
        assertNull("no questions asked", model.askState.value)
    }

    @Test
    fun aRegisteredBuild_passes_andAFirstStartAsksEverything() {
        // Registers the same hash the app computes, through a separate AuthDataService over a new
        // API instance.
        server.registerSigningKey(AuthDataService(ConferenceApiHolder().getApi(), context).signingKeyHash())
        model.checkAppStartProcess(context)
        until("the questions") { model.askState.value != null }
        assertEquals(SecurityCheckResult.PASSED, states.last())
        // The preferences start empty in each test, so this counts as a first start and every
        // question is asked.
        assertEquals(IntroViewModel.AskState.ASK_ALL, model.askState.value)
    }
}
