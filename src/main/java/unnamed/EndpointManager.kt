/*
 * Declares a participant registry for a meeting: lookup by endpoint id or short id, a separately
 * held local participant, list editing by item or in bulk, reset and close, and a pip index that
 * can be pushed in and observed.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import kotlinx.coroutines.flow.StateFlow

interface EndpointManager {
  fun findByShortId(shortEndpointID: String): Attendee?

  fun findByShortIds(shortEndpointList: List<String>): List<Attendee?>

  fun getLocalParticipant(): SelfAttendee?

  fun setLocalParticipant(participant: SelfAttendee?)

  fun getParticipantCount(): Int

  fun getParticipants(): List<Attendee>

  fun setParticipants(participants: List<Attendee>)

  fun addParticipant(participant : Attendee)

  fun addAll(participants : List<Attendee>)

  fun replaceAll(oldParticipants : List<Attendee>, newParticipants : List<Attendee>)

  fun getParticipantAt(index : Int): Attendee?

  fun removeParticipant(endpointID : String?)

  fun indexOf(endpointID: String?): Int

  fun findParticipant(endpointID : String?): Attendee?

  fun reset()

  fun close()

  fun setDisplayName(endpointID: String?, displayName: String)

  fun onPipIndexChanged(pipIndexChanged: PipIndexChanged)

  /**
   * Being a StateFlow, the returned flow always holds a current index and hands it to each new
   * collector at once.
   */
  fun observePipIndex() : StateFlow<Int>

}
