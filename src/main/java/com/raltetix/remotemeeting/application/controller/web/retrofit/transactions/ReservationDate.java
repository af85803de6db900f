package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** The reserved time of a conference opened from a reservation (epoch milliseconds). */
public class ReservationDate {
    String reservationDateID;
    long startTimeUTC;
    long endTimeUTC;

    public String getReservationDateID() {
        return reservationDateID;
    }

    public long getStartTimeUTC() {
        return startTimeUTC;
    }

    public long getEndTimeUTC() {
        return endTimeUTC;
    }
}
