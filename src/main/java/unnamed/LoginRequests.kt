package unnamed

import android.content.Intent
import kotlinx.coroutines.CompletableDeferred

/** Where the login screen sends the user next. */
enum class MoveActivityType { HONE, SETTING, CONFERENCE, NONE }

/** A move the login screen asks its host for: the screen or activity, and the extras it gets. */
class ActivityMoveRequest(val type: MoveActivityType, val intent: Intent, val requestCode: Int = 0)

/** What an open-API link names: the meeting title and the nickname to show in the join popup. */
class ApiJoinInfo(val conferenceTitle: String?, val nickname: String?)

/** The join popup for an open-API link; the answer comes back through deferred. */
class ApiJoinRequest(val info: ApiJoinInfo, val deferred: CompletableDeferred<ApiJoinResult>)

/** The answer of the open-API join popup: the title and nickname chosen, or a cancel. */
class ApiJoinResult(
    val conferenceName: String? = null,
    val nickName: String? = null,
    val isForced: Boolean = true
)

/** The demo-meeting popup; deferred gets the nickname typed, or fails when cancelled. */
class DemoConferenceRequest(val isGuest: Boolean, val deferred: CompletableDeferred<String>)
