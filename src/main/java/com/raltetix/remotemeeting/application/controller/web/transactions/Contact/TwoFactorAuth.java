package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

/** The second login step: the token of the first step and the code the user received. */
public class TwoFactorAuth {
    private final String token;
    private final String code;
    private final String deviceType;

    public TwoFactorAuth(String token, String code, String deviceType) {
        this.token = token;
        this.code = code;
        this.deviceType = deviceType;
    }
}
