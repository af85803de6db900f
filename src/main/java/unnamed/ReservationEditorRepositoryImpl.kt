/*
 * Implements the suspend methods of ReservationApi on top of the injected RemoteMeetingApi. Each
 * method makes one service call and maps the response to a Kotlin Result.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ConferenceLockRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationShare
import javax.inject.Inject

/**
 * Turns each web-service response into a Result. The OnSuccess branch is success, OnFail
 * carries the server's message and code, and any other response fails with an empty message.
 */
class ReservationEditorRepositoryImpl @Inject constructor(
    val webServiceManager: RemoteMeetingApi,
) : ReservationApi {
    override suspend fun deleteReservation(
        reservationID: String,
        repeatType: String,
        sendNotification: Boolean
    ): Result<Unit> {
        // The repeat type and notification flag are passed to the service unchanged.
        val data = webServiceManager.deleteReservation(reservationID, repeatType, sendNotification)
        return when (data) {
            is OnSuccess -> Result.success(Unit)
            is OnFail -> Result.failure(Exception("${data.errMessage}\n [Code : ${data.errCode}]"))
            else -> Result.failure(Exception(""))
        }
    }

    override suspend fun createReservation(reservationRepo: ReservationRepo): Result<Unit> {
        val data = webServiceManager.createReservation(reservationRepo)
        return when (data) {
            is OnSuccess -> Result.success(Unit)
            is OnFail -> Result.failure(Exception("${data.errMessage}\n [Code : ${data.errCode}]"))
            else -> Result.failure(Exception(""))
        }
    }

    override suspend fun conferenceStartReservation(reservationID: String): Result<String> {
        // Starting a conference goes through the share-reservation call, and only the access code
        // from its payload is returned. The cast throws ClassCastException if the success payload
        // is not a ReservationShare, so that case does not become a failed Result.
        val data = webServiceManager.shareReservation(reservationID)
        return when (data) {
            is OnSuccess -> {
                val reservationShare = data.data as ReservationShare
                Result.success(reservationShare.getAccessCode())
            }
            is OnFail -> Result.failure(Exception("${data.errMessage}\n [Code : ${data.errCode}]"))
            else -> Result.failure(Exception(""))
        }
    }

    override suspend fun updateReservation(reservationRepo: ReservationRepo): Result<Unit> {
        val data = webServiceManager.updateReservation(reservationRepo)
        return when (data) {
            is OnSuccess -> Result.success(Unit)
            is OnFail -> Result.failure(Exception("${data.errMessage}\n [Code : ${data.errCode}]"))
            else -> Result.failure(Exception(""))
        }
    }

    /**
     * The lock setting is read from the company-info response, and its payload is cast to
     * ConferenceLockRepo.
     */
    override suspend fun isLockReservation(companyID: String): Result<ConferenceLockRepo> {
        val data = webServiceManager.getCompanyInfo(companyID)
        return when (data) {
            is OnSuccess -> Result.success(data.data as ConferenceLockRepo)
            is OnFail -> Result.failure(Exception("${data.errMessage}\n [Code : ${data.errCode}]"))
            else -> Result.failure(Exception(""))
        }
    }

    override suspend fun loadReservationData(id: String): Result<ReservationRepo> {
        val data = webServiceManager.requestReservationItem(id)

        // Unlike the other methods, this failure message has no "Code :" label, so errCode 404
        // gives "...\n [404]".
        return when (data) {
            is OnSuccess -> Result.success(data.data as ReservationRepo)
            is OnFail -> Result.failure(Exception("${data.errMessage}\n [${data.errCode}]"))
            else -> Result.failure(Exception(""))
        }
    }
}
