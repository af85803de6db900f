/*
 * Hosts the minutes editor page and passes its events to a MinutesEditorListener. The first
 * message from the page marks the editor loaded and calls onEditorLoaded. requestSave and setData
 * forward to onEditorFinished and onEditorMessage. getWebViewData, setWebViewData and
 * setWebViewEditAble call into the page through the bridge, so initJsCaller must run first. The
 * listener must be set before page callbacks arrive.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.viewer;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AppUtils;
import unnamed.MinutesEditorListener;
import unnamed.MinutesJsInterface;

public class MinutesEditorWebView extends BaseCustomWebView {

    private boolean loaded = false;
    private MinutesEditorListener editorListener;

    public MinutesEditorWebView(Context context) {
        super(context);
    }

    public MinutesEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinutesEditorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marks the editor as loaded and notifies the listener.
     * @param msg
     */
    @Override
    public void onMessage(String msg){
        // Stays true once set; with no listener this throws NullPointerException after the flag is
        // already set.
        loaded = true;
        editorListener.onEditorLoaded();
    }

    public void getWebViewData() {
        if (jsCaller == null) {
            throw new RuntimeException("ConferenceJSCallByAndroid is null");
        }
        jsCaller.executeJSFunctionToMinutesGetData();
    }

    public void setWebViewData(String msg) {
        if (jsCaller == null) {
            throw new RuntimeException("ConferenceJSCallByAndroid is null");
        }
        // The text goes through AppUtils.escapeSingleQuote before reaching the JavaScript call.
        jsCaller.executeJSFunctionToMinutesSetData(AppUtils.escapeSingleQuote(msg));
    }


    public void setWebViewEditAble(boolean editAble) {
        if (jsCaller == null) {
            throw new RuntimeException("ConferenceJSCallByAndroid is null");
        }
        jsCaller.executeJSFunctionToMinutesEditAble(editAble);
    }
    /**
     *  Adds an interfaces to access MinutesJsInterface java class from the javascript
     */
    @Override
    public void addJsInterface() {
        // Uses the same JavaScript name "app" as DocumentWebView, with MinutesJsInterface behind
        // it.
        addJavascriptInterface(new MinutesJsInterface(context,this), "app");
    }

    /**
     * Asks the listener to save the minutes.
     */
    public void requestSave() {
        editorListener.onEditorFinished();
    }
    public boolean isLoaded() {
        return loaded;
    }

    public void setData(String data) {
        editorListener.onEditorMessage(data);
    }

    public void setMinutesEditorListener(MinutesEditorListener editorListener) {
        this.editorListener = editorListener;
    }
}
