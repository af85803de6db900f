/*
 * Timeline tabs keyed by integer code, each giving its title from string resources.
 */
package unnamed

import android.content.Context
import com.raltetix.remotemeeting.application.R

enum class TimelineTab(
        val code: Int
) {
	CHAT(0),
	LOG(1);

	fun getTitle(context: Context): String =
			when (this) {
				CHAT -> context.getString(R.string.timeline_chat_title)
				LOG -> context.getString(R.string.timeline_log_title)
			}

	companion object {
		/**
		 * Any code other than 0 or 1 makes !! throw NullPointerException.
		 */
		fun fromCode(code: Int) = TimelineTab.values().firstOrNull { code == it.code }!!
	}
}
