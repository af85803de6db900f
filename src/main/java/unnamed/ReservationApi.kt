/*
 * Suspending contract for creating, updating, deleting, loading and starting reservations and for
 * checking lock state. Each call returns a Result that holds either the value or the failure.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ConferenceLockRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo

interface ReservationApi {

    suspend fun deleteReservation(
        reservationID: String,
        repeatType: String,
        sendNotification: Boolean
    ): Result<Unit>

    suspend fun createReservation(reservationRepo: ReservationRepo): Result<Unit>

    /**
     * The access code of the reserved meeting once it is open.
     */
    suspend fun conferenceStartReservation(reservationID: String): Result<String>

    suspend fun updateReservation(reservationRepo: ReservationRepo): Result<Unit>

    /**
     * Looks up lock state by company ID, not by reservation ID.
     */
    suspend fun isLockReservation(companyID: String): Result<ConferenceLockRepo>

    suspend fun loadReservationData(id: String): Result<ReservationRepo>


}
