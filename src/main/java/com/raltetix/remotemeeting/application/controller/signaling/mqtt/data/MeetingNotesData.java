/*
 * Holds one meeting-notes state: a task list, task title, notes, participants, agenda, two flags
 * and a sender ID, all public and mutable. Three constructors fill different subsets and leave the
 * rest at their defaults, so callers cannot assume every field is set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.ArrayList;
import java.util.List;

public class MeetingNotesData {


    public List<MeetingNotesTask> tasks;
    public String taskTitle;
    public boolean needOpen;
    public String notes;
    public String participants;
    public String agenda;
    public boolean participantsEdited;
    /**
     * No constructor or setter assigns senderID; it is filled only through the public field.
     */
    public String senderID;

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * here; title, participants, agenda and sender stay null and both flags stay false.
     */
    public MeetingNotesData(List<MeetingNotesTask> tasks, String _notes) {
        this.tasks = tasks;
        this.notes = _notes;
    }

    /**
     * Adds the open flag and task title to tasks and notes; participants, agenda and sender stay
     * null.
     */
    public MeetingNotesData(boolean needOpen, List<MeetingNotesTask> tasks, String taskTitle, String _notes) {
        this.needOpen = needOpen;
        this.tasks = tasks;
        this.taskTitle = taskTitle;
        this.notes = _notes;
    }

    /**
     * Adds participants, agenda and the edited flag; taskTitle and senderID stay null and needOpen
     * stays false.
     */
    public MeetingNotesData(List<MeetingNotesTask> tasks, String _notes, String participants, String agenda, boolean participantsEdited) {
        this.tasks = tasks;
        this.notes = _notes;
        this.participants = participants;
        this.agenda = agenda;
        this.participantsEdited = participantsEdited;
    }

    public String getAgenda() {
        return agenda;
    }

    public String getNotes() {
        return notes;
    }

    public String getParticipants() {
        return participants;
    }


    public String getSenderID() {
        return senderID;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public List<MeetingNotesTask> getTasks() {
        return tasks;
    }

    public boolean isNeedOpen() {
        return needOpen;
    }

    public boolean isParticipantsEdited() {
        return participantsEdited;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public void setNeedOpen(boolean needOpen) {
        this.needOpen = needOpen;
    }


    public void setNotes(String _notes) {
        this.notes = _notes;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setParticipantsEdited(boolean participantsEdited) {
        this.participantsEdited = participantsEdited;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * Takes an ArrayList while the field and constructors accept any List, so a caller holding
     * another List type uses a constructor or the public field.
     */
    public void setTasks(ArrayList<MeetingNotesTask> tasks) {
        this.tasks = tasks;
    }
}
