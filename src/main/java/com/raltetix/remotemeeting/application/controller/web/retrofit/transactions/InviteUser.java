/*
 * Carries a single invitee email address, set at construction and replaceable through the setter.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public class InviteUser {
    String email;

    public InviteUser(String email) {
        this.email = email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
