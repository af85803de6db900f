package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

import java.util.ArrayList;

/** One day of the reservation list: the date (yyyyMMdd) and its reservations (null for an empty day). */
public class ReservationListItem {
    private String date;
    private ArrayList<ReservationItem> details;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ReservationItem> getDetails() {
        return details;
    }
}
