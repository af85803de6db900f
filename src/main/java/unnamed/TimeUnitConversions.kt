@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.time.ExperimentalTime
import kotlin.time.DurationUnit
import java.util.concurrent.TimeUnit

@SinceKotlin("1.3")
/**
 * Converts [value] of the specified time unit [sourceUnit] into a [Double] value
 * in the specified time unit [targetUnit].
 *
 * If the result of the conversion overflows the [Double] range, the result will be an appropriately signed infinity.
 */
fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    // This is how many target units fit in one source unit, which truncates to 0 when the target
    // is coarser, e.g. seconds to minutes.
    val targetToSourceFactor = targetUnit.timeUnit.convert(1, sourceUnit.timeUnit)
    // Multiply when the target is finer (1 s to ms: 1 * 1000). Otherwise divide by the reverse
    // factor (90 s to minutes: 90 / 60 = 1.5).
    return if (targetToSourceFactor > 0)
        value * targetToSourceFactor
    else
        value / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit)
}

@SinceKotlin("1.5")
/**
 * Converts [value] of the specified time unit [sourceUnit] into a [Long] value in the specified time unit [targetUnit].
 *
 * If the result of the conversion exceeds the [Long] range, it is clamped to the range where start/end are the minimum/maximum `Long` values.
 */
public fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

/**
 * Same call as the Long overload, so TimeUnit.convert saturates at Long.MIN_VALUE or MAX_VALUE
 * instead of throwing.
 */
@SinceKotlin("1.5")
fun convertDurationUnitExact(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

@ExperimentalTime
@SinceKotlin("1.6")
internal fun DurationUnit.toTimeUnit(): TimeUnit = timeUnit

@ExperimentalTime
@SinceKotlin("1.6")
internal fun TimeUnit.toDurationUnit(): DurationUnit = when (this) {
    TimeUnit.NANOSECONDS -> DurationUnit.NANOSECONDS
    TimeUnit.MICROSECONDS -> DurationUnit.MICROSECONDS
    TimeUnit.MILLISECONDS -> DurationUnit.MILLISECONDS
    TimeUnit.SECONDS -> DurationUnit.SECONDS
    TimeUnit.MINUTES -> DurationUnit.MINUTES
    TimeUnit.HOURS -> DurationUnit.HOURS
    TimeUnit.DAYS -> DurationUnit.DAYS
}
