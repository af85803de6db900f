package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

/** Body of POST /account/passwordChange(/init): {"passwordChange": {...}}. */
public class ChangePassword {
    ChangePasswordData passwordChange;

    public ChangePassword(ChangePasswordData passwordChange) {
        this.passwordChange = passwordChange;
    }

    public ChangePasswordData getPasswordChange() {
        return passwordChange;
    }
}
