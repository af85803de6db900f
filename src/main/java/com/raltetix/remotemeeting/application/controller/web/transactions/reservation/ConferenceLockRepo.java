package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

/** The company option that says whether new meetings start locked. */
public class ConferenceLockRepo {
    private boolean conferenceAutoLock;

    public boolean getConferenceAutoLock() {
        return conferenceAutoLock;
    }
}
