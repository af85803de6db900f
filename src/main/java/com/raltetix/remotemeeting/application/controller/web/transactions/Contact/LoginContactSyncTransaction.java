/*
 * Wraps the LoginSyncTransactionData given to the constructor and returns that same object from
 * getUser.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class LoginContactSyncTransaction {

    private LoginSyncTransactionData user;

    public LoginContactSyncTransaction(LoginSyncTransactionData user) {
        this.user = user;
    }

    public LoginSyncTransactionData getUser() {
        return user;
    }
}
