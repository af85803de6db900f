/*
 * Holds one reservation of a listed day; every field is read-only except the start and end times,
 * which alone have setters.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

import java.util.List;

/** One reservation in a day of the reservation list. Times are epoch milliseconds. */
public class ReservationItem {
    private String reservationID;
    private String reservationDateID;
    private String title;
    private long startTimeUTC;
    private long endTimeUTC;
    /**
     * May be null when no members were given; the getter hands out the stored list itself, not a
     * copy, so changes through it change this item.
     */
    private List<ReservationMember> reservationMembers;

    public String getReservationID() {
        return reservationID;
    }

    public String getReservationDateID() {
        return reservationDateID;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTimeUTC() {
        return startTimeUTC;
    }

    /**
     * Replaces the start time as given, with no check that it stays before endTimeUTC.
     */
    public void setStartTimeUTC(long startTimeUTC) {
        this.startTimeUTC = startTimeUTC;
    }

    public long getEndTimeUTC() {
        return endTimeUTC;
    }

    public void setEndTimeUTC(long endTimeUTC) {
        this.endTimeUTC = endTimeUTC;
    }

    public List<ReservationMember> getReservationMembers() {
        return reservationMembers;
    }
}
