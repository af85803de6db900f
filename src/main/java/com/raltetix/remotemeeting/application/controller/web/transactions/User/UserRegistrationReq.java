/*
 * Wraps a UserRegistrationReqData from the constructor, with no accessor to read it back.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.User;

public class UserRegistrationReq {

    private UserRegistrationReqData user;

    public UserRegistrationReq(UserRegistrationReqData user) {
        this.user = user;

    }
}
