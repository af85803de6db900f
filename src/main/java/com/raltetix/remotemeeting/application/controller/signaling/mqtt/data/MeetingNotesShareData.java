/*
 * Holds a task list and a notes string in public fields; the constructor keeps the given list
 * reference rather than copying it, so outside changes to that list show here.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.List;

public class MeetingNotesShareData {
    public List<MeetingNotesTask> tasks;
    public String notes;

    public MeetingNotesShareData(List<MeetingNotesTask> tasks, String _notes) {
        this.tasks = tasks;
        this.notes = _notes;
    }

    public String getNotes() {
        return notes;
    }

    public List<MeetingNotesTask> getTasks() {
        return tasks;
    }

}
