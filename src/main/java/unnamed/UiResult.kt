package unnamed

import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel
import kotlinx.coroutines.CompletableDeferred

/** What the participants list asks its screen to show or to ask the user. */
sealed class UiResult

/** The admin removes this participant ([result]: true to leave). */
class SelfForceOut(val participantName: String, val result: CompletableDeferred<Boolean>) : UiResult()

/** The admin stops this participant's sharing ([result]: true to stop). */
class StopSharing(val participantName: String, val result: CompletableDeferred<Boolean>) : UiResult()

/** Ask this participant for a new nickname, starting from [nickname]. */
class NicknameChange(val nickname: String) : UiResult()

/** Close the popup of the request named [typeName]. */
class CloseRequest(val typeName: String?) : UiResult()

/** Show or hide the whisper screen. */
class VisibilityChange(val visible: Boolean) : UiResult()

/** Ask for the list's order; [result] completes with the choice, or null when cancelled. */
class SortSelectRequest(
    val sortOrders: List<ParticipantsListViewModel.SortOrder>,
    val result: CompletableDeferred<ParticipantsListViewModel.SortOrder?>
) : UiResult()

class ChangeDisplayNameResult(val success: Boolean) : UiResult()

/** The notices of admin control that the participants list shows. */
sealed class AdminUiResult

/** This function is under the admin's control. */
object AdminControlLimitMessage : AdminUiResult()

/** [participantName] turned every mic or camera on or off. */
class AdminControlNotice(val enabled: Boolean, val controlType: AdminControlType, val participantName: String) : AdminUiResult()

/** The admin has limited this function. */
object AdminLimitNotice : AdminUiResult()

/** Guests cannot use this function. */
object GuestLimitNotice : AdminUiResult()
