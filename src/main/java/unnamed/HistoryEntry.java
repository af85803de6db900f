package unnamed;

/** One past meeting of the user (GET user/{hash}/history). */
public class HistoryEntry {
    String conferenceID;
    String title;
    long startTimeUTC;
    long endTimeUTC;

    public String getConferenceID() {
        return conferenceID;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTimeUTC() {
        return startTimeUTC;
    }

    public long getEndTimeUTC() {
        return endTimeUTC;
    }
}
