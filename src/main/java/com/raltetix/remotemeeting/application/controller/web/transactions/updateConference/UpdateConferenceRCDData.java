/*
 * Holds one UpdateConferenceReqData as the field conference, set by the constructor and read only
 * through getConference.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.updateConference;

public class UpdateConferenceRCDData {
    @SuppressWarnings("unused")
    private UpdateConferenceReqData conference;

    public UpdateConferenceRCDData(UpdateConferenceReqData conference){
        this.conference = conference;
    }

    public UpdateConferenceReqData getConference() {
        return conference;
    }
}
