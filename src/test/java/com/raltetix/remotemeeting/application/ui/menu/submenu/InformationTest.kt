/*
 * Checks the information screen's menu items against their outcomes. The model gets its settings
 * repository, and the static application context is set by hand because the test runs under a
 * plain Application. The JVM default locale is switched within each test to steer the language of
 * the terms and privacy links, and is restored afterwards. URI, update, licence and close results
 * come out as event LiveData, and the test reads them either once or by peeking.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import android.view.KeyEvent
import com.raltetix.remotemeeting.application.RmApplication
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppPreferences
import unnamed.PreferenceStoreImpl
import unnamed.ServerConfig

/** The information screen's items: terms, privacy, support, licence, update, back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InformationTest {
    /**
     * Captured when the test instance is built, before any test changes the default locale.
     */
    private val saved = Locale.getDefault()

    @Before
    fun setUp() {
        // The model reads this static context, and a plain Application does not set it.
        RmApplication.context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        // The locale is JVM-wide, so restoring it keeps it from leaking into later tests.
        Locale.setDefault(saved)
    }

    private fun model(): InformationViewmodel = InformationViewmodel().apply {
        settingRepository = AppPreferences(PreferenceStoreImpl(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun termsAndPrivacyOpenInTheUsersLanguage_supportAndUpdateOpenTheirPages() {
        Locale.setDefault(Locale.JAPANESE)
        val model = model()
        val base = ServerConfig.getDomainBaseUrl()
        // Only the prefix is fixed, since the version number itself varies.
        assertTrue(model.versionText.startsWith("Ver "))

        model.openItem(InformationViewmodel.MenuItem.TERMS)
        // With a Japanese locale, terms go under /ja/ on the configured domain.
        assertEquals("$base/ja/terms", model.uriEvent.value!!.getContentIfNotHandled().toString())
        model.openItem(InformationViewmodel.MenuItem.PRIVACY_POLICY)
        assertEquals("$base/ja/privacy", model.uriEvent.value!!.getContentIfNotHandled().toString())
        // Support ignores the locale: French still lands on the en-us request page.
        Locale.setDefault(Locale.FRENCH)
        model.openItem(InformationViewmodel.MenuItem.SUPPORT)
        assertTrue(model.uriEvent.value!!.getContentIfNotHandled().toString().endsWith("/hc/en-us/requests/new"))

        model.openItem(InformationViewmodel.MenuItem.UPDATE)
        // With no enterprise update URL stored, choosing update posts nothing.
        assertNull(model.updateEvent.value)
        // Once the URL is stored, the same item posts exactly that URI.
        model.settingRepository.setEnterpriseUpdateUrl("market://details?id=app")
        model.openItem(InformationViewmodel.MenuItem.UPDATE)
        assertEquals("market://details?id=app", model.updateEvent.value!!.peekContent().toString())
    }

    @Test
    fun licenceOpensAndBackHidesIt_theHeaderBackCloses() {
        Locale.setDefault(Locale.FRENCH)
        val model = model()
        model.openItem(InformationViewmodel.MenuItem.TERMS)
        // French has no page of its own here, so terms fall back to /en/.
        assertEquals("${ServerConfig.getDomainBaseUrl()}/en/terms", model.uriEvent.value!!.peekContent().toString())

        model.openItem(InformationViewmodel.MenuItem.LICENSE)
        assertTrue(model.licenseEvent.value!!.peekContent())
        // Keys other than back leave the licence open.
        model.onKeyPressed(KeyEvent.KEYCODE_VOLUME_UP)
        assertTrue(model.licenseEvent.value!!.peekContent())
        // Back while the licence is shown hides it, posting false rather than closing the screen.
        model.onKeyPressed(KeyEvent.KEYCODE_BACK)
        assertFalse(model.licenseEvent.value!!.peekContent())

        // The header's back button posts the "close" event instead.
        model.headerListenerOf().onBackClick()
        assertEquals("close", model.closeEvent.value!!.getContentIfNotHandled())
    }
}
