/*
 * Generic envelope that holds one notes payload of any MeetingNotesBase subtype in a public field;
 * the no-argument constructor leaves it null, and the other stores the given object.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import unnamed.MeetingNotesBase;

public class MeetingNotes<T extends MeetingNotesBase> {
    public T meetingNotes;

    public MeetingNotes() {

    }

    public MeetingNotes(T meetingNotesShareData) {
        this.meetingNotes = meetingNotesShareData;
    }

    public T getMeetingNotesShareData() {
        return meetingNotes;
    }

}
