package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo

/** The conference and endpoint update calls of the web API. */
interface ConferenceRepository {
    suspend fun updateConference(rcdRepo: RCDRepo): ApiCallResult

    suspend fun updateConferenceUser(rcdRepo: RCDRepo): ApiCallResult
}
