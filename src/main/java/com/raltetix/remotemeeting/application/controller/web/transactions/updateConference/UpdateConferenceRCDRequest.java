/*
 * Places one UpdateConferenceRCDData under the field RCD; unlike the inner classes, that field can
 * be replaced later through setRCD.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.updateConference;

public class UpdateConferenceRCDRequest {
    @SuppressWarnings("unused")
    private UpdateConferenceRCDData RCD;

    public UpdateConferenceRCDRequest(UpdateConferenceRCDData rcd) {
        this.RCD = rcd;
    }

    public UpdateConferenceRCDData getRCD() {
        return RCD;
    }

    public void setRCD(UpdateConferenceRCDData rcd) {
        this.RCD = rcd;
    }
}
