package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** The options of a conference ("conferenceOption"): recording, lock and sharing defaults. */
public class ConferenceOptionRepo {
    boolean recording;
    boolean locked;
    boolean shared;

    public boolean isRecording() {
        return recording;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isShared() {
        return shared;
    }
}
