/*
 * Base for animations that move a view upward along a wavy path. Config collects the start point,
 * wave size, count and duration, read by index from a styled attribute array with defaults, and
 * subclasses implement animate with it. buildPath stacks one cubic segment per interval of height
 * and alternates the sideways bulge, so the path snakes upward.
 */
package unnamed

import android.content.res.TypedArray
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.random.Random

abstract class HeartAnimation(mHeartAniConfig: HeartAnimation.Config) {
    protected val config:HeartAnimation.Config=mHeartAniConfig


    /**
     * Vertical length in pixels of each wave segment; buildPath divides the height by it.
     */
    val interval = 300//간격

    abstract fun animate(view: View, parent: ViewGroup)

    class Config {

        var startX = 0
        var startY = 0
        var amplitude = 0
        var period = 0
        var count = 0
        var pointX = 0
        var spread = 0
        var heartWidth = 0
        var heartHeight = 0

        var duration = 0 // 재생 시간

        companion object {
            fun fromTypedArray(
                typedArray: TypedArray,
                x: Float,
                y: Float,
                pointx: Int,
                heartWidth: Int,
                heartHeight: Int,
            ): Config {
                val config = Config()
                val dm = typedArray.getResources()
                config.startX = typedArray.getDimension(6, x).toInt()
                config.startY = typedArray.getDimension(7, y).toInt()
                config.amplitude =
                    typedArray.getDimension(9, 100f).toInt() //진폭
                config.spread = typedArray.getDimension(1, 200f).toInt() //퍼짐
                config.period = typedArray.getDimension(2, 700f).toInt() //주기
                config.count = typedArray.getInteger(3, 6) //갯수
                config.pointX = pointx
                config.heartWidth = heartWidth
                config.heartHeight = heartHeight
                config.duration = typedArray.getInteger(0, 1000)

                return config
            }
        }
    }

    fun addWaveSegment(path: Path, x: Int, y: Int, spread: Int, period: Int) {
        // A negative quarter of the period, so four of them lift the segment end by the whole
        // period: 300 ends 300 pixels higher.
        val halfPeriod = -period / 4
        path.lineTo(x.toFloat(), y.toFloat())
        path.cubicTo(x + spread.toFloat(), (y + halfPeriod).toFloat(), x + spread.toFloat(), (y + halfPeriod * 3).toFloat(), x.toFloat(), (y + halfPeriod * 4).toFloat())
    }

    /**
     * y축 기준 위로 올라가며 베지어 가로 요소가 바뀌면서 물결효과
     */
    fun buildPath(view: View, x: Int, height: Int, spread: Int): Path {
        // Rounds up so the path covers the whole height: height 700 gives 3 segments of 300.
        val loopCount = ceil((height * 1.0f / interval).toDouble()).toInt()

        // Turns the bottom-based start offset into the view's top-down y.
        val startY = view.height - config.startY

        val path = Path()
        path.moveTo(x.toFloat(), startY.toFloat())

        // Random starting side; odd-numbered segments flip it, so the bulge alternates.
        var sign = if ((0..1).random(Random.Default) === 0) 1 else -1
        var i = 0
        while (i < loopCount) {
            addWaveSegment(path, x, startY - i * interval, if (i % 2 === 0) spread * sign else spread * sign * -1, interval)
            ++i
        }

        return path
    }
}
