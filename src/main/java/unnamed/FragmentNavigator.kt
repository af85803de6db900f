/*
 * Declares, inside an otherwise empty interface, the callbacks a screen offers for loading state,
 * errors, navigation, messages and user prompts. Prompt methods take a CompletableDeferred that
 * the implementer completes with the user's answer, which resumes any coroutine awaiting it; if it
 * is never completed, the awaiting caller stays suspended.
 */
package unnamed

import android.net.Uri
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CompletableDeferred

interface FragmentNavigator {

    /**
     * Many prompts here return their answer later through a ResultConsumer instead of a return
     * value.
     */
    interface NavigationCallbacks {
        fun setLoadingVisible(visible: Boolean)

        fun onShowError(message: String?)

        fun onDismissDialog()

        fun onRefresh()

        /**
         * isQuitApp defaults to false, and overriding implementations inherit this default without
         * declaring their own.
         */
        fun onFinishActivity(isQuitApp: Boolean = false)

        fun askConfirm(result: CompletableDeferred<Boolean>)

        fun setMuted(muted: Boolean)

        fun onRetry()

        fun openUri(uri: Uri)

        fun confirmExit(onAfter: CompletableDeferred<Boolean>)

        fun showMessage(messageID: Int?)

        fun requestConfirm(confirmCallback: CompletableDeferred<Boolean>)

        fun showFragment(fragment: Fragment)

        fun showTitleRes(title: Int)

        fun showToast(message: String, isLong: Boolean)

        fun showDialog(title: String, message: String)

        fun onTabSelected(position: Int)

        fun requestText(predicate: CompletableDeferred<String?>)

        fun onItemSelected(position: Int, item: String)

        fun requestCheck(predicate: CompletableDeferred<Boolean>)

        fun confirmItem(position: Int, predicate: CompletableDeferred<Boolean>)

        fun onLink(message: String)

        fun onHome()

        fun onResult(result: Any?)

        fun onSearch(query: String?)

        fun requestInput(predicate: CompletableDeferred<String?>)

        fun onClose()

        fun onCopy(content: String)

        fun onRefreshComplete()

        fun requestDelete(predicate: CompletableDeferred<Boolean>)

        /**
         * The callback is optional; with the default null, the caller has nothing to await.
         */
        fun onShowNotificationMessagePopup(messageID: Int, callback: CompletableDeferred<Boolean>? = null)
    }
}
