/*
 * Tracks one selected endpoint and a list of pinned endpoints for a conference, and tells the
 * conference when the selection changes. A selection request passes through resolveEndpoint, which
 * picks the new value, and then through updateSelectedEndpoint, which reports it. If the active
 * endpoint is local, that report goes out with sendMuteState; otherwise it goes out as a request.
 * setPins replaces the pin list and may drop the selection. The checks before selecting
 * (canSelectAt, canSelect) depend on the conference's camera source, content type, participant
 * count and pins.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData

class AdminPinManager(val confernece: Conference) {
    private var selectedEndpoint: String? = null
    private var pinList = emptyList<String>()
    /**
     * This list is only stored and returned here; nothing else in this class reads it.
     */
    private var pendingPinList = emptyList<String>()

    fun getPins(): List<String> {
        return pinList
    }

    fun getPendingPins(): List<String> {
        return pendingPinList
    }

    /**
     * Returns null, meaning deselect, in two cases: the endpoint is already selected, or something
     * is selected and this endpoint is an admin endpoint. For example, with "A" selected, choosing
     * "A" again yields null.
     */
    private fun resolveEndpoint(endpointID: String): String? {
        var temp: String? = endpointID
        if (!selectedEndpoint.isNullOrEmpty() && confernece.isAdminEndpoint(endpointID)) {
            temp = null
        }

        return if (endpointID != selectedEndpoint) {
            temp
        } else {
            null
        }
    }

    /**
     * Sends at most one message. Going from A to B sends B on and nothing for A. Only going to
     * null sends the previous endpoint off.
     */
    private fun notifySelection(endpointID: String?, endpointID2: String?) {
        if (endpointID2 != null) sendSelection(endpointID2, true)
        else if (endpointID != null) {
            sendSelection(endpointID, false)
        }

    }

    private fun sendSelection(endpointID: String, on: Boolean) {
        if (confernece.isActiveEndpointLocal()) confernece.sendMuteState(endpointID, on)
        else confernece.sendRequest(endpointID, on)

    }

    private fun updateSelectedEndpoint(endpointID: String?) {
        // The old value is read before the field is overwritten so that notifySelection can report
        // it.
        val selected = selectedEndpoint
        notifySelection(selected, endpointID)
        selectedEndpoint = endpointID
    }

    fun isCurrentParticipantSelected(): Boolean {
        val participantManager = confernece.getParticipantManager()
        val id = participantManager?.endpointId
        return id != null && (id == selectedEndpoint || pinList.contains(id))
    }

    /**
     * Returns the conference index of the selected endpoint, or else of the first pin only,
     * because the loop returns on its first pass. Returns -1 when there is no selection and no
     * pins.
     */
    fun findSelectionIndex(): Int {
        val selected = selectedEndpoint
        if (selected != null) {
            return confernece.getParticipantIndex(selected)
        } else {
            for (it in pinList) {
                return confernece.getParticipantIndex(it)
            }
        }

        return -1
    }

    /**
     * Returns true only for GAIN_ADMIN, and only when a selection index exists, isSameEndpoint
     * accepts the data's endpoint, and an endpoint is selected.
     */
    fun handleAdminGain(voiceAdminGainData: VoiceAdminGainData): Boolean {
        if (!hasSelectionIndex()) {
            return false
        } else {
            return when (voiceAdminGainData.type()) {
                AdminGainDataType.GAIN_ADMIN -> {
                    confernece.isSameEndpoint(voiceAdminGainData.endpointID) && !selectedEndpoint.isNullOrEmpty()
                }

                AdminGainDataType.RELEASE_ADMIN -> false
                AdminGainDataType.OPTION_CHANGED -> false
            }
        }
    }

    /**
     * Requires a non-HDMI camera, VIDEO or LIVEMEETING content, canSelect, at least two
     * participants, and an index below the participant count.
     */
    fun canSelectAt(index: Int): Boolean {
        if (confernece.getCameraSourceType() == Conference.CameraSourceType.HDMI) {
            return false
        } else if (confernece.getContentType() != Conference.ContentType.VIDEO && confernece.getContentType() != Conference.ContentType.LIVEMEETING) {
            return false
        } else if (!canSelect()) {
            return false
        } else if (confernece.getParticipants().size < 2) {
            return false
        } else {
            return index < confernece.getParticipants().size
        }
    }

    fun selectAt(index: Int): Boolean {
        if (!canSelectAt(index)) {
            return false
        } else {
            val item = confernece.getParticipants().get(index)
            val id = item?.endpointId
            // When the active endpoint is local and the chosen participant is pinned, that
            // endpoint is sent off and the selection is cleared instead of made. The method then
            // returns false.
            if (item != null && confernece.isActiveEndpointLocal() && id != null && pinList.contains(
                    id
                )
            ) {
                sendSelection(id, false)
                clearSelection()
                return false
            } else {
                updateSelectedEndpoint(resolveEndpoint(item?.endpointId!!))
                return !selectedEndpoint.isNullOrEmpty()
            }
        }
    }

    /**
     * A selection that is also pinned is kept. Otherwise the selection is set to null, which sends
     * the old endpoint off.
     */
    fun clearSelection() {
        val selected = selectedEndpoint
        if (selected == null || !pinList.contains(selected)) {
            updateSelectedEndpoint(null)
        }

    }

    /**
     * With an empty list, both pins and selection are cleared, so isEmpty sees no selection and
     * this returns false. With a non-empty list, the selection is dropped only when the active
     * endpoint is not local, and this returns true.
     */
    fun setPins(pins: List<String>): Boolean {
        if (pins.isEmpty()) {
            pinList = emptyList()
            updateSelectedEndpoint(null)
            return isEmpty()
        } else {
            pinList = pins
            if (!confernece.isActiveEndpointLocal()) {
                updateSelectedEndpoint(null)
            }

            return true
        }
    }

    /**
     * True only when an endpoint is selected and no pins exist.
     */
    fun isEmpty(): Boolean {
        return !selectedEndpoint.isNullOrEmpty() && pinList.isEmpty()
    }

    fun hasPins(): Boolean {
        return !pinList.isEmpty()
    }

    fun hasSelectionIndex(): Boolean {
        return findSelectionIndex() >= 0
    }

    /**
     * Selection is allowed when the conference has no user id, when the active endpoint is local,
     * or when nothing is pinned.
     */
    fun canSelect(): Boolean {
        return !confernece.hasUserId() || confernece.isActiveEndpointLocal() || !hasPins()
    }

    fun setPendingPins(pins: List<String>) {
        pendingPinList = pins
    }
}
