package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

/** Start data of a reserved meeting: its access code once the room is open, else the date ID to open it. */
public class ReservationShare {
    private String accessCode;
    private String reservationDateID;

    public String getAccessCode() {
        return accessCode;
    }

    public String getReservationDateID() {
        return reservationDateID;
    }
}
