package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/**
 * A participant's new display name: the endpoint whose name changed (the meeting screen tells
 * the user when it is their own).
 */
public class DisplayNameChanged {
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }
}
