/*
 * Wraps a MeetingNotes object from the signaling data package; it has no getter, so nothing in
 * this class reads it back.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.History;

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotes;

public class MeetingNotesTransaction {

    private MeetingNotes meetingNotes;

    public MeetingNotesTransaction(MeetingNotes meetingNotes) {
        this.meetingNotes = meetingNotes;
    }
}
