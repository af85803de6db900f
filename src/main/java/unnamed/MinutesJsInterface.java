package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.MinutesEditorWebView;

/**
 * The "app" object of the minutes editor page. Page script calls app.onMessage when the editor is
 * ready, app.setData with the contents that editor.getData() produced, and app.requestSave when
 * the user saves. Calls arrive on a WebView thread and are passed to the view on its own thread.
 */
public class MinutesJsInterface {
    private final Context context;
    private final MinutesEditorWebView webView;

    public MinutesJsInterface(Context context, MinutesEditorWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void onMessage(final String message) {
        webView.post(() -> webView.onMessage(message));
    }

    @JavascriptInterface
    public void setData(final String data) {
        webView.post(() -> webView.setData(data));
    }

    @JavascriptInterface
    public void requestSave() {
        webView.post(webView::requestSave);
    }
}
