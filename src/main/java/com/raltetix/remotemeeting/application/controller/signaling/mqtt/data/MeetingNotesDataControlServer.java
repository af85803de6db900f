/*
 * Extends MeetingNotesBase with an open flag, a participants-edited flag and a sender ID. The
 * five-argument constructor passes sender, conference, tasks, notes and participants to the
 * superclass in that order.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.List;

import unnamed.MeetingNotesBase;

public class MeetingNotesDataControlServer extends MeetingNotesBase {


    public boolean needOpen;
    public boolean participantsEdited;
    public String senderID;

    public MeetingNotesDataControlServer(){

    }
    /**
     * The sender argument goes only to the superclass constructor; this class's own senderID stays
     * null until setSenderID is called, and both flags stay false.
     */
    public MeetingNotesDataControlServer(String senderid,String conferenceid, List<MeetingNotesTask> tasks, String _notes,String participants) {
        super(senderid,conferenceid,tasks,_notes,participants);
    }

    public String getSenderID() {
        return senderID;
    }

    public boolean isNeedOpen() {
        return needOpen;
    }

    public boolean isParticipantsEdited() {
        return participantsEdited;
    }

    /**
     * Reads the same participantsEdited field as isParticipantsEdited; the field's only setter is
     * setParticipantsUpdated.
     */
    public boolean isParticipantsUpdated() {
        return participantsEdited;
    }

    public void setNeedOpen(boolean needOpen) {
        this.needOpen = needOpen;
    }

    public void setParticipantsUpdated(boolean participantsEdited) {
        this.participantsEdited = participantsEdited;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }
}
