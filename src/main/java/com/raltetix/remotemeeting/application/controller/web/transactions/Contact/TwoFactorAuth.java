package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

/** Body of POST account/login_code: the login's token, the code the user got, the device type. */
public class TwoFactorAuth {
    String token;
    String code;
    String deviceType;

    public TwoFactorAuth(String token, String code, String deviceType) {
        this.token = token;
        this.code = code;
        this.deviceType = deviceType;
    }
}
