/*
 * Envelope for one MeetingNotesShareData; the constructor stores it in a public field and
 * getMeetingNotesShareData returns the same object.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MeetingNotesShare {

    public MeetingNotesShareData meetingNotesShare;

    public MeetingNotesShare(MeetingNotesShareData meetingNotesShareData) {
        this.meetingNotesShare = meetingNotesShareData;
    }

    public MeetingNotesShareData getMeetingNotesShareData() {
        return meetingNotesShare;
    }

}
