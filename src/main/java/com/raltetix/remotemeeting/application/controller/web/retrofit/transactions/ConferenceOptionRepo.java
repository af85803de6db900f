package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** The options of a conference, as the server sends them with the conference. */
public class ConferenceOptionRepo {
}
