package unnamed

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Schedule [action] to be executed periodically at a *fixed rate* with [period] milliseconds between executions,
 * starting after [startAt] milliseconds.
 * Executions will occur approximately every [period] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 * Use [TimerTask.cancel] function to cancel the execution.
 */
inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, startAt: Long = 0L, period: Long, crossinline action: TimerTask.() -> Unit): Timer =
        createTimer(name, daemon).apply {
            // The receiver inside this lambda is the newly created task, so calling cancel from
            // action stops only this task, not the returned Timer.
            scheduleFixedRateTask(startAt, period) {
                action()
            }
        }

/**
 * Schedule [action] to be executed periodically at a *fixed rate* with [period] milliseconds between executions,
 * starting from [startAt] date.
 * Executions will occur approximately every [period] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 * Use [TimerTask.cancel] function to cancel the execution.
 */
inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, startAt: Date, period: Long, crossinline action: TimerTask.() -> Unit): Timer =
        createTimer(name, daemon).apply {
            // A start Date already in the past makes fixed-rate scheduling run the missed
            // executions in quick succession to catch up.
            scheduleFixedRateTaskAt(startAt, period) {
                action()
            }
        }

/**
 * Schedule [action] to be executed periodically at a *fixed rate* with [period] milliseconds between executions,
 * starting after specific [delay] milliseconds.
 * Executions will occur approximately every [period] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 * Use [TimerTask.cancel] function to cancel the execution.
 */
inline fun Timer.scheduleFixedRateTask(delay: Long, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
    // The task is created before scheduling so the same instance can be returned and cancelled
    // later.
    val task = timerTask { action() }
    // Fixed rate: a late execution is followed by faster ones to catch up. A negative delay or a
    // period of zero or less throws IllegalArgumentException.
    scheduleAtFixedRate(task, delay, period)
    return task
}

/**
 * Schedule [action] to be executed periodically at a *fixed rate* with [period] milliseconds between executions,
 * starting at specific [time] date.
 * Executions will occur approximately every [period] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 * Use [TimerTask.cancel] function to cancel the execution.
 */
inline fun Timer.scheduleFixedRateTaskAt(time: Date, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
    val task = timerTask { action() }
    // Throws IllegalStateException if this Timer was cancelled or the task was already scheduled.
    scheduleAtFixedRate(task, time, period)
    return task
}

/**
 * Schedule [action] to be executed periodically with [period] milliseconds between executions,
 * starting after specific [delay] milliseconds.
 * Executions will occur approximately every [period] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 */
inline fun Timer.scheduleDelayedTask(delay: Long, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
    val task = timerTask { action() }
    // Fixed delay: each run is timed from when the previous one actually ran, so delays accumulate
    // instead of being caught up.
    schedule(task, delay, period)
    return task
}

/**
 * Schedule [action] to be executed once after specific [delay] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 */
inline fun Timer.scheduleOnceTask(delay: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
    // One-shot: the task runs once, and a negative delay throws IllegalArgumentException.
    val task = timerTask { action() }
    schedule(task, delay)
    return task
}

/**
 * Schedule [action] to be executed periodically with [period] milliseconds between executions,
 * starting at specific [time] date.
 * Executions will occur approximately every [period] milliseconds.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 */
inline fun Timer.scheduleTaskAt(time: Date, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
    val task = timerTask { action() }
    // If time is already past, the first run happens immediately, and later runs follow at fixed
    // delay from it.
    schedule(task, time, period)
    return task
}

/**
 * Schedule [action] to be executed at specific [time] date.
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 */
inline fun Timer.scheduleOnceTaskAt(time: Date, crossinline action: TimerTask.() -> Unit): TimerTask {
    val task = timerTask { action() }
    schedule(task, time)
    return task
}

/**
 * Schedule [action] to be executed periodically with fixed time of [period] milliseconds between executions,
 * starting after [delay] milliseconds.
 * For more info check [Timer.schedule]
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 * Use [TimerTask.cancel] function to cancel the execution.
 */
inline fun fixedDelayTimer(name: String? = null, daemon: Boolean = false, delay: Long = 0L, period: Long, crossinline action: TimerTask.() -> Unit): Timer =
        createTimer(name, daemon).apply {
            // Uses fixed-delay scheduling, unlike fixedRateTimer, so slow executions push all
            // later ones back.
            scheduleDelayedTask(delay, period) {
                action()
            }

        }
/**
 * Schedule [action] to be executed periodically with fixed time [period] milliseconds between executions,
 * starting from [startAt] date.
 * For more info check [Timer.schedule]
 *
 * The [action] function receives [TimerTask] instance as its only argument.
 * Use [TimerTask.cancel] function to cancel the execution.
 */
inline fun fixedDelayTimerAt(name: String? = null, daemon: Boolean = false, startAt: Date, period: Long, crossinline action: TimerTask.() -> Unit): Timer =
        createTimer(name, daemon).apply {
            scheduleTaskAt(startAt, period) {
                action()
            }
        }

/**
 * A null name takes the unnamed constructor because Timer(String, Boolean) throws
 * NullPointerException for a null name. With daemon false, the timer thread keeps the JVM alive
 * until it is cancelled.
 */
fun createTimer(name: String?, daemon: Boolean): Timer {
    return if (name == null)
        Timer(daemon)
    else
        Timer(name, daemon)
}

/**
 * action must be crossinline because it is invoked inside another lambda, where a non-local return
 * is not allowed.
 */
inline fun timerTask(crossinline action: TimerTask.() -> Unit): TimerTask {
    val task = ActionTimerTask { action() }
    return task
}
