/*
 * A WebViewClient that lets the WebView itself load every URL and keeps the context and view for
 * subclasses.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.BaseCustomWebView;

/**
 * Keeps the viewer and editor pages inside their WebView.
 */
public class ViewerWebViewClient extends WebViewClient {
    protected final Context context;
    protected final BaseCustomWebView webView;

    public ViewerWebViewClient(Context context, BaseCustomWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this WebView load the URL instead of handing it to another app.
        return false;
    }
}
