/*
 * Tests DrawingView on a 400 by 300 view with native graphics, so the pixels of its drawing bitmap
 * can be read back. Touch events sent to onTouchEvent draw the own stroke and report each step
 * through the callback, which collects them in commands. A participant's stroke, fed in through
 * notifyDrawingStart and dispatchMove, is drawn only while its page is the current one.
 */
package unnamed

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Annotating a shared document: the own pen stroke, and a participant's stroke kept on its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingViewTest {
    private val commands = mutableListOf<DrawingToolState>()
    /**
     * Every DrawingToolState that the view reports is appended here, so the tests can check the
     * order of the events.
     */
    private val view = DrawingView(RuntimeEnvironment.getApplication()) { commands += it }.apply {
        layout(0, 0, 400, 300)
        setHtmlLayout(400, 300, 400, 300, 0, 0, 400, 300, true)
    }

    /**
     * Builds a one-pointer event at the same moment for down and event time, and passes it
     * straight to onTouchEvent.
     */
    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun pixel(x: Int, y: Int) = view.drawingBitmap.getPixel(x, y)

    @Test
    fun ownStrokeIsDrawnAndSent() {
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_MOVE, 150f, 50f)
        touch(MotionEvent.ACTION_MOVE, 250f, 50f)
        touch(MotionEvent.ACTION_UP, 250f, 50f)

        assertEquals(
            listOf(DrawingToolState.DrawingEvent.DRAWING_STARTED, DrawingToolState.DrawingEvent.DRAWING_MOVING,
                DrawingToolState.DrawingEvent.DRAWING_MOVING, DrawingToolState.DrawingEvent.DRAWING_FINISHED),
            commands.map { it.event })
        assertEquals(DrawingToolState.DrawingTool.PEN, commands[0].tool)
        // (175, 50) lies on the segment from x 150 to 250 along y 50, so it carries the stroke
        // colour, red.
        assertEquals(Color.RED, pixel(175, 50))
        // A point 100 pixels below the stroke stays transparent, so nothing else was painted.
        assertEquals(Color.TRANSPARENT, pixel(175, 150))
    }

    @Test
    fun aStrokeTheParentTakesOverEnds_soTheNextStrokeStartsAnew() {
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_MOVE, 150f, 50f)
        // CANCEL ends the stroke with DRAWING_FINISHED, so the next DOWN starts a new stroke
        // instead of continuing the old one.
        touch(MotionEvent.ACTION_CANCEL, 150f, 50f)
        touch(MotionEvent.ACTION_DOWN, 50f, 150f)
        touch(MotionEvent.ACTION_MOVE, 150f, 150f)
        touch(MotionEvent.ACTION_UP, 150f, 150f)

        val stroke = listOf(DrawingToolState.DrawingEvent.DRAWING_STARTED, DrawingToolState.DrawingEvent.DRAWING_MOVING,
            DrawingToolState.DrawingEvent.DRAWING_FINISHED)
        // Each gesture has one move, so each reports start, move and finish, and the two gestures
        // report the same sequence.
        assertEquals(stroke + stroke, commands.map { it.event })
    }

    @Test
    fun participantStrokeStaysOnItsPage() {
        // The peer's stroke is made on page 2, while the view shows page 1.
        view.notifyDrawingStart("peer", 50f, 200f, false, Color.BLUE, 3, 400, 300, 2)
        // Moves at x 50, 150 and 250 along y 200, so (175, 200) lies on the line.
        listOf(50f, 150f, 250f).forEach { view.dispatchMove("peer", it, 200f) }
        // Page 1 is shown: the stroke made on page 2 is kept, not drawn.
        assertEquals(Color.TRANSPARENT, pixel(175, 200))

        // Switching to page 2 draws the kept stroke in the peer's blue.
        view.setCurrentPage(2)
        assertEquals(Color.BLUE, pixel(175, 200))

        // Returning to page 1 removes it from the bitmap again.
        view.setCurrentPage(1)
        assertEquals(Color.TRANSPARENT, pixel(175, 200))
    }
}
