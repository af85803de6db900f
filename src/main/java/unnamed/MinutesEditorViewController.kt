package unnamed

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.MinutesEditorWebView

/**
 * Drives the minutes editor WebView the way DocumentWebViewPresenter drives the document viewer.
 */
class MinutesEditorViewController(view: MinutesEditorWebView) : WebViewController() {
    init {
        setWebView(view)
    }

    /** Turns on the script and storage the editor page needs; always ready. */
    override fun isReady(): Boolean {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        return true
    }
}
