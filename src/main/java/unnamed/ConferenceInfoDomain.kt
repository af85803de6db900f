/*
 * The meeting-info screen's read side. Plain getters cover the signed-in user and the meeting.
 * Flows cover values that change during the meeting. startTimer starts a timer that stop ends.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the meeting-info screen reads about the current meeting and the signed-in user
 * (ConferenceInfoDomainImpl; read through ConferenceInfoManagerImpl).
 */
interface ConferenceInfoDomain {
    fun isAdminDataChanged(): Boolean
    fun getUserId(): String
    fun getUserToken(): String
    fun getUserName(): String
    fun getUserEmail(): String
    fun isGuest(): Boolean
    /**
     * This function suspends, so it must be called from a coroutine.
     */
    suspend fun startTimer()
    fun stop()
    fun getStateFlow(): StateFlow<String?>
    /**
     * Unlike the other observe functions, this one may return null, so callers must check before
     * collecting.
     */
    fun observeConferenceId(): Flow<String>?
    fun observeSelfName(): Flow<String>
    fun observeConferenceName(): Flow<String>
    fun observeDuration(): Flow<Long>
    fun observeParticipantCount(): Flow<Int>
    fun observeAdminState(): Flow<String?>
    fun observeAdminName(): Flow<String?>
    fun getUserImage(): String?
    fun isSquareImage(): Boolean
    fun observeLock(): Flow<String?>
    fun buildConferenceInfo(): ShareConferenceInfoData
    fun isSelfUserValid(): Boolean
    fun getSelfName(): String
    fun getTitle(): String
}
