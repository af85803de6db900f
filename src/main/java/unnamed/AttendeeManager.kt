/*
 * Keeps the meeting roster. Each attendee is stored once as an AttendeeData that can be found by
 * its full endpoint id or by the id's first eight characters. The endpointIds list gives the
 * display order, and pinnedEndpointIds holds pinned ids separately. Every change to these maps and
 * lists locks on endpointIds. Removing an attendee flags it as left and drops it from the order,
 * but it stays in both maps, so lookups still find it. A StateFlow carries the size of the ordered
 * list.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AttendeeManager(selfAttendee: SelfAttendee?, private val job: Job) :
	EndpointManager {

	companion object {
		/**
		 * JvmStatic lets Java callers use AttendeeManager.create without the Companion reference.
		 */
		@JvmStatic
		fun create(selfAttendee: SelfAttendee?, job: Job) = AttendeeManager(selfAttendee, job)
	}

	// 내 자신
	private var selfAttendee: SelfAttendee? = null

	/**
	 * Both maps point at the same AttendeeData for an attendee. Only reset clears them; addAll,
	 * replaceAll and setParticipants leave old entries in place.
	 */
	private val attendeesByEndpointId: HashMap<String, AttendeeData> = HashMap()
	private val attendeesByShortId: HashMap<String, AttendeeData> = HashMap()

	/**
	 * 참가자들의 endpointId 목록
	 */
	private val endpointIds: ArrayList<String> = ArrayList()

	/**
	 * 핀 맞춘 사람들.
	 */
	private val pinnedEndpointIds: ArrayList<String> = ArrayList()

	/**
	 * Holds endpointIds.size only, so pinned ids are never part of this count.
	 */
	private val attendeeCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

	init {
		this.selfAttendee = selfAttendee
	}

	private fun toAttendee(participant: Endpoint) = Attendee()
		.also {
			it.userId = participant.userID
			it.displayName = participant.displayName
			it.setPlatformName(participant.deviceType)
			it.imageUrl = participant.profileImageURL
			it.userName = participant.email
			it.endpointId = participant.endpointID
			it.setType(participant.userType)
			it.customerId = participant.customerID
			it.visible = participant.isProfileImageCircle
			it.mutedVideo = participant.avatarModeEnabled
			it.mutedAudio = participant.avatarModeActivated
		}

	override fun getParticipantCount(): Int {
		synchronized(endpointIds) {
			// Pinned ids are counted here, but getParticipants and getParticipantAt read only
			// endpointIds. For example, 3 listed ids and 1 pinned id give 4.
			return endpointIds.size + pinnedEndpointIds.size
		}
	}

	override fun reset() {
		synchronized(endpointIds) {
			attendeesByEndpointId.clear()
			attendeesByShortId.clear()

			endpointIds.clear()
			pinnedEndpointIds.clear()
		}
	}

	override fun addParticipant(data: Attendee) {
		synchronized(endpointIds) {
			val item = AttendeeData(data)
			val endpointId = data.endpointId
			// An attendee with a null endpointId is skipped completely and triggers no count
			// update.
			endpointId?.let {
				attendeesByEndpointId[it] = item
				// The short key is the first eight characters, so "a1b2c3d4e5" is stored under
				// "a1b2c3d4".
				attendeesByShortId[it.substring(0, 8)] = item
				endpointIds.add(it)
				// The emit runs later on an IO coroutine under job, so it reports the size at that
				// moment rather than the size right after this add.
				CoroutineScope(Dispatchers.IO + job).launch {
					attendeeCountFlow.emit(endpointIds.size)
				}
			}
		}
	}

	override fun removeParticipant(endpointID: String?) {
		synchronized(endpointIds) {
			val item = attendeesByEndpointId[endpointID]
			if (item != null) {
				item.isLeaved = true

				// The entry stays in both maps, so findParticipant and findByShortId still return
				// it with isLeaved set.
				endpointIds.remove(item.attendee.endpointId)
				CoroutineScope(Dispatchers.IO + job).launch {
					attendeeCountFlow.emit(endpointIds.size)
				}
			}
		}
	}

	override fun addAll(data: List<Attendee>) {
		synchronized(endpointIds) {
			// With no local participant set, the given attendees are added as they are.
			endpointIds.clear()
			data.forEach {
				val localAttendee = getLocalParticipant()
				val participant: Attendee? = if (localAttendee != null) {
					// An entry that matches the local endpoint is stored as the SelfAttendee
					// object, not as the incoming copy.
					if (it.endpointId == localAttendee.endpointId) localAttendee else it
				} else it

				if (participant != null) {
					participant.endpointId?.let { endpointId ->
						endpointIds.add(endpointId)
						val item = AttendeeData(participant)
						attendeesByEndpointId[endpointId] = item
						// take(8) keeps an id shorter than eight characters whole as its short
						// key.
						attendeesByShortId[endpointId.take(8)] = item
					}
				}
			}
		}
	}

	override fun findParticipant(endpointID: String?): Attendee? {
		return attendeesByEndpointId[endpointID]?.attendee
	}

	override fun findByShortIds(shortEndpointList: List<String>): List<Attendee?> {
		return shortEndpointList.map { shortEndpoint -> attendeesByShortId[shortEndpoint] }.map { item -> item?.attendee }
	}

	override fun replaceAll(data: List<Attendee>, pinned: List<Attendee>) {
		// Only the id lists change. An id with no map entry is skipped by getParticipants but
		// still counted by getParticipantCount.
		synchronized(endpointIds) {
			endpointIds.clear()
			endpointIds.addAll(data.map { it.endpointId }.filterNotNull())
			pinnedEndpointIds.clear()
			pinnedEndpointIds.addAll(pinned.filterNotNull().map { it.endpointId }.filterNotNull())
		}
	}

	override fun setLocalParticipant(value: SelfAttendee?) {
		selfAttendee = value
	}

	override fun getLocalParticipant(): SelfAttendee? = selfAttendee

	override fun close() {}
	override fun indexOf(endpointID: String?): Int {
		// Returns -1 for an unknown or null id.
		return endpointIds.indexOf(endpointID)
	}

	override fun getParticipants(): List<Attendee> {
		synchronized(endpointIds) {
			return endpointIds.mapNotNull { attendeesByEndpointId[it] }.map { it.attendee }
		}
	}

	override fun setParticipants(participants: List<Attendee>) {
		synchronized(endpointIds) {
			endpointIds.clear()
			endpointIds.addAll(participants.filterNotNull().map { it.endpointId }.filterNotNull())
			pinnedEndpointIds.clear()
		}
	}

	override fun observePipIndex(): StateFlow<Int> {
		return attendeeCountFlow
	}

	override fun onPipIndexChanged(data: PipIndexChanged) {
		// The removeParticipant call below takes this same monitor again, which JVM monitors allow
		// because they are reentrant.
		synchronized(endpointIds) {
			for (endpoint in data.pipIndexChanged.participants) {
				// Endpoints already known keep their position and object; new ones are appended in
				// message order.
				if (attendeesByEndpointId[endpoint.endpointID] == null) {
					// New entries are not added to attendeesByShortId, so findByShortId and
					// findByShortIds return null for them.
					attendeesByEndpointId[endpoint.endpointID] = AttendeeData(toAttendee(endpoint))
					endpointIds.add(endpoint.endpointID)
				}
			}
			// The endpoint that the change names as left is taken out (flagged as left), as the whisper and admin signalling read it.
			if (data.pipIndexChanged.endpointAction == ServerConfig.LeavedStatus) removeParticipant(data.pipIndexChanged.endpoint?.endpointID)
			// The count that the screens show follows the list, as addParticipant's does.
			attendeeCountFlow.value = endpointIds.size
		}
	}

	/**
	 * Edits the stored Attendee in place, so every holder of that object sees the new name. A null
	 * or unknown id does nothing.
	 */
	override fun setDisplayName(endpointID: String?, displayName: String) {
		if (endpointID != null) {
			val participant = attendeesByEndpointId[endpointID]?.attendee
			if (participant != null) {
				participant.displayName = displayName
			}
		}
	}

	// 범위를 벗어난 index 는 null 을 돌려준다.
	override fun getParticipantAt(index: Int): Attendee? {
		return try {
			// An id that is listed but has no map entry also yields null.
			attendeesByEndpointId[endpointIds[index]]?.attendee
		} catch (e: IndexOutOfBoundsException) {
			null
		}
	}

	override fun findByShortId(shortEndpointID: String): Attendee? {
		return attendeesByShortId[shortEndpointID]?.attendee
	}
}
