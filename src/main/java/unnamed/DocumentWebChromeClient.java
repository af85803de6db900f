/*
 * Chrome client for a DocumentWebView. It requires a non-null context, can also hold the view, and
 * hands console messages and JavaScript alert, confirm and prompt dialogs to WebChromeClient's
 * default handling.
 */
package unnamed;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView;

/**
 * 웹 뷰 뷰어에 사용하기 위한 객체
 * <p>
 */
public class DocumentWebChromeClient extends WebChromeClient {
    private String tag = "DocumentWebChromeClient";
    private static String defaultTag;

    protected Context context;
    protected DocumentWebView documentView;

    public DocumentWebChromeClient(Context ctx) {
        // A null context fails here with a RuntimeException, before any field is set, rather than
        // later inside a callback.
        if (ctx == null) {
            throw new RuntimeException("ConferenceViewerInterface is null");
        }

        this.context = ctx;
    }

    public DocumentWebChromeClient(Context ctx, DocumentWebView _documentView) {
        // The context and the view must both be non-null; if either is null the constructor throws
        // before anything is stored.
        if (ctx == null || _documentView == null) {
            throw new RuntimeException("ConferenceViewerInterface or ConferenceViewer is null");
        }

        this.context = ctx;
        this.documentView = _documentView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        StringBuilder message = new StringBuilder();
        // The message text, its line number and its source id are joined, each on its own line.
        message.append(consoleMessage.message()).append('\n').append(consoleMessage.lineNumber()).append('\n').append(consoleMessage.sourceId());

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning super's result, which is false by default, leaves the alert to the WebView's
        // own handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

}
