package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** The hash of the app's signing key, sent for the integrity check. */
public class SigningKeyData {
    private final String hashKey;

    public SigningKeyData(String hashKey) {
        this.hashKey = hashKey;
    }
}
