/*
 * Common base for the app's WebViews. It keeps the page's WebViewClient and WebChromeClient as
 * typed fields, plus an explicitly set Context and a ViewerJsBridge that calls into the page's
 * JavaScript. Callers set the context with setContext. createViewClient and createChromeClient
 * both read it, so it must come first. Then setClients installs the clients, initJsCaller creates
 * the bridge, and addJsInterface registers the subclass's JavaScript interface. Messages from the
 * page arrive through the StringCallback onMessage method, which subclasses override.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import unnamed.DocumentWebChromeClient;
import unnamed.StringCallback;
import unnamed.ViewerJsBridge;
import unnamed.ViewerWebViewClient;

/**
 * Customizing the webView
 *
 */
public abstract class BaseCustomWebView extends WebView implements StringCallback {

    public static final String TAG = "ConferenceViewer";

    /**
     * ViewWebViewClient
     */
    protected ViewerWebViewClient viewClient;

    /**
     * ChromeClient
     */
    protected DocumentWebChromeClient chromeClient;

    /**
     * ConferenceJSCallByAndroid
     */
    protected ViewerJsBridge jsCaller;
    
    /**
     * Code sent along with notify messages to the JavaScript side
     */
    public static final int NOTIFY_CODE = 100;

    /**
     * context
     */
    protected Context context;

    /**
     * FrameLayout Params, width=match_parent, height=match_parent, gravity=center
     */
    static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


    public BaseCustomWebView(Context context) {
        super(context);
        init();
    }

    public BaseCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initialization
     */
    private void init() {
    }

    /**
     * The default ignores the message; DocumentWebView and MinutesEditorWebView replace it.
     */
    @Override
    public void onMessage(String msg){

    }

    /**
     * The abstract method, the JavaScript interface, must be implemented in each subclass.
     * @see com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView#addJsInterface()
     */
    public abstract void addJsInterface();

    /**
     * Subclass methods that call into the page throw RuntimeException until this has created the
     * bridge.
     */
    public void initJsCaller(){
        jsCaller = new ViewerJsBridge(this);
    }
    /**
     * Settings; may only be set once
     * @param context context
     */
    public void setContext(Context context){
        // A second call throws IllegalStateException even when it passes the same context.
        if(this.context != null){
            throw new IllegalStateException();
        }
        this.context = context;
    }

    /**
     * Set WebViewClient
     * @param viewerWebViewClient
     * @param chromeClient
     */
    public void setClients(ViewerWebViewClient viewerWebViewClient,DocumentWebChromeClient chromeClient){
        this.viewClient = viewerWebViewClient;
        this.chromeClient = chromeClient;
        // Calls the WebView setters directly because the fields are already assigned, so the casts
        // in this class's overrides are skipped.
        super.setWebChromeClient(chromeClient);
        super.setWebViewClient(viewerWebViewClient);
    }

    /**
     * Create ChromeClient
     */
    public DocumentWebChromeClient createChromeClient() {
        return new DocumentWebChromeClient(context);
    }
    /**
     * Create WebViewClient
     */
    public ViewerWebViewClient createViewClient(){
        return new ViewerWebViewClient(context,this);
    }
    public void loadConference(String url){
        new StringBuilder().append("loadConference").append(url);
        loadUrl(url);
    }
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Any client that is not a DocumentWebChromeClient causes ClassCastException; null passes
        // the cast and clears the field.
        this.chromeClient = (DocumentWebChromeClient) client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.viewClient = (ViewerWebViewClient) client;
        super.setWebViewClient(client);
    }

    @Override
    public DocumentWebChromeClient getWebChromeClient(){
        // Returns the last client installed through either setClients or the setter, or null if
        // none was set.
        return chromeClient;
    }
    @Override
    public ViewerWebViewClient getWebViewClient(){
        return viewClient;
    }
}
