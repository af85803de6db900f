package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs tasks one at a time, in submission order, on a thread of its own. Tasks submitted before
 * start() wait for it; after shutdown() new tasks are dropped.
 */
public class SerialExecutor implements Executor {
    private static final Runnable STOP = () -> { };
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile boolean shutdown;
    private Thread thread;

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> {
            while (true) {
                Runnable task;
                try {
                    task = queue.take();
                } catch (InterruptedException e) {
                    return;
                }
                if (task == STOP) {
                    return;
                }
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "SerialExecutor");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void execute(Runnable command) {
        if (!shutdown) {
            queue.add(command);
        }
    }

    public void shutdown() {
        shutdown = true;
        queue.add(STOP);
    }
}
