/*
 * Wraps a receiver lambda as a TimerTask that runs it on itself.
 */
package unnamed

import java.util.TimerTask

class ActionTimerTask(private val action: TimerTask.()->Unit) : TimerTask() {
    override fun run() {
        action(this)
    }
}
