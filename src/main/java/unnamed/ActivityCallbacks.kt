/*
 * Contract for a component fed activity results, with dismiss and reset and read-only state,
 * activity flag and title.
 */
package unnamed

import android.app.Activity
import android.content.Intent

interface ActivityCallbacks {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    fun dismiss()

    val state: Int

    val isActive: Boolean

    val title: String

    fun reset()

    /**
     * Calls the component makes outward: launching an intent for a result, passing on a topic
     * message, and closing.
     */
    interface ActivityEventListener {
        fun startActivityForIntent(intent: Intent, requestCode: Int)

        fun onMessage(topic: String, message: String, payload: String)

        fun onClose()
    }
}
