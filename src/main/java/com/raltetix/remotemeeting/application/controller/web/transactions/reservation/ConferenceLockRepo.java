package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

/** The company's option (GET /company/option): whether its meetings lock on start. */
public class ConferenceLockRepo {
    boolean conferenceAutoLock;

    public boolean getConferenceAutoLock() {
        return conferenceAutoLock;
    }
}
