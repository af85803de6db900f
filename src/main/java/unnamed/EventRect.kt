/*
 * A mutable holder that pairs a WeekViewEvent with an optional RectF and four float coordinates,
 * which default to null and zero.
 */
package unnamed

import android.graphics.RectF

data class EventRect(
    var event: WeekViewEvent,
    var rectF: RectF? = null,
    var left: Float = 0.0f,
    var width: Float = 0.0f,
    var top: Float = 0.0f,
    var bottom: Float = 0.0f
) {
    override fun toString(): String {
        return "EventRect(event=" + this.event + ", rectF=" + this.rectF + ", left=" + this.left + ", width=" + this.width + ", top=" + this.top + ", bottom=" + this.bottom + ')'
    }
}
