package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData

/** One speech-to-text line as the minutes show it. */
data class MinutesItem(
    val seq: Int,
    val endpointID: String?,
    val displayName: String?,
    val profileImageURL: String?,
    val text: String?,
    val timestamp: Long,
    val isSelf: Boolean,
    val isOwner: Boolean,
)

/** The speech-to-text lines held so far, in seq order. */
data class SttItemList(val items: List<MinutesItem>)

/** What one speech-to-text message changed in the list. */
sealed class SttUpdateResult {
    data class Added(val item: MinutesItem) : SttUpdateResult()
    data class Changed(val item: MinutesItem) : SttUpdateResult()
    data class Removed(val item: MinutesItem) : SttUpdateResult()
    object Reset : SttUpdateResult()
}

/** Who the speech-to-text lines are from (SttUpdateDomainImpl answers). */
interface SttUpdateListener {
    fun getEndPointName(endPointID: String): String?
    fun isSelfEndPoint(endPointID: String): Boolean
    fun isOwnerEndPoint(endPointID: String): Boolean
    fun getEndPointLabel(endPointID: String): String?
}

/** Turns the server's speech-to-text data into minutes lines and keeps them by seq. */
class SttConverter {
    private val items = sortedMapOf<Int, MinutesItem>()
    private var listener: SttUpdateListener? = null

    /** The newest seq held: the next page starts after it. */
    val lastSeq: Int? get() = synchronized(items) { if (items.isEmpty()) null else items.lastKey() }

    val list: SttItemList get() = synchronized(items) { SttItemList(items.values.toList()) }

    fun registerListener(listener: SttUpdateListener) {
        this.listener = listener
    }

    fun convert(data: List<SpeechToTextData>): SttItemList {
        synchronized(items) { data.forEach { items[it.seq] = toItem(it) } }
        return list
    }

    fun convertSpeech(data: SpeechToTextData): SttUpdateResult? {
        val item = toItem(data)
        val old = synchronized(items) { items.put(item.seq, item) }
        return if (old == null) SttUpdateResult.Added(item) else SttUpdateResult.Changed(item)
    }

    fun convertDeleted(data: STTDeletedData): SttUpdateResult? =
        synchronized(items) { items.remove(data.seq) }?.let { SttUpdateResult.Removed(it) }

    fun clear() = synchronized(items) { items.clear() }

    private fun toItem(data: SpeechToTextData): MinutesItem {
        val id = data.endpointID.orEmpty()
        return MinutesItem(
            data.seq, data.endpointID, listener?.getEndPointName(id), listener?.getEndPointLabel(id),
            data.sentence ?: data.text, data.timestamp, listener?.isSelfEndPoint(id) == true,
            listener?.isOwnerEndPoint(id) == true,
        )
    }
}
