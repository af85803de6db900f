package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** The reservation a conference was opened from, as the server sends it with the conference. */
public class ReservationDate {
}
