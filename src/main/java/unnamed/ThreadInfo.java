package unnamed;

/**
 * Names the calling thread for the trace log.
 */
final class ThreadInfo {
    private ThreadInfo() {
    }

    static String get() {
        Thread thread = Thread.currentThread();
        return "[" + thread.getName() + " #" + thread.getId() + "]";
    }
}
