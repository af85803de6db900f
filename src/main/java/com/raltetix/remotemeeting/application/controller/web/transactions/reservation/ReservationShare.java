package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

/** GET reservation/share/{id}: the access code of the reservation's room (null before it opens). */
public class ReservationShare {
    String accessCode;
    String reservationDateID;

    public String getAccessCode() {
        return accessCode;
    }

    public String getReservationDateID() {
        return reservationDateID;
    }
}
