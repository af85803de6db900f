/*
 * Holds the information screen's state and turns user actions into one-shot Event values on
 * LiveData that InformationActivity observes. Menu taps go through openItem, which emits a license
 * toggle, an external page URI built from the server base URL and a ko, ja or en code, or the
 * stored update URL. Back and menu keys request that the license close, and the header back button
 * requests a close of the screen. Version text and language are computed once at construction,
 * while the minor update flag is read lazily from the injected Preferences.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import android.content.pm.PackageManager
import android.net.Uri
import android.view.KeyEvent
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import unnamed.Event
import unnamed.Preferences
import unnamed.ServerConfig
import unnamed.isPortrait

@HiltViewModel
class InformationViewmodel @Inject constructor() : ViewModel() {
        /**
         * Each entry maps to one branch of openItem; LICENSE is the only one kept inside the app.
         */
        enum class MenuItem {
            LICENSE,
            TERMS,
            PRIVACY_POLICY,
            SUPPORT,
            UPDATE
        }

        @Inject
        lateinit var settingRepository: Preferences
        /**
         * Computed once at construction as "Ver " plus the installed versionName. If the package
         * lookup fails, the text stays as just "Ver ".
         */
        val versionText: String = generateAppVersionText()

        /**
         * Lazy, so the lateinit settingRepository is read on the first isRegistered call rather
         * than during construction.
         */
        private val _isRegistered: Boolean by lazy {
            settingRepository.isEnterpriseHasMinorUpdate()
        }

        /**
         * Fixed at construction, so a later locale change does not alter terms or privacy links.
         * Only ko and ja are kept; for example, fr becomes en.
         */
        private val language: String = generateLanguage()

        /**
         * Reads the locale on every call, unlike language, and compares without regard to case.
         * Anything other than Korean or Japanese gets the English page.
         */
        private fun generateSupportUrl(): String {
            val appLanguage = Locale.getDefault().language
            return if (appLanguage.equals(Locale.KOREAN.toString(), true)) "https://help.videoconf.example/hc/ko/requests/new" else if (appLanguage.equals(Locale.JAPANESE.toString(), true)) "https://help.videoconf.example/hc/ja/requests/new" else "https://help.videoconf.example/hc/en-us/requests/new"
        }

        private fun generateLanguage(): String {
            val appLanguage = Locale.getDefault().language
            return if (appLanguage == "ko" || appLanguage == "ja") appLanguage else "en"
        }

        private fun generateAppVersionText(): String {
            return try {
                "Ver " + RmApplication.context.packageManager.getPackageInfo(RmApplication.context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                "Ver "
            }
        }

        /**
         * Writes go through value, so they must happen on the main thread.
         */
        private val _orientation = MutableLiveData<Boolean>()
        private val _licenseEvent = MutableLiveData<Event<Boolean>>()
        private val _uriEvent = MutableLiveData<Event<Uri>>()
        private val _updateEvent = MutableLiveData<Event<Uri>>()
        private val _closeEvent = MutableLiveData<Event<String>>()

        val closeEvent: LiveData<Event<String>>
            get() = _closeEvent

        val updateEvent: LiveData<Event<Uri>>
            get() = _updateEvent

        val licenseEvent: LiveData<Event<Boolean>>
            get() = _licenseEvent

        val uriEvent: LiveData<Event<Uri>>
            get() = _uriEvent

        val orientation: LiveData<Boolean>
            get() = _orientation

        /**
         * Example: with language ko, TERMS emits <base>/ko/terms and PRIVACY_POLICY emits
         * <base>/ko/privacy on uriEvent. UPDATE emits on updateEvent only for a non-empty stored
         * URL, so an empty setting makes the tap do nothing.
         */
        fun openItem(type: MenuItem) {
            val baseUrl = ServerConfig.getDomainBaseUrl()
            when (type) {
                MenuItem.LICENSE -> _licenseEvent.value = Event(true)
                MenuItem.TERMS -> _uriEvent.value = Event("$baseUrl/$language/terms".toUri())
                MenuItem.PRIVACY_POLICY -> _uriEvent.value = Event("$baseUrl/$language/privacy".toUri())
                MenuItem.SUPPORT -> _uriEvent.value = Event(generateSupportUrl().toUri())
                MenuItem.UPDATE -> settingRepository.getEnterpriseUpdateUrl().takeIf { it.isNotEmpty() }?.let {
                    _updateEvent.value = Event(it.toUri())
                }
            }
        }

        fun orientationOf(currentOrientation: Int) {
            _orientation.value = currentOrientation.isPortrait()
        }

        fun isRegistered(): Boolean = _isRegistered

        /**
         * The activity reads false as a request to close the license, or to leave the screen if no
         * license is shown.
         */
        fun onKeyPressed(keyCode: Int) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                _licenseEvent.value = Event(false)
            }
        }

        /**
         * Only back is acted on; taps on the right image and the right text are ignored.
         */
        private val headerListener: HeaderView.HeaderViewCallback = object : HeaderView.HeaderViewCallback {
            override fun onRightImageClick() {}

            override fun onRightTextClick() {}

            override fun onBackClick() {
                _closeEvent.value = Event("close")
            }
        }

        fun headerListenerOf(): HeaderView.HeaderViewCallback = headerListener
}
