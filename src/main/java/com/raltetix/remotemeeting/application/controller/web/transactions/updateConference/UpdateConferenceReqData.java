/*
 * Carries a conference ID string and an isLocked flag, both set only by the constructor and
 * exposed by no accessor.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.updateConference;

public class UpdateConferenceReqData {
    @SuppressWarnings("unused")
    private String ID;
    @SuppressWarnings("unused")
    private boolean isLocked;

    public UpdateConferenceReqData(String id, boolean isLocked){
        this.ID = id;
        this.isLocked = isLocked;
    }

}
