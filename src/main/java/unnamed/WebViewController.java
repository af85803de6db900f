/*
 * Base class that forwards setup, loading and pause/resume calls to a BaseCustomWebView supplied
 * through setWebView; subclasses only decide isReady.
 */
package unnamed;

import android.content.Context;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.BaseCustomWebView;

public abstract class WebViewController {
    protected BaseCustomWebView webView;

    /**
     * setWebView must be called before this or any other forwarding method, because each of them
     * dereferences webView.
     */
    public void initialize(Context context) {
        webView.setContext(context);
    }

    public void loadContent(ViewerWebViewClient resourceUrl, DocumentWebChromeClient resourceAction) {
        webView.setClients(resourceUrl, resourceAction);
    }

    /**
     * visible is passed to setFocusableInTouchMode and has no effect on visibility.
     */
    public void setFocusable(boolean focusable, boolean visible) {
        webView.setFocusable(focusable);
        webView.setFocusableInTouchMode(visible);
    }

    public void loadUrl(String url) {
        webView.loadConference(url);
    }

    public void resume() {
        webView.addJsInterface();
    }

    public void pause() {
        webView.initJsCaller();
    }

    public void setWebView(BaseCustomWebView webView) {
        this.webView = webView;
    }

    public abstract boolean isReady();
}
