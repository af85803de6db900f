package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView;

/**
 * The "app" object of the document viewer page. Page script reports the loaded document's title
 * (onMessage), its content and layout as JSON (handleContent, handleLayout), the page shown
 * (setPage) and its scroll position (handleScroll). Calls arrive on a WebView thread and are
 * passed to the view on its own thread.
 */
public class DocumentJsInterface {
    private final Context context;
    private final DocumentWebView webView;

    public DocumentJsInterface(Context context, DocumentWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void onMessage(final String message) {
        webView.post(() -> webView.onMessage(message));
    }

    @JavascriptInterface
    public void handleContent(final String message) {
        webView.post(() -> webView.handleContent(message));
    }

    @JavascriptInterface
    public void handleLayout(final String message) {
        webView.post(() -> webView.handleLayout(message));
    }

    @JavascriptInterface
    public void setPage(final String page) {
        webView.post(() -> webView.setPage(page));
    }

    @JavascriptInterface
    public void handleScroll(final String message) {
        webView.post(() -> webView.handleScroll(message));
    }
}
