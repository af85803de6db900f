package unnamed;

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask;

import java.util.List;

/**
 * The shared meeting notes: who takes part, the agenda, the tasks and the free notes, with the
 * last user who changed them.
 */
public class MeetingNotesBase {
    public String participants;
    public String agenda;
    public List<MeetingNotesTask> tasks;
    public String notes;
    public String lastUpdatedUser;

    public MeetingNotesBase() {
    }

    public MeetingNotesBase(String participants, String agenda, List<MeetingNotesTask> tasks, String notes,
                            String lastUpdatedUser) {
        this.participants = participants;
        this.agenda = agenda;
        this.tasks = tasks;
        this.notes = notes;
        this.lastUpdatedUser = lastUpdatedUser;
    }

    public MeetingNotesBase(String participants, List<MeetingNotesTask> tasks, String notes, String agenda) {
        this(participants, agenda, tasks, notes, null);
    }
}
