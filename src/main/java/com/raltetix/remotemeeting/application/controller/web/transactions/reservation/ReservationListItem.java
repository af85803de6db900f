package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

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

    public void setDetails(ArrayList<ReservationItem> details) {
        this.details = details;
    }

    /** The day at 00:00 local time; an unreadable date gives now. */
    public Calendar getDateCalendar() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            // keeps now
        }
        return calendar;
    }
}
