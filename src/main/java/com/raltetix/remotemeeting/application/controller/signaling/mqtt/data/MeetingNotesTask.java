/*
 * Holds one task title and a completion flag.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MeetingNotesTask {
    public String taskTitle;
    public boolean isComplete;

    public MeetingNotesTask(String task, boolean complete) {
        this.taskTitle = task;
        this.isComplete = complete;
    }

    /**
     * Returns true for a null or zero-length title; a title of only spaces counts as non-empty, so
     * " " returns false.
     */
    public boolean istaskTitleEmpty() {
        if (taskTitle == null) {
            return true;
        }

        if (taskTitle.isEmpty()) return true;
        return false;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public boolean isComplete() {
        return isComplete;
    }

}
