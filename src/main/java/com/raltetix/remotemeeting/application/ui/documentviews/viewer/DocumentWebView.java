/*
 * Shows a document page in a WebView and relays the page's JavaScript callbacks to an EventSink
 * listener. Layout and scroll messages from the page fill geometry fields. With the scroll
 * position and scroll-range ratios kept by onScrollChanged and onSizeChanged, these fields decide
 * whether a confirmed single tap lies inside the content before onFlagChange. Each scroll reports
 * onLayout at once and again after a delay through a main-thread Handler. onMessage resets the
 * geometry. The listener must be set with setWebViewEventListener, and initJsCaller must run
 * before notifyJs or setEndpointID.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.viewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DocumentJsInterface;
import unnamed.EventSink;
import unnamed.ViewerJsBridge;

public class DocumentWebView extends BaseCustomWebView {
    public DocumentWebView(Context context) {
        super(context);
        initHandler();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }
    public static final int    SCROLL_DEBOUNCE_MS  = 250; // delay before the layout is reported again after scrolling
    private final int          initialMode         = 1;
    private EventSink listener;
    private Handler            handler;
    private boolean            doubleTapped        = false;
    private int                contentWidth        = 0;
    private int                contentHeight       = 0;
    /**
     * Page screen size from the layout message; falls back to 1600 by 900 when the value is
     * missing or not an integer.
     */
    private int                screenWidth         = 0;
    private int                screenHeight        = 0;
    /**
     * Horizontal scroll range divided by view width, stored by updateScrollState; 1 until the
     * first scroll or size report.
     */
    private float              scaleX              = 1;
    private float              scaleY              = 1;
    private int                offsetLeft          = 0;
    private int                offsetTop           = 0;
    private int                lastScrollX         = 0;
    private int                lastScrollY         = 0;
    /**
     * View width divided by page screen width, computed in parseLayoutJson and used to scale
     * scroll offsets.
     */
    private float              ratioX              = 1;
    private float              ratioY              = 1;
    private GestureDetector gestureDetector;
    /**
     * Restores sizes, offsets and scroll positions to 0 and scales and ratios to 1; asideWidth is
     * not touched.
     */
    private void resetLayout() {
        contentWidth = contentHeight = screenWidth = screenHeight = 0;
        scaleX = scaleY = ratioX = ratioY = 1;
        offsetLeft = offsetTop = lastScrollX = lastScrollY = 0;
        scrollLeftPx = scrollRightPx = 0;
    }
    /**
     * parsing LayoutJson
     * @param json json formatted string
     */
    private void parseLayoutJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            try {
                screenWidth = Integer.parseInt(jsonObject.getString("screenWidth"));
            }
            catch(Exception e) {
                // The inner catch takes any Exception, so both a missing key and a non-numeric
                // string give the fallback.
                screenWidth = 1600;
            }
            try {
                screenHeight = Integer.parseInt(jsonObject.getString("screenHeight"));
            }
            catch(Exception e) {
                screenHeight = 900;
            }
            // These keys have no fallback. A missing key throws JSONException, caught below, and
            // the remaining fields and both ratios keep their previous values. A non-integer
            // string throws NumberFormatException, which is not caught here.
            contentWidth = Integer.parseInt(jsonObject.getString("contentWidth"));
            contentHeight = Integer.parseInt(jsonObject.getString("contentHeight"));
            // Parsed as float and truncated toward zero, so "12.7" becomes 12 and "-3.5" becomes
            // -3.
            offsetTop = (int) Float.parseFloat(jsonObject.getString("offsetTop"));
            offsetLeft = (int) Float.parseFloat(jsonObject.getString("offsetLeft"));
            asideWidth = (int) Float.parseFloat(jsonObject.getString("asideWidth"));
            // Example: a view 800 px wide showing a 1600-wide page gives ratioX 0.5; a view not
            // yet laid out gives 0.
            ratioX = getWidth() / (screenWidth * 1f);
            ratioY = getHeight() / (screenHeight * 1f);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Touch point in the document
     * @param x x
     * @param y y
     * @return whether the point lies within the content
     */
    private boolean isPointInContent(float x, float y) {

        // Touch point -> X,Y
        float targetX = AppUtils.computeRatioScaled(screenWidth, getWidth(),AppUtils.computeScaledOffset(scaleX, offsetLeft, lastScrollX, scrollLeftPx, x, ratioX));
        float targetY = AppUtils.computeRatioScaled(screenHeight, getHeight(),AppUtils.computeScaledOffset(scaleY, offsetTop, lastScrollY, scrollRightPx, y, ratioY));
        // A point with both coordinates non-negative is inside when it lies within contentWidth by
        // contentHeight, edges included.
        if (!(targetX < 0) && !(targetY < 0)) {
            return !(targetX > contentWidth) && !(targetY > contentHeight);
        }
        // Otherwise only the X magnitude is tested. With offsetLeft 100 and asideWidth 40, an
        // absolute targetX of 70 counts as inside, while 60 or 100 do not.
        float targetXAbs = Math.abs(targetX);
        return ((targetXAbs > offsetLeft - asideWidth) && (targetXAbs < offsetLeft)); // treat side padding as inner of content
    }

    /**
     * Called right after each onLayout report, so the listener and the tap test work from the same
     * scroll numbers.
     */
    private void updateScrollState(int currentX, int currentY, float widthRatio, float  heightRatio) {
        this.lastScrollX = currentX;
        this.lastScrollY = currentY;
        this.scaleX = widthRatio;
        this.scaleY = heightRatio;
    }
    private int asideWidth = 0;
    private int scrollLeftPx = 0;
    private int scrollRightPx = 0;
    private void parseScrollJson(String msg) {
        try {
            JSONObject targetMsg = new JSONObject(msg);
            double scrollLeft = targetMsg.getDouble("scrollLeft");
            double scrollRight = targetMsg.getDouble("scrollRight");
            // Page offsets are converted with the ratios from the latest layout message, e.g.
            // scrollLeft 200 with ratioX 0.5 gives 100; before any layout message the ratios are
            // 1.
            scrollLeftPx = (int) (scrollLeft * ratioX);
            scrollRightPx = (int) (scrollRight * ratioY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Call the notifyJs Javascript.
     * @param msg Message
     * @return always true
     */
    public boolean notifyJs(String msg){
        // Throws unless initJsCaller has created the bridge; otherwise returns true.
        if (jsCaller == null) {
            throw new RuntimeException("ConferenceJSCallByAndroid is null");
        }
        jsCaller.executeJSFunctionToNotify(NOTIFY_CODE, msg);
        return true;
    }

    /**
     * When the message is received from the WebView.
     * @param msg message
     */
    @Override
    public void onMessage(String msg) {
        // Without a listener the message is ignored and the stored geometry is not reset.
        if (listener == null)
            return;
        listener.onTitleChange(msg);
        // reset all layout info
        resetLayout();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,boolean clampedY) {
        new StringBuilder().append("onOverScrolled ").append(scrollX).append(" scrollY ").append(scrollY).append(" clampedX ").append(clampedX).append(" clampedY ").append(clampedY);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Call when the scroll position is changed.
     * @param l scroll current X position
     * @param t scroll current Y position
     * @param oldl old scroll X position
     * @param oldt old scroll Y position
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener == null)
            return;
        // Cached so the delayed handler message can report the position of the most recent scroll.
        scrollX = l;
        scrollY = t;
        // Ratios compare scroll range with view size, e.g. a horizontal range of 2400 in a
        // 1200-wide view gives 2.0; float division means a zero width yields Infinity or NaN
        // rather than an exception.
        this.listener.onLayout(l, t, computeHorizontalScrollRange()/ (getWidth() * 1f), computeVerticalScrollRange() / (getHeight() * 1f));
        updateScrollState(l, t, computeHorizontalScrollRange()/ (getWidth() * 1f), computeVerticalScrollRange() / (getHeight() * 1f));
        new StringBuilder().append("getVerticalScrollbarWidth ").append(getVerticalScrollbarWidth()).append(" getScrollX ").append(getScrollX()).append(" getVerticalScrollbarPosition ").append(getVerticalScrollbarPosition());
        super.onScrollChanged(l, t, getScrollX(), getScrollY());
        // Drops any pending report and posts a new one, so after scrolling stops the listener gets
        // one more onLayout SCROLL_DEBOUNCE_MS later.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, SCROLL_DEBOUNCE_MS);
    }

    /**
     * Call when the size is changed.
     * @param w current width
     * @param h current height
     * @param oldw old view width
     * @param oldh old view height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            this.listener.onLayout(getScrollX(), getScrollY(), computeHorizontalScrollRange()/ (getWidth() * 1f), computeVerticalScrollRange() / (getHeight() * 1f));
            updateScrollState(getScrollX(), getScrollY(), computeHorizontalScrollRange()/ (getWidth() * 1f), computeVerticalScrollRange() / (getHeight() * 1f));
        }
    }

    /**
     * Call when the perform TouchEvent.
     * @param ev MotionEvent
     * @return whether the event was handled
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float positionX = ev.getX();
        float positionY = ev.getY();
        new StringBuilder().append("x = ").append(positionX).append("y = ").append(positionY);
        new StringBuilder().append("Contents Height :").append(getContentHeight()).append("computeVerticalScrollRange").append(computeVerticalScrollRange());
        // The detector sees every event first so onDoubleTap can set doubleTapped before the check
        // below.
        gestureDetector.onTouchEvent(ev);
        if (doubleTapped) { // prevent to zoom-in
            doubleTapped = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener  {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The return value has no effect because onTouchEvent ignores the detector's result.
            if (listener == null)
                return false;
            listener.onFlagChange(isPointInContent(e.getX(), e.getY()));
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doubleTapped = true;
            return false; // pass to onTouchEvent()
        }
    }
    /**
     * Call the setEndpointId in javascript function.
     * @param conferenceId ConferenceId
     */
    public void setEndpointID(String conferenceId) {
        if (jsCaller == null) {
            throw new RuntimeException("ConferenceJSCallByAndroid is null");
        }
        jsCaller.executeJSFunctionToInformation(conferenceId);
    }

    /**
     * Receive javascript callback(handleContent)
     * Forwards the message to the listener's onTextEnd.
     * @param msg msg
     */
    public void handleContent(String msg) {
        // There is no listener check here, unlike handleLayout and handleScroll, so a call before
        // setWebViewEventListener throws NullPointerException.
        listener.onTextEnd(msg);
    }
    /**
     * Receive javascript callback(handleLayout)
     * Run listener's onMessage and parseLayoutJson.
     * @param msg msg
     */
    public void handleLayout(String msg) {
        if (listener == null)
            return;
        // The listener sees the raw message before parseLayoutJson updates the stored geometry.
        listener.onMessage(msg);
        parseLayoutJson(msg);
    }
    /**
     * Receive JavaScript callback(setPage)
     * Run listener's onModeChange with the parsed value.
     * @param msg msg
     */
    public void setPage(String msg) {
        try {
            // A non-integer message is logged and dropped; a missing listener throws
            // NullPointerException.
            int page = Integer.parseInt(msg);
            listener.onModeChange(page);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Receive JavaScript callback(handleScroll)
     * Run listener's onTextStart and parseScrollJson.
     * @param msg msg
     */
    public void handleScroll(String msg) {
        if (listener == null)
            return;
        listener.onTextStart(msg);
        parseScrollJson(msg);
    }

    public DocumentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public DocumentWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    private void initHandler() {
        // Bound to the main looper so delayed onLayout reports run on the UI thread; message code
        // 1 is the only one posted.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (listener != null) {
                    listener.onLayout(scrollX, scrollY, computeHorizontalScrollRange() / (getWidth() * 1f), computeVerticalScrollRange() / (getHeight() * 1f));
                }
            }
        };
    }

    /**
     * Add JavascriptInterface.
     */
    @Override
    public void addJsInterface() {
        // Registers DocumentJsInterface under the JavaScript name "app" with the context from
        // setContext, which is null if that was not called first.
        addJavascriptInterface(new DocumentJsInterface(context, this), "app");
    }

    private int scrollX;
    private int scrollY;

    public ViewerJsBridge getJSCallByAndroid() {
        return jsCaller;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
    /**
     * onMessage, handleLayout, handleScroll and the scroll and size hooks report nothing until
     * this is set.
     */
    public void setWebViewEventListener(EventSink webViewListener) {
        this.listener = webViewListener;
    }

}
