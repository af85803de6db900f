/*
 * Non-generic envelope for one MeetingNotesDataControlServer; the constructor stores it in a
 * public field and getMeetingNotesShareData returns it, using the same field name as MeetingNotes.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MeetingNotesControlServer {

    public MeetingNotesDataControlServer meetingNotes;

    public MeetingNotesControlServer(MeetingNotesDataControlServer meetingNotesShareData) {
        this.meetingNotes = meetingNotesShareData;
    }

    public MeetingNotesDataControlServer getMeetingNotesShareData() {
        return meetingNotes;
    }

}
