package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ConferenceLockRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo

/**
 * Every operation suspends and wraps its outcome in a Result.
 */
interface ReservationApi {

    suspend fun updateReservationRepeat(
        reservationID: String,
        repeatType: String,
        sendNotification: Boolean
    ): Result<Unit>

    suspend fun saveReservation(reservationRepo: ReservationRepo): Result<Unit>

    /**
     * A successful Result may still hold a null link.
     */
    suspend fun fetchReservationLink(reservationID: String): Result<String?>

    suspend fun deleteReservation(reservationRepo: ReservationRepo): Result<Unit>

    suspend fun fetchConferenceLock(companyID: String): Result<ConferenceLockRepo>

    suspend fun fetchReservation(id: String): Result<ReservationRepo>


}
