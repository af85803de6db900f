package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import javax.inject.Inject

/**
 * Forwards each call to the API and returns its ApiCallResult unchanged, with no caching or retry
 * here.
 */
class ConferenceUpdater @Inject constructor(val webServiceRetrofitManager: RemoteMeetingApi) : ConferenceRepository {
    override suspend fun updateConference(rcdRepo: RCDRepo): ApiCallResult {
        return webServiceRetrofitManager.updateConference(rcdRepo)
    }

    override suspend fun updateConferenceUser(rcdRepo: RCDRepo): ApiCallResult {
        return webServiceRetrofitManager.updateConferenceUser(rcdRepo)
    }
}
