/*
 * Keeps the meeting's speech-to-text lines and GPT summary entries in one ordered list and
 * publishes the visible part of it. Items come from the minutes web service through loadDefault
 * and loadMoreList, and from live signaling messages through onSignalingMessage. Each path changes
 * the shared mutable items list first and then calls refreshList. refreshList can re-sort the
 * list, recompute which items are shown, and emit the filtered snapshot to itemsState. Entries
 * that are replaced or deleted are also sent one at a time on itemFlow, so observers can update or
 * drop single rows.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.GptProcessData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import java.util.Calendar

class SttGptManagerImpl(
    private val minutesWebServiceManager: MinutesRemoteDataSource,
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
) : GptDataRepository {

    /**
     * Published snapshot: only the items whose isShowingList is true, rebuilt from items on every
     * refreshList call.
     */
    private val itemsState = MutableStateFlow<List<SttGptItemModel>>(emptyList())
    /**
     * Working list that every load and signaling path mutates; it holds hidden entries too, and
     * only refreshList reorders it.
     */
    private val items = arrayListOf<SttGptItemModel>()
    /**
     * Has no replay or buffer, so each emit suspends until current collectors take the item and is
     * lost when there are none.
     */
    private val itemFlow = MutableSharedFlow<SttGptItemModel>()
    private val expanded = MutableStateFlow(false)
    // ChatGPT Summary 진행 상태 추적을 위한 상태 Flow
    private val summaryProcessingState = MutableStateFlow(false)
    
    // Companion object로 상수 관리
    companion object {
        // upsertSttItem compares the count before incrementing it, so a low-confidence duplicate
        // is dropped while the old count is 0 to 3 and replaces the item on the fifth arrival.
        const val MAX_DUPLICATE_COUNT = 3
    }

    override fun getItems(): Flow<List<SttGptItemModel>> = itemsState
    override fun observeHasItems(): Flow<Boolean> = itemsState.map { it.isNotEmpty() }

    override fun getItemFlow(): Flow<SttGptItemModel> = itemFlow
    override fun getSummaryProcessing(): Flow<Boolean> = summaryProcessingState

    override suspend fun toggleExpanded() {

        expanded.value = !expanded.value
    }

    // region public

    override suspend fun loadDefault() {
        // A null cursor asks for the first page; the returned items are appended without checking
        // for seqs already in the list.
        val result = minutesWebServiceManager.getSttGptItems(conferenceDataRepository.meetingUrl, null)
        result?.let {
            it.forEach { model ->
                applyLocalFlags(model)
            }
            items.addAll(it)
        }
        refreshList(true)
    }

    override suspend fun loadMoreList() {

        // After a sorting refresh, items.first() is the lowest-ordered entry, so its combinedSeq
        // serves as the paging cursor.
        val result = if (items.isNotEmpty()) {
            minutesWebServiceManager.getSttGptItems(conferenceDataRepository.meetingUrl, items.first().combinedSeq)
        } else {
            minutesWebServiceManager.getSttGptItems(conferenceDataRepository.meetingUrl, null)
        }

        result?.let {
            it.forEach { model ->
                applyLocalFlags(model)
                // applyLocalFlags set confidence to 1F just above, so upsertSttItem replaces any
                // existing STT line with the same seq straight away.
                if (model.isSttType) {
                    upsertSttItem(model)
                } else {
                    upsertGptItem(model)
                }
            }
        }

        refreshList(true)
    }

    override suspend fun onSignalingMessage(message: SignalingMessage) {
        // Clear, Remove, Replace and DeleteItems only delete or swap entries in place, so they
        // skip the re-sort; their isShowingList flags keep their previous values.
        var needSort = true
        when (message) {
            SignalingMessage.Clear -> {
                items.clear()
                needSort = false
            }
            is SignalingMessage.SttUpsert -> {
                upsertSttItem(toSttItem(message.data))
            }
            is SignalingMessage.Remove -> {
                removeItemBySeq(message)
                needSort = false
            }
            is SignalingMessage.Replace -> {
                replaceSttItem(message)
                needSort = false
            }
            is SignalingMessage.ProcessingStart -> {
                items.add(toGptItem(message.data))
                summaryProcessingState.emit(true)
            }
            is SignalingMessage.ProcessingDone -> {
                // Only the first in-progress placeholder is removed, even when several
                // ProcessingStart messages have added more than one.
                items.firstOrNull { it.isSummaryProcessing }?.let { item -> items.remove(item) }
                summaryProcessingState.emit(false)
            }
            is SignalingMessage.ChatGpt -> {
                upsertGptItem(toChatGptItem(message.data))
            }
            is SignalingMessage.GptUpdate -> {
                upsertGptItem(toChatGptItem(message.data))
            }
            is SignalingMessage.DeleteItems -> {
                deleteGptItems(message)
                needSort = false
            }
            else -> {}
        }
        refreshList(needSort)
    }

    /**
     * 서버에 GPT 요약 메시지 삭제를 요청
     */
    override suspend fun deleteGptSummary(seq: Int): Boolean {
        // Returns true when the call result is an ApiFailure and false for any other result; the
        // local list is not changed here.
        val hasError = minutesWebServiceManager.deleteSpeechMessage(
            conferenceDataRepository.meetingUrl,
            selfUserRepository.sessionId,
            seq
        ) is ApiFailure

        return hasError
    }


    // endregion

    // region private

    private suspend fun deleteGptItems(message: SignalingMessage.DeleteItems) {
        // 삭제 되어야 할 아이템을 밖으로 전송 해서 화면 에서 삭제를 한다.
        message.data.sttSummaryID?.let { id ->
            items.firstOrNull { it.sttSummaryID == id }?.let {
                // Emitting before removing gives collectors the entry while it is still in items.
                itemFlow.emit(it)
                items.remove(it)
            }
            // A summary ID match ends the method, so the sttSeq branch runs only when no
            // sttSummaryID was given.
            return
        }

        message.data.sttSeq?.let { sttSeq ->
            items.filter { it.seq == sttSeq.toInt() && it.isSummaryTextType }.map { it.sttSummaryID }.forEach { id ->
                items.firstOrNull { it.sttSummaryID == id }?.let {
                    itemFlow.emit(it)
                    items.remove(it)
                }
            }
        }
    }

    private suspend fun upsertGptItem(data: SttGptItemModel) {
        val index = items.indexOfFirst { it.sttSummaryID == data.sttSummaryID }
        // A replaced summary is pushed on itemFlow, but a new one is not; it appears only through
        // the next itemsState snapshot.
        if (index > -1) {
            items[index] = data
            itemFlow.emit(items[index])
        } else {
            items.add(data)
        }
    }

    private fun applyLocalFlags(model: SttGptItemModel) {
        // Server items come without local flags: the item is marked as the user's own when its
        // endpoint equals this session, and confidence 1F marks it as final.
        model.isSelfMessage = model.endpointID == selfUserRepository.sessionId
        model.confidence = 1F
    }

    // endregion

    private fun upsertSttItem(model: SttGptItemModel) {
        val found = items.firstOrNull { it.seq == model.seq }
        if (found == null) {
            items.add(model)
            return
        }
        // A final (1F) update always replaces the line. Other updates first bump the stored item's
        // count; for example, with count 3 the check reads 3 ≤ 3 and returns, and the count
        // becomes 4, so the next one passes.
        if (model.confidence != 1F) {
            if (found.count++ <= MAX_DUPLICATE_COUNT) {
                return
            }
        }
        val index = items.indexOf(found)
        // The replacement is a new model whose count comes from the caller (toSttItem sets 0), so
        // the duplicate counter starts over.
        items[index] = model
    }

    // region signaling

    private fun removeItemBySeq(message: SignalingMessage.Remove) {
        val found = items.firstOrNull { it.seq == message.data.seq }
        found?.let { item ->
            items.remove(item)
        }
    }

    private fun replaceSttItem(message: SignalingMessage.Replace) {
        // Unlike upsertSttItem, a replace ignores confidence and duplicate counts and swaps the
        // line in at once.
        val model = toSttItem(message.data.toSpeechToTextData())
        val found = items.firstOrNull { it.seq == model.seq }
        if (found == null) {
            items.add(model)
            return
        }
        val index = items.indexOf(found)
        items[index] = model
    }

    private fun toGptItem(data: GptProcessData): SttGptItemModel {
        return SttGptItemModel(
            seq = data.sttSeq,
            summarySeq = Int.MAX_VALUE,
            combinedSeq = data.sttSeq.toString().toDouble(),
            timestamp = Calendar.getInstance().timeInMillis,
            endpointID = data.endpointID,
            displayName = conferenceDataRepository.resolveEndpoint(data.endpointID),
            profileImageURL = conferenceDataRepository.resolveEndpointId(data.endpointID),
            isSelfMessage = data.endpointID == selfUserRepository.sessionId,
            isSummaryProcessing = true
        )
    }

    private fun toSttItem(data: SpeechToTextData): SttGptItemModel {
        return SttGptItemModel(
            seq = data.seq,
            summarySeq = 0,
            combinedSeq = data.seq.toString().toDouble(),
            sentence = data.sentence,
            timestamp = data.timestamp,
            endpointID = data.endpointID,
            displayName = conferenceDataRepository.resolveEndpoint(data.endpointID),
            profileImageURL = conferenceDataRepository.resolveEndpointId(data.endpointID),
            isSelfMessage = data.endpointID == selfUserRepository.sessionId,
            count = 0,
            confidence = data.confidence
        )
    }

    private fun toChatGptItem(data: ChatGPTModel): SttGptItemModel {
        return SttGptItemModel(
            data.sttSeq,
            data.sttSummarySeq,
            "${data.sttSeq}.${data.sttSummarySeq}".toDouble(),
            data.sentence,
            data.timestamp,
            data.endpointID,
            null,
            data.displayName,
            data.profileImageURL,
            data.sttSummaryID,
            data.summaryType,
            data.imageURL,
            data.endpointID == selfUserRepository.sessionId,
            0,
            0F
        )
    }

    // endregion

    // region private


    /**
     * 주어진 규칙에 따라 리스트 아이템을 정렬하고 UI에 보여질 아이템을 결정합니다.
     *
     * 이 메서드는 다음의 정렬 규칙을 사용하여 목록을 처리합니다:
     * 1. 기본적으로 '아이템'의 시퀀스(seq)에 따라 오름차순 정렬합니다.
     * 2. 아이템의 시퀀스가 같은 경우, 타임스탬프에 따라 정렬합니다.
     * 3. 그리고 마지막으로, 요약본의 시퀀스(summarySeq)에 따라 정렬합니다.
     *
     * 예시:
     * 시퀀스가 1인 아이템들은 타임스탬프에 따라 오름차순으로 정렬됩니다.
     * 시퀀스가 2이고 타임스탬프가 동일한 아이템들은 요약본의 시퀀스에 따라 오름차순으로 정렬됩니다.
     * 시퀀스가 3인 아이템들은 타임스탬프와 요약본의 시퀀스 순서에 따라 오름차순으로 정렬됩니다.
     *
     * 각 아이템에 대해, 다음 조건에 따라 해당 아이템이 목록에 표시되어야 하는지 결정합니다:
     * - STT 타입
     * - 요약 이미지 타입
     * - 요약 처리 중 상태
     * - 텍스트 요약이 이전 메시지와 다른 경우
     *
     * 그 후에는 표시되는 아이템만 걸러낸 목록이 소비자에게 방출됩니다.
     *
     * @param needSort Boolean 값. 'true'일 경우 가져오기 전에 아이템을 정렬합니다.
     */
    private suspend fun refreshList(needSort: Boolean) {
        var beforeSeq = -1
        if(needSort) {
            // The comparators are chained with the innermost applied first: seq, then timestamp on
            // ties, then summarySeq. sortedWith returns a new list, which then replaces the
            // contents of items.
            items
                .sortedWith(SummarySeqTieComparator(TimestampTieComparator(SeqComparator())))
                .apply {
                    forEach { item ->
                        item.isShowingList = item.isSttType ||
                                item.isSummaryImageType ||
                                item.isSummaryProcessing ||
                                (item.isSummaryTextType && item.seq != beforeSeq)
                        // beforeSeq changes only on text summaries, so only the first text summary
                        // per seq is shown. For example, two text summaries at seq 4 with
                        // timestamps 10 and 20 show the first and hide the second.
                        if (item.isSummaryTextType && beforeSeq != item.seq) beforeSeq = item.seq
                    }
                }.let {
                    items.clear()
                    items.addAll(it)
                }
        }

        // The filter runs even without sorting, using whatever isShowingList each item last had.
        itemsState.emit(items.filter { it.isShowingList })
    }

    /**
     * Base ordering of the chain: ascending seq only, with no tie-break of its own.
     */
    private class SeqComparator : Comparator<SttGptItemModel> {
        override fun compare(item1: SttGptItemModel, item2: SttGptItemModel): Int {
            return compareValues(item1.seq, item2.seq)
        }
    }

    /**
     * Wraps another comparator and breaks its ties by ascending timestamp.
     */
    private class TimestampTieComparator(private val base: Comparator<SttGptItemModel>) : Comparator<SttGptItemModel> {
        override fun compare(item1: SttGptItemModel, item2: SttGptItemModel): Int {
            val result = base.compare(item1, item2)
            return if (result == 0) compareValues(item1.timestamp, item2.timestamp) else result
        }
    }

    /**
     * Outermost wrapper; it orders by summarySeq only when seq and timestamp both tie, so STT
     * lines (summarySeq 0) come before summaries stamped at the same time.
     */
    private class SummarySeqTieComparator(private val base: Comparator<SttGptItemModel>) : Comparator<SttGptItemModel> {
        override fun compare(item1: SttGptItemModel, item2: SttGptItemModel): Int {
            val result = base.compare(item1, item2)
            return if (result == 0) compareValues(item1.summarySeq, item2.summarySeq) else result
        }
    }

    // endregion

}
