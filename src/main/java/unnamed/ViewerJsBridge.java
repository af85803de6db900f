/*
 * Methods that page JavaScript can call, each building a "javascript:" URL that calls a page
 * function and passing it to the web view's loadConference. String arguments go through
 * escapeJsString first. Integer and boolean arguments are joined in directly, inside single
 * quotes, so the page receives them as strings.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.raltetix.remotemeeting.application.ui.documentviews.viewer.BaseCustomWebView;

public class ViewerJsBridge {
    private BaseCustomWebView webView;

    public ViewerJsBridge(BaseCustomWebView view) {
        // A null view fails at construction, so later calls never hit a null web view.
        if (view == null) {
            throw new RuntimeException("ConferenceViewer is null");
        }

        this.webView = view;
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void executeJSFunctionToInformation(String msg) {
        webView.loadConference("javascript:setEndpointID('" + escapeJsString(msg) + "');");
    }

    @JavascriptInterface
    public void executeJSFunctionToNotify(int type, String msg) {
        webView.loadConference("javascript:notifiedByApp('" + type + "','" + escapeJsString(msg) + "');");
    }

    @JavascriptInterface
    public void executeJSFunctionByDynamicKey(int keyCode) {
        webView.loadConference("javascript:excutedByDynamicKey('" + keyCode + "');");
    }

    @JavascriptInterface
    public void executeJSFunctionByRemocon(int menu, int value) {
        webView.loadConference("javascript:excutedByRemocon('" + menu + "','" + value + "');");
    }

    @JavascriptInterface
    public void executeJSFunctionToMinutesSetData(String data) {
        webView.loadConference("javascript:editor.setData('" + escapeJsString(data) + "');");
    }

    @JavascriptInterface
    public void executeJSFunctionToMinutesGetData() {
        // Only triggers editor.getData in the page; any value it returns is not passed back to
        // this method.
        webView.loadConference("javascript:editor.getData();");
    }

    @JavascriptInterface
    public void executeJSFunctionToMinutesEditAble(boolean isEditable) {
        // The boolean arrives in the page as the quoted string 'true' or 'false', not as a
        // boolean.
        webView.loadConference("javascript:editor.setReadOnly('" + isEditable + "');");
    }
}
