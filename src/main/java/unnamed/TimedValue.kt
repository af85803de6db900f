package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * A value paired with a duration.
 */
@ExperimentalTime
@SinceKotlin("1.3")
public data class TimedValue<out T>(val value: T, val duration: Duration)
