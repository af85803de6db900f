/*
 * Turns touches on a drawing page into pointer strokes reported to a callback. Each touch point is
 * mapped through FileUtils into page coordinates, checked against the bitmap bounds, and sent as a
 * started, moving or finished PointerEvent carrying the chosen preset colour and the current page.
 * Two flags carry state between events: pointerPressed marks an open stroke, and pointerInside
 * records whether the last point lay on the page. A separate map caches child views looked up by
 * id.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.View

class TouchEventView(context: Context) : DrawingPageView(context) {
    var selfPointerEventCallback: PointerEventCallback? = null
    private val context2 = context
    /**
     * Only non-null lookups are stored, and entries stay until clearViewCache is called.
     */
    var viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Indexed by setSelfPointerInfo; the order follows the comments, from red at 0 to black at 6.
     */
    private val presetColors = arrayOf(
                intArrayOf(255, 0, 0, 1), // 빨강
                intArrayOf(255, 102, 0, 1), // 주황
                intArrayOf(255, 255, 0, 1), // 노랑
                intArrayOf(0, 255, 0, 1), //초록
                intArrayOf(0, 0, 255, 1), // 파랑
                intArrayOf(211, 44, 231, 1), // 보라
                intArrayOf(0, 0, 0, 1) // 검정
    )
    private var selectedColor = presetColors[0]
    private var pointerPressed = false
    private var pointerInside = true
    private var measuredHeight = 0

    /**
     * Sends 0,0 as coordinates, because a finished stroke carries no position.
     */
    private fun dispatchPointerFinished() {
        val info = PointerEvent(
            selectedColor,
            5,
            bitmapWidth,
            bitmapHeight,
            0,
            0,
            currentPage
        )
        info.setEventType(PointerEvent.PointerEventType.POINTER_FINISHED)
        selfPointerEventCallback?.onPointerEvent(info)
    }

    private fun dispatchPointerMoving(x: Float, y: Float) {
        val info = PointerEvent(
            selectedColor, 5, bitmapWidth, bitmapHeight, x.toInt(), y.toInt(),
            currentPage
        )
        info.setEventType(PointerEvent.PointerEventType.POINTER_MOVING)
        selfPointerEventCallback?.onPointerEvent(info)
    }

    private fun dispatchPointerStarted(x: Float, y: Float) {
        val info = PointerEvent(
            selectedColor, 5, bitmapWidth, bitmapHeight, x.toInt(), y.toInt(),
            currentPage
        )
        info.setEventType(PointerEvent.PointerEventType.POINTER_STARTED)
        selfPointerEventCallback?.onPointerEvent(info)
    }

    fun setMeasuredSize(width: Int, height: Int) {
        measuredHeight = height
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // A disabled view closes a stroke already in progress once, and starts none.
        if (!isEnabled) {
            if (pointerPressed) {
                pointerPressed = false
                dispatchPointerFinished()
            }
            return super.onTouchEvent(event)
        }

        // Each axis goes through the same two steps: zoom, offsets, scroll and scale first, then
        // the ratio between the html size and the view size.
        val scaledX = FileUtils.computeScaledOffset(zoomX, leftOffset, offsetX, pageScrollX, x, pageScaleX)
        val convertX = FileUtils.computeRatioScaled(htmlWidth, width, scaledX)
        val scaledY = FileUtils.computeScaledOffset(zoomY, topOffset, offsetY, pageScrollY, y, pageScaleY)
        val convertY = FileUtils.computeRatioScaled(htmlHeight, height, scaledY)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press off the page starts no stroke and is remembered, so a later move onto
                // the page can start one.
                pointerInside = isPointInside(convertX, convertY)
                if (pointerInside) {
                    dispatchPointerStarted(convertX, convertY)
                    pointerPressed = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!pointerPressed) {
                    // 영역 밖에서 누른 뒤 영역 안으로 들어오면
                    // 시작한 것으로 처리합니다.
                    if (!pointerInside && isPointInside(convertX, convertY)) {
                        pointerInside = true
                        dispatchPointerStarted(convertX, convertY)
                        pointerPressed = true
                        return true
                    }
                }
                // Points off the page are still sent, clamped to its edges, so the stroke follows
                // the border; with bitmapWidth 800, x -12 becomes 0 and x 900 becomes 800.
                pointerInside = isPointInside(convertX, convertY)
                if (pointerInside) {
                    dispatchPointerMoving(convertX, convertY)
                } else {
                    dispatchPointerMoving(
                        clampToDocument(bitmapWidth, convertX),
                        clampToDocument(bitmapHeight, convertY),
                    )
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Setting pointerInside back to true readies the next gesture; a finish is sent
                // even when no stroke was started.
                pointerInside = true
                pointerPressed = false
                dispatchPointerFinished()
            }
        }
        // Consumes the event while the point is on the page; off-page events go to the parent
        // class's handling.
        return if (pointerInside) true else super.onTouchEvent(event)
    }

    private fun isPointInside(x: Float, y: Float): Boolean = isWithinBounds(x, y)

    private fun clampToDocument(documentSize: Int, positionValue: Float): Float =
        when {
            positionValue < 0 -> 0f
            positionValue > documentSize -> documentSize.toFloat()
            else -> positionValue
        }

    /**
     * Edges count as inside, so an x equal to bitmapWidth passes.
     */
    private fun isWithinBounds(convertX: Float, convertY: Float): Boolean {
        return !(convertX < 0 || convertY < 0 ||
                convertX > bitmapWidth || convertY > bitmapHeight)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * An index outside 0..6 throws ArrayIndexOutOfBoundsException.
     */
    fun setSelfPointerInfo(index: Int) {
        selectedColor = presetColors[index]
    }

    interface PointerEventCallback {
        fun onPointerEvent(event: PointerEvent)
    }
}
