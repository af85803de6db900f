/*
 * Acts on a version-check result. Once ReleaseFlag.check reports true and the result is a
 * ResponseHeader, a forced update shows a one-button notice and an optional update shows a
 * two-button popup unless it was skipped. Every other path asks the listener to finish. The
 * popups' market buttons pass the header's market_url to onTermsLinkClicked. The constructor
 * requires a non-null context because it uses it to fetch Preferences through a Hilt entry point.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * 버전업데이트 체크 객체
 */
class UpdateChecker(
    context: Context?,
    fragmentManager: FragmentManager?,
    updateManagerCallback: ReleaseFlags.TermsListener?
) : ReleaseFlags() {
    /**
     * Assigned in init from the entry point, and read only by clearImageCacheOnce.
     */
    var settings: Preferences

    /**
     * 앱버전 체크
     */
    fun checkForUpdate(result: Any?) {
        ReleaseFlag.check(context!!) {
            if (it) {
                if (result is ResponseHeader) {
                    // Stored so that the popup buttons can read market_url after this callback
                    // returns.
                    responseHeader = result
                    // Only the exact string "1" counts as forced; any other value, including null,
                    // takes the optional path.
                    val isForceUpdate = result.forced == "1"
                    if (isForceUpdate) {
                        // linkmarket으로 이동
                        showNoticePopup()
                    } else {
                        // skipUpdatePopup becomes true once the user taps the next button, so a
                        // later check on the same instance finishes at once.
                        if (!skipUpdatePopup) { // 건너뜀 처리 안했다면 업데이트팝업
                            showManualUpdatePopup()
                        } else {
                            // 메인으로 이동
                            updateManagerCallback?.onFinishRequested()
                        }
                    }
                } else {
                    // 메인으로 이동
                    updateManagerCallback?.onFinishRequested()
                }
            } else {
                // 메인으로 이동
                updateManagerCallback?.onFinishRequested()
            }
        }
    }

    /**
     * 공지 팝업
     */
    private fun showNoticePopup() {
        // Both button-label arguments are the same resource, which fits the one-button layout.
        val popupFragment: MessagePopupDialogFragment = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.OneButtonPopup, context?.getString(R.string.update_notices) ?: "", R.string.update_manual_ok, R.string.update_manual_ok, null
        )
        popupFragment.listener = object : MessagePopupDialogFragment.PopupListener {
            override fun onPositive() {
                val updateCallback = updateManagerCallback
                if (updateCallback != null) {
                    val marketUrl = responseHeader?.market_url
                    updateCallback.onTermsLinkClicked(marketUrl)
                }
            }

            // Left empty, so the notice only ever leads to the market link and never continues to
            // main.
            override fun onNegative() {
            }
        }
        val manager = fragmentManager
        // With no fragment manager, no popup appears and the listener is never called.
        if (manager != null) {
            popupFragment.show(manager, MessagePopupDialogFragment::class.java.simpleName)
        }
    }

    /**
     * 업데이트 팝업
     */
    private fun showManualUpdatePopup() {
        val popupFragment: MessagePopupDialogFragment = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup, context?.getString(R.string.update_manual) ?: "", R.string.update_manual_next, R.string.update_manual_ok, null
        )
        popupFragment.listener = object : MessagePopupDialogFragment.PopupListener {
            override fun onPositive() {
                // Set before finishing so that a repeat check skips this popup.
                skipUpdatePopup = true // 다음팝업 무시
                updateManagerCallback?.onFinishRequested()
            }

            override fun onNegative() {
                val updateCallback = updateManagerCallback
                if (updateCallback != null) {
                    val marketUrl = responseHeader?.market_url
                    updateCallback.onTermsLinkClicked(marketUrl)
                }
            }
        }
        val manager = fragmentManager
        if (manager != null) {
            popupFragment.show(manager, MessagePopupDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Glide 캐시를 한 번만 삭제함
     */
    fun clearImageCacheOnce() {
        // The flag is reset only after the check passes, so repeated calls clear the cache at most
        // once per stored flag; with a null context the flag is still reset without clearing.
        if (settings.isNeedClearCache()) {
            val context = this.context
            if (context != null) {
                com.bumptech.glide.Glide.get(context).clearMemory()
            }
            settings.setNeedClearCache(false)
        }
    }

    /**
     * The callback, manager and context are stored before the lookup, and context!! throws
     * NullPointerException before settings is assigned if the context is null.
     */
    init {
        this.updateManagerCallback = updateManagerCallback
        this.fragmentManager = fragmentManager
        this.context = context

        val entryPoint: EntryPoint = EntryPointAccessors.fromApplication(context!!, EntryPoint::class.java)
        settings = entryPoint.getSettings()
    }

    /**
     * Lets this plainly constructed class pull Preferences from the application-level
     * SingletonComponent graph.
     */
    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPoint {
        fun getSettings(): Preferences
    }
}
