package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** Body of POST /android/check: the hash of the app's signing key. */
public class SigningKeyData {
    String hashKey;

    public SigningKeyData(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getHashKey() {
        return hashKey;
    }
}
