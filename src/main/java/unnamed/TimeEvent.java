package unnamed;

/** The clock tick ChannelAdapter posts on the EventBus every second: the current epoch milliseconds. */
public class TimeEvent {
    private final long time;

    public TimeEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
