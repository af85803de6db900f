package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

import java.util.ArrayList;

/** One reservation of a day in the reservation list; times are epoch milliseconds. */
public class ReservationItem {
    String reservationID;
    String reservationDateID;
    String title;
    String description;
    long startTimeUTC;
    long endTimeUTC;
    ArrayList<ReservationMember> reservationMembers;

    public String getReservationID() {
        return reservationID;
    }

    public String getReservationDateID() {
        return reservationDateID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTimeUTC() {
        return startTimeUTC;
    }

    public void setStartTimeUTC(long startTimeUTC) {
        this.startTimeUTC = startTimeUTC;
    }

    public long getEndTimeUTC() {
        return endTimeUTC;
    }

    public void setEndTimeUTC(long endTimeUTC) {
        this.endTimeUTC = endTimeUTC;
    }

    public ArrayList<ReservationMember> getReservationMembers() {
        return reservationMembers;
    }
}
