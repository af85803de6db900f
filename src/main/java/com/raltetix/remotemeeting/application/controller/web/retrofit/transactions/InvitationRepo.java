/*
 * Wraps one InvitationData in a field named invitation, set only by the constructor and not read
 * in this class.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public class InvitationRepo {
    InvitationData invitation;

    public InvitationRepo(InvitationData invitation) {
        this.invitation = invitation;
    }
}
