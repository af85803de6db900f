/*
 * ThreadFactory that names threads with a prefix and a running number, gives them a fixed
 * priority, makes them daemon threads and can mark them as non-blocking for RxJava.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The inherited AtomicLong value is the thread counter itself.
 */
public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    private static final long serialVersionUID = -7789753024099756196L;

    final String prefix;

    final int priority;

    final boolean nonBlocking;

    public RxThreadFactory(String prefix) {
        // 5 is Thread.NORM_PRIORITY.
        this(prefix, 5, false);
    }

    public RxThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // incrementAndGet starts numbering at 1 and keeps names unique across threads: prefix "io"
        // gives "io-1", then "io-2".
        String name = prefix + '-' + incrementAndGet();
        Thread t;
        if (nonBlocking) {
            t = new NonBlockingThread(r, name);
        } else {
            t = new Thread(r, name);
        }
        t.setPriority(priority);
        // Daemon threads do not keep the JVM running on their own.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }

    /**
     * Adds only RxJava's NonBlockingThread marker interface to a plain Thread.
     */
    static final class NonBlockingThread extends Thread implements io.reactivex.rxjava3.internal.schedulers.NonBlockingThread {
        NonBlockingThread(Runnable target, String name) {
            super(target, name);
        }
    }
}
