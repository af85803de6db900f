/*
 * Drives a DocumentWebView for document viewing: it registers the view with the WebViewController
 * base, routes its events to an EventSink, and passes endpoint calls to the view until detachView
 * clears it.
 */
package unnamed;

import android.webkit.WebSettings;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView;

public class DocumentWebViewPresenter extends WebViewController {
    private DocumentWebView view;

    public DocumentWebViewPresenter(DocumentWebView view, EventSink sink) {
        super();
        if (view == null) {
            throw new RuntimeException("ConferenceViewer is null");
        }
        this.view = view;
        setWebView(this.view);
        this.view.setWebViewEventListener(sink);
    }

    @Override
    public boolean isReady() {
        // Each call reapplies wide viewport, overview fit, JavaScript and pinch zoom without
        // on-screen controls, and the method always reports ready.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        return true;
    }

    public void detachView() {
        if (view != null) {
            view.setWebViewEventListener(null);
        }
        view = null;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadConference(url);
    }

    /**
     * Dereferences view, so this and setEndpointId must run before detachView.
     */
    public boolean isEndpointValid(String user) {
        return view.notifyJs(user);
    }

    public void setEndpointId(String id) {
        view.setEndpointID(id);
    }
}
