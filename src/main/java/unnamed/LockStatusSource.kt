/*
 * Turns incoming messages into a flow of status-changed requests for lock handling. A message is
 * kept only when it is a STATUS_CHANGED message. Its payload is then parsed as StatusChanged, and
 * entries whose isLockEmpty is true are dropped.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * << Feature >>
 * 회의 실시간 Lock Status 처리
 */
class LockStatusSource(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) : LockSignallingManager {
    /**
     * The message type is the first MessageType constant that matches, in declaration order. A
     * message that also matches an earlier constant is therefore excluded.
     */
    override fun statusChangedFlow(): Flow<StatusChangedReq<String>> {
        return messageClientReceiver.messages
            .filter { MessageType.values().firstOrNull { e -> TopicMessageMatcher.matchesEnumType(it, e) } == MessageType.STATUS_CHANGED }
            .map { JsonParserUtils.fromJson(StatusChanged::class.java, it.payload).statusChanged }
            .filter { !it.isLockEmpty }
    }
}
