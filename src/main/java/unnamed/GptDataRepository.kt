/*
 * Contract for the AI minutes data. It offers flows that observe the list, one item, whether any
 * items exist and whether a summary is in progress. Suspend calls page the list, toggle it, apply
 * signaling messages and delete a summary.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import kotlinx.coroutines.flow.Flow

/** The AI minutes list: speech-to-text sentences and their summaries (SttGptManagerImpl). */
interface GptDataRepository {
    fun getItems(): Flow<List<SttGptItemModel>>
    fun observeHasItems(): Flow<Boolean>
    fun getItemFlow(): Flow<SttGptItemModel>
    fun getSummaryProcessing(): Flow<Boolean>
    suspend fun toggleExpanded()
    suspend fun loadDefault()
    suspend fun loadMoreList()
    suspend fun onSignalingMessage(message: SignalingMessage)
    suspend fun deleteGptSummary(seq: Int): Boolean
}
