package unnamed

import android.content.Context
import android.content.Intent

/**
 * Builds the app's intents: to one of its activities when a class is given, else a plain intent
 * for an action (broadcasts, results).
 */
class IntentBuilder private constructor(private val intent: Intent) {
    fun toIntent(): Intent = intent

    class ActivityIntentBuilder @JvmOverloads constructor(
        private val context: Context,
        private val activity: Class<*>? = null
    ) {
        private fun newIntent(): Intent = if (activity != null) Intent(context, activity) else Intent()

        fun build(): IntentBuilder = IntentBuilder(newIntent())

        /** With the defaults that let the intent start an activity from any context. */
        fun withDefaults(): DefaultIntentBuilder = DefaultIntentBuilder(newIntent())

        fun configure(): DefaultIntentBuilder = withDefaults()
    }

    class DefaultIntentBuilder internal constructor(private val intent: Intent) {
        /** A new task, since the caller may be a service or a notification, not an activity. */
        fun build(): Intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
