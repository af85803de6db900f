/*
 * Extends MeetingNotesBase with a conference ID, email recipients and sender, a last-update time
 * and an email-share flag, all public with getters and setters. Both constructors forward to
 * superclass constructors and leave every field of this class unset.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.List;

import unnamed.MeetingNotesBase;

public class MeetingNotesDataWebSever extends MeetingNotesBase{


    /**
     * The constructors pass the conference ID only to the superclass, so this field stays null
     * until setConferenceID or direct assignment.
     */
    public String conferenceID;
    public String emailRecipients;
    public String emailSender;
    /**
     * Stays 0 until set; the value is stored as given, without conversion.
     */
    public long lastUpdatedTimeUTC;
    public boolean needEmailShare;

    /**
     * Passes arguments to super in the order conference, sender, tasks, notes, participants.
     */
    public MeetingNotesDataWebSever(String conferenceid,String senderid, List<MeetingNotesTask> tasks, String _notes,String participants) {
        super(conferenceid,senderid,tasks,_notes,participants);
    }

    /**
     * Variant without a sender that forwards four arguments to a four-argument superclass
     * constructor.
     */
    public MeetingNotesDataWebSever(String conferenceid, List<MeetingNotesTask> tasks, String _notes,String participants) {
        super(conferenceid,tasks,_notes,participants);
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public String getEmailRecipients() {
        return emailRecipients;
    }

    public String getEmailSender() {
        return emailSender;
    }

    public long getLastUpdatedTimeUTC() {
        return lastUpdatedTimeUTC;
    }


    public boolean isNeedEmailShare() {
        return needEmailShare;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setEmailRecipients(String emailRecipients) {
        this.emailRecipients = emailRecipients;
    }

    public void setEmailSender(String emailSender) {
        this.emailSender = emailSender;
    }

    public void setLastUpdatedTimeUTC(long lastUpdatedTimeUTC) {
        this.lastUpdatedTimeUTC = lastUpdatedTimeUTC;
    }

    public void setNeedEmailShare(boolean needEmailShare) {
        this.needEmailShare = needEmailShare;
    }


}
