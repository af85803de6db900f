/*
 * Coordinates three overlay views for a paged document, a DrawingView, a LaserPointerView and a
 * TouchEventView used as the local "self" pointer, and relays their events to a
 * DrawingManagerListener. Construction hands every view to the listener and then hides the self
 * pointer and drawing. Menu callbacks switch between pen, eraser, pointer and cursor modes by
 * toggling each view's enabled, focusable and visible state, always gated by drawingAllowed. Page,
 * zoom, scroll and layout updates go to both the drawing view and the self pointer so their
 * coordinates stay aligned. Remote drawing, layout and load requests are posted to the main
 * looper, and scroll messages are cached per page and replayed when the page changes.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStartedElements
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.LaserPointerView
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the callback target for the drawing view, the laser view, the self pointer and the
 * drawing menu, so every mode switch and outgoing event passes through here.
 */
class DrawingController(mContext: Context, mDrawingManagerListener: DrawingManagerListener) :
    DrawingView.DrawingListener, LaserPointerView.LaserPointerCallback, DrawingMenuViewModel.DrawingEvents,
    TouchEventView.PointerEventCallback {
    /**
     * 현재 페이지 번호
     */
    var currentPage = 1
        /**
         * Written only by changeCurrentPage and resetAll; scroll filtering, clear-all,
         * isPageVisible and loadDrawings all read it.
         */
        private set

    /**
     * When null, onPreviewRequested skips onDrawingDataSaved and only requests page data.
     */
    var documentId: String? = null

    /**
     * 현재 문서 컨텐츠의 width.
     */
    var contentWidth = 0
        /**
         * Set only by updateLayout from the "contentWidth" field.
         */
        private set

    /**
     * 현재 문서 컨텐츠의 height.
     */
    var contentHeight = 0
        private set

    /**
     * 마지막으로 적용한 컨텐츠 height.
     */
    private var lastContentHeight = 0

    /**
     * aside 가 차지하는 width.
     */
    private var asideWidth = 0

    /**
     * Gets this controller as its listener at construction; the laser view and self pointer are
     * wired in init instead.
     */
    private val drawingView: DrawingView = DrawingView(mContext, this)

    /**
     * 레이저 포인터 표시를 관리한다.
     */
    private val laserPointerView: LaserPointerView = LaserPointerView(mContext)

    /**
     * 셀프포인터. 나의 터치를 포인터로 처리한다.
     */
    private val selfPointerView: TouchEventView = TouchEventView(mContext)

    /**
     * 현재 scrollTracking 을 하는지 나타낸다.
     */
    var scrollTrackingEnabled = true
        /**
         * When false, changeCurrentPage stops replaying cached scroll messages and
         * isCurrentPageScroll rejects every message.
         */
        private set

    /**
     * 페이지별 마지막 scroll 메세지를 저장해둔다.
     */
    private val pageScrollMessages: MutableMap<Int, String?> = HashMap()

    /**
     * 드로잉 허용 여부.
     */
    private var drawingAllowed = true

    /**
     * drawing view 활성화 여부.
     */
    private var drawingEnabled = false

    /**
     * DrawingController 의 이벤트를 받는다.
     */
    interface DrawingManagerListener {
        /**
         * May receive null when no scroll message has been cached for the requested page.
         */
        fun onPageDataRequested(pageString: String?)

        /**
         * Called only from onPreviewRequested, and only with a non-null documentId.
         */
        fun onDrawingDataSaved(documentId: String?)

        /**
         * Receives the drawing view's commands and the DRAWING_UNDO_ALL command built by
         * onClearAll.
         */
        fun onDrawingCommand(drawingCommand: DrawingToolState?)

        fun onDrawingReset()

        fun onDrawingCleared()

        /**
         * 포인터 view 를 붙인다.
         *
         * @param targetView the view to attach
         */
        fun onViewAttached(targetView: View?)

        /**
         * drawingView 를 붙인다.
         *
         * @param targetView the view to attach
         */
        fun onDrawingViewAttached(targetView: View?)

        /**
         * Gets every local pointer event, including types the laser view ignores, before it is
         * shown locally.
         */
        fun onPointerEventSent(event: PointerEvent?)

        /**
         * isLast is true only for the all-hidden message from onHideTools.
         */
        fun onPreviewStateSent(message: String?, isLast: Boolean)
    }

    /**
     * Must stay declared above init, because property initializers and init run in source order
     * and init already calls the listener.
     */
    private val listener: DrawingManagerListener = mDrawingManagerListener

    /**
     * 버튼 상태 변경 메세지에 사용되는 key value.
     */
    private val previewChangedKey: String = "documentPreviewChanged"
    private val pagingChangedKey: String = "documentPagingBtnChanged"
    private val showValue: String = "show"
    private val hideValue: String = "hide"
    /**
     * Slot under which the local pointer is stored in laserPointerView, next to the remote
     * pointers keyed by sender.
     */
    private val selfUserKey: String = "SelfUserKey"

    /**
     * Attaches the views, registers this controller with the two views that take a callback after
     * construction, then starts hidden.
     */
    init {
        listener.onViewAttached(selfPointerView)
        listener.onDrawingViewAttached(drawingView)
        listener.onViewAttached(laserPointerView)
        selfPointerView.selfPointerEventCallback = this
        laserPointerView.setLaserPointerCallback(this)
        // Must run before setDrawingVisible, which reads selfPointerView.isEnabled to decide the
        // pointer's visibility.
        setSelfPointerEnabled(false)
        setDrawingVisible(false)
    }

    fun isDrawingAllowed(): Boolean = drawingAllowed

    /**
     * Passing false hides all three overlays; passing true shows drawing and laser, and the self
     * pointer only if it is enabled.
     */
    fun setDrawingAllowed(allowed: Boolean) {
        drawingAllowed = allowed
        setDrawingVisible(allowed)
    }

    /**
     * Only turns the self pointer on; the drawing view's state is left unchanged.
     */
    override fun onPointerSelected() {
        setSelfPointerEnabled(true)
    }

    /**
     * Enabled, focusable and visibility change together, and isEnabled doubles as the remembered
     * pointer mode for setDrawingVisible.
     */
    private fun setSelfPointerEnabled(enable: Boolean) {
        selfPointerView.isEnabled = enable
        selfPointerView.isFocusable = enable
        updateVisibility(selfPointerView, enable)
    }

    /**
     * 색 변경시 호출됨.
     */
    override fun onPenWidthChanged(color: Int) {
        // The same value becomes the pen color and the self pointer's info, so strokes and pointer
        // match.
        drawingView.setPenColor(color)
        selfPointerView.setSelfPointerInfo(color)
    }

    /**
     * Toggles drawing input together with the eraser and drops pointer mode, without changing
     * drawing visibility.
     */
    override fun onEraserEnabled(enable: Boolean) {
        drawingView.setEraser(enable)
        setDrawingViewEnabled(enable)
        setSelfPointerEnabled(false)
    }

    override fun onDrawingModeEntered(pen: Boolean, eraser: Boolean) {
        drawingView.setEraser(false)
        setSelfPointerEnabled(false)
        // Must precede setDrawingViewEnabled, whose isEnabled value overrides the one set here;
        // with pen true and eraser false the view is shown but takes no input.
        setDrawingEnabled(drawingAllowed)
        setDrawingViewEnabled(pen && eraser)
    }

    /**
     * Sends first, then mirrors locally under selfUserKey; local starts animate (true) while
     * remote starts use false.
     */
    override fun onPointerEvent(event: PointerEvent) {
        listener.onPointerEventSent(event)
        when (event.eventType) {
            PointerEvent.PointerEventType.POINTER_STARTED ->                 // give animation
                laserPointerView.addPointer(event, selfUserKey, true)

            PointerEvent.PointerEventType.POINTER_MOVING -> laserPointerView.updatePointer(
                event,
                selfUserKey
            )

            PointerEvent.PointerEventType.POINTER_FINISHED -> laserPointerView.removePointer(
                selfUserKey
            )

            else -> {
            }
        }
    }

    /**
     * Turns off drawing input, drawing visibility and the pointer; the animated flag is not used.
     */
    override fun onCursorSelected(animated: Boolean) {
        setDrawingViewEnabled(false)
        setDrawingEnabled(false)
        setSelfPointerEnabled(false)
    }

    /**
     * Both views always get the page, but the cached scroll replay happens only on an actual
     * change, e.g. page 2 to 3 sends page 3's last message or null.
     */
    fun changeCurrentPage(pageId: Int) {
        drawingView.setCurrentPage(pageId)
        /** 셀프 포인터 페이지 설정도 동일하게  */
        selfPointerView.setCurrentPage(pageId)

        if (currentPage != pageId) {
            currentPage = pageId
            if (scrollTrackingEnabled) {
                // 저장해둔 해당 페이지의 scroll 메세지를 보낸다.
                listener.onPageDataRequested(pageScrollMessages[pageId])
            }
        }
    }

    /**
     * Only width and height are applied, to both the drawing view and the self pointer.
     */
    fun updatePointerSize(
        width: Int,
        height: Int,
        scrollX: Double,
        scrollY: Double
    ) {
        drawingView.setViewSize(width, height)
        selfPointerView.setMeasuredSize(width, height)
    }

    /**
     * drawing view, 레이저포인터, 셀프포인터의 표시 여부를 바꾼다.
     *
     * @param visible
     */
    fun setDrawingVisible(visible: Boolean) {
        setDrawingEnabled(visible && drawingAllowed)
        updateVisibility(laserPointerView, visible && drawingAllowed)
        // The pointer reappears only if it was enabled, so pointer mode survives a hide and show.
        updateVisibility(
            selfPointerView,
            visible && drawingAllowed && selfPointerView.isEnabled
        )
    }

    /**
     * Applied identically to both views so self pointer positions match the drawing scale.
     */
    fun updateZoom(scale: Double, ratio: Double) {
        drawingView.setScroll(scale, ratio)
        /** 셀프 포인터 setScroll 도 동일하게  */
        selfPointerView.setScroll(scale, ratio)
    }

    fun updateScrollPosition(x: Int, y: Int, scale: Float, ratio: Float) {
        drawingView.setZoomAndOffset(x, y, scale, ratio)
        selfPointerView.setZoomAndOffset(x, y, scale, ratio)
    }

    fun disableDrawingView() {
        setDrawingViewEnabled(false)
    }

    /**
     * Remote pointers are keyed by sender; a null event or sender is ignored.
     */
    fun handleLaserPointerStart(event: PointerEvent?, from: String?) {
        if (event == null) return
        if (from == null) return
        laserPointerView.addPointer(event, from, false)
    }

    fun handleLaserPointerMove(event: PointerEvent?, from: String?) {
        if (event == null) return
        if (from == null) return
        laserPointerView.updatePointer(event, from)
    }

    /**
     * Removes the sender's pointer; a null sender does nothing.
     */
    fun handleLaserPointerInfo(from: String?) {
        if (from == null) return
        laserPointerView.removePointer(from)
    }

    val drawingViewVisible: Boolean
        get() = FileUtils.isVisible(drawingView)

    /**
     * drawing view 의 활성화와 표시 여부를 바꾼다.
     *
     * @param visibility
     */
    private fun setDrawingEnabled(visibility: Boolean) {
        // Unlike setDrawingViewEnabled, this also records drawingEnabled and visibility, which
        // updateLayout reads; focusable is left as is.
        drawingEnabled = visibility
        drawingView.isEnabled = visibility
        updateVisibility(drawingView, visibility)
    }

    /**
     * Touches only input state, so drawingEnabled and visibility can differ from
     * drawingView.isEnabled afterwards.
     */
    private fun setDrawingViewEnabled(enable: Boolean) {
        drawingView.isEnabled = enable
        drawingView.isFocusable = enable
    }

    fun setHtmlHeight(height: Int) {
        // Zero or negative heights are ignored, so both views keep their previous height.
        if (height <= 0) return
        drawingView.setHtmlHeight(height)
        selfPointerView.setHtmlHeight(height)
    }

    fun sendDrawingPos(key: String?, position: DrawingPosElements) {
        // 타유저 drawing position.
        drawingView.dispatchMove(key, position.x.toFloat(), position.y.toFloat())
    }

    fun startDrawing(eventData: String, elements: DrawingStartedElements?) {
        // Runs on the main thread and draws nothing if elements, color or drawingType is null;
        // color needs at least three components, e.g. [255, 0, 0] gives opaque red.
        Handler(Looper.getMainLooper()).post {
            if (elements != null) {
                val color = elements.color
                val drawingType = elements.drawingType
                if (color != null && drawingType != null) {
                    val rgb = Color.rgb(color[0], color[1], color[2])
                    drawingView.notifyDrawingStart(
                        eventData,
                        elements.x.toFloat(),
                        elements.y.toFloat(),
                        drawingType == "eraser",
                        rgb,
                        elements.thickness,
                        elements.screenWidth,
                        elements.screenHeight,
                        elements.page
                    )
                }
            }
        }
    }

    fun requestSyncPage(page: Int) {
        // Clears that page's drawing on the main thread.
        Handler(Looper.getMainLooper()).post { syncPage(page) }
    }

    fun loadDrawings(data: String?) {
        // currentPage is read when the posted block runs, not when loadDrawings is called.
        Handler(Looper.getMainLooper()).post { drawingView.showText(data, currentPage) }
    }

    fun showDrawingIfHidden() {
        Handler(Looper.getMainLooper()).post {
            if (!FileUtils.isVisible(drawingView)) {
                setDrawingVisible(true)
            }
        }
    }

    /**
     * 문서 레이아웃 정보 메세지를 받아 drawing view 와 셀프포인터에 적용한다.
     */
    fun updateLayout(message: String?) {
        // screenWidth, screenHeight and bottomHeight fall back to 1600, 900 and 0 when missing or
        // not integers; the content, offset and aside fields are required.
        Handler(Looper.getMainLooper()).post {
            if (message != null) {
                try {
                    val jObject = JSONObject(message)
                    val screenWidth = try {
                        jObject.getString("screenWidth").toInt()
                    } catch (e: Exception) {
                        1600
                    }
                    val screenHeight = try {
                        jObject.getString("screenHeight").toInt()
                    } catch (e: Exception) {
                        900
                    }
                    // A missing or bad required field throws to the outer catch, leaving fields
                    // already parsed (such as contentWidth) updated and the views untouched.
                    contentWidth = jObject.getString("contentWidth").toInt()
                    contentHeight = jObject.getString("contentHeight").toInt()
                    // Parsed through Float and truncated toward zero, so "12.7" becomes 12.
                    val offsetTop = jObject.getString("offsetTop").toFloat().toInt()
                    val offsetLeft = jObject.getString("offsetLeft").toFloat().toInt()
                    asideWidth = jObject.getString("asideWidth").toFloat().toInt()
                    val bottomHeight = try {
                        jObject.getString("bottomHeight").toInt()
                    } catch (e: Exception) {
                        0
                    }
                    // The drawing view's flag needs both permission and the drawing view's enabled
                    // state.
                    drawingView.setHtmlLayout(
                        screenWidth, screenHeight, contentWidth, contentHeight,
                        offsetTop, offsetLeft, asideWidth, bottomHeight,
                        drawingAllowed && drawingEnabled
                    )
                    selfPointerView.setHtmlLayout(
                        screenWidth, screenHeight, contentWidth, contentHeight,
                        offsetTop, offsetLeft, asideWidth, bottomHeight,
                        drawingAllowed && selfPointerView.isEnabled
                    )
                    lastContentHeight = contentHeight
                    // Re-places existing pointers after the new layout.
                    laserPointerView.relayoutPointers()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDrawCommand(command: DrawingToolState) {
        listener.onDrawingCommand(command)
    }

    override fun onClearAll() {
        // Clears the current page locally before the server is told to undo everything on it.
        syncPage(currentPage)
        /** 서버에 넘겨야한다.  */
        val undoAll = DrawingToolState(null, 0, 0, 0, 0, 0, currentPage)
        // Carries currentPage so the receiver knows which page to clear.
        undoAll.setEvent(DrawingToolState.DrawingEvent.DRAWING_UNDO_ALL)
        listener.onDrawingCommand(undoAll)
    }

    /**
     * Clears drawings, pointers, the self pointer and the cached scroll messages, then disables
     * and hides the drawing view directly; drawingEnabled keeps its last value.
     */
    fun release() {
        drawingView.release()
        laserPointerView.clearPointers()
        selfPointerView.release()
        setSelfPointerEnabled(false)
        clearPageScrollMessages()
        drawingView.isEnabled = false
        FileUtils.setViewVisible(drawingView, false)
    }

    fun clearDrawings() {
        // Clears both the drawing view and the self pointer.
        drawingView.clear2()
        selfPointerView.clear2()
    }

    override fun onDrawingCancelled() {
        // A cancelled drawing is reported to the listener as a reset.
        listener.onDrawingReset()
    }

    /**
     * preview button 상태 변화를 메세지로 만들어 보낸다.
     *
     * @param show
     * @param paging
     */
    override fun onPreviewStateChanged(show: Boolean, paging: Boolean) {
        // For show true and paging false, sends
        // {"documentPreviewChanged":"show","documentPagingBtnChanged":"hide"} with isLast false.
        val previewState = JSONObject()
        previewState.put(previewChangedKey, if (show) showValue else hideValue)
        previewState.put(pagingChangedKey, if (paging) showValue else hideValue)
        listener.onPreviewStateSent(previewState.toString(), false)
    }

    override fun onHideTools() {
        // Both buttons hidden, sent with isLast true.
        val previewState = JSONObject()
        previewState.put(previewChangedKey, hideValue)
        previewState.put(pagingChangedKey, hideValue)
        listener.onPreviewStateSent(previewState.toString(), true)
    }

    /**
     * Saves drawing data when a document is set, then replays the current page's cached scroll
     * message, possibly null.
     */
    override fun onPreviewRequested() {
        if (documentId != null) {
            listener.onDrawingDataSaved(documentId)
        }

        listener.onPageDataRequested(pageScrollMessages[currentPage])
    }

    override fun isPageVisible(page: Int): Boolean {
        // Only the current page counts as visible.
        return page == currentPage
    }

    override fun convertPosition(xPosition: Int, yPosition: Int, screenWidth: Int, screenHeight: Int): Point {
        // Conversion is left to the drawing view.
        return drawingView.convertToDrawingPoint(xPosition, yPosition, screenWidth, screenHeight)
    }

    override fun onControlsRefresh(enable: Boolean) {
        // Input is re-enabled only while drawing is allowed.
        setDrawingViewEnabled(enable && drawingAllowed)
    }

    override fun onOpenTools() {
        // Still gated by drawingAllowed inside setDrawingVisible.
        setDrawingVisible(true)
    }

    /**
     * @param currentPage
     */
    private fun syncPage(currentPage: Int) {
        // The parameter shadows the currentPage property, so the page passed in is cleared.
        drawingView.clearPageDrawing(currentPage)
    }

    private fun clearPageScrollMessages() {
        pageScrollMessages.clear()
    }

    /**
     * scroll 메세지의 페이지가 현재 페이지인지 확인한다.
     */
    fun isCurrentPageScroll(message: String?): Boolean {
        // Null returns false, malformed JSON returns true, otherwise e.g.
        // {"documentScrollChanged":{"page":3}} matches only when currentPage is 3.
        if (!scrollTrackingEnabled) {
            return false
        }
        if (message != null) {
            try {
                return JSONObject(message).getJSONObject("documentScrollChanged").getInt("page") == currentPage
            } catch (e: JSONException) {
                e.printStackTrace()
                return true
            }
        }
        return false
    }

    /**
     * scroll change 메세지를 페이지별로 저장한다.
     */
    fun updateScroll(message: String?) {
        // Keeps only the newest message per page, replacing older ones; null or malformed messages
        // are ignored.
        if (message != null) {
            try {
                val page = JSONObject(message).getJSONObject("documentScrollChanged").getInt("page")
                pageScrollMessages[page] = message
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Restores defaults and shows drawing and laser; the self pointer shows only if still enabled,
     * and cached scroll messages and documentId are kept.
     */
    fun resetAll() {
        drawingAllowed = true
        currentPage = 1
        scrollTrackingEnabled = true
        setDrawingVisible(true)
        selfPointerView.reset()
        drawingView.reset()
    }

    companion object {
        private const val TAG = "DrawingController"
    }
}
